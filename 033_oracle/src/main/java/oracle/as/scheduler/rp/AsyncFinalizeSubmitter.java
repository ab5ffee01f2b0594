/*
 * Records asynchronous callbacks against scheduler requests in the runtime store. Both public
 * entry points delegate to a private publisher that opens a runtime store handle, reads the
 * request, changes it or publishes an event through the work unit manager, and then closes the
 * handle. It commits only when every step succeeded and rolls back otherwise. The update path
 * first runs _validateUpdate on the request's state and execution handle. It then uses the shared
 * terminal status set to choose between only flagging the callback as received and publishing an
 * update event.
 */
package oracle.as.scheduler.rp;

import java.util.EnumSet;
import java.util.logging.Level;

import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.UpdateEvent;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.UpdateRequest;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.util.ExecutionContextHelper;
import oracle.as.scheduler.util.Utils;

public abstract class AsyncFinalizeSubmitter
{
  private static final String TRC_CLASS_NAME = AsyncFinalizeSubmitter.class.getName();

  /**
   * Result values treated as final. When both the request state is terminal and the incoming value
   * is in this set, _publishUpdateEvent only sets AsyncCallbackReceived; for example, SUCCESS
   * arriving for a request already in a terminal state publishes no event, while a value outside
   * this set still publishes one.
   */
  private static EnumSet<AsyncStatus> s_terminalStatuses =
    EnumSet.of(AsyncStatus.CANCEL, AsyncStatus.ERROR,
               AsyncStatus.BIZ_ERROR, AsyncStatus.WARNING,
               AsyncStatus.ERROR_MANUAL_RECOVERY, AsyncStatus.SUCCESS,
               AsyncStatus.PAUSE, AsyncStatus.SUSPEND);

  /**
   * Publishes a finalization event for the request.
   * @throws RuntimeServiceException
   * @throws RequestNotFoundException
   */
  public static void requestFinalize
  (
    long              requestId, 
    AsyncStatus       resultValue,
    String            resultMessage,
    EssTracer         tracer,
    EssMessages       essMessages
  ) throws RuntimeServiceException, RequestNotFoundException
  {
    // The finalize path does no handle or state validation; it locks the request and moves it to
    // ExecuteAsyncReceived before publishing.
    _publishFinalizationEvent(requestId, resultValue, resultMessage,
                              tracer, essMessages);
  }

  /**
   * Validates and publishes an update event for the request.
   * @throws RuntimeServiceException
   * @throws RequestNotFoundException
   */
  public static void requestUpdate(
         RuntimeServiceContext context,
         long              requestId,
         String            requestHandle,
         AsyncStatus       resultValue,
         String            resultMessage,
         String            messageBody,
         EssTracer         tracer,
         EssMessages       essMessages
  ) throws RuntimeServiceException, RequestNotFoundException {
    // Throws RuntimeServiceException when the request is not RUNNING or CANCELLING (other than the
    // terminal and manual recovery cases) or when the handle does not match the stored one.
    _publishUpdateEvent(context, requestId, requestHandle, resultValue,
                        resultMessage, messageBody, tracer, essMessages);
  }

  private static void _publishUpdateEvent
  (
    RuntimeServiceContext context,
    long                  requestId,
    String                requestHandle,
    AsyncStatus           resultValue,
    String                resultMessage,
    String                messageBody,
    EssTracer             tracer,
    EssMessages           essMessages
  ) throws RuntimeServiceException, RequestNotFoundException {
    String methodName = "_publishUpdateEvent";

    // Either logger may be null; tracing is enabled when at least one of them logs at FINE, and
    // each non-null logger gets the same message.
    boolean logEnterExit =
      (tracer == null? false : tracer.isLoggable(Level.FINE)) ||
      (essMessages == null? false : essMessages.isLoggable(Level.FINE));

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("Asynchronous response received for ");
      sbtr.append("request ").append(Utils.reqIdStr(requestId));
      sbtr.append(", requestHandle=").append(requestHandle);
      sbtr.append(", asynchronous status=").append(resultValue);

      if (tracer != null)
        tracer.logp(Level.FINE, TRC_CLASS_NAME,
                    "_publishUpdateEvent", sbtr.toString());

      if (essMessages != null)
        essMessages.logp(Level.FINE, TRC_CLASS_NAME,
                    "_publishUpdateEvent", sbtr.toString());
    }

