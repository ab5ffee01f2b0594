/*
 * Wraps an asynchronous system Java job so the scheduler can start it, finish it, send it status
 * updates and cancel it. initiateExecution builds the user's job and runs it, and marks the action
 * for asynchronous handling only when that run returns normally. finalizeExecution passes the
 * reported result code and message to AsyncFinalizeProcessor, using an inner Helper that supplies
 * the message text. onEvent and _cancelUserJob each reload the request by id and build a fresh job
 * instance and context, then run the job's onEvent or cancel as a privileged action through the
 * security executor. onEvent calls for requests not in Standard or Extended mode are serialized by
 * a fair lock, and each call sets up and tears down the request's directories around the job call.
 */
package oracle.as.scheduler.rp;

import java.security.PrivilegedExceptionAction;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import oracle.as.scheduler.AsyncCancellable;
import oracle.as.scheduler.AsyncExecutable;
import oracle.as.scheduler.Executable;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.Updatable;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.async.UpdateAction;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.extensions.JobContextExtensions;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.request.internal.RequestDirHelper;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.util.Utils;

/**
 * Provides a wrapper for asynchronous system Java executables.
 *
 * NOTE! This is an internal class and not meant for use by code outside 
 *       the ESS! 
 */

class AsyncJavaSysExecWrapper extends JavaSysExecWrapper {
    /** TracerLogger name value **/
    private static final String TRC_LOGGER_NAME = AsyncJavaSysExecWrapper.class.getName();
    
    /**
     * Holds the same value as the logger name and is passed as the source class in every logp
     * call.
     */
    private static final String TRC_CLASS_NAME = AsyncJavaSysExecWrapper.class.getName();

    /**
     * Set in the constructor, so every method can trace without a null check.
     */
    private EssTracer m_tracer = null;
    
    // lock for onEvent()
    private ReentrantLock m_onEventLock = new ReentrantLock(true);
    
    /**
     * Construct an async java wrapper executable instance for the 
     * specified request.
     * @param request The targeted request
     */
    protected AsyncJavaSysExecWrapper(Request request) {
        // The superclass keeps the request, which getRequestId() later reads.
        super(request);
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        // Lets repeated isLoggable checks reuse a cached answer, since most methods here guard
        // their tracing with them.
        m_tracer.useIsLoggableCache(true);
    }

    /**
     * Start the execution.
     */
    @Override
    protected WrapperAction initiateExecution(RequestExecutionContext context, 
                                              Request request) throws EssCoreException {
        // Setup the security executor
        this.initializeSecurityExecutor();
        
        // Stays unset until either the success path or the catch block assigns it, so the return
        // value below is never null.
        WrapperAction action;
        // Becomes true only when _executeJob returns normally, so a failed start is never left
        // waiting for asynchronous completion.
        boolean handleAsynchronously = false;
        
        // Get the request parameters
        RequestParameters params = request.getRequestParameters();
        
        // Instantiate the user's job
        Executable job = _instantiateUserJob(context, params);
        
        // Catches Throwable, so Errors thrown by the user's job also become a WrapperAction rather
        // than escaping.
        try {
            // Execute the job
            this._executeJob(job, context, request);
            // Success here only means the job was started; its outcome arrives later through
            // onEvent and finalizeExecution.
            handleAsynchronously = true;
            action = new WrapperAction(WrapperAction.WrapperStatus.Success);
        }
        catch (Throwable thr) 
        {        
            // handleException maps the failure to a wrapper status, such as ManualRecovery when
            // the job asked for manual recovery.
            action = handleException(thr, request.getRequestId(), false);
            // Of the failure statuses, only ManualRecovery is traced here, and only at FINER.
            if (action.getStatus() == 
                WrapperAction.WrapperStatus.ManualRecovery &&
                m_tracer.isLoggable(Level.FINER))
            {
                String methodName = "iniateExecution";
                m_tracer.logp(Level.FINER, TRC_CLASS_NAME, methodName, thr,
                    "Initiate failed for job request {0}. Job indicated ERROR_MANUAL_RECOVERY required",
                    new Object[]{Utils.reqIdStr(request.getRequestId())});
            }
        }
        // Set on both the success and the failure action, so callers can read the flag from
        // either.
        action.setHandleAsynchronously(handleAsynchronously);
        return action;
    }
    
