/*
 * Supplies the WebLogic implementation of the scheduler's platform services on top of JeePlatform
 * and the server platform support obtained at construction. It builds the current container
 * identity from the domain, server, isolation group, cluster, host and production mode, and uses
 * that identity to scope database lookups of application records. It also returns a config object
 * per call for connection pools, management, web services, security, directories and health
 * checks, and it classifies WebLogic JDBC exceptions as transient or not. Timers are backed by a
 * TimerManager that is looked up through JNDI and cached in the single field. The cached manager
 * is looked up again when it is stopping or stopped. MXBean proxies are built by querying the
 * privileged MBean server with an object name pattern.
 */
package oracle.as.scheduler.platform.wls;

import commonj.timers.TimerManager;

import java.util.List;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.NamingException;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.UnavailableException;

import oracle.adf.mbean.share.connection.ess.EssConnectionMXBean;
import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.as.jmx.framework.mapping.MBeanProxy;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.management.RuntimeConnectionMXBean;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformUtils;
import oracle.as.scheduler.platform.common.CommonDirectoryConfig;
import oracle.as.scheduler.platform.common.CommonSpawnLauncherConfig;
import oracle.as.scheduler.platform.common.DirectoryConfig;
import oracle.as.scheduler.platform.common.EssWebServiceConfig;
import oracle.as.scheduler.platform.common.HealthServletConfig;
import oracle.as.scheduler.platform.common.JeePlatform;
import oracle.as.scheduler.platform.common.SecurityConfig;
import oracle.as.scheduler.platform.common.SpawnLauncherConfig;
import oracle.as.scheduler.platform.common.app.ApplicationInfo;
import oracle.as.scheduler.platform.common.app.ApplicationInfoFactory;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.platform.common.container.ManualContainerInfo;
import oracle.as.scheduler.platform.common.timer.EssTimer;
import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupportFactory;

import weblogic.common.ConnectDeadException;
import weblogic.common.ResourceException;
import weblogic.jdbc.extensions.ConnectionDeadSQLException;
import weblogic.jdbc.extensions.ConnectionUnavailableSQLException;
import weblogic.jdbc.extensions.PoolLimitSQLException;
import weblogic.jdbc.extensions.PoolUnavailableSQLException;

public class WLSPlatform extends JeePlatform implements Platform
{
  public WLSPlatform() throws Exception
  {
    // The platform support instance goes to JeePlatform. This constructor adds no state of its
    // own, and the timer manager field stays empty until the first getTimer call.
    super(ServerPlatformSupportFactory.getInstance());
  }

  @Override
  public EssTimer getTimer(BootstrapContext context) throws UnavailableException
  {
    // Each call wraps the current manager in a new WLSTimer. Timers scheduled earlier keep the
    // manager they were created with, even if a later call replaces the cached one.
    TimerManager tm = getTimerManager();
    return new WLSTimer(tm);
  }

  @Override
  public ContainerInfo getCurrentContainerInfo() throws PortabilityLayerException
  {
    String domainName = getDomainName();
    String serverName = getServerName();
    String isolationGroup = constructIsolationGroup();
    String clusterName = getClusterName();
    String hostName = PlatformUtils.getHostName();
    
    // Production mode is read live from the domain configuration MBean. A failure there makes this
    // whole method throw rather than return partial container info.
    boolean isProductionMode = isProductionMode();
    
    ContainerInfo ci = new ManualContainerInfo(domainName, 
                                               serverName, 
                                               isolationGroup,
                                               clusterName,
                                               hostName,
                                               isProductionMode);
    return ci;
  }

  @Override
  public ApplicationInfo getApplicationInfo(String deployedAppName) throws PortabilityLayerException
  {    
    // The container identity scopes the database lookup, so the same deployed name can resolve to
    // a different record in another server or domain.
    ContainerInfo containerInfo = getCurrentContainerInfo();
    ApplicationInfo appInfo = ApplicationInfoFactory.getInstance().getApplicationInfoFromDB(deployedAppName, containerInfo);
    // When the database holds no record for this name in this container, UI application info is
    // created instead of returning null from here.
    if (null == appInfo)
    {
        appInfo = ApplicationInfoFactory.getInstance().createUIAppInfo(deployedAppName);
    }
    return appInfo;  
  }

  @Override
  public List<RegisteredApplicationInfo> getApplicationInfos() throws PortabilityLayerException
  {
    ContainerInfo containerInfo = getCurrentContainerInfo();
    return ApplicationInfoFactory.getInstance().getApplicationInfosFromDB(containerInfo);
  }

  @Override
  public SpawnLauncherConfig getSpawnLauncherConfig()
  {
    return new CommonSpawnLauncherConfig();
  }

  /**
   * Each config getter builds a new object on every call. WLSCPConfig, WLSEMConfig,
   * WLSEssWebServiceConfig and CommonDirectoryConfig receive this platform so they can call back
   * into it.
   */
  @Override
  public WLSCPConfig getCPConfig() throws PortabilityLayerException
  {
    return new WLSCPConfig(this);
  }

  @Override
  public WLSEMConfig getEMConfig()
  {
    return new WLSEMConfig(this);
  }
  
  @Override
  public EssWebServiceConfig getEssWebServiceConfig()
  {
    return new WLSEssWebServiceConfig(this);
  }
  
  @Override
  public SecurityConfig getSecurityConfig()
  {
    return new WLSSecurityConfig();
  }
  
