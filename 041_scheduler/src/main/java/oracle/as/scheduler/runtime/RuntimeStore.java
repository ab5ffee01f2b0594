package oracle.as.scheduler.runtime;

import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreAccessRecoverableException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;

/**
 * Entry point to the runtime store: opens and closes handles and hands out lazily built managers
 * that share one RuntimeStoreInfo.
 */
public class RuntimeStore
  {
  //----------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------

  /**
   * Constructs a new <code>RuntimeStore</code> object.
   * @param  containerInfo The container information.
   * @throws RuntimeServiceException if the runtime store fails to initialize 
   *         properly.
   */
  public RuntimeStore(
    ContainerInfo containerInfo
    )
    throws RuntimeServiceException
    {
    m_messages = EssMessages.getInstance();
    m_tracer   = EssTracer.getTracer(TRC_LOGGER_NAME);
    // Tracer is set up before anything else in the constructor, because later calls may log
    // through it.
    m_tracer.useIsLoggableCache(true);

    // The value 1000000 becomes the current processing version reported by RuntimeStoreInfo.
    m_runtimeStoreInfo = new RuntimeStoreInfo(
                               containerInfo,
                               this,
                               1000000);
    // Messages are set on the info before any manager or the core is built from it, so they never
    // see a null EssMessages.
    m_runtimeStoreInfo.setEssMessages(m_messages);

    // initialize Store
    JdbcStoreFactory.getInstance().initialize();

    // The core is built last, after the JDBC store factory has been initialised.
    m_runtimeCore = new RuntimeImpl(m_runtimeStoreInfo);
    }

  //----------------------------------------------------------------
  // Public methods
  //----------------------------------------------------------------

  /**
   * Gets the container information for this runtime store.
   * @return The container information, never <code>null</code>.
   */
  public ContainerInfo getContainerInfo()
    { return m_runtimeStoreInfo.getContainerInfo(); }

  /**
   * Returns a handle to an internal, non-persistable (i.e. in-memory) connection
   * to this runtime service store. This handle is set up with non-RA, JTA control.
   * @return A handle to an internal connection to the store.
   * @throws EssCoreException if the handle can't be obtained.
   */
  public RuntimeServiceHandle openInternal() throws EssCoreException
    {
    return openInternal(false);
    }

  /**
   * Returns a handle to an internal, non-persistable (i.e. in-memory) connection
   * to this runtime service store. This handle is set up with RA, non-JTA control.
   * @return A handle to an internal connection to the store.
   * @throws EssCoreException if the handle can't be obtained.
   */
  public RuntimeServiceHandle openInternalRA() throws EssCoreException
    {
    return openInternal(true);
    }

  /**
   * Returns a handle to an internal, non-persistable (i.e. in-memory) connection
   * to this runtime service store.
   * @param  isRAContext <code>true</code> for RA context (non-JTA control),
   *         <code>false</code> for internal context (JTA enabled).
   * @return A handle to an internal connection to the store.
   * @throws EssCoreException if the handle can't be obtained.
   */
  public RuntimeServiceHandle openInternal(boolean isRAContext) throws EssCoreException
    {
    // The RA flag only chooses which shared context to use; the rest of the work is in
    // openInternal(RuntimeServiceContext).
    RuntimeServiceContext context;

    if (isRAContext)
      context = RuntimeServiceContextFactory.getInstance().getRAContext();
    else
      context = RuntimeServiceContextFactory.getInstance().getInternalContext();
    
    return openInternal(context);
    }

  /**
   * Returns a handle to an internal, non-persistable (i.e. in-memory) connection
   * to this runtime service store.
   * @param  context The runtime service context.
   * @return A handle to an internal connection to the store.
   * @throws EssCoreException if the handle can't be obtained.
   */
  public RuntimeServiceHandle openInternal(
    RuntimeServiceContext context
    )
    throws EssCoreException
    {
    final String methodName = "openInternal";
    EssTracer tracer = essTracer();
    // Enter/exit tracing is turned off by this constant; set it to true to trace calls.
    final boolean logEnterExit = false;

    if (logEnterExit)
      tracer.entering(TRC_CLASS_NAME,methodName);

    RuntimeServiceHandle rsh = null;

    try
      {
      rsh = getRuntimeCore().openInternal(context);
      }
    catch (Throwable e)
      {
      if (tracer.isLoggable(Level.FINE))
        tracer.logp(Level.FINE, 
                    TRC_CLASS_NAME, 
                    methodName, 
                    e, 
                    "Runtime open failed: {0}", 
                    e.getMessage());
      
      String exMsg = null;
      boolean isStoreRecoverable = false;

      // Scheduler exceptions keep their own message; anything else gets a localised open-error
      // message.
      if (e instanceof SchedulerException)
        {
        exMsg = e.getMessage();

        if (e instanceof RuntimeStoreAccessRecoverableException)
          isStoreRecoverable = true;
        }
      else
        {
        exMsg = essMessages().exmRtsOpenErr(e);
        }
  
      if (isStoreRecoverable)
        throw new EssStoreAccessRecoverableException(e);
      else
        throw new EssCoreException(exMsg, e);
      }
    
    if (logEnterExit)
      tracer.exiting(TRC_CLASS_NAME,methodName);

    return rsh;
    }

  /**
   * Returns a handle to a persistable (i.e. JDBC) connection
   * to this runtime service store.
   * Handles retrieved via this method should be closed with an invocation
   * of {@link #close(RuntimeServiceHandle, boolean)}.
   * @return A handle to a persistable connection to the configured store.
   * @throws RuntimeServiceException if the handle can't be obtained.
   */
  public RuntimeServiceHandle open()
    throws RuntimeServiceException
    {
    return getRuntimeCore().open();
    }

  /**
   * Closes the specified runtime service handle, rolling back if requested.
   * @param rsh A handle on the runtime service store.
   * @param rollback <code>true</code> to roll back before closing.
   * @throws EssCoreException if there is trouble closing the connection.
   */
  public void close(
    RuntimeServiceHandle rsh,
    boolean rollback)
    throws EssCoreException
    {
    close(rsh, rollback, true);
    }

  /**
   * Closes the specified runtime service handle, rolling back if requested.
   * @param rsh A handle on the runtime service store.
   * @param rollback <code>true</code> to roll back before closing.
   * @param logErrors <code>true</code> to log a warning when closing fails.
   * @throws EssCoreException if there is trouble closing the connection.
   */
  public void close(
    RuntimeServiceHandle rsh,
    boolean              rollback,
    boolean              logErrors)
    throws EssCoreException
    {
    final String methodName = "close";
    EssTracer tracer = essTracer();
    final boolean logEnterExit = false;

    if (logEnterExit)
      tracer.entering(TRC_CLASS_NAME, methodName, rollback);

    // A null handle is ignored, so callers may close without checking whether the open worked.
    if (null != rsh)
      {
      try
        {
        getRuntimeCore().close(rsh, rollback);
        }
      catch (RuntimeStoreAccessRecoverableException e)
        {
        if (tracer.isLoggable(Level.FINE))
          tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Error closing runtime handle.", e);

        // logErrors only controls the warning; the exception is thrown either way.
        if (logErrors)
          essMessages().warningRtsClose(e);

        String exMsg = "Failed to close runtime service handle.";

        throw new EssStoreAccessRecoverableException(exMsg, e);
        }
      catch (Throwable e)
        {
        if (tracer.isLoggable(Level.FINE))
          tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "Error closing runtime handle.", e);

        if (logErrors)
          essMessages().warningRtsClose(e);

        String exMsg = "Failed to close runtime service handle.";

        throw new EssCoreException(exMsg, e);
        }
      }

    if (logEnterExit)
      tracer.exiting(TRC_CLASS_NAME, methodName);
    }

  /**
   * Flags the specified runtime service handle as rollback-only.
   * @param rsh The handle to set rollback-only.
   */
  public void setRollbackOnly(
    RuntimeServiceHandle rsh
    )
    {
    RtUtil.setRollbackOnly(rsh);
    }

  //----------------------------------------------------------------
  // Internal public accessor methods
  //----------------------------------------------------------------
  
  /**
   * Gets the runtime core engine object.
   * @return The runtime implementation.
   */
  public RuntimeCore getRuntimeCore()
    { return m_runtimeCore; }

  // Manager accessors
  
  public WorkUnitManager getWorkUnitManager()
    {
    if (m_workUnitMgr == null)
      m_workUnitMgr = new WorkUnitManager(m_runtimeStoreInfo);
    return m_workUnitMgr;
    }

  public EventStoreManager getEventStoreManager()
    { 
    if (m_eventStoreMgr == null)
      m_eventStoreMgr = new EventStoreManager(m_runtimeStoreInfo);
    return m_eventStoreMgr;
    }

  public CommandStoreManager getCommandStoreManager()
    { 
    if (m_commandStoreMgr == null)
      m_commandStoreMgr = new CommandStoreManager(m_runtimeStoreInfo);
    return m_commandStoreMgr;
    }

  public WaitQueueManager getWaitQueueManager()
    { 
    if (m_waitQueueMgr == null)
      m_waitQueueMgr = new WaitQueueManager(m_runtimeStoreInfo);
    return m_waitQueueMgr;
    }

  public WorkAssignmentManager getWorkAssignmentManager()
    { 
    if (m_workAssignmentMgr == null)
      m_workAssignmentMgr = new WorkAssignmentManager(m_runtimeStoreInfo);
    return m_workAssignmentMgr;
    }

  public InstanceCoordinationManager getInstanceCoordinationManager()
    { 
    if (m_instanceCoordMgr == null)
      m_instanceCoordMgr = new InstanceCoordinationManager(m_runtimeStoreInfo);
    return m_instanceCoordMgr;
    }
  
  public DeletionManager getDeletionManager()
    { 
    if (m_deletionMgr == null)
      m_deletionMgr = new DeletionManager(m_runtimeStoreInfo);
    return m_deletionMgr;
    }

  public IncompatibilityManager getIncompatibilityManager()
    { 
    if (m_incompatibilityMgr == null)
      m_incompatibilityMgr = new IncompatibilityManager(m_runtimeStoreInfo);
    return m_incompatibilityMgr;
    }
  
  public RequestAttributeManager getRequestAttributeManager()
    {
    if (m_requestAttrMgr == null)
      m_requestAttrMgr = new RequestAttributeManager(m_runtimeStoreInfo);
    return m_requestAttrMgr;
    }
  
  public SqlJobManager getSqlJobManager()
    {
    if (m_sqlJobMgr == null)
      m_sqlJobMgr = new SqlJobManager(m_runtimeStoreInfo);
    return m_sqlJobMgr;
    }

  /**
   * Gets the ESS config manager, creating it on first use.
   * 
   * @return Returns the EssConfigManager.
   */
  public EssConfigManager getEssConfigManager()
    {
    if (m_essConfigManager == null)
      m_essConfigManager = new EssConfigManager(m_runtimeStoreInfo);
    return m_essConfigManager;
    }
  
  public ContentManager getContentManager()
    {
    if (m_contentMgr == null)
      m_contentMgr = new ContentManager(m_runtimeStoreInfo);
    return m_contentMgr;
    }

  public MetadataChangeManager getMetaChangeMgr()
    {
    if (m_metaChangeMgr == null)
      m_metaChangeMgr = new MetadataChangeManager(m_runtimeStoreInfo);
    return m_metaChangeMgr;
    }
  
  public EssServerConfigManager getEssServerConfigManager()
    {
    if (m_serverConfigMgr == null)
      m_serverConfigMgr = new EssServerConfigManager(m_runtimeStoreInfo);
    return m_serverConfigMgr;
    }

  public EssConfigFacade getEssConfigFacade(RuntimeServiceContext rsContext, String application)
  throws EssCoreException
  {
  return getEssConfigFacade(rsContext, application, null);
  }
  
  /**
   * A null context becomes the internal context and a null process group becomes the container's,
   * so both are always set when passed on.
   */
  public EssConfigFacade getEssConfigFacade(RuntimeServiceContext rsContext, String application, String processGroup)
  throws EssCoreException
  {
  if (null == rsContext)
    rsContext = RuntimeServiceContextFactory.getInstance().getInternalContext();

  if (null == processGroup)
    processGroup = getContainerInfo().getProcessGroup();

  return EssConfigFacadeImpl.getEssConfigFacade(this, rsContext, application, processGroup);
  }

  public EssConfigReadWriteFacade getEssConfigReadWriteFacade(RuntimeServiceContext rsContext, String application)
  throws EssCoreException
  {
  return getEssConfigReadWriteFacade(rsContext, application, null);
  }
  
  /**
   * Same defaulting as getEssConfigFacade, but returns the read-write facade.
   */
  public EssConfigReadWriteFacade getEssConfigReadWriteFacade(RuntimeServiceContext rsContext, String application, String processGroup)
    throws EssCoreException
    {
    if (null == rsContext)
      rsContext = RuntimeServiceContextFactory.getInstance().getInternalContext();
  
    if (null == processGroup)
      processGroup = getContainerInfo().getProcessGroup();
  
    return EssConfigReadWriteFacadeImpl.getEssConfigReadWriteFacade(this, rsContext, application, processGroup);
    }
  
  public RuntimeStoreInfo getRuntimeStoreInfo()
    {
    return m_runtimeStoreInfo;
    }
  
  /**
   * Gets the instance quiesce persistence manager.
   * 
   * @return Returns the instance quiesce persistence manager.
   */
  public InstanceQuiescePersistenceManager getInstanceQuiescePersistenceManager()
    {
    if (m_instanceQuiesceMgr == null)
      m_instanceQuiesceMgr = new InstanceQuiescePersistenceManager(m_runtimeStoreInfo);
    return m_instanceQuiesceMgr;
    }

  public EssMessages essMessages()
    {
    return m_messages;
    }

  //----------------------------------------------------------------
  // Private methods
  //----------------------------------------------------------------

  private EssTracer essTracer()
    {
    return m_tracer;
    }

  //----------------------------------------------------------------
  // Private data
  //----------------------------------------------------------------

  private static final String TRC_CLASS_NAME  = RuntimeStore.class.getName();
  private static final String TRC_LOGGER_NAME = RuntimeStore.class.getName();

  private EssMessages           m_messages              = null;
  private EssTracer             m_tracer                = null;
  private RuntimeCore           m_runtimeCore           = null;
  private WorkUnitManager       m_workUnitMgr           = null;
  private CommandStoreManager   m_commandStoreMgr       = null;
  private EventStoreManager     m_eventStoreMgr         = null;
  private WaitQueueManager      m_waitQueueMgr          = null;
  private WorkAssignmentManager m_workAssignmentMgr     = null;
  private InstanceCoordinationManager m_instanceCoordMgr= null;
  private InstanceQuiescePersistenceManager m_instanceQuiesceMgr= null;
  private DeletionManager       m_deletionMgr           = null;
  private IncompatibilityManager m_incompatibilityMgr   = null;
  private EssConfigManager      m_essConfigManager      = null;
  private ContentManager        m_contentMgr            = null;
  private MetadataChangeManager m_metaChangeMgr         = null;
  private RequestAttributeManager m_requestAttrMgr      = null;
  private SqlJobManager         m_sqlJobMgr             = null;
  private EssServerConfigManager m_serverConfigMgr      = null;
  private RuntimeStoreInfo m_runtimeStoreInfo           = null;
  }