    /**
     * Finalize the execution.
     */
    @Override 
    protected WrapperAction finalizeExecution(RequestExecutionContext context,
                                          Request request,
                                          Map<EndpointProcessor.ExecuteParam, String> processParams) 
                                     throws EssCoreException 
    {
        // finalizeExecution builds a Helper from the result parameters, lets
        // AsyncFinalizeProcessor choose the outcome, and traces entry and exit.
        String methodName = "finalizeExecution";
        long requestId = getRequestId();
        
        // If the RESULT_CODE or RESULT_MESSAGE entry is missing, Map.get returns null and the
        // trace shows "null".
        if (m_tracer.isLoggable(Level.FINER)) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append(Utils.reqIdStr(requestId));
            sbtr.append(" resultCode=").append(processParams.get(EndpointProcessor.ExecuteParam.RESULT_CODE));
            sbtr.append(" resultMessage=").append(processParams.get(EndpointProcessor.ExecuteParam.RESULT_MESSAGE));
            m_tracer.entering(TRC_LOGGER_NAME, methodName, sbtr.toString());
        }
        

        RequestParameters requestParams = request.getRequestParameters();

        // Helper carries the context, the request parameters and the process parameters, and its
        // overrides supply the message text for each outcome.
        Helper helper = new Helper(context, requestParams, processParams,
                                           m_tracer, this.essMessages());

        AsyncFinalizeProcessor asyncFinalizer = new AsyncFinalizeProcessor(helper);
        // The finalize processor decides the final WrapperAction from the reported result code.
        WrapperAction action = asyncFinalizer.processFinalizeRequest();

        if (m_tracer.isLoggable(Level.FINER)) {
            m_tracer.exiting(TRC_LOGGER_NAME, methodName, action.toTraceString());
        }
        
