package oracle.as.scheduler.runtime;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.Event;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssNotCheckedOutException;
import oracle.as.scheduler.core.EssStoreLockException;
import oracle.as.scheduler.core.EventWork;
import oracle.as.scheduler.core.EventWork.EventHandlerStage;
import oracle.as.scheduler.core.EventWork.EventInfo;
import oracle.as.scheduler.core.EventWork.EventWorkStage;
import oracle.as.scheduler.core.InternalConstants;
import oracle.as.scheduler.core.SqlFragment;
import oracle.as.scheduler.event.InternalEvent;
import oracle.as.scheduler.event.SystemEvent;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsEventStore;
import oracle.as.scheduler.util.Utils;

public class EventStoreManager extends RtBase
{
  /**
   * Type of event worker for the event store.
   */
  public static enum EventWorker
  {
    /**
     * Used for workers that process internal-to-ESS events.
     */
    System,
    /**
     * Used for workers that process events based on request distribution.
     */
    Request,
    /**
     * Used for workers that process metadata change events.
     */
    MetadataChange;
  }


  /**
   * Provides a directive as part of an update operation
   * to the event store.
   * @see EventUpdateInfo
   */
  public static enum EventUpdateAction
  {
    ResetHandlerStage,
    ResetDeferCount,
    ResetDeliveryCount,
    SetDeliveryCountToOne,
    IncrementDeliveryCount,
    SetDeferTime,
    UpdateEventInfo,
    ClearDeferInfo,
    UpdateEntryTimes,
    SetCheckOutTime
  }
  
  /**
   * Default ESS priority for new EventWork
   */
  public static final int DEFAULT_ESSPRIORITY = 8;


  /*
   * References to available wait events.
   */
  public static final String EW_Application = RtsEventStore.EW_Application;
  public static final String EW_CurrentInstance = RtsEventStore.EW_CurrentInstance;
  public static final String EW_EnqueueTime = RtsEventStore.EW_EnqueueTime;
  public static final String EW_EssPriority = RtsEventStore.EW_EssPriority;  
  public static final String EW_EventType = RtsEventStore.EW_EventType;
  public static final String EW_IsolationGroup = RtsEventStore.EW_IsolationGroup;
  public static final String EW_ProcessGroup = RtsEventStore.EW_ProcessGroup;
  public static final String EW_TargetListener = RtsEventStore.EW_TargetListener;
  public static final String EW_TargetServer = RtsEventStore.EW_TargetServer;
  public static final String EW_WorkId = RtsEventStore.EW_WorkId;


  /*
   * Tracer variables
   */
  private static final String TRC_CLASS_NAME  = EventStoreManager.class.getName();
  private static final String TRC_LOGGER_NAME = EventStoreManager.class.getName();
  
  
  /*
   * Data member used for the store operations.
   */
  private RtsEventStore m_rtsEventStore = null;




  public EventStoreManager(
    RuntimeStoreInfo runtimeStoreInfo)
  {
    super(runtimeStoreInfo);
    
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    super.useTracer(tracer);
    
    m_rtsEventStore = JdbcStoreFactory.getInstance().getRtsEventStore(
        runtimeStoreInfo.getEssMessages(),
        runtimeStoreInfo.getContainerInfo(),
        runtimeStoreInfo.getCurrentProcessingVersion());
  }


  /**
   * Publish a system event to the event queue to trigger a thread.
   * The processing will be distributed to one of the job executers.
   * A {@link oracle.as.scheduler.event.SystemEvent} is
   * published.
   * @param rsh RuntimeServiceHandle
   * @param eventName Name of the event.
   * @param request associated request
   * @throws oracle.as.scheduler.core.EssCoreException if an error occurs.
   */
  public void publishSystemEvent(
      RuntimeServiceHandle rsh,
      String               eventName,
      Request              request) throws EssCoreException
  {
    Event event = createSystemEvent(eventName, request);
    publishEvent(rsh, event);
  }


