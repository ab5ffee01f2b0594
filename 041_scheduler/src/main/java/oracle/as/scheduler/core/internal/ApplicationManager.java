/*
 * Caches application descriptors and per-application scheduler configuration in a shared
 * CacheManager under string keys, and falls back to the Platform on a miss. Most writes attach a
 * FixedTimeInvalidationPolicy of S_INVALIDATE_INTERNAL ms, chained to a
 * ManualForceInvalidationPolicy on the same key. The current application is resolved by its
 * deployment name. A registered application is resolved by its logical name, found by scanning the
 * cached list of all applications in the isolation group. invalidateCaches clears the
 * per-application entries together with the current-application and list entries. Every public
 * method is synchronized on the instance, so cache checks and refills from different threads do
 * not interleave within one manager.
 */
package oracle.as.scheduler.core.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.internal.cache.CacheManager;
import oracle.as.scheduler.core.internal.cache.FixedTimeInvalidationPolicy;
import oracle.as.scheduler.core.internal.cache.ManualForceInvalidationPolicy;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.common.app.ApplicationInfo;
import oracle.as.scheduler.platform.common.app.HostingApplicationInfo;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.runtime.EssConfigInfo;
import oracle.as.scheduler.util.Utils;
import oracle.jrf.PortabilityLayerException;

/**
 * Manager class for ApplicationInfo objects.
 * Notice: All public methods are synchronized.
 */
public class ApplicationManager
{
  /**
   * The amount of time for cache invalidation
   */
  public static final long S_INVALIDATE_INTERNAL = 2*60*1000L;

  /**
   * The name of this class for tracing.
   */
  private static final String TRC_LOGGER_NAME =
      ApplicationManager.class.getName();
  /**
   * The name of this class for tracing.
   */
  private static final String TRC_CLASS_NAME =
      ApplicationManager.class.getName();



  /**
   * The key for the ApplicationInfo of the current application.
   */
  private final String CURRENT_APP_INFO_KEY =
    "CurrentApplication*!%^#@&$";

  /**
   * The key for the list of ApplicationInfo objects for all applications.
   */
  private final String ALL_APP_INFO_KEY =
    "AllApplication*!%^#@&$";
    
  /**
   * The prefix  key for the ApplicationInfo for any application
   */
  private final String PREFIX_APPLICATION_INFO_KEY =
    "ApplicationInfo_";
    
  /**
   * The prefix  key for the EssConfigInfo for any application
   */
  private final String PREFIX_ESS_CONFIG_INFO_KEY =
    "EssConfigInfo_";



  /**
   * The cache manager
   */
  private final CacheManager m_cacheManager;
  /**
   * The platform
   */
  private final Platform m_platform;

  /**
   * Assigned once in the constructor and read only through tracer().
   */
  private EssTracer m_tracer = null;

  ApplicationManager(CacheManager cacheManager,
                     Platform platform)
  {
    m_cacheManager = cacheManager;
    m_platform = platform;
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
  }

  private EssTracer tracer()
  {
    return m_tracer;
  }

