package oracle.as.scheduler.platform.common;

import java.io.File;

import oracle.as.scheduler.platform.Platform;

/**
 * Implementation of {@link DirectoryConfig} based on CommonPlatform configuration
 */
public class CommonDirectoryConfig 
  implements DirectoryConfig
{
  /**
   * Source of the CP config and the server and domain paths; this class adds no caching.
   */
  private final Platform m_platform;

  /**
   * Construct an instance of DirectoryConfig based on configuration exposed by the
   * Platform.
   * @param platform ESS server platform
   */
  public CommonDirectoryConfig(Platform platform)
  {
    m_platform = platform;
  }

  /**
   * Get the Middleware home directory
   * @return middleware home directory path
   */
  @Override
  public String getMiddlewareHome() throws Exception
  {
    // The Middleware home is taken as the parent of the common components home. For example,
    // "/u01/mw/oracle_common" gives "/u01/mw".
    final String commonComponentsHome = getCommonComponentsHome();
    // If the system property is unset, this File constructor receives null and throws
    // NullPointerException.
    final File f = new File( commonComponentsHome );
    return f.getParent();    
  }

  /**
   * Get the Common Components home directory
   * @return common components home path
   */
  @Override
  public String getCommonComponentsHome() throws Exception
  {
    // Read only from the system property; returns null when it is unset.
    return System.getProperty( "common.components.home" );
  }

  /**
   * Get the path to the JAVA_HOME
   * @return java home path
   */
  @Override
  public String getJavaHome() throws Exception
  {
    final String propName = "JAVA_HOME";
    // A system property named JAVA_HOME takes precedence over the environment variable. The result
    // is null if neither is set.
    String javaHome = System.getProperty(propName);

    if (null == javaHome)
    {
      javaHome = System.getenv(propName);
    }

    return javaHome;
  }

  /**
   * Get the location where request files are stored
   * @return Root directory for parsing request files
   */
  @Override
  public String getDefaultRequestFileDirectory() throws Exception
  {
    // Each call fetches the CP config again from the platform.
    return m_platform.getCPConfig().getDefaultRequestFileDirectory();
  }

  @Override
  public String getServerLogPath() throws Exception
  {
    return m_platform.getServerLogPath();
  }

  @Override
  public String getServerConfigDirectory() throws Exception
  {
    return m_platform.getServerConfigDirectory();
  }

  @Override
  public String getDomainConfigDirectory() throws Exception
  {
    return m_platform.getDomainConfigDirectory();
  }
}
