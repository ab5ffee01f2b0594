/*
 * Base class for Platform implementations that answers every ServerPlatformSupport query by
 * delegating to a wrapped instance given at construction. Subclasses supply the remaining Platform
 * methods, such as the config accessors, the timer and isProductionMode. constructIsolationGroup
 * combines the subclass's isProductionMode with the wrapped domain configuration directory. The
 * MXBean object names and isExalogicOptimizationsEnabled are fixed values rather than delegated
 * ones.
 */
package oracle.as.scheduler.platform.common;

import oracle.as.scheduler.platform.Platform;
import oracle.jrf.Application;
import oracle.jrf.ApplicationIdentifier;
import oracle.jrf.PortConfig;
import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;

/**
 * Common platform helper class.
 */
public abstract class CommonPlatform 
  implements Platform, ServerPlatformSupport
{

  /**
   * Set once in the constructor and never replaced. Every delegating method dereferences it, so a
   * null passed to the constructor shows up as a NullPointerException on the first such call.
   */
  private final ServerPlatformSupport
    sps;
  
  protected CommonPlatform( ServerPlatformSupport sps )
  {
    this.sps = sps;
  }
  
  /**
   * Get the object name of the ESS connection MXBean.
   */
  @Override
  public String getEssConnectionMXBeanObjectName()
  {
    // A constant string that is the same for every subclass and is not derived from the running
    // server or application.
    return "oracle.adf.share.connections:ApplicationName=ESSAPP,name=EssConnection1,beantype=Runtime,type=EssConnection,Application=ESSAPP,ADFConnections=ADFConnections";
  }
  
  public String getRuntimeConnectionMXBeanObjectName()
  {
    return "ESSAPP:type=Scheduler,Name=RuntimeConnection,Application=ESSAPP";
  }
  
  /**
   * Get the isolation group for this ESS instance.  In a production environment it is a static
   * name (ESS_DefaultIsolationGroup).  In a development environment it is the domain configuration
   * directory (to discern among domain homes).
   * @return an isolation group name.
   * @throws PortabilityLayerException a platform error occurred.
   */
  protected String constructIsolationGroup()
    throws PortabilityLayerException
  {
    // isProductionMode is implemented by the subclass and may throw PortabilityLayerException,
    // which propagates. For example, true gives "ESS_DefaultIsolationGroup" on every server, while
    // false gives the domain directory, so two development domains at /d1 and /d2 get the groups
    // "/d1" and "/d2".
    final boolean isProductionMode = isProductionMode();
    return isProductionMode ? "ESS_DefaultIsolationGroup" : getDomainConfigDirectory();
  }

  /**
   * Get the ServerPlatformSupport instance that we are wrapping.
   */
  protected final ServerPlatformSupport getServerPlatformSupport()
  {
    return sps;
  }
  
  /**
   * {@inheritDoc}
   */
  public String getClusterName() throws PortabilityLayerException
  {
    // This and the methods below pass straight through to sps with the same arguments, adding no
    // caching, defaults or exception translation.
    return sps.getClusterName();
  }

  /**
   * {@inheritDoc}
   */
  public String getPlatformName()
  {
    return sps.getPlatformName();
  }

  /**
   * {@inheritDoc}
   */
  public ApplicationIdentifier getApplicationIdentifier()
    throws PortabilityLayerException
  {
    return sps.getApplicationIdentifier();
  }

  /**
   * {@inheritDoc}
   */
  public String[] getSupportedPlatformNames()
  {
    return sps.getSupportedPlatformNames();
  }

  /**
   * {@inheritDoc}
   */
  public String getAdminServerName() throws PortabilityLayerException
  {
    return sps.getAdminServerName();
  }

  /**
   * {@inheritDoc}
   */
  public String getServerName() throws PortabilityLayerException
  {
    return sps.getServerName();
  }

  /**
   * {@inheritDoc}
   */
  public String getServerLogPath() throws PortabilityLayerException
  {
    return sps.getServerLogPath();
  }

  /**
   * {@inheritDoc}
   */
  public boolean isAdminServer() throws PortabilityLayerException
  {
    return sps.isAdminServer();
  }

  /**
   * {@inheritDoc}
   */
  public boolean isWebLogic()
  {
    return sps.isWebLogic();
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean isWebSphere()
  {
    return sps.isWebSphere();
  }

  /**
   * {@inheritDoc}
   */
  public boolean isWebSphereND()
  {
    return sps.isWebSphereND();
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean isWebSphereAS()
  {
    return sps.isWebSphereAS();
  }
  
  public boolean isJBoss()
  {
    return sps.isJBoss();
  }
  
  /**
   * {@inheritDoc}
   */
  public String getServerConfigDirectory( String domainName, String serverName )
    throws PortabilityLayerException
  {
    // Unlike the no-argument overload, which describes the current server, this looks up any
    // server named by domain and server.
    return sps.getServerConfigDirectory( domainName, serverName );
  }

  /**
   * {@inheritDoc}
   */
  public String getServerConfigDirectory() throws PortabilityLayerException
  {
    return sps.getServerConfigDirectory();
  }

  /**
   * {@inheritDoc}
   */
  public String getDomainConfigDirectory() throws PortabilityLayerException
  {
    return sps.getDomainConfigDirectory();
  }

  /**
   * {@inheritDoc}
   */
  public String getDomainName() throws PortabilityLayerException
  {
    return sps.getDomainName();
  }

  /**
   * {@inheritDoc}
   */
  public PortConfig getPortConfig() throws PortabilityLayerException
  {
    return sps.getPortConfig();
  }

  /**
   * {@inheritDoc}
   */
  public PortConfig getPortConfig( String serverId ) throws PortabilityLayerException
  {
    // Port configuration for the server identified by serverId, rather than for the current server
    // as in the overload above.
    return sps.getPortConfig(serverId);
  }

  public boolean isExalogicOptimizationsEnabled()
  {
    // Answered locally as false; the wrapped sps is never consulted.
    return false;
  }

  /**
   * {@inheritDoc}
   */
  public String getCommonComponentsHome()
    throws PortabilityLayerException
  {
    return sps.getCommonComponentsHome();
  }

  /**
   * {@inheritDoc}
   */
  public String getPartitionName() 
    throws PortabilityLayerException
  {
    return sps.getPartitionName();
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean isRestricted()
  {
    return sps.isRestricted();
  }

  /**
   * {@inheritDoc} 
   */
  public Application getApplication()
    throws PortabilityLayerException
  {
    // Whatever Application object sps returns is handed back unchanged.
    return sps.getApplication();
  }
  
}