        return action;
    }
    
    /**
     * Process an update event for the request. 
     */
    @Override
    protected WrapperAction onEvent(AsyncStatus resultCode, 
                                String message,
                                Request request) throws EssCoreException {
        // onEvent prepares the request's directories, delivers the event to the user's job, and
        // always tears the directories down again in the finally block.
        String methodName = "onEvent";
        
        long requestId = getRequestId();
        
        if (m_tracer.isLoggable(Level.FINER)) {
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append(Utils.reqIdStr(requestId));
            sbtr.append(" resultCode=").append(resultCode);
            m_tracer.entering(TRC_LOGGER_NAME, methodName, sbtr.toString());
        }
        
        // Stays null if preparation throws before the user call, or if the job is not Updatable.
        UpdateAction action = null;
        RequestMode requestMode = request.getRequestMode();
        try {
            
            // Any mode other than Standard or Extended takes the fair lock, so concurrent events
            // for such requests are serialized, and its shared directories are prepared.
            if ( requestMode != RequestMode.Standard && requestMode != RequestMode.Extended)
            {
                // The lock is taken inside the try, so the finally block always unlocks it; the
                // unlock runs in a nested finally after cleanup.
                m_onEventLock.lock();
                setupRFDForFusionMode(request, false);
            }
            else {
                if (m_tracer.isLoggable(Level.FINEST)) 
                {
                    m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                              "enableUniqueWorkDir and requestOutputFileSetup for request {0}",
                              Utils.reqIdStr(getRequestId()));
                }
                // Turns on unique work directories before output files are set up; the finally
                // block turns them off again after output cleanup.
                RequestDirHelper.enableUniqueWorkDir();
                try {
                    // A setup failure is logged at INFO and swallowed, so the event still reaches
                    // the job.
                    requestOutputFileSetup(request, false);
                }
                catch(EssCoreException ex) {
                    essMessages().log(Level.INFO, ex);
                }
            }
            // Returns null when the job class does not implement Updatable.
            action = _userOnEvent(resultCode, message, requestId);
        }finally {
            if ( requestMode != RequestMode.Standard && requestMode != RequestMode.Extended)
            {
                // Wraps the user's action even when it is null, because setup or the user call may
                // have thrown before any action existed.
                WrapperAction wAction = new WrapperAction(action);
                try {
                    // The nested try makes sure the lock is released even if cleanup throws.
                    performNFSCleanupSteps(request, wAction, false);
                } finally {
                    m_onEventLock.unlock();
                }
            } 
            else 
            {
                if (m_tracer.isLoggable(Level.FINEST)) 
                {
                    m_tracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                                  "disableUniqueWorkDir and requestOutputFileCleanup for request {0}",
                                  Utils.reqIdStr(getRequestId()));
                }
                try {
                    // A cleanup failure is logged and swallowed, so disableUniqueWorkDir below
                    // still runs.
                    requestOutputFileCleanup(request);
                }
                catch(EssCoreException ex) 
                {
                    essMessages().log(Level.INFO, ex);
                }
                // Pairs with the enableUniqueWorkDir call in the try block.
                RequestDirHelper.disableUniqueWorkDir();
            }
        }

        if (m_tracer.isLoggable(Level.FINER)) {
            // Trace user's update action return values
            StringBuilder sbtr = new StringBuilder(100);
            sbtr.append("request=").append(Utils.reqIdStr(requestId));
            // A null action means nothing came back from the job, and the exit trace says so
            // explicitly.
            if (action == null) {
              sbtr.append(" resultCode = null");
            }
            else {
                sbtr.append(" resultCode=").append(action.getAsyncStatus());
                sbtr.append(" resultMessage=").append(action.getMessage());
            }
            m_tracer.exiting(TRC_LOGGER_NAME, methodName, sbtr.toString());
        }
        WrapperAction wrapAction = null;
        // The caller gets null, not an empty action, when the job produced no UpdateAction.
        if (action != null) {
          wrapAction = new WrapperAction(action);
        }
        return wrapAction;
    }
    
    /**
     * Reloads the request by id and builds a context from its stored paused state, with the
     * resumed flag always false. It then creates a new job instance and, only for Updatable jobs,
     * runs onEvent as a privileged action; otherwise it returns null.
     */
    private UpdateAction _userOnEvent(final AsyncStatus resultCode, 
                         final String message,
                         final long requestId) throws EssCoreException {
        
        // Retrieve the request info for this job.
        Request request;
        try {
            // Both lookup failures are wrapped in EssCoreException, so callers handle only one
            // checked type.
            request = Helper.getRequest(requestId, this.essMessages());
        }
        catch (RequestNotFoundException rnfe) {
            throw new EssCoreException(rnfe);
        } catch (RuntimeServiceException rse) {
            throw new EssCoreException(rse);
          
        }
        
        // Create a request context
        String requestHandle = request.getExecutionRequestHandle();
        UpdateAction returnAction = null;
        boolean isResumed = false;
        // The context carries the request's current paused state, unlike the cancel path, which
        // always passes null.
        final String pausedState = request.getPausedState();
        final RequestExecutionContext context = 
            new RequestExecutionContextImpl(requestId, isResumed, pausedState, requestHandle, request.getEnterpriseId());
        
        // Get the request parameters
        RequestParameters params = request.getRequestParameters();
        
        // Create an instance of the user's job executable class
        Executable job = _instantiateUserJob(context, params);
        
        
        final String messagePayload = message;
        final AsyncStatus rCode = resultCode ;
      
        // The check uses the concrete class of the new instance, so only jobs implementing
        // Updatable receive events.
        if (isUpdatable(job.getClass())) {
            // Updatable job
            final Updatable updatableJob = (Updatable) job;
            
            // Allocate a privileged action to execute the job's onEvent() 
            // method and set its execution context
            PrivilegedExceptionAction<UpdateAction> pea = 
                new PrivilegedExceptionAction<UpdateAction>() {
                    // Runs under the security executor, with the job context set up for the Update
                    // stage around the user's call.
                    @Override
                    public UpdateAction run() 
                        throws ExecutionWarningException,
                               ExecutionErrorException,
                               ExecutionCancelledException,
                               ExecutionPausedException,
                               EssCoreException {
                        UpdateAction action = null;
                    
                        // Set the job context and associated info
                        initializeJobContext(requestId, 
                            JobContextExtensions.RequestStage.Update);
                        // The finally block clears the Update-stage job context even when the
                        // job's onEvent throws.
                        try {
                            // Get the request parameters (in case modified)
                            RequestParameters nParams = 
                                getRequestParameters(requestId);
                        
                            // Deliver the event to the job
                            action = updatableJob.onEvent(context, nParams, rCode, messagePayload);
                        }
                        finally {
                            // Must match the initializeJobContext call above, with the same stage,
                            // so that no job context is left set after the call.
                            cleanupJobContext(getRequestId(), 
                                JobContextExtensions.RequestStage.Update);
                        }
                        return action;
                    }
                };
            
            // Perform the privileged action
            returnAction = doPrivilegedUpdate(pea);
        }
        // Still null when the job class is not Updatable.
        return returnAction;
    }
    
    /**
     * Perform a privileged update action.
     * @param privAction The privileged action to perform
     * @throws EssCoreException
     */
    protected UpdateAction doPrivilegedUpdate(PrivilegedExceptionAction<UpdateAction> 
                                     privAction) throws EssCoreException {
        // doPrivilegedUpdate runs the action through the security executor and turns any Exception
        // into EssCoreException.
        String methodName = "doPrivilegedUpdate";
        UpdateAction userAction = null;
        // The executor's failures, including the job's own checked exceptions such as
        // ExecutionErrorException, all reach the catch below.
        try {
            userAction = this.getSecurityExecutor().execute(privAction);
        }
        catch (Exception cause) {
            // The original cause is traced at FINE with its toString, then kept as the cause of
            // the new exception.
            if (m_tracer.isLoggable(Level.FINE)) {
                m_tracer.logp(Level.FINE,
                              TRC_CLASS_NAME, methodName,
                              cause,
                              "Updatable.onEvent for request {0} : {1}",
                              Utils.reqIdStr(getRequestId()), 
                              cause.toString());
            }
            String exm = "Error attempting to update request " + 
                    Utils.reqIdStr(getRequestId());
            // Callers see a single exception type whose message names the request, with the
            // original failure attached as its cause.
            throw new EssCoreException(exm, cause);
      }
        return userAction;
    }

    /**
     * A non-static inner class, so its message methods can reach the outer wrapper's
     * essMessages(). The warning, error and business error texts come from the bundle with the
     * job's result message. Cancelled, paused and suspended texts are built from msgPrefix. None
     * of the overrides reads resultCode.
     */
    private class Helper extends AsyncFinalizeProcessor.Helper {
        Helper(RequestExecutionContext context,
               RequestParameters requestParams,
               Map<EndpointProcessor.ExecuteParam, String> processParams,
               EssTracer traceLogger,
               EssMessages essMsgBundle) throws EssCoreException {
            super(context, requestParams, processParams, traceLogger, essMsgBundle);  
        }
        
        /**
         * Builds the shared leading phrase for the fixed outcome messages, formatting the id with
         * Utils.reqIdStr.
         */
        private String msgPrefix(long requestId)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Asynchronous Java job with request id ");
            sb.append(Utils.reqIdStr(requestId));
            return sb.toString();
        }

        @Override
        String getWarningExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg) 
        {
            // Passes the job's result message through to the localized warning text.
            return AsyncJavaSysExecWrapper.this.essMessages().exmRpAsyncJobWarning(requestId, resultMsg);
        }

        @Override
        String getErrorExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
        {
            return AsyncJavaSysExecWrapper.this.essMessages().exmRpAsyncJobError(requestId, resultMsg);
        }
        
        @Override
        String getBizErrorExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg) 
        {
            return AsyncJavaSysExecWrapper.this.essMessages().exmRpAsyncJobBizError(requestId, resultMsg);
        }
        
        @Override
        String getCancelledExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg) 
        {
            // Appends a fixed English suffix to msgPrefix; resultMsg is ignored.
            return msgPrefix(requestId) + " was cancelled.";
        }
        
        @Override
        String getPausedExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
        {
            return msgPrefix(requestId) + " was paused";
        }
        
        @Override
        String getSuspendExceptionMsg(long requestId, AsyncStatus resultCode, String resultMsg)
        {
            return msgPrefix(requestId) + " was suspended.";
        }               
    }
    
    /**
     * Cancels the user's job if it supports asynchronous cancellation.
     */
    @Override
    protected void _cancelUserJob(final long requestId) throws EssCoreException 
    {
        // Retrieve the request info for this job.
        Request request;
        // _cancelUserJob reloads the request by id; it cancels only jobs that implement
        // AsyncCancellable and does nothing otherwise.
        try {
            request = Helper.getRequest(requestId, this.essMessages());
              
            // Set up the request directories while waiting on the async job
            if ( request.getProcessPhase() == ProcessPhase.ExecuteAsyncWait )
            {
                // Directories are prepared only when the request is in the ExecuteAsyncWait phase,
                // so the job's cancel can use them.
                setupRFDForFusionMode(request, false);
            }
        }
        catch (RequestNotFoundException rnfe) {
            throw new EssCoreException(rnfe);
        } catch (RuntimeServiceException rse) {
           throw new EssCoreException(rse);        
        }
        
        // Create a request context
        String requestHandle = null;
        // requestHandle stays null if the lookup returned no request.
        if (request != null)
        {
            requestHandle = request.getExecutionRequestHandle();
        }
        
        boolean isResumed = false;
        // Cancellation always builds its context with no paused state and the resumed flag false.
        final String pausedState = null;
        // Get the request parameters
        RequestParameters params = request.getRequestParameters();
        
        final RequestExecutionContext context = new RequestExecutionContextImpl(requestId, 
                                                         isResumed, 
                                                         pausedState,
                                                         requestHandle, request.getEnterpriseId());
        // Create an instance of the user's job executable class
        Executable job = _instantiateUserJob(context, params);
        
        // For job classes that are not AsyncCancellable, the method returns without calling the
        // job or cleaning up.
        if (isCancellable(job.getClass())) {
            // Cancellable job
            final AsyncCancellable cancellableJob = (AsyncCancellable) job;
            
            // Allocate a privileged action to execute the job's cancel() 
            // method and set its execution context
            PrivilegedExceptionAction<Object> pea = 
                new PrivilegedExceptionAction<Object>() {
                    // Sets up the Cancel-stage job context, calls the job's cancel with freshly
                    // read parameters, and clears the context in finally; the return value is
                    // unused.
                    @Override
                    public Object run() 
                        throws ExecutionWarningException,
                               ExecutionErrorException,
                               ExecutionCancelledException,
                               ExecutionPausedException,
                               EssCoreException {
                        // Set the job context and associated info
                        AsyncJavaSysExecWrapper.this.initializeJobContext(requestId, 
                            JobContextExtensions.RequestStage.Cancel);
                        // The finally block clears the Cancel-stage context even if the job's
                        // cancel throws.
                        try {
                            // Get the request parameters (in case modified)
                            RequestParameters nParams = 
                                getRequestParameters(requestId);
                        
                            // Cancel the job
                            cancellableJob.cancel(context, nParams);
                        }
                        finally {
                            cleanupJobContext(requestId, 
                                JobContextExtensions.RequestStage.Cancel);
                        }
                        return null;
                    }
                };
            // The exception is rethrown unchanged; the try exists so the finally block can clean
            // up directories.
            try {
                // Perform the privileged action
                doPrivilegedCancel(pea);
            }
            catch(EssCoreException ex) {
                // Rethrow
                throw ex;
            }
            finally {
                // Cleanup runs only for Fusion mode requests still in the ExecuteAsyncWait phase,
                // read again after the cancel attempt.
                if ( (request.getRequestMode() == RequestMode.Fusion) && 
                      (request.getProcessPhase() == ProcessPhase.ExecuteAsyncWait)) 
                {
                    // Unknown status is used because cancellation yields no job result to record.
                    WrapperAction wAction = new WrapperAction(WrapperAction.WrapperStatus.Unknown);
                    // Clean up shared output & work directories
                    performNFSCleanupSteps(request, wAction, false);  
                }
            }
        }
    }

    /**
     * Test to see if the specified request corresponds to an asychronous system
     * java executable.
     * @param request The targeted request.
     */
    static boolean isJobAsynchronous(Request request) 
                                   throws EssCoreException {
        // isJobAsynchronous answers false when SYS_className is absent; otherwise it answers
        // whether the named class is assignable to AsyncExecutable.
        boolean isAsync = false;
        String className = (String)request.getRequestParamValue("SYS_className");
        if (null != className) {
            try {
                // The class is resolved through SystemExecutableWrapper, and a class that cannot
                // be found becomes an EssCoreException, not a false answer.
                Class cls = SystemExecutableWrapper.getClass(className);
                isAsync = AsyncExecutable.class.isAssignableFrom(cls);
            }
            catch (ClassNotFoundException cnfe) {
                throw new EssCoreException(cnfe);
            }
      }
        return isAsync;
  }
    
   /**
     * Returns TRUE if the specified job supports cancellatation and 
     * FALSE if not.
     * @param cls  The user's job executable class type
     * @return TRUE if the specifed job class is cancallable, FALSE if not
     */
    @Override
    protected boolean isCancellable(Class cls) {
        Class asyncCancellable = AsyncCancellable.class;
        // isAssignableFrom is true for AsyncCancellable itself and for any class or interface that
        // implements or extends it.
        return asyncCancellable.isAssignableFrom(cls);
    }
        
    /**
     * Returns TRUE if the specified job supports runtime updates and
     * FALSE if not.
     * @param cls The user's job executable class type
     * @return TRUE if the job class is updatable, FALSE if not
     */
    protected boolean isUpdatable(Class cls) {
        Class updatable = Updatable.class;
        // True when the job class implements Updatable, directly or through a superclass or
        // superinterface; _userOnEvent depends on this before casting.
        return updatable.isAssignableFrom(cls);  
    }
}
