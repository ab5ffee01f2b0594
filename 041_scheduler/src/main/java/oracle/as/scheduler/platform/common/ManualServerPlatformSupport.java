package oracle.as.scheduler.platform.common;

import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.util.StringSplitter;
import oracle.jrf.Application;
import oracle.jrf.ApplicationIdentifier;
import oracle.jrf.PortConfig;
import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;

/**
 * A manually configured ServerPlatformSupport implementation, for use where none
 * is provided by the container.
 * <p>
 * On a per-container basis, record platform and server name configuration.
 */
public class ManualServerPlatformSupport 
  implements ServerPlatformSupport
{
  /**
   * All fields stay null until a protected setter runs. Getters guarded by checkForNull throw
   * UnsupportedOperationException for any value not configured.
   */
  private String 
    clusterName = null,
    platformName = null,
    adminServerName = null,
    serverName = null,
    serverLogPath = null,
    serverConfigDirectory = null,
    domainConfigDirectory = null,
    domainName = null,
    commonComponentsHome = null,
    partitionName = null;
  
  private ApplicationIdentifier 
    applicationIdentifier = null;
  
  private String[]
    supportedPlatformNames = null;
  
  private boolean
    isAdminServer = false,
    isWebLogic = false,
    isWebSphere = false,
    isWebSphereND = false,
    isWebSphereAS = false,
    isJBoss = false;
  
  private PortConfig
    portConfig = null;
  
  /**
   * Keyed by "domainName,serverName" built by getServerConfigDirectoryKey; lookups must use the
   * same key form.
   */
  private Map<String, String> 
    serverConfigDirectoryMap = new HashMap<String, String>();
  
  /**
   * Keyed by server id exactly as passed to addPortConfig.
   */
  private Map<String, PortConfig> 
    portConfigMap = new HashMap<String, PortConfig>();
  
  /**
   * Protected so that only subclasses, which call the setters, create instances.
   */
  protected ManualServerPlatformSupport() 
  { 
    
  }

  /**
   * Turns a missing value into UnsupportedOperationException, which signals "not configured"
   * rather than returning null.
   */
  private <T> T checkForNull( 
    T object )
  {
    if (null == object)
    {
      throw new UnsupportedOperationException();
    }
    return object;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getClusterName() 
    throws PortabilityLayerException
  {
    // Unlike most getters, a null cluster name is returned as is, meaning a standalone server.
    return this.clusterName;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getPlatformName()
  { 
    return checkForNull(platformName);
  }
    
  /**
   * {@inheritDoc}
   */
  @Override
  public ApplicationIdentifier getApplicationIdentifier()
    throws PortabilityLayerException
  {
    return checkForNull(applicationIdentifier);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String[] getSupportedPlatformNames()
  {
    return checkForNull(supportedPlatformNames);
  }
  
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getAdminServerName() throws PortabilityLayerException
  {
    return checkForNull(adminServerName);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getServerName() throws PortabilityLayerException
  {
    return checkForNull(serverName);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getServerLogPath() throws PortabilityLayerException
  {
    return checkForNull(serverLogPath);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isAdminServer() throws PortabilityLayerException
  {
    return checkForNull(this.isAdminServer);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isWebLogic()
  {
    return checkForNull(this.isWebLogic);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isWebSphere()
  {
    return checkForNull(this.isWebSphere);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isWebSphereND()
  {
    return checkForNull(this.isWebSphereND);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isWebSphereAS()
  {
    return checkForNull(this.isWebSphereAS);
  }

  /**
   * {@inheritDoc}
   */
  public boolean isJBoss()
  {
    return checkForNull(this.isJBoss);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getServerConfigDirectory( 
    final String domainName,
    final String serverName )
    throws PortabilityLayerException
  {
    final String key = getServerConfigDirectoryKey(domainName, serverName);
    // Returns null for a domain and server pair never added, without throwing.
    return this.serverConfigDirectoryMap.get(key);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getServerConfigDirectory()
    throws PortabilityLayerException
  {
    return checkForNull(this.serverConfigDirectory);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getDomainConfigDirectory()
    throws PortabilityLayerException
  {
    // Not null-checked, so it returns null when unset. CommonPlatform.constructIsolationGroup can
    // then yield null outside production mode.
    return this.domainConfigDirectory;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getDomainName() throws PortabilityLayerException
  {
    return checkForNull(this.domainName);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PortConfig getPortConfig() 
    throws PortabilityLayerException
  {
    return checkForNull(this.portConfig);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PortConfig getPortConfig( 
    String serverId )
    throws PortabilityLayerException
  {
    // Returns null for an unknown server id.
    return this.portConfigMap.get(serverId);
  }

  public boolean isExalogicOptimizationsEnabled()
  {
    return false;
  }

  @Override
  public String getCommonComponentsHome()
  {
    // Passed through unchecked; null if never set.
    return this.commonComponentsHome;
  }

  @Override
  public String getPartitionName() 
    throws PortabilityLayerException
  {
    return this.partitionName;
  }

  @Override
  public boolean isRestricted()
  {
    return false;
  }

  public String getSslAdminUrl()
    throws PortabilityLayerException
  {
    return null;
  }

  public String getAdminUrl()
    throws PortabilityLayerException
  {
    return null;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Application getApplication()
  {
    // Requires an application identifier to be set first; otherwise applicationIdentifier is null
    // and this throws NullPointerException. A new wrapper is built on each call.
    return new ManualServerApplication(this.applicationIdentifier.getDeploymentName());
  }
  
  /**
   * Set a manually configured cluster name - can be null.
   * @param clusterName cluster name
   */
  protected void setClusterName( 
    final String clusterName )
  {
    this.clusterName = clusterName;
  }
  
  /**
   * Set a manually configured platform name.  Must not be null.
   * @param platformName platform name
   */
  protected void setPlatformName( 
    final String platformName )
  {
    // Required setters reject null immediately, so a configured value can never be cleared.
    this.platformName = checkForNull(platformName);
  }
  
  /**
   * Set an application identifier.  (This is error prone.)  Prefer {@code setApplicationIdentifier(String, String)}.
   * @param applicationIdentifier application identifier.
   * @see ApplicationIdentifier
   */
  protected void setApplicationIdentifier( 
    final ApplicationIdentifier applicationIdentifier )
  {
    this.applicationIdentifier = checkForNull(applicationIdentifier);
  }

  /**
   * Set an application identifier.
   * @param deployedName the application name.  Often an EAR file (aka {@code ApplicationIdentifier.deploymentName}).
   * @param versionId optional version id qualifier.
   * @see ApplicationIdentifier
   */
  protected void setApplicationIdentifier( 
    final String deployedName,
    final String versionId )
  {
    String runtimeName;
    
    // A version is appended only when it is non-empty. For example, "app" with version "V2" gives
    // the runtime name "app#V2", while an empty or null version gives "app".
    if (null != versionId && !versionId.isEmpty())
    {
      runtimeName = deployedName + "#" + versionId;
    }
    else
    {
      runtimeName = deployedName;
    }
    
    // The version id is passed through unchanged, so an empty string stays empty rather than
    // becoming null.
    ApplicationIdentifier appId = new ApplicationIdentifier(deployedName, runtimeName, versionId);
    
    setApplicationIdentifier(appId);
  }

  /**
   * Best effort to list the platform names that might be connected to this server.
   * The {@link #getPlatformName()} will specify the actual platform.
   * @param supportedPlatformNames platform names.  Must not be null.
   */
  protected void setSupportedPlatformNames( 
    final String[] supportedPlatformNames )
  {
    this.supportedPlatformNames = checkForNull(supportedPlatformNames);
  }

  /**
   * Set the admin server name.
   * @param adminServerName admin server name.  Must not be null.
   */
  protected void setAdminServerName( 
    final String adminServerName )
  {
    this.adminServerName = checkForNull(adminServerName);
  }

  /**
   * Set the server name.
   * @param serverName local server name.  Must not be null.
   */
  protected void setServerName( 
    final String serverName )
  {
    this.serverName = checkForNull(serverName);
  }

  /**
   * Set the server log path.
   * @param serverLogPath path to default server log files.  Must not be null.  
   */
  protected void setServerLogPath( 
    final String serverLogPath )
  {
    this.serverLogPath = checkForNull(serverLogPath);
  }
  
  /**
   * If we know, set whether this is the Admin server.
   * @param isAdminServer is admin server.
   */
  protected void setIsAdminServer( 
    final boolean isAdminServer )
  {
    this.isAdminServer = checkForNull(isAdminServer);
  }
  
  /**
   * If we know, set whether this is WebLogic.
   * @param isWebLogic is WebLogic.
   */
  protected void setIsWebLogic( 
    final boolean isWebLogic )
  {
    this.isWebLogic = checkForNull(isWebLogic);
  }

  /**
   * If we know, set whether this is WebSphere.
   * @param isWebSphere is WebSphere.
   */
  protected void setIsWebSphere( 
    final boolean isWebSphere )
  {
    this.isWebSphere = checkForNull(isWebSphere);
  }

  /**
   * If we know, set whether this is WebSphere ND.
   * @param isWebSphereND is WebSphere ND.
   */
  protected void setIsWebSphereND( 
    final boolean isWebSphereND )
  {
    this.isWebSphereND = checkForNull(isWebSphereND);
  }

  /**
   * If we know, set whether this is WebSphere AS.
   * @param isWebSphereAS is WebSphere AS.
   */
  protected void setIsWebSphereAS( 
    final boolean isWebSphereAS )
  {
    this.isWebSphereAS = checkForNull(isWebSphereAS);
  } 

  protected void setIsJBoss( 
    final boolean isJBoss )
  {
    this.isJBoss = checkForNull(isJBoss);
  }
  
  /**
   * Set the current server's configuration directory.
   * @param serverConfigDirectory server configuration directory path.  Must not be null.
   */
  protected void setServerConfigDirectory( 
    final String serverConfigDirectory )
  {
    this.serverConfigDirectory = checkForNull(serverConfigDirectory);
  }

  /**
   * Set the current domain's configuration directory.
   * @param domainConfigDirectory domain configuration directory path.  Must not be null.
   */
  protected void setDomainConfigDirectory( 
    final String domainConfigDirectory )
  {
    this.domainConfigDirectory = checkForNull(domainConfigDirectory);
  }

  protected void setDomainName( 
      final String domainName )
    {
      this.domainName = checkForNull(domainName);
    }

  protected void setPortConfig( 
      final PortConfig portConfig )
    {
      this.portConfig = checkForNull(portConfig);
    }
  
  /**
   * Set a server configuration directory.
   * There may be multiple server configuration directories.
   * @param domainName domain name where this server is defined.
   * @param serverName server name.
   * @param serverConfigDirectory server configuration directory path.
   */
  protected void addServerConfigDirectory( 
    final String domainName,
    final String serverName,
    final String serverConfigDirectory )
  {
    final String key = getServerConfigDirectoryKey(domainName, serverName);
    // A later add for the same domain and server replaces the earlier directory; null values are
    // stored.
    this.serverConfigDirectoryMap.put(key, serverConfigDirectory);
  }

  /**
   * Set the partition name in which we are executing.
   * @param partitionName partition name.
   */
  protected void setPartitionName( 
    final String partitionName )
  {
    // Optional; null is accepted and returned as is.
    this.partitionName = partitionName;
  }


  protected void addPortConfig( 
    final String serverId,
    final PortConfig portConfig )
  {
    // A later add for the same id replaces the earlier config.
    this.portConfigMap.put(serverId, portConfig);
  }
  
  protected void setCommonComponentsHome(final String commonComponentsHome)
  {
    this.commonComponentsHome = commonComponentsHome;
  }

  
  private final String getServerConfigDirectoryKey( 
    final String domainName,
    final String serverName )
  {
    // Key is "domainName,serverName"
    StringSplitter sp = new StringSplitter(","); 
    // Joined with a comma. For example, "d1" and "s1" give "d1,s1". Names containing commas can
    // therefore produce colliding keys.
    return sp.joinVarArgs( new String[] {domainName, serverName} );
  }

	  /**
	   * Minimal Application view. The deployment, application id and application name all return
	   * the single name given; version, partition and configured values are always null.
	   */
	  public class ManualServerApplication extends Application {

		  private String m_appName;

		  
		  public ManualServerApplication(String appName) {
			  m_appName = appName;
		  }
	    
		  
	    public String getDeploymentName() {
	      return m_appName;
	    }
	    
	    public String getApplicationId() {
	      return m_appName;
	    }

	    public String getApplicationName() {
	      return m_appName;
	    }

	    public String getVersion() {
	      return null;
	    }

	    public String getPartitionName() {
	      return null;
	    }

	    public String getConfiguredVersion() {
	      return null;
	    }

	    public String getConfiguredDeploymentName() {
	      return null;
	    }
	  };

}