  @Override
  public DirectoryConfig getDirectoryConfig()
  {
    return new CommonDirectoryConfig(this);
  }
  
  @Override
  public HealthServletConfig getHealthServletConfig()
  {
    return new WLSHealthServletConfig(); 
  }
  
  @Override
  public boolean isTransientJdbcFailure(Exception e)
  {
    // The test uses instanceof, so subclasses of these WebLogic types also count as transient. Any
    // other exception, including a plain SQLException, yields false, and so does null.
    boolean isTransient = 
      ((e instanceof ResourceException) ||
      (e instanceof ConnectDeadException) ||
      (e instanceof ConnectionDeadSQLException) ||
      (e instanceof ConnectionUnavailableSQLException) ||
      (e instanceof PoolLimitSQLException) ||
      (e instanceof PoolUnavailableSQLException));

    return isTransient;
  }

  public String getSslAdminUrl() throws PortabilityLayerException
  {
    return null;
  }
  
  public String getAdminUrl() throws PortabilityLayerException
  {
    return null;
  }
  
  @Override
  public boolean isProductionMode() throws PortabilityLayerException
  {
    try 
    {
      WLSEMConfig emConfig = getEMConfig();
      MBeanServer mbs = emConfig.getMBeanServer();
      ObjectName domainConfigMBean = emConfig.getDomainConfigMBeanName();    
      // The attribute arrives as Object and is cast to Boolean before being unboxed on return. A
      // failed cast, a failed unboxing or a failed MBean lookup all reach the catch below.
      Boolean isProductionMode = (Boolean)mbs.getAttribute(domainConfigMBean, "ProductionModeEnabled");
      return isProductionMode;
    }
    catch (Exception e)
    {
      // Both checked and runtime failures are wrapped, so callers only need to handle
      // PortabilityLayerException.
      throw new PortabilityLayerException(e);
    }
  }

  /**
   * The object name string is used as a query pattern, and when several MBeans match, whichever
   * one the set iterator returns first is proxied. A null or empty result raises
   * InstanceNotFoundException naming the pattern.
   */
  EssConnectionMXBean getEssConnectionMXBean() throws Exception 
  { 
    MBeanServer rmbs = new PortableMBeanFactory().getPrivilegedMBeanServer();    
    String objNameString = this.getEssConnectionMXBeanObjectName();
    Set<ObjectName> set = rmbs.queryNames(new ObjectName(objNameString), null);
    if (null != set && !set.isEmpty())
    {        
      ObjectName objectName = set.iterator().next();       
      return MBeanProxy.newProxyInstance(rmbs, objectName, EssConnectionMXBean.class, false);      
    }
    
    // fall through:
    throw new InstanceNotFoundException(objNameString);    
  }
  
  /**
   * Works the same way as getEssConnectionMXBean, but with the runtime connection MXBean interface
   * and its own object name.
   */
  RuntimeConnectionMXBean getRuntimeConnectionMXBean() throws Exception 
  { 
    MBeanServer rmbs = new PortableMBeanFactory().getPrivilegedMBeanServer();    
    String objNameString = this.getRuntimeConnectionMXBeanObjectName();
    Set<ObjectName> set = rmbs.queryNames(new ObjectName(objNameString), null);
    if (null != set && !set.isEmpty())
    {        
      ObjectName objectName = set.iterator().next();       
      return MBeanProxy.newProxyInstance(rmbs, objectName, RuntimeConnectionMXBean.class, false);      
    }
    
    // fall through:
    throw new InstanceNotFoundException(objNameString);    
  }
  
  /**
   * Ensures that the available TimerManager is fetched or cached AND ready for use.
   * 
   * Note: this method is not thread safe; unsynchronized usage is ok.
   * @return an available TimerManager
   * @throws UnavailableException
   */
  private TimerManager getTimerManager() throws UnavailableException
  {
    // a cached TimerManager that is stopping or stopped is replaced by a fresh lookup
    if (null == m_timerManager || m_timerManager.isStopping() || m_timerManager.isStopped())
    {
      try
      {
        // If the lookup fails, the field keeps its old value, so the condition above still holds
        // and the next call tries the lookup again.
        m_timerManager = getTimerManagerFromJndi();
      } 
      catch (NamingException ne)
      {
        // NamingException is converted to the connector UnavailableException, which is the
        // exception that getTimer declares.
        throw new UnavailableException(ne);
      }
    }

    return m_timerManager;
  }

  public String getDefaultRequestFileDirectory() throws PortabilityLayerException
  {
      // The suffix starts with a slash, so a log path of /logs/s1 yields /logs/s1/ess_request/.
      return getServerPlatformSupport().getServerLogPath()
                   + "/ess_request/";
  } 
  
  private TimerManager getTimerManagerFromJndi() throws NamingException
  {
    final String LOCAL_NAME_WLS_TIMER_MANAGER = "tm/TimerManager";
    // The name is resolved in the component's java:comp/env namespace. The lookup therefore
    // depends on a tm/TimerManager resource reference being visible to the calling component.
    final String LOOKUP_WLS_TIMER_MANAGER = "java:comp/env/" + LOCAL_NAME_WLS_TIMER_MANAGER;
    return JndiUtil.lookup(LOOKUP_WLS_TIMER_MANAGER, TimerManager.class);
  }
  
// *****************************************************************************
// Fields
// *****************************************************************************
  private TimerManager m_timerManager = null; 
}
