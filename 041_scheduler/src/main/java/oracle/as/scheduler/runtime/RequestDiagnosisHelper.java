/*
 * Works out why a scheduler request is sitting in its current state and returns a Diagnosis
 * describing the cause. getRequestDiagnosis reads the request once and dispatches on its State to
 * one diagnose_* method. WAIT looks at the wait queue row and dispatcher health. READY, RUNNING
 * and CANCELLING first check instance and processor health in diagnose_activeInstances, then match
 * work assignment bindings or the asynchronous Java and SQL progress. The WAIT, RUNNING, COMPLETED
 * and CANCELLING paths may find nothing specific and return null, and the caller then uses a
 * default diagnosis with no code. Every diagnosis is built by newDiagnosisImpl, so each one
 * carries the same request details.
 */
package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.Diagnosis.DiagnosticCode;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SQLJobDetail;
import oracle.as.scheduler.State;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.SpecializationHelper;
import oracle.as.scheduler.core.SpecializationInfo;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.core.WAHelper;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.AsyncThrottle;
import oracle.as.scheduler.runtime.DiagnosisImpl.DiagnosticState;
import oracle.as.scheduler.runtime.RequestAux.RequestInfo;
import oracle.as.scheduler.runtime.WaitQueueElement.WaitType;
import oracle.as.scheduler.util.Utils;

import static oracle.as.scheduler.runtime.RequestFlag.Asynchronous;
import static oracle.as.scheduler.runtime.RequestFlag.AsynchronousValid;
import static oracle.as.scheduler.runtime.RequestFlag.ContentImportError;
import static oracle.as.scheduler.runtime.RequestFlag.ManualAsyncComplete;
import static oracle.as.scheduler.runtime.RequestFlag.ManualRecoverRequest;
import static oracle.as.scheduler.runtime.RequestFlag.TimedOut;

/**
 * Package-private helper. tracer(), rtCore() and the manager getters used throughout are not
 * declared here and come from RtImplBase. Its per-state methods hold no state between calls; each
 * call to getRequestDiagnosis reads fresh data through the passed RuntimeServiceHandle.
 */
class RequestDiagnosisHelper extends RtImplBase
{
    /**
     * Passed as the source class on every entering, exiting and logp call, so trace records can be
     * told apart from other helpers sharing a logger.
     */
    private final static String TRC_CLASS_NAME = RequestDiagnosisHelper.class.getName();
    /**
     * The same value as TRC_CLASS_NAME, so the logger is named after this class; the constructor
     * uses it to get the tracer.
     */
    private final static String TRC_LOGGER_NAME = RequestDiagnosisHelper.class.getName();

    /**
     * Returns true if the request has a SQL definition
     */
    static boolean isSQLRequest(Request request)
    {
        // Decides via RtUtil.getExecutionType, whereas getAsyncExecType compares
        // request.getExecType() strings. The two tests are separate, so the running and cancelling
        // diagnoses check them independently.
        return JobType.ExecutionType.SQL_TYPE ==
                RtUtil.getExecutionType(request);
    }

    /**
     * Returns true if the request is an asynchronous java request
     */
    static boolean isAsyncJava(Request request)
    {
        // True only when getAsyncExecType reports ASYNC_JAVA, which needs the Java execution type
        // and the Asynchronous_RequestFlags on the request.
        return (getAsyncExecType(request) == Diagnosis.AsyncExecutionType.ASYNC_JAVA);
    }

    /**
     * Returns the type of asynchronous execution for the request.
     * The method returns AsyncExecutionType.UNKNOWN if the request
     * is not marked as asynchronous.
     */
    static Diagnosis.AsyncExecutionType getAsyncExecType(Request request)
    {
        // Stays UNKNOWN for any execution type other than SQL or Java, and for Java requests
        // lacking the asynchronous flags.
        Diagnosis.AsyncExecutionType asyncExecType = Diagnosis.AsyncExecutionType.UNKNOWN;
        String execType = request.getExecType();

        // Unlike the Java branch, a SQL execution type maps to PLSQL with no flag test, so every
        // SQL request reports PLSQL here.
        if (JobType.ExecutionType.SQL_TYPE.toString().equals(execType))
        {
            asyncExecType = Diagnosis.AsyncExecutionType.PLSQL;
        }
        else
        if (JobType.ExecutionType.JAVA_TYPE.toString().equals(execType))
        {
            // Tests the combined AsynchronousValid and Asynchronous set defined at the bottom of
            // the class; a Java request without them stays UNKNOWN.
            if (request.hasFlags(Asynchronous_RequestFlags))
            {
                asyncExecType = Diagnosis.AsyncExecutionType.ASYNC_JAVA;
            }
        }

        // Used both for the diagnosis label (setAsyncExecType) and to pick which throttle limit
        // applies in evaluateBindingThrottle.
        return asyncExecType;
    }

    //=========================================================================
    // Constructor
    //=========================================================================

    /**
     * Constructor
     * @param rtHelper  Parent runtime helper instance
     */
    RequestDiagnosisHelper(RtHelper rtHelper)
    {
        // Must run first, because the base class needs the runtime helper before any manager
        // accessor or tracer setup is used.
        super(rtHelper);

        EssTracer        tracer;
        // The tracer is looked up by logger name and installed with useTracer, so every tracer()
        // call in the methods below goes to this logger.
        tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        // Caches isLoggable answers; this class calls isLoggable on nearly every branch, so
        // repeated level checks stay cheap.
        tracer.useIsLoggableCache(true);
        useTracer(tracer);
    }

    //=========================================================================
    // Public methods
    //=========================================================================

    /**
     * Diagnoses a request by evaluating its state and the state of
     * the supporting entities and returns a Diagnosis object
     * containing the result.
     */
    public Diagnosis getRequestDiagnosis(RuntimeServiceHandle rsh,
                                        long requestId)
        throws RequestNotFoundException, RuntimeServiceException
    {
        final String methodName = "getRequestDiagnosis";
        // Computed once so the entering and exiting traces stay paired even if the log level
        // changes during the call.
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(requestId);

            tracer().entering(TRC_CLASS_NAME, methodName,
                    sbtr.toString());
        }



        // Fetches the request with the RequestDiagnosis info set, which should hold the fields the
        // diagnose_* methods read (state, phase, groups, flags, specialization). If the id is
        // unknown the RequestNotFoundException goes straight to the caller.
        Request request =
            rtCore().getRequest(rsh, requestId, RequestInfo.RequestDiagnosis);

        if (tracer().isLoggable(Level.FINER))
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(request.getRequestId());
            sbtr.append(", reqType=").append(request.getRequestType());
            sbtr.append(", state=").append(request.getState());
            sbtr.append(", phase=").append(request.getProcessPhase());
            sbtr.append(", execType=").append(request.getExecType());

            tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                            sbtr.toString());
        }

        DiagnosisImpl diagnosis = null;

        // The state is taken from this single snapshot. Some branches re-read state or queue rows
        // later and deal with the request having moved on since.
        State state = request.getState();

        // The explicit states are tested before isTerminal(). So COMPLETED always goes to
        // diagnose_completed, whatever isTerminal() reports for it. Only the states not named here
        // reach diagnose_terminal.
        if (state == State.WAIT)
        {
            diagnosis = diagnose_wait(rsh, request);
        }
        else
        if (state == State.READY)
        {
            diagnosis = diagnose_ready(rsh, request);
        }
        else
        if (state == State.RUNNING)
        {
            diagnosis = diagnose_running(rsh, request);
        }
        else
        if (state == State.COMPLETED)
        {
            diagnosis = diagnose_completed(rsh, request);
        }
        else
        if (state == State.BLOCKED)
        {
            diagnosis = diagnose_blocked(rsh, request);
        }
        else
        if (state == State.PAUSED)
        {
            diagnosis = diagnose_paused(rsh, request);
        }
        else
        if (state == State.CANCELLING)
        {
            diagnosis = diagnose_cancelling(rsh, request);
        }
        else
        if (state.isTerminal())
        {
            // Returns a TERMINAL diagnosis carrying only the work assignment and workshift ids
            // recorded on the request.
            diagnosis = diagnose_terminal(request);
        }

        // Null here means either the state matched no branch or the chosen branch found no
        // specific cause. Either way the caller always gets a non-null object with the plain state
        // and no diagnostic code.
        if (diagnosis == null)
        {
            /* If we have not been able to obtain a diagnosis yet, return the default */
            diagnosis = defaultDiagnosis(request, methodName);
        }

        if (logEnterExit)
        {
            // The full dump is nested inside the FINER check, so it is built only when both FINER
            // and FINEST are loggable. It also reuses the entering/exiting pairing.
            if (tracer().isLoggable(Level.FINEST))
            {
                // Passing nulls asks for the messages with no extra arguments; a null list is
                // counted as zero messages so the loop below never runs.
                List<String> msgList = diagnosis.getDiagnosisMessages(null, null);
                int numMsgs = (null == msgList)? 0 : msgList.size();

                StringBuilder sbtr = new StringBuilder(1000);

                sbtr.append("diagnosis result");
                sbtr.append("\n").append("Request: ").append(requestId);
                sbtr.append("\n").append("DiagnosticCode: ").append(diagnosis.getDiagnosticCode());
                sbtr.append("\n").append("--- toMinimalString ---");
                sbtr.append("\n").append(diagnosis.toMinimalString());
                sbtr.append("\n").append("--- (EM) Diagnosis Messages ").append("(").append(numMsgs).append(")").append(" ---");

                for (int i=0; i<numMsgs; ++i)
                {
                    sbtr.append("\n* ").append(msgList.get(i));
                }

                sbtr.append("\n").append("--- toString ---");
                sbtr.append("\n").append(diagnosis.toString());
                sbtr.append("\n").append("---");

                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                sbtr.toString());
            }

            // The exit record always names the diagnostic code; for a default diagnosis that code
            // is whatever DiagnosisImpl reports when built without one.
            StringBuilder sbtr = new StringBuilder(200);

            sbtr.append("requestId=").append(requestId);
            sbtr.append(", diagCode=").append(diagnosis.getDiagnosticCode());

            tracer().exiting(TRC_CLASS_NAME, methodName,
                            sbtr.toString());
        }

        return diagnosis;
    }

    //=========================================================================
    // WAIT diagnosis
    //=========================================================================

    private DiagnosisImpl diagnose_wait(RuntimeServiceHandle rsh, Request request)
            throws RequestNotFoundException, RuntimeServiceException
    {
        final String methodName = "diagnose_wait";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder   sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(request.getRequestId());

            tracer().entering(TRC_CLASS_NAME, methodName,
                            sbtr.toString());
        }

        DiagnosisImpl diagnosis         = null;
        long          requestId         = request.getRequestId();
        String        application       = request.getApplication();
        String        isolationGroup    = request.getIsolationGroup();
        String        processGroup      = request.getProcessGroup();
        RequestType   requestType       = request.getRequestType();


        // Recurring parents skip every check in this method and return null, so the caller gives
        // them the default diagnosis. Only other request types are expected to own a wait queue
        // row.
        if ((requestType != RequestType.RECUR_PARENT) &&
            (requestType != RequestType.JOBSET_RECUR_PARENT)   )
        {
            // A WAIT request normally has exactly one wait queue row; its absence is what the next
            // branch examines.
            WaitQueueElement wqElement =
                    getWaitQueueManager().fetchElement(rsh, requestId);

            if (null == wqElement)
            {
                // Re-reads the state to tell a real problem from a race. If the request left WAIT
                // after it was read, its row may have been removed legitimately.
                State currState = rtCore().getRequestState(rsh, requestId);

                if (currState == State.WAIT)
                {
                    /*
                     * If there was no wait queue row for this request, and the state of
                     * the request is still WAIT, this is an internal error
                     */
                    diagnosis = newDiagnosisImpl(request,
                                                DiagnosticCode.WAIT_QUEUE_MISSING);
                }
                else
                {
                    /*
                     * There was no wait queue row for this request, and
                     * the state of the request has changed since the request was read,
                     * so return the default diagnosis.
                     */
                    diagnosis = defaultDiagnosis(request, methodName);
                }
            }
            else
            {
                /*
                 * There is a wait queue row for this request.
                 * First see if it is currently excluded by the execution or delay time,
                 * which will be set in the wait queue row.
                 */
                Calendar  execTime = wqElement.getExecutionTime();
                // The execution time in the row is the earliest moment the request may be
                // dispatched, whether it is a start time, next recurrence or retry time.
                long execTimeMillis = execTime.getTimeInMillis();
                long currTimeMillis = 0;


                try
                {
                    // Uses the scheduler's TimeManager clock rather than System time, so the
                    // comparison below matches how the dispatcher itself decides. Its checked
                    // EssCoreException is rethrown as the service exception this API declares.
                    currTimeMillis = TimeManager.currentTimeMillis();
                }
                catch (EssCoreException e)
                {
                    throw new RuntimeServiceException(e);
                }


                // Strictly greater, so a row whose time equals now counts as due. Example:
                // execTime 10:00:05 and now 10:00:00 gives FUTURE_START (or RETRY_DELAY) with
                // 10:00:05 as the scheduled time; at exactly 10:00:05 the request falls through to
                // the other checks.
                if (execTimeMillis > currTimeMillis)
                {
                    /*
                     * The request has a valid wait queue element, but
                     * it is excluded because the current time has not yet reached the
                     * execution time (start time, next scheduled time or retry time).
                     */
                    DiagnosticCode diagnosticCode = DiagnosticCode.FUTURE_START;

                    // Only the RetryDelay wait type changes the code. Every other wait type with a
                    // future time is reported as FUTURE_START.
                    if (WaitType.RetryDelay ==
                        wqElement.getWaitType())
                    {
                        /* Replace the diagnostic code with one that relates to
                         * a delay in retrying the request.
                         */
                        diagnosticCode = DiagnosticCode.RETRY_DELAY;
                    }


                    diagnosis = newDiagnosisImpl(request, diagnosticCode);
                    // The scheduled time lets the caller show when the request is expected to
                    // become eligible.
                    diagnosis.setScheduledTime(execTime);
                }
                else
                {
                    /* Is this request a child request?
                     * If so, this child is only valid if its parent is in the
                     * PAUSED state
                     */
                    if (request.getRequestType() == RequestType.SUB_REQUEST)
                    {
                        // The parent state is read fresh, not from the child's snapshot, since the
                        // child is dispatched only while the parent is PAUSED.
                        long        parentId    = request.getParentId();
                        State parentState = rtCore().getRequestState(rsh, parentId);


                        // Any parent state other than PAUSED, including a parent whose state
                        // lookup fails to match, yields PARENT_NOT_PAUSED with the parent id
                        // attached.
                        if (State.PAUSED != parentState)
                        {
                            /*
                             * The parent is not in the paused state,
                             * so the child is waiting for the parent to pause.
                             */
                            diagnosis = newDiagnosisImpl(request, DiagnosticCode.PARENT_NOT_PAUSED);
                            diagnosis.setParentRequestId(parentId);
                        }
                    }

                    // Checked only when the parent test produced nothing, so PARENT_NOT_PAUSED
                    // takes precedence over DEFERRED.
                    if ((diagnosis == null) &&
                        (wqElement.isDeferred()))
                    {
                        diagnosis = newDiagnosisImpl(request,
                                                        DiagnosticCode.DEFERRED);
                    }

                    // Reached only for a due, non-deferred request with no parent problem. The
                    // cause is then looked for in instance and dispatcher health.
                    if (diagnosis == null)
                    {
                        /*
                         * Figure out where the request is stuck.
                         *
                         * See if there are any active instances *with the application deployed* in
                         * the instance group.
                         */
                        Set<String> activeInstances = getActiveInstancesWithApp(rsh,
                                                                                application,
                                                                                isolationGroup,
                                                                                processGroup);
                        if (activeInstances.size() == 0)
                        {
                            diagnosis = newDiagnosisImpl(request, DiagnosticCode.NO_APPLICATION);
                        }
                        else // there are active instances with deployed application
                        {
                            /*
                             * Query the coordination entities of the dispatchers
                             * to get a collective state
                             */
                            boolean isProcessor = false;

                            DiagnosticState collectiveDiagnosticState =
                                getCollectiveDiagnosticState(rsh,
                                                            activeInstances,
                                                            isProcessor);

                            // Only STOPPED, FAILED, QUIESCE and PRE_QUIESCE produce a code.
                            // RUNNING, and PRE_QUIESCE without the request flag, leave diagnosis
                            // null, so the caller falls back to the default.
                            if (DiagnosticState.STOPPED == collectiveDiagnosticState)
                            {
                                /* Dispatcher is stopped */
                                diagnosis = newDiagnosisImpl(request,
                                                            DiagnosticCode.DISPATCHER_STOPPED);
                            }
                            else
                            if (DiagnosticState.FAILED == collectiveDiagnosticState)
                            {
                                /* Dispatcher is FAILED */
                                diagnosis = newDiagnosisImpl(request,
                                                            DiagnosticCode.DISPATCHER_FAILED);
                            }
                            else
                            if (DiagnosticState.QUIESCE == collectiveDiagnosticState)
                            {
                                /* Dispatcher is QUIESCE */
                                diagnosis = newDiagnosisImpl(request,
                                                            DiagnosticCode.SERVER_QUIESCE);
                            }
                            else
                            if ((DiagnosticState.PRE_QUIESCE == collectiveDiagnosticState)
                                &&
                                (request.hasFlag(RequestFlag.PreQuiesceWait))    )
                            {
                                /* Dispatcher is PRE_QUIESCE and has put this
                                 * request into a pre-quiesce wait
                                 */
                                diagnosis = newDiagnosisImpl(request,
                                                            DiagnosticCode.SERVER_PRE_QUIESCE);
                            }

                        }
                    }
                }
            }
        }


        // The exiting trace carries no result here; getRequestDiagnosis logs the final code.
        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

        return diagnosis;
    }

    //=========================================================================
    // READY diagnosis
    //=========================================================================

    private DiagnosisImpl diagnose_ready(RuntimeServiceHandle rsh, Request request)
            throws RequestNotFoundException, RuntimeServiceException
    {
        // READY requests are dispatched but not yet picked up by a processor, so this method looks
        // for processor capacity and a matching work assignment.
        final String    methodName = "diagnose_ready";
        final boolean   logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder   sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(request.getRequestId());

            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        DiagnosisImpl diagnosis = null;


        /*
         * First check the active instances that could run the request.
         * If none of them yields a diagnosis, evaluate the work assignment
         * bindings to find out where the request could run.
         */
        _DiagnosisInfo diagnosisInfo = diagnose_activeInstances(rsh, request);
        diagnosis = diagnosisInfo.diagnosis;
        Set<String> activeInstances = diagnosisInfo.activeInstances;

        if (diagnosis == null)
        {
            boolean isHealthcheckJob = false;

            // First check if the ready request is for the healthcheck job
            String healthcheckJobIdStr = getHealthcheckJobId().toString();

            if (healthcheckJobIdStr.equals(request.getDefinition()))
            {
                isHealthcheckJob = true;
            }

            // The health check job skips specialization and binding matching, since any work
            // assignment can run it. It is reported as PROCESSOR_WAIT with no work assignment
            // attached.
            if (isHealthcheckJob)
            {
                if (tracer().isLoggable(Level.FINE))
                {
                    // The guard checks FINE but the record is written at FINER, so it appears only
                    // when FINER is also enabled.
                    tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                    methodName,
                                    "Any WA can run healthcheck job");
                }

                diagnosis = newDiagnosisImpl(request,
                                            DiagnosticCode.PROCESSOR_WAIT);
            }
            else
            {
                // For a READY request the throttle of active bindings is checked, so a matching
                // but throttled binding yields THROTTLED rather than PROCESSOR_WAIT.
                boolean checkThrottled = true;

                // Always returns a non-null diagnosis, so diagnose_ready never returns null and
                // READY never falls back to the default.
                diagnosis = diagnose_workAssignments(rsh,
                                                    request,
                                                    activeInstances,
                                                    checkThrottled);
            }
        }


        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

        return diagnosis;
    }

    //=========================================================================
    // BLOCKED diagnosis
    //=========================================================================

    private DiagnosisImpl diagnose_blocked(RuntimeServiceHandle rsh, Request request)
            throws RequestNotFoundException, RuntimeServiceException
    {
        // A BLOCKED request is held by incompatibility with other requests; the result always
        // carries the BLOCKED code.
        final String methodName = "diagnose_blocked";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(request.getRequestId());

            tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
        }

        DiagnosisImpl diagnosis = null;
        long        requestId = request.getRequestId();


        /* Get the list of all blocking requests and take the
         * first one in the list as the blocking one.
         */
        List<Long> blockingIds = getIncompatibilityManager().getBlockingRequests(rsh,
                                                                                    requestId);

        // Created before the list is examined, so a null or empty list still yields BLOCKED, just
        // without a blocking request id.
        diagnosis = newDiagnosisImpl(request, DiagnosticCode.BLOCKED);

        if ((blockingIds != null) && (blockingIds.size() > 0))
        {
            // Unboxes the Long; a null element in the list would throw here.
            long blockingId = blockingIds.get(0);

            diagnosis.setBlockingRequestId(blockingId);
        }

        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

        return diagnosis;
    }

    //=========================================================================
    // PAUSED diagnosis
    //=========================================================================

    private DiagnosisImpl diagnose_paused(RuntimeServiceHandle rsh, Request request)
            throws RequestNotFoundException, RuntimeServiceException
    {
        final String methodName = "diagnose_paused";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(request.getRequestId());

            tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
        }

        DiagnosisImpl diagnosis = null;
        long requestId = request.getRequestId();

        // The phase decides what kind of pause this is: waiting on sub-requests, not yet started
        // (Initial), or anything else.
        ProcessPhase processPhase = request.getProcessPhase();


        // Both paused execution phases are treated alike: the request may be waiting for children,
        // so the children are inspected.
        if ((ProcessPhase.ExecutePausedWaitForSubreq == processPhase)
                    ||
            (ProcessPhase.ExecutePaused == processPhase))
        {
            /*
             * The request is paused and may be waiting for one or more child
             * requests to complete before continuing.
             *
             * Check whether there are any non-terminal child requests.
             */
            SimpleRequestFilter filter = new SimpleRequestFilter();

            filter.filterOnParentId(requestId, true); // subrequests only
            filter.filterOnProcessPhase(InternalUtils.getTerminalProcessPhases(),false);

            // A null result is counted as zero, which avoids a NullPointerException in the size
            // test below.
            List<Long> nonTerminalSubIds = rtCore().getRequestIdsUsingFilter(rsh, filter);
            int numNonTerminal = (null == nonTerminalSubIds) ? 0 : nonTerminalSubIds.size();

            if (tracer().isLoggable(Level.FINEST))
            {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                "Request {0} has {1} child requests in non-terminal process phase",
                                Utils.reqIdStr(requestId), numNonTerminal);
            }


            // Every branch here returns PAUSED; the only difference is whether a still-active
            // child id is attached. Example: children in phases {terminal, ExecuteInitiate} gives
            // PAUSED with the second child's id when it is first in the returned list.
            if (numNonTerminal > 0)
            {
                long subReqId = nonTerminalSubIds.get(0);

                diagnosis = newDiagnosisImpl(request, DiagnosticCode.PAUSED);
                diagnosis.setSubRequestId(subReqId);
            }
            else
            {
                /*
                 * All of the child requests are in a terminal process phase.
                 */
                diagnosis = newDiagnosisImpl(request, DiagnosticCode.PAUSED);
            }
        }
        else
        if (ProcessPhase.Initial == processPhase)
        {
            // A PAUSED request still in the Initial phase has not executed yet, so it is diagnosed
            // exactly like a READY request, including work assignment and throttle checks.
            diagnosis = diagnose_ready(rsh, request);
        }
        else
        {
            // Any other phase gets a plain PAUSED with no child id.
            diagnosis = newDiagnosisImpl(request, DiagnosticCode.PAUSED);
        }

        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

        return diagnosis;
    }

    //=========================================================================
    // RUNNING diagnosis
    //=========================================================================

    private DiagnosisImpl diagnose_running(RuntimeServiceHandle rsh, Request request)
            throws RuntimeServiceException
    {
        // Order of checks: a pre-processing delay row, then the timed-out flag, then instance
        // health, then asynchronous Java or SQL progress.
        final String methodName = "diagnose_running";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(request.getRequestId());

            tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
        }

        DiagnosisImpl   diagnosis = null;
        long            requestId = request.getRequestId();


        /*
         * Check for a wait queue row, which indicates a delay
         * before pre-processing the request.
         */
        WaitQueueElement wqElement =
            getWaitQueueManager().fetchElement(rsh, requestId);

        if (null != wqElement)
        {
            if (tracer().isLoggable(Level.FINER))
            {
                tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                methodName,
                                "wqElement for reqId {0}\n{1}",
                                Utils.reqIdStr(requestId),
                                wqElement.getTraceString());
            }

            DiagnosticCode diagnosticCode = null;
            WaitType    waitType = wqElement.getWaitType();


            // Only PreProcessDelay is mapped; a row of any other wait type is logged but leaves
            // diagnosis null, so the later checks run.
            if (waitType == WaitType.PreProcessDelay)
            {
                diagnosticCode = DiagnosticCode.PREPROCESS_DELAY;
            }


            if (null != diagnosticCode)
            {
                diagnosis = newDiagnosisImpl(request, diagnosticCode);
                // The row's execution time is reported as the time pre-processing is expected to
                // resume.
                diagnosis.setScheduledTime(wqElement.getExecutionTime());
            }
        }

        if (diagnosis == null)
        {
            // The timed-out flag wins over instance health; such a request is reported TIMED_OUT
            // without querying the instances.
            if (request.hasFlags(TimedOut_RequestFlags))
            {
                diagnosis = newDiagnosisImpl(request, DiagnosticCode.TIMED_OUT);
            }
            else
            {
                /*
                 * First ensure that there are active instances that
                 * can handle the request.
                 */
                _DiagnosisInfo diagnosisInfo = diagnose_activeInstances(rsh, request);
                diagnosis = diagnosisInfo.diagnosis;
                Set<String> activeInstances = diagnosisInfo.activeInstances;

                if (diagnosis == null)
                {
                    /*
                     * Check whether the request is waiting for an
                     * asynchronous java or PL/SQL execution.
                     */
                    if (isAsyncJava(request))
                    {
                        diagnosis = diagnoseRunningAsyncJava(rsh, request, activeInstances);

                        if (null != diagnosis)
                        {
                            /*
                             * We are done.
                             */
                        }
                        else
                        if (isSQLRequest(request))
                        {
                            /*
                             * The request is also a SQL request,
                             * so try the asynchronous SQL path.
                             */
                            diagnosis = diagnoseRunningSQL(rsh, request);
                        }
                    }
                    else
                    if (isSQLRequest(request))
                    {
                        /*
                         * The request is running and is a SQL request
                         */
                        diagnosis = diagnoseRunningSQL(rsh, request);
                    }
                }
            }
        }

        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

        return diagnosis;
    }

    //=========================================================================
    // COMPLETED request diagnosis
    //=========================================================================

    private DiagnosisImpl diagnose_completed(RuntimeServiceHandle rsh, Request request)
            throws RuntimeServiceException
    {
        // A COMPLETED request is reported with a code only while its post-processing is postponed;
        // otherwise the default is used.
        final String methodName = "diagnose_completed";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(request.getRequestId());

            tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
        }

        DiagnosisImpl diagnosis = null;
        long requestId = request.getRequestId();

        /* Check for a wait queue row, which indicates a delay
         * in the post-processing of the request.
         */
        WaitQueueElement wqElement =
            getWaitQueueManager().fetchElement(rsh, requestId);

        if (null != wqElement)
        {
            if (tracer().isLoggable(Level.FINER))
            {
                tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                methodName,
                                "wqElement for reqId {0}\n{1}",
                                Utils.reqIdStr(requestId),
                                wqElement.getTraceString());
            }

            DiagnosticCode diagnosticCode = null;

            // Only the PostProcessDelay wait type counts; other wait types leave diagnosis null.
            if (wqElement.getWaitType() == WaitType.PostProcessDelay)
            {
                diagnosticCode = DiagnosticCode.POSTPROCESS_DELAY;
            }

            if (null != diagnosticCode)
            {
                diagnosis = newDiagnosisImpl(request, diagnosticCode);
                // Reports when post-processing is scheduled to run.
                diagnosis.setScheduledTime(wqElement.getExecutionTime());
            }
        }

        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

        return diagnosis;
    }

    //=========================================================================
    // CANCELLING request diagnosis
    //=========================================================================

    private DiagnosisImpl diagnose_cancelling(RuntimeServiceHandle rsh,
                                                Request request)
            throws RuntimeServiceException
    {
        final String    methodName = "diagnose_cancelling";
        final boolean   logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(request.getRequestId());

            tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
        }

        // Like RUNNING, except that there is no wait queue or timed-out check, and top-level
        // request types skip the checks entirely.
        DiagnosisImpl diagnosis = null;

        /*
         * Subrequests, singletons, recurring children and jobset steps
         * that are not part of a jobset run the same logic as the running state.
         */
        RequestType reqType = request.getRequestType();

        // These types are the ones the code sends through the processor checks. A JOBSET_STEP
        // qualifies only when isJobsetStep() is false; any other type takes the default branch
        // below.
        if ((RequestType.SUB_REQUEST == reqType)
                                ||
            (RequestType.SINGLETON == reqType)
                                ||
            (RequestType.RECUR_CHILD == reqType)
                                ||
            ((RequestType.JOBSET_STEP == reqType) && !request.isJobsetStep()))
        {
            /*
             * The method diagnose_activeInstances() will return
             * a diagnosis that can be returned directly.  For example,
             * NO_ACTIVE_SERVER or NO_APPLICATION.
             *
             * It will also return the effective set of active instances
             * that can process the request.
             */
            _DiagnosisInfo diagnosisInfo = diagnose_activeInstances(rsh, request);
            // An early diagnosis from the instance check (for example NO_ACTIVE_SERVER,
            // NO_APPLICATION or PROCESSOR_STOPPED) is returned as is.
            diagnosis = diagnosisInfo.diagnosis;

            Set<String> activeInstances = diagnosisInfo.activeInstances;

            if (diagnosis == null)
            {
                /*
                 * Check whether the request is waiting for an
                 * asynchronous java or PL/SQL execution.
                 */
                if (isAsyncJava(request))
                {
                    // Same ordering as in diagnose_running: asynchronous Java first, with SQL
                    // tried only when that produced nothing.
                    diagnosis = diagnoseRunningAsyncJava(rsh, request, activeInstances);

                    if (null != diagnosis)
                    {
                        /*
                         * We are done.
                         */
                    }
                    else
                    if (isSQLRequest(request))
                    {
                        /*
                         * The request is also a SQL request,
                         * so try this path as well.
                         */
                        diagnosis = diagnoseRunningSQL(rsh, request);
                    }
                }
                else
                if (isSQLRequest(request))
                {
                    // Null from here, or a request that is neither kind, leaves diagnosis null and
                    // the caller applies the default.
                    diagnosis = diagnoseRunningSQL(rsh, request);
                }
            }
        }
        else
        {
            /* Request is a top level request, so we don't have to account for the
             * requested processor
             */
            diagnosis = defaultDiagnosis(request, methodName);
        }

        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

        return diagnosis;
    }

    //=========================================================================
    // TERMINAL request diagnosis
    //
    // There is no diagnosis for the terminal states other than
    // a minimal set of information for the manual diagnosis.
    //=========================================================================

    private DiagnosisImpl diagnose_terminal(Request request)
            throws RuntimeServiceException
    {
        // No cause is computed for terminal states; only the identifiers useful for a manual
        // investigation are recorded.
        final String    methodName = "diagnose_terminal";
        final boolean   logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(request.getRequestId());

            tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
        }

        DiagnosisImpl diagnosis = null;


        // The work assignment and workshift ids come straight from the request record and may be
        // whatever it last stored, including null.
        diagnosis = newDiagnosisImpl(request, DiagnosticCode.TERMINAL);
        diagnosis.setWorkAssignment(request.getWorkAssignmentMetaId());
        diagnosis.setWorkshift(request.getWorkshiftMetaId());


        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

        return diagnosis;
    }

    //=========================================================================
    // Running async java request diagnosis
    //=========================================================================

    private DiagnosisImpl diagnoseRunningAsyncJava(RuntimeServiceHandle rsh,
                                            Request request,
                                            Set<String> activeInstances)
                throws RuntimeServiceException
    {
        // The trace name differs from the Java method name, so trace searches must use this
        // string.
        final String methodName = "diagnoseRunningAyncJava";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(request.getRequestId());

            tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
        }

        // Besides choosing a code, this method records on the diagnosis whether disabled update
        // work exists, whatever code is chosen.
        DiagnosisImpl diagnosis     = null;
        long          requestId     = request.getRequestId();
        boolean       hasDisabledWork = false;


        try
        {
            // Queried before the unassigned check so the flag is available even when no work
            // assignment diagnosis is produced.
            hasDisabledWork = getWorkUnitManager().hasDisabledUpdateWorkUnits(rsh, requestId);

            /*
             * If there are unassigned 'update' work units for the asynchronous java
             * request, check the work assignments that could process them.
             */
            boolean hasUnassignedWork =
                getWorkUnitManager().hasUnassignedUpdateWorkUnits(rsh, requestId);

            if (hasUnassignedWork)
            {
                // Throttling is not checked here; the first matching active binding gives
                // PROCESSOR_WAIT, never THROTTLED.
                boolean checkThrottled = false;

                diagnosis = diagnose_workAssignments(rsh,
                                                    request,
                                                    activeInstances,
                                                    checkThrottled);
            }
        }
        catch (EssCoreException ex)
        {
            // Both work unit queries declare EssCoreException, which is converted to the service
            // exception this method declares.
            throw new RuntimeServiceException(ex);
        }

        if (null == diagnosis)
        {
            ProcessPhase      phase      = request.getProcessPhase();

            // The default is built first and replaced only for ExecuteAsyncWait. After this block
            // diagnosis is always non-null, so the null test below always passes.
            diagnosis = defaultDiagnosis(request, methodName);

            // ExecuteAsyncWait means the Java job has started its asynchronous work and the
            // scheduler is waiting for it to report completion.
            if (phase == ProcessPhase.ExecuteAsyncWait)
            {
                /* The request is waiting for asynchronous completion. */
                diagnosis = newDiagnosisImpl(request, DiagnosticCode.ASYNC_WAIT_COMPLETION);
            }
        }

        if (diagnosis != null)
        {
            // The async type is stamped last so it is present on every outcome, including a work
            // assignment diagnosis built elsewhere.
            setAsyncExecType(diagnosis, request);
            diagnosis.setDisabledUpdateEvents(hasDisabledWork);
        }

        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

        return diagnosis;
    }

    //=========================================================================
    // Running SQL request diagnosis
    //=========================================================================

    private DiagnosisImpl diagnoseRunningSQL(RuntimeServiceHandle rsh, Request request)
                throws RuntimeServiceException
    {
        final String methodName = "diagnoseRunningSQL";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("requestId=")
                    .append(request.getRequestId());

            tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
        }

        // Only two phase groups produce a diagnosis; any other phase returns null so the caller
        // can fall back.
        DiagnosisImpl diagnosis = null;
        ProcessPhase phase = request.getProcessPhase();

        /*
         * The request is in the ExecuteAsyncWait phase, or in the
         * ExecuteInitiate phase with a non-null SQL database job name,
         * when it is waiting for an asynchronous completion to be received
         * for the PL/SQL routine execution.
         */
        boolean     haveDbJobName = (null != request.getSqlDbJobName());

        // Example: phase ExecuteInitiate with a job name gives ASYNC_WAIT_COMPLETION; the same
        // phase without a job name returns null.
        if ((phase == ProcessPhase.ExecuteAsyncWait)
            ||
            ((phase == ProcessPhase.ExecuteInitiate) && haveDbJobName))
        {
            diagnosis = newDiagnosisImpl(request, DiagnosticCode.ASYNC_WAIT_COMPLETION);

            /* Fetch the SQL job information */
            fetchAndSetSqlDbJobInfo(rsh, request, diagnosis);
        }
        else
        if (phase == ProcessPhase.ExecuteAsyncReceived)
        {
            // Once the completion has been received there is nothing to wait for, so the default
            // is used, but the SQL job details are still attached for context.
            diagnosis = defaultDiagnosis(request, methodName);

            fetchAndSetSqlDbJobInfo(rsh, request, diagnosis);
        }

        if (diagnosis != null)
        {
            setAsyncExecType(diagnosis, request);
        }

        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

        return diagnosis;
    }

    /**
     * Attaches the database job status and name to the diagnosis and returns whether job details
     * could be read at all.
     */
    private boolean fetchAndSetSqlDbJobInfo(RuntimeServiceHandle rsh,
                                            Request request,
                                            DiagnosisImpl diagnosis)
        throws RuntimeServiceException
    {
        long           requestId = request.getRequestId();
        String         sqlJobName = request.getSqlDbJobName();
        SQLJobDetail   sqlDetail = null;


        // Without a database job name there is nothing to look up, so no query is made and the
        // result is false.
        if (null != sqlJobName)
        {
            try
            {
                // A RequestNotFoundException is swallowed; the request may have gone since it was
                // read, and the diagnosis is then returned without job details.
                sqlDetail = rtCore().getSQLJobDetail(rsh, requestId);
            }
            catch (RequestNotFoundException ex)
            {
                /* Squelch, this leaves null == sqlDetail and affects return value */
            }

            if (null != sqlDetail)
            {
                String  sqlJobStatus = null;
                boolean sqlJobExists = false;
                boolean sqlJobFinished = false;


                // The scheduled job state is preferred. The run detail status is used only when
                // that state is null.
                if (null != sqlDetail.getSchedJobState())
                {
                    sqlJobStatus = sqlDetail.getSchedJobState();
                    sqlJobExists = true;
                }
                else
                if (null != sqlDetail.getRunDetailStatus())
                {
                    sqlJobStatus = sqlDetail.getRunDetailStatus();
                    sqlJobFinished = true;
                }

                // Both a diagnosis and a status are needed. A detail with neither state field set
                // attaches nothing, yet the method still returns true.
                if ((null != diagnosis) && (null != sqlJobStatus))
                {
                    diagnosis.setSQLDbJobInfo(sqlJobStatus, sqlJobName);
                }
            }
        }


        // True means details were found, not that anything was attached to the diagnosis.
        return (null != sqlDetail);
    }



    //=========================================================================
    // Check for active instances and application
    //=========================================================================

    private _DiagnosisInfo diagnose_activeInstances(RuntimeServiceHandle rsh, Request request)
            throws RuntimeServiceException
    {
        final String methodName = "diagnose_activeInstances";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);


        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(100);

            sbtr.append("requestId=").append(request.getRequestId());

            tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
        }

        // Returns an early diagnosis for a missing or unhealthy processor, together with the
        // instances left able to run the request; the diagnosis is null when none of the checks
        // fired.
        String          isolationGroup  = request.getIsolationGroup();
        String          processGroup    = request.getProcessGroup();

        DiagnosisImpl   diagnosis       = null;
        Set<String>     activeInstances = new HashSet<>();

        // A request aimed at a named processor is checked against that processor's instance only,
        // not the whole group.
        String          requestedProcessor = request.getRequestedProcessor();
        String          requestedInstanceId = null;


        if (null != requestedProcessor)
        {
            /* Get the ID of the active instance for the processor name specified
             * by the request
             */
            requestedInstanceId =
                    getInstanceCoordinationManager().getActiveInstanceId(rsh,
                                                                        requestedProcessor,
                                                                        processGroup,
                                                                        isolationGroup);

            if (tracer().isLoggable(Level.FINER))
            {
                tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                methodName,
                                "Requested processor: {0}, Requested instance: {1}",
                                requestedProcessor, requestedInstanceId);
            }

            if (requestedInstanceId == null)
            {
                /* The requested processor is not active */
                diagnosis = newDiagnosisImpl(request,
                                            DiagnosticCode.REQUESTED_PROCESSOR_NOT_ACTIVE);
                // The diagnosis names the processor so the caller can see which one was expected;
                // activeInstances stays empty.
                diagnosis.setRequestedProcessor(requestedProcessor);
            }
            else
            {
                // The effective set then holds just this one instance.
                activeInstances.add(requestedInstanceId);
            }
        }
        else
        {
            // The manager's set replaces the empty HashSet, and retainAll below changes that
            // returned set in place.
            activeInstances = getInstanceCoordinationManager().getActiveInstances(rsh,
                                                                                isolationGroup,
                                                                                processGroup);

            if (tracer().isLoggable(Level.FINER))
            {
                tracer().logp(Level.FINER, TRC_CLASS_NAME,
                            methodName,
                            "Active instances: {0}", activeInstances);
            }

            // No active instance at all in the groups gives NO_ACTIVE_SERVER, before the
            // application check is reached.
            if (activeInstances.size() == 0)
            {
                diagnosis = newDiagnosisImpl(request,
                                            DiagnosticCode.NO_ACTIVE_SERVER);
            }
        }


        if (diagnosis == null)
        {
            /* See if any of the active instances have the application deployed.
             * We will use this set to determine the collective diagnostic state
             * of the coordination entities of these instances.
             */
            Set<String> instancesWithApp = getWorkAssignmentManager().getInstancesWithApp(rsh,
                                                                                request.getApplication(),
                                                                                isolationGroup,
                                                                                processGroup);
            // Keeps only instances that are both active and have the application deployed.
            // Example: active {A, B, C} and with app {B, C, D} leaves {B, C}.
            activeInstances.retainAll(instancesWithApp);
            // *** activeInstances is now the effective set of instances that should handle the request ***

            if (tracer().isLoggable(Level.FINER))
            {
                tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                methodName,
                                "Instances with application deployed: {0}\nActive instances with app: {1}",
                                instancesWithApp, activeInstances);
            }

            // Instances are active but none has the application, for example a requested processor
            // whose instance lacks the deployment.
            if (activeInstances.size() == 0)
            {
                diagnosis = newDiagnosisImpl(request,
                                            DiagnosticCode.NO_APPLICATION);
            }
            else // there are active instances with deployed application
            {
                /* Query the coordination entities to get a collective state
                 * of the active instances having this application.
                 */
                boolean isProcessor = true;

                DiagnosticState diagnosticState =
                    getCollectiveDiagnosticState(rsh,
                                                activeInstances,
                                                isProcessor);

                if (tracer().isLoggable(Level.FINER))
                {
                    tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                    methodName,
                                    "Collective diagnostic state: {0}",
                                    diagnosticState);
                }

                // The processor states map to PROCESSOR_* codes. Quiesce states use the SERVER_*
                // codes shared with the WAIT path. RUNNING, and PRE_QUIESCE without the flag,
                // produce no diagnosis.
                if (DiagnosticState.STOPPED == diagnosticState)
                {
                    /* Processor is stopped */
                    diagnosis = newDiagnosisImpl(request,
                                                DiagnosticCode.PROCESSOR_STOPPED);
                }
                else
                if (DiagnosticState.FAILED == diagnosticState)
                {
                    /* Processor is FAILED */
                    diagnosis = newDiagnosisImpl(request,
                                                    DiagnosticCode.PROCESSOR_FAILED);
                }
                else
                if (DiagnosticState.QUIESCE == diagnosticState)
                {
                    /* Server is QUIESCE */
                    diagnosis = newDiagnosisImpl(request,
                                                DiagnosticCode.SERVER_QUIESCE);
                }
                else
                if ((DiagnosticState.PRE_QUIESCE == diagnosticState)
                    &&
                    (request.hasFlag(RequestFlag.PreQuiesceWait))    )
                {
                    /* Server is PRE_QUIESCE and this
                     * request is in a pre-quiesce wait
                     */
                    diagnosis = newDiagnosisImpl(request,
                                                DiagnosticCode.SERVER_PRE_QUIESCE);
                }
            }
        }


        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName,
                            activeInstances);
        }

        // The set is returned even when a diagnosis is set, in which case it may be empty; callers
        // pass it on only when the diagnosis is null.
        return new _DiagnosisInfo(diagnosis, activeInstances);
    }

    //=========================================================================
    // Check work assignments on active instances to determine if the request
    // could run somewhere, but not necessarily when.
    //=========================================================================

    private DiagnosisImpl diagnose_workAssignments(RuntimeServiceHandle rsh,
                                                Request request,
                                                Set<String> activeInstances,
                                                boolean checkThrottled)
                    throws RuntimeServiceException
    {
        // Finds a work assignment binding whose specialization accepts the request and maps the
        // kind of binding found to a code. The method always returns a non-null diagnosis,
        // NO_BOUND_WORK_ASSIGNMENT when nothing matches.
        final String methodName = "diagnose_workAssignments";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(200);

            sbtr.append("requestId=")
                .append(request.getRequestId());
            sbtr.append(", checkThrottled=")
                .append(checkThrottled);
            sbtr.append(", activeInstances=")
                .append(activeInstances);

            tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
        }

        DiagnosisImpl diagnosis = null;
        String processGroup     = request.getProcessGroup();
        // The diagnostic resource supplies the exclusive specialization map used when building
        // each binding's filter.
        DiagnosticResource ra = rtCore().getDiagnosticResource();


        // Passed to every canProcessRequest call, so exclusive specializations of other work
        // assignments can shape each binding's filter.
        Map<MetadataObjectId,SpecializationInfo> exclusiveInfo =
                                ra.getExclusiveSpecializationMap(rsh, processGroup);

        /* Fetch the full list of work assignment bindings, both configured and operative,
         * for the process group
         */
        List<RtBinding> configBindings = getWorkAssignmentManager().getGroupConfiguredBindings(rsh, processGroup);
        List<RtBinding> opBindings = getWorkAssignmentManager().getGroupOperativeBindings(rsh, processGroup);
        
        // Remove the operative bindings whose instance is not in the active set
        Iterator<RtBinding> bindIter = opBindings.iterator();
        while (bindIter.hasNext())
        {
            RtBinding binding = bindIter.next();
            String instanceId = binding.getInstanceId();
            
            if (!activeInstances.contains(instanceId))
            {
                bindIter.remove();
            }
        }

        // Operative bindings are split by work assignment id into those active and those not
        // active on the remaining instances.
        HashMap<MetadataObjectId, RtBinding> activeIdsMap = new HashMap<>();
        HashSet<MetadataObjectId> inactiveIds = new HashSet<>();
        
        for (RtBinding opBinding : opBindings)
        {
            MetadataObjectId mid = opBinding.getWaMid();

            if (opBinding.isActive())
            {
                // If several active operative bindings share an id, the last one in list order is
                // the one kept for combine below.
                activeIdsMap.put(mid, opBinding);
            }
            else
            {
                inactiveIds.add(mid);
            }
        }
        
        // Remove the active IDs from the inactive set 
        inactiveIds.removeAll(activeIdsMap.keySet());
        
        /*
         *  Sort the configured bindings into active, inactive, new and disabled
         *  bindings, based on the operative bindings of the work assignment.
         */
        HashSet<RtBinding> activeBindings = new HashSet<>();
        HashSet<RtBinding> inactiveBindings = new HashSet<>();
        HashSet<RtBinding> newBindings = new HashSet<>();
        HashSet<RtBinding> disabledBindings = new HashSet<>();
        HashSet<RtBinding> defaultBindings = new HashSet<>();
        
        for (RtBinding configBinding : configBindings)
        {
            MetadataObjectId mid = configBinding.getWaMid();
            
            // Disabled status is tested first, so a disabled configured binding is never classed
            // as active even if an operative copy is active.
            if (!configBinding.isEnabled())
            {
                if (tracer().isLoggable(Level.FINER))
                {
                    tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                    methodName,
                                    "Disabled binding: {0}", mid.toString());
                }
                
                disabledBindings.add(configBinding);
            }
            else
            if (activeIdsMap.containsKey(mid))
            {
                // The configured binding is merged with its active operative counterpart before
                // use; evaluateBindingThrottle later reads its workshift id.
                configBinding.combine(activeIdsMap.get(mid));
                activeBindings.add(configBinding);
            }
            else
            if (inactiveIds.contains(mid))
            {
                inactiveBindings.add(configBinding);
            }
            else
            {
                // New means configured and enabled but with no operative binding on any effective
                // active instance.
                newBindings.add(configBinding);
            }
        }
        
        // Only the first operative default WA binding is considered
        for (RtBinding opBinding : opBindings)
        {
            MetadataObjectId mid = opBinding.getWaMid();
            
            if (WAHelper.isDefaultWA(mid))
            {
                defaultBindings.add(opBinding);
                
                break;
            }
        }
        

        // The per-category dump is built only at FINEST, since it walks every set.
        if (tracer().isLoggable(Level.FINEST))
        {
            StringBuilder sbtr = new StringBuilder(300);
            sbtr.append("Active Bindings:"); sbtr.append("\n");
            for (RtBinding b : activeBindings)
            {
                sbtr.append("  ").append(b); sbtr.append("\n");
            }
            sbtr.append("Inactive Bindings:"); sbtr.append("\n");
            for (RtBinding b : inactiveBindings)
            {
                sbtr.append("  ").append(b); sbtr.append("\n");
            }
            sbtr.append("New Bindings:"); sbtr.append("\n");
            for (RtBinding b : newBindings)
            {
                sbtr.append("  ").append(b); sbtr.append("\n");
            }
            sbtr.append("Disabled Bindings:"); sbtr.append("\n");
            for (RtBinding b : disabledBindings)
            {
                sbtr.append("  ").append(b); sbtr.append("\n");
            }
            sbtr.append("Default Binding:"); sbtr.append("\n");
            for (RtBinding b : defaultBindings)
            {
                sbtr.append("  ").append(b); sbtr.append("\n");
            }

            tracer().logp(Level.FINEST, TRC_CLASS_NAME,
                            methodName,
                            sbtr.toString());
        }


        /*
         * Find a binding that can run the request, trying the sets of
         * bindings in this order:
         *  1. Default binding
         *  2. Active bindings (optionally checking for throttling)
         *  3. Inactive bindings
         *  4. New bindings
         *  5. Disabled bindings
         */
        RtBinding goodBinding = null;

        // The categories are tried strictly in the order listed above, and the first match decides
        // the code.
        goodBinding = evaluateBindings(defaultBindings, request, exclusiveInfo);

        if (goodBinding != null)
        {
            if (tracer().isLoggable(Level.FINE))
            {
                // Guarded at FINE but written at FINER, like the other non-throttle match traces
                // below.
                tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                methodName,
                                "Default WA can run request");
            }

            diagnosis = newDiagnosisImpl(request,
                                        DiagnosticCode.PROCESSOR_WAIT);
            diagnosis.setWorkAssignment(goodBinding.getWaMid());
        }
        else
        {
            // Null here means no active binding accepts the request. A non-null result may still
            // be throttled when checkThrottled is true.
            _BindingEvaluation bindEval = evaluateActiveBindings(rsh,
                                                                activeBindings,
                                                                request,
                                                                exclusiveInfo,
                                                                checkThrottled);

            if (bindEval != null)
            {
                goodBinding = bindEval.binding;

                if (bindEval.isThrottled)
                {
                    if (tracer().isLoggable(Level.FINE))
                    {
                        tracer().logp(Level.FINE, TRC_CLASS_NAME,
                                        methodName,
                                        "Active WA that can run request is throttled: {0}",
                                        goodBinding.getWaMid().toString());
                    }

                    diagnosis = newDiagnosisImpl(request,
                                                DiagnosticCode.THROTTLED);
                    // A throttled result carries the work assignment, active workshift,
                    // asynchronous limit and async type that caused the throttling.
                    diagnosis.setWorkAssignment(bindEval.waId);
                    diagnosis.setWorkshift(bindEval.wshiftId);
                    diagnosis.setAsyncLimit(bindEval.limit);
                    diagnosis.setAsyncExecType(bindEval.asyncExecType);
                }
                else
                {
                    if (tracer().isLoggable(Level.FINE))
                    {
                        tracer().logp(Level.FINE, TRC_CLASS_NAME,
                                        methodName,
                                        "Active WA can run request: {0}",
                                        goodBinding.getWaMid().toString());
                    }

                    diagnosis = newDiagnosisImpl(request,
                                                DiagnosticCode.PROCESSOR_WAIT);
                    diagnosis.setWorkAssignment(goodBinding.getWaMid());
                }
            }
            else
            {
                // An inactive binding that matches means the work assignment exists on an instance
                // but is not running, so the request waits for it to become active.
                goodBinding = evaluateBindings(inactiveBindings, request, exclusiveInfo);

                if (goodBinding != null)
                {
                    if (tracer().isLoggable(Level.FINE))
                    {
                        tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                        methodName,
                                        "Inactive WA can run request: {0}",
                                        goodBinding.getWaMid().toString());
                    }

                    diagnosis = newDiagnosisImpl(request,
                                                DiagnosticCode.INACTIVE_WORK_ASSIGNMENT_WAIT);
                    diagnosis.setWorkAssignment(goodBinding.getWaMid());
                }
                else
                {
                    /*
                     * There was no default, active or inactive work assignment
                     * that could run the request.
                     */
                    goodBinding = evaluateBindings(newBindings, request, exclusiveInfo);

                    if (goodBinding != null)
                    {
                        if (tracer().isLoggable(Level.FINE))
                        {
                            tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                            methodName,
                                            "New WA can run request: {0}",
                                            goodBinding.getWaMid().toString());
                        }

                        diagnosis = newDiagnosisImpl(request,
                                                    DiagnosticCode.NO_LOADED_WORK_ASSIGNMENT);
                        diagnosis.setWorkAssignment(goodBinding.getWaMid());
                    }
                    else
                    {
                        // Disabled bindings are tried last. A match tells the caller that enabling
                        // that work assignment would let the request run.
                        goodBinding = evaluateBindings(disabledBindings, request, exclusiveInfo);

                        if (goodBinding != null)
                        {
                            if (tracer().isLoggable(Level.FINE))
                            {
                                tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                                methodName,
                                                "Disabled WA could run request: {0}",
                                                goodBinding.getWaMid().toString());
                            }

                            diagnosis = newDiagnosisImpl(request,
                                                        DiagnosticCode.DISABLED_WORK_ASSIGNMENT);
                            diagnosis.setWorkAssignment(goodBinding.getWaMid());
                        }
                        else
                        {
                            /* No work assignment is bound here to process the request */
                            diagnosis = newDiagnosisImpl(request,
                                                        DiagnosticCode.NO_BOUND_WORK_ASSIGNMENT);
                        }
                    }


                }
            }
        }


        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName);
        }

        return diagnosis;
    }
    
    /**
     * Returns the first binding in the set whose filter accepts the request, or null. HashSet
     * iteration order is unspecified, so among several matches which one is reported is arbitrary.
     */
    private RtBinding evaluateBindings(HashSet<RtBinding> bindings,
                                        Request request,
                                        Map<MetadataObjectId,SpecializationInfo> exclusiveInfo)
    {
        RtBinding goodBinding = null;

        for (RtBinding binding : bindings)
        {
            if (canProcessRequest(binding, request, exclusiveInfo))
            {
                goodBinding = binding;
                break;
            }

        }

        return goodBinding;
    }

    /**
     * Returns null when no binding accepts the request. With checkThrottled it keeps searching
     * past throttled matches and stops at the first unthrottled one. If every match is throttled,
     * the last throttled evaluation is returned. Example: matches X throttled and Y not gives Y;
     * only X gives X throttled.
     */
    private _BindingEvaluation evaluateActiveBindings(RuntimeServiceHandle rsh,
                                        HashSet<RtBinding> bindings,
                                        Request request,
                                        Map<MetadataObjectId,SpecializationInfo> exclusiveInfo,
                                        boolean checkThrottled)
        throws RuntimeServiceException
    {
        _BindingEvaluation eval = null;

        for (RtBinding binding : bindings)
        {
            if (canProcessRequest(binding, request, exclusiveInfo))
            {
                if (checkThrottled)
                {
                    try
                    {
                        // Each accepted binding gets its own throttle evaluation; the
                        // EssCoreException from the throttle lookup becomes the declared service
                        // exception.
                        eval = evaluateBindingThrottle(rsh,
                                                        binding,
                                                        request);
                    }
                    catch (EssCoreException ex)
                    {
                        throw new RuntimeServiceException(ex);
                    }

                    if (!eval.isThrottled)
                    {
                        break;
                    }
                }
                else
                {
                    // Without throttle checks the first accepted binding is wrapped with default
                    // fields (not throttled, limit -2).
                    eval = new _BindingEvaluation(binding);
                    break;
                }
            }
        }


        return eval;
    }

    /**
     * The binding's specialization is turned into a filter with the help of the exclusive map,
     * then evaluated against the request's specialization map.
     */
    private boolean canProcessRequest(RtBinding binding,
                                    Request request,
                                    Map<MetadataObjectId,SpecializationInfo> exclusiveInfo)
    {
        final String methodName = "canProcessRequest";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(200);

            sbtr.append("requestId=")
                .append(request.getRequestId());
            sbtr.append(", binding=")
                .append(binding.getWaMid());

            tracer().entering(TRC_CLASS_NAME, methodName,
                                sbtr.toString());
        }

        /* Evaluate the specialization filter of the WA binding
         * against the specialization of the request.
         */
        Map<String, Object> specialization = request.getSpecialization();
        MetadataObjectId    mid = binding.getWaMid();

        SpecializationHelper helper =
            new SpecializationHelper(mid,
                                    binding.getSpecialization());
        // The evaluable filter depends on exclusiveInfo, so the same binding can accept different
        // requests depending on other work assignments' exclusive specializations.
        Filter filter = helper.getEvaluableFilter(exclusiveInfo);
        boolean canProcess = helper.evaluateFilter(filter, specialization);


        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName,
                                Boolean.valueOf(canProcess));
        }

        return canProcess;
    }

    /**
     * Determines if the request is throttled at the passed in binding
     */
    private _BindingEvaluation evaluateBindingThrottle(RuntimeServiceHandle rsh,
                                        RtBinding binding,
                                        Request request)
        throws RuntimeServiceException, EssCoreException
    {
        // A binding is throttled only for asynchronous requests with an active workshift. Every
        // other case yields an unthrottled evaluation with default fields.
        final String methodName = "evaluateBindingThrottle";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder(200);

            sbtr.append("requestId=")
                .append(request.getRequestId());
            sbtr.append(", binding=")
                .append(binding.getWaMid());

            tracer().entering(TRC_CLASS_NAME,
                                methodName,
                                sbtr.toString());
        }

        _BindingEvaluation eval = null;

        // Non-asynchronous requests are not subject to asynchronous limits and skip straight to
        // the default evaluation.
        if (request.hasFlags(Asynchronous_RequestFlags))
        {
            MetadataObjectId waId = binding.getWaMid();
            MetadataObjectId wshiftId = binding.getWsMid();

            // A null workshift id means no active workshift for this work assignment, so there is
            // no throttle to consult.
            if (null != wshiftId)
            {
                WorkAssignmentManager waMgr = getWorkAssignmentManager();

                // The throttle is looked up per work assignment and workshift pair.
                AsyncThrottle asyncThrottle =
                        waMgr.getAsyncThrottle(rsh, waId, wshiftId);

                Diagnosis.AsyncExecutionType asyncExecType = getAsyncExecType(request);

                if (tracer().isLoggable(Level.FINER))
                {
                    tracer().logp(Level.FINER, TRC_CLASS_NAME,
                                    methodName,
                                    "asyncExecType={0}, {1}",
                                    asyncExecType, asyncThrottle.toString());
                }

                boolean throttled = false;
                int limit = 0;

                // UNKNOWN matches no case and keeps throttled false and limit 0. Example: an
                // asynchronous request with an execution type other than Java or SQL gets an
                // unthrottled evaluation with limit 0.
                switch (asyncExecType)
                {
                    case PLSQL:
                        throttled = asyncThrottle.isPlsqlThrottled();
                        limit = asyncThrottle.getPlsqlLimit();
                        break;

                    case ASYNC_JAVA:
                        throttled = asyncThrottle.isAsyncJavaThrottled();
                        limit = asyncThrottle.getAsyncJavaLimit();
                        break;
                }

                // Waits and workshift ids are stored so diagnose_workAssignments can report them
                // when throttled.
                eval = new _BindingEvaluation(binding, throttled, waId, wshiftId,
                                                limit, asyncExecType);
            }
            else
            {
                if (tracer().isLoggable(Level.FINEST))
                {
                    tracer().logp(Level.FINEST, TRC_CLASS_NAME,
                                    methodName,
                                    "No active workshift for {0}",
                                    waId.toString());
                }
            }
        }
        else
        {
            if (tracer().isLoggable(Level.FINEST))
            {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME,
                                methodName,
                                "request {0} is NOT asynchronous",
                                Utils.reqIdStr(request.getRequestId()));
            }
        }

        if (eval == null)
        {
            // The fallback sets only the binding, leaving limit at -2, which tells it apart from
            // the 0 limit of an unmatched async type.
            eval = new _BindingEvaluation(binding);
        }

        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME,
                                methodName,
                                eval);
        }

        return eval;
    }

    private Set<String> getActiveInstancesWithApp(RuntimeServiceHandle rsh,
                                                    String application,
                                                    String isolationGroup,
                                                    String processGroup)
            throws RuntimeServiceException
    {

        // Same intersection as in diagnose_activeInstances but without any requested processor.
        // retainAll changes the set returned by the manager.
        Set<String> activeInstances = getInstanceCoordinationManager().getActiveInstances(rsh,
                                                                                        isolationGroup,
                                                                                        processGroup);

        Set<String> instancesWithApp = getWorkAssignmentManager().getInstancesWithApp(rsh,
                                                                                application,
                                                                                isolationGroup,
                                                                                processGroup);
        // Example: active {A, B} and with app {B} returns {B}; an empty result is reported as
        // NO_APPLICATION by the caller.
        activeInstances.retainAll(instancesWithApp);

        return activeInstances;
    }

    private DiagnosticState getUnifiedDiagnosticState(DiagnosticState dState,
                                                        ServerQuiesceState qState)
    {
        // Combines an instance's coordination state with its quiesce state. Only a RUNNING
        // instance takes on a quiesce state; every other coordination state is returned unchanged.
        DiagnosticState returnState = dState;

        if (dState == DiagnosticState.RUNNING)
        {
            // Quiesce states other than the three listed leave RUNNING as is. Example: STOPPED
            // with QUIESCE stays STOPPED, RUNNING with QUIESCE becomes QUIESCE.
            switch (qState)
            {
                case PRE_QUIESCE:
                    returnState = DiagnosticState.PRE_QUIESCE;
                    break;

                case QUIESCE:
                    returnState = DiagnosticState.QUIESCE;
                    break;

                case POST_QUIESCE:
                    returnState = DiagnosticState.POST_QUIESCE;
                    break;
            }
        }

        return returnState;
    }

    /**
     * Gets a single collective diagnostic state for the coordination entities
     * for a set of instances passed in.
     * The states are evaluated such that the highest ranking condition
     * is reported: RUNNING (or POST_QUIESCE), then PRE_QUIESCE, then QUIESCE,
     * then STOPPED, then FAILED.
     * The exception is when asking for processor state: if the processors are
     * RUNNING, a PRE_QUIESCE or QUIESCE state of the dispatchers is reported.
     */
    private DiagnosticState getCollectiveDiagnosticState(RuntimeServiceHandle rsh,
                                                        Set<String> activeInstances,
                                                        boolean isProcessor)
            throws RuntimeServiceException
    {
        final String methodName = "getCollectiveDiagnosticState";
        final boolean logEnterExit = tracer().isLoggable(Level.FINER);

        if (logEnterExit)
        {
            tracer().entering(TRC_CLASS_NAME, methodName,
                            activeInstances);
        }

        DiagnosticState resultState = null;
        int numRunning = 0;
        int numStopped = 0;
        int numFailed = 0;
        int numPreQuiesce = 0;
        int numQuiesce = 0;
        int numPostQuiesce = 0;

        // Callers check for an empty set before calling, because an empty set has no meaningful
        // collective state.
        if (activeInstances.size() < 1)
        {
            throw new IllegalArgumentException("No instances to check");
        }

        // Loop through all of the instance IDs in the *active* set
        for (String instanceId : activeInstances)
        {
            // Each instance's state is the combination of coordination state and quiesce entry,
            // queried one instance at a time.
            DiagnosticState dState = getInstanceCoordinationManager().getDiagnosticState(rsh,
                                                                                            instanceId,
                                                                                            isProcessor);

            QuiesceEntity qEntity =
                        getInstanceQuiescePersistenceManager().getInstanceQuiesceEntry(rsh, instanceId);

            ServerQuiesceState qState = ServerQuiesceState.getServerQuiesceState(qEntity);

            DiagnosticState diagState = getUnifiedDiagnosticState(dState, qState);

            if (tracer().isLoggable(Level.FINEST))
            {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME,
                                methodName,
                                "Instance = {0}, state = {1}", instanceId, diagState);
            }

            // STOPPING still counts as running and STARTING as stopped, so an instance going down
            // is treated as available and one coming up as not.
            switch (diagState)
            {
                case RUNNING:
                case STOPPING:
                    numRunning++;
                    break;

                case STOPPED:
                case STARTING:
                    numStopped++;
                    break;

                case FAILED:
                    numFailed++;
                    break;

                case PRE_QUIESCE:
                    numPreQuiesce++;
                    break;

                case QUIESCE:
                    numQuiesce++;
                    break;

                case POST_QUIESCE:
                    numPostQuiesce++;
                    break;


            }

            // One running instance is enough to make the collective state RUNNING, so the loop
            // stops early and later counts stay incomplete.
            if (numRunning > 0)
            {
                // No need to check the rest of the list
                break;
            }
        }

        if (tracer().isLoggable(Level.FINEST))
        {
            tracer().logp(Level.FINEST, TRC_CLASS_NAME,
                            methodName,
                            "#running={0}, #stopped={1}, #failed={2}, #prequiesce={3}, #quiesce={4}, #postquiesce={5}",
                            numRunning, numStopped, numFailed, numPreQuiesce, numQuiesce,
                            numPostQuiesce);
        }

        // When processors are running, the dispatchers of the same instances are checked too; the
        // recursive call passes false, so it recurses at most once. Dispatcher PRE_QUIESCE or
        // QUIESCE then overrides the processor result.
        if (isProcessor && (numRunning > 0))
        {
            DiagnosticState dispState = getCollectiveDiagnosticState(rsh,
                                                                    activeInstances,
                                                                    false);
            if (dispState == DiagnosticState.PRE_QUIESCE)
            {
                resultState = DiagnosticState.PRE_QUIESCE;
            }
            else
            if (dispState == DiagnosticState.QUIESCE)
            {
                resultState = DiagnosticState.QUIESCE;
            }
        }

        // Priority when no override applies: RUNNING, then POST_QUIESCE reported as RUNNING, then
        // PRE_QUIESCE, QUIESCE, STOPPED, and FAILED as the fallback. Example: {FAILED, QUIESCE}
        // gives QUIESCE and {STOPPED, FAILED} gives STOPPED.
        if (null == resultState)
        {
            if (numRunning > 0)
            {
                resultState = DiagnosticState.RUNNING;
            }
            else if (numPostQuiesce > 0)
            {
                /*
                 * POST_QUIESCE is reported as RUNNING
                 */
                resultState = DiagnosticState.RUNNING;
            }
            else
            if (numPreQuiesce > 0)
            {
                resultState = DiagnosticState.PRE_QUIESCE;
            }
            else
            if (numQuiesce > 0)
            {
                resultState = DiagnosticState.QUIESCE;
            }
            else if (numStopped > 0)
            {
                resultState = DiagnosticState.STOPPED;
            }
            else
            {
                // Also reached if no instance fell into any counted case, so FAILED is the
                // fallback outcome.
                resultState = DiagnosticState.FAILED;
            }
        }


        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName,
                                resultState);
        }

        return resultState;
    }

    //=========================================================================
    // private methods
    //=========================================================================

    /**
     * Get the healthcheck job ID.
     */
    private MetadataObjectId getHealthcheckJobId()
    {
        // Rebuilt on each call and compared by its string form with the request's definition in
        // diagnose_ready.
        return MetadataObjectId.createMetadataObjectId(MetadataObjectId.MetadataObjectType.JOB_DEFINITION,
                                                "/oracle/as/ess/essapp/healthcheck",
                                                "EssHealthcheckJobDefn");
    }

    /**
     * Returns the default diagnosis object for a request in a given state
     */
    private DiagnosisImpl defaultDiagnosis(Request request, String traceMethodName)
    {
        // A null trace name falls back to this method's own name so the log record still has a
        // source method.
        if (null == traceMethodName)
        {
            traceMethodName = "defaultDiagnosis";
        }

        // Logged at FINER without a level check; the cached isLoggable inside the tracer decides
        // whether it is written.
        tracer().logp(Level.FINER, TRC_CLASS_NAME, traceMethodName,
                        "Using default diagnosis for request {0}.",
                        Utils.reqIdStr(request.getRequestId()));


        DiagnosisImpl diagnosis;




        // A null code selects the constructor without a diagnostic code, which is what makes this
        // the default diagnosis.
        diagnosis = newDiagnosisImpl(request, null);

        return diagnosis;
    }

    private DiagnosisImpl newDiagnosisImpl(Request request,
                                            DiagnosticCode diagnosticCode)
    {
        DiagnosisImpl diagnosis = null;


        // The two constructors differ only in whether a diagnostic code is passed; both take the
        // request id and current state.
        if (null == diagnosticCode)
        {
            diagnosis = new DiagnosisImpl(request.getRequestId(),
                                        request.getState());
        }
        else
        {
            diagnosis = new DiagnosisImpl(request.getRequestId(),
                                        request.getState(),
                                        diagnosticCode);

        }


        // Copied onto every diagnosis, default or not, so callers always see phase, groups and
        // application alongside the code.
        diagnosis.setProcessPhase(request.getProcessPhase());
        diagnosis.setProcessGroup(request.getProcessGroup());
        diagnosis.setIsolationGroup(request.getIsolationGroup());
        diagnosis.setApplication(request.getApplication());

        // Each of these three flags is copied only when set on the request; an unset flag leaves
        // the diagnosis default.
        setDiagnosisForFlag(diagnosis, request, ContentImportError);
        setDiagnosisForFlag(diagnosis, request, ManualRecoverRequest);
        setDiagnosisForFlag(diagnosis, request, ManualAsyncComplete);

        return diagnosis;
    }

    private void setAsyncExecType(DiagnosisImpl diagnosis,
                                Request request)
    {
        // Re-derived from the request rather than taken from a binding evaluation, so it reflects
        // execution type and flags only.
        Diagnosis.AsyncExecutionType asyncExecType = getAsyncExecType(request);
        diagnosis.setAsyncExecType(asyncExecType);
    }

    private void setDiagnosisForFlag(DiagnosisImpl diagnosis,
                                    Request request,
                                    RequestFlag rflag)
    {
        // Only sets true; a flag absent from the request is never written as false.
        if (request.hasFlag(rflag))
        {
            diagnosis.setDiagnosisForFlag(rflag, true);
        }
    }

    //=========================================================================
    // static constants
    //=========================================================================

    static final EnumSet<RequestFlag> Asynchronous_RequestFlags =
                EnumSet.of(AsynchronousValid, Asynchronous);

    /**
     * Held as an EnumSet so it can be passed to request.hasFlags like the asynchronous set.
     */
    static final EnumSet<RequestFlag> TimedOut_RequestFlags =
                EnumSet.of(TimedOut);

    //=========================================================================
    // inner classes
    //=========================================================================

    /**
     * Private class to return two values related to the effective
     * set of active instances that _may_ be bound to a requested processor
     */
    private class _DiagnosisInfo
    {
        /**
         * Either field may be set alone: a non-null diagnosis ends the caller's checks, while a
         * null one means the set should be used for binding evaluation.
         */
        DiagnosisImpl diagnosis = null;
        Set<String>   activeInstances = null;

        /**
         * Stores the set by reference, so callers work with the same instance
         * diagnose_activeInstances built or narrowed.
         */
        _DiagnosisInfo(DiagnosisImpl diagnosis, Set<String> activeInstances)
        {
            this.diagnosis = diagnosis;
            this.activeInstances = activeInstances;
        }
    }

    /**
     * Private class to return results of evaluating work assignment bindings.
     * For a binding evaluated for throttling with an active workshift:
     *
     *   {@code
     *   - binding
     *   - waId      - MID of work assignment of the binding
     *   - wshiftId  - MID of the active workshift of the binding
     *   - asyncExecType (can be UNKNOWN if not determined)
     *   - limit     - asynchronous limit of the workshift
     *   - isThrottled - whether the request is throttled at the binding
     *   }
     *
     * Otherwise only the binding is set:
     *
     *   {@code
     *   - isThrottled is false by default
     *   - limit is -2 by default
     *   - (waId, wshiftId) are null by default
     *   - asyncExecType is UNKNOWN by default
     *   }
     */
    private class _BindingEvaluation
    {
        /**
         * Only the binding is guaranteed set; the other fields keep their defaults unless the
         * throttled-evaluation constructor is used.
         */
        RtBinding binding = null;
        boolean isThrottled = false;

        MetadataObjectId waId = null;
        MetadataObjectId wshiftId = null;
        /**
         * -2 marks an evaluation with no throttle lookup, distinct from the 0 left when a
         * looked-up async type matched no limit.
         */
        int limit = -2;
        Diagnosis.AsyncExecutionType asyncExecType = Diagnosis.AsyncExecutionType.UNKNOWN;

        /**
         * Used for unthrottled results: no throttle checks, non-asynchronous requests, or no
         * active workshift.
         */
        _BindingEvaluation(RtBinding binding)
        {
            this.binding = binding;
        }

        /**
         * Used only by evaluateBindingThrottle after a throttle lookup with an active workshift.
         */
        _BindingEvaluation(RtBinding binding, boolean isThrottled,
                            MetadataObjectId waId, MetadataObjectId wshiftId,
                            int limit, Diagnosis.AsyncExecutionType asyncExecType)
        {
            this.binding = binding;
            this.isThrottled = isThrottled;
            this.waId = waId;
            this.wshiftId = wshiftId;
            this.limit = limit;
            this.asyncExecType = asyncExecType;
        }

        /**
         * Multi-line form used in the exiting trace of evaluateBindingThrottle.
         */
        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder(500);

            sb.append("_BindingEvaluation").append("\n");
            sb.append(binding).append("\n");
            sb.append("isThrottled=").append(isThrottled).append("\n");
            sb.append("waId=").append(waId).append("\n");
            sb.append("wshiftId=").append(wshiftId).append("\n");
            sb.append("limit=").append(limit).append("\n");
            sb.append("asyncExecType=").append(asyncExecType).append("\n");
            sb.append("END _BindingEvaluation").append("\n");

            return sb.toString();
        }
    }

}
