/*
 * Tracks, for each executing request id, the first reason a running job has to stop: the request
 * was cancelled or the server is quiescing. getFirstExitCondition checks a per-request map first,
 * then cancellation, then quiesce state, and caches what it finds so later calls return the same
 * answer. isExecutionInterrupted, getExitCondition and handleExecutionInterruption all go through
 * it, and the last turns the condition into an exception. Entries stay in the map until
 * releaseExitCondition removes them. getState separately reads a request's state inside a
 * recoverable transaction.
 */
package oracle.as.scheduler;

import java.util.EnumSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.ServerQuiesceState;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;

public class JobHelper {

    private static final String
        TRC_CLASS_NAME  = JobHelper.class.getName(),
        TRC_LOGGER_NAME = JobHelper.class.getName();

    /**
     * Keyed by request id; once a condition is stored for a request it is returned unchanged, even
     * if cancellation or quiesce state later changes, until it is released.
     */
    private ConcurrentHashMap<Long,ExitCondition> exitConditionMap = null;

    private EssMessages m_messages = null;
    private EssTracer m_tracer = null;

    /**
     * The %d is filled with the request id when the cancel exception is built.
     */
    final static String CANCEL_MSG  = "Cancelling Job as ESS request %d has been Cancelled.";
    final static String SUSPEND_MSG = "Suspending Job as ESS Server found in QuiesceState.";

    public enum ExitCondition
    {
        Cancel,
        Quiesce
    }

    public boolean isQuiesceState()
    {
        // True only for QUIESCE; every other quiesce state counts as not quiesced.
        return (InternalUtils.getQuiesceInfo() == ServerQuiesceState.QUIESCE);
    }

    public JobHelper() {
        exitConditionMap = new ConcurrentHashMap<Long,ExitCondition>();
        m_messages = EssMessages.getInstance();
        m_tracer   = EssTracer.getTracer(TRC_LOGGER_NAME);
    }

    public State getState(Long requestId)
        throws RequestNotFoundException, RuntimeServiceException
    {
        String methodName = "getState";
        // Acquire a runtime service context.
        RuntimeServiceContext rtContext = RuntimeServiceContextFactory.getInstance().getEJBContext();
        EnumSet<RecoverableTxnHelper.RecoverableTxnOption> options =
            EnumSet.of(RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleCloseRecoverable);
        // The anonymous subclass supplies the body run inside the transaction, which reads the
        // state through the runtime core for the id returned by getRequestId.
        RecoverableTxnHelper<State> txnHelper = new RecoverableTxnHelper<State>(rtContext,
                                                                  options,
                                                                  EssMessages.getInstance(),
                                                                  m_tracer,
                                                                  methodName,
                                                                  TRC_CLASS_NAME)
        {
            @Override
            protected State executeTxnBody(RuntimeServiceHandle rsh, RuntimeStore runtimeStore)
                throws RuntimeServiceException, RequestNotFoundException
            {
                RuntimeCore runtimeCore = runtimeStore.getRuntimeCore();
                return runtimeCore.getRequestState(rsh, getRequestId());
            }
        };
        State state = null;
        // RequestNotFoundException and RuntimeServiceException are rethrown unchanged; any other
        // exception is wrapped in a RuntimeServiceException, so callers see only the two declared
        // types.
        try
        {
            state = txnHelper.doTxn(requestId);
        }
        catch(RequestNotFoundException e)
        {
            // RequestNotFound
            throw e;
        }
        catch(RuntimeServiceException e)
        {
            // RuntimeService
            throw e;
        }
        catch(Exception e)
        {
            // Other
            throw new RuntimeServiceException(e);
        }
        return state;
    }

    /**
     * Synchronized so the look-up, check and put for a request happen as one step, and two threads
     * asking at once get the same cached condition. Cancel is checked before quiesce, so a
     * cancelled request in a quiescing server reports Cancel. When neither holds, null is returned
     * and nothing is cached, so the next call checks again.
     */
    private synchronized ExitCondition getFirstExitCondition(RequestExecutionContext requestExecutionContext) {
        long requestId = requestExecutionContext.getRequestId();
        Long key = Long.valueOf(requestId);
        ExitCondition exitCondition = exitConditionMap.get(key);
        if (exitCondition != null) {
            return exitCondition;
        }
        if (InternalUtils.isExecutingRequestCancelled(requestId)) {
            exitCondition = ExitCondition.Cancel;
            exitConditionMap.put(key, exitCondition);
            String msg = "JobHelper getFirstExitCondition finds request " + requestId + " cancelled.";
            logMessage(Level.FINE, msg);
            return exitCondition;
        }
        if (isQuiesceState()) {
            exitCondition = ExitCondition.Quiesce;
            exitConditionMap.put(key, exitCondition);
            String msg = "JobHelper getFirstExitCondition finds ESS Server in Quiesce state.";
            logMessage(Level.FINE, msg);
            return exitCondition;
        }
        return null;
    }

    public boolean isExecutionInterrupted(RequestExecutionContext requestExecutionContext) {
        return getFirstExitCondition(requestExecutionContext) != null;
    }

    public ExitCondition getExitCondition(RequestExecutionContext requestExecutionContext) {
        return getFirstExitCondition(requestExecutionContext);
    }

    /**
     * Returns normally when there is no exit condition. For Cancel it throws
     * ExecutionCancelledException; request 42 gives "Cancelling Job as ESS request 42 has been
     * Cancelled.". For Quiesce it throws ExecutionSuspendException with the fixed suspend message.
     */
    public void handleExecutionInterruption(RequestExecutionContext requestExecutionContext)
        throws ExecutionCancelledException, ExecutionSuspendException
    {
        ExitCondition exitCondition = getFirstExitCondition(requestExecutionContext);
        if (exitCondition == null) {
            return;
        }
        long requestId = requestExecutionContext.getRequestId();
        if (exitCondition == ExitCondition.Cancel) {
            String msg = String.format(CANCEL_MSG, Long.valueOf(requestId));
            throw new ExecutionCancelledException(msg);
        }
        if (exitCondition == ExitCondition.Quiesce) {
            String.format(SUSPEND_MSG, Long.valueOf(requestId));
            throw new ExecutionSuspendException(SUSPEND_MSG);
        }
    }

    /**
     * Once the entry is removed, a later check for the same request id queries cancellation and
     * quiesce again. Logs only when an entry existed.
     */
    public synchronized void releaseExitCondition(RequestExecutionContext requestExecutionContext) {
        long requestId = requestExecutionContext.getRequestId();
        Long key = Long.valueOf(requestId);
        if (exitConditionMap.containsKey(key)) {
            exitConditionMap.remove(key);
            String msg = "JobHelper releaseExitCondition releases exit condition for request " + requestId;
            logMessage(Level.FINE, msg);
        }
    }

    protected EssMessages essMessages()
    {
        return m_messages;
    }

    /**
     * Logs through the object returned by essMessages(), so a subclass that overrides essMessages
     * changes where these messages go.
     */
    protected void logMessage(Level level, String message)
    {
        essMessages().log(level,message);
    }
}
