package oracle.as.scheduler.platform.common.app;

/**
 * Application information for a UI application.
 */
public interface UIApplicationInfo extends ApplicationInfo
{
  
}
