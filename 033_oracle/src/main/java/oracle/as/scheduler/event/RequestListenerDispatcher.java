/*
 * Dispatches a scheduler event to the listeners configured on the request it concerns. The
 * extension listener runs first, then the request listener; each is loaded by class name and run
 * under the request's user security context when one can be obtained. createRequestListenerEvent
 * derives a new work item aimed at request listeners. handleEvent then drives that work item
 * through a chain of handler stages: Initial, extension Start/Retry/End, request Start/Retry/End,
 * then Complete. Each stage is written through the event store manager before moving on, so a
 * later call on the same work item picks up from the stage it finds. ProcessInfo carries the
 * per-call state shared by the dispatcher and the ListenerHandler subclasses, and ProcessAction
 * values tell each caller whether to continue, stop or call the listener.
 */
package oracle.as.scheduler.event;

import java.security.PrivilegedExceptionAction;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.EssConstants;
import oracle.as.scheduler.Event;
import oracle.as.scheduler.EventListener;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssNotCheckedOutException;
import oracle.as.scheduler.core.EventHandler;
import oracle.as.scheduler.core.EventWork;
import oracle.as.scheduler.core.EventWork.EventHandlerStage;
import oracle.as.scheduler.core.RequestEventListener;
import oracle.as.scheduler.extensions.ExtensionsFactory;
import oracle.as.scheduler.extensions.JobContextExtensions;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.EventStoreManager;
import oracle.as.scheduler.runtime.EventStoreManager.EventUpdateAction;
import oracle.as.scheduler.runtime.EventStoreManager.EventUpdateInfo;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.Request.RequestItem;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RequestAux.RequestInfo;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.util.ExecutionContextHelper;
import oracle.as.scheduler.util.Utils;

/**
 * Event handler to dispatch submitted event to request listeners
 */
public class RequestListenerDispatcher implements EventHandler {
    private static final String TRC_CLASS_NAME = RequestListenerDispatcher.class.getName();
    private static final String TRC_LOGGER_NAME = RequestListenerDispatcher.class.getName();
    
    /**
     * Result passed between the dispatch steps. Each step runs only while the previous one
     * returned Proceed, and HandlerDone or Abandon end the current call with whatever status has
     * already been stored in ProcessInfo. CallListener and ListenerDone only travel between a
     * ListenerHandler and instantiateListenerAndDispatchEvent, which turns ListenerDone back into
     * Proceed.
     */
    private enum ProcessAction {
        Abandon,           // processing stopped - work item no longer in process
        Proceed,           // continue processing the work item
        HandlerDone,       // event handler stage complete 
        CallListener,      // call the listener to process the event
        ListenerDone       // listener's onEvent is complete 
    }
    

    private EssMessages     m_messages      = null;
    private EssTracer       m_tracer        = null;
    private RuntimeStore    m_runtimeStore  = null;
    /**
     * Passed to every RuntimeStore.openInternal call made here and handed to each listener
     * handler, so every store access from one dispatcher uses the same context flag.
     */
    private boolean         m_isRAContext;
    
    // For testing
    private static final String ESS_INTERNALTEST_REQUEST_LISTENER_INSTANCE = "ESS_!InternalTest!_RequestListenerInstance";
    
    /**
     * Turns on the tracer's isLoggable cache, since almost every method here guards its tracing
     * with isLoggable checks on each call.
     */
    public RequestListenerDispatcher(RuntimeStore runtimeStore, boolean isRAContext) {
        m_runtimeStore = runtimeStore;
        m_isRAContext  = isRAContext;
        m_messages     = EssMessages.getInstance();
        m_tracer       = EssTracer.getTracer(TRC_LOGGER_NAME);
        m_tracer.useIsLoggableCache(true);
    }
    
    private EssMessages essMessages() {
        return m_messages;
    }
    
    private EssTracer tracer() {
        return m_tracer;
    }
    
    private RuntimeStore runtimeStore() {
        return m_runtimeStore;
    }
    /**
     * Create a request event to dispatch the event to request listener
     * @param eventWork submitted event
     * @param checkListener check for request listener
     * @return work item for the request event
     */
    public EventWork createRequestListenerEvent(EventWork eventWork, boolean checkListener) 
         throws RequestNotFoundException
               ,EssCoreException
    {   
        // Returns null when the event has no request id, or when checkListener is set and the
        // request carries neither a SYS_listener nor a SYS_extensionListener parameter. Otherwise
        // it returns a new work item whose info map holds only the routing keys set below. Lookup
        // failures for the request are not caught here and reach the caller as
        // RequestNotFoundException or EssCoreException.
        final String methodName = "createRequestListenerEvent";
        String       eventName  = eventWork.getEventName();
        Long         requestId  = eventWork.getRequestId();
        
        if(tracer().isLoggable(Level.FINER)) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("checkListener=").append(checkListener);
            sbtr.append(", eventType=").append(eventWork.getEventType());
            sbtr.append(", event=").append(eventName);
            sbtr.append(", reqId=").append(Utils.reqIdStr(requestId));
            tracer().entering(TRC_CLASS_NAME, "createRequestListenerEvent", sbtr.toString());
        }
        
        EventWork newWork = null;
        boolean hasListener = false;
        
        if(null != requestId) {
            Map<EventWork.EventInfo, Object> infoMap = null;
            // The new work item is built from the incoming one, and its info map is then cleared
            // and refilled. Afterwards the target listener is Request, both work and handler stage
            // start at Initial, and only the event name, request id, application, isolation group
            // and process group are taken from the source event.
            newWork = new EventWork(eventWork);
            infoMap = newWork.getEventInfo();
            infoMap.clear();
            
            infoMap.put(EventWork.EventInfo.TARGET_LISTENER, EventWork.TargetListener.Request);
            infoMap.put(EventWork.EventInfo.EVENT_WORK_STAGE,EventWork.EventWorkStage.Initial);
            infoMap.put(EventWork.EventInfo.EVENT_HANDLER_STAGE, EventWork.EventHandlerStage.Initial);
            infoMap.put(EventWork.EventInfo.EVENT_NAME, eventWork.get(EventWork.EventInfo.EVENT_NAME));
            infoMap.put(EventWork.EventInfo.REQUEST_ID, eventWork.get(EventWork.EventInfo.REQUEST_ID));
            infoMap.put(EventWork.EventInfo.APPLICATION, eventWork.get(EventWork.EventInfo.APPLICATION));
            infoMap.put(EventWork.EventInfo.ISOLATION_GROUP, eventWork.get(EventWork.EventInfo.ISOLATION_GROUP));
            infoMap.put(EventWork.EventInfo.PROCESS_GROUP, eventWork.get(EventWork.EventInfo.PROCESS_GROUP));

            boolean  targetEvents      = true;
            String   targetInstance    = null;
            String   targetApplication = null;
            
            // Asking for the absolute parent as well makes getRequestInfo read a second request
            // when the event's request is not its own top-level parent.
            EventRequests evr     = getRequestInfo(requestId, targetEvents);
            Request       request = evr.getEventRequest();
            Object        obj     = null;
            
            // Either parameter being present counts as having a listener. The values themselves
            // are not used here; setupProcessInfo reads them again when the work item is
            // dispatched.
            obj = request.getRequestParamValue("SYS_listener");
            if(null != obj) {
                hasListener = true;
            }
            
            obj = request.getRequestParamValue("SYS_extensionListener");
            if(null != obj) {
                hasListener = true;
            }
            
            obj = request.getRequestParamValue(ESS_INTERNALTEST_REQUEST_LISTENER_INSTANCE);
            if(null != obj) {
                targetInstance = (String)obj;
            }
            
            // The new work item names the processor of the absolute parent request as its target
            // instance and the submitting application from the request's system properties as its
            // application.
            if(targetEvents) {              
                Request absParentRequest = evr.getAbsParentRequest();
                targetInstance = absParentRequest.getProcessor();
                
                ParameterList params = request.getSystemProperties();
                targetApplication = (String)params.getValue("SYS_submittingApplication");     
            }
            
            if(tracer().isLoggable(Level.FINEST)) {
                long   reqId = request.getRequestId();
                String app   = request.getApplication();
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                              "Details: hasListener={0}, eventReqId={1}, app={2}, detailReqId={3}, targetInst={4}, targetApp={5}", 
                              hasListener, Utils.reqIdStr(requestId), app, Utils.reqIdStr(reqId), 
                              targetInstance, targetApplication);
            }
            
            // Keys are only overwritten when a value was found. A null submitting application
            // leaves the APPLICATION value copied from the source event in place.
            if(null != targetInstance) {
                infoMap.put(EventWork.EventInfo.TARGET_INSTANCE, targetInstance);
            }
            
