/*
 * Base for request-processor wrappers: it runs a request's optional pre- and post-process
 * handlers, manages request file directories and maps execution exceptions to wrapper statuses. A
 * handler named by SYS_preProcess or SYS_postProcess is loaded through the context class loader
 * and published in a lock-guarded field while it runs. It runs inside a SecurityExecutor built
 * from the submitter's identity and is bracketed by job-context extension calls, and cancel()
 * reaches it through the same lock. In Fusion mode, job-set steps that read another request's
 * outputs share a static reference count, so the first step downloads those files and the last
 * deletes them.
 */
package oracle.as.scheduler.rp;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import oracle.as.scheduler.Cancellable;
import oracle.as.scheduler.ExecutionBizErrorException;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionManualRecoveryException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionSuspendException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.HandlerAction;
import oracle.as.scheduler.HandlerStatus;
import oracle.as.scheduler.JobInformation;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.PostProcessHandler;
import oracle.as.scheduler.PreProcessHandler;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.extensions.ExtensionsFactory;
import oracle.as.scheduler.extensions.JobContextExtensions;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.request.ImportExportResult;
import oracle.as.scheduler.request.OutputContentHelper;
import oracle.as.scheduler.request.internal.ContentFactoryInternal;
import oracle.as.scheduler.request.internal.RequestDirHelper;
import oracle.as.scheduler.request.internal.RequestOutputHelper;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.UpdateRequest;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.util.Utils;

/**
 * <p>Wrapper implementation that wraps each of the known system executables (endpoints)
 * executed within the request processor. The wrapper manages system exceptions and
 * extensions (cancellation, initialization, cleanup, etc).</p>
 *
 *
 * @see Cancellable
 */
abstract class SystemExecutableWrapper {

    protected static final int MAX_TXN_RETRIES = 1;



    /**
     * Both names are this class's own name; the logger name selects the tracer and the class name
     * is passed as the source class in every trace call.
     */
    private static final String TRC_LOGGER_NAME =
        SystemExecutableWrapper.class.getName();

    private static final String TRC_CLASS_NAME =
        SystemExecutableWrapper.class.getName();


    /**
     * Messages specific to ESSCORE.
     */
    private EssMessages m_messages = null;

    /**
     * The constructor turns on the isLoggable cache, and every trace call below is guarded by an
     * isLoggable check, so message arguments and StringBuilders are only built when the level is
     * enabled.
     */
    private EssTracer m_tracer;


    /**
     * Set by the first cancel call and never cleared; preProcess and postProcess read it under
     * their lock objects, so a handler is not started once cancellation has been requested.
     */
    private AtomicBoolean m_cancelled = new AtomicBoolean(false);
    /**
     * Flipped by the first release call, so the release trace is written at most once, even when
     * finalize calls release after an explicit call.
     */
    private AtomicBoolean m_released = new AtomicBoolean(false);
    private long m_requestId = 0;


    /**
     * The pre-process handler that is running right now, or null; it is set and cleared only under
     * m_preProcessSyncObj, so cancelPreProcess sees either no handler or one that is still in use.
     */
    private PreProcessHandler m_preProcess = null;
    private PostProcessHandler m_postProcess = null;
    /**
     * Each lock object guards its handler field above and is also held while that handler is being
     * cancelled, so preProcess or postProcess cannot clear the field in the middle of a cancel.
     */
    private Object m_preProcessSyncObj = new Object();
    private Object m_postProcessSyncObj = new Object();

    /**
     * Created by the first getJobContextExtensions call and reused for every later stage of this
     * wrapper, including pre-process, post-process and cancel.
     */
    private JobContextExtensions m_jcExtensions = null;
    /**
     * Set through setAsynchronous; in Fusion mode an asynchronous request always counts as needing
     * stage persistence in needStageCompletionPersistence.
     */
    private boolean m_isAsynchronous = false;
    /**
     * Decided once in the constructor from the request mode and parameters, then passed to the
     * extensions factory when the extensions are first created.
     */
    private boolean m_useJobContextExtensions = false;
    /**
     * Cached JobInformation instance; it stays null while no class is configured or loading fails,
     * and getJobInfoObject then tries again on each call.
     */
    private JobInformation m_jobInfoClass = null;

    /**
     * The other request ids whose outputs this step counted in the shared map, each with its input
     * files; filled by setupRFDForFusionMode and drained and reset to null by
     * cleanupRFDForFusionMode.
     */
    private Map<Long, List<String>> m_requestIdInputFileLists = null;
    
    /**
     * Shared by every wrapper in the process: for each request whose outputs job-set steps read,
     * the number of steps now holding a reference. A count reaching 1 triggers the download and a
     * count returning to 0 triggers deletion.
     */
    private static Map<Long, AtomicInteger> s_outputReferringJSStepsMap =
        new ConcurrentHashMap<>(); 
    /**
     * Fair lock guarding the map; it is reentrant, so the count helpers can lock it again while
     * setupRFDForFusionMode and cleanupRFDForFusionMode already hold it around a whole step.
     */
    private static ReentrantLock s_jssStepsMapLock = new ReentrantLock(true);
 
    /**
     * Final statuses that on their own don't require stage persistence; any other status of a
     * request that passed the earlier checks in needStageCompletionPersistence does require it.
     */
    private WrapperAction.WrapperStatus[] m_wStatusNotRequiringStagePersistence = 
        new WrapperAction.WrapperStatus[] {WrapperAction.WrapperStatus.Success, WrapperAction.WrapperStatus.Warn};
    
    /**
     * Identity copied from the request in the constructor, so the SecurityExecutor can be built
     * lazily later without keeping the request object.
     */
    private String m_appName = null;
    private String m_runAsUser = null;
    private Long m_tenantId = null;
    private String m_idd = null;

    /**
     * Constructor.
     *
     * @param request Request to be wrapped
     */
    protected SystemExecutableWrapper(Request request) {
        this.m_messages = EssMessages.getInstance();
        this.m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        this.m_tracer.useIsLoggableCache(true);
        // Only the id and the identity fields are copied into this wrapper; the Request passed in
        // is not stored, so later methods receive it again as an argument.
        this.m_requestId = request.getRequestId();
        this.m_appName = request.getLogicalApplicationName();
        this.m_runAsUser = request.getRunAsUser();
        this.m_tenantId = request.getEnterpriseId();
        this.m_idd = request.getSubmitterIdd();
        // Evaluated once here; later stages reuse this decision through useJobContextExtensions()
        // and getJobContextExtensions().
        this.m_useJobContextExtensions = InternalUtils.useJobContextExtensions(request.getRequestMode(),
                                                                               request.getRequestParameters());

        this.m_tracer.exiting(TRC_CLASS_NAME, "ctor", this);
    }



    /**
     * Release held references.
     */
    protected void release() {
        final String methodName = "release";

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.entering(TRC_CLASS_NAME,
                              "release",
                              Utils.reqIdStr( getRequestId() ), this);
        }

