/*
 * Adapts the scheduler platform abstraction to WebSphere, on top of the inherited JeePlatform
 * support object. Timers come from a commonj TimerManager looked up in JNDI, and that manager is
 * the only state this class holds. Container info is assembled from the inherited server getters,
 * and application info comes from the database scoped to that container. Config objects are
 * created fresh on every call. MBean proxies are found by querying the privileged MBean server.
 * Several answers are fixed: both admin URLs are null, production mode is true, and every
 * exception counts as a transient JDBC failure.
 */
package oracle.as.scheduler.platform.was;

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

/**
 * JEE implementation of the Platform abstraction.
 */
public class WASPlatform
  extends JeePlatform
  implements Platform
{
  /**
   * Passes the platform support instance to JeePlatform, and the inherited getters used below read
   * from it. Any exception from the factory aborts construction.
   */
  public WASPlatform() throws Exception
  {
    super(ServerPlatformSupportFactory.getInstance());
  }

  /**
   * Returns an Application Server timer implementation.
   */
  @Override
  public EssTimer getTimer(BootstrapContext context)
      throws UnavailableException
  {
    // The BootstrapContext is not used. Each call wraps the cached or freshly looked-up manager in
    // a new WASTimer, so cancel() on one WASTimer affects only the timers it scheduled itself.
    final TimerManager tm = getTimerManager();
    return new WASTimer(tm);
  }

  @Override
  public ContainerInfo getCurrentContainerInfo()
    throws PortabilityLayerException
  {
    // Built fresh on every call from the inherited getters. isProductionMode here always reports
    // true.
    String domainName = getDomainName();
    String serverName = getServerName();
    String isolationGroup = constructIsolationGroup();
    String clusterName = getClusterName();
    String hostName = PlatformUtils.getHostName();
    boolean isProductionMode = isProductionMode();

    ContainerInfo ci =
      new ManualContainerInfo(domainName, serverName,
                              isolationGroup, clusterName, hostName,
                              isProductionMode);
    return ci;
  }

  @Override
  public ApplicationInfo getApplicationInfo(String deployedAppName)
    throws PortabilityLayerException
  {
    // Application lookups are scoped to the current container. A null database result is replaced
    // by createUIAppInfo's result instead of being returned.
    ContainerInfo containerInfo = getCurrentContainerInfo();
    ApplicationInfo appInfo =
      ApplicationInfoFactory.getInstance().getApplicationInfoFromDB(deployedAppName,
                                                                    containerInfo);

    // Application info not found in the DB
    if (null == appInfo)
    {
      // Create application info for UI usage only
      appInfo = ApplicationInfoFactory.getInstance().createUIAppInfo(deployedAppName);
    }

    return appInfo;
  }

  @Override
  public List<RegisteredApplicationInfo> getApplicationInfos() throws
      PortabilityLayerException {
    // Returns only the applications registered for the current container, as computed on this
    // call.
    ContainerInfo containerInfo = getCurrentContainerInfo();
    return ApplicationInfoFactory.getInstance().getApplicationInfosFromDB(containerInfo);
  }

  /**
   * Returns a common implementation.
   */
  @Override
  public SpawnLauncherConfig getSpawnLauncherConfig()
  {
    return new CommonSpawnLauncherConfig();
  }

  /**
   * Returns WAS-specific config.
   */
  @Override
  public WASCPConfig getCPConfig()
    throws PortabilityLayerException
  {
    // Each call returns a new config object. The CP, EM and web service configs receive this
    // platform, while the security config receives nothing.
    return new WASCPConfig(this);
  }

  /**
   * Returns WAS-specific config.
   */
  @Override
  public WASEMConfig getEMConfig()
  {
    return new WASEMConfig(this);
  }

  /**
   * Returns WAS-specific config.
   */
  @Override
  public EssWebServiceConfig getEssWebServiceConfig()
  {
    return new WASEssWebServiceConfig(this);
  }

  /**
   * Returns WAS-specific config.
   */
  @Override
  public SecurityConfig getSecurityConfig()
  {
    return new WASSecurityConfig();
  }

  /**
   * Returns common impl.
   */
  @Override
  public DirectoryConfig getDirectoryConfig()
  {
    return new CommonDirectoryConfig(this);
  }

  /**
   * Returns WAS-specific config.
   */
  @Override
  public HealthServletConfig getHealthServletConfig()
  {
    return new WASHealthServletConfig();
  }

  /**
   * Both admin URLs are always null on this platform, so callers must handle a null URL.
   */
  public String getSslAdminUrl() throws PortabilityLayerException
  {
    return null;
  }

  public String getAdminUrl() throws PortabilityLayerException
  {
    return null;
  }

  /**
   * Always returns true.
   */
  @Override
  public boolean isTransientJdbcFailure(Exception e)
  {
    // Every exception, of whatever type, is reported as transient.
    return true;
  }

  // ------------------------- MBEANS -------------------------

  /**
   * Always returns true for WAS at this point.
   */
  @Override
  public boolean isProductionMode() throws PortabilityLayerException
  {
    return true;
  }

  EssConnectionMXBean getEssConnectionMXBean()
      throws Exception
  {
    // The object name from getEssConnectionMXBeanObjectName is used as a query. The first name in
    // the returned set's iteration order is proxied, so if several match, which one is used is not
    // defined. No match throws InstanceNotFoundException carrying the queried name.
    MBeanServer rmbs = new PortableMBeanFactory().getPrivilegedMBeanServer();

    String objNameString = getEssConnectionMXBeanObjectName();
    Set<ObjectName> set = rmbs.queryNames(new ObjectName(objNameString), null);
    if (null != set && !set.isEmpty())
    {
      ObjectName objectName = set.iterator().next();
      EssConnectionMXBean proxy =
        MBeanProxy.newProxyInstance(rmbs, objectName,
          EssConnectionMXBean.class,
          false);
      return proxy;
    }

    throw new InstanceNotFoundException(objNameString);
  }

  RuntimeConnectionMXBean getRuntimeConnectionMXBean()
      throws Exception
  {
    // Follows the same query, first-match and not-found rules as getEssConnectionMXBean, for the
    // runtime connection MXBean.
    MBeanServer rmbs = new PortableMBeanFactory().getPrivilegedMBeanServer();
    String objNameString = getRuntimeConnectionMXBeanObjectName();
    Set<ObjectName> set = rmbs.queryNames(new ObjectName(objNameString), null);
    if (null != set && !set.isEmpty())
    {
      ObjectName objectName = set.iterator().next();
      RuntimeConnectionMXBean proxy =
        MBeanProxy.newProxyInstance(rmbs, objectName,
          RuntimeConnectionMXBean.class,
          false);
      return proxy;
    }

    throw new InstanceNotFoundException(objNameString);
  }

  // JNDI name of the timer manager used by the scheduler
  private final static String LOCAL_NAME_WAS_TIMER_MANAGER = "tm/TimerManager";
  /**
   * Resolves to "java:comp/env/tm/TimerManager", a name in the component's local environment.
   */
  private final static String LOOKUP_WAS_TIMER_MANAGER = "java:comp/env/" + LOCAL_NAME_WAS_TIMER_MANAGER;
  /**
   * Cached manager, filled lazily by getTimerManager.
   */
  private TimerManager m_timerManager = null;


  private TimerManager getTimerManager() throws UnavailableException
  {
    // Looks the manager up again when none is cached or the cached one is stopping or stopped, so
    // a shut-down manager is replaced on the next getTimer. A NamingException from the lookup is
    // wrapped as UnavailableException.
    if(null == m_timerManager || m_timerManager.isStopping()|| m_timerManager.isStopped() )
    {
      try
      {
        m_timerManager  = getTimerManagerFromJndi();
      }
      catch (NamingException ne)
      {
        throw new UnavailableException(ne);
      }
    }

    return m_timerManager;
  }

  public String getDefaultRequestFileDirectory() throws PortabilityLayerException
  {
    // Appends "/ess_request/" to the server log path. For example, "/logs/server1" becomes
    // "/logs/server1/ess_request/".
    return getServerPlatformSupport().getServerLogPath() + "/ess_request/";
  }

  private TimerManager getTimerManagerFromJndi() throws NamingException
  {
    return JndiUtil.lookup(LOOKUP_WAS_TIMER_MANAGER, TimerManager.class);
  }

}
