package oracle.as.scheduler.platform.common.app;

/**
 * Provides information about the application running in JDeveloper.
 */
class JdevApplicationInfoImpl extends ApplicationInfoImpl
  implements JDevApplicationInfo
{
  /**
   * Package-private; instances are obtained through ApplicationInfoFactory.createJdevAppInfo.
   */
  JdevApplicationInfoImpl(String deployedName, String versionId)
  {
    super(deployedName, versionId);
  }
}
