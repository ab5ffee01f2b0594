package oracle.as.scheduler.platform.common.app;

/**
 * Interface for additional application information
 * to be provided by a hosting environment.
 */
public interface HostingApplicationInfo extends ApplicationInfo
{
  /**
   * @return the logical name
   */
  String getLogicalName();


  /**
   * @return the application stripe
   */
  String getStripe();

}
