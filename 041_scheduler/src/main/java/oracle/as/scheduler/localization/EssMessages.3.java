package oracle.as.scheduler.localization;
import java.util.logging.Level;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.MessageLogger;

/**
 * Each message ID gets a log method and, where needed, an exm method that returns the rendered
 * text for an exception. Both forms of one ID must build the same details in the same order,
 * because that order fills the placeholders of one shared template.
 */
public class EssMessages extends MessageLogger
{
  // 7022 - Invalid endpoint action for request.
  @MessageInfo(id = "ESS-07022", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Invalid endpoint action for request.",
               action = "Report the failure to oracle support.")
  public void severeRpInvalidEndpointAction(long requestId, String epStage, String epAction)
  {
    // The same three details are built by exmRpInvalidEndpointAction. Both must stay in this order
    // for ESS-07022 to read alike in the log and in an exception.
    Object[] details = { reqIdStr(requestId), epStage, epAction };
    logMessage(Level.SEVERE, "ESS-07022", details, nullThrowable());
  }

  public String exmRpInvalidEndpointAction(long requestId, String epStage, String epAction)
  {
    Object[] details = { reqIdStr(requestId), epStage, epAction };
    return excMessage("ESS-07022", details);
  }

  // 7028 - An error occurred invoking a method on the endpoint of this application.
  @MessageInfo(id = "ESS-07028", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "An error occurred invoking a method on the endpoint of this application.",
               action = "Check that the application is deployed and running successfully.")
  public void severeRpEndpointInvokeErr(long requestId, String application, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId), application };
    logMessage(Level.SEVERE, "ESS-07028", details, thr);
  }

  // 6592 - Error while processing request.
  @MessageInfo(id = "ESS-06592", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error while processing request for application ",
               action = "Review the log file for underlying causes.")
  public void severeWawCallEndpoint(String appName, long reqID, Throwable thr)
  {
    // appName is the first parameter but the second detail. The details order follows the
    // ESS-06592 template, not the parameter list.
    Object[] details = { reqIdStr(reqID), appName };
    logMessage(Level.SEVERE, "ESS-06592", details, thr);
  }

  // 6595 - Failed to update request history for request.
  @MessageInfo(id = "ESS-06595", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Failed to update request history for request.",
               action = "Review the log file for underlying causes.")
  public void severeWawUpdateReqHistory(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    logMessage(Level.SEVERE, "ESS-06595", details, thr);
  }

  // 6593 - Required property is not present in
  //        message received for work assignment.
  @MessageInfo(id = "ESS-06593", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Required property is not present in message received for work assignment.",
               action = "Add the required request property for work assignment.")
  public void severeWawRequiredPropMissing(String propName, String waName)
  {
    Object[] details = { propName, waName };
    logMessage(Level.SEVERE, "ESS-06593", details, nullThrowable());
  }

  // 6610 - Failed processing request.
  @MessageInfo(id = "ESS-06610", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Failed processing request.",
               action = "Review the log file for underlying causes.")
  public void warningEpiProcessRequest(long reqID, String stage, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID), stage };
    logMessage(Level.WARNING, "ESS-06610", details, thr);
  }

  // 6617
  @MessageInfo(id = "ESS-06617", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Failed to extract event information for event name.",
               action = "Review the log file for underlying causes.")
  public void severeExtractEventErr(String eventName, Throwable thr)
  {
    Object[] details = { eventName };
    logMessage(Level.SEVERE, "ESS-06617", details, thr);
  }

  // 6618 - Error while dispatching event to request listeners.
  @MessageInfo(id = "ESS-06618", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error while dispatching event to request listeners.",
               action = "Review the log file for underlying causes.")
  public void severeProcessRequestEventErr(String eventName, Long requestId, Throwable thr)
  {
    // requestId is a boxed Long here, as in the other event messages. The event name always comes
    // before the request ID in the details.
    Object[] details = { eventName, reqIdStr(requestId) };
    logMessage(Level.SEVERE, "ESS-06618", details, thr);
  }

  // 6620 - Failed to get an endpoint for application. Endpoint not available for processing.
  @MessageInfo(id = "ESS-06620", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Failed to get an endpoint for application. Endpoint not available for processing.",
               action = "Make sure endpoint application is available for processing.")
  public void warningEpiEndpointNotAvailable(String appName)
  {
    Object[] details = { appName };
    logMessage(Level.WARNING, "ESS-06620", details, nullThrowable());
  }

  // 6621 - Failure encountered while calling endpoint for application.
  @MessageInfo(id = "ESS-06621", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Failure encountered while calling endpoint for application. ",
               action = "Ensure application is deployed and running.")
  public void severeEpiInvokeEndpoint(Throwable thr, String appName)
  {
    // Only appName fills the template. thr is attached as the logged throwable and is not rendered
    // into the message text.
    Object[] details = { appName };
    logMessage(Level.SEVERE, "ESS-06621", details, thr);
  }

  // 6622 - Error occured while calling endpoint for application.
  @MessageInfo(id = "ESS-06622", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error occured while calling endpoint for application. ",
               action = "Ensure application is deployed and running.")
  public void severeEpiInvokeEndpointMethod(Throwable thr, String appName, String methodName)
  {
    Object[] details = { appName, methodName };
    logMessage(Level.SEVERE, "ESS-06622", details, thr);
  }

  // 6630 - An error occurred starting work mananger work.
  @MessageInfo(id = "ESS-06630", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred starting work mananger work.", action = "None")
  public String exmWrkStartWorkErr()
  {
    // ESS-06630 has no placeholders, so this form takes no details.
    return excMessage("ESS-06630");
  }

  public void warningWrkStartWorkErr(Throwable thr)
  {
    // ESS-06630 has no placeholders. An empty details array is passed with the throwable that
    // stopped the work from starting.
    logMessage(Level.WARNING, "ESS-06630", nullObjectArray(), thr);
  }

  // 6631 - The maximum threads for a work pool has been reached.
  @MessageInfo(id = "ESS-06631", severity = Severity.INFO, publish = Publish.YES,
               cause = "The maximum threads for a work pool has been reached.",
               action = "None")
  public String exmWrkMaxPoolLimitAllocated(int limit)
  {
    // The limit is turned into a plain string first. The placeholder then gets exactly its digits,
    // e.g. 1500 becomes "1500", whatever number formatting the template might apply.
    Object[] details = { Integer.toString(limit) };
    return excMessage("ESS-06631", details);
  }

  // 6632 - The client maximum threads for a work pool has been reached.
  @MessageInfo(id = "ESS-06632", severity = Severity.INFO, publish = Publish.YES,
               cause = "The client maximum threads for a work pool has been reached.",
               action = "None")
  public String exmWrkClientPoolLimitAllocated(int limit)
  {
    Object[] details = { Integer.toString(limit) };
    return excMessage("ESS-06632", details);
  }

  // 6700 - The event work for the given event could not be checked in or deleted.
  @MessageInfo(id = "ESS-06700", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The event work for the given event could not be checked in or deleted.",
               action = "The event work operation should be automatically retried, so no action is necessary.")
  public void warningEvtWorkCheckinFailed(Throwable thr, String workId, String eventName, Long requestId)
  {
    Object[] details = { workId, eventName, reqIdStr(requestId) };
    // The work ID comes first, then the event name and request ID. ESS-06701 uses the same three
    // in the same order.
    logMessage(Level.WARNING, "ESS-06700", details, thr);
  }

  // 6701 - An error occurred during an attempt to publish an event to be sent to the
  //        event listener of a request.
  @MessageInfo(id = "ESS-06701", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred during an attempt to publish an event to be sent to the event listener of a request.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningEvtPublishRequestListenerEvent(Throwable thr, String workId, String eventName, Long requestId)
  {
    Object[] details = { workId, eventName, reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06701", details, thr);
  }

  // 6710 - The event work is not checked out to a specific instance.
  @MessageInfo(id = "ESS-06710", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The event work is not checked out to a specific instance.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningEvtLsnrDispatchError(Throwable thr, String eventName, Long requestId)
  {
    Object[] details = { eventName, reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06710", details, thr);
  }

  // 6711 - Event listener was invoked and failed with an error.
  @MessageInfo(id = "ESS-06711", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Event listener was invoked and failed with an error.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningEvtLsnrInvokeError(Throwable thr, Long lsnrRequestId, String eventName, Long requestId)
  {
    // This message carries two request IDs. The first is the request whose listener failed, the
    // last is the request the event concerns.
    Object[] details = { reqIdStr(lsnrRequestId), eventName, reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06711", details, thr);
  }

  // 6712 - Information from EventListenerAction returned by the listener.
  @MessageInfo(id = "ESS-06712", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Information from EventListenerAction returned by the listener.",
               action = "None")
  public void logEventListenerAction(Level level, String eventName, Long requestId,
                                    String lsnrStatus, String lsnrMessage, Throwable lsnrThrowable)
  {
    Object[] details = { eventName, reqIdStr(requestId), lsnrStatus, lsnrMessage };
    // The caller picks the level, so the same ESS-07012 text can appear at any severity. The
    // throwable, if any, is the one the listener returned, not one raised here.
    logMessage(level, "ESS-06712", details, lsnrThrowable);
  }

  // 6713 - The event has been delivered to the event listener the maximum allowed times.
  @MessageInfo(id = "ESS-06713", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The event has been delivered to the event listener the maximum allowed times.",
               action = "None")
  public void warningEvtLsnrDeliveryLimitReached(String eventName, Long requestId)
  {
    Object[] details = { eventName, reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06713", details, nullThrowable());
  }

  // 6714 - Failed to authenticate user. Event listener will be invoked in an unprivileged block.
  @MessageInfo(id = "ESS-06714", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Failed to authenticate user. Event listener will be invoked in an unprivileged block.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void logEvtLsnrUnprivilegedAuthFailed(Level level, Throwable thr, String userName, String eventName,
                                          Long requestId, String errMessage)
  {
    Object[] details = { userName, eventName, reqIdStr(requestId), errMessage };
    // The level comes from the caller, as in logEventListenerAction. errMessage is a separate
    // detail, so the text still shows if thr is null.
    logMessage(level, "ESS-06714", details, thr);
  }

  // 6805 - Request is in illegal state. Skipping processing and deleting from wait queue.
  @MessageInfo(id = "ESS-06805", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Request is in illegal state. Skipping processing and deleting from wait queue.",
               action = "Review the log for underlying causes.")
  public void warningRdIllegalStateDeleteWaitQ(long reqID, State state)
  {
    // The state appears twice, as its localized form and as its localized value. state must not be
    // null here, since state.value() is called on it.
    Object[] details = { reqIdStr(reqID), localizedStr(state), localizedStateStr(state.value()) };
    logMessage(Level.WARNING, "ESS-06805", details, nullThrowable());
  }

  // 6806 - Request not found in runtime store. Skipping processing and deleting from wait queue.
  @MessageInfo(id = "ESS-06806", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Request not found in runtime store. Skipping processing and deleting from wait queue.",
               action = "No Action is necessary.")
  public void warningRdNotFoundDeleteWaitQ(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    // The WARNING message is always logged; only the stack trace depends on FINE. At a logger
    // level of INFO, the request ID is logged without the trace. At FINE or lower, the trace is
    // attached too.
    thr = isLoggable(THRLEVEL_REQNOTFOUND) ? thr : null;  // suppress stack trace based on custom level
    logMessage(Level.WARNING, "ESS-06806", details, thr);
  }

  // 6807
  @MessageInfo(id = "ESS-06807", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while attempting to dispatch one or more requests.",
               action = "Review the log file to determine the nature of the problem.")
  public void warningRdDispatchRequestsErr(Throwable thr)
  {
    // ESS-06807 takes no details. Only the throwable describes which dispatch failed.
    logMessage(Level.WARNING, "ESS-06807", null, thr);
  }

  // 6800 - Error handling event for request by request dispatcher.
  @MessageInfo(id = "ESS-06800", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Error handling event for request by request dispatcher.",
               action = "Review the log for underlying causes.")
  public void warningRdProcessEvent(String eventName, Long requestId, Throwable thr)
  {
    Object[] details = { eventName, reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06800", details, thr);
  }

  // 6816 - An error occurred during the request dispatching process for the given request.
  @MessageInfo(id = "ESS-06816", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred during the request dispatching process for the given request.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningRdProcessRequest(long requestId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-06816", details, thr);
  }

  // 6817 - No sub-requests are active for this paused request.
  @MessageInfo(id = "ESS-06817", severity = Severity.INFO, publish = Publish.YES,
               cause = "No sub-requests are active for this paused request.",
               action = "None")
  public void infoRdNoSubrequestsForPausedReq(long requestId)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.INFO, "ESS-06817", details, nullThrowable());
  }

  // 6820 - Failed to retrieve Schedule needed to determine the next schedule execution time.
  @MessageInfo(id = "ESS-06820", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Failed to retrieve Schedule needed to determine the next schedule execution time.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void severeRdpRetrieveSchedule(long requestId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.SEVERE, "ESS-06820", details, thr);
  }

  // 6821 - Failed to update the error information for a request.
  @MessageInfo(id = "ESS-06821", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Failed to update the error information for a request.",
               action = "Review the log file for to determine the nature of the problem.")
  public void severeRdpSetRequestErrorInfoFailed(long requestId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.SEVERE, "ESS-06821", details, thr);
  }

  // 6830 - An error occurred while processing a post-execution work unit.
  @MessageInfo(id = "ESS-06830", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while processing a post-execution work unit.",
               action = "Review the log file to determine the nature of the problem.")
  public void warningRdpPostExecuteProcessErr(long requestId, String workId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId), workId };
    logMessage(Level.WARNING, "ESS-06830", details, thr);
  }

  // 6831 - The request state and/or process phase prevents a post-execution work unit for a request
  //        from being processed. The work will be discarded.
  @MessageInfo(id = "ESS-06831", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The request state and/or process phase prevents a post-execution work unit for a request" +
                       " from being processed. The work will be discarded.",
               action = "None")
  public void warningRdpPostExecuteRejectWork(long requestId, State state, ProcessPhase processPhase, String workId)
  {
    // processPhase is passed as the object itself, without a string conversion, unlike
    // warningRdpCannotMarkRequestComplete.
    Object[] details = { reqIdStr(requestId), localizedStr(state), processPhase, workId };
    logMessage(Level.WARNING, "ESS-06831", details, nullThrowable());
  }

  // 1606 - An error prevented the request from being marked completed
  @MessageInfo(id = "ESS-01606", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error prevented the request from being marked completed",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningRdpMarkRequestCompleteFailed(Throwable thr, long requestId)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-01606", details, thr);
  }

  // 1607 - The request state and/or process phase prevents a request from being completed.
  @MessageInfo(id = "ESS-01607", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The request state and/or process phase prevents a request from being completed.",
               action = "None")
  public void warningRdpCannotMarkRequestComplete(long requestId, State state, ProcessPhase phase)
  {
    // phase.toString() is called directly, so phase must not be null.
    // warningRdpPostExecuteRejectWork instead passes the ProcessPhase object unconverted.
    Object[] details = { reqIdStr(requestId), localizedStr(state), phase.toString() };
    logMessage(Level.WARNING, "ESS-01607", details, nullThrowable());
  }

  // 7000 - Error handling event for request by request processor.
  @MessageInfo(id = "ESS-07000", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error handling event for request by request processor.",
               action = "Review the log file for underlying causes.")
  public void severeRpProcessEvent(String eventName, Long requestId, Throwable thr)
  {
    Object[] details = { eventName, reqIdStr(requestId) };
    logMessage(Level.SEVERE, "ESS-07000", details, thr);
  }

  // 7001 - Error processing request.
  @MessageInfo(id = "ESS-07001", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error processing request.",
               action = "Review the log file for underlying causes.")
  public void severeRpProcessRequest(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    logMessage(Level.SEVERE, "ESS-07001", details, thr);
  }

  /**
   * This reuses ESS-07001 at WARNING. The SEVERE in the annotation describes the catalog entry,
   * not this call. The details must keep the same order as severeRpProcessRequest(long,
   * Throwable).
   */
  public void warningRpProcessRequest(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    logMessage(Level.WARNING, "ESS-07001", details, thr);
  }

  // 7019 - Error processing request.
  @MessageInfo(id = "ESS-07019", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Error processing request.",
               action = "Review the log file for underlying causes.")
  public void severeRpProcessRequest(long reqID, String msg)
  {
    Object[] details = { reqIdStr(reqID), msg };
    // This has no throwable, only the caller's text as the second detail, so there is no stack
    // trace to suppress.
    logMessage(Level.SEVERE, "ESS-07019", details, null);
  }

  /**
   * This is the WARNING counterpart of severeRpProcessRequest(long, String) and shares template
   * ESS-07019. Its details must keep the same order: request ID, then message.
   */
  public void warningRpProcessRequest(long reqID, String msg)
  {
    Object[] details = { reqIdStr(reqID), msg };
    logMessage(Level.WARNING, "ESS-07019", details, null);
  }

  // 7003 - Execution error warning for request.
  @MessageInfo(id = "ESS-07003", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Execution error warning for request.",
               action = "Review the log file for underlying causes.")
  public void severeRpExecutionWarning(long reqID, String msg)
  {
    Object[] details = { reqIdStr(reqID), msg };
    logMessage(Level.SEVERE, "ESS-07003", details, null);
  }

  /**
   * These levels only decide whether a throwable is attached to a message that is itself logged at
   * a higher level. Lowering the logger to one of them brings back stack traces that are otherwise
   * dropped as noise.
   */
  private final static Level THRLEVEL_REQNOTFOUND = Level.FINE;  // custom level for suppressing stack trace from logging
  private final static Level THRLEVEL_RP_EXEC_WARNING = Level.INFO;  // custom level for suppressing stack trace from logging

  /**
   * This is the WARNING counterpart of ESS-07003. Unlike severeRpExecutionWarning, it takes a
   * Throwable and derives the message text from it.
   */
  public void warningRpExecutionWarning(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID), emptyGetMessage(thr) };
    // The details are built before thr may be replaced with null. The throwable's text therefore
    // still reaches the message when the trace is dropped. Swapping these two lines would lose
    // that text.
    thr = isLoggable(THRLEVEL_RP_EXEC_WARNING) ? thr : null;  // suppress stack trace based on custom level
    logMessage(Level.WARNING, "ESS-07003", details, thr);
  }

  // 7004 - Execution error for request.
  @MessageInfo(id = "ESS-07004", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Execution error for request.",
               action = "Review the log file for underlying causes.")
  public void severeRpExecutionError(long reqID, String msg)
  {
    Object[] details = { reqIdStr(reqID), msg };
    logMessage(Level.SEVERE, "ESS-07004", details, null);
  }

  /**
   * This equals the level the message is logged at. The trace is kept whenever the WARNING itself
   * is loggable, unlike the FINE and INFO thresholds that drop it by default.
   */
  private final static Level THRLEVEL_RP_EXEC_ERROR = Level.WARNING;

  /**
   * This is the WARNING counterpart of ESS-07004. It takes a Throwable instead of a ready message,
   * like warningRpExecutionWarning.
   */
  public void warningRpExecutionError(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID), emptyGetMessage(thr) };
    thr = isLoggable(THRLEVEL_RP_EXEC_ERROR) ? thr : null;  // suppress stack trace based on custom level
    logMessage(Level.WARNING, "ESS-07004", details, thr);
  }

  // 7005 - The job execution has been cancelled.
  @MessageInfo(id = "ESS-07005", severity = Severity.WARNING, publish = Publish.YES,
               cause = "The job execution has been cancelled.",
               action = "Check the cause for the exception.  If the cause is not given, you can adjust logging level to fine and retry it.")
  public void warningRpExecutionCancelled(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID), emptyGetMessage(thr) };
    // The details are filled from thr before this line for the same reason as in
    // warningRpExecutionWarning. Only the stack trace depends on FINE, not the cancellation text.
    thr = isLoggable(THRLEVEL_RP_EXEC_CANCELLED) ? thr : null;  // suppress stack trace based on custom level
    logMessage(Level.WARNING, "ESS-07005", details, thr);
  }

  /**
   * This is declared after the method that reads it. That works because it is a static constant,
   * and the reader is an instance method.
   */
  private static final Level THRLEVEL_RP_EXEC_CANCELLED = Level.FINE;  // custom level for suppressing stack trace from logging

  // 7005
  public void warningRpExecutionCancelled(long reqID, String msg)
  {
    // The String overload has no throwable, so nothing is suppressed. The caller's text goes
    // straight into the second placeholder of the same ESS-07005 template.
    Object[] details = { reqIdStr(reqID), msg };
    logMessage(Level.WARNING, "ESS-07005", details, null);
  }

  // 7006 - Failed to cancel request.
  @MessageInfo(id = "ESS-07006", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Failed to cancel request.",
               action = "Review the log file for underlying causes.")
  public void warningRpRequestCancel(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    logMessage(Level.WARNING, "ESS-07006", details, thr);
  }

  // 7027 - Failed to terminate request.
  @MessageInfo(id = "ESS-07027", severity = Severity.WARNING, publish = Publish.YES,
               cause = "Failed to terminate request.",
               action = "Review the log file for underlying causes.n")
  public void warningRpRequestTerminate(long reqID, Throwable thr)
  {
    Object[] details = { reqIdStr(reqID) };
    logMessage(Level.WARNING, "ESS-07027", details, thr);
  }

  // 7012 - Invalid action returned from pre-process callout for the request.
  @MessageInfo(id = "ESS-07012", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Invalid action returned from pre-process callout for the request. ",
               action = "Review the log for underlying causes.")
  public void severeRpPreProcessInvalidAction(long reqID, String value, State state)
  {
    // Here the returned value comes first and the request ID second, unlike most messages.
    // exmRpPreProcessInvalidAction must keep this same order.
    Object[] details = { value, reqIdStr(reqID), localizedStr(state) };
    logMessage(Level.SEVERE, "ESS-07012", details, nullThrowable());
  }

  // 7012
  public String exmRpPreProcessInvalidAction(long reqID, String value, State state)
  {
    Object[] details = { value, reqIdStr(reqID), localizedStr(state) };
    return excMessage("ESS-07012", details);
  }

  // 7013 - Invalid action returned from post-process callout for the request.
  @MessageInfo(id = "ESS-07013", severity = Severity.SEVERE, publish = Publish.YES,
               cause = "Invalid action returned from pre-process callout for the request.",
               action = "Review the log for underlying causes.")
  public void severeRpPostProcessInvalidAction(long reqID, String value, State state)
  {
    // The order is value, request ID, then state, matching ESS-07012.
    // exmRpPostProcessInvalidAction must build the identical array.
    Object[] details = { value, reqIdStr(reqID), localizedStr(state) };
    logMessage(Level.SEVERE, "ESS-07013", details, nullThrowable());
  }

  // 7013
  public String exmRpPostProcessInvalidAction(long reqID, String value, State state)
  {
    Object[] details = { value, reqIdStr(reqID), localizedStr(state) };
    return excMessage("ESS-07013", details);
  }

  // 7015
  @MessageInfo(id = "ESS-07015", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while performing post-execution clean tasks for an Oracle Scheduler job used to execute a SQL job request.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningRpSqlDBJobCleanup(long requestId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-07015", details, thr);
  }

  // 7037
  @MessageInfo(id = "ESS-07037", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while performing substitution in a request parameter or other user input. " +
                       "This may be for process type job command line  or environment variable.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public void warningRpSubstitutionError(long requestId, Throwable thr)
  {
    Object[] details = { reqIdStr(requestId) };
    logMessage(Level.WARNING, "ESS-07037", details, thr);
  }

  // 7041
  @MessageInfo(id = "ESS-07041", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while retrieving alternate application environment properties.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRpAltAppEnvErr(String application, Throwable thr)
  {
    // An exm method returns text rather than logging. The throwable is therefore folded into the
    // details as text, or its cause would not appear in the message at all.
    Object[] details = { application, emptyToString(thr) };
    return excMessage("ESS-07041", details);
  }

  // 7038
  @MessageInfo(id = "ESS-07038", severity = Severity.WARNING, publish = Publish.YES,
               cause = "An error occurred while initializing job context extensions.",
               action = "Review the log file for attached exceptions to determine the nature of the problem.")
  public String exmRpInitJobContextExtErr(long requestId, String stage, Throwable thr)
  {
    // As with exmRpAltAppEnvErr, the throwable survives only as its text in the third placeholder,
    // after the request ID and stage.
    Object[] details = { reqIdStr(requestId), stage, emptyToString(thr) };
    return excMessage("ESS-07038", details);
  }
}
