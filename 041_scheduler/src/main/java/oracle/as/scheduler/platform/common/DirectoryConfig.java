package oracle.as.scheduler.platform.common;

/**
 * Configuration needs for directories.
 */
public interface DirectoryConfig
{
  /**
   * Get the Middleware home directory
   * @return middleware home directory path
   */
  String getMiddlewareHome()
    throws Exception;

  /**
   * Get the Common Components home directory
   * @return common components home path
   */
  String getCommonComponentsHome()
    throws Exception;

  /**
   * Get the path to the JAVA_HOME
   * @return java home path
   */
  String getJavaHome()
    throws Exception;

  /**
   * Get the location where request files are stored
   * @return Root directory for parsing request files
   */
  String getDefaultRequestFileDirectory()
    throws Exception;

  /**
   * The three path accessors below may throw any Exception; implementations forward them to the
   * platform.
   */
  String getDomainConfigDirectory() 
    throws Exception;

  String getServerConfigDirectory() 
    throws Exception;

  String getServerLogPath() 
    throws Exception;
  
}