    RuntimeStore runtimeStore = Factory.getRuntimeStore();
    RuntimeCore runtime = runtimeStore.getRuntimeCore();
    RuntimeServiceHandle rsh = null;
    // Starts as true so that any failure before the final close rolls the handle back; it becomes
    // false only just before the commit close.
    boolean rollback = true;
    try
    {
      try
      {
        // Opens the handle with the caller's context, unlike the finalize path, which uses the
        // context-free openInternal().
        rsh = runtimeStore.openInternal(context);
        Request request = runtime.getRequest(rsh, requestId);
        // Rejected updates throw here, before anything is written, so the catch below rolls back
        // an unchanged handle.
        State state = _validateUpdate(request, requestHandle, resultValue,
                                      resultMessage, messageBody, tracer,
                                      essMessages);

        /*
         * Do not publish the update event if the request is in a terminal
         * state and the result status is a terminal status; only flag the
         * callback as received.
         */
        if (state.isTerminal() && s_terminalStatuses.contains(resultValue))
        {
          // No event is published for a duplicate or late final result; only the flag is recorded.
          UpdateRequest updateRequest = new UpdateRequest();
          updateRequest.setRequestFlag(RequestFlag.AsyncCallbackReceived);
          runtime.updateRequest(rsh, requestId, updateRequest);
        }
        else
        {
          UpdateEvent event = new UpdateEvent(request, resultValue,
                                              resultMessage, messageBody);
          // The event is published in its BEGIN stage within the same handle, so it takes effect
          // only if the commit close below succeeds.
          runtimeStore.getWorkUnitManager().publishUpdateEvent(rsh, event,
            UpdateEvent.UpdateStage.BEGIN);
        }
      }
      catch(EssCoreException ece)
      {
        // Wraps store failures so callers see only the declared RuntimeServiceException and
        // RequestNotFoundException.
        throw new RuntimeServiceException(ece);
      }
    }
    catch (Throwable e)
    {
      // roll back on any failure
      try
      {
        // Exceptions from the rollback close are dropped so the original failure is what gets
        // rethrown.
        runtimeStore.close(rsh, rollback);
      }
      catch (Exception ex) {}
      throw e;
    }

    try
    {
      // The commit close sits outside the try/catch above, so a failing commit is not followed by
      // a second, rollback close.
      rollback = false;
      // Failures during this close are reported to the caller as a RuntimeServiceException.
      runtimeStore.close(rsh, rollback);
    }
    catch (Exception ex)
    {
      throw new RuntimeServiceException(ex);
    }

    // Logged only after a successful commit, so this message confirms that the update is stored.
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("Asynchronous response committed");
      sbtr.append(" for ");
      sbtr.append("request ").append(Utils.reqIdStr(requestId));

      if (tracer != null)
        tracer.logp(Level.FINE, TRC_CLASS_NAME,
                    "_publishUpdateEvent", sbtr.toString());