         // compareAndSet lets only the first caller, whether an explicit call or finalize, log the
         // release; any later call passes straight through to the exit trace.
         if ( m_released.compareAndSet(false, true) ) {
            if ( m_tracer.isLoggable(Level.FINEST) ) {
                m_tracer.logp(Level.FINEST, TRC_CLASS_NAME,
                              "release",
                              "Releasing wrapper for request {0}, {1}",
                              Utils.reqIdStr( getRequestId() ), this);
            }
        }

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.exiting(TRC_CLASS_NAME, "release", this);
        }
    }



    /**
     * Release the wrapper when it is collected.
     */
    @Override
    protected void finalize()
    {
        // Runs when the wrapper is collected; release copes with being called again because of its
        // m_released flag.
        release();
    }



    protected SecurityExecutor getSecurityExecutor() throws SchedulerUserAssertionException, EssCoreException {
        // Every privileged call in this class goes through here, so the first call may build the
        // executor and may throw its errors.
        return initializeSecurityExecutor();
    }
    
    /**
     * Initialize and Return the SecurityExecutor implementation for the wrapper implementation
     * @return SecurityExecutor for the wrapper implementation
     * @throws EssCoreException thrown if cannot initialize the SecurityExecutor
     */
    protected SecurityExecutor initializeSecurityExecutor()  throws SchedulerUserAssertionException, EssCoreException 
    {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each switching to a new security
        // executor.
        if (m_executor == null) {
            synchronized (m_executorSyncObj) { 
                if (m_executor == null) {
                    try {
                        SecurityExecutorFactory factory = SecurityExecutorFactory.getInstance();
                        // Built from the tenant, run-as user, submitter IDD and application
                        // captured in the constructor; a RuntimeServiceException is wrapped, while
                        // SchedulerUserAssertionException passes through unchanged.
                        m_executor = factory.switchSecurityExecutor(m_tenantId, m_runAsUser, m_idd,
                                                                    m_appName, false);            
                    } catch(RuntimeServiceException e) {
                        // Wrap in an Scheduler exception
                        throw new EssCoreException(e);
                    }
                }
            }
        }
              
        return m_executor;
    }

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked first check also sees a
     * fully built executor.
     */
    private volatile SecurityExecutor m_executor = null;
    private Object m_executorSyncObj = new Object();
                
    /**
     * <p>Handles pre-processing of the inbound request.</p>
     *
     * <p>Pre-processing is implemented based on the following conditions,
     * processing is handled as follows:
     *
     * <ul>
     * <li>The default execution is returned if preprocess handler is undefined </li>
     * <li>A cancel action is returned if request is cancelled</li>
     * </ul>
     * </p>
     *
     * <p>Pre-processing is implemented based on the model provided
     * by <code>PreProcessHandler</code>.</p>
     *
     * @param context Execution context for the wrapper
     * @param request Request being processed
     * @return Result code for the operation
     *
     * @throws Exception Problems instantiating or executing the handler
     *
     * @see PreProcessHandler#preProcess
     */
    protected HandlerAction preProcess(RequestExecutionContext context, Request request) throws Exception {
        final String methodName = "preProcess";

        final long requestId = context.getRequestId();
        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.entering(TRC_CLASS_NAME, "preProcess", Utils.reqIdStr(requestId));
        }

        RequestParameters params = request.getRequestParameters();
        // Default result: with no SYS_preProcess parameter the request proceeds, and the same
        // action is returned when the handler is never run.
        HandlerAction action = new HandlerAction(HandlerStatus.PROCEED);

        boolean cancelled = false;

                
        /*
         * Locate the associated handler if it's defined.
         */
        PreProcessHandler preHandler = null;
        String preProcessName = null;
        
        // The handler class name is read from the request's SYS_preProcess parameter; a class that
        // can't be loaded, built or cast fails here as an EssCoreException.
        if ( (preProcessName = (String) params.getValue( "SYS_preProcess" )) != null ) {
            preHandler = instantiatePreProcess( preProcessName, requestId );
        }

        if ( preHandler != null ) {
            // Checking cancellation and publishing the handler under one lock closes the gap with
            // cancelPreProcess: either cancel ran first and CANCEL is returned, or the handler is
            // stored and a later cancel will find it.
            synchronized( m_preProcessSyncObj ) {
                if ( isCancelled() ) {
                    cancelled = true;
                    action = new HandlerAction(HandlerStatus.CANCEL);
                } else {
                    m_preProcess = preHandler;
                }
            }

            // Still null here only when cancellation was seen above; the CANCEL action is then
            // returned without running the handler or touching the output directories.
            if ( m_preProcess != null ) {
                if ( m_tracer.isLoggable(Level.FINE) ) {
                    m_tracer.logp( Level.FINE, TRC_CLASS_NAME, 
                                   methodName,
                                  "Calling pre-process handler; request={0}, class={1}, handler={2}",
                                  Utils.reqIdStr(requestId), preProcessName, m_preProcess );
                }
                
                
                SecurityExecutor securityExecutor = getSecurityExecutor();

                // Prepares the work or output directory before the handler runs; false means no
                // automatic export of output content happens at this stage.
                requestOutputFileSetup(request, false);

                try {
                    
                    PreProcessPEAction preAction = new PreProcessPEAction(context);
                    // The handler runs inside the security executor through PreProcessPEAction,
                    // which also brackets it with job-context initialization and cleanup for the
                    // PreProcess stage.
                    action = (HandlerAction) securityExecutor.execute(preAction);
    
                } catch ( PrivilegedActionException t ) {
                    // A PrivilegedActionException only carries checked exceptions, so its cause is
                    // unwrapped and rethrown to give the caller the handler's own exception.
                    Exception cause = t.getException();
                    if ( m_tracer.isLoggable(Level.FINE) ) {
                        m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName,
                                       cause, "PreProcess for request {0} : {1}",
                                       Utils.reqIdStr(getRequestId()), cause.toString() );
                    }
                    throw cause;

                } finally {
                    // Cleared under the lock, so a cancel arriving after the handler has returned
                    // or thrown no longer calls cancel on it.
                    synchronized( m_preProcessSyncObj ) {
                        m_preProcess = null;
                    }

                    // Imports outputs and removes the directories created by the setup call,
                    // whether the handler succeeded or threw.
                    requestOutputFileCleanup(request);
                }
            }
        }

        if ( m_tracer.isLoggable(Level.FINER) ) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append( Utils.reqIdStr(requestId) );
            sbtr.append(" action=").append( action.getStatus() );
            sbtr.append(" cancelled=").append(cancelled);
            m_tracer.exiting( TRC_CLASS_NAME, "preProcess", sbtr.toString() );
        }

        return action;
    }


    /**
     * <p>Execute post-request processing.</p>
     *
     * <p>Post-processing is implemented based on the following conditions,
     * processing is handled as follows:
     *
     * <ul>
     * <li>The default execution detail is returned if post-handler is undefined</li>
     * <li>The request is cancelled and post-process execution is skipped</li>
     * </ul>
     * </p>
     *
     * <p>Post-processing is implemented based on the model provided
     * by <code>PostProcessHandler</code>.</p>
     *
     * @param context Context identifying the inbound execution character of the wrapper
     * @param request Request being processed
     * @return Result code for the operation
     *
     * @throws Exception Problems instantiating or executing the handler
     *
     * @see PostProcessHandler#postProcess
     */
    protected HandlerAction postProcess(RequestExecutionContext context, Request request)
                                throws Exception {
        final String methodName = "postProcess";

        final long requestId = context.getRequestId();
        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.entering(TRC_CLASS_NAME, "postProcess", Utils.reqIdStr(requestId));
        }
        // PROCEED is returned when SYS_postProcess is absent, and also when no handler runs for
        // any other reason below.
        HandlerAction action = new HandlerAction(HandlerStatus.PROCEED);

        boolean cancelled = false;
        /*
         * Locate the associated handler if it's defined.
         */
        PostProcessHandler postHandler = null;
        String postProcessName = null;
        
        RequestParameters params = request.getRequestParameters();
        
        if ( (postProcessName = (String) params.getValue( "SYS_postProcess" )) != null ) {
            // A missing, non-constructible or wrongly typed class fails here as an
            // EssCoreException with a localized message.
            postHandler = instantiatePostProcess(postProcessName, requestId);
        }
        
        if ( postHandler != null ) {
            // Same handshake as in preProcess: a cancelled request gets CANCEL, and the
            // post-process handler is neither published nor run.
            synchronized( m_postProcessSyncObj ) {
                if ( isCancelled() ) {
                    cancelled = true;
                    action = new HandlerAction(HandlerStatus.CANCEL);

                    if ( m_tracer.isLoggable(Level.FINER) ) {
                        m_tracer.logp( Level.FINER, TRC_CLASS_NAME, 
                                       methodName,
                                       "Request is cancelled; post-processor " +
                                       "will not be called, reqId={0}",
                                        Utils.reqIdStr(requestId) );
                    }
                } else {
                    m_postProcess = postHandler;
                }
            }

            if ( m_postProcess != null ) {
                if ( m_tracer.isLoggable(Level.FINE) ) {
                    m_tracer.logp( Level.FINE, TRC_CLASS_NAME, 
                                   methodName,
                                   "Calling post-process handler; request={0}, " +
                                   "class={1}, handler={2}",
                                   Utils.reqIdStr(requestId),
                                   postProcessName, m_postProcess);
                }

                SecurityExecutor securityExecutor = getSecurityExecutor();

                // Output directories are prepared for the handler without auto-export, matching
                // the pre-process stage.
                requestOutputFileSetup(request, false);

                try {
                    PostProcessPEAction postAction = new PostProcessPEAction(context);
                    // Runs through PostProcessPEAction in the security context, with PostProcess
                    // job-context bracketing; the handler's result replaces the default PROCEED.
                    action = (HandlerAction) securityExecutor.execute(postAction);

                } catch ( PrivilegedActionException t ) {
                    
                    // Unwrapped so the caller sees the checked exception the post-process handler
                    // raised, not the executor's wrapper.
                    Exception cause = t.getException();
                    if ( m_tracer.isLoggable(Level.FINE) ) {
                        m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, cause,
                                       "PostProcess for request {0} : {1}",
                                       Utils.reqIdStr(getRequestId()), cause.toString());
                    }
                    throw cause;

                } finally {
                    // Cleared under the lock so cancelPostProcess stops seeing it once the handler
                    // has finished.
                    synchronized( m_postProcessSyncObj ) {
                        m_postProcess = null;
                    }

                    requestOutputFileCleanup(request);
                }
            } 
        } 

        if ( m_tracer.isLoggable(Level.FINER) ) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append( Utils.reqIdStr(requestId) );
            sbtr.append(" action=").append( action.getStatus() );
            sbtr.append(" cancelled=").append(cancelled);
            m_tracer.exiting( TRC_CLASS_NAME, "postProcess", sbtr.toString() );
        }

        return action;
    }



    /**
     * <p>Cancel the wrapped process.</p>
     *
     * <p>On the first cancel call, the pre-process handler, the post-process
     * handler and the execution are cancelled in that order. Later calls do nothing.</p>
     *
     * @param hardCancel Is <code>true</code> if the process is to be cancelled without
     * allowing for graceful termination; <code>false</code> indicates the
     *  process is to be allowed graceful termination
     *
     * @throws EssCoreException Problems occurred attempting to cancel execution
     */
    protected void cancel(boolean hardCancel) throws EssCoreException {
        final String methodName = "cancel";
        final long requestId = getRequestId();
        if ( m_tracer.isLoggable(Level.FINER) ) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append( Utils.reqIdStr(requestId) );
            sbtr.append(" force=").append( hardCancel );
            m_tracer.entering( TRC_CLASS_NAME, "cancel", sbtr.toString() );
        }

        // Only the first call proceeds; repeated or concurrent cancels just trace and return, so
        // this method cancels the handlers and the execution at most once.
        if ( m_cancelled.compareAndSet(false, true) ) {
            if ( m_tracer.isLoggable(Level.FINER) ) {
                m_tracer.logp( Level.FINEST, TRC_CLASS_NAME,
                               "cancel",
                               "Cancelling request: {0}",
                               Utils.reqIdStr(requestId) );
            }

            // The pre- and post-process cancels act only if a handler is running right now and
            // implements Cancellable; cancelExecution is reached unless one of them throws.
            cancelPreProcess();
            cancelPostProcess();
            cancelExecution(hardCancel);
        }

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.exiting( TRC_CLASS_NAME, "cancel", Utils.reqIdStr(requestId) );
        }
    }


    /**
     * Return the wrapper action matching the given asynchronous status.
     *
     * @see WrapperAction#getWrapperStatus
     */
    protected WrapperAction onEvent( AsyncStatus resultCode, String message,
                                    Request request )  throws EssCoreException {
        // The status is mapped by WrapperAction.getWrapperStatus, and the action's message is the
        // async status text.
        WrapperAction.WrapperStatus status = WrapperAction.getWrapperStatus(resultCode);
        return new WrapperAction(status, resultCode.toString());
    }




    /**
     * Terminate the process execution (if possible).
     *
     * <p>The default implementation does not terminate anything and returns
     * <code>false</code>.</p>
     *
     * @return <code>true</code> when the process will be terminated
     * @throws EssCoreException Unexpected error occurred.
     */
    protected boolean terminateProcess(long requestId) throws EssCoreException {
        final String methodName = "terminateProcess";
        if ( m_tracer.isLoggable(Level.FINER) ) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append( Utils.reqIdStr(requestId) );
            m_tracer.entering( TRC_CLASS_NAME, "terminateProcess", sbtr.toString() );
        }

        // Nothing is attempted here, so this implementation always returns false to its caller.
        boolean terminated = false;

        if ( m_tracer.isLoggable(Level.FINER) ) {
             m_tracer.exiting( TRC_CLASS_NAME, "terminateProcess", Utils.reqIdStr(requestId));
        }

        return terminated;
    }


    /**
     * Retrieve the current cancellation state for the process execution.
     *
     * @return <code>true</code> if cancellation has been requested;
     * <code>false</code> otherwise
     */
    protected boolean isCancelled() { return m_cancelled.get(); }


    /**
     * <p>Initiate the execution of the request.</p>
     *
     * @param ec The execution context for the wrapper
     * @param request Request to initiate
     * @return Result of the operation
     *
     * @throws EssCoreException Unexpected error occurred.
     */
    protected abstract WrapperAction initiateExecution(RequestExecutionContext ec, Request request) throws EssCoreException;


    /**
     * Finalize execution.
     *
     * @param context The execution context for the wrapper.
     * @param request The request to initiate.
     * @return result State of the operation on completion.
     */
    protected abstract WrapperAction finalizeExecution(RequestExecutionContext context,
                                                       Request request,
                                                       Map<EndpointProcessor.ExecuteParam, String>
                                                           executeParams)
        throws Exception;


    /**
     * Non-blocking cancellation of the wrapped proces.
     * The process might be still running upon return.
     *
     * @param hardCancel Is <code>true</code> if the process is to be cancelled without
     * allowing for graceful termination; <code>false</code> indicates the
     *  process is to be allowed graceful termination
     *
     * @throws EssCoreException Unexpected error occurred.
     */
    protected abstract void cancelExecution(boolean hardCancel) throws EssCoreException;



    /**
     * Returns the request id of the wrapped request.
     *
     * @return Request id
     */
    protected long getRequestId() { return m_requestId; };



  /**
   * <p>Returns the messages specific to ESSCORE.</p>
   *
   * @return EssMessages Object for retrieving messages from the message bundle.
   */
   protected EssMessages essMessages() { return this.m_messages; }



    /**
     * <p>Cancel preprocess (at the instance level only).</p>
     *
     * @throws EssCoreException Unexpected error occurred.
     */
    protected void cancelPreProcess() throws EssCoreException {
        final String methodName = "cancelPreProcess";
        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.entering( TRC_CLASS_NAME, "cancelPreProcess",
                               Utils.reqIdStr(getRequestId()) );
        }

        // Holding the same lock preProcess uses means the handler can't be cleared while it is
        // being cancelled; preProcess's finally block waits until the cancel returns.
        synchronized( m_preProcessSyncObj ) {
            if ( m_preProcess != null ) {
                // default implementation relies on the Cancellable interface.
                if ( isCancellable(m_preProcess.getClass()) ) {
                    if ( m_tracer.isLoggable(Level.FINER) ) {
                        m_tracer.logp( Level.FINEST, TRC_CLASS_NAME,
                                       "cancelPreProcess",
                                       "Calling preProcess cancel: "+
                                       "request={0}, preProcess={1}",
                                       Utils.reqIdStr(getRequestId()),
                                       m_preProcess);
                    }

                    // Handlers that don't implement Cancellable are left to finish; Cancellable
                    // ones are told to stop in the security context with the Cancel job-context
                    // stage.
                    doPrivilegedCancel((Cancellable)m_preProcess,
                                       JobContextExtensions.RequestStage.PreProcess);
                }
            }
        }

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.exiting( TRC_CLASS_NAME, "cancelPreProcess",
                              Utils.reqIdStr(getRequestId()));
        }
    }


    /**
     * <p>Cancel postprocess (at the instance level only).</p>
     *
     * @throws EssCoreException Unexpected error occurred.
     */
    protected void cancelPostProcess() throws EssCoreException {
        final String methodName = "cancelPostProcess";

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.entering( TRC_CLASS_NAME, "cancelPostProcess",
                               Utils.reqIdStr( getRequestId()) );
        }

        // Same lock as postProcess, so the post-process handler stays published until this cancel
        // has returned.
        synchronized( m_postProcessSyncObj ) {
            if ( m_postProcess != null ) {
                // default implementation relies on the Cancellable interface.
                if ( isCancellable(m_postProcess.getClass()) ) {
                    if ( m_tracer.isLoggable(Level.FINER) ) {
                        m_tracer.logp( Level.FINEST, TRC_CLASS_NAME,
                                       "cancelPostProcess",
                                       "Calling postProcess cancel: "+
                                       "request={0}, postProcess={1}",
                                       Utils.reqIdStr(getRequestId()),
                                       m_postProcess );
                    }

                    // A post-process handler without the Cancellable interface is not interrupted
                    // and runs to completion.
                    doPrivilegedCancel((Cancellable)m_postProcess,
                                       JobContextExtensions.RequestStage.PostProcess);
                }
            }
        }

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.exiting( TRC_CLASS_NAME, "cancelPostProcess", Utils.reqIdStr(getRequestId()) );
        }
    }


    /**
     * Cancel the Cancellable object (preProcess, postProcess) within a privileged block.
     *
     * @param object Object to cancel
     * @param stage Stage the object belongs to
     */
    protected void doPrivilegedCancel(Cancellable object, JobContextExtensions.RequestStage stage)
                                             throws EssCoreException {

        // The stage passed in is stored in the action, but the job context the action opens is
        // always the Cancel stage.
        CancellableCancelPrivAction privAction = new CancellableCancelPrivAction(object, stage);
        doPrivilegedCancel(privAction);
    }

    /**
     * Run a cancel action within a privileged block.
     *
     * @param privAction Action performing the cancel
     */
    protected void doPrivilegedCancel(PrivilegedExceptionAction<Object> privAction) throws EssCoreException {
        final String methodName = "doPrivilegedCancel";
        
        // Obtained outside the try, so a failure to build the executor propagates as its own
        // exception rather than as the cancel error.
        SecurityExecutor securityExecutor = getSecurityExecutor();

        try {
            // Any Exception, including the executor's PrivilegedActionException and anything
            // cancel() throws, becomes an EssCoreException naming the request; Errors are not
            // caught.
            securityExecutor.execute(privAction);

        } catch ( Exception cause ) {

            if ( m_tracer.isLoggable(Level.FINE) ) {
                m_tracer.logp( Level.FINE, TRC_CLASS_NAME,
                               methodName,
                               cause, "Cancellable.cancel for request {0} : {1}",
                               Utils.reqIdStr(getRequestId()),
                               cause.toString() );
            }

            String exm = "Error attempting to cancel request " + Utils.reqIdStr(getRequestId());
            throw new EssCoreException(exm, cause);
        }
    }



    /**
     * <p>Instantiates the provided <code>PreProcessHandler</code> class name.
     * <code>null</code> is returned if the class name is <code>null</code>.</p>
     *
     * @param className class name for the process to be instantiated
     * @return The instantiated class
     *
     * @throws EssCoreException instantiation errors
     */
    private PreProcessHandler instantiatePreProcess(String className, long requestId)
                              throws EssCoreException {
        final String methodName = "instantiatePreProcess";

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.entering( TRC_CLASS_NAME, "instantiatePreProcess",
                               Utils.reqIdStr(requestId), className );
        }
        PreProcessHandler handler = null;

        // A null name yields a null handler, which preProcess treats as no handler at all.
        if ( className != null ) {
            try {
                Class cls = getClass(className);
                // Catching Throwable covers a missing class, a failing static initializer, no
                // accessible no-argument constructor, a constructor that throws, and a class that
                // isn't a PreProcessHandler; each becomes one localized EssCoreException.
                handler = (PreProcessHandler)getInstance(cls);

            } catch( Throwable e ) {
                if ( m_tracer.isLoggable(Level.FINE) ) {
                    m_tracer.log(Level.FINE, "preProcess handler instantiate failed; " +
                               "request: {0}, class: {1}, error: {2}",
                               Utils.reqIdStr(requestId),
                               className, e.toString());
                }
                String exm = essMessages().exmRpInstantiatePreProcess(requestId, className );
                throw new EssCoreException( exm, e );
            }
        }

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.exiting( TRC_CLASS_NAME, "instantiatePreProcess", handler );
        }
        return handler;
    }



    /**
     * <p>Instantiates the provided <code>PostProcessHandler</code> class name.
     * <code>null</code> is returned if the class name is <code>null</code>.</p>
     *
     * @param className class name for the process to be instantiated
     * @return The instantiated class
     *
     * @throws EssCoreException instantiation errors
     */
    private PostProcessHandler instantiatePostProcess(String className, long requestId)
                               throws EssCoreException {
        final String methodName = "instantiatePostProcess";

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.entering( TRC_CLASS_NAME, "instantiatePostProcess",
                               Utils.reqIdStr( requestId), className );
        }
        PostProcessHandler handler = null;
        // A null name returns null, which postProcess treats as no post-process handler.
        if ( className != null ) {
            try {

                Class cls = getClass(className);
                // A class that isn't a PostProcessHandler fails the cast and, like load and
                // construction errors, is reported through the catch below.
                handler = (PostProcessHandler)getInstance(cls);

            } catch( Throwable e ) {

                if ( m_tracer.isLoggable(Level.FINE) ) {
                    m_tracer.log(Level.FINE, "postProcess handler instantiate failed; " +
                               "request: {0}, class: {1}, error: {2}",
                               Utils.reqIdStr( requestId ),
                               className, e.toString());
                }
                String exm = essMessages().exmRpInstantiatePostProcess( requestId, className );
                throw new EssCoreException( exm, e );
            }
        }

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.exiting( TRC_CLASS_NAME, "instantiatePostProcess", handler );
        }
        return handler;
    }


    /**
     * Utility method to find the class.
     *
     * @param className
     * @return Class
     * @throws ClassNotFoundException
     */
    protected static Class getClass(String className)  throws ClassNotFoundException {
        // initialize=true runs static initializers now, and the thread context loader can find
        // application classes that this class's own loader can't see.
        return Class.forName(className, true,
                             Thread.currentThread().getContextClassLoader());
    }


    /**
     * Utility method to instantiate the instance.
     *
     * @param cls Class to instantiate
     *
     * @return Instance of required object.
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    protected static Object getInstance(Class cls) throws InstantiationException, IllegalAccessException {
        // Class.newInstance needs a no-argument constructor it can access and rethrows whatever
        // the constructor throws, checked exceptions included.
        return cls.newInstance();
    }
    

 /**
  * Determine if the <code>Cancellable</code> is assignable from the cls.
  *
  * @param cls Class to check
  * @return <code>true</code> if assignable from class
  */
    protected boolean isCancellable(Class cls) {
        Class cancellable = Cancellable.class;
        // True when cls is Cancellable itself, implements it, or extends a class that does.
        return cancellable.isAssignableFrom(cls);
    }


    //--------------------------------------------------------------------------
    // Privileged Block Actions and Processing.
    //--------------------------------------------------------------------------

    /**
     * See PreProcess processing
     * @see #preProcess
     */
    private class PreProcessPEAction implements PrivilegedExceptionAction {
        /**
         * Context handed to the handler when the security executor calls run.
         */
        private RequestExecutionContext m_context = null;

        PreProcessPEAction(RequestExecutionContext context) { m_context = context; }

        @Override
        public Object run() throws EssCoreException {
            // Runs with the executor's security identity; checked exceptions thrown here reach
            // preProcess wrapped in PrivilegedActionException.
            return preProcessAction(m_context);
        }
    }

    /**
     * Process preprocessor hander.
     *
     * @param context Processing context
     * @return result state of the process
     */
    private HandlerAction preProcessAction( RequestExecutionContext context )
                      throws EssCoreException {
        HandlerAction action = null;
        long requestId = context.getRequestId();
        // Initialization happens before the try, so if an extension fails to initialize the
        // handler is not called and the cleanup below is not run.
        initializeJobContext(requestId, JobContextExtensions.RequestStage.PreProcess);
        try {
            // Parameters are reread from the runtime store by request id in a transaction, rather
            // than taken from the Request object preProcess received.
            RequestParameters nParams = getRequestParameters(requestId);
            // m_preProcess is set here because preProcess stores it before executing this action
            // and clears it only afterwards.
            action = m_preProcess.preProcess(context, nParams);
        }
        finally {
            // Cleanup never throws an Exception (it logs a warning instead), so the handler's own
            // result or exception is what leaves this method.
            cleanupJobContext(requestId, JobContextExtensions.RequestStage.PreProcess);
        }
        return action;
    }


    /**
     * See PostProcess processing
     * @see #postProcess
     */
    private class PostProcessPEAction implements PrivilegedExceptionAction {
        /**
         * Context passed to the post-process handler when the executor runs this action.
         */
        private RequestExecutionContext m_context = null;

        PostProcessPEAction(RequestExecutionContext context) {
            m_context = context;
        }

        @Override
        public Object run() throws EssCoreException {
            return postProcessAction(m_context);
        }
    }

    /**
     * Process postprocessor hander.
     *
     * @param context Processing context
     * @return Result state of the process
     */
    private HandlerAction postProcessAction(RequestExecutionContext context) throws EssCoreException {
        HandlerAction action = null;
        long requestId = context.getRequestId();
        // As in the pre-process path, a failing initialization skips both the handler and the
        // cleanup.
        initializeJobContext(requestId, JobContextExtensions.RequestStage.PostProcess);
        try {
            // Fresh parameters from the store, read inside the security context, are what the
            // post-process handler sees.
            RequestParameters nParams = getRequestParameters(requestId);
            action = m_postProcess.postProcess(context, nParams);
        }
        finally {
            // Cleanup for the PostProcess stage runs even when the handler throws, and its own
            // failures are only logged.
            cleanupJobContext(requestId, JobContextExtensions.RequestStage.PostProcess);
        }
        return action;
    }


    /**
     * See Cancellable.cancel processing
     * @see #doPrivilegedCancel
     */
    private class CancellableCancelPrivAction implements PrivilegedExceptionAction {
        /**
         * The instance to cancel and the stage it came from.
         */
        private Cancellable m_instance = null;
        private JobContextExtensions.RequestStage m_stage = null;

        CancellableCancelPrivAction(Cancellable instance, JobContextExtensions.RequestStage stage) {
            m_instance = instance;
            m_stage = stage;
        }

        @Override
        public Object run() throws EssCoreException {
            // The job context is opened with the Cancel stage, not m_stage, and closed in finally
            // even when cancel throws.
            initializeJobContext(getRequestId(), JobContextExtensions.RequestStage.Cancel);
            try {
                m_instance.cancel();
            }
            finally {
                cleanupJobContext(getRequestId(), JobContextExtensions.RequestStage.Cancel);
            }
            return null;
        }
    }




    /**
     * Read by needStageCompletionPersistence; an asynchronous request always gets stage
     * persistence in Fusion mode.
     */
    protected boolean isAsynchronous() {
        return m_isAsynchronous;
    }

    protected void setAsynchronous( boolean isAsync ) {
        m_isAsynchronous = isAsync;
    }

   
    /**
     * Set up the work and output directories in the request file directory
     * for the Standard and Extended request modes.
     */
    protected void requestOutputFileSetup( Request request, boolean isExecute )
        throws EssCoreException {

        final String methodName = "requestOutputFileSetup";
        RequestMode requestMode = request.getRequestMode();
        long requestId = request.getRequestId();
        String reqIdStr = Utils.reqIdStr(requestId);
        
        // Only Standard and Extended modes use request file directories here; any other mode
        // returns immediately, and requestOutputFileCleanup does the same for those modes.
        if ((requestMode != RequestMode.Standard) &&
            (requestMode != RequestMode.Extended)) {
            // Yield processing
            if ( m_tracer.isLoggable(Level.FINE) ) {
                StringBuilder sbtr = new StringBuilder();
                sbtr.append("Not setting up for request mode ");
                sbtr.append(requestMode);
                sbtr.append(", requestId ").append(reqIdStr);
                m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
            }
            return;
        }

        boolean logEnterExit = m_tracer.isLoggable(Level.FINER);
        if ( logEnterExit ) {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("Output file Setup for request ").append(reqIdStr);
            m_tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        RuntimeServiceContext rsContext =
                RuntimeServiceContextFactory.getInstance().getInternalContext();

        // The helper is built from the request and decides locality, the kind of file support, and
        // whether auto-export applies.
        RequestDirHelper reqDirHelper = new RequestDirHelper(request);

        // Determine how to set up the RFD work and output directories
        RequestDirHelper.FileSupport fileSupport = reqDirHelper.supportOutputFiles(); 
        // Auto-export only happens when isExecute is also true; preProcess and postProcess pass
        // false.
        boolean executeAutoExport = reqDirHelper.executeAutoExport();

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.logp( Level.FINER, TRC_CLASS_NAME, 
                           methodName, reqDirHelper.toString());
        }

        // Setup the work and output directories in the request file directory (RFD)
        // if RFD is local.
        if (reqDirHelper.isRfdLocal()) {

            // Work and Output are two values of one FileSupport, so at most one directory is
            // created; any other value creates neither.
            if (fileSupport == RequestDirHelper.FileSupport.Work) {
                reqDirHelper.createWorkDir();
            } 
            
            if (fileSupport == RequestDirHelper.FileSupport.Output) {
                reqDirHelper.createOutputDir();
                if (isExecute && executeAutoExport) {
                    OutputContentHelper outHelper = null;
                    try {
                        // Any failure to obtain the content helper, checked or unchecked, is
                        // wrapped as an EssCoreException after tracing.
                        outHelper = ContentFactoryInternal.getOutputContentHelper(rsContext, requestId);
                    } catch (Exception ex) {
                        if ( m_tracer.isLoggable(Level.FINE) ) {
                            m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, ex, 
                                           "Failed to get OutputContentHelper for request {0}: {1}",
                                           reqIdStr,
                                           ex.getMessage());
                        }
                        throw new EssCoreException(ex);
                    }
                    ImportExportResult exportResult = outHelper.exportOutputContent();
                    // Export must fully succeed; any other status stops setup with a localized
                    // error that carries that status.
                    if (exportResult.getStatus() != ImportExportResult.ImportExportStatus.Success) {
                        if ( m_tracer.isLoggable(Level.FINE) ) {
                            m_tracer.logp( Level.FINE, TRC_CLASS_NAME, 
                                           methodName, 
                                           "Export failed for request {0}: {1}",
                                           reqIdStr,
                                           exportResult);
                        }
                        String exm = essMessages().exmRtcsOutputExportErr(requestId,
                                                                          exportResult.getStatus());
                        throw new EssCoreException(exm);
                    }
                }
            }
        }

        if (logEnterExit) {
            m_tracer.exiting(TRC_CLASS_NAME, methodName);
        }
    }

    /**
     * Import the output files and remove the work and output directories
     * for the Standard and Extended request modes.
     */
    protected void requestOutputFileCleanup( Request request )
        throws EssCoreException {

        final String methodName = "requestOutputFileCleanup";
        boolean logEnterExit = m_tracer.isLoggable(Level.FINER);

        long requestId = request.getRequestId();
        String reqIdStr = Utils.reqIdStr(requestId);

        RequestMode requestMode = request.getRequestMode();
        // Same mode filter as the setup, so cleanup only touches directories the setup could have
        // created.
        if ((requestMode != RequestMode.Standard) &&
            (requestMode != RequestMode.Extended)) {
            // Yield processing
            if ( m_tracer.isLoggable(Level.FINER) ) {
                StringBuilder sbtr = new StringBuilder();
                sbtr.append("Not setting up for request mode ");
                sbtr.append(requestMode);
                sbtr.append(", requestId ");
                sbtr.append(Utils.reqIdStr(requestId));
                m_tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, sbtr.toString());
            }
            return;
        }

        if ( logEnterExit ) {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("Cleanup output files for request ");

            sbtr.append(reqIdStr);
            m_tracer.entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        RuntimeServiceContext rsContext =
                RuntimeServiceContextFactory.getInstance().getInternalContext();

        // A new helper is built from the request, so locality and file support are decided again
        // here rather than carried over from the setup.
        RequestDirHelper reqDirHelper = new RequestDirHelper( request );

        ImportExportResult importResult = null;

        // Only do cleanup if the RFD is local.
        if ( reqDirHelper.isRfdLocal() ) {

            // Import the output files before deleting the output directory.
            if ( reqDirHelper.supportOutputFiles() == 
                 RequestDirHelper.FileSupport.Output ) {

                // Output is imported before the output directory is deleted, so files the handler
                // produced are saved first.
                RequestOutputHelper reqOutHelper = new RequestOutputHelper(rsContext);
                importResult = reqOutHelper.importOutputFiles(request);

                if ( m_tracer.isLoggable(Level.FINE) ) {
                    m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName,
                                   "Import result for request {0}: {1}",
                                   reqIdStr,
                                   importResult.toString() );
                }

                // Files that failed to import are kept; failing to keep them, or to delete a
                // directory, only records a warning and cleanup goes on.
                if (importResult.getStatus() != ImportExportResult.ImportExportStatus.Success) {
                    // Preserve the files that failed to import.
                    List<String> files = importResult.getFailedFiles();
                    if (!reqDirHelper.preserveOutput( files ))
                        essMessages().warningFilePreserveError(requestId, null);
                }

                if (!reqDirHelper.deleteOutputDir()) {
                    essMessages().warningFileDeleteError(requestId, reqDirHelper.getOutputDir());
                }
            }

            // The work directory is removed whenever it exists, whatever the file support mode.
            if ( reqDirHelper.existsWorkDir() ) {

                boolean delWorkOk = reqDirHelper.deleteWorkDir();
                if ( !delWorkOk ) {
                    essMessages().warningFileDeleteError(requestId, reqDirHelper.getWorkDir());
                }
            }
        }

        // By now the directories are already handled; a failed import is flagged on the request
        // and then raised.
        if ( ( importResult != null ) &&
             ( importResult.getStatus() != ImportExportResult.ImportExportStatus.Success ) ) {

            try {
                //update the request to record error.
                UpdateRequest updateInfo = new UpdateRequest();
                updateInfo.setRequestFlag( RequestFlag.ContentImportError );
                // A failure to set the ContentImportError flag is swallowed so that the import
                // error below is the one reported.
                updateRequest( requestId, updateInfo );
            } catch ( EssCoreException ex ) {
                // ignore
            }

            String exm = essMessages().exmRtcsOutputImportErr(requestId, importResult.getStatus(),
                                                              reqDirHelper.getOutputDir(),
                                                              importResult.getError());

            // The localized message carries the import status, the output directory and the import
            // error.
            throw new EssCoreException(exm);
        }

        if ( logEnterExit ) {
            m_tracer.exiting(TRC_CLASS_NAME, methodName);
        }
    }




    /**
     * Returns value indicating if the initialization and cleanup of the job context
     * extensions class is to be called.
     *
     * @return TRUE if the extensions class is to be run otherwise FALSE
     */
    protected boolean useJobContextExtensions() { return m_useJobContextExtensions; }



    /**
     * Return the <code>JobContextExtensions</code> handler to call initialization and cleanup
     * processing for the request.
     *
     * @return JobContextExtensions instance object
     * @throws EssCoreException if the extensions could not be retrieved
     */
    protected JobContextExtensions getJobContextExtensions() throws EssCoreException {
        // Created on the first call and cached in the field; the constructor's flag is passed to
        // the factory.
        if (m_jcExtensions == null) {
            m_jcExtensions = ExtensionsFactory.getJobContextExtensions(essMessages(), useJobContextExtensions());
        }
        return m_jcExtensions;
    }


    /**
     * Initialize the thread using registered extension handlers to provide notification of request
     * processing for a custom action.
     *
     * @param requestId Identifier of the target request (for error processing)
     * @param stage The stage being enacted on
     * @throws EssCoreException Extension handler failed with an error
     */
    protected void initializeJobContext(long requestId, JobContextExtensions.RequestStage stage)
        throws EssCoreException {

        JobContextExtensions ext = getJobContextExtensions();

        try {
            // Any Throwable from the extension, Errors included, becomes an EssCoreException with
            // a localized message naming the request and stage, which stops that stage.
            ext.initializeJobContext(requestId, stage);

        } catch (Throwable e ) {
            String msg = essMessages().exmRpInitJobContextExtErr( requestId,  stage.toString(), e );
            throw new EssCoreException(msg, e);
        }
    }


    /**
     * Clean up the thread using registered extension handlers.
     *
     * @param requestId Identifier of the target request (for error processing)
     * @param stage The stage being enacted on
     */
    protected void cleanupJobContext(long requestId, JobContextExtensions.RequestStage stage) {
        
        /**
         * Note initialization error's would terminate. We don't do that for cleanup. It is a form of
         * finally processing.
         */
        
        try {
            // Fetching the extensions is inside the try, so a failure there is also only logged;
            // Errors are not caught.
            JobContextExtensions ext = getJobContextExtensions();
            ext.cleanupJobContext(requestId, stage);

        } catch ( Exception e ) {

            // Log a warning that we had issues, don't throw.
            essMessages().warningRpCleanJobContextExtErr(requestId, stage.toString(), e);
        }
    }
    
    
    /**
     * Initialize the thread using registered extension handlers within a privileged block.
     *
     * @param stage The stage being enacted on
     * @throws EssCoreException Extension handler failed with an error
     */
    protected void initializeJobContextPriv(JobContextExtensions.RequestStage stage)
        throws EssCoreException {

        // The extensions and the executor are obtained before the try, so their own
        // EssCoreException propagates unchanged.
        JobContextExtensions ext = getJobContextExtensions();

        long requestId = getRequestId();

        InitJobContextPEAction action =
            new InitJobContextPEAction(ext, requestId, stage);

        SecurityExecutor securityExecutor = getSecurityExecutor();

        try {
            // Runs the extension's initialization through this wrapper's security executor rather
            // than on the caller's current context.
            securityExecutor.execute(action);

        } catch (PrivilegedActionException e) {
            String msg =
                essMessages().exmRpInitJobContextExtErr( requestId,  stage.toString(), e);
            // The message is built from the wrapper exception, but the cause recorded is the
            // extension's own exception.
            Exception cause = e.getException();
            throw new EssCoreException(msg, cause);

        } catch (Throwable e) {
            String msg =
                essMessages().exmRpInitJobContextExtErr( requestId,  stage.toString(), e);

            throw new EssCoreException(msg, e);
        }
    }


    /**
     * Clean up the thread using registered extension handlers within a privileged block.
     *
     * @param stage The stage being enacted on
     */
    protected void cleanupJobContextPriv(JobContextExtensions.RequestStage stage) {

        /**
         * Note initialization error's would terminate. We don't do that for cleanup. It is a form of
         * finally processing.
         */

        long requestId = getRequestId();
        
        // Everything, including getting the extensions and the executor, is inside the try, and
        // every Throwable becomes a warning, so this can run from finally blocks.
        try {
            JobContextExtensions ext = getJobContextExtensions();
            CleanJobContextPEAction action =
                new CleanJobContextPEAction(ext, requestId, stage);

            getSecurityExecutor().execute(action);

        } catch (PrivilegedActionException e) {

            // The extension's own exception is reported, not the executor's wrapper.
            Exception cause = e.getException();
            essMessages().warningRpCleanJobContextExtErr(requestId, stage.toString(), cause);

        } catch (Throwable e) {

            // Log a warning that we had issues, don't throw.
            essMessages().warningRpCleanJobContextExtErr(requestId, stage.toString(), e);
        }
    }


    /**
     * Add the request ID to the internal collection of requests monitored for cancellation.
     *
     * @param requestId The identifier of the request to be added
     */
    protected void addToRequestCancelCollection(long requestId) {
        // Delegates to InternalUtils, which holds the collection;
        // removeFromRequestCancelCollection is the counterpart.
        InternalUtils.addRequestCancel(requestId);
    }

     /**
     * Remove the request ID from the internal collection of requests monitored for cancellation.
     *
     * @param requestId The identifier of the request to be removed from the collection
     */
    protected void removeFromRequestCancelCollection(long requestId) {
        InternalUtils.removeRequestCancel(requestId);
    }


    /**
     * Retrieve the request parameters for the associated processing request.
     *
     * @param requestId Identifier of the target request
     * @return Request parameters of the request.
     * @throws EssCoreException Errors that intercept request processing
     */
    protected static final RequestParameters getRequestParameters(long requestId)
        throws EssCoreException {
        // Loads the request with ProcessRequest detail in getRequest's recoverable transaction and
        // returns its parameters.
        Request request = getRequest(requestId, RequestAux.RequestInfo.ProcessRequest);
        return request.getRequestParameters();
    }

    /**
     * Get the full request for the requested request identifer.
     */
    final static Request getRequest(long requestId, final RequestAux.RequestInfo requestInfo)
        throws EssCoreException {

        final String methodName = "getRequest";

        Request request = null;

        RuntimeServiceContext rsContext =
            RuntimeServiceContextFactory.getInstance().getInternalContext();

        // RecoverableTxnHelper runs executeTxnBody in a transaction on the internal runtime
        // context; the helper receives the id through doTxn.
        RecoverableTxnHelper<Request> txnHelper =
            new RecoverableTxnHelper<Request>( rsContext,
                                               EssMessages.getInstance(),
                                               EssTracer.getTracer(TRC_CLASS_NAME),
                                               methodName,
                                               TRC_CLASS_NAME ) {

            @Override
            protected Request executeTxnBody(
                RuntimeServiceHandle rsh, RuntimeStore runtimeStore)
                throws RuntimeServiceException, EssCoreException,
                RequestNotFoundException {

                // A new local that shadows the method's parameter name; its value comes from the
                // helper's getRequestId().
                Long requestId = getRequestId();

                Request request = runtimeStore.getRuntimeCore().
                                    getRequest(rsh, requestId.longValue(),
                                               requestInfo);
                return request;
            }
        };

        try {

            // EssCoreException is rethrown unchanged; anything else, Errors included, is wrapped
            // with its own message.
            request = txnHelper.doTxn(requestId);

        } catch ( EssCoreException e) {

            throw e;

        } catch ( Throwable e) {

            throw new EssCoreException(e.getMessage(), e);
        }

        return request;
    }


    /**
     * Update the request for the requested request identifier.
     */
    final static void updateRequest(long requestId, final UpdateRequest updateInfo)
        throws EssCoreException {

        final String methodName = "updateRequest";

        RuntimeServiceContext rsContext =
            RuntimeServiceContextFactory.getInstance().getInternalContext();

        // Same pattern as getRequest: the update runs as the transaction body, and the helper
        // supplies the id handed to doTxn.
        RecoverableTxnHelper<Void> txnHelper =
            new RecoverableTxnHelper<Void>( rsContext,
                                            EssMessages.getInstance(),
                                            EssTracer.getTracer(TRC_CLASS_NAME),
                                            methodName, TRC_CLASS_NAME ) {

            @Override
            protected Void executeTxnBody(RuntimeServiceHandle rsh,
                    RuntimeStore runtimeStore) throws Exception {

                Long requestId = getRequestId();

                runtimeStore.getRuntimeCore()
                    .updateRequest(rsh, requestId, updateInfo);
                return null;
            }
        };

        try {

            // Failure handling matches getRequest, so callers only see EssCoreException or its
            // wrapped cause.
            txnHelper.doTxn(requestId);

        } catch ( EssCoreException e) {

            throw e;

        } catch ( Throwable e) {

            throw new EssCoreException(e.getMessage(), e);
        }
    }


    protected Long getExpectedExecutionTime(long requestId, Request request) {
        // Null means unknown: no SYS_EXT_jobInfoClass, a class that failed to load, or the class
        // itself returning null.
        Long timeToRun = null;
        RequestParameters params = request.getRequestParameters();
        JobInformation jobInfo = getJobInfoObject(params);
        if (jobInfo != null) {
            timeToRun = jobInfo.timeToRun(requestId, params);
        }
        return timeToRun;
    }

    protected JobInformation getJobInfoObject(RequestParameters params) {
        // Only a non-null instance is cached, so after a failed load every call tries to load the
        // class again.
        if (m_jobInfoClass == null) {
            m_jobInfoClass = instantiateJobInfoClass(params);
        }
        return m_jobInfoClass;
    }

    protected JobInformation instantiateJobInfoClass(RequestParameters params) {
        final String methodName = "_instantiateUserJobInfo";

        if ( m_tracer.isLoggable(Level.FINER) ) {
            m_tracer.entering( TRC_LOGGER_NAME, methodName);
        }

        // The class name comes from SYS_EXT_jobInfoClass; when it is absent, null is returned
        // without a warning.
        String className = 
            (String)params.getValue("SYS_EXT_jobInfoClass");

        JobInformation jobInfo = null;
        if ( className != null) {
            Class cls; 

            // Any load, cast or construction failure is logged as a warning with the class name
            // and cause, and null is returned instead of failing the request.
            try {

                cls = getClass(className);
                jobInfo = (JobInformation)getInstance(cls);
             } catch ( Throwable e) {
                // Log a warning, but continue
                if ( essMessages().isLoggable(Level.WARNING) ) {
                    StringBuilder sb = new StringBuilder(40);
                    sb.append("JobInformation instantiate failed for class ");
                    sb.append(className);
                    sb.append(". ");

                    essMessages().logp(Level.WARNING, TRC_LOGGER_NAME,
                                       methodName, sb.toString(),
                                       e);
                }
            }
        }

        if (m_tracer.isLoggable(Level.FINER)) {
            m_tracer.exiting(TRC_LOGGER_NAME, methodName);
        }

        return jobInfo;
    }


    /**
     *
     * Implement extension class initialization within a privileged block.
     *
     */
    private class InitJobContextPEAction implements PrivilegedExceptionAction<Void> {

        /**
         * Captured at construction, so run uses the extensions, id and stage fixed when the action
         * was built.
         */
        private JobContextExtensions m_ext;
        private long m_requestId;
        private JobContextExtensions.RequestStage m_stage;

        public InitJobContextPEAction(JobContextExtensions ext, long requestId,
                                      JobContextExtensions.RequestStage stage)
        {
            m_ext = ext;
            m_requestId = requestId;
            m_stage = stage;
        }

        @Override
        public Void run() throws Exception {

            // Checked exceptions from the extension reach initializeJobContextPriv wrapped in
            // PrivilegedActionException.
            m_ext.initializeJobContext(m_requestId, m_stage);

            return null;
        }
    }
    
    
    /**
     *
     * Implement extension class clean-up within a privileged block.
     *
     */
    private class CleanJobContextPEAction implements PrivilegedExceptionAction<Void> {

        /**
         * Same captured values as the init action; run only calls cleanup.
         */
        private JobContextExtensions m_ext;
        private long m_requestId;
        private JobContextExtensions.RequestStage m_stage;

        public CleanJobContextPEAction(JobContextExtensions ext, long requestId,
                                      JobContextExtensions.RequestStage stage)
        {
            m_ext = ext;
            m_requestId = requestId;
            m_stage = stage;
        }

        @Override
        public Void run() throws Exception {

            // A failure here reaches cleanupJobContextPriv, which only logs it as a warning.
            m_ext.cleanupJobContext(m_requestId, m_stage);

            return null;
        }
    }


    protected String getInputListForJobSet( Request request ) {

        String result = null;
        RequestType reqType = request.getRequestType();

        // Only job-set steps have an input list; any other request type gives null.
        if (reqType == RequestType.JOBSET_STEP) {
            if (request.getRequestParameters().contains("SYS_inputList")) {
                String list = (String)request.getRequestParameters().getValue("SYS_inputList");
                // A null or empty value is treated as no list, so needExportOfInputListForJobSet
                // is false for it.
                if (list != null && !list.equals("")) 
                    result = list;
            }
        }
        return result;
    }
    
    protected boolean needExportOfInputListForJobSet(Request request) {

        // True exactly when getInputListForJobSet finds a non-empty SYS_inputList on a job-set
        // step.
        return (getInputListForJobSet(request) != null);
    }

    
    protected void setupRFDForFusionMode( Request request, 
                                          boolean startOfJob )
            throws EssCoreException {

        // Only Fusion mode moves files between the request file directory and the store; other
        // modes return without work.
        if ((request.getRequestMode() == RequestMode.Fusion)) {

            // Set up the work directory, restore its content on resume and
            // download the outputs of the job set steps named in the input list.

            RFDToDBContentPersistHelper helper = new RFDToDBContentPersistHelper();
            // Decided before the work directory is set up; the list text itself is read again
            // below.
            boolean jobSetInputListSet =
                needExportOfInputListForJobSet(request);
            
            helper.setupWorkDir(request, startOfJob);
            // On resume, content is downloaded from the store; cleanupWorkDirFiles runs before
            // that download only when startOfJob is false.
            if (request.isExecutionResumed()) {
                try {
                    if (!startOfJob) {
                        helper.cleanupWorkDirFiles(request);
                    }
                    helper.
                        downloadFromDBToRFD(request.getRequestId(), true,
                                            null, true);

                } catch (RequestNotFoundException e) {
                    // Both store exceptions get the same message naming this request, with the
                    // original as cause.
                    StringBuilder sb = new StringBuilder(40);
                    sb.append("Exception during setting up RFD ");
                    sb.append("for request: " + this.getRequestId() + ".");
                    throw new EssCoreException( sb.toString(), e );
                } catch (RuntimeServiceException e) {
                    StringBuilder sb = new StringBuilder(40);
                    sb.append("Exception during setting up RFD ");
                    sb.append("for request: " + this.getRequestId() + ".");
                    throw new EssCoreException( sb.toString(), e );
                }
            }
            if (jobSetInputListSet) {
                try {
                    String inputLists = getInputListForJobSet(request);
                    // Groups the ';'-separated entries by the request id parsed from each, or
                    // returns null when the list doesn't mention this request's file directory.
                    Map<Long, List<String>> reqIdIFLMap = getRequestIdInputFileListMap(request, inputLists);
                    if (reqIdIFLMap != null && reqIdIFLMap.size() > 0) {

                        // Output directories for every referenced request are prepared before any
                        // counting or download starts.
                        for (Long otherReqId : reqIdIFLMap.keySet()) {
                             helper.setupRFDOutDir(reqIdIFLMap.get(otherReqId));
                        }
                        // Only the first referring step downloads the files. Each count is recorded
                        // as it is taken, so cleanupRFDForFusionMode decrements exactly the counts
                        // taken, also after a download that throws. The field stays null when there
                        // is nothing to count, and cleanup then does not decrement.
                        m_requestIdInputFileLists = new HashMap<>();
                        for (Long otherReqId : reqIdIFLMap.keySet()) {
                            // The lock is held across the download, so a second step that takes
                            // the count to 2 blocks here until the first step's files are in
                            // place.
                            s_jssStepsMapLock.lock();
                            try {
                                int val = incrementReferringJSStepsCount(otherReqId);
                                m_requestIdInputFileLists.put(otherReqId, reqIdIFLMap.get(otherReqId));
                                // Example: steps A and B both read request 42; A increments to 1
                                // and downloads, and B later increments to 2 and skips the
                                // download.
                                if (val == 1) {
                                    helper.downloadFromDBToRFD(otherReqId, 
                                                               reqIdIFLMap.get(otherReqId),
                                                               false);
                                }
                            } finally {
                                s_jssStepsMapLock.unlock();
                            }
                        }
                    }

                } catch (RequestNotFoundException e) {
                    StringBuilder sb = new StringBuilder(40);
                    sb.append("Exception during setting up RFD to DB ");
                    sb.append("for request: " + this.getRequestId() + ".");
                    throw new EssCoreException( sb.toString(), e );
                } catch (RuntimeServiceException e) {
                    StringBuilder sb = new StringBuilder(40);
                    sb.append("Exception during setting up RFD to DB ");
                    sb.append("for request: " + this.getRequestId() + ".");
                    throw new EssCoreException( sb.toString(), e );
                }
            }
            
        }
    }


    protected void cleanupRFDForFusionMode( Request request, 
                                            WrapperAction wAction )
            throws EssCoreException {

        // Non-Fusion requests have nothing counted or persisted, so there is nothing to undo.
        if (request.getRequestMode() != RequestMode.Fusion ) {
            return;
        }
        RFDToDBContentPersistHelper helper = new RFDToDBContentPersistHelper();
        
        // The work directory is cleaned only when needStageCompletionPersistence holds, the same
        // test persistRFDToRCTable uses; performNFSCleanupSteps calls that persist step first.
        if (needStageCompletionPersistence(request, wAction)) {
            helper.cleanupWorkDir(request);
        }
        // Deal with jobSets
        if (m_requestIdInputFileLists != null) {
            // Walks exactly the ids this wrapper counted during setup, so each count taken is
            // released once.
            for (Long otherReqId : m_requestIdInputFileLists.keySet()) {
                s_jssStepsMapLock.lock();
                try {
                    // Continuing the example: A's cleanup decrements 42 to 1 and keeps the files;
                    // B's brings it to 0, removes the entry and deletes them. A missing entry also
                    // returns 0.
                    int val = decrementReferringJSStepsCount(otherReqId);

                    if (val == 0) {
                        try {
                            // The entry is removed first, so a step that references the same
                            // request later starts again at 1 and downloads afresh.
                            clearReferringJSSStepsEntry(otherReqId);
                            RequestDetail otherReqIdReqDetail = 
                                helper.getRequestDetail(otherReqId);
                            // The other request's work directory is cleaned only when
                            // cleanupRFDFiles reports true.
                            if (helper.
                                cleanupRFDFiles(m_requestIdInputFileLists.get(otherReqId))) {
                                helper.cleanupWorkDir(otherReqIdReqDetail);
                            }
                        } catch (RuntimeServiceException e) {
                            StringBuilder sb = new StringBuilder(40);
                            sb.append("Exception during clean up of RFD ");
                            sb.append("for request: " + this.getRequestId() + ".");
                            // The lock is still released by the finally below when this is thrown.
                            throw new EssCoreException( sb.toString(), e );
                        }
                    }
                } finally {
                    s_jssStepsMapLock.unlock();
                }
            }
            // Reset so that a second cleanup call doesn't decrement the shared counts again.
            m_requestIdInputFileLists = null;
        }
    }

    private boolean needStageCompletionPersistence( Request request,
                                                    WrapperAction wAction) {
        final String methodName = "needStageCompletionPersistence"; 
        boolean result = false;
        
        String execType = request.getExecType();// no stage based persistence for SQL execType.
        // Checks run in order and the first match decides: SQL never persists, while asynchronous,
        // retried, paused or resumed, cancel-initiated and job-set-step requests do.
        if (execType.equals((JobType.ExecutionType.SQL_TYPE).value())) {
            if ( m_tracer.isLoggable(Level.FINE) ) {
                m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, 
                               "Request is of SQL_TYPE, not proceeding with stage based persistence, reqId={0}",
                                Utils.reqIdStr(getRequestId()));
            }
            return false;
        }

        if (isAsynchronous()) {
            if ( m_tracer.isLoggable(Level.FINE) ) {
                m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, 
                               "Request is Async, proceeding with stage based persistence, reqId={0}",
                                Utils.reqIdStr(getRequestId()));
            }

            return true;
        }

        if (request.getRetried() > 0) {
            if ( m_tracer.isLoggable(Level.FINE) ) {
                m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, 
                               "Request is being retried, proceeding with stage based persistence, reqId={0}",
                               Utils.reqIdStr(getRequestId()));
            }

            return true;
        }
        
        if ( request.isExecutionPaused() ||
             request.isExecutionResumed() ) {
            if ( m_tracer.isLoggable(Level.FINE) ) {
                m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, 
                               "Request is a parent, proceeding with stage based persistence, reqId={0}",
                               Utils.reqIdStr( getRequestId()) );
            }

            return true;
        }

        if ( request.cancelInitiated() ||
             request.gracefulCancelInitiated() ||
             request.hardCancelInitiated() ) {
            if ( m_tracer.isLoggable(Level.FINE) ) {
                m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, 
                               "Cancel initiated for request, proceeding with stage based persistence, reqId={0}",
                               Utils.reqIdStr( getRequestId() ) );
            }

            return true;
        }


        if (request.getRequestType() == RequestType.JOBSET_STEP) {
            if ( m_tracer.isLoggable(Level.FINE) ) {
                m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, 
                               "Request is a jobSet Step, proceeding with stage based persistence, reqId={0}",
                                Utils.reqIdStr( getRequestId() ) );
            }

            result = true;
        }
        // Otherwise the final status decides: anything other than Success or Warn persists, and a
        // null action means no persistence. Example: a first-run synchronous non-SQL request
        // ending BizError persists, while one ending Success does not.
        if (!result && (wAction != null)) {
            result = !(Arrays.asList(m_wStatusNotRequiringStagePersistence).
                       contains(wAction.getStatus()));
            // Only used to shape the trace text.
            String msg = (result) ? "" : "not"; 
            if ( m_tracer.isLoggable(Level.FINE) ) {
                m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, 
                               "WrapperStatus of request " + msg + " requiring " + 
                               "stage based persistence,  reqId={0} wStatus={1}",
                               Utils.reqIdStr(getRequestId()), 
                               wAction.getStatus().name());
            }

        }

        return result;
    }

    protected void persistRFDToRCTable( Request request, 
                                        WrapperAction wAction,
                                        boolean executionPhase) 
            throws EssCoreException {
        // Only Fusion requests persist their request file directory to the store.
        if (request.getRequestMode() != RequestMode.Fusion ) {
            return;
        }
        
        RFDToDBContentPersistHelper helper = new RFDToDBContentPersistHelper();

        // The same decision the cleanup uses, so whenever cleanup is going to clear the work
        // directory its content has been persisted here first.
        if (needStageCompletionPersistence(request, wAction)) {
            try {
                RFDToDBContentPersistHelper.Persist option = RFDToDBContentPersistHelper.
                                                             Persist.Log_output;
                // Replace the output when the execution is being retried.
                if (executionPhase &&
                    (request.getRetries() > 0 ) && 
                    (request.getRetried() > 0)) {

                    // Example: retries 3, retried 1 and executionPhase true select
                    // log_replaceOutput; retried 0, or a call outside the execution phase, keeps
                    // Log_output.
                    option = RFDToDBContentPersistHelper.
                        Persist.log_replaceOutput;
                }
                // Both store exceptions below are wrapped with a message naming this request.
                helper.persistRFDToDB(request.getRequestId(), option, true);

            } catch (RequestNotFoundException e) {
                StringBuilder sb = new StringBuilder(40);
                sb.append("Exception during persisting RFD ");
                sb.append("for request: " + this.getRequestId() + ".");
                throw new EssCoreException( sb.toString(), e );
            } catch (RuntimeServiceException e) {
                StringBuilder sb = new StringBuilder(40);
                sb.append("Exception during persisting RFD ");
                sb.append("for request: " + this.getRequestId() + ".");
                throw new EssCoreException( sb.toString(), e );
            }            
        }
    }

    private static Map<Long, List<String>>
        getRequestIdInputFileListMap(Request request, String inputLists) {
           Map<Long, List<String>> resultMap = null;
           String rfd = request.getUserFileDir();

           // Returns null when the request has no user file directory or the whole list text
           // doesn't contain it; setupRFDForFusionMode then does no counting.
           if (rfd != null && inputLists.contains(rfd)) {
               resultMap = new HashMap<>();
               // Entries keep their order within a group. Example: with rfd /d/rfd, the list
               // /d/rfd/42/out/a;/d/rfd/42/out/b;/d/rfd/7/x maps 42 to its two entries and 7 to
               // one.
               String[] inputListArr = inputLists.split(";");

               Long requestId = (long)-1;
               for (String inputList : inputListArr) {
                   requestId = getRequestIdFromInputList(rfd, inputList);
                   if (resultMap.containsKey(requestId)) {
                       resultMap.get(requestId).add(inputList);
                   } else {
                       List<String> ilList = new ArrayList<>();
                       ilList.add(inputList);
                       resultMap.put(requestId, ilList);
                   }
               }
           }
           return resultMap;
       }
    
    private static Long getRequestIdFromInputList( String rfd, 
                                                   String inputList ) {
        Long otherRequestId = (long)-1;
        // Each entry must start with rfd plus one separator; the id is the text up to the next
        // '/'. Example: rfd /d/rfd has 6 characters, so for /d/rfd/42/out/a, substring(7) is
        // 42/out/a and the id is 42.
        String substr1 = inputList.substring(rfd.length()+1);
        // With no '/' after the id, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException; a non-numeric id throws NumberFormatException from
        // Long.valueOf.
        String otherReqIdStr = substr1.substring(0,substr1.indexOf('/'));
        // An empty id, as in /d/rfd//x, leaves the result at -1.
        if (otherReqIdStr != null && !otherReqIdStr.equals("")) {
            otherRequestId = Long.valueOf(otherReqIdStr);
        }

        return otherRequestId;
    }

    private static int incrementReferringJSStepsCount(Long otherRequestId) {

        int val = 0;  
        s_jssStepsMapLock.lock();
        // A new entry starts at 0, so the first caller sees 1 and later ones see 2, 3 and so on;
        // the lock, not the concurrent map, makes the check and put one step.
        if (!s_outputReferringJSStepsMap.containsKey(otherRequestId)){
            s_outputReferringJSStepsMap.put(otherRequestId, new AtomicInteger(0));
        }
        val = s_outputReferringJSStepsMap.get(otherRequestId).incrementAndGet();
        s_jssStepsMapLock.unlock();
        return val;
    }

    private static int decrementReferringJSStepsCount(Long otherRequestId) {

        int val = 0;  
        s_jssStepsMapLock.lock();
        // An absent entry returns 0 without creating one, and cleanupRFDForFusionMode treats that
        // like the last reference.
        if (s_outputReferringJSStepsMap.containsKey(otherRequestId)){
            val = s_outputReferringJSStepsMap.get(otherRequestId).decrementAndGet();
        }
        s_jssStepsMapLock.unlock();
        return val;
    }

    
    private static int getReferringJSStepsCount(Long otherRequestId) {

        int val = 0;  
        s_jssStepsMapLock.lock();
        // Reads the current count, or 0 when absent, without changing it.
        if (s_outputReferringJSStepsMap.containsKey(otherRequestId)){
            val = s_outputReferringJSStepsMap.get(otherRequestId).intValue();
        }
        s_jssStepsMapLock.unlock();
        return val;
    }

    private static void clearReferringJSSStepsEntry(Long otherRequestId) {

        s_jssStepsMapLock.lock();
        // Removing the entry makes the next increment for this id start again from zero.
        s_outputReferringJSStepsMap.remove(otherRequestId);
        s_jssStepsMapLock.unlock();
    }

    protected void performNFSCleanupSteps(final Request request,
                                         final WrapperAction wAction,
                                         boolean executionPhase) {
        String methodName = "performNFSCleanupSteps";
        try {
            // Persist first, then clean up in finally, so the directories are cleaned even when
            // persisting fails.
            persistRFDToRCTable(request, wAction, executionPhase);
        } catch (EssCoreException ex) {
            StringBuilder sb = new StringBuilder(40);
            sb.append("Exception during persisting RFD to DB ");
            sb.append("for request: " + getRequestId() + ".");
            if ( essMessages().isLoggable(Level.FINE) ) {
                essMessages().logp( Level.FINE, TRC_LOGGER_NAME, 
                                    methodName, 
                                    sb.toString(), ex );
            }
            // An EssCoreException from either step is logged at FINE when enabled and always as a
            // warning, and is never propagated; other runtime exceptions are not caught.
            essMessages().log(Level.WARNING, sb.toString(), ex);
        } finally {
            try {
                cleanupRFDForFusionMode(request, wAction);
            } catch (EssCoreException ex) {
                StringBuilder sb = new StringBuilder(40);
                sb.append("Exception during cleanup of RFD for request: ");
                sb.append(getRequestId() + ".");
                if ( essMessages().isLoggable(Level.FINE) ) {
                    essMessages().logp( Level.FINE, TRC_LOGGER_NAME, 
                                        methodName, 
                                        sb.toString(), ex );
                }
                essMessages().log(Level.WARNING, sb.toString(), ex);
            }
        }
    }
    
    /**
     * Map the exception to the wrapper action, logging and rethrowing as needed.
     */
    protected WrapperAction handleException(
        Throwable ex, long requestId, boolean manualRecoverAsSystemError)
        throws EssCoreException {
        
        // Logging and rethrowing are on: runtime exceptions and Errors propagate, and other
        // unrecognised checked exceptions become EssCoreException.
        return getWrapperAction(ex, requestId, manualRecoverAsSystemError, true);
    }
        
        
    protected WrapperAction getWrapperAction(
        Throwable ex, long requestId, boolean manualRecoverAsSystemError,
        boolean printLogAndThrowExceptions)
        throws EssCoreException {
        
        WrapperAction.WrapperStatus status;
        // The message defaults to the exception's own; only the paused case replaces it.
        String msg = ex.getMessage();

        // The instanceof branches are tested in order and the first match wins, so an exception
        // that is also a subtype of an earlier type gets that earlier status.
        if (ex instanceof ExecutionManualRecoveryException) {
            if (printLogAndThrowExceptions) {
                essMessages().warningRpExecutionError(requestId, ex);
            }
            // manualRecoverAsSystemError turns a manual-recovery exception into SystemError
            // instead of ManualRecovery.
            status =
                manualRecoverAsSystemError ? WrapperAction.WrapperStatus.SystemError :
                WrapperAction.WrapperStatus.ManualRecovery;
        }
        else if (ex instanceof ExecutionBizErrorException) {
            if (printLogAndThrowExceptions) {
                essMessages().warningRpExecutionError(requestId, ex);
            }
            status = WrapperAction.WrapperStatus.BizError;
        }
        else if (ex instanceof ExecutionSuspendException) {
            if (printLogAndThrowExceptions) {
                essMessages().warningRpExecutionError(requestId, ex);
            }
            status = WrapperAction.WrapperStatus.Suspend;
        }
        else if (ex instanceof ExecutionErrorException) {
            if (printLogAndThrowExceptions) {
                essMessages().warningRpExecutionError(requestId, ex);
            }
            status = WrapperAction.WrapperStatus.SystemError;
        }
        else if (ex instanceof ExecutionWarningException) {
            if (printLogAndThrowExceptions) {
                essMessages().warningRpExecutionWarning(requestId, ex);
            }
            status = WrapperAction.WrapperStatus.Warn;
        }

        else if (ex instanceof ExecutionCancelledException) {
            if (printLogAndThrowExceptions) {
                essMessages().warningRpExecutionCancelled(requestId, ex);
            }
            status = WrapperAction.WrapperStatus.Cancel;
        }
        else if (ex instanceof ExecutionPausedException) {
            // Pause is never logged, even when logging is on; the message becomes the paused state
            // reported by the exception.
            status = WrapperAction.WrapperStatus.Pause;
            msg = ((ExecutionPausedException)ex).getPausedState();
        }
        else if (ex instanceof RuntimeException) {
            // With printLogAndThrowExceptions false nothing is logged or thrown, and unrecognised
            // exceptions map to Unknown, so callers can classify an exception without side
            // effects.
            if (printLogAndThrowExceptions) {
                throw (RuntimeException)ex;
            }
            status = WrapperAction.WrapperStatus.Unknown;
        }
        else if (ex instanceof Error) {
            if (printLogAndThrowExceptions) {
                throw (Error)ex;
            }
            status = WrapperAction.WrapperStatus.Unknown;
        }
        else {
            if (printLogAndThrowExceptions) {
                throw new EssCoreException(ex);
            }
            status = WrapperAction.WrapperStatus.Unknown;
        }

        // The original exception travels in the action together with the chosen status and
        // message.
        return new WrapperAction(status, msg, ex);
    }
}