  /**
   * A cached entry counts as a hit only if it also has a deployed name. Otherwise, the deployment
   * name is taken from the platform and the descriptor for it is fetched. It is then stored
   * through setCurrentApplicationInfo, which also fills the logical-name key for hosting
   * descriptors.
   */
  public synchronized ApplicationInfo getCurrentApplicationInfo( ) throws Exception
  {
    final String methodName = "getCurrentApplicationInfo";
    ApplicationInfo currentAppInfo;
    final String key = getKeyCurrentApplicationInfo( );
    currentAppInfo = m_cacheManager.get(key,ApplicationInfo.class);
    boolean entryAppInfoWasNull = false;
    String deployedAppName = null;
    if ( (null == currentAppInfo) || (null == currentAppInfo.getDeployedName()) )
    {
      entryAppInfoWasNull = true;
      deployedAppName = m_platform.getApplicationIdentifier().getDeploymentName();
      
      if (tracer().isLoggable(Level.FINER))
      {
        StringBuilder sbtr = new StringBuilder(300);
        sbtr.append("Value returned by ServerPlatformSupport.getApplicationIdentifer()")
        .append("\n  getDeploymentName()=")
        .append(m_platform.getApplicationIdentifier().getDeploymentName())
        .append("\n  getDisplayName()=")
        .append(m_platform.getApplicationIdentifier().getDisplayName())
        .append("\n  getVersion()=")
        .append(m_platform.getApplicationIdentifier().getVersion())
        .append("\n  getRuntimeName()=")
        .append(m_platform.getApplicationIdentifier().getRuntimeName())
        .append("\n")
        .append("Thread.currentThread.getContextClassLoader=")
        .append(Thread.currentThread().getContextClassLoader());
        tracer().logp(Level.FINER,
                      TRC_CLASS_NAME,
                      "getCurrentApplicationInfo",
                      sbtr.toString());
        // Only when FINER is on, a null deployment name or one starting with "null" is logged with
        // a stack trace. The lookup itself still goes ahead with that name.
        if ((deployedAppName == null) || (deployedAppName.startsWith("null")))
        {
          Throwable t = new Exception("DEBUG for calling stack of " +
          "ApplicationManager.getCurrentApplicationInfo; " +
          "DeploymentName=" +
          deployedAppName);
          tracer().logp(Level.FINER,
                        TRC_CLASS_NAME,
                        "getCurrentApplicationInfo",
                        "DEBUG for calling stack",
                         t);
        }
      }
      currentAppInfo = m_platform.getApplicationInfo(deployedAppName);
      setCurrentApplicationInfo(currentAppInfo);
    }
    // Everything from here on is trace output only and does not change the value returned.
    if(tracer().isLoggable(Level.FINER) )
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("key=")
          .append(key);
      sbtr.append("; entryAppInfoWasNull=")
          .append(entryAppInfoWasNull);
      sbtr.append("; deploymentName=")
          .append(deployedAppName);
      sbtr.append("; ApplicationInfo=").append(
        toTraceString(currentAppInfo));
      tracer().logp(Level.FINER,
                    TRC_CLASS_NAME,
                    "getCurrentApplicationInfo",
                    sbtr.toString());
      sbtr = new StringBuilder(300);
      sbtr.append("Thread.currentThread.getContextClassLoader=")
          .append(Thread.currentThread().getContextClassLoader());
      tracer().logp(Level.FINER,
                    TRC_CLASS_NAME,
                    "getCurrentApplicationInfo",
                    sbtr.toString());
      sbtr = new StringBuilder(300);
      m_cacheManager.getClass().getClassLoader();
      sbtr.append("m_cacheManager.getClass.getClassLoader=")
          .append( m_cacheManager.getClass().getClassLoader() );
      tracer().logp(Level.FINER,
                    TRC_CLASS_NAME,
                    "getCurrentApplicationInfo",
                    sbtr.toString());
      sbtr = new StringBuilder(300);
      currentAppInfo.getClass().getClassLoader();
      sbtr.append("currentAppInfo.getClass.getClassLoader=")
           .append(currentAppInfo.getClass().getClassLoader());
      tracer().logp(Level.FINER,
                    TRC_CLASS_NAME,
                    "getCurrentApplicationInfo",
                    sbtr.toString());
      // This exception is created only to capture the caller's stack for the FINEST log and is
      // never thrown.
      Exception e = new Exception("DEBUG for calling stack of " +
                               "ApplicationManager.getCurrentApplicationInfo");
      tracer().logp(Level.FINEST,
                    TRC_CLASS_NAME,
                    "getCurrentApplicationInfo",
                    "DEBUG for calling stack",
                     e);
    }
    return currentAppInfo;
  }



  /**
   * Returns a RegisteredApplicationInfo object for a given application.
   * @param logicalAppName The logical application name.
   * @return The RegisteredApplicationInfo object.
   * @throws oracle.as.scheduler.core.EssCoreException
   *   Thrown if an error occurs.
   */
  public synchronized RegisteredApplicationInfo getRegisteredApplicationInfo(
    final String logicalAppName) throws EssCoreException
  {
    // The odd name is only logged with a stack trace. The lookup continues with it unchanged.
    if ((null == logicalAppName) || logicalAppName.startsWith("null"))
    {
      Throwable t = new Throwable();
      tracer().log(Level.FINEST,
                   "DEBUG getRegisteredApplicationInfo : logicalAppName=" +
                   logicalAppName,
                    t);
    }
    RegisteredApplicationInfo appInfo;
    // For the logical name "hr", the key is "ApplicationInfo_true_hr".
    final String key = this.getKeyApplicationInfo(logicalAppName, true);
    appInfo = m_cacheManager.get(key,
                                 RegisteredApplicationInfo.class);
    // Used only in the trace message, to show whether the value came from the cache.
    boolean fromCache = (null != appInfo);
    try
    {
      if (null == appInfo)
      {
        // On a miss, the list of all applications is scanned instead of asking the platform for
        // one name.
        appInfo = this._getApplicationInfoFromIsolationGroup(logicalAppName);
        if (tracer().isLoggable(Level.FINEST))
        {
          StringBuilder sbtr = new StringBuilder(300);
          sbtr.append("Fetched appInfo for app ").append(logicalAppName);
          sbtr.append(" from repository. ").append(appInfo);
          tracer().log(Level.FINEST, sbtr.toString());
        }
        // When no registration matches, nothing is cached, so the next call scans again. The
        // caller gets an EssCoreException with a localized message.
        if (appInfo == null)
        {
          String exm = EssMessages.getInstance().
                        exmRtjiAppNoDeployedNames(logicalAppName);
          throw new EssCoreException(exm);
        }

        // The entry expires after S_INVALIDATE_INTERNAL ms, which is 2*60*1000 = 120000. It can
        // also be force-invalidated by its key through the chained manual policy.
        FixedTimeInvalidationPolicy ip =
          new FixedTimeInvalidationPolicy(S_INVALIDATE_INTERNAL);
        // Link with manual invalidation policy
        ip.linkNext(new ManualForceInvalidationPolicy(key));
        m_cacheManager.put(key,appInfo,ip);
      }
    }
    catch (PortabilityLayerException e)
    {
      // PortabilityLayerException from the platform lookup is wrapped so callers only deal with
      // EssCoreException.
      throw new EssCoreException(e);
    }

    if (tracer().isLoggable(Level.FINER))
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("AppInfo returned for app name: ")
          .append(logicalAppName);
      sbtr.append("\nKey: ").append(key);
      sbtr.append("\nFromCache: ").append(fromCache);
      sbtr.append("\nthis.getClass().getClassLoader(): ");
      sbtr.append(this.getClass().getClassLoader());
      sbtr.append("\nAppInfo: ").append(appInfo);
      tracer().log(Level.FINER, sbtr.toString());
    }

    return appInfo;
  }
  
  /**
   * Returns the ApplicationInfo for a given application name.
   * @param logicalAppName the application name
   * @return Returns the ApplicationInfo for the given application name or null
   */
  private synchronized RegisteredApplicationInfo _getApplicationInfoFromIsolationGroup(
    final String logicalAppName) throws  PortabilityLayerException
  {
    // Collects every entry whose logical name equals the given one exactly and case-sensitively.
    // It returns null for no match and the first match when there are several; the extra matches
    // are only logged.
    List<RegisteredApplicationInfo> results =
      new ArrayList<RegisteredApplicationInfo>();

    // This list comes from the cache when it is present, so a newly registered application can
    // stay unseen until that entry expires or is invalidated.
    List<RegisteredApplicationInfo> appInfos =
      this.getApplicationInfosFromIsolationGroup();

    for (RegisteredApplicationInfo anAppInfo:appInfos)
    {
      String anAppName = anAppInfo.getLogicalName();
      if ( logicalAppName.equals(anAppName) )
      {
        results.add(anAppInfo);
      }
    }
    RegisteredApplicationInfo result;
    if (results.size() == 0)
    {
      result = null;
    }
    else if (results.size() > 1)
    {
      // With duplicates, list order decides which registration wins. For example, given [A1, A2],
      // both named "hr", A1 is returned.
      result = results.get(0);
      if (tracer().isLoggable(Level.FINE))
      {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append("Found ").append(results.size());
        sbtr.append(" registrations for application ");
        sbtr.append(logicalAppName).append(". ");
        sbtr.append("The first one takes effect: ");
        sbtr.append(result);
        tracer().log(Level.FINE, sbtr.toString());
      }
      if (tracer().isLoggable(Level.FINER))
      {
        for (ApplicationInfo anAppInfo:results)
        {
          tracer().log(Level.FINER, anAppInfo.toString());
        }
      }
    }
    else
    {
      result = results.get(0);
    }
    if (tracer().isLoggable(Level.FINEST))
    { // need as message is quite long
        StringBuilder sbtr = new StringBuilder(300);
        sbtr.append("Return RegisteredApplicationInfo for logicalAppName ");
        sbtr.append(logicalAppName).append(". ");
        sbtr.append("\n").append(result);
        tracer().log(Level.FINEST, sbtr.toString());
    }
    return result;
  }

  /**
   * Set the current ApplicationInfo object.
   * @param appInfo The ApplicationInfo object.
   * @throws java.lang.Exception Thrown if an error occurs.
   */
  public synchronized void setCurrentApplicationInfo(
    final ApplicationInfo appInfo)
    throws Exception
  {
    final String methodName = "setCurrentApplicationInfo";
    // The current application is stored under a key of its own, so it is kept apart from per-name
    // entries.
    final String key = this.getKeyCurrentApplicationInfo( );
    FixedTimeInvalidationPolicy ip =
      new FixedTimeInvalidationPolicy(S_INVALIDATE_INTERNAL);
    // Link with manual invalidation policy
    ip.linkNext(new ManualForceInvalidationPolicy(key));
    m_cacheManager.put(key,appInfo,ip);

    // A hosting descriptor is also stored under its logical-name key, the key
    // getRegisteredApplicationInfo reads, so a later lookup by that name hits the cache. The same
    // policy object, whose manual part names the current key, is passed for both puts.
    if( appInfo instanceof HostingApplicationInfo )
    {
      final String logicalName =
        ((HostingApplicationInfo)appInfo).getLogicalName();
      final String logicalKey =
        this.getKeyApplicationInfo(logicalName, true);
      m_cacheManager.put(logicalKey,appInfo,ip);
    }
    if (tracer().isLoggable(Level.FINER) )
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("key=").append(key);
      String appInfoTraceString = toTraceString(appInfo);
      sbtr.append("; ApplicationInfo=").append(
        appInfoTraceString);
      tracer().logp(Level.FINER,
                    TRC_CLASS_NAME,
                    "setCurrentApplicationInfo",
                    sbtr.toString());
      sbtr = new StringBuilder(300);
      sbtr.append("Thread.currentThread.getContextClassLoader=")
          .append(Thread.currentThread().getContextClassLoader());
      tracer().logp(Level.FINER,
                    TRC_CLASS_NAME,
                    "setCurrentApplicationInfo",
                    sbtr.toString());
      sbtr = new StringBuilder(300);
      m_cacheManager.getClass().getClassLoader();
      sbtr.append("m_cacheManager.getClass.getClassLoader=")
          .append( m_cacheManager.getClass().getClassLoader() );
      tracer().logp(Level.FINER,
                    TRC_CLASS_NAME,
                    "setCurrentApplicationInfo",
                    sbtr.toString());

      Exception e = new Exception("DEBUG for calling stack of " +
                               "ApplicationManager.setCurrentApplicationInfo");
      tracer().logp(Level.FINEST,
                    TRC_CLASS_NAME,
                    "setCurrentApplicationInfo",
                    "DEBUG for calling stack",
                     e);
    }
  }



  /**
   * Returns all the ApplicationInfo objects for the current isolation group.
   * @return The list of ApplicationInfo objects.
   */
  public synchronized List<RegisteredApplicationInfo>
    getApplicationInfosFromIsolationGroup() throws PortabilityLayerException
  {
    // The list of all registered applications lives under a single key.
    final String key = this.getKeyApplicationInfos();
    List<RegisteredApplicationInfo> appInfos;
    Class<List> clazz = List.class;
    // The cache is queried with the raw List class, so the element type is not checked here.
    appInfos = (List<RegisteredApplicationInfo>) m_cacheManager.get(key, clazz);
    if (null == appInfos)
    {
      // A null list from the platform is not cached, so each call asks the platform again until a
      // list arrives.
      appInfos = m_platform.getApplicationInfos();
      if (null != appInfos)
      {
        FixedTimeInvalidationPolicy ip =
          new FixedTimeInvalidationPolicy(S_INVALIDATE_INTERNAL);
        // Link with manual invalidation policy
        ip.linkNext(new ManualForceInvalidationPolicy(key));
        m_cacheManager.put(key,appInfos,ip);
      }
    }
    if (null == appInfos)
    {
      appInfos = Collections.emptyList();
    }
    else
    {
      // The cached list is copied and then wrapped read-only, so callers can neither change the
      // cached list through the result nor see later changes to it.
      appInfos = new ArrayList<RegisteredApplicationInfo>(appInfos);
      appInfos = Collections.unmodifiableList(appInfos);
    }
    return appInfos;
  }



  /**
   * Removes all the ApplicationInfo objects for the current isolation group
   * from the cache.
   */
  public synchronized void removeApplicationInfos()
  {
    final String key = this.getKeyApplicationInfos();
    // Drops the entry outright, unlike invalidateCaches, which goes through the cache's
    // invalidation path.
    m_cacheManager.remove(key);
  }



  // --------------------------------------------------------------------
  // private helper methods
  // --------------------------------------------------------------------

  private String getKeyApplicationInfo(
    final String appName,
    final boolean isLogicalAppName)
  {
    // The key is the prefix, the flag, "_" and the name. For example, ("hr", true) gives
    // "ApplicationInfo_true_hr". Every caller in this class passes true.
    final StringBuilder sb = new StringBuilder(200);
    sb.append( this.PREFIX_APPLICATION_INFO_KEY );
    sb.append(isLogicalAppName);
    sb.append("_");
    sb.append( appName );
    return sb.toString();
  }



  private String getKeyCurrentApplicationInfo( )
  {
    // The constant sits in the name slot, so the key has the same shape as the per-application
    // keys.
    return getKeyApplicationInfo( this.CURRENT_APP_INFO_KEY, true );
  }



  private String getKeyApplicationInfos()
  {
    return getKeyApplicationInfo( this.ALL_APP_INFO_KEY, true );
  }
  
  private String getKeyEssConfigInfo( final String appName, final String processGroup )
  {
    // The key is the prefix, the application, ":" and the process group. For example, ("hr",
    // "pg1") gives "EssConfigInfo_hr:pg1". A null for either argument throws NullPointerException
    // before the cache is touched.
    if( appName != null && processGroup != null )
    {
      final StringBuilder sb = new StringBuilder( 200 );
      sb.append( PREFIX_ESS_CONFIG_INFO_KEY );
      sb.append( appName );
      sb.append( ":" );
      sb.append( processGroup );
      return ( sb.toString( ) );
    }
    throw new NullPointerException( );
  }


  /**
   * invalidate the cache for application info 
   * @param apps  the applications to cleanup 
   **/
  public synchronized void invalidateCaches(Set<String> apps)
  {
    // For each name, both its descriptor key and all of its config keys are invalidated. The
    // current-application and all-applications keys are invalidated after the loop on every call,
    // even for an empty set.
    for( String app:apps )
    {
      m_cacheManager.invalidateCache(getKeyApplicationInfo(app,true));
      invalidateEssConfigInfo(app);
    }
    m_cacheManager.invalidateCache(getKeyCurrentApplicationInfo());
    m_cacheManager.invalidateCache(getKeyApplicationInfos());
    if (tracer().isLoggable(Level.FINEST))
    {  // need as have a long "DEBUG invalidate" message
      Throwable t = new Throwable();
      tracer().log(Level.FINEST, "DEBUG invalidateCache " + apps, t);
    }
  }

  /**
   * invalidate the cache for application info 
   * @param appName  the name of the application to cleanup 
   **/
  public synchronized void invalidateCache(String appName)
  {
    // Lets a single name go through the same path as a set, including invalidating the current and
    // list entries.
    Set<String> apps = new HashSet<String>();
    apps.add(appName);
    invalidateCaches(apps);
  }

 /**
  * should the cache be invalidated because the policy period for the
  * item has expired (used when the the item is accessed)
  * @param key the cache item
  **/
  public synchronized boolean shouldInvalidateCache(String key)
  {
    // Delegates to the cache manager, which holds the policy state for the key.
    return m_cacheManager.shouldInvalidateCache(key);
  }

 /**
  * reset invalidation policy for the item so that the cache
  * is not invalidated again
  * @param key the cache item
  **/
  public synchronized void resetInvalidateCache(String key)
  {
    // After the cache is reset, a stack trace is logged at FINEST to show who asked.
    m_cacheManager.resetInvalidateCache(key);
   if (tracer().isLoggable(Level.FINEST))
   { // need as string is long
      Throwable t = new Throwable();
      tracer().log(Level.FINEST, "DEBUG resetInvalidateCache " + key, t);
   }
  }

  /**
   * Returns a EssConfigInfo object for a given application and processGroup.
   * @param appName
   * @param processGroup
   * @return The cached EssConfigInfo object, or null.
   */
  public synchronized EssConfigInfo getEssConfigInfo( final String appName,
                                                      final String processGroup )
  {
    final String key = getKeyEssConfigInfo( appName, processGroup );
    // Returns null on a miss. There is no platform fallback here, so the caller must load the
    // value and store it with setEssConfigInfo.
    return m_cacheManager.get( key, EssConfigInfo.class );
  }
  
  public synchronized void setEssConfigInfo( final EssConfigInfo configInfo,
                                             final String appName,
                                             final String processGroup )
  {
    final String key = getKeyEssConfigInfo( appName, processGroup );
    FixedTimeInvalidationPolicy ip = new FixedTimeInvalidationPolicy( S_INVALIDATE_INTERNAL );
    // Link with manual invalidation policy
    ip.linkNext( new ManualForceInvalidationPolicy( key ) );
    // Uses the same expiry of 120000 ms plus the manual-force chaining as the application entries.
    m_cacheManager.put( key, configInfo, ip );
  }
  
  public synchronized void removeEssConfigInfo( final String appName,
                                                final String processGroup )
  {
    final String key = getKeyEssConfigInfo( appName, processGroup );
    m_cacheManager.remove( key );
  }
  
  public synchronized void invalidateEssConfigInfo( final String appName, final String processGroup )
  {
    final String key = getKeyEssConfigInfo( appName, processGroup );
    m_cacheManager.invalidateCache( key );
  }
  
  public synchronized void invalidateEssConfigInfo( final String appName )
  {
    final String keyPrefix = PREFIX_ESS_CONFIG_INFO_KEY + appName;
    // Matches by prefix, so the entries of every process group of this application are invalidated
    // at once.
    m_cacheManager.invalidateCacheStartingWith( keyPrefix );
  }
  
  
  /**
   *  return a string for debug
   * 
   */
  private String toTraceString(ApplicationInfo appInfo)
  {
    // Returns null so that string concatenation in the trace prints "null".
    if (null == appInfo)
    {
      return( null );
    } 
    StringBuilder sb = new StringBuilder(500);
    sb.append(Utils.objectNameRef(appInfo));
    sb.append(", deployedName=").append(appInfo.getDeployedName());
    sb.append(", versionId=").append(appInfo.getVersionId());
    sb.append(", isAppVersioned=").append(appInfo.isAppVersioned());    
    
    // Only hosting descriptors add their logical name and stripe to the trace text.
    if( appInfo instanceof HostingApplicationInfo )
    {
      final HostingApplicationInfo happInfo = 
        (HostingApplicationInfo)appInfo;
      sb.append(", logicalName=").append(happInfo.getLogicalName());
      sb.append(", stripe=").append(happInfo.getStripe()); 
    }
    return sb.toString();
  }
}
