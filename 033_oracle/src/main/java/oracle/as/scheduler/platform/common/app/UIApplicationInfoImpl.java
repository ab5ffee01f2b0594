package oracle.as.scheduler.platform.common.app;

/**
 * Default implementation of UIApplicationInfo.
 */
class UIApplicationInfoImpl extends ApplicationInfoImpl 
                            implements UIApplicationInfo
{
  /**
   * Constructor
   * 
   * @param deployedName  The Fully Qualified deployed name
   * @param versionId     The version Id of the deployed application
   *      
   */
  UIApplicationInfoImpl(final String deployedName,
                        final String versionId)
  {
    // Only forwards to ApplicationInfoImpl; this type adds no state of its own.
    super(deployedName, versionId);
  }
}
