package oracle.as.scheduler.runtime;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.core.CancelEvent;
import oracle.as.scheduler.core.CcwEvent;
import oracle.as.scheduler.core.DeleteProcessGroupEvent;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssNotCheckedOutException;
import oracle.as.scheduler.core.EssStoreLockException;
import oracle.as.scheduler.core.ExecutionEvent;
import oracle.as.scheduler.core.PostExecutionEvent;
import oracle.as.scheduler.core.RecoverKillEvent;
import oracle.as.scheduler.core.SqlFragment;
import oracle.as.scheduler.core.UnblockEvent;
import oracle.as.scheduler.core.UpdateEvent;
import oracle.as.scheduler.core.WAMNotificationEvent;
import oracle.as.scheduler.core.WorkUnit;
import oracle.as.scheduler.core.WsmPolicyUpdateEvent;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.DiagnosticWorkUnitInfo;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsWorkUnitManager;
import oracle.as.scheduler.runtime.jdbc.RtsWorkUnitManager.RtsWorkField;

/**
 ****************************************************************************
 * WorkUnitManager is a high level interface to manage the creation and
 *     processing of the basic work units within the RequestManagement system.
 *     For a work unit, the core concern is maintaining consistency, 
 *     especially in work stages.
 ****************************************************************************
 */
public class WorkUnitManager extends RtBase
{
  /* Static constant fields */
  private static final String TRC_LOGGER_NAME=WorkUnitManager.class.getName();
  
  
  /** Enumeration of acceptable WorkUnit fields
   ***************************************************************************
   */
  public static enum WorkFields
  {
    WORK_ID(RtsWorkField.WorkId), WORK_TYPE(RtsWorkField.WorkType),
    WORK_STAGE(RtsWorkField.WorkStage), REQUEST_ID(RtsWorkField.RequestId),
    CURRENT_INSTANCE(RtsWorkField.CurrentInstance),
    PROCESS_GROUP(RtsWorkField.ProcessGroup),
    ISOLATION_GROUP(RtsWorkField.IsolationGroup),
    PRIORITY(RtsWorkField.Priority), ESS_PRIORITY(RtsWorkField.EssPriority),
    ENQUEUE_TIME(RtsWorkField.EnqueueTime),
    APPLICATION(RtsWorkField.Application), PRODUCT(RtsWorkField.Product),
    USERNAME(RtsWorkField.UserName),
    REQUEST_CATEGORY(RtsWorkField.RequestCategory),
    JOB_DEFINITION(RtsWorkField.JobDefinition),
    ENTERPRISE_ID(RtsWorkField.EnterpriseId),
    REQUESTED_PROCESSOR(RtsWorkField.RequestedProcessor),
    RESULT_VALUE(RtsWorkField.ResultValue),
    RESULT_MESSAGE(RtsWorkField.ResultMessage),
    UPDATE_PAYLOAD(RtsWorkField.UpdatePayload),
    TARGET_SERVER(RtsWorkField.TargetServer),
    THROTTLE_TYPE(RtsWorkField.ThrottleType),
    DEFER_COUNT(RtsWorkField.DeferCount),
    PREVIOUS_INSTANCE(RtsWorkField.PreviousInstance),
    EXECUTION_ATTEMPT(RtsWorkField.ExecutionAttempt),
    LOGICAL_CLUSTER(RtsWorkField.LogicalCluster),
    /**
     * RESULT_DETAILS maps to the same store field as UPDATE_PAYLOAD, so both constants read and
     * write one column. Code that sets both will have the later write win.
     */
    RESULT_DETAILS(RtsWorkField.UpdatePayload),
    STORE_VERSION(RtsWorkField.StoreVersion),
    MIN_VERSION(RtsWorkField.MinVersion),
    STATUS(RtsWorkField.Status);
    
    
    private RtsWorkField m_field;
    
    /**
     * Each constant wraps one store field, and fieldName returns that field's aliased database
     * column name for use in queries.
     */
    private WorkFields(RtsWorkField field)
    { m_field=field;
    }
    
    
    /* Accessor Methods */
    public String fieldName()
    { return m_field.aliasedDbField();
    }
    
    public RtsWorkField getField()
    { return m_field;
    }
    
  }
  
   
  /** Enumeration of different ways of handling work involved in management
      scenarios that affect the low level filters used to list work.
   ***************************************************************************
   */  
  public static enum FilterHint
  {
    /**
     * This hint is handed to getWork and changes the low-level filter used for the starvation
     * worker.
     */
    StarvationWorker,
    
    /**
     * This hint is handed to getWork and changes the low-level filter when listing work for
     * undeployed applications.
     */
    UndeployedApps,
    
    /**
     * This hint is handed to getWork and changes the low-level filter during pre-quiesce.
     */
    PreQuiesce
  }
  
  
  /* Member fields */
  private transient RtsWorkUnitManager  m_rtsWorkMgr;

  
  
  /*************************************************************************
   * WorkUnitManager constructor with runtime store information.
   *
   * @param runtimeStoreInfo the runtime store info for this component
   *************************************************************************
   */
  public WorkUnitManager(RuntimeStoreInfo runtimeStoreInfo)
  {
    // The base class is set up with the store info first, because getInstanceId and essMessages,
    // used by the methods below, come from it.
    super(runtimeStoreInfo);
    
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    // The tracer is named after this class, so trace output from work operations is grouped under
    // that logger.
    super.useTracer(tracer);
    
    // The store manager is built from this component's messages, container info and processing
    // version, so all work written through it carries that version context.
    m_rtsWorkMgr = JdbcStoreFactory.getInstance()
                      .getRtsWorkUnitManager(
                              runtimeStoreInfo.getEssMessages(),
                              runtimeStoreInfo.getContainerInfo(),
                              runtimeStoreInfo.getCurrentProcessingVersion());
  }

  
  