  /**
   * Create an event, for later dequeuing, (as opposed to publishing it).
   * A {@link oracle.as.scheduler.event.SystemEvent} is created from the
   * given information.
   * To publish it, for delivery to an executer, it should be passed to
   * {@link #publishEvent(RuntimeServiceHandle, EventWork)}.
   * 
   * @param eventName Name of the event.
   * @param request associated request
   * @return the created Event.
   */
  public static Event createSystemEvent(
    String  eventName,
    Request request)
  {
    SystemEvent event;
    // The event is keyed by the request id and carries the application, isolation group and
    // process group of the request.
    event = new SystemEvent(request.getRequestId(), eventName, getEventProperties(request));
    return event;
  }


  /**
   * Publish an internal event to the event queue to trigger a thread.
   * The processing will occur within the same job executer as was
   * used to dequeue the work to generate the internal event.
   * An {@link InternalEvent} is published.
   * @param rsh RuntimeServiceHandle
   * @param eventName Name of the event.
   * @param request associated request
   * @throws EssCoreException if an error occurs.
   */
  public void publishInternalEvent(
      RuntimeServiceHandle rsh,
      String               eventName,
      Request              request) throws EssCoreException
  {
    Event event = createInternalEvent(eventName, request);
    publishEvent(rsh, event);
  }
  

  /**
   * Create an event that will be generated for processing by a particular
   * executer.
   * A {@link InternalEvent} is created.
   * @param eventName Name of the event.
   * @param request associated request.
   * @return the created Event.
   */
  public static Event createInternalEvent(
    String  eventName,
    Request request)
  {
    InternalEvent event;
    event = new InternalEvent(request.getRequestId(), eventName, getEventProperties(request));
    return event;
  }
  
  
  /*
   * Provides a set of event properties that apply to the request.
   */
  public static Map<String, Object> getEventProperties(
    Request request)
  {
    // A new map is built on each call, so callers can change it without affecting other events.
    Map<String, Object> props = new HashMap<String, Object>();
    props.put(InternalConstants.EVKEY_APPLICATION, request.getApplication());
    props.put("ess_isolation_group", request.getIsolationGroup());
    props.put("ess_process_group", request.getProcessGroup());
    return props;
  }


  /**
   * Modify the stage-related elements of an {@link EventWork} based
   * on the contents of a provided {@link EventStageInfo} object.
   * @param destWork modified
   * @param stageInfo source for info
   */
  public static void alterWorkInfo(EventWork destWork, EventStageInfo stageInfo)
  {
    // Copies all four stage fields only when both arguments are non-null; null counts from
    // stageInfo are copied as they are.
    if (null != destWork && null != stageInfo)
    {
      destWork.setWorkStage(stageInfo.getWorkStage());
      destWork.setHandlerStage(stageInfo.getHandlerStage());
      destWork.setDeliveryCount(stageInfo.getDeliveryCount());
      destWork.setDeferCount(stageInfo.getDeferCount());
    }
  }


  /**
   * Sets the work stage first, then applies the update actions, which never touch the work stage.
   */
  public static void alterWorkInfo(EventWork destWork,
                                   EventWorkStage newWorkStage,
                                   EventUpdateInfo updateInfo)
  {
    if (null != destWork)
    {
      destWork.setWorkStage(newWorkStage);
      alterWorkInfo(destWork, updateInfo);
    }
  }


  /**
   * Sets the handler stage first, then applies the update actions; ResetHandlerStage among them
   * overrides newHandlerStage with Initial.
   */
  public static void alterWorkInfo(EventWork destWork,
                                   EventHandlerStage newHandlerStage,
                                   EventUpdateInfo updateInfo)
  {
    if (null != destWork)
    {
      destWork.setHandlerStage(newHandlerStage);
      alterWorkInfo(destWork, updateInfo);
    }
  }


