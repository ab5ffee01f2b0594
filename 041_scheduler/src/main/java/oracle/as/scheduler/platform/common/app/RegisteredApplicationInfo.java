package oracle.as.scheduler.platform.common.app;

import java.util.Calendar;

/**
 *  Interface for HostingApplicationInfo objects which have been registered
 *  after their deployment to the container.
 */
public interface RegisteredApplicationInfo extends HostingApplicationInfo
{
  /**
   * @return true if the associated application is still deployed to the container, else false. Null means undefined
   */
  Boolean isDeployed();

  /**
   * @return the date of deployment
   */
  Calendar getDateDeployed();

  /**
   * @return the application isolation group id
   */
  String getIsolationGroup();

  /**
   * @return the application process group id
   */
  String getProcessGroup();

  /**
   * @return  the application's domain name
   */
  String getDomainName();

  /** @return the name of the server/container where the application is registered.
   */
  String getServerName();


  /**
   * @return the instance id of the cluster containing an active member that is currently
   * monitoring the application instance. Null if unknown undefined.
   */
  public String getInstanceId();


  /**
   * @return true if application is deployed and active, i.e. some node is monitoring it. Null means undefined
   */
  Boolean isActive();

  /**
   * @return the date-time of the last activation of this application, or null.
   */
  Calendar getLastActivated();
}