            if(null != targetApplication) {
                infoMap.put(EventWork.EventInfo.APPLICATION, targetApplication);
            }
            
        }
                
        // With checkListener false the work item is returned even when no listener is configured.
        // In that case setupProcessInfo later completes it as Processed without loading any class.
        if((null != newWork) && checkListener) {
            if(!hasListener) {
                newWork = null;
            }
        }
        
        if(tracer().isLoggable(Level.FINER)) {
            tracer().exiting(TRC_CLASS_NAME, "createRequestListenerEvent", newWork);
        }
        return newWork;
    }
    
    /**
     * Dispatch the work event to the request event listener
     * @param eventWork work item for Work Or Event
     * @return handler status
     */
    @Override
    public EventHandlerStatus handleEvent(EventWork eventWork) {
        // Runs the stage chain once for this work item. Each step executes only while
        // processAction is still Proceed, so a step that finishes, abandons or schedules a retry
        // stops all later steps. The status that step stored in ProcessInfo becomes the return
        // value.
        final String methodName = "handleEvent";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        
        String  workId = eventWork.getWorkId();
        String  eventName  = eventWork.getEventName();
        Long    requestId  = eventWork.getRequestId();
        
        EventHandlerStage handlerStage = eventWork.getHandlerStage();

        if(logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("event=").append(eventName);
            sbtr.append(", reqId=").append(requestId);

            sbtr.append(", workStage=").append(eventWork.getWorkStage());
            sbtr.append(", hdlrStage=").append(handlerStage);
            
            sbtr.append(", workId=").append(workId);
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
            
            if(tracer().isLoggable(Level.FINEST)) {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                              "Event information: \n" + eventWork.toTraceString());
            }
        }
        
        // A stage that neither the base names nor the six listener stages recognize becomes
        // Unknown. Unknown is rejected with IllegalArgumentException before any store access or
        // request lookup.
        handlerStage = verifyEventHandlerStage(handlerStage);
        if(EventWork.EventHandlerStage.Unknown.equals(handlerStage)) {
            throw new IllegalArgumentException(
                "Unsupported event handler stage: " + eventWork.getHandlerStage());
        }

        EventHandlerStatus handlerStatus = null;
        ProcessAction      processAction = null;
        Long               eventRequestId = null;
        Object             origDmsCtx    = null;

        // Any Throwable escaping the steps below is caught here and reported as Processed rather
        // than ErrorRetry, so this work item is not asked to run again because of it.
        try {
            ProcessInfo processInfo = new ProcessInfo(eventWork);
            eventRequestId = processInfo.eventRequestId();
            
            processAction = ProcessAction.Proceed;
            
            // If stage is Complete, finished processing.
            handlerStage = processInfo.handlerStage();
            // A work item already at Complete is reported as Processed without reading the request
            // again, so delivering finished work a second time has no further effect.
            if(handlerStage.equals(ReqLsnrHandlerStage.Complete)) {
                processInfo.setHandlerStatus(EventHandlerStatus.Processed);
                processAction = ProcessAction.HandlerDone;
            }
            
            // Set up listener request information. 
            // - Complete entry stage handling if request not found or not checked out
            // - Complete Processed if no listener(s) configured.
            if(ProcessAction.Proceed == processAction) {
                // setupProcessInfo reads the request, switches the execution context, resolves the
                // listener class names and obtains the security executor. It returns HandlerDone
                // when there is nothing to dispatch or the request cannot be read, and it has
                // already set the status in those cases.
                processAction = setupProcessInfo(processInfo);
                
                // Captured right after setup, whatever setup returned, so the finally block below
                // can restore a context that setupProcessInfo switched. It stays null when setup
                // stopped before the switch.
                origDmsCtx = processInfo.getOriginalDmsCtxKey();
                
                if(ProcessAction.Proceed == processAction) {
                    
                    // Perform listener processing, if any, based on handler and listener stage.
                    handlerStage = processInfo.handlerStage();
                    // The extension listener phase runs first. Initial enters here too, so a fresh
                    // work item always passes through this phase, even when only a request
                    // listener is configured; a null extension class name just stores ExtLsnrEnd
                    // and returns Proceed.
                    if(handlerStage.equals(ReqLsnrHandlerStage.Initial) 
                       || handlerStage.equals(ReqLsnrHandlerStage.ExtLsnrStart)
                       || handlerStage.equals(ReqLsnrHandlerStage.ExtLsnrRetry)
                       )
                    {
                        processAction = dispatchToExtensionLsnr(processInfo);
                    }
                    
                    if(ProcessAction.Proceed == processAction) {
                        handlerStage = processInfo.handlerStage();
                        
                        // ExtLsnrEnd falls into the request listener step, which is how the
                        // extension phase hands over. ReqLsnrStart and ReqLsnrRetry resume a
                        // request listener phase left in that stage by an earlier call.
                        if(handlerStage.equals(ReqLsnrHandlerStage.ExtLsnrEnd)
                           || handlerStage.equals(ReqLsnrHandlerStage.ReqLsnrStart)
                           || handlerStage.equals(ReqLsnrHandlerStage.ReqLsnrRetry)
                           )
                        {
                            processAction = dispatchToRequestLsnr(processInfo);
                        }

                        // Complete entry stage processing if stage is End and handler not already complete;
                        if(ProcessAction.Proceed == processAction) {
                            handlerStage = processInfo.handlerStage();
                            // Only once the request listener reached ReqLsnrEnd is the stage moved
                            // to Complete and the status set to Processed. If storing Complete
                            // fails, setHandlerStage has already set ErrorRetry or NotCheckedOut,
                            // and that status is returned instead.
                            if(handlerStage.equals(ReqLsnrHandlerStage.ReqLsnrEnd)) {
                                processAction = setHandlerStage(processInfo, ReqLsnrHandlerStage.Complete);
                                if(ProcessAction.Proceed == processAction) {
                                    processInfo.setHandlerStatus(EventHandlerStatus.Processed);
                                }
                            }
                        }
                    }
                }
            }

            handlerStatus = processInfo.handlerStatus();
        }
        catch(Throwable e) {
            // The failure is reported as Processed. The warning to the administrator is the record
            // that this dispatch failed.
            handlerStatus = EventHandlerStatus.Processed;
            if(tracer().isLoggable(Level.FINE)) {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                     "Failed to dispatch event {0} to  EventListener for request {1} : {2}",
                     eventName, Utils.reqIdStr(eventRequestId), e.toString()
                );
            }
            
            // log for administrator
            essMessages().warningEvtLsnrDispatchError(e, eventName, eventRequestId);
        }
        finally {
            // Restores the execution context saved during setup on every exit path, including the
            // exception path above.
            ExecutionContextHelper.resumeExecutionContext(origDmsCtx);
        }

        if(logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("hdlrStatus=").append(handlerStatus);
            sbtr.append(", event=").append(eventName);
            sbtr.append(", reqId=").append(requestId);
            
            sbtr.append(", workId=").append(workId);
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        return handlerStatus;
    }
    
    // Verify handler stage and replace if not for request listener.
    private EventHandlerStage verifyEventHandlerStage(EventHandlerStage handlerStage) {
        // Accepts both base EventHandlerStage names and the six listener-specific ones, because
        // ReqLsnrHandlerStage.valueOf tries the base names first.
        if(!ReqLsnrHandlerStage.isKnown(handlerStage)) {
            handlerStage = EventHandlerStage.Unknown;
        }
        return    handlerStage;
    }
    
    // Setup processInfo information. If failure, complete event handling and return the failure. 
    private ProcessAction setupProcessInfo(ProcessInfo processInfo) {
        // Runs four checks in order, each only while the action is still Proceed: read the
        // request, switch the execution context and read the listener class names, obtain a
        // security executor, then store everything in ProcessInfo. setInfo is called only when all
        // of them pass, so the dispatch steps can rely on the request and class names being set.
        final String methodName = "setupRequestInfo";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        
        String  eventName       = processInfo.eventName();
        Long    eventRequestId  = processInfo.eventRequestId();
        
        if(logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("event=").append(processInfo.eventName());
            sbtr.append(", reqId=").append(eventRequestId);
            sbtr.append(", workId=").append(processInfo.workId());
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        ProcessAction     processAction    = ProcessAction.Proceed;
        EventRequests     eventRequests    = null;
        String            extLsnrClassName = null;
        String            lsnrClassName    = null;
        SecurityExecutor  securityExecutor = null;
        
        // Get request information 
        try {
            eventRequests = getRequestInfo(eventRequestId, false);
        }
        catch(RequestNotFoundException e) {
            // If request was not found, just complete gracefully.
            processAction = setHandlerStage(processInfo, EventHandlerStage.Complete);
            // A missing request is not worth retrying. The stage is stored as Complete and the
            // work reported as Skipped, so any later call on this work item takes the Complete
            // shortcut in handleEvent.
            if(ProcessAction.Proceed == processAction) {
                processInfo.setHandlerStatus(EventHandlerStatus.Skipped);
                processAction = ProcessAction.HandlerDone;
                
                essMessages().warningEvtLsnrDispatchError(e, eventName, eventRequestId);
            }
        }
        catch(EssCoreException e) {
            // Try the event again (with logging).
            processInfo.setHandlerStatus(EventHandlerStatus.ErrorRetry);
            // Any other failure to read the request leaves the stored stage unchanged and asks for
            // a retry with ErrorRetry, so a later call repeats setup from the same stage.
            processAction  = ProcessAction.HandlerDone;
            
            essMessages().warningEvtLsnrDispatchError(e, eventName, eventRequestId);
        }

        if(ProcessAction.Proceed == processAction) {
            Request req = eventRequests.getEventRequest();
            // The context is switched using the request just read, and the returned key is kept in
            // ProcessInfo so that handleEvent's finally block can resume the original one.
            Object  origDmsCtx = ExecutionContextHelper.switchExecutionContext(
                                     req, EssConstants.EssModule.ApplicationEventHandler.toString());
            processInfo.setOriginalDmsCtxKey(origDmsCtx);
            
            extLsnrClassName = (String)req.getRequestParamValue("SYS_extensionListener");
            lsnrClassName    = (String)req.getRequestParamValue("SYS_listener");
            
            if(tracer().isLoggable(Level.FINEST)) {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                    "Information from request {0} will be used to dispatch event for request {1}. listener class: {2}, extListener class: {3}",
                    Utils.reqIdStr(req.getRequestId()), Utils.reqIdStr(eventRequestId), lsnrClassName, extLsnrClassName);
            }
            
            // Setup complete if no listeners configured
            if((null == extLsnrClassName)
               && null == lsnrClassName) 
            {
                // With neither class name set, the work is completed here as Processed and no
                // listener class is ever loaded or instantiated.
                processAction = setHandlerStage(processInfo, EventHandlerStage.Complete);
                if(ProcessAction.Proceed == processAction) {
                    processInfo.setHandlerStatus(EventHandlerStatus.Processed);
                    processAction = ProcessAction.HandlerDone;
                }
            }
        }
        
        // Set up security context
        if(ProcessAction.Proceed == processAction) {
            Request req = eventRequests.getEventRequest();
                  
            boolean        allowUnprivileged = true;
            String         userName = req.getRunAsUser();
            String         appName  = req.getLogicalApplicationName();
            long           tenantId = req.getEnterpriseId();
            try {
                // The executor is built from the request's run-as user, logical application and
                // tenant id. When it stays null, the listener handlers call onEvent directly
                // instead of through the executor.
                securityExecutor = getSecurityExecutor(tenantId, userName, appName);
            }
            catch(SchedulerUserAssertionException uae) {
                if(!allowUnprivileged) {
                    processAction = setHandlerStage(processInfo, EventHandlerStage.Complete);
                    if(ProcessAction.Proceed == processAction) {
                        processInfo.setHandlerStatus(EventHandlerStatus.Skipped);
                        processAction = ProcessAction.HandlerDone;
                    
                        String exm = essMessages().exmInvalidUser(userName, uae);
                        EssCoreException ce = new EssCoreException(exm, uae);
                        essMessages().warningEvtLsnrDispatchError(ce, eventName, eventRequestId);
                    }
                }
                else {
                    // An authentication failure is logged at INFO, and processing continues with
                    // securityExecutor still null, so the listener is later called on the
                    // unprivileged path.
                    processAction = ProcessAction.Proceed;
                    Throwable logEx = uae;  // log message based on error
                    essMessages().logEvtLsnrUnprivilegedAuthFailed(Level.INFO, logEx, userName, eventName, eventRequestId, uae.toString());
                }
            }
            catch(RuntimeServiceException rse) {
                if(!allowUnprivileged) {
                    processAction = setHandlerStage(processInfo, EventHandlerStage.Complete);
                    if(ProcessAction.Proceed == processAction) {
                        processInfo.setHandlerStatus(EventHandlerStatus.Skipped);
                        processAction = ProcessAction.HandlerDone;
                    
                        String exm = essMessages().exmInvalidUser(userName, rse);
                        EssCoreException ce = new EssCoreException(exm, rse);
                        essMessages().warningEvtLsnrDispatchError(ce, eventName, eventRequestId );
                    }
                }
                else {
                    processAction = ProcessAction.Proceed;
                    Throwable logEx = rse;  // log message based on error
                    // The exception is attached to the log entry only when INFO messages are
                    // loggable. Otherwise null is passed and only the text from rse.toString() is
                    // carried in the arguments.
                    logEx = essMessages().isLoggable(Level.INFO) ? rse : null;
                    essMessages().logEvtLsnrUnprivilegedAuthFailed(Level.INFO, logEx, userName, eventName, eventRequestId, rse.toString());
                }
            }
        }
        
        if(ProcessAction.Proceed == processAction) {
            // Process information valid, set it.
            processInfo.setInfo(eventRequests, extLsnrClassName, lsnrClassName, securityExecutor);
        }
        
        if(logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("processAction=").append(processAction);
            sbtr.append(", workId=").append(processInfo.workId());
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        return processAction;
    }
    
    /**
     * Runs the extension listener phase with the Ext stage names. A Proceed result means the
     * stored stage is now ExtLsnrEnd, which lets handleEvent go on to the request listener in the
     * same call.
     */
    private ProcessAction dispatchToExtensionLsnr(ProcessInfo processInfo) {
        final String methodName = "dispatchToExtensionLsnr";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        String lsnrClassName = processInfo.getExtListenerClassName();
        
        if(logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("hdlrStage=").append(processInfo.handlerStage());
            sbtr.append(", event=").append(processInfo.eventName());
            sbtr.append(", reqId=").append(processInfo.eventRequestId());
            sbtr.append(", lsnrClass=").append(lsnrClassName);
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        ProcessAction processAction = null;
        LsnrStageMapper stageMapper = LsnrStageMapper.ExtListenerStageMapper;
        
        processAction = instantiateListenerAndDispatchEvent(processInfo, lsnrClassName, stageMapper);
        
        if(logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("processAction=").append(processAction);
            sbtr.append(", hdlrStage=").append(processInfo.handlerStage());
            sbtr.append(", workId=").append(processInfo.workId());
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        return processAction;
    }
    
    /**
     * Same as the extension phase but with the ReqLsnr stages. When entered at ExtLsnrEnd, the
     * request mapper finds no entry for that stage, so ListenerHandler treats it as Initial and
     * starts this phase fresh.
     */
    private ProcessAction dispatchToRequestLsnr(ProcessInfo processInfo) {
        final String methodName = "dispatchToRequestLsnr";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        
        String lsnrClassName = processInfo.getReqListenerClassName();
        
        if(logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("hdlrStage=").append(processInfo.handlerStage());
            sbtr.append(", event=").append(processInfo.eventName());
            sbtr.append(", reqId=").append(processInfo.eventRequestId());
            sbtr.append(", lsnrClass=").append(lsnrClassName);
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        
        ProcessAction processAction = null;
        LsnrStageMapper stageMapper = LsnrStageMapper.ReqListenerStageMapper;
        
        processAction = instantiateListenerAndDispatchEvent(processInfo, lsnrClassName, stageMapper);
        
        if(logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("processAction=").append(processAction);
            sbtr.append(", hdlrStage=").append(processInfo.handlerStage());
            sbtr.append(", workId=").append(processInfo.workId());
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        return processAction;
    }
    /**
     * Create an EventListenerHandler or RequestEventListenerHandler for the request
     * @param processInfo request information
     * @param className listener class to instantiate
     * @param stageMapper mapping between listener stages and handler stages
     * @return ProcessAction for further event processing
     */
    private ProcessAction instantiateListenerAndDispatchEvent(
                               ProcessInfo     processInfo, 
                               String          className,
                               LsnrStageMapper stageMapper
    ) {
        final String methodName = "instantiateListenerAndDispatchEvent";
        boolean logEnterExit = tracer().isLoggable(Level.FINEST);
        
        if(logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("hdlrStage=").append(processInfo.handlerStage());
            sbtr.append(", classname=").append(className);
            sbtr.append(", stageMapper=").append(stageMapper);
            sbtr.append(", event=").append(processInfo.eventName());
            sbtr.append(", reqId=").append(processInfo.eventRequestId());
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        // Every path that cannot run the listener stores this phase's end stage directly. A
        // missing, unloadable or wrong-typed class therefore skips only this listener and lets the
        // next phase run in the same call.
        ProcessAction processAction = null;
        ProcessAction lsnrAction  = null;
        String  eventName       = processInfo.eventName();
        long    eventRequestId  = processInfo.eventRequestId();
        
        // endStage is ExtLsnrEnd for the extension mapper and ReqLsnrEnd for the request mapper.
        EventWork.EventHandlerStage endStage = stageMapper.toHandlerStage(ListenerHandler.LsnrStage.End);
        
        // Instantiate listener, may complete if fails
        if(null == className) {
            processAction = setHandlerStage(processInfo, endStage);
        }
        else {
            Object objLsnr = null;
            try {
                // The class is loaded through the thread's context class loader and created with
                // its no-argument constructor. A new instance is made on every dispatch, so a
                // listener instance serves exactly one call.
                ClassLoader clsLoader = Thread.currentThread().getContextClassLoader();
                Class cls = clsLoader.loadClass(className);
                objLsnr = cls.newInstance();
            } catch(Throwable e) {
                if(tracer().isLoggable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                         "Failed to instantiate listener class; " + className + " : " + e.getMessage()
                    );
                }
                // Loading or construction failures of any kind, errors included, end this phase.
                // The warning is written only if storing the end stage succeeded; otherwise
                // setHandlerStage has already set the status and the action is returned as it is.
                String exm = essMessages().exmEvtInstantiateListener(className);
                EssCoreException ce = new EssCoreException(exm, e);
                processAction = setHandlerStage(processInfo, endStage);
                if(ProcessAction.Proceed == processAction) {
                    essMessages().warningEvtLsnrDispatchError(ce, eventName, eventRequestId);
                }
            }
            if(null != objLsnr) {
                // EventListener is tested before RequestEventListener, so a class implementing
                // both is handled as a plain EventListener, without retry support and without the
                // listener info map.
                if(objLsnr instanceof EventListener) {
                    EventListener listener     = (EventListener)objLsnr;
                    EventListenerHandler lsnrHandler = new EventListenerHandler(m_runtimeStore, m_isRAContext,
                                                           essMessages(), tracer(), processInfo, stageMapper, listener);
                    lsnrAction = lsnrHandler.handleEvent();
                    
                    // ListenerDone is turned into Proceed so handleEvent moves on to the next
                    // phase. HandlerDone, for example after a Retry was stored, or Abandon pass
                    // through unchanged and stop the chain.
                    if(ProcessAction.ListenerDone == lsnrAction) {
                        processAction = ProcessAction.Proceed;
                    }
                    else {
                        processAction = lsnrAction;
                    }
                }
                else if(objLsnr instanceof RequestEventListener) {
                    RequestEventListener listener     = (RequestEventListener)objLsnr;
                    RequestEventListenerHandler lsnrHandler = 
                        new RequestEventListenerHandler(m_runtimeStore, m_isRAContext, 
                            essMessages(), tracer(), processInfo, stageMapper, listener);
                    lsnrAction = lsnrHandler.handleEvent();
                    if(ProcessAction.ListenerDone == lsnrAction) {
                        processAction = ProcessAction.Proceed;
                    }
                    else {
                        processAction = lsnrAction;
                    }
                }
                else {
                    // A class that implements neither listener interface is treated like a load
                    // failure: the phase jumps to its end stage and a warning is logged.
                    String exm = essMessages().exmEvtInvalidListenerClass(className);
                    EssCoreException ce = new EssCoreException(exm);
                    processAction = setHandlerStage(processInfo, endStage);
                    if(ProcessAction.Proceed == processAction) {
                        essMessages().warningEvtLsnrDispatchError(ce, eventName, eventRequestId);
                    }
                }
            }
        }
        
        if(tracer().isLoggable(Level.FINER)) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("processAction=").append(processAction);
            sbtr.append(", lsnrAction=").append(lsnrAction);
            sbtr.append(", hdlrStage=").append(processInfo.handlerStage());
            sbtr.append(", workId=").append(processInfo.workId());
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        return processAction;
    }
    
    /**
     * Get SecurityExecutor for interaction with the runtime service
     * @param tenantId Tenant Id
     * @param userName SchedulerUser Name
     * @param appName Application Name
     * @return SecurityExecutor
     * @throws SchedulerUserAssertionException
     * @throws RuntimeServiceException
     */
    private SecurityExecutor getSecurityExecutor(long tenantId, String userName, String appName) 
        throws SchedulerUserAssertionException,
               RuntimeServiceException  
    {
        // Delegates to SecurityExecutorFactory with the tenant, user and application. A
        // SchedulerUserAssertionException is traced, with its stack trace at FINEST and as text at
        // FINE, and then rethrown to setupProcessInfo. A RuntimeServiceException passes through
        // without tracing here.
        final String methodName = "getSecurityExecutor";
        
        if(tracer().isLoggable(Level.FINEST)) {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Security context for user={0}, app={1}", userName, appName);
        }
        SecurityExecutor securityExecutor = null;
        
        try {
            securityExecutor = SecurityExecutorFactory.getInstance().switchSecurityExecutor(
                                   tenantId, userName, appName, false);
        } 
        catch(SchedulerUserAssertionException e) {
            if(tracer().isLoggable(Level.FINE)) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("Failed to authenticate userName: ").append(userName).append("; appName: ").append(appName);
                
                if(tracer().isLoggable(Level.FINEST)) {
                    tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString(), e);
                }
                else {                    
                    sbtr.append(", Error: ").append(e.toString());
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
                }
            }
            throw e;
        }
        return securityExecutor;
    }
    
    /**
     * Get request information
     * @param eventRequestId request id
     * @return corresponding event request, and absolute parent request if specified
     * @throws RequestNotFoundException
     * @throws EssCoreException
     */
    private EventRequests getRequestInfo(long eventRequestId, boolean getAbsParent)
        throws RequestNotFoundException
              ,EssCoreException
    {
        // Opens an internal store handle, reads the request and optionally its absolute parent,
        // and closes the handle with rollback unless every read succeeded. A failure while closing
        // is ignored, so it cannot replace the result or the exception already being thrown.
        final String methodName = "getRequestInfo";
        boolean logEnterExit = false;
        
        if(logEnterExit) {
            tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(eventRequestId));
        }
        
        RuntimeStore      runtimeStore  = runtimeStore();
        RuntimeCore       runtimeCore   = runtimeStore.getRuntimeCore();
        RuntimeServiceHandle rsh        = null;
        EventRequests        eventRequests = null;
        
        boolean rollback = true;
        try {
            rsh = runtimeStore.openInternal(m_isRAContext);
            
            EnumSet<RequestAux.InfoAction> actionSet = 
                         EnumSet.of(RequestAux.InfoAction.ExcludeDeleted);
            
            boolean useNewBehavior = true;
            if(useNewBehavior) {
                actionSet.add(RequestAux.InfoAction.ForRequest); 
            }
            else {
                actionSet.add(RequestAux.InfoAction.ForAbsoluteParentOf);
            }

            // Get event request
            Request request = runtimeCore.getRequest(rsh, eventRequestId, 
                                               RequestInfo.ProcessRequest, actionSet);
            
            // The request must carry system properties, request parameters and processor. If any
            // is missing, IllegalArgumentException is thrown, and the generic catch below turns it
            // into EssCoreException, so setup asks for a retry.
            if(!(request.contains(RequestItem.SYSTEM_PROPERTIES)
                 && request.contains(RequestItem.REQUEST_PARAMETERS)
                 && request.contains(RequestItem.PROCESSOR)
                ))
            {
                throw new IllegalArgumentException();
            } 

            Request absParentRequest = null;
            if(getAbsParent) {
                // When the request is its own absolute parent, the same object is reused instead
                // of doing a second read. Otherwise the parent is read through the same open
                // handle.
                long absReqId = request.getAbsoluteParentId();           
                if(request.getRequestId() == absReqId) {
                    absParentRequest = request;
                }
                else {
                    absParentRequest = runtimeCore.getRequest(rsh, absReqId, RequestInfo.ProcessRequest);
                }
            }
            
            eventRequests = new EventRequests(request, absParentRequest);
            
            rollback = false;
        }
        catch(RequestNotFoundException e) {
            // Rethrown as RequestNotFoundException with a localized message, so setupProcessInfo
            // can tell a missing request, completed as Skipped, from every other failure, which
            // becomes EssCoreException and is retried.
            String exm = essMessages().exmEvtLsnrRetrieveReqInfo(eventRequestId);
            throw new RequestNotFoundException(exm, e);
        }
        catch(Exception e) {
            String exm = essMessages().exmEvtLsnrRetrieveReqInfo(eventRequestId);
            throw new EssCoreException(exm, e);
        }
        finally {
            // rollback is still true here whenever anything above threw, so a failed lookup never
            // commits the handle.
            try {
                runtimeStore.close(rsh, rollback);
            }
            catch(Exception e) {
            }
        }
        if(logEnterExit) {
            long reqId = eventRequests.getEventRequest().getRequestId();
            tracer().exiting(TRC_CLASS_NAME, methodName, Utils.reqIdStr(reqId));
        }
        return eventRequests;
    }
    
    /**
     * Set the handler stage in the work item
     * @param processInfo request information
     * @param handlerStage handler stage
     * @return ProcessAction
     */
    private ProcessAction setHandlerStage(ProcessInfo processInfo, EventHandlerStage handlerStage) 
    {
        // Instance wrapper that adds entry and exit tracing around the static variant. It passes a
        // null updateInfo, so only the stage itself changes and no counters or defer time are
        // touched.
        final 
        String methodName = "setHandlerStage";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        
        EventHandlerStage oldHandlerStage = processInfo.handlerStage();
        
        if(logEnterExit) {
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("newHdlrStage=").append(handlerStage);
            sbtr.append(", curHdlrStage=").append(oldHandlerStage);
            sbtr.append(", event=").append(processInfo.eventName());
            sbtr.append(", reqId=").append(processInfo.eventRequestId());
            sbtr.append(", workId=").append(processInfo.workId());
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString()); 
        }
        
        EventStoreManager.EventUpdateInfo updateInfo = null;
    
        ProcessAction processAction = setHandlerStage(processInfo, handlerStage, updateInfo, 
                                          m_runtimeStore, m_isRAContext, essMessages());
        
        if(logEnterExit) {
            EnumSet<EventStoreManager.EventUpdateAction> updateActions = 
                (null == updateInfo) ? null : updateInfo.getActions();       
            StringBuilder sbtr = new StringBuilder(200);
            sbtr.append("processAction=").append(processAction);
            sbtr.append(", curHdlrStage=").append(processInfo.handlerStage());
            sbtr.append(", oldHdlrStage=").append(oldHandlerStage);
            sbtr.append(", updateActions=").append(updateActions);
            sbtr.append(", workId=").append(processInfo.workId());
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());        
        }
        return processAction;
    }
    
    /**
     * Set the handler stage in the work item - static variant
     * @param processInfo request information
     * @param handlerStage handler stage
     * @return ProcessAction
     */
    private static ProcessAction setHandlerStage(
                                       ProcessInfo            processInfo, 
                                       EventHandlerStage      handlerStage,
                                       EventUpdateInfo        updateInfo,
                                       RuntimeStore           runtimeStore,
                                       boolean                isRAContext,
                                       EssMessages            messages) 
    {
        // Stores the new stage for the work item in its own store session and only on success
        // copies it into the EventWork held by ProcessInfo, so handlerStage() reflects it. Not
        // checked out gives Abandon with NotCheckedOut. Any other failure, or a failure while
        // closing the handle, gives HandlerDone with ErrorRetry and leaves the stage in memory as
        // it was.
        String   workId = processInfo.workId();
        ProcessAction processAction = null;
        RuntimeServiceHandle  rsh   = null;
        boolean rollback  = true;
        try {
            rsh = runtimeStore.openInternal(isRAContext);
            EventStoreManager eventStoreMgr = runtimeStore.getEventStoreManager();
            
            eventStoreMgr.setHandlerStage(rsh, workId, handlerStage, updateInfo);
            rollback = false;
            processAction = ProcessAction.Proceed;
        }
        catch(EssNotCheckedOutException e) {
            // When the store reports the work item as not checked out, processing stops with
            // Abandon and the exception is only logged at INFO.
            processInfo.setHandlerStatus(EventHandlerStatus.NotCheckedOut);
            processAction = ProcessAction.Abandon;
            messages.log(Level.INFO, e);
        }
        catch(Throwable e) {
            processInfo.setHandlerStatus(EventHandlerStatus.ErrorRetry);
            processAction = ProcessAction.HandlerDone;
            messages.log(Level.WARNING, e);
        }
        finally {
            try {
                runtimeStore.close(rsh, rollback);
            }
            catch(Throwable e) {
                // A close failure only downgrades an update that otherwise succeeded. When the
                // update itself already failed, the status it set is kept.
                if(ProcessAction.Proceed == processAction) {
                    processInfo.setHandlerStatus(EventHandlerStatus.ErrorRetry);
                    processAction = ProcessAction.HandlerDone;
                }
            }
        }
        if(ProcessAction.Proceed == processAction) {
            // update the work item's handler stage
            processInfo.alterWorkInfo(handlerStage, updateInfo);
        }
        return processAction;
    }

    /**
     * Request Listener Handler Stage extension
     */
    public static class ReqLsnrHandlerStage extends EventHandlerStage{
        private static final String ExtLsnrStart_STR = "ExtLsnrStart";
        private static final String ExtLsnrRetry_STR = "ExtLsnrRetry";
        private static final String ExtLsnrEnd_STR   = "ExtLsnrEnd";
        private static final String ReqLsnrStart_STR = "ReqLsnrStart";
        private static final String ReqLsnrRetry_STR = "ReqLsnrRetry";
        private static final String ReqLsnrEnd_STR   = "ReqLsnrEnd";
        
        /**
         * The six listener stages extend the base stage set. LsnrStageMapper pairs the three Ext
         * stages with the extension listener and the three ReqLsnr stages with the request
         * listener.
         */
        public static final EventHandlerStage ExtLsnrStart = new EventHandlerStage(ExtLsnrStart_STR);
        public static final EventHandlerStage ExtLsnrRetry = new EventHandlerStage(ExtLsnrRetry_STR);
        public static final EventHandlerStage ExtLsnrEnd   = new EventHandlerStage(ExtLsnrEnd_STR);
        public static final EventHandlerStage ReqLsnrStart = new EventHandlerStage(ReqLsnrStart_STR);
        public static final EventHandlerStage ReqLsnrRetry = new EventHandlerStage(ReqLsnrRetry_STR);
        public static final EventHandlerStage ReqLsnrEnd   = new EventHandlerStage(ReqLsnrEnd_STR);
        
        private static final long serialVersionUID = 1L;

        private ReqLsnrHandlerStage(String name) {
            super(name);
        }
        
        /**
         * The string name of the ReqLsnrHandlerStage
         * @param name ReqLsnrHandlerStage name
         * @return corresponding ReqLsnrHandlerStage or EventHandlerStage
         */
        public static EventHandlerStage valueOf(String name) {
            // Base names win: EventHandlerStage.valueOf is tried first, and the listener names are
            // checked only when it returns null. A null name returns null without any lookup, and
            // an unmatched name also returns null.
            if(null == name) {
                return null;
            }
            EventHandlerStage stage = EventHandlerStage.valueOf(name);
            if(null == stage) {
                if(ExtLsnrStart_STR.equals(name)) {
                    stage = ExtLsnrStart;
                }
                else if(ExtLsnrRetry_STR.equals(name)) {
                    stage = ExtLsnrRetry;
                }
                else if(ExtLsnrEnd_STR.equals(name)) {
                    stage = ExtLsnrEnd;
                }
                else if(ReqLsnrStart_STR.equals(name)) {
                    stage = ReqLsnrStart;
                }
                else if(ReqLsnrRetry_STR.equals(name)) {
                    stage = ReqLsnrRetry;
                }
                else if(ReqLsnrEnd_STR.equals(name)) {
                    stage = ReqLsnrEnd;
                }
            }
            return stage;
        }
        
        /**
         * Checks a stage by its string form, so any stage whose name either valueOf recognizes
         * counts as known. A null stage is never known.
         */
        public static boolean isKnown(EventHandlerStage stage) {
            boolean isKnown = false;
            if(null != stage) {
                if(null != ReqLsnrHandlerStage.valueOf(stage.toString())) {
                    isKnown = true;
                }
            }
            return isKnown;
        }
    }
    
    /**
     * Holds the request read for the event and, when asked for, its absolute parent. The parent is
     * null when getRequestInfo was called with getAbsParent false, as setupProcessInfo does.
     */
    private class EventRequests {
        private Request m_eventRequest   = null;
        private Request m_absParentRequest = null;
        
        EventRequests(Request eventRequest, Request absParentRequest) {
            m_eventRequest       = eventRequest;
            m_absParentRequest   = absParentRequest;
        }
        
        public Request getEventRequest() {
            return m_eventRequest;
        }
        public Request getAbsParentRequest() {
            return m_absParentRequest;
        }

    }
    /**
     * Per-call state shared by the dispatcher and its listener handler. The work id, event name
     * and handler stage are read live from the EventWork, so they follow each successful
     * setHandlerStage. The request, class names and executor are filled only by setInfo, so
     * eventRequest() and lsnrRequestId() must only be used after setup returned Proceed.
     */
    private class ProcessInfo {
        private EventHandlerStatus m_handlerStatus;
        
        private EventWork   m_eventWork;
        private long        m_eventRequestId;
        private EventRequests   m_eventRequests;
        private String          m_extLsnrClassName;
        private String          m_reqLsnrClassName;
        private SecurityExecutor m_securityExecutor;
        private Object          m_origDmsCtxKey;

        ProcessInfo(EventWork eventWork) {
            m_eventWork       = eventWork;
            m_eventRequestId  = eventWork.getEvent().getRequestId();
        }
        void setInfo(EventRequests eventRequests, String extLsnrClassName, String reqLsnrClassName, 
                     SecurityExecutor securityExec) 
        {
            m_eventRequests       = eventRequests;
            m_extLsnrClassName    = extLsnrClassName;
            m_reqLsnrClassName    = reqLsnrClassName;
            m_securityExecutor    = securityExec;
        }
        
        
        EventHandlerStatus handlerStatus() {
            return m_handlerStatus;
        }
        void setHandlerStatus(EventHandlerStatus status) {
            m_handlerStatus = status;
        }
        
        Object getOriginalDmsCtxKey() {
            return m_origDmsCtxKey;
        }
        void setOriginalDmsCtxKey(Object key) {
            m_origDmsCtxKey = key;
        }
        
        EventWork eventWork() {
            return m_eventWork;
        }
        String workId() {
            return m_eventWork.getWorkId();
        }
        EventWork.EventHandlerStage handlerStage() {
            return m_eventWork.getHandlerStage();
        }
        String eventName() {
            return m_eventWork.getEventName();
        }       
        long eventRequestId() {
            return m_eventWork.getEvent().getRequestId();
        }  
        long lsnrRequestId() {
            return eventRequest().getRequestId();
        }   
        Request eventRequest() {
            return m_eventRequests.getEventRequest();
        }       
        String getExtListenerClassName() {
            return m_extLsnrClassName;
        }
        String getReqListenerClassName() {
            return m_reqLsnrClassName;
        }
        SecurityExecutor getSecurityExecutor() {
            return m_securityExecutor;
        }
        

        /**
         * Applies the stage and any update actions to the EventWork held here through
         * EventStoreManager. It is called only after the store accepted the same change.
         */
        void alterWorkInfo(EventHandlerStage handlerStage, EventUpdateInfo updateInfo) {
            EventStoreManager.alterWorkInfo(m_eventWork, handlerStage, updateInfo);
        }
    }
    
    // Map between ListenerHandler LsnrStage and EventHandlerStage for Listener Dispatch
    private static class LsnrStageMapper {
        static final LsnrStageMapper ExtListenerStageMapper; 
        static final LsnrStageMapper ReqListenerStageMapper;
        
        private static final EnumMap<ListenerHandler.LsnrStage, EventWork.EventHandlerStage> ExtListenerStages;
        private static final EnumMap<ListenerHandler.LsnrStage, EventWork.EventHandlerStage> ReqListenerStages;

        static {
            // Each map pairs the generic Start, End and Retry stages with one phase's handler
            // stages. Initial has no entry, so toLsnrStage returns null for Initial or for the
            // other phase's stages, and ListenerHandler.handleEvent then treats the work as
            // Initial.
            EnumMap<ListenerHandler.LsnrStage, EventWork.EventHandlerStage> map = 
                new EnumMap<ListenerHandler.LsnrStage, EventWork.EventHandlerStage>(ListenerHandler.LsnrStage.class);
            map.put(ListenerHandler.LsnrStage.Start, ReqLsnrHandlerStage.ExtLsnrStart);
            map.put(ListenerHandler.LsnrStage.End, ReqLsnrHandlerStage.ExtLsnrEnd);
            map.put(ListenerHandler.LsnrStage.Retry, ReqLsnrHandlerStage.ExtLsnrRetry);
            ExtListenerStages = map;
            
            map = 
                new EnumMap<ListenerHandler.LsnrStage, EventWork.EventHandlerStage>(ListenerHandler.LsnrStage.class);
            map.put(ListenerHandler.LsnrStage.Start, ReqLsnrHandlerStage.ReqLsnrStart);
            map.put(ListenerHandler.LsnrStage.End, ReqLsnrHandlerStage.ReqLsnrEnd);
            map.put(ListenerHandler.LsnrStage.Retry, ReqLsnrHandlerStage.ReqLsnrRetry);
            ReqListenerStages = map;
            
            ExtListenerStageMapper = new LsnrStageMapper(ExtListenerStages);
            ReqListenerStageMapper = new LsnrStageMapper(ReqListenerStages);
        }

        private EnumMap<ListenerHandler.LsnrStage, EventWork.EventHandlerStage> m_stageMap = null;
        
        private LsnrStageMapper(EnumMap<ListenerHandler.LsnrStage, EventWork.EventHandlerStage> stageMap) {
            m_stageMap = stageMap;
        }

        EventWork.EventHandlerStage toHandlerStage(ListenerHandler.LsnrStage lsnrStage) {
            EventHandlerStage handlerStage = null;
            handlerStage = m_stageMap.get(lsnrStage);
            return handlerStage;
        }
        /**
         * Reverse lookup by scanning the three map entries. Example: ReqLsnrRetry in the request
         * mapper gives Retry, while ExtLsnrEnd in the same mapper matches nothing and gives null.
         */
        ListenerHandler.LsnrStage toLsnrStage(EventWork.EventHandlerStage handlerStage) {
            ListenerHandler.LsnrStage lsnrStage = null;
            for(ListenerHandler.LsnrStage stage : m_stageMap.keySet()) {
                if(handlerStage.equals(m_stageMap.get(stage))) {
                    lsnrStage = stage;
                    break;
                }
            }
            return lsnrStage;
        }
    }
    
    /**
     * EventListenerHandler dispatches the event to an EventListener.
     * The handler is created for each Event Dispatch and is also used to manage listener state.
     * Retry is not supported for an EventListener.
     */
    private static class EventListenerHandler extends ListenerHandler {
        private final static String TRC_CLASS_NAME = EventListenerHandler.class.getName();

        private final EventListener m_listener;
                
        EventListenerHandler(
                RuntimeStore runtimeStore,     boolean isRAContext,
                EssMessages  messages,         EssTracer tracer,
                ProcessInfo processInfo,
                LsnrStageMapper stageMapper,   EventListener listener
        ) {
            super(runtimeStore, isRAContext, messages, tracer, processInfo, stageMapper);
            m_listener = listener;
        }
        
        /**
         * Returning false makes the base entryStage_Retry move straight to End without calling the
         * listener.
         */
        @Override
        boolean isRetrySupported() {
            return false;
        }
        /**
         * A work item found at Start may already have had its listener called without End being
         * stored. With this set to false, such a work item is moved to End instead of being called
         * a second time.
         */
        boolean allowCrashRetry() {
            return false;
        }

        /**
         * Call the listener and set the listener stage to End
         * @return ProcessAction
         */
        @Override
        ProcessAction callListener() {
            // Runs the listener on a copy of the event, through the security executor when setup
            // produced one, and moves to End whether the listener returns normally or throws. A
            // listener failure is only logged, so it never causes this event to be retried.
            final String methodName = "callListener";
            boolean logEnterExit = tracer().isLoggable(Level.FINER);
            String workId         = workId();
            String eventName      = eventName();
            long   eventRequestId = eventRequestId();
            long   lsnrRequestId  = processInfo().lsnrRequestId();
            
            if(logEnterExit) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("hdlrStage=").append(handlerStage());
                sbtr.append(", event=").append(eventName);
                sbtr.append(", reqId=").append(Utils.reqIdStr(eventRequestId));
                sbtr.append(", workId=").append(workId);
                tracer().entering(TRC_CLASS_NAME,  methodName, sbtr.toString());
            }
            
            ProcessAction processAction = null;
            SecurityExecutor securityExecutor = getSecurityExecutor();
            EventListener    listener         = m_listener;
            
            try {
                Event eventCopy = getEventCopy();
                
                if(tracer().isLoggable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                         "Dispatching to listener for request {0}: event={1}, eventReqId={2}, listener={3}, securityExecutor={4}",
                          Utils.reqIdStr(lsnrRequestId), eventName, Utils.reqIdStr(eventRequestId), listener, securityExecutor);
                }
                
                if(null != securityExecutor) {       
                    privileged_onEvent(securityExecutor, listener, eventCopy);
                }
                else {
                    unprivileged_onEvent(listener, eventCopy);
                }
                
                if(tracer().isLoggable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Event listener finished for request {0}: event={1}, eventReqId={2}, listener={3}",
                        Utils.reqIdStr(lsnrRequestId), eventName, Utils.reqIdStr(eventRequestId), listener
                    );
                }

                // End is stored after a normal return as well, because an EventListener returns
                // nothing that could ask for another delivery.
                processAction = setListenerStage(LsnrStage.End);
            }
            catch(Throwable e) {
                // We don't fail the event.
                // log the event for the administrator
                essMessages().warningEvtLsnrInvokeError(e, lsnrRequestId, eventName, eventRequestId);

                // Storing End after a failure means this listener phase is finished and the next
                // phase, or completion, follows in the same call.
                processAction = setListenerStage(LsnrStage.End);
            }

            if(logEnterExit) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("processAction=").append(processAction);
                sbtr.append(", hdlrStage=").append(handlerStage());
                sbtr.append(", workId=").append(workId);
                tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());    
            }
            return processAction;
        }
        
        /**
         * Wraps the call in a PrivilegedExceptionAction run by the security executor. The job
         * context is set up inside the action and cleaned up in a finally block even when onEvent
         * throws. Failures are traced and rethrown to callListener.
         */
        private void privileged_onEvent(
                         SecurityExecutor   securityExecutor, 
                         final EventListener    listener,
                         final Event            event) 
            throws Throwable 
        {
            final String methodName = "privileged_onEvent";
                          
            if(tracer().isLoggable(Level.FINEST)) {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                    "Calling event listener; event: {0}, request {1}, listener: {2}", 
                    event.getName(), Utils.reqIdStr(event.getRequestId()), listener);
            }
            
             PrivilegedExceptionAction<Object> privAction = new  PrivilegedExceptionAction<Object>() {
                  public Object run() throws Exception { 
                      JobContextExtensions ext = initializeJobContext(processInfo() );
                      try {
                          listener.onEvent(event);
                      }
                      finally {
                          cleanupJobContext(ext, processInfo());
                      }
                      return null;
                  }
             };            
            
            try {
                securityExecutor.execute(privAction);
            }
            catch(Throwable e) {
                if(tracer().isLoggable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, e,
                        "EventListener.onEvent failed for event {0}, request {1}. Error: [{2}]",
                        event.getName(), Utils.reqIdStr(event.getRequestId()), e.toString()
                    );
                }
                throw e;
            }
        }  
        
        /**
         * Unlike the base method this never throws. A job context failure is logged as a warning
         * and null is returned, so the listener is still called.
         */
        @Override
        JobContextExtensions initializeJobContext(ProcessInfo processInfo) {
            JobContextExtensions ext = null;
            try {
                ext = super.initializeJobContext(processInfo);
            } 
            catch(Throwable e) {
                long requestId = processInfo.lsnrRequestId();
                String stage = JobContextExtensions.RequestStage.Listener.toString();
                String msg = essMessages().exmRpInitJobContextExtErr(requestId, stage, e);
                essMessages().log(Level.WARNING, msg, e);
            }
            return ext;
        }
        
        /**
         * Calls onEvent directly on the dispatching thread with no job context set up. Failures
         * are traced with their stack and rethrown to callListener, which logs them and ends the
         * phase.
         */
        private void unprivileged_onEvent(EventListener listener, Event event) 
            throws Throwable 
        {
            final String methodName = "unprivileged_onEvent";
            
            if(tracer().isLoggable(Level.FINEST)) {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                    "Calling event listener; event: {0}, request {1}, listener: {2}", 
                    event.getName(), Utils.reqIdStr(event.getRequestId()), listener);
            }
            
            try {
                listener.onEvent(event);
            }
            catch(Throwable e) {
                if(tracer().isLoggable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, e,
                        "EventListener.onEvent failed for event {0}, request {1}. Error: [{2}]",
                        event.getName(), Utils.reqIdStr(event.getRequestId()), e.toString()
                    );
                }
                throw e;
            }
        }        
    }
    
    /**
     * RequestEventListenerHandler dispatches the event to a RequestEventListener.
     * The handler is created for each Event Dispatch and is also used to manage listener state.
     * The listener may ask for a retry, which is deferred up to the delivery limit.
     */
    private static class RequestEventListenerHandler extends ListenerHandler {
        private final static String TRC_CLASS_NAME = RequestEventListenerHandler.class.getName();

        private final RequestEventListener m_listener;
                
        RequestEventListenerHandler(
                RuntimeStore runtimeStore,     boolean isRAContext,
                EssMessages  messages,         EssTracer tracer,
                ProcessInfo processInfo,
                LsnrStageMapper stageMapper,   RequestEventListener listener
        ) {
            super(runtimeStore, isRAContext, messages, tracer, processInfo, stageMapper);
            m_listener = listener;

        }
        
        /**
         * A work item found at ReqLsnrRetry is called again. This handler's entryStage_Retry also
         * stores Start and increments the delivery count first.
         */
        @Override
        boolean isRetrySupported() {
            return true;
        }
        
        /**
         * A work item found at Start is called again only while the delivery count is below the
         * limit of 10. From 10 on, End is stored and the limit is logged. This path calls the
         * listener without storing a stage or incrementing the count.
         */
        @Override
        boolean allowCrashRetry() {
            boolean isAllowed = true;
            if(getDeliveryCount() >= maxDeliveryLimit()) {
                isAllowed = false;
                logMaxDeliveryLimit();
            }
            return isAllowed;
        }
        
        /**
         * Stores Start and increments the delivery count in one update before calling the
         * listener, so a crash during the call is seen as Start next time and each retry uses up
         * one delivery. Example: a work item first delivered with count 1 and retried twice
         * reaches count 3.
         */
        @Override
        ProcessAction entryStage_Retry() { 
            ProcessAction processAction = null;
            EnumSet<EventStoreManager.EventUpdateAction> updateActions = 
                EnumSet.of(EventStoreManager.EventUpdateAction.IncrementDeliveryCount);
            
            processAction = setListenerStage(LsnrStage.Start, updateActions);
            if(ProcessAction.Proceed == processAction) {
                processAction = ProcessAction.CallListener;
            }
            return processAction;
        }
        
        /**
         * Call the listener and process the associated listener action
         * Log all listener results
         * @return ProcessAction
         */
        @Override
        ProcessAction callListener() {
            // Builds the info map, calls the listener with it, and hands the returned action to
            // processListenerAction. If the listener throws, the failure is logged and End is
            // stored, so only a returned Retry status can lead to another delivery, never an
            // exception.
            final String methodName = "callListener";
            boolean logEnterExit = tracer().isLoggable(Level.FINER);
            String workId         = workId();
            String eventName      = eventName();
            long   eventRequestId = eventRequestId();
            long   lsnrRequestId  = processInfo().lsnrRequestId();
            
            if(logEnterExit) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("hdlrStage=").append(handlerStage());
                sbtr.append(", event=").append(eventName);
                sbtr.append(", reqId=").append(Utils.reqIdStr(eventRequestId));
                sbtr.append(", workId=").append(workId);
                tracer().entering(TRC_CLASS_NAME,  methodName, sbtr.toString());
            }
            
            ProcessAction processAction = null;
            SecurityExecutor securityExecutor = getSecurityExecutor();
            RequestEventListener    listener  = m_listener;
            RequestEventListener.EventListenerAction lsnrAction = null;
            
            try {
                EnumMap<RequestEventListener.EventListenerInfo, Object> lsnrInfo = prepareListenerInfoMap();
                Event eventCopy = getEventCopy();
                
                if(tracer().isLoggable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                         "Dispatching to listener for request {0}: event={1}, eventReqId={2}, listener={3}, securityExecutor={4}\n{5}",
                          Utils.reqIdStr(lsnrRequestId), eventName, Utils.reqIdStr(eventRequestId), 
                          listener, securityExecutor, toTraceString(lsnrInfo));
                }
                
                if(null != securityExecutor) {       
                    lsnrAction = 
                        privileged_onEvent(securityExecutor, listener, eventCopy, lsnrInfo);
                }
                else {
                    lsnrAction = unprivileged_onEvent(listener, eventCopy, lsnrInfo);
                }
                
                if(tracer().isLoggable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Event listener finished for request {0}: event={1}, eventReqId={2}, listener={3}",
                        Utils.reqIdStr(lsnrRequestId), eventName, Utils.reqIdStr(eventRequestId), listener
                    );
                }
                processAction = processListenerAction(lsnrAction);
            }
            catch(Throwable e) {
                // We don't fail the event.
                // log the event for the administrator
                essMessages().warningEvtLsnrInvokeError(e, lsnrRequestId, eventName, eventRequestId);

                processAction = setListenerStage(LsnrStage.End);
            }

            if(logEnterExit) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("processAction=").append(processAction);
                sbtr.append(", hdlrStage=").append(handlerStage());
                sbtr.append(", workId=").append(workId);
                tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());    
            }
            return processAction;
        }
        
       /**
        * Tells the listener which delivery this is and whether it is being called again after a
        * stop at Start. CrashRetry is true only when the entry stage was Start; for Initial and
        * Retry entries, Start was stored just before this call, but the entry stage recorded
        * earlier decides the flag.
        */
       private EnumMap<RequestEventListener.EventListenerInfo, Object> prepareListenerInfoMap() {
            final LsnrStage entryStage = getEntryLsnrStage();
            
            EnumMap<RequestEventListener.EventListenerInfo, Object> infoMap = 
                new EnumMap<RequestEventListener.EventListenerInfo, Object>(RequestEventListener.EventListenerInfo.class);
            
            infoMap.put(RequestEventListener.EventListenerInfo.DeliveryCount, getDeliveryCount());
            boolean isCrashRetry = (LsnrStage.Start == entryStage);
            infoMap.put(RequestEventListener.EventListenerInfo.CrashRetry, isCrashRetry);

            return infoMap;
        }
       
        /**
         * Same flow as the EventListener variant, but it returns the listener's action and passes
         * lsnrInfo to initializeJobContext, so a job context setup error reaches the listener as
         * PreListenerError in the same map.
         */
        private RequestEventListener.EventListenerAction privileged_onEvent(
                         SecurityExecutor   securityExecutor, 
                         final RequestEventListener    listener,
                         final Event            event,
                         final EnumMap<RequestEventListener.EventListenerInfo, Object> lsnrInfo) 
            throws Throwable 
        {
            final String methodName = "privileged_onEvent";
                          
            if(tracer().isLoggable(Level.FINEST)) {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                    "Calling event listener; event: {0}, request {1}, listener: {2}", 
                    event.getName(), Utils.reqIdStr(event.getRequestId()), listener);
            }
            
             PrivilegedExceptionAction<RequestEventListener.EventListenerAction> privAction =
                 new  PrivilegedExceptionAction<RequestEventListener.EventListenerAction>() {
                      public RequestEventListener.EventListenerAction run() { 
                          RequestEventListener.EventListenerAction lsnrAction = null;
                          JobContextExtensions ext = initializeJobContext(processInfo(), lsnrInfo );
                          try {
                              lsnrAction = listener.onEvent(event, lsnrInfo);
                          }
                          finally {
                              cleanupJobContext(ext, processInfo());
                          }
                          return lsnrAction;
                      }
             };            
            
            RequestEventListener.EventListenerAction lsnrAction = null;
            
            try {
                lsnrAction = securityExecutor.execute(privAction);
            }
            catch(Throwable e) {
                if(tracer().isLoggable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, e,
                        "RequestEventListener.onEvent failed for event {0}, request {1}. Error: [{2}]",
                        event.getName(), Utils.reqIdStr(event.getRequestId()), e.toString()
                    );
                }
                throw e;
            }
            
            return lsnrAction;
        }  
        
        /**
         * Calls onEvent directly with no job context set up, so PreListenerError is never set on
         * this path. Failures are traced and rethrown.
         */
        private RequestEventListener.EventListenerAction unprivileged_onEvent(
                                                            RequestEventListener listener, 
                                                            Event event,
                                                            EnumMap<RequestEventListener.EventListenerInfo, Object> lsnrInfo) 
            throws Throwable 
        {
            final String methodName = "unprivileged_onEvent";
            
            if(tracer().isLoggable(Level.FINEST)) {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                    "Calling event listener; event: {0}, request {1}, listener: {2}", 
                    event.getName(), Utils.reqIdStr(event.getRequestId()), listener);
            }
            
            RequestEventListener.EventListenerAction lsnrAction = null;
            try {
                lsnrAction = listener.onEvent(event, lsnrInfo);
            }
            catch(Throwable e) {
                if(tracer().isLoggable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, e,
                        "RequestEventListener.onEvent failed for event {0}, request {1}. Error: [{2}]",
                        event.getName(), Utils.reqIdStr(event.getRequestId()), e.toString()
                    );
                }
                throw e;
            }
            return lsnrAction;
        }        

        /**
         * Process the listener action
         * @param lsnrAction RequestEventListener.EventListenerAction returned by listener
         * @return updated ProcessAction
         */
        ProcessAction processListenerAction(RequestEventListener.EventListenerAction lsnrAction) {
            // Maps the listener's answer to the next stage. A null action, a null status or
            // Complete ends the listener. Retry stores ReqLsnrRetry with a defer time taken from
            // the current delivery count, unless the count has already reached the limit, in which
            // case the phase ends and the limit is logged.
            final String methodName = "processListenerAction";
            boolean logEnterExit = tracer().isLoggable(Level.FINER);
            
            EventHandlerStage oldHandlerStage = handlerStage();
            
            RequestEventListener.EventListenerStatus lsnrStatus = null == lsnrAction ? null : lsnrAction.getStatus();
            if(logEnterExit) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("lsnrStatus=").append(lsnrStatus);
                sbtr.append(", curHdlrStage=").append(oldHandlerStage);
                sbtr.append(", event=").append(eventName());
                sbtr.append(", reqId=").append(Utils.reqIdStr(eventRequestId()));
                tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString()); 
            }    

            ProcessAction         processAction = null;
            LsnrStage             newStage      = null;
            EventStoreManager.EventUpdateInfo updateInfo = null;
            
            logListenerAction(lsnrAction);
            
            if (null == lsnrAction) {
                newStage = LsnrStage.End;
            }
            else {
                if(null == lsnrStatus) {
                    newStage = LsnrStage.End;
                }
                else if(RequestEventListener.EventListenerStatus.Complete == lsnrStatus) {
                    newStage = LsnrStage.End;
                }
                else if(RequestEventListener.EventListenerStatus.Retry == lsnrStatus) {
                    
                    // Example: with count 4 the retry is allowed and deferred by getRetryDelay(4)
                    // = 300. With count 10 the listener phase is ended instead.
                    int deliveryCount = getDeliveryCount();
                    if( deliveryCount >= maxDeliveryLimit() ) {
                        newStage = LsnrStage.End;
                        logMaxDeliveryLimit();
                    }
                    else {
                        newStage = LsnrStage.Retry;
                        
                        int delayTime = getRetryDelay(deliveryCount);
                        updateInfo = new EventUpdateInfo();
                        updateInfo.addAction(EventUpdateAction.SetDeferTime, delayTime);
                    }
                }
            }
            
            if(null != newStage) {
                processAction = setListenerStage(newStage, updateInfo);
            }

            if(logEnterExit) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("processAction=").append(processAction);
                sbtr.append(", lsnrStatus=").append(lsnrStatus);
                sbtr.append(", curHdlrStage=").append(handlerStage());
                sbtr.append(", oldHdlrStage=").append(oldHandlerStage);
                sbtr.append(", updateActions=").append(null == updateInfo ? null : updateInfo.getActions());
                sbtr.append(", workId=").append(workId());
                tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());          
            }
            return processAction;
        }
        
        /**
         * Picks a log level from the status and content. Complete with neither message nor
         * throwable logs at FINE, and Complete with either logs at INFO. Any other status logs at
         * INFO without them and at WARNING with them. A null action logs nothing.
         */
        private void logListenerAction(RequestEventListener.EventListenerAction lsnrAction) {
            if(null == lsnrAction) {
                return;
            }
            
            RequestEventListener.EventListenerStatus status = lsnrAction.getStatus();
            String message = lsnrAction.getMessage();
            Throwable throwable = lsnrAction.getThrowable();

            boolean isComplete = (RequestEventListener.EventListenerStatus.Complete == status);
            Level level = null;
            if(isComplete) {
                if(null == message && null == throwable) {
                    level = Level.FINE;
                }
                else {
                    level = Level.INFO;
                }
            }
            else if(null == message && null == throwable) {
                level = Level.INFO;
            }
            else {
                level = Level.WARNING;
            }
            
            if(null != level) {
                String eventName = eventName();
                long requestId   = eventRequestId();
                String statusStr = null == status ? null : status.toString();
                
                essMessages().logEventListenerAction(level, eventName, requestId, statusStr, message, throwable);
                
                String msg = "Event listener result for event {0}, request {1}. Status: [{2}], Message: [{3}]";
                tracer().logp(Level.FINER, TRC_CLASS_NAME, "logListenerAction", throwable, 
                    msg, eventName, Utils.reqIdStr(requestId), statusStr, message);
            }
        }
        
        private void logMaxDeliveryLimit() {
            final String eventName = eventName();
            long requestId = eventRequestId();
            
            tracer().logp(Level.FINE, TRC_CLASS_NAME, "logMaxDeliveryLimit",
                "Delivery limit reached for event={0}, reqId={1}", eventName, Utils.reqIdStr(requestId));
            
            essMessages().warningEvtLsnrDeliveryLimitReached(eventName, requestId);
        }
        
        /**
         * Backoff by delivery count: 0 to 1 gives 30, 2 to 3 gives 60, 4 to 6 gives 300, and 7 or
         * more, or a negative count, gives 600. Example: a listener asking for Retry on its first
         * delivery (count 1) is deferred by 30, and on its ninth (count 9) by 600.
         */
        private int getRetryDelay(int deliveryCount) {
            int delay = 0;
            if(deliveryCount>=0 && deliveryCount <= 1) {
                delay = 30;
            }
            else if(deliveryCount>=2 && deliveryCount <=3) {
                delay = 60;
            }
            else if(deliveryCount>=4 && deliveryCount <=6) {
                delay = 300;
            }
            else{
                delay = 600;
            }
            return delay;
        }
        
        /**
         * Never throws. A failure is put into the listener info map as PreListenerError, so the
         * listener can see it, and is logged as a warning; null is returned. A null lsnrInfo just
         * skips the map entry.
         */
        JobContextExtensions initializeJobContext(
                ProcessInfo processInfo,
                EnumMap<RequestEventListener.EventListenerInfo, Object> lsnrInfo)
        {
            JobContextExtensions ext = null;
            try {
                ext = super.initializeJobContext(processInfo);
            } 
            catch(Throwable e) {
                if(null != lsnrInfo) {
                    lsnrInfo.put(RequestEventListener.EventListenerInfo.PreListenerError, e);
                }
                long requestId = processInfo.lsnrRequestId();
                String stage = JobContextExtensions.RequestStage.Listener.toString();
                essMessages().warningRpInitJobContextExtErr(requestId, stage, e);
            }
            return ext;
        }
        
        /**
         * A null map prints " null". Otherwise it prints one line per key in the enum's
         * declaration order, which is the iteration order of an EnumMap.
         */
        static String toTraceString(EnumMap<RequestEventListener.EventListenerInfo, Object> info) {
            final String NEWLINE = "\n";
            StringBuilder sb = new StringBuilder(400);
            sb.append("[EventListenerInfo] ");
            
            if(null == info) {
                sb.append(" null");
            }
            else {
                sb.append(NEWLINE);
                for(RequestEventListener.EventListenerInfo key : info.keySet()) {
                    sb.append(" ").append(key).append(" : ");
                    sb.append("[").append(info.get(key)).append("]");
                    sb.append(NEWLINE);
                }
            }
            return sb.toString();
        }
    }
    
    /**
     * ListenerHandler defines an Abstract Class for handling of Listener Work and it's state.
     * The handler is created for each Event Dispatch and is also used to manage listener state.
     * Each listener is instantiated for each dispatch - no reuse at this point.
     */
    abstract static class ListenerHandler {
        /**
         * Generic stages for one listener phase. The mapper turns Start, Retry and End into that
         * phase's handler stages, while Initial never maps to a stored stage and stands for any
         * handler stage the mapper does not know.
         */
        static enum LsnrStage {
            Initial,
            Start,
            Retry,
            End;
        }

        /**
         * Compared with >=. Along the retry path the count runs from 1 to 10, so a listener that
         * keeps answering Retry is called ten times before its phase is ended.
         */
        private static final int MAX_DELIVERY_LIMIT = 10;
        
        private final static String TRC_CLASS_NAME = ListenerHandler.class.getName();
        
        private final EssMessages    m_messages;
        private final EssTracer      m_tracer;
        private final RuntimeStore   m_runtimeStore;
        private final boolean        m_isRAContext;
        private final ProcessInfo    m_processInfo;
        private final LsnrStageMapper m_stageMapper;
        /**
         * Set in handleEvent before the entry handler runs, so it keeps the stage found on entry
         * even after Start has been stored. prepareListenerInfoMap reads it to set CrashRetry.
         */
        private LsnrStage            m_entryLsnrStage;
        
        ListenerHandler(
                RuntimeStore runtimeStore, boolean isRAContext,
                EssMessages  messages,     EssTracer tracer, 
                ProcessInfo processInfo,   LsnrStageMapper stageMapper
        ) {
            m_runtimeStore      = runtimeStore;
            m_isRAContext       = isRAContext;
            m_messages          = messages;
            m_tracer            = tracer;
            m_processInfo       = processInfo;
            m_stageMapper       = stageMapper;
            m_entryLsnrStage    = null;
        }
        
        /**
         * Check to see if callable.
         * @return true if re-callable, false otherwise
         */
        abstract boolean isRetrySupported();
        
        /**
         * Check whether the listener may be called again when the work was left in the Start stage.
         * @return true if allowed, false otherwise
         */
        abstract boolean allowCrashRetry();

        /**
         * Call the listener if able and process the associated listener action. If a valid action
         * is returned (or not), perform internal action using information specified in the listener action.
         * @return ProcessAction for further event processing 
         */
        abstract ProcessAction callListener();

        
        /**
         * Examine stage, check retry/start, call listener
         * @return ProcessAction for further event processing
         */
        ProcessAction handleEvent() {
            // Maps the current handler stage to a listener stage, runs the entry handler for it,
            // and calls the listener only if that handler returned CallListener. Example: the
            // request phase entered at ExtLsnrEnd finds no mapping, is treated as Initial, and
            // stores ReqLsnrStart with delivery count 1 before the call.
            final String methodName          = "handleEvent";
            boolean      logEnterExit        = tracer().isLoggable(Level.FINER);
            
            if(logEnterExit) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("hdlrStage=").append(handlerStage());
                sbtr.append(", event=").append(eventName());
                sbtr.append(", reqId=").append(eventRequestId());
                sbtr.append(", workId=").append(workId());
                tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());    
            }
            
            ProcessAction processAction = null;
            EventHandlerStage entryHandlerStage = handlerStage();         
            LsnrStage         entryLsnrStage    = toLsnrStage(entryHandlerStage);
            // Any handler stage outside this phase's three, including the base Initial and the
            // other phase's end stage, counts as Initial here.
            entryLsnrStage = (null == entryLsnrStage) ? LsnrStage.Initial : entryLsnrStage;
            m_entryLsnrStage = entryLsnrStage;
            
            processAction = checkEntryStage(entryLsnrStage);
            if(tracer().isLoggable(Level.FINEST)) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("Initial stage check results:");
                sbtr.append(" processAction=").append(processAction);
                sbtr.append(", entryHdlrStage=").append(entryHandlerStage);
                sbtr.append(", entryLsnrStage=").append(entryLsnrStage);
                sbtr.append(", currHdlrStage=").append(handlerStage());
                sbtr.append(", workId=").append(workId());
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());    
            }
            if(ProcessAction.CallListener == processAction) {
                processAction = callListener();
            }
            
            if(logEnterExit) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("processAction=").append(processAction);
                sbtr.append(", hdlrStage=").append(handlerStage());
                sbtr.append(", entryHdlrStage=").append(entryHandlerStage);
                sbtr.append(", workId=").append(workId());
                tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());    
            }
            return processAction;
        }
        /**
         * Check entry stage, change handler listener stage if necessary
         * @param stage
         * @return ProcessAction (probably CallListener)
         */
        ProcessAction checkEntryStage(LsnrStage stage) {
            // Entry handlers return CallListener when the listener should run now. Otherwise they
            // return the result of storing a stage, such as ListenerDone for End or HandlerDone
            // and Abandon on store failures.
            ProcessAction processAction = null;
            
            switch(stage) {
                case Initial:
                    processAction = entryStage_Initial();
                    break;
                case Retry:
                    processAction = entryStage_Retry();
                    break;
                case Start:
                    processAction = entryStage_Start();
                    break;
                case End:
                    processAction = entryStage_End();
                    break;
                default:
                    break;
            }
            return processAction;
        }
        
        /**
         * Move the listener to the Start stage, resetting the defer count and delivery count
         * @return CallListener if the stage was set
         */
        ProcessAction entryStage_Initial() { 
            // Starting a phase resets the defer count and sets the delivery count to one in the
            // same update that stores Start. The request listener phase therefore counts from 1
            // even after retries in the extension phase on the same work item.
            ProcessAction processAction = null;
            EnumSet<EventUpdateAction> extraActions = 
                EnumSet.of(EventUpdateAction.ResetDeferCount, EventUpdateAction.SetDeliveryCountToOne);
            
            processAction = setListenerStage(LsnrStage.Start, extraActions);
            if(ProcessAction.Proceed == processAction) {
                processAction = ProcessAction.CallListener;
            }
            return processAction;
        }
        
        /** 
         * Check to see if a crash retry is allowed. If not allowed, then complete processing.
         * Otherwise, return is-callable processing status
         * 
         */
        ProcessAction entryStage_Start() { 
            // Start found on entry means an earlier call stored Start but never stored a later
            // stage. The subclass decides whether the listener may run again.
            ProcessAction processAction = null;

            if(allowCrashRetry()) {
                processAction = ProcessAction.CallListener;
            }
            else {
                processAction = setListenerStage(LsnrStage.End);
            }
            return processAction;
        }
        
        /**
         * Since this listener is finished, just return current status.
         * @return ListenerDone
         */
        ProcessAction entryStage_End() {
            // No store write happens here. The caller turns ListenerDone into Proceed so the next
            // phase runs.
            return ProcessAction.ListenerDone;
        }
        
        /**
         * Check to see if retry is supported. If not supported, then complete processing.
         * Otherwise, return is-callable processing status
         * @return ProcessAction
         */
        ProcessAction entryStage_Retry() {
            // Used by EventListenerHandler. RequestEventListenerHandler overrides it so that the
            // count is incremented before calling.
            ProcessAction processAction = null;
                        
            if(isRetrySupported()) {
                processAction = ProcessAction.CallListener;
            }
            else {
                processAction = setListenerStage(LsnrStage.End);
            }
            return processAction;
        }

        LsnrStage getEntryLsnrStage() {
            return m_entryLsnrStage;
        }
        int getDeliveryCount() {
            return processInfo().eventWork().getDeliveryCount();
        }
        int maxDeliveryLimit() {
            return MAX_DELIVERY_LIMIT;
        }
        
        /**
         * Convenience method with void update information
         * @param lsnrStage Stage for the listener to set to
         * @return ProcessAction indicating whether to continue
         */
        ProcessAction setListenerStage(LsnrStage lsnrStage) {
            // The cast selects the EventUpdateInfo overload, since a bare null would be ambiguous
            // between it and the EnumSet overload.
            return setListenerStage(lsnrStage, (EventUpdateInfo)null);
        }
        
        /**
         * Convenience method for common handling of EnumSet of well known event update actions
         * @param lsnrStage Stage for the listener to set to
         * @param updateActions EnumSet of well-known actions EventUpdateAction, possibly with parameter
         * @return ProcessAction indicating whether to continue
         */
        ProcessAction setListenerStage(LsnrStage lsnrStage, EnumSet<EventUpdateAction> updateActions) {
            // Wraps the action set in a new EventUpdateInfo. The Retry path in
            // processListenerAction builds its own instead, because SetDeferTime needs a value.
            EventUpdateInfo updateInfo = new EventUpdateInfo(updateActions);
            return setListenerStage(lsnrStage, updateInfo);
        }

        /**
         * Set the handler stage with handler update information, complete processing if end stage reached
         * @param lsnrStage Stage for the listener to set to
         * @param updateInfo EnumSet of well-known actions EventUpdateAction, possibly with parameter
         * @return ProcessAction indicating whether to continue
         */
        ProcessAction setListenerStage(LsnrStage lsnrStage, EventUpdateInfo updateInfo) {
            // Translates the listener stage through the mapper and stores it through the static
            // setHandlerStage. On success, End becomes ListenerDone, Retry becomes HandlerDone
            // with status Retry so that handleEvent returns Retry, and Start stays Proceed, which
            // the entry handlers turn into CallListener.
            final String methodName = "setListenerStage";
            boolean logEnterExit = tracer().isLoggable(Level.FINER);
            
            EventWork.EventHandlerStage oldHandlerStage = handlerStage();
            EnumSet<EventUpdateAction> updateActions = 
                (null == updateInfo) ? null : updateInfo.getActions();
               
            if(logEnterExit) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("newLsnrStage=").append(lsnrStage);
                sbtr.append(", curHdlrStage=").append(oldHandlerStage);
                sbtr.append(", updateActions=").append(updateActions);
                tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());        
            }
            
            EventHandlerStage newHandlerStage = toHandlerStage(lsnrStage);
            ProcessAction processAction = RequestListenerDispatcher.setHandlerStage(m_processInfo, newHandlerStage, 
                                               updateInfo, m_runtimeStore, m_isRAContext, essMessages());
            
            if(ProcessAction.Proceed == processAction) {
                if(LsnrStage.End == lsnrStage) {
                    processAction = ProcessAction.ListenerDone;
                }
                else if(LsnrStage.Retry == lsnrStage) {
                    m_processInfo.setHandlerStatus(EventHandlerStatus.Retry);
                    processAction = ProcessAction.HandlerDone;
                }
            }
            if(logEnterExit) {
                StringBuilder sbtr = new StringBuilder(200);
                sbtr.append("processAction=").append(processAction);
                sbtr.append(", curHdlrStage=").append(handlerStage());
                sbtr.append(", oldHdlrStage=").append(oldHandlerStage);
                sbtr.append(", lsnrStage=").append(lsnrStage);
 
                sbtr.append(", updateActions=").append(updateActions);
                sbtr.append(", workId=").append(workId());
                tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());        
            }
            return processAction;
        }
        
        EventHandlerStage toHandlerStage(LsnrStage stage) {
            return m_stageMapper.toHandlerStage(stage);
        }
        
        LsnrStage toLsnrStage(EventHandlerStage stage) {
            return m_stageMapper.toLsnrStage(stage);
        }            
        
        EssMessages essMessages() {
            return m_messages;
        }
        EssTracer tracer() {
            return m_tracer;
        }
        
        ProcessInfo processInfo() {
            return m_processInfo;
        }
        EventWork eventWork() {
            return m_processInfo.eventWork();
        }
        String workId() {
            return m_processInfo.workId();
        }
        String eventName() {
            return m_processInfo.eventName();
        }       
        long eventRequestId() {
            return m_processInfo.eventRequestId();
        }
        Event getEventCopy() {
            return EventImpl.copyEvent(eventWork().getEvent());
        }
        SecurityExecutor getSecurityExecutor() {
            return m_processInfo.getSecurityExecutor();
        }
        EventHandlerStage handlerStage() {
            return m_processInfo.handlerStage();
        }
        
        /**
         * Looks up the job context extensions for the event request's mode and parameters and
         * initializes them for the Listener stage under the event's request id. It throws on
         * failure, and both subclasses catch that.
         */
        JobContextExtensions initializeJobContext(ProcessInfo processInfo) throws Exception{
            JobContextExtensions ext = null;
            long requestId  = processInfo.eventRequestId();
            RequestParameters params = processInfo().eventRequest().getRequestParameters();
            
            JobContextExtensions.RequestStage stage = JobContextExtensions.RequestStage.Listener;
            RequestMode requestMode = processInfo().eventRequest().getRequestMode();
            ext = ExtensionsFactory.getJobContextExtensions(essMessages(), requestMode, params);
            ext.initializeJobContext(requestId, stage);
            
            return ext;
        }
        
        /**
         * Failures here are logged as warnings and never propagate, so they cannot replace the
         * listener's own result or exception coming out of the surrounding finally block.
         */
        void cleanupJobContext(JobContextExtensions ext, ProcessInfo processInfo) {
            long requestId  = processInfo.eventRequestId();
            JobContextExtensions.RequestStage stage = JobContextExtensions.RequestStage.Listener;
            
            try {
                ext.cleanupJobContext(requestId, stage);
            } 
            catch(Throwable e) {
                essMessages().warningRpCleanJobContextExtErr(requestId, stage.toString(), e);
            }
        }
    }
}
