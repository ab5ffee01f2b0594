package oracle.as.scheduler.runtime;

import java.util.logging.Level;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssServerConfig;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsEssServerConfigManager;

/**
 * Manages the in-memory cached ESS server config and its database copy.
 */
public class EssServerConfigManager extends RtBase
{
  /**************************************
   **** Data Members
   **************************************/
  // logger name
  private static final String TRC_LOGGER_NAME = EssConfigManager.class.getName();

  // config
  private static EssServerConfig s_config = null;

  // synchronization object
  private static Object s_configSyncObj = new Object();

  // rts mgr
  private RtsEssServerConfigManager m_rtsMgr;

  /**************************************
   **** Constructors
   **************************************/
  /**
   * CTOR
   *
   * @param runtimeStoreInfo
   */
  EssServerConfigManager(RuntimeStoreInfo runtimeStoreInfo)
  {
    super(runtimeStoreInfo);
    // The tracer is looked up under EssConfigManager's class name, so its output goes to that
    // logger.
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    super.useTracer(tracer);

    // set rts mgr
    m_rtsMgr = JdbcStoreFactory.getInstance().
                   getRtsEssServerConfigManager(
                     runtimeStoreInfo.getEssMessages(),
                     runtimeStoreInfo.getContainerInfo());
  }

  /**************************************
   **** Public Methods
   **************************************/
  /**
   * Get a copy of the in-memory cached config.
   *
   * @return config
   */
  public EssServerConfig getConfigCache()
  {
    // A null cache stays null; otherwise the caller gets a copy and cannot change the shared
    // static config.
    return (s_config == null) ? null : new EssServerConfig(s_config);
  }

  /**
   * Get config
   *
   * The EssServerConfig returned by this method is a defensive copy
   * such that the caller can not mutate the cached value
   *
   * @param rsh
   * @return config
   * @throws EssCoreException
   */
  public EssServerConfig getConfig(RuntimeServiceHandle rsh)
    throws EssCoreException
  {
    EssServerConfig config = getConfigInternal(rsh);
    return (config == null) ? null : new EssServerConfig(config);
  }

  /**
   * Update config
   *
   * @param rsh
   * @param config
   * @throws EssCoreException
   */
  public void updateConfig(RuntimeServiceHandle rsh,
    EssServerConfig config) throws EssCoreException, NotFoundException
  {
    // check cached config
    EssServerConfig cachedConfig = getConfigInternal(rsh);
    // This unlocked check skips the monitor when nothing changed; the branch below repeats it
    // while holding the lock.
    if (cachedConfig == null || !cachedConfig.equals(config))
    {
      // lock on synchronization object
      synchronized (s_configSyncObj)
      {
        // cachedConfig was read before the lock, so this decides between add and update on that
        // earlier snapshot.
        if (cachedConfig == null)
        {
          // The cache is set after the database write, so if the write throws the cache keeps
          // its previous value.
          storeConfig(rsh, config);
          s_config = new EssServerConfig(config);
        }
        else if (!cachedConfig.equals(config))
        {
          updateConfigInDB(rsh, config);
          s_config = new EssServerConfig(config);
        }
      }
    }
  }

  /**
   * Get the ESS config from database
   *
   * @param rsh
   * @return ess config
   * @throws EssCoreException
   */
  public EssServerConfig getConfigFromDB(RuntimeServiceHandle rsh)
    throws EssCoreException
  {
    String serverName = getContainerInfo().getServerName();
    String processGroup = getProcessGroup(null);

    // This retry calls the same getter again, so a null server name is passed on if it stays null.
    if (serverName == null)
    {
      serverName = getContainerInfo().getServerName();
    }

    return m_rtsMgr.getConfig(rsh, serverName, processGroup);
  }

  /**
   * Update the database with the given ess config.
   * Not safe to call this without holding s_configSyncObj.
   *
   * @param rsh
   * @param essConfig
   * @throws NotFoundException
   * @throws EssCoreException
   */
  void updateConfigInDB(RuntimeServiceHandle rsh, EssServerConfig essConfig)
    throws NotFoundException, EssCoreException
  {
    // Get the server name and process group.
    String serverName = getContainerInfo().getServerName();
    String processGroup = getProcessGroup(null);

    // Update the db
    m_rtsMgr.updateEssConfig(
      rsh, serverName, processGroup, essConfig);
  }

  /**
   * Delete the rts config for the given process group.
   *
   * @param rsh
   * @param processGroup - if null, use the process group of the container
   * @param isolationGroup mandatory
   * @throws EssCoreException
   */
  public void deleteConfigForProcessGroup(RuntimeServiceHandle rsh, 
    String processGroup, String isolationGroup) throws EssCoreException 
  {
    // get the process group name
    processGroup = getProcessGroup(processGroup);

    // delete
    m_rtsMgr.deleteConfigForProcessGroup(rsh, processGroup, isolationGroup);
  }


  /**************************************
   **** Private Methods
   **************************************/

  /**
   * Determine the ess config that should be cached in memory.
   *
   * @param rsh
   * @return the config determined
   * @throws EssCoreException 
   */
   private EssServerConfig getConfigInternal(RuntimeServiceHandle rsh)
     throws EssCoreException
   {
     // The database read happens outside the lock, so several threads may each read it, but only
     // the first result is cached.
     if (s_config == null)
     {
       // get config from DB
       EssServerConfig dbconfig = getConfigFromDB(rsh);

       // lock on synchronization object
       synchronized (s_configSyncObj)
       {
         // Need the double check as another thread might sneak in
         // and set the s_config while this thread is waiting for
         // the lock.
         if (s_config == null)
         {
           // only cache it in memory
           s_config = dbconfig;
         }
       }
     }

     // Returns the shared instance itself; public callers must copy it before handing it out.
     return s_config;
   }

  /* 
   * Store the ess config -- adds the config to the database
   * for the given server and process group.
   *
   * @param rsh
   * @param essConfig
   * @throws EssCoreException 
   */
  private void storeConfig(
    RuntimeServiceHandle rsh, EssServerConfig essConfig)
    throws EssCoreException, NotFoundException
  {
    // Get the server name and process group.
    String serverName = getContainerInfo().getServerName();
    String processGroup = getProcessGroup(null);
    // doUpdate is set on both paths; an existing row is logged here and then updated.
    boolean doUpdate = true;

    try
    {
      // Add the configuration to the database.
      m_rtsMgr.addConfig(
        rsh, processGroup, serverName, essConfig);

      // the config was just added
      doUpdate = false;
    }
    catch (AlreadyExistsException e)
    {
      // A config that already exists in the database is not treated as an error; the exception is
      // traced at FINE and the row is updated below.
      String trcm = "Tried to add config but already exists. " +
        "Will just update the EssConfig. server: " + 
        serverName + ", processGroup: " + processGroup;
      tracer().log(Level.FINE, trcm);
      doUpdate = true;
    }

    if (doUpdate)
    {
      m_rtsMgr.updateEssConfig(rsh, serverName, processGroup, essConfig);
    }
  }

  /**
   * Get the process group if not specified
   * This method is called to get instance process group
   *
   * @param processGroup
   * @return processGroup
   */
  private String getProcessGroup(String processGroup)
  {
    // Null means the container's own process group; any other value, even empty, is used as given.
    if (null == processGroup)
    {
      processGroup = getContainerInfo().getProcessGroup();
    }
    return processGroup;
  }

}