  /*************************************************************************
   * Publish a work unit for a request submitted to this WAS instance for
   *   execution.
   *
   * @param rsh            Runtime Service Handle on connection to store
   * @param execEvent      ExecutionEvent being published
   * @param execStage      the execution stage
   * @return the work id that was generated
   *
   * @  ExistingEntityException if the request has already been submitted
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishExecutionEvent(RuntimeServiceHandle rsh, 
                  ExecutionEvent execEvent,
                  ExecutionEvent.ExecutionStage execStage) 
          throws EssCoreException
  { 
    // adjustWork must run before the insert so that the requested-processor rule is applied to the
    // row actually stored.
    adjustWork(execEvent);
    return m_rtsWorkMgr.insertExecutionEvent(rsh, execEvent, execStage);
  }
  
  
  /*************************************************************************
   * Publish a work unit for a request submitted to this WAS instance for
   *   execution.
   *
   * @param rsh            Runtime Service Handle on connection to store
   * @param request        the request entity
   * @param targetInstance the target instance (null for default)
   * @param execStage      the execution stage
   * @return the work id that was generated
   *
   * @  ExistingEntityException if the request has already been submitted
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishExecutionEvent(RuntimeServiceHandle rsh, 
                  Request request, String targetInstance,
                  ExecutionEvent.ExecutionStage execStage) 
          throws EssCoreException
  { 
    // Construct an execution event for the request                             
    ExecutionEvent execEvent=setupExecutionEvent(request, targetInstance);
    
    return publishExecutionEvent(rsh, execEvent, execStage);
  }
  
  
  /*************************************************************************
   * Publish a work unit for a request submitted to this WAS instance for
   *   execution.
   *
   * @param rsh            Runtime Service Handle on connection to store
   * @param request        the request entity
   * @param targetInstance the target instance (null for default)
   * @return the work id that was generated
   *
   * @  ExistingEntityException if the request has already been submitted
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishExecutionEvent(RuntimeServiceHandle rsh, 
                  Request request, String targetInstance) 
          throws EssCoreException
  { 
    // PREPROCESS is the default stage when no stage is given.
    return publishExecutionEvent
                      (rsh,request,targetInstance,ExecutionEvent.ExecutionStage.PREPROCESS);
  }
  
  
  public String publishExecutionEventPreQuiesceSkip
                  (RuntimeServiceHandle rsh, 
                      Request request, String targetInstance,
                      ExecutionEvent.ExecutionStage execStage) throws EssCoreException
  { 
    // Construct an execution event for the request                             
    ExecutionEvent execEvent=setupExecutionEvent(request, targetInstance);
    // The status is set after the event is built and before it is published, so the store entry is
    // created already marked as skipped for pre-quiesce rather than changed later.
    execEvent.set(WorkUnit.WorkInfo.STATUS, 
                        RtsWorkUnitManager.WorkStatus.PreQuiesceSkip);
    
    return publishExecutionEvent(rsh, execEvent, execStage);
  }
  

  /*************************************************************************
   * Publish a finalization work unit to inform the processor group about
   *   completion of execution of the specified request.
   *
   * @param rsh            Runtime Service Handle on connection to store
   * @param request        the request entity
   * @param resultCode     the result code of the execution
   * @param resultMessage  the result message from the execution
   * @param targetInstance the target instance (null for default)
   * @return the work id that was generated
   *
   * @  ExistingEntityException if a work unit for the request exists
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishFinalizationEvent(RuntimeServiceHandle rsh, 
                    Request request, AsyncStatus resultCode, 
                    String resultMessage, String targetInstance) throws EssCoreException
  { 
    // Construct an execution event for the request
    ExecutionEvent execEvent=setupExecutionEvent(request, targetInstance);
    
    // The work type, result fields and priority are set after the event is built, so they override
    // anything copied from the request.
    execEvent.set(WorkUnit.WorkInfo.WORK_TYPE, WorkUnit.WorkType.FINALIZE);
    execEvent.set(WorkUnit.WorkInfo.RESULT_VALUE, resultCode);
    execEvent.set(WorkUnit.WorkInfo.RESULT_MESSAGE, resultMessage);
    
    // Surface the finalization event with ESS priority 9
    execEvent.set(WorkUnit.WorkInfo.ESS_PRIORITY, 9);
    
    // Call our internal insert work method
    return publishExecutionEvent
                (rsh, execEvent, ExecutionEvent.ExecutionStage.FINALIZE);
  }
  
  
  /*************************************************************************
   * Publish a work unit for a request updated in this WAS instance.
   *
   * @param rsh            Runtime Service Handle on connection to store
   * @param waEvent        the update work event for the request
   * @param updateStage    the update stage indicator
   * @return the work id that was generated
   *
   * @  ExistingEntityException if a work unit for the request exists
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishUpdateEvent(RuntimeServiceHandle rsh, 
               UpdateEvent waEvent, UpdateEvent.UpdateStage updateStage)
          throws EssCoreException
  {
    adjustWork(waEvent);
    return m_rtsWorkMgr.insertUpdateEvent(rsh, waEvent, updateStage);    
  }
  
  
  /*************************************************************************
   * Publish a post execution event, posting results to the queue for the 
   *   execution manager.
   *
   * @param  rsh               Runtime service handle
   * @param  event             The post execution event to be posted
   *
   * @return the work id that was generated
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @throws  ExistingEntityException if the request has been canceled
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishPostExecutionEvent
                  (RuntimeServiceHandle rsh, PostExecutionEvent event) throws EssCoreException
  {
    // Modify the requested processor field to ensure that we always publish
    //   to the execution manager.
    event.set(WorkUnit.WorkInfo.REQUESTED_PROCESSOR, null);
    
    // The requested processor was cleared above, so this event is never routed to a particular
    // processor. adjustWork is not called here because that clearing already covers its effect.
    return m_rtsWorkMgr.insertPostExecutionEvent(rsh, event, null);    
  }
                        
  
  /*************************************************************************
   * Publish a post execution event, posting results to the queue for the 
   *   execution manager.
   *
   * @param  rsh               Runtime service handle
   * @param  request           The request to be posted
   *
   * @return the work id that was generated
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @throws  ExistingEntityException if the request has been canceled
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishPostExecutionEvent
                  (RuntimeServiceHandle rsh, Request request) throws EssCoreException
  { 
    // The event only wraps the request, and the overload below clears its requested processor
    // before inserting.
    PostExecutionEvent postExecEvent = setupPostExecutionEvent(request);
    return publishPostExecutionEvent(rsh, postExecEvent);
  }
  
  
  /*************************************************************************
   * Publish a work unit for a request canceled in this WAS instance.
   *
   * @param rsh         Runtime service handle
   * @param cancelEvent the cancel event to be posted
   *
   * @return the work id that was generated
   *
   * @  ExistingEntityException if an identical work unit already exists for 
   *           the request.
   * @  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishCancelEvent
                      (RuntimeServiceHandle rsh, CancelEvent cancelEvent) 
                            throws EssCoreException 
  { 
    adjustWork(cancelEvent);
    return m_rtsWorkMgr.insertCancelEvent(rsh, cancelEvent);
  }

  
  /*************************************************************************
   * Publish a recover kill work unit for the specified request on the
   *   specified target instance.
   *
   * @param rsh               Runtime service handle
   * @param request           the request being killed
   * @param targetInstance    the current target instance for the work
   *
   * @return the work id that was generated
   *
   * @  ExistingEntityException if an identical work unit already exists for 
   *           the request.
   * @  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishRecoverKillEvent(RuntimeServiceHandle rsh,
                                               Request request, String targetInstance)
                                  throws EssCoreException 
  { 
    RecoverKillEvent event = new RecoverKillEvent(request);
    // The target instance is set before adjustWork so that its presence clears the requested
    // processor.
    event.set(WorkUnit.WorkInfo.TARGET_INSTANCE, targetInstance);
    adjustWork(event);
    
    return m_rtsWorkMgr.insertRecoverKillEvent(rsh, event);
  }
  
  
  /*************************************************************************
   * Publish a work unit to be processed by a WAM in a WAM process.
   *
   * @param rsh              Runtime service handle
   * @param event            WAM notification event
   * @param targetProcessGroup  Process group for targeted instance (if any)
   * @param targetServer        Target server for the work (if any)
   *
   * @return the work id that was generated
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishWAMNotificationEvent(RuntimeServiceHandle rsh,
                    WAMNotificationEvent event,
                    String targetProcessGroup, String targetServer)
                                  throws EssCoreException 
  {
    // Explicitly set the target process group and the target server.
    event.set(WorkUnit.WorkInfo.PROCESS_GROUP, targetProcessGroup);
    // A null targetServer leaves TARGET_INSTANCE null, and adjustWork then keeps any requested
    // processor on the event.
    event.set(WorkUnit.WorkInfo.TARGET_INSTANCE, targetServer);
    
    // Set the isolation group on the event
    event.set(WorkUnit.WorkInfo.ISOLATION_GROUP, getIsolationGroup());
    
    // This runs after the explicit target is set, so a supplied server overrides the requested
    // processor.
    adjustWork(event);
    return m_rtsWorkMgr.insertWAMNotificationWork(rsh, event);
  }
  
  
  /*************************************************************************
   * Publish the delete process group work unit for the specified
   *   process group.
   *
   * @param rsh               Runtime service handle
   * @param workInfo          Name/value pairs for the work unit
   * @param processGroup      The process group whose entries are to be
   *                            deleted.
   * 
   * @return the work id generated for the work event.
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishDeleteProcessGroupEvent(RuntimeServiceHandle rsh,
                                     Map<WorkUnit.WorkInfo, Object> workInfo,
                                     String processGroup) throws EssCoreException
  {
    // The event is inserted without adjustWork, so no requested-processor clearing is done here.
    DeleteProcessGroupEvent event = new DeleteProcessGroupEvent(workInfo, processGroup);
    return m_rtsWorkMgr.insertDeleteProcessGroupWork(rsh, event);
  }
  
  
  /*************************************************************************
   * Publish an unblock work unit for the specified request.
   *
   * @param rsh               Runtime service handle
   * @param request           the request being unblocked
   * 
   * @return the work id generated for the work event.
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishUnblockEvent(RuntimeServiceHandle rsh, Request request)
            throws EssCoreException
  {
    // This event is also inserted without adjustWork.
    UnblockEvent event = new UnblockEvent(request);
    return m_rtsWorkMgr.insertUnblockEvent(rsh, event);
  }
  
  
  /*************************************************************************
   * Publish the unique work unit indicating a WSM policy update.
   *
   * @param rsh               Runtime service handle
   * @param workUnit          the WSM policy update work unit
   * 
   * @return the work id generated for the work event.
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */
  public String publishWsmPolicyUpdateEvent(RuntimeServiceHandle rsh,
                                                      WsmPolicyUpdateEvent workUnit)
          throws EssCoreException
  { return m_rtsWorkMgr.insertWsmPolicyUpdateEvent(rsh, workUnit);
  }
  
  
  /*************************************************************************
   * Publish a CCW work unit
   *
   * @param rsh               Runtime service handle
   * @param key               key for the CCW work event
   * 
   * @return the work id that was generated
   *
   * @throws  EssStoreLockException if the store is currently locked
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public String publishCcwEvent(RuntimeServiceHandle rsh, String key)
          throws EssCoreException
  { 
    // The key alone identifies this CCW event, and no request is involved.
    CcwEvent event = new CcwEvent(key);
    return m_rtsWorkMgr.insertCcwEvent(rsh, event);
  }
  
  
  /*************************************************************************
   * Remove a work unit from the system.
   *
   * @param rsh              Runtime service handle
   * @param work             WorkUnit object for work::requestId/workId key
   *
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @throws  EssStoreVersionException if the store version is incompatible
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void removeWorkUnit
                  (RuntimeServiceHandle rsh, WorkUnit work) throws EssCoreException
  { 
    // The current instance id goes with the call so that only work checked out to this instance is
    // removed.
    m_rtsWorkMgr.removeWorkUnit(rsh, work, getInstanceId());
  }
  
  
  /*************************************************************************
   * Remove a work unit from the system.
   *
   * @param rsh              Runtime service handle
   * @param workId           the work id
   * @param requestId        the request id
   *
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @throws  EssStoreVersionException if the store version is incompatible
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void removeWorkUnit
                  (RuntimeServiceHandle rsh, String workId, long requestId) 
                          throws EssCoreException
  { 
    // The request id is boxed so the store API can also take a null request id.
    m_rtsWorkMgr.removeWorkUnit(rsh, workId, Long.valueOf(requestId), 
                                      getInstanceId());                                               
  }
  
  
  /*************************************************************************
   * Remove a work unit from the system.
   *
   * @param rsh              Runtime service handle
   * @param workId           the work id
   *
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @throws  EssStoreVersionException if the store version is incompatible
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void removeWorkUnit(RuntimeServiceHandle rsh, String workId)
                  throws EssCoreException
  { 
    // A null request id means the work unit is found by work id alone.
    m_rtsWorkMgr.removeWorkUnit(rsh, workId, null, getInstanceId());                                               
  }
  
  
  /*************************************************************************
   * Remove all work units from the system for the specified request.
   *
   * @param rsh              Runtime service handle
   * @param requestId        the request id
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @throws  EssStoreVersionException if the store version is incompatible
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void removeWorkUnitsForRequest(RuntimeServiceHandle rsh, long requestId)
                  throws EssCoreException
  { 
    // A null work type set is passed on to remove every work unit of the request, whatever its
    // type.
    removeWorkUnits(rsh, requestId, (EnumSet<WorkUnit.WorkType>)null);
  }
  
  
  /*************************************************************************
   * Remove work units from the system for the specified request & work type.
   *
   * @param rsh               Runtime service handle
   * @param requestId         the request id
   * @param workType          the work type to be removed
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @throws  EssStoreVersionException if the store version is incompatible
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void removeWorkUnits(RuntimeServiceHandle rsh, long requestId,
                                          WorkUnit.WorkType workType)
                  throws EssCoreException
  { 
    // EnumSet.of throws NullPointerException on a null work type, so callers wanting all types
    // must use removeWorkUnitsForRequest.
    removeWorkUnits(rsh, requestId, EnumSet.of(workType));
  }
  
  
  /*************************************************************************
   * Remove work units from the system for the specified request & work types.
   *
   * @param rsh               Runtime service handle
   * @param requestId         the request id
   * @param workTypes         set of work types to be removed
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @throws  EssStoreVersionException if the store version is incompatible
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void removeWorkUnits(RuntimeServiceHandle rsh, long requestId,
                          EnumSet<WorkUnit.WorkType> workTypes)
                  throws EssCoreException
  { 
    m_rtsWorkMgr.removeWorkUnits(rsh, requestId, workTypes);
  }
  
  
  /*************************************************************************
   * Checkin a work unit.
   * Calling this method indicates that the current instance is finished
   *   processing the work item.
   *
   * @param rsh               Runtime service handle
   * @param work             WorkUnit object for work::requestId/workId key
   * 
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void checkInWork(RuntimeServiceHandle rsh, WorkUnit work) 
                  throws EssCoreException
  { 
    // The instance id limits check-in to work this instance has checked out.
    m_rtsWorkMgr.checkInWork(rsh, work, getInstanceId());
  }
  
  
  /*************************************************************************
   * Checkin a work unit using the work and request ids.
   * Calling this method indicates that the current instance is finished
   *   processing the work item.
   *
   * @param rsh              Runtime service handle
   * @param workId           the work id
   * @param requestId        the request id
   * 
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void checkInWork(RuntimeServiceHandle rsh, String workId, 
                          long requestId) 
                  throws EssNotCheckedOutException, EssCoreException
  { 
    m_rtsWorkMgr.checkInWork(rsh, workId, Long.valueOf(requestId), 
                                  getInstanceId());                                               
  }
  
  
  /*************************************************************************
   * Checkin a work unit using just the work id.
   * Calling this method indicates that the current instance is finished
   *   processing the work item.
   *
   * @param rsh              Runtime service handle
   * @param workId           the work id
   * 
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void checkInWork(RuntimeServiceHandle rsh, String workId) 
                  throws EssNotCheckedOutException, EssCoreException
  { 
    // A null request id means the work unit is found by work id alone.
    m_rtsWorkMgr.checkInWork(rsh, workId, null, getInstanceId());                                               
  }
 
  
  /*************************************************************************
   * Checkin a work unit using the work and request ids and a throttle type.
   *   Calling this method provides a hint to the system to not give
   *   execution priority to the specified work for some time, i.e.
   *   the work should be considered for processing at a later time
   *   (possibly to another instance in the system).
   *
   * @param rsh              Runtime service handle
   * @param workId           the work id
   * @param requestId        the request id for this work
   * @param throttleType     type of throttling to apply
   * 
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void checkInWorkThrottle(RuntimeServiceHandle rsh, 
                                        String workId, long requestId, 
                                        WorkUnit.ThrottleType throttleType)
                    throws EssNotCheckedOutException, EssCoreException
  { 
    // Throttle check-in, like the other check-ins, needs the work to be checked out to this
    // instance.
    m_rtsWorkMgr.checkInWorkThrottle(rsh, workId, requestId, 
                                              throttleType, getInstanceId());                                               
  }
 

  /*************************************************************************
   * Checkin a work unit using the work and request ids in a PRE_QUIESCE state.
   *
   * @param rsh              Runtime service handle
   * @param workId           the work id
   * @param requestId        the request id for this work
   * 
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void checkInWorkPreQuiesce(RuntimeServiceHandle rsh, 
                                        String workId, long requestId)
                    throws EssNotCheckedOutException, EssCoreException
  { 
    // The current instance id is passed for the same ownership check as the other check-ins.
    m_rtsWorkMgr.checkInWorkPreQuiesce(rsh, workId, requestId, getInstanceId());                                               
  }

  
  /*************************************************************************
   * Checkin a work unit using the work and request ids and a boolean 
   *   indicator to indicate if we need to defer execution. 
   *   Calling this method provides a hint to the system to not give
   *   execution priority to the specified work for some time, i.e.
   *   the work should be considered for processing at a later time
   *   (possibly to another instance in the system).
   *
   * @param rsh              Runtime service handle
   * @param workId           the work id
   * @param requestId        the request id for this work
   * @param canDisableWork   boolean indicator if this work unit can be disabled
   * 
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void checkInWorkDefer(RuntimeServiceHandle rsh, 
                                        String workId, long requestId, 
                                        boolean canDisableWork)
                    throws EssNotCheckedOutException, EssCoreException
  { 
    // A null delay, unlike the overloads taking delaySecs, leaves the deferral delay to the store.
    m_rtsWorkMgr.checkInWorkDefer(rsh, workId, requestId,
                                         getInstanceId(), null, canDisableWork);                                               
  }
  

  /*************************************************************************
   * Checkin a work unit using the work id and a boolean 
   *   indicator to indicate if we need to defer execution. 
   *   Calling this method provides a hint to the system to not give
   *   execution priority to the specified work for some time, i.e.
   *   the work should be considered for processing at a later time
   *   (possibly to another instance in the system).
   *
   * @param rsh                 Runtime service handle
   * @param workId              the work id
   * @param canDisableWork      boolean indicator if this work unit can be disabled
   * 
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void checkInWorkDefer(RuntimeServiceHandle rsh, String workId, 
                                        boolean canDisableWork)
                    throws EssNotCheckedOutException, EssCoreException
  { 
    // The null delay lets the store choose the deferral delay. The null request id means the unit
    // is found by work id only.
    m_rtsWorkMgr.checkInWorkDefer(rsh, workId, null,
                                      getInstanceId(), null, canDisableWork);                                               
  }
  

  /*************************************************************************
   * Checkin a work unit using the work and request ids and a boolean 
   *   indicator to indicate if we need to defer execution. 
   *   Calling this method provides a hint to the system to not give
   *   execution priority to the specified work for some time, i.e.
   *   the work should be considered for processing at a later time
   *   (possibly to another instance in the system).
   *
   * @param rsh              Runtime service handle
   * @param workId           the work id
   * @param requestId        the request id for this work
   * @param canDisableWork   boolean indicator if this work unit can be disabled
   * @param delaySecs        seconds of delay for deferral
   * 
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void checkInWorkDefer(RuntimeServiceHandle rsh, 
                                        String workId, long requestId, 
                                        boolean canDisableWork,
                                        int delaySecs)
                    throws EssNotCheckedOutException, EssCoreException
  { 
    m_rtsWorkMgr.checkInWorkDefer(rsh, workId, requestId,
                  getInstanceId(), delaySecs, canDisableWork);                                               
  }
  

  /*************************************************************************
   * Checkin a work unit using the work id and a boolean 
   *   indicator to indicate if we need to defer execution. 
   *   Calling this method provides a hint to the system to not give
   *   execution priority to the specified work for some time, i.e.
   *   the work should be considered for processing at a later time
   *   (possibly to another instance in the system).
   *
   * @param rsh                 Runtime service handle
   * @param workId              the work id
   * @param canDisableWork      boolean indicator if this work unit can be disabled
   * @param delaySecs           seconds of delay for deferral
   * 
   * @throws  EssNotCheckedOutException if the work is not checked out by
   *            this instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void checkInWorkDefer(RuntimeServiceHandle rsh, String workId, 
                                        boolean canDisableWork,
                                        int delaySecs)
                    throws EssNotCheckedOutException, EssCoreException
  { 
    m_rtsWorkMgr.checkInWorkDefer(rsh, workId, null,
                                      getInstanceId(), delaySecs, canDisableWork);                                               
  }
  
  
  /*************************************************************************
   * Checkout the specified work unit from the queue.
   *  
   * @param  rsh               Runtime service handle
   * @param  workId            the work id
   * 
   * @return the checked out work unit.         
   *  
   * @throws  EssStoreLockException if the store is currently locked
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public WorkUnit checkOutWork(RuntimeServiceHandle rsh, String workId)
                                                  throws EssCoreException
  { return m_rtsWorkMgr.checkOutWork(rsh, workId, null);
  }
  
  
  /*************************************************************************
   * Get work unit
   *
   * @param rsh              Runtime service handle
   * @param baseWhereClause  The base where clause for for all work types
   * @param workTypes        array of work types to be processed
   * @param filterHints      Optional filter hints & the info associated with
   *                           the particular filter hint.
   *
   * @return the retrieved work unit, whose work type is one of the
   *           specified work types.
   *  
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public WorkUnit getWork(RuntimeServiceHandle rsh,
                                  SqlFragment baseWhereClause,
                                  WorkUnit.WorkType[] workTypes,
                                  HashMap<FilterHint, Object> filterHints)
                                           throws EssCoreException
  { 
    // The filter hints may be null or empty, and are passed to the store unchanged.
    return m_rtsWorkMgr.getWork(rsh, baseWhereClause, workTypes, filterHints);
  }

  
  /*************************************************************************
   * Clear assignment for the work units assigned to the current instance.
   *
   * @param rsh                Runtime service handle
   * @  EssCoreException on runtime errors.
   *************************************************************************
   */
  public void checkInWorkForInstance(RuntimeServiceHandle rsh)
                                          throws EssCoreException
  { 
    // This clears the assignments of this instance only. The overload below can clear another
    // instance's.
    checkInWorkForInstance(rsh, getInstanceId());
  }

                  
  /*************************************************************************
   * Clear assignment for the work units assigned to the specified server.
   *
   * @param rsh                Runtime service handle
   * @param instanceId         ESS instance id
   * @  EssCoreException on runtime errors.
   ***********************************************************************
   */
  public void checkInWorkForInstance(RuntimeServiceHandle rsh, String instanceId)
            throws EssCoreException
  { m_rtsWorkMgr.checkInWorkForInstance(rsh, instanceId);
  }
  
  
  /*************************************************************************
   * Update the priority for any work units matching the specified request id.
   *
   * @param rsh              Runtime service handle
   * @param requestId        the request id
   * @param priority         the new priority value
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void updateWorkPriority(RuntimeServiceHandle rsh, 
                                          long requestId, int priority)
                            throws EssCoreException
  { 
    m_rtsWorkMgr.updateWorkPriority(rsh, requestId, priority);
  }


  /*************************************************************************
   * Update the work stage for the specified work unit.
   *
   * @param rsh               Runtime service handle
   * @param workId            the work id to be updated
   * @param workStage         the new work stage
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void updateWorkStage(RuntimeServiceHandle rsh, 
                                        String workId,
                                        WorkUnit.WorkStage workStage)
                            throws EssCoreException
  { 
    m_rtsWorkMgr.updateWorkStage(rsh, workId, workStage);
  }

  
  /*************************************************************************
   * Update the work request category for any work units with the 
   *   specified request id.  
   *
   * @param rsh               Runtime service handle
   * @param requestId         the request id for this work
   * @param requestCategory    the request category
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void updateWorkRequestCategory(RuntimeServiceHandle rsh, 
                                              long requestId,
                                              String requestCategory)
                            throws EssCoreException
  { 
    m_rtsWorkMgr.updateWorkRequestCategory(rsh, requestId, requestCategory);
  }  
  
  
  /*************************************************************************
   * Update the work logical cluster for any work units with the 
   *   specified request id.  
   *
   * @param rsh               Runtime service handle
   * @param requestId         the request id for this work
   * @param logicalCluster    the logical cluster name to update to
   *
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void updateWorkLogicalCluster(RuntimeServiceHandle rsh, 
                                                  long requestId,
                                                  String logicalCluster)
                            throws EssCoreException
  { 
    m_rtsWorkMgr.updateWorkLogicalCluster(rsh, requestId, logicalCluster);
  }
  

  /*************************************************************************
   * Get request ids for all requests whose work units are checked out by
   *   the current instance.
   *  
   * @param rsh             Runtime service handle
   * 
   * @return the set of request ids describing the checked out requests. 
   *  
   * @throws  EssStoreLockException if the store is currently locked.
   * @throws  EssStoreVersionException if the store version is incompatible
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public Set<Long> getCheckedOutRequestIds(RuntimeServiceHandle rsh)
          throws EssCoreException
  { return m_rtsWorkMgr.getCheckedOutRequestIds(rsh, getInstanceId());
  }
 
  
  /*************************************************************************
   * Undefer a work unit using the specified requestId value.
   *
   * @param rsh              Runtime service handle
   * @param requestId        the request id for this work
   * 
   * @return true if work was undeferred
   * 
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public boolean undeferWork(RuntimeServiceHandle rsh, long requestId)
          throws EssCoreException
  { return m_rtsWorkMgr.undeferWork(rsh, requestId);
  }

  
  /*************************************************************************
   * Undefer the delete process group work unit using the specified 
   *   process group & isolation group.
   *
   * @param rsh               Runtime service handle
   * @param processGroup      process group whose entries are to be deleted
   * @param isolationGroup    isolation group of target instances
   * 
   * @return true if work unit was undeferred
   * 
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public boolean undeferDeleteProcessGroupWork(RuntimeServiceHandle rsh,
                                                        String processGroup,
                                                        String isolationGroup)
          throws EssCoreException
  { 
    return m_rtsWorkMgr.undeferDeleteProcessGroupWork
                                      (rsh, processGroup, isolationGroup);
  }
  

  /*************************************************************************
   * Determine if the specified work unit is checked out to the current 
   *   instance.
   *
   * @param rsh               Runtime service handle
   * @param workId            id of the work unit
   * 
   * @throws  EssStoreLockException if the store is currently locked
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public boolean isWorkCheckedOutToInstance(RuntimeServiceHandle rsh,
                                                     String workId)
                  throws EssCoreException
  { return m_rtsWorkMgr.isWorkCheckedOutToInstance(rsh, workId, getInstanceId());
  }
  
  
  /*************************************************************************
   * Verify if the work unit specified by <code>workId</code> is checked 
   *   out against the current instance.
   * 
   * @param rsh              Runtime service handle
   * @param workId           id of the work unit
   *
   * @throws  EssNotCheckedOutException if work is not actually checked out.
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
    *************************************************************************
    */  
  public void verifyWorkCheckedOutToInstance(RuntimeServiceHandle rsh,
                                                       String workId)
                  throws EssNotCheckedOutException, 
                             EssCoreException
  { 
    // This check and the throw that follows are not atomic, so the checkout can change between
    // this check and any later store call.
    if ( !isWorkCheckedOutToInstance(rsh, workId) )
    { 
      String errMsg = essMessages()
                        .exmRtwuNotCheckedOutErr(workId, getInstanceId());
      throw new EssNotCheckedOutException(errMsg);
    }
  }

  
  /** Replace the specified work entry and checkout the replacement work.
   *   This method will clear out any latent data specified in 
   *   the replacement work.
   * <p>
   *  
   * @param  rsh               Connection to ESS store.
   * @param  workId            The work identifier
   * @param  workUnit          The replacement work unit.
   * 
   * @return the replacement work id
   * 
   * @throws  EssStoreLockException if the store is currently locked
   * @  EssCoreException on other runtime errors.
   **************************************************************************
   */  
  public String replaceAndCheckOutWork(RuntimeServiceHandle rsh, 
                                                          String workId,
                                                          PostExecutionEvent workUnit)
                                                 throws EssCoreException
  { 
    // Only these fields are copied from the replacement event, and the existing row keeps the
    // rest. ESS_PRIORITY is not in the set, so the entry keeps its current priority.
    EnumSet<WorkUnit.WorkInfo> updateFields = 
                    EnumSet.of(WorkUnit.WorkInfo.WORK_TYPE,
                                WorkUnit.WorkInfo.WORK_STAGE,
                                WorkUnit.WorkInfo.RESULT_VALUE,
                                WorkUnit.WorkInfo.RESULT_MESSAGE,
                                WorkUnit.WorkInfo.STORE_VERSION,
                                WorkUnit.WorkInfo.MIN_VERSION);
    
    // The entry is checked out to this instance in the same update, with defer, throttle and
    // payload state cleared, so no stale deferral or throttle carries over to the new stage.
    EnumSet<RtsWorkUnitManager.WorkUpdateAction> actions = 
                    EnumSet.of(RtsWorkUnitManager.WorkUpdateAction.ClearDeferInfo,
                                RtsWorkUnitManager.WorkUpdateAction.UpdateEntryTimes,
                                RtsWorkUnitManager.WorkUpdateAction.SetCheckOutTime,
                                RtsWorkUnitManager.WorkUpdateAction.ClearUpdatePayload,
                                RtsWorkUnitManager.WorkUpdateAction.ClearThrottleInfo );
    
    m_rtsWorkMgr.updateWork(rsh, workId, workUnit, 
                                      updateFields, actions, getInstanceId());
    
    // The update reuses the existing row, so the id returned is always the one passed in and no
    // new work id is made.
    return workId;
  }
  
  
  /** Replace the specified work entry and checkout the replacement work.
   *   This method will clear out any latent data specified in 
   *   the replacement work.
   * <p>
   *  
   * @param  rsh               Connection to ESS store.
   * @param  workId            The work identifier
   * @param  workUnit          The replacement work unit.
   * 
   * @return the replacement work id
   * 
   * @throws  EssStoreLockException if the store is currently locked
   * @  EssCoreException on other runtime errors.
   **************************************************************************
   */  
  public String replaceAndCheckOutWork(RuntimeServiceHandle rsh, 
                                                          String workId,
                                                          ExecutionEvent workUnit)
                                                 throws EssCoreException
  { 
    // Unlike the post execution overload, this field set also carries ESS_PRIORITY, so the
    // replacement's priority reaches the store.
    EnumSet<WorkUnit.WorkInfo> updateFields = 
                    EnumSet.of(WorkUnit.WorkInfo.WORK_TYPE,
                                WorkUnit.WorkInfo.WORK_STAGE,
                                WorkUnit.WorkInfo.RESULT_VALUE,
                                WorkUnit.WorkInfo.RESULT_MESSAGE,
                                WorkUnit.WorkInfo.ESS_PRIORITY,
                                WorkUnit.WorkInfo.STORE_VERSION,
                                WorkUnit.WorkInfo.MIN_VERSION);
    
    // The action set leaves out ClearUpdatePayload, so an existing update payload on the entry
    // survives the replacement. The post execution overload clears it.
    EnumSet<RtsWorkUnitManager.WorkUpdateAction> actions = 
                    EnumSet.of(RtsWorkUnitManager.WorkUpdateAction.ClearDeferInfo,
                                RtsWorkUnitManager.WorkUpdateAction.UpdateEntryTimes,
                                RtsWorkUnitManager.WorkUpdateAction.SetCheckOutTime,
                                RtsWorkUnitManager.WorkUpdateAction.ClearThrottleInfo );
    
    m_rtsWorkMgr.updateWork(rsh, workId, workUnit, 
                                      updateFields, actions, getInstanceId());
    
    return workId;
  }
  
    
  /*************************************************************************
   * Update the work unit specified by workId using the specified 
   *   changes map.
   *
   * @param rsh               Runtime service handle
   * @param workId            The work id to be updated
   * @param changes           Map of the fields to be updated
   *
   * @throws  EssNotCheckedOutException if work unit is not checked out to
   *            the current instance.
   * @throws  EssStoreLockException if the store is currently locked.
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public void updateWorkUnit(RuntimeServiceHandle rsh, String workId,
                                         Map<WorkUnit.WorkInfo, Object> changes)
                            throws EssCoreException
  { 
    // Changes are applied only when the work unit is checked out to the current instance.
    m_rtsWorkMgr.updateWorkUnit(rsh, workId, changes, getInstanceId());
  }

    
  /*************************************************************************
   * Lock the specified work unit.
   *  
   * @param  rsh               The runtime connection.
   * @param  workId            The work identifier
   *
   * @throws  EssNotCheckedOutException if work unit is not actually checked out.
   * @throws  EssStoreLockException if the runtime store is locked.
   * @  EssCoreException on other runtime errors, including optimistic lock 
   *           failures.
   **************************************************************************
   */  
  public void lockWork(RuntimeServiceHandle rsh, String workId)
            throws EssNotCheckedOutException, EssStoreLockException, 
                       EssCoreException
  { m_rtsWorkMgr.lockWork(rsh, workId);
  }
  