  /**
   * Applies the local effect of an update's actions to an in-memory EventWork. The checks run in a
   * fixed order, so later actions override earlier ones: with both ResetDeliveryCount and
   * SetDeliveryCountToOne present, the count ends at 1.
   */
  public static void alterWorkInfo(EventWork destWork,
                                   EventUpdateInfo updateInfo)
  {
    // A null updateInfo, or one whose action set is null, leaves destWork untouched.
    EnumSet<EventUpdateAction> actions = (null == updateInfo) ? null : updateInfo.getActions(); 
    if (null != destWork && null != actions)
    {
      // Only the handler-stage and count actions change the in-memory EventWork here; the other
      // actions leave the work unchanged in this method.
      if (actions.contains(EventUpdateAction.ResetHandlerStage))
      {
        destWork.setHandlerStage(EventHandlerStage.Initial);
      }
      if (actions.contains(EventUpdateAction.ResetDeferCount))
      {
        destWork.setDeferCount(0);
      }
      if (actions.contains(EventUpdateAction.ResetDeliveryCount))
      {
        destWork.setDeliveryCount(0);
      }
      if (actions.contains(EventUpdateAction.SetDeliveryCountToOne))
      {
        destWork.setDeliveryCount(1);
      }
      // Applied after both resets, so ResetDeliveryCount plus IncrementDeliveryCount gives 1, and
      // SetDeliveryCountToOne plus IncrementDeliveryCount gives 2.
      if (actions.contains(EventUpdateAction.IncrementDeliveryCount))
      {
        int count;
        // A null delivery count counts as 0, so a first increment gives 1 and a stored 3 becomes
        // 4.
        Integer intObj = destWork.getDeliveryCount();
        count = (null != intObj) ? intObj.intValue() : 0;
        count++;
        destWork.setDeliveryCount(count);
      }
    }
  }


  public static void alterWorkInfo(EventWork destWork,
                                   EnumSet<EventUpdateAction> actions)
  {
    // The action set is copied into a new EventUpdateInfo, so the caller's set is not changed by
    // this call.
    if (null != destWork && null != actions)
    {
      alterWorkInfo(destWork, new EventUpdateInfo(actions));
    }
  }


  /**
   * Publish an event to the event queue to trigger a thread.
   * @param rsh RuntimeServiceHandle
   * @param event the Event
   * @throws oracle.as.scheduler.core.EssCoreException if an error occurs.
   */
  public void publishEvent(
      RuntimeServiceHandle rsh,
      Event                event) throws EssCoreException
  {
    EventWork eventWork = new EventWork(event);
    publishEvent(rsh, eventWork);
  }


  /**
   * Publish an event work item to the event queue to trigger a thread.
   * @param rsh RuntimeServiceHandle
   * @param eventWork the event work
   * @throws oracle.as.scheduler.core.EssCoreException if an error occurs.
   */
  public void publishEvent(
      RuntimeServiceHandle rsh,
      EventWork            eventWork) throws EssCoreException
  {
    final String      CLM_NAME          = "publishEvent";    //$NON-NLS-1$
    
    /** entering method trace */
    boolean           logEnterExit      = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder   sbtr              = new StringBuilder(150);

      sbtr.append("eventName=").append(eventWork.getEventName());
      sbtr.append(", reqId=").append(Utils.reqIdStr(eventWork.getRequestId()));
      
      tracer().entering(TRC_CLASS_NAME, CLM_NAME, sbtr.toString());
    } /* if (logEnterExit) */


    // Defaults must be filled in before the insert so the stored row always has a priority and
    // both stages.
    adjustWork(eventWork);
    m_rtsEventStore.insertEventWork(rsh, eventWork);