      if (essMessages != null)
        essMessages.logp(Level.FINE, TRC_CLASS_NAME,
                         "_publishUpdateEvent", sbtr.toString());
    }
  }

  private static void _publishFinalizationEvent
  (
    long                  requestId, 
    AsyncStatus           resultValue,
    String                resultMessage,
    EssTracer             tracer,
    EssMessages           essMessages
  ) throws RuntimeServiceException, RequestNotFoundException {
    String methodName = "_publishFinalizationEvent";

    // This path traces through the tracer alone and only at FINEST, unlike the update path.
    boolean logEnterExit =
      (tracer == null? false : tracer.isLoggable(Level.FINEST));

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(" resultValue=").append(resultValue);

      tracer.entering(TRC_CLASS_NAME, "_publishFinalizationEvent",
                      sbtr.toString());
    }

    RuntimeStore runtimeStore = Factory.getRuntimeStore();
    RuntimeCore runtime = runtimeStore.getRuntimeCore();
    RuntimeServiceHandle rsh = null;
    boolean rollback = true;
    try
    {
      rsh = runtimeStore.openInternal();
      // Locks and reads the request so that the flag update and the finalization event below are
      // made under that lock in this one handle.
      Request request = runtime.lockAndGetRequest(rsh, requestId, 3);

      // Update the Item to AsyncCallbackReceived
      UpdateRequest updateInfo = new UpdateRequest();
      // Sets the phase and the callback-received flag in one update, before the event is
      // published.
      updateInfo.setProcessPhase(ProcessPhase.ExecuteAsyncReceived);
      updateInfo.setRequestFlag(RequestFlag.AsyncCallbackReceived);

      RuntimeCore rtCore = runtimeStore.getRuntimeCore();
      rtCore.updateRequest(rsh, requestId, updateInfo);
      runtimeStore.getWorkUnitManager().publishFinalizationEvent(rsh, request, resultValue, 
        resultMessage, null);
      // Reached only after the event has been published, so the finally block commits; any earlier
      // exception leaves it true and the close rolls back.
      rollback = false;
    }
    catch (EssCoreException ece)
    {
      throw new RuntimeServiceException(ece);
    }
    finally
    {
      try
      {
        runtimeStore.close(rsh, rollback);
      }
      catch (Exception ex)
      {
        // A failed commit is reported; a failed rollback leaves the exception already thrown.
        if (!rollback)
          throw new RuntimeServiceException(ex);
      }
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      
      tracer.exiting(TRC_CLASS_NAME, "_publishFinalizationEvent",
                     sbtr.toString());
    }
  }

  // Checks that the request may accept an update with the given handle;
  // terminal and manual recovery states are only logged.
  private static State _validateUpdate
  (
    Request                   request,
    String                    requestHandle,
    AsyncStatus               resultValue,
    String                    resultMessage,
    String                    messageBody,
    EssTracer                 tracer,
    EssMessages               essMessages
  ) throws RuntimeServiceException, RequestNotFoundException {
    String methodName = "_validateUpdate";

    // Reads state, identifier and stored handle once, before the checks below.
    State state = request.getState();
    long requestId = request.getRequestId();
    String storedRequestHandle = request.getExecutionRequestHandle();

    // Terminal and manual recovery states are accepted without a handle check and only logged; for
    // ERROR_MANUAL_RECOVERY, whether the caller flags or publishes still depends on
    // state.isTerminal().
    if (state.isTerminal() ||
        (state == State.ERROR_MANUAL_RECOVERY))
    {
      String msg = "Update received for request " + requestId +
                   " in state " + state;
      essMessages.logp(Level.INFO, TRC_CLASS_NAME,
                       "_validateUpdate", msg);
      return state;
    }

    // Any other non-running state rejects the update: the message is built, a warning is logged
    // under the request's execution context, and an exception is thrown.
    if ((state != State.RUNNING) &&
        (state != State.CANCELLING))
    {
      String errMsg = essMessages.exmRpUpdateEventState(requestId, state);
      // Switches to the request's execution context only while the warning is logged, and resumes
      // the previous context before throwing.
      Object origDmsCtx =
        ExecutionContextHelper.switchExecutionContext(request, null);
      essMessages.warningRpRejectUpdateEvent(requestId, errMsg,
        resultValue, resultMessage, messageBody);
      ExecutionContextHelper.resumeExecutionContext(origDmsCtx);
      throw new RuntimeServiceException(errMsg);
    }

    // Checked separately so that equals is never called on a null stored handle; a request without
    // a stored handle rejects every update.
    if (storedRequestHandle == null)
    {
      String errMsg = essMessages.exmAsyncMismatchedHandles(requestId);
      Object origDmsCtx =
        ExecutionContextHelper.switchExecutionContext(request, null);
      essMessages.warningRpRejectUpdateEvent(requestId, errMsg,
        resultValue, resultMessage, messageBody);
      ExecutionContextHelper.resumeExecutionContext(origDmsCtx);
      throw new RuntimeServiceException(errMsg);
    }

    // The incoming handle must equal the stored one exactly; for example, stored "h1" with
    // incoming "h2" or null is rejected with the mismatched-handles message.
    if (!storedRequestHandle.equals(requestHandle))
    {
      String errMsg = essMessages.exmAsyncMismatchedHandles(requestId);
      Object origDmsCtx =
        ExecutionContextHelper.switchExecutionContext(request, null);
      essMessages.warningRpRejectUpdateEvent(requestId, errMsg,
        resultValue, resultMessage, messageBody);
      ExecutionContextHelper.resumeExecutionContext(origDmsCtx);
      throw new RuntimeServiceException(errMsg);
    }

    // Reached only for RUNNING or CANCELLING with a matching handle.
    return state;
  }

}