  /*************************************************************************
   * Determine if there are any unassigned & enabled update work units for 
   *   the specified request id.
   *  
   * @param rsh             Runtime service handle
   * @param requestId       the request id
   * 
   * @return boolean indicator
   *  
   * @  EssCoreException on runtime errors.
   *************************************************************************
   */  
  public boolean hasUnassignedUpdateWorkUnits(RuntimeServiceHandle rsh, 
                                                          long requestId)
                                  throws EssCoreException
  { return m_rtsWorkMgr.hasUnassignedUpdateWorkUnits(rsh, requestId);
  }


  /*************************************************************************
   * Determine if there are any disabled update work units for 
   *   the specified request id.
   *  
   * @param rsh               Runtime service handle
   * @param requestId         the request id
   * 
   * @return boolean indicator
   *  
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public boolean hasDisabledUpdateWorkUnits(RuntimeServiceHandle rsh,
                                                     long requestId)
                                  throws EssCoreException
  { return m_rtsWorkMgr.hasDisabledUpdateWorkUnits(rsh, requestId);
  }
  
  
  /*************************************************************************
   * Get the summary info for all work units of this store.
   *  
   * @param rsh             Runtime service handle
   * @param unassignedOnly  If set, then retrieve only unassigned work.
   * 
   * @return collection of work unit summaries  
   *  
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public List<DiagnosticWorkUnitInfo> getWorkUnitsDiagnostic
                                             (RuntimeServiceHandle rsh, boolean unassignedOnly)
                throws EssCoreException
  { return m_rtsWorkMgr.getWorkUnitsDiagnostic(rsh, unassignedOnly);
  }
  
  
  /*************************************************************************
   * Get work ids for specified work types associated with the specified
   *   request.
   *  
   * @param rsh                   Runtime service handle
   * @param requestId             the request id
   * @param workTypes             set of work types to be processed
   * 
   * @return map of work types to associated list of work ids
   *  
   * @  EssCoreException on other runtime errors.
   *************************************************************************
   */  
  public Map<WorkUnit.WorkType, List<String>> getWorkIdsForWorkTypes
                                    (RuntimeServiceHandle rsh, long requestId,
                                         EnumSet<WorkUnit.WorkType> workTypes)
         throws EssCoreException
  { return m_rtsWorkMgr.getWorkIdsForWorkTypes(rsh, requestId, workTypes);
  }
  
  
  /*************************************************************************
   * Private helper method to setup an execution event.
   *
   * @param  request        the request entity
   * @param  targetInstance the target instance for the event
   *
   * @return the ExecutionEvent
   *************************************************************************
   */
  private ExecutionEvent setupExecutionEvent
                  (Request request, String targetInstance)
  {
    // Construct an execution event for the request                             
    ExecutionEvent execEvent = new ExecutionEvent(request);
    // With a null target the event keeps whatever target the request itself gave it, since the
    // field is not overwritten with null.
    if ( null != targetInstance )
    { execEvent.set(WorkUnit.WorkInfo.TARGET_INSTANCE, targetInstance);
    }
    
    return execEvent;
  }
  
  
  /*************************************************************************
   * Private helper method to setup a post execution event.
   *
   * @param  request        the request entity
   *
   * @return the PostExecEvent
   *************************************************************************
   */
  private PostExecutionEvent setupPostExecutionEvent(Request request)
  {
    return new PostExecutionEvent(request);
  }
  
  
  /*************************************************************************
   * Private helper method to adjust the specified work unit before it is
   *   published.
   *
   * @param  work        the work unit to be adjusted
   *************************************************************************
   */
  private void adjustWork(WorkUnit work)
  {
    // Clear the requested processor when an explicit target instance is set
    String targetInstance = (String) work.get(WorkUnit.WorkInfo.TARGET_INSTANCE);
    // A non-null target instance means the work is pinned to one instance, so any requested
    // processor is cleared and cannot compete with it. When the target is null the requested
    // processor is left as the caller set it.
    if (targetInstance != null)
    { work.set(WorkUnit.WorkInfo.REQUESTED_PROCESSOR, null);
    }

  }
  
  
}  // End of WorkUnitManager Class
// End of WorkUnitManager.java