    /** exiting method trace */
    if (logEnterExit)
    {
      StringBuilder   sbtr              = new StringBuilder(150);

      // The work id is traced only on exit, after the insert has run.
      sbtr.append("workId=").append(eventWork.getWorkId());
      sbtr.append(", eventName=").append(eventWork.getEventName());
      sbtr.append(", reqId=").append(Utils.reqIdStr(eventWork.getRequestId()));

      tracer().exiting(TRC_CLASS_NAME, CLM_NAME, sbtr.toString());
    } /* if (logEnterExit) */
  }
  

  /**
   * Gets the available work.
   *
   * @param rsh    Runtime Service Handle
   * @param eventWorker a type of work
   * @param customFilter Filter condition for retreiving the work.
   * @return Available work
   * @throws EssCoreException if failed to get work from the store.
   */
  public EventWork getAvailableWork(
      RuntimeServiceHandle rsh,
      EventWorker          eventWorker,
      SqlFragment          customFilter) throws EssCoreException
  {
    return m_rtsEventStore.getAvailableWork(rsh, eventWorker, customFilter);
  }

  
  /**
   * Get all work that might be available.
   * This includes work that is locked, currently defered, or out of order.
   * Generally only work marked as Disabled is excluded from consideration.
   * @param rsh RuntimeServiceHandle
   * @param eventWorker a type of work
   * @return Available work
   * @throws EssCoreException if failed to get work from the store.
   */
  public List<EventWork> getAllEvents(
                            RuntimeServiceHandle rsh, 
                            EventWorker eventWorker) 
    throws EssCoreException
  {
    return m_rtsEventStore.getAllEvents(rsh,eventWorker);
  }

    
  /**
   * Locks the work item using the current instance id.
   * @param rsh
   * @param workId
   * @throws oracle.as.scheduler.core.EssStoreLockException if failed to lock the work item.
   * @throws oracle.as.scheduler.core.EssNotCheckedOutException if unexpected entry not found.
   * @throws EssCoreException if an error occurs.
   */
  public void lockWork(
      RuntimeServiceHandle rsh,
      String               workId) throws EssStoreLockException, EssNotCheckedOutException, EssCoreException
  {
    m_rtsEventStore.lockWork(rsh, workId, getInstanceId());
  }
  


  /**
   * Removes a work item
   * @param rsh
   * @param workId
   * @throws oracle.as.scheduler.core.EssNotCheckedOutException if unexpected entry not found.
   * @throws EssCoreException if an error occurs.
   */
  public void removeWork(
      RuntimeServiceHandle rsh,
      String               workId) throws EssNotCheckedOutException, EssCoreException
  {
    m_rtsEventStore.removeWork(rsh, workId, getInstanceId());
  }
  
  /**
   * Removes a work item for specific request id.
   * @param rsh
   * @param requestId
   * @throws EssCoreException if an error occurs.
   */
  public void removeWorkForRequest(
    RuntimeServiceHandle rsh,
    long               requestId) throws  EssCoreException
  {
    m_rtsEventStore.removeWorkForRequest(rsh, requestId);
  }
  

  /**
   * Check in a work item removing the instance id from the active listeners.
   * The work item will be immediately available the current instance releasing
   * its lock on the data.
   * @param rsh
   * @param workId
   * @throws oracle.as.scheduler.core.EssNotCheckedOutException if unexpected entry not found.
   * @throws EssCoreException if an error occurs. 
   */
  public void checkInWork(
      RuntimeServiceHandle rsh,
      String               workId) throws EssNotCheckedOutException, EssCoreException
  {
    m_rtsEventStore.checkInWork(rsh, workId, getInstanceId());
  }
  

  /**
   * Place the work id into a deferral state, optionally disabling
   * the wait condition.
   * @param rsh RuntimeServiceHandle
   * @param workId
   * @param canDisableWork
   * @throws oracle.as.scheduler.core.EssNotCheckedOutException
   * @throws oracle.as.scheduler.core.EssCoreException if an error occurs. 
   */
  public void checkInWorkDefer(
      RuntimeServiceHandle rsh,
      String               workId,
      boolean              canDisableWork) throws EssNotCheckedOutException, EssCoreException
  {
    // A null delay is passed, unlike the overload that takes delaySecs.
    m_rtsEventStore.checkInWorkDefer(rsh, workId, getInstanceId(), null, canDisableWork);
  }
  

  /**
   * Place the work id into a deferral state, optionally disabling
   * the wait condition.
   * @param rsh RuntimeServiceHandle
   * @param workId
   * @param canDisableWork
   * @param delaySecs seconds to defer work
   * @throws oracle.as.scheduler.core.EssNotCheckedOutException
   * @throws oracle.as.scheduler.core.EssCoreException if an error occurs.
   */
  public void checkInWorkDefer(
      RuntimeServiceHandle rsh,
      String               workId,
      boolean              canDisableWork,
      int                  delaySecs) throws EssNotCheckedOutException, EssCoreException
  {
    // The int delay is boxed to match the nullable delay parameter of the other overload.
    m_rtsEventStore.checkInWorkDefer(rsh, workId, getInstanceId(), delaySecs, canDisableWork);
    
  }


  /**
   * De-registers the current instance id from all watched listeners.
   * @param rsh
   * @throws oracle.as.scheduler.core.EssCoreException if an error occurs. 
   */
  public void checkInWorkForInstance(
      RuntimeServiceHandle rsh) throws EssCoreException
  {
    // Uses this instance's id; the overload below accepts any instance id.
    checkInWorkForInstance(rsh, getInstanceId());
    
  }

  /**
   * De-registers the given instance id from all watched listeners.
   * @param rsh
   * @param instanceId
   * @throws oracle.as.scheduler.core.EssCoreException if an error occurs. 
   */
  public void checkInWorkForInstance(
      RuntimeServiceHandle rsh,
      String               instanceId) throws EssCoreException
  {
    m_rtsEventStore.checkInWorkForInstance(rsh, instanceId);
  }

  /**
   * Indicates whether or not the specified work id is
   * checked out to this instance.
   * @param rsh
   * @param workId
   * @return true if checked out to this instance
   * @throws oracle.as.scheduler.core.EssCoreException if an error occurs. 
   */
  public boolean isWorkCheckedOutToInstance(
      RuntimeServiceHandle rsh,
      String               workId) throws EssCoreException
  {
    return m_rtsEventStore.isWorkCheckedOutToInstance(rsh, workId, getInstanceId());
  }

  
  /**
   * Verifies the work id is checked out to this instance, and throws
   * an EssNotCheckedOutException if it is not.
   * @param rsh
   * @param workId
   * @throws EssNotCheckedOutException if not checked out to this instance
   * @throws EssCoreException for other errors
   */
  public void verifyWorkCheckedOutToInstance(
    RuntimeServiceHandle rsh,
    String               workId) throws EssNotCheckedOutException, EssCoreException
  {
    // The check and the throw are separate steps, so the ownership can change between them.
    if (!isWorkCheckedOutToInstance(rsh, workId))
    {
		    // The message names both the work id and this instance's id.
		    String errMsg = essMessages().exmEvtNotCheckedOutErr(workId, getInstanceId());
      throw new EssNotCheckedOutException(errMsg);
    }
  }


  public void setWorkStage(
    RuntimeServiceHandle rsh,
    String               workId,
    EventWorkStage       workStage,
    EventUpdateInfo      updateInfo) throws EssNotCheckedOutException, EssCoreException
  {
    // The store receives this instance's id, so the stage change applies to work checked out to
    // this instance.
    m_rtsEventStore.setWorkStage(rsh, workId, getInstanceId(), workStage, updateInfo);
  }

  
  public void setWorkStage(
    RuntimeServiceHandle         rsh,
    String                       workId,
    EventWorkStage               workStage,
    EnumSet<EventUpdateAction>   updateActions) throws EssNotCheckedOutException, EssCoreException
  {
    // A null updateActions fails in EnumSet.copyOf; pass an empty set, or call the three-argument
    // overload, for no actions.
    EventUpdateInfo updateInfo = new EventUpdateInfo(updateActions);
    setWorkStage(rsh, workId, workStage, updateInfo);
  }

  
  public void setWorkStage(
      RuntimeServiceHandle rsh,
      String               workId,
      EventWorkStage       workStage) throws EssNotCheckedOutException, EssCoreException
  {
    // The cast picks the EventUpdateInfo overload, since a bare null would match both it and the
    // EnumSet overload.
    setWorkStage(rsh, workId, workStage, (EventUpdateInfo)null);
  }

  
  public void setHandlerStage(
      RuntimeServiceHandle  rsh,
      String                workId,
      EventHandlerStage     handlerStage,
      EventUpdateInfo       updateInfo) throws EssNotCheckedOutException, EssCoreException
  {
    m_rtsEventStore.setHandlerStage(rsh, workId, getInstanceId(), handlerStage, updateInfo);
  }
  
  
  public void setHandlerStage(
      RuntimeServiceHandle         rsh,
      String                       workId,
      EventHandlerStage            handlerStage,
      EnumSet<EventUpdateAction>   updateActions) throws EssNotCheckedOutException, EssCoreException
  {
    // A null updateActions fails in EnumSet.copyOf; pass an empty set, or call the three-argument
    // overload, for no actions.
    EventUpdateInfo updateInfo = new EventUpdateInfo(updateActions);
    setHandlerStage(rsh, workId, handlerStage, updateInfo);
  }
  
  
  public void setHandlerStage(
      RuntimeServiceHandle rsh,
      String               workId,
      EventHandlerStage    handlerStage) throws EssNotCheckedOutException, EssCoreException
  {
    // The cast picks the EventUpdateInfo overload, since a bare null would match both it and the
    // EnumSet overload.
    setHandlerStage(rsh, workId, handlerStage, (EventUpdateInfo)null);
  }

  
  /**
   * Indicates whether or not work is available.
   * This does not guarantee when using as part of a check-in operation. 
   * @param rsh
   * @param eventWorker
   * @param customFilter
   * @return true if filtered work is available.
   * @throws  oracle.as.scheduler.core.EssCoreException
   */
  public boolean isWorkAvailable(
      RuntimeServiceHandle  rsh,
      EventWorker           eventWorker,
      SqlFragment           customFilter) throws EssCoreException
  {
    return m_rtsEventStore.isWorkAvailable(rsh, eventWorker, customFilter);
  }
  

  /**
   * Retrieves state information about the work-element.
   * Primarily used for tracing state transitions while processing
   * an event.
   * @param rsh
   * @param workId
   * @return the stage information for the work id
   * @throws oracle.as.scheduler.NotFoundException
   * @throws oracle.as.scheduler.core.EssCoreException
   */
  public EventStageInfo getEventStageInfo(
    RuntimeServiceHandle rsh,
    String workId) throws NotFoundException, EssCoreException
  {
    return m_rtsEventStore.getEventStageInfo(rsh, workId);
  }


  /**
   * Overwrites the stored work item with the given EventWork while it stays checked out to this
   * instance.
   */
  public void replaceAndCheckOutWork(
    RuntimeServiceHandle rsh,
    final String         workId,
    final EventWork      eventWork
    ) throws EssNotCheckedOutException, EssCoreException
  {
    // Defaults are applied first so the priority and stage fields named in infoSet always carry a
    // value when written.
    adjustWork(eventWork);

    // Only these EventInfo fields are copied from eventWork into the stored entry; any other field
    // keeps its stored value.
    EnumSet<EventInfo> infoSet = EnumSet.of(
        EventInfo.EVENT_WORK_STAGE,
        EventInfo.EVENT_HANDLER_STAGE,
        EventInfo.TARGET_LISTENER,
        EventInfo.PROCESS_GROUP,
        EventInfo.TARGET_INSTANCE,
        EventInfo.APPLICATION,
        EventInfo.TIME_TO_LIVE,
        EventInfo.ESS_PRIORITY
        );

    // The replaced work starts over: defer data is cleared, entry and check-out times are
    // refreshed, and the delivery count returns to 0.
    EnumSet<EventUpdateAction> actions = EnumSet.of(
      EventUpdateAction.ClearDeferInfo,
      EventUpdateAction.UpdateEntryTimes,
      EventUpdateAction.SetCheckOutTime,
      EventUpdateAction.ResetDeliveryCount
      );

    EventUpdateInfo updateInfo = new EventUpdateInfo(actions);

    // UpdateEventInfo carries infoSet as its value, so the store can tell which fields to copy.
    updateInfo.addAction(EventUpdateAction.UpdateEventInfo, infoSet);
      
    m_rtsEventStore.updateEventWork(rsh, workId, getInstanceId(), eventWork, updateInfo);
  }


  /*
   * Fills in default values for the priority and stages of the
   * EventWork where they are not yet set.
   */
  private void adjustWork(EventWork work)
  {
    if (!work.containsKey(EventInfo.ESS_PRIORITY))
    {
      work.set(EventInfo.ESS_PRIORITY, DEFAULT_ESSPRIORITY);
    }
    
    if (!work.containsKey(EventInfo.EVENT_WORK_STAGE))
    {
      work.set(EventInfo.EVENT_WORK_STAGE, EventWorkStage.Initial);
    }

    if (!work.containsKey(EventInfo.EVENT_HANDLER_STAGE))
    {
      work.set(EventInfo.EVENT_HANDLER_STAGE, EventHandlerStage.Initial);
    }
  }


  /**
   * Stage-related state of a single work item.
   */
  public static class EventStageInfo
  {
    private String            m_workId;
    private EventWorkStage    m_workStage;
    private EventHandlerStage m_handlerStage;
    private Integer           m_deliveryCount;
    private Integer           m_deferCount;
    
    /**
     * Constructor utilized by the infrastructure to return event stage information
     * based on a work ID.
     * @param workId
     * @param workStage
     * @param handlerStage
     * @param deliveryCount
     * @param deferCount
     * @see EventStoreManager#getEventStageInfo(RuntimeServiceHandle, String)
     */
    public EventStageInfo(
      String            workId,
      EventWorkStage    workStage,
      EventHandlerStage handlerStage,
      Integer           deliveryCount,
      Integer           deferCount)
    {
      m_workId          = workId;
      m_workStage       = workStage;
      m_handlerStage    = handlerStage;
      m_deliveryCount   = deliveryCount;
      m_deferCount      = deferCount;
    }
    
    public String getWorkId()
    {
      return m_workId;
    }
    public EventWorkStage getWorkStage()
    {
      return m_workStage;
    }
    public EventHandlerStage getHandlerStage()
    {
      return m_handlerStage;
    }
    public Integer getDeliveryCount()
    {
      return m_deliveryCount;
    }
    public Integer getDeferCount()
    {
      return m_deferCount;
    }
    
    
    public String toTraceString()
    {
      StringBuilder sb = new StringBuilder(150);
      appendTraceString(sb);
      return sb.toString();
    }
    
    /**
     * Appends to the caller's builder, so several objects can share one trace line.
     */
    public void appendTraceString(StringBuilder sb)
    {
      sb.append("EventStageInfo[");
      sb.append("workId=").append(m_workId);
      sb.append("; workStage=").append(m_workStage);
      sb.append("; handlerStage=").append(m_handlerStage);
      sb.append("; deliveryCount=").append(m_deliveryCount);
      sb.append("; deferCount=").append(m_deferCount);
      sb.append("]");
    }
  }


  /**
   * Carries the set of update actions, plus an optional value for each action that needs one.
   */
  public static class EventUpdateInfo
  {
    private EnumSet<EventUpdateAction> m_actionSet = null;
    /**
     * Created only on the first addAction that carries a value; until then getValue returns null
     * for every action.
     */
    private EnumMap<EventUpdateAction, Object> m_valueMap = null;
    
    public EventUpdateInfo()
    {
      m_actionSet = EnumSet.noneOf(EventUpdateAction.class);
    }
    
    public EventUpdateInfo(EnumSet<EventUpdateAction> actions)
    {
      // The set is copied so later addAction calls never change the caller's set; an empty
      // collection is accepted because EnumSet.copyOf is given an EnumSet.
      m_actionSet = EnumSet.copyOf(actions);
    }
    
    
    public void addAction(EventUpdateAction action)
    {
      _addToActions(action);
    }
    
    
    /**
     * Adds the action to the set and stores its value; a second call for the same action replaces
     * the earlier value.
     */
    public void addAction(EventUpdateAction action, Object value)
    {
      _addToActions(action);
      _addToValues(action, value);
    }


    public Object getValue(EventUpdateAction action)
    {
      Object value = null;
      if (null != m_valueMap)
      {
        value = m_valueMap.get(action);
      }
      return value;
    }
    

    /**
     * Returns the live set, so changes the caller makes show up in this object.
     */
    public EnumSet<EventUpdateAction> getActions()
    {
      return m_actionSet;
    }
    
    
    private void _addToActions(EventUpdateAction action)
    {
      m_actionSet.add(action);
    }


    private void _addToValues(EventUpdateAction action, Object value)
    {
      if (null == m_valueMap)
      {
        m_valueMap = new EnumMap<EventUpdateAction, Object>(EventUpdateAction.class);
      }
      
      m_valueMap.put(action, value);
    }
  }
}
// end class EventStoreManager
// end of file EventStoreManager.java
