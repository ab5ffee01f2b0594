package oracle.as.scheduler.platform.common.app;

import java.io.Serializable;

import oracle.as.scheduler.core.EssSerializable;

/**
 * Interface for application information.
 */
public interface ApplicationInfo extends Serializable, EssSerializable
{
  /**
   * Returns the application's deployed name
   * 
   * @return the application deployed name
   */
  String getDeployedName();

  /**
   * Returns the application's version id
   * 
   * @return the application version id
   */
  String getVersionId();

  /**
   * @return true if this application is versioned, else false
   */
  boolean isAppVersioned();

  /**
   * Returns a string useful when tracing
   * @return a trace string
   */
  String toTraceString();
}
