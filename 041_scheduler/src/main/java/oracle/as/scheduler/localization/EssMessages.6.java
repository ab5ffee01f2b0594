package oracle.as.scheduler.localization;

import java.util.logging.Level;

import oracle.annotation.logging.Category;
import oracle.annotation.logging.MessageInfo;
import oracle.annotation.logging.Publish;
import oracle.annotation.logging.Severity;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.MessageLogger;

/**
 * Each method here pairs with one message id. Methods that return a String build the text for an
 * exception the caller throws, and methods that return void write a log record through logMessage.
 * The position of each element in an args array is the position the message text for that id
 * receives it in, so reordering elements changes the rendered text without any compile error.
 */
public class EssMessages extends MessageLogger
{

  /**
   * Returns an exception message for ESS-01005 with the given arguments.
   *
   * @param reqID  the request execution id of the execution
   * @param param name of param which does not exist
   *
   * @return an exception message for ESS-01005.
   */
  @MessageInfo(id     = "ESS-01005",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The given parameter name does not exist for this request.",
               action     = "Specify an existing parameter.")
  public String exmRtsParamDoesNotExistErr(long reqID, String param)
  {
    // The parameter name comes first and the request id second, the reverse of most other messages
    // in this class, so the text for ESS-01005 expects them in this order.
    Object[] args = { param, reqIdStr(reqID) };
    return excMessage("ESS-01005", args);
  }

  /**
   * Returns an exception message for ESS-01006 with the given arguments.
   *
   * @return an exception message for ESS-01006.
   */
  @MessageInfo(id     = "ESS-01006",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The ESS runtime service handle has been marked for rollback only.",
               action     = "Close the ESS runtime service session. Another session may be created " +
               "for further operations.")
  public String exmRtsRollbackErr()
  {
    // The no-argument excMessage call is used because the text for this id takes no values; adding
    // placeholders to that text would need an args array here as well.
    return excMessage("ESS-01006");
  }

  /**
   * Returns an exception message for ESS-01007 with the given arguments.
   *
   * @return an exception message for ESS-01007.
   */
  @MessageInfo(id     = "ESS-01007",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The ESS runtime service handle is null.",
               action     = "Specify a valid ESS runtime service handle.")
  public String exmRtsNullHandleErr()
  {
    return excMessage("ESS-01007");
  }

  /**
   * Returns an exception message for ESS-01008 with the given arguments.
   *
   * @param paramName the name of the parameter
   * @param dataType data type of supplied value
   *
   * @return an exception message for ESS-01008.
   */
  @MessageInfo(id     = "ESS-01008",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The value for a parameter has an unsupported data type.",
               action     = "Specify a value which has a supported data type for the parameter.")
  public String exmRtsParamInvalidDatatypeErr(String paramName,
                                              String dataType)
  {
    // Both values are Strings, so swapping paramName and dataType would still compile but would
    // put each value in the other's slot.
    Object[] args = { paramName, dataType };
    return excMessage("ESS-01008", args);
  }

  /**
   * Returns an exception message for ESS-01009 with the given arguments.
   *
   * @param paramName the name of the parameter
   *
   * @return an exception message for ESS-01009.
   */
  @MessageInfo(id     = "ESS-01009",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The value for a parameter is not valid.",
               action     = "Specify a valid value for the parameter.")
  public String exmRtsParamInvalidValueErr(String paramName)
  {
    // The parameter name is the only value, so any extra placeholder in the text for this id would
    // have nothing to fill it.
    Object[] args = { paramName };
    return excMessage("ESS-01009", args);
  }

  /**
   * Returns an exception message for ESS-01010 with the given arguments.
   *
   * @param paramName the name of the parameter
   *
   * @return an exception message for ESS-01010.
   */
  @MessageInfo(id     = "ESS-01010",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The given parameter does not support a null value, " +
               "or empty string for string parameter.",
               action     = "Specify a non-null value for the parameter.")
  public String exmRtsParamNullValueErr(String paramName)
  {
    Object[] args = { paramName };
    return excMessage("ESS-01010", args);
  }

  /**
   * Returns an exception message for ESS-01011 with the given arguments.
   *
   * @param paramName the name of the parameter
   *
   * @return an exception message for ESS-01011.
   */
  @MessageInfo(id     = "ESS-01011",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The given parameter is required but was not specified.",
               action     = "Specify the required parameter.")
  public String exmRtsParamNotSpecifiedErr(String paramName)
  {
    Object[] args = { paramName };
    return excMessage("ESS-01011", args);
  }

  /**
   * Returns an exception message for ESS-01012 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   *
   * @return an exception message for ESS-01012.
   */
  @MessageInfo(id     = "ESS-01012",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "A request that was the target of a RuntimeService operation " +
               "was not found in the runtime store.",
               action     = "Specify a valid request identifier.")
  public String exmRtsRequestNotFound(long reqID)
  {
    // The request id goes through reqIdStr, so the message receives a String rather than the raw
    // long. The other request-id messages below follow the same rule.
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01012", args);
  }

  /**
   * Returns an exception message for ESS-01013 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   *
   * @return an exception message for ESS-01013.
   */
  @MessageInfo(id     = "ESS-01013",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "Attemped to lock a request that was not found in the runtime store.",
               action     = "Specify a valid request identifier.")
  public String exmRtsLockRequestNotFound(long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01013", args);
  }

  /**
   * Returns an exception message for ESS-01014 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01014.
   */
  @MessageInfo(id     = "ESS-01014",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to lock a request in the " +
               "runtime store.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsLockRequestErr(long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01014", args);
  }

  /**
   * Returns an exception message for ESS-01015 with the given arguments.
   *
   * @return an exception message for ESS-01015.
   */
  @MessageInfo(id     = "ESS-01015",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to generate a new request " +
               "identifier.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsGenerateRequestId()
  {
    return excMessage("ESS-01015");
  }

  /**
   * Returns an exception message for ESS-01016 with the given arguments.
   *
   * @return an exception message for ESS-01016.
   */
  @MessageInfo(id     = "ESS-01016",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to generate a new request " +
               "handle.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsGenerateRequestHandle()
  {
    return excMessage("ESS-01016");
  }

  /**
   * Returns an exception message for ESS-01017 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01017.
   */
  @MessageInfo(id     = "ESS-01017",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to access information for a " +
               "request.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsAccessRequestErr(long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01017", args);
  }

  /**
   * Returns an exception message for ESS-01079 with the given arguments.
   *
   * @return an exception message for ESS-01079.
   */
  @MessageInfo(id     = "ESS-01079",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to access request information.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsAccessRequestInfoErr()
  {
    return excMessage("ESS-01079");
  }

  /**
   * Returns an exception message for ESS-01018 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01018.
   */
  @MessageInfo(id     = "ESS-01018",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred attempting to update information for a " +
               "request.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsUpdateRequestErr(long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01018", args);
  }

  /**
   * Logs a severe message for ESS-01094 with the given arguments.
   *
   * @param messageID the wsMsgId of getCompletionstatus call
   *
   * @param thr cause exception
   */
  @MessageInfo(id      = "ESS-01094",
               severity    = Severity.WARNING,
               publish     = Publish.YES,
               cause       = "An error occured attempting to process " +
               "getCompletionStatus call since another getCompletionStatus call with messageid {0} is pending for reply.",
               action      = "Attach different ws message id or wait for the previous call finished before " +
               "submit getCompletionStatus call.")
  public void severeWSUpdateRequestWSInfoErr(String messageID, Throwable thr)
  {
    // Only messageID goes into the text. The Throwable goes to logMessage as a separate argument,
    // so it is attached to the log record instead of being formatted into the message.
    Object[] args = { messageID };
    logMessage(Level.SEVERE, "ESS-01094", args, thr);
  }

  /**
   * Returns an exception message for ESS-01019 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param  expected   the request state expected for the operation.
   * @param  actual   the current request state.
   *
   * @return an exception message for ESS-01019.
   */
  @MessageInfo(id     = "ESS-01019",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An operation was attempted when the request was not in " +
               "an expected state.",
               action     = "Retry the operation when the request is the correct state.")
  public String exmRtsRequestNotInState(long reqID, State expected, State actual)
  {
    // Expected comes before actual. Both are State, so swapping them compiles but reports the
    // states the wrong way round. Each state goes through localizedStr so that a localized name,
    // not the raw State value, reaches the text.
    Object[] args = { reqIdStr(reqID), localizedStr(expected), localizedStr(actual) };
    return excMessage("ESS-01019", args);
  }

  /**
   * Returns an exception message for ESS-01000 with the given arguments.
   *
   * @param causeThr cause exception
   *
   * @return an exception message for ESS-01000.
   */
  @MessageInfo(id     = "ESS-01000",
               severity   = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish    = Publish.YES,
               cause      = "An error occurred opening the RuntimeService handle",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsOpenErr(final Throwable causeThr)
  {
    // Only the text produced by emptyToString reaches the message, because excMessage receives no
    // Throwable here. A caller that needs the stack trace must chain causeThr to the exception it
    // throws.
    Object[] args = { emptyToString(causeThr) };
    return excMessage("ESS-01000", args);
  }

  /**
   * Returns an exception message for ESS-01073 with the given arguments.
   *
   * @param msg the exception message
   * @param causeThr cause exception
   *
   * @return an exception message for ESS-01073.
   */
  @MessageInfo(id     = "ESS-01073",
               severity   = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish    = Publish.YES,
               cause      = "An error occurred opening the RuntimeService handle",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsOpenFailure(final String msg,final Throwable causeThr)
  {
    // The caller's message comes first and the rendered cause second. As with ESS-01000, the
    // Throwable itself is not passed to excMessage.
    Object[] args = { msg, emptyToString(causeThr) };
    return excMessage("ESS-01073", args);
  }

  /**
   * Returns an exception message for ESS-01074 with the given arguments.
   *
   * @param thr cause exception
   *
   * @return an exception message for ESS-01074.
   */
  @MessageInfo(id     = "ESS-01074",
               severity   = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish    = Publish.YES,
               cause      = "A resource error occurred opening the RuntimeService handle.",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsOpenResourceErr(final Throwable thr)
  {
    // Same handling as ESS-01000: the cause is reduced to text, and the Throwable has to be
    // chained by the caller.
    Object[] args = { emptyToString(thr) };
    return excMessage("ESS-01074", args);
  }

  /**
   * Returns an exception message for ESS-01001 with the given arguments.
   *
   * @param  thr cause exception
   *
   * @return an exception message for ESS-01001.
   */
  @MessageInfo(id      = "ESS-01001",
               category = Category.PROGRAMMATIC,
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "An error occurred closing the RuntimeService handle",
               action     = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRtsCloseErr(final Throwable thr)
  {
    // The close failure is reported only through the rendered text of thr, so the caller keeps
    // ownership of chaining the Throwable.
    Object[] args = { emptyToString(thr) };
    return excMessage("ESS-01001", args);
  }

  /**
   * Returns an exception message for ESS-01002 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   * @param state the request state.
   *
   * @return an exception message for ESS-01002.
   */
  @MessageInfo(id     = "ESS-01002",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "A request is in an illegal state for validation.",
               action     = "None")
  public String exmRtsPendingValidErr(long reqID, State state)
  {
    // The request id comes first and the localized state second. ESS-01004 uses the same order.
    Object[] args = { reqIdStr(reqID), localizedStr(state) };
    return excMessage("ESS-01002", args);
  }

  /**
   * Returns an exception message for ESS-01004 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   * @param state the request state.
   *
   * @return an exception message for ESS-01004.
   */
  @MessageInfo(id = "ESS-01004",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "An internal error occurred.",
               action = "None")
  public String exmRtsSetToValidFailedErr(long reqID, State state)
  {
    Object[] args = { reqIdStr(reqID), localizedStr(state) };
    return excMessage("ESS-01004", args);
  }

  /**
   * Returns an exception message for ESS-01003 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   *
   * @return an exception message for ESS-01003.
   */
  @MessageInfo(id = "ESS-01003",
               category = Category.PROGRAMMATIC, severity = Severity.SEVERE,
               publish = Publish.YES,
               cause   = "The operation is not supported for an unvalidated request.",
               action  = "Do not attempt this operation unless the request is validated." )
  public String exmRtsIllegalOpUnvalidatedErr(long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01003", args);
  }

  /**
   * Returns an exception message for ESS-01021 with the given arguments.
   *
   * @return an exception message for ESS-01021.
   */
  @MessageInfo(id = "ESS-01021",
               category = Category.PROGRAMMATIC,
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "Failed to create a DMS context for a new request.",
               action = "Review any linked exceptions to identify the root cause of the error.")
  public String exmRtsDmsContextForNewRequest()
  {
    return excMessage("ESS-01021");
  }

  /**
   * Returns an exception message for ESS-01700 with the given arguments.
   *
   * @param specifiedType the specified job type
   *
   * @return an exception message for ESS-01700.
   */
  @MessageInfo(id     = "ESS-01700",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish  = Publish.YES,
               cause    = "The job type used for the request is not supported.",
               action   = "Correct the job type definition.")
  public String exmRpUnknownRequestType(final String specifiedType)
  {
    Object[] args = { specifiedType };
    return excMessage("ESS-01700", args);
  }

  /**
   * Returns an exception message for ESS-01701 with the given arguments.
   *
   * @param executionType the type of job, e.g. Java
   *
   * @return an exception message for ESS-01701.
   */
  @MessageInfo(id     = "ESS-01701",
               severity = Severity.SEVERE,
               category = Category.INSTALLATION,
               publish  = Publish.YES,
               cause    =
                 "Unable to instantiate wrapper class used to process the request.",
               action   = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRpInstantiateWrapper(final String executionType)
  {
    Object[] args = { executionType };
    return excMessage("ESS-01701", args);
  }

  /**
   * Returns an exception message for ESS-01702 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param handleClass the fully qualified pre-process handler class name
   *
   * @return an exception message for ESS-01702.
   */
  @MessageInfo(id     = "ESS-01702",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish  = Publish.YES,
               cause    = "Failed to instantiate an object for the pre-process callback " +
               "handler class associated with a request.",
               action   = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRpInstantiatePreProcess(final long reqID,
                                           final String handleClass)
  {
    // The request id comes first and the handler class name second. The class name is placed as
    // given, without emptyToString, unlike the throwable and message arguments elsewhere in this
    // class.
    Object[] args = { reqIdStr(reqID), handleClass };
    return excMessage("ESS-01702", args);
  }

  /**
   * Returns an exception message for ESS-01703 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param handleClass the fully qualified post-process handler class name
   *
   * @return an exception message for ESS-01703.
   */
  @MessageInfo(id     = "ESS-01703",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish  = Publish.YES,
               cause    = "Failed to instantiate an object for the post-process callback " +
               "handler class associated with a request.",
               action   = "Review the log file for attached exceptions to determine " +
               "the nature of the problem.")
  public String exmRpInstantiatePostProcess(final long reqID,
                                            final String handleClass)
  {
    // Same order as ESS-01702: the request id, then the post-process handler class name as given.
    Object[] args = { reqIdStr(reqID), handleClass };
    return excMessage("ESS-01703", args);
  }

  /**
   * Returns an exception message for ESS-01704 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param cause the cause exception
   *
   * @return an exception message for ESS-01704.
   */
  @MessageInfo(id = "ESS-01704",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "An error occurred during the initiate stage of a request"
               + " execution.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpInitiateStageErr(final long reqID, final Throwable cause)
  {
    // The cause is rendered to text through emptyToString and not passed as a Throwable, so the
    // caller must chain it to keep the trace. ESS-01705 does the same.
    Object[] args = { reqIdStr(reqID), emptyToString(cause) };
    return excMessage("ESS-01704", args);
  }

  /**
   * Returns an exception message for ESS-01705 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param cause the cause exception
   *
   * @return an exception message for ESS-01705.
   */
  @MessageInfo(id = "ESS-01705",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "An error occurred during the finalize stage of a request"
               + " execution.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpFinalizeStageErr(final long reqID, final Throwable cause)
  {
    Object[] args = { reqIdStr(reqID), emptyToString(cause) };
    return excMessage("ESS-01705", args);
  }

  /**
   * Returns an exception message for ESS-01706 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param resultCode   the execution result code
   *
   * @return an exception message for ESS-01706.
   */
  @MessageInfo(id = "ESS-01706",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "A REQUEST_FINALIZATION event contained an unknown " +
               "result code.",
               action = "This indicates an internal error. Contact Oracle " +
               "Support Services.")
  public String exmRpInvalidExecutionResultCode(final long reqID,
                                                final String resultCode)
  {
    // The result code comes before the request id here, unlike the neighbouring request-processor
    // messages. The text for ESS-01706 expects the code at the first position.
    Object[] args = { emptyToString(resultCode), reqIdStr(reqID) };
    return excMessage("ESS-01706", args);
  }

  /**
   * Returns an exception message for ESS-01707 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param handleClass the fully qualified Java handler class name
   *
   * @return an exception message for ESS-01707.
   */
  @MessageInfo(id = "ESS-01707",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Failed to instantiate Executable object for a Java"
               + " request.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpJavaInstantiateExecutable(final long reqID,
                                               final String handleClass)
  {
    // The request id comes first and the Java handler class name second, with the class name
    // placed as given.
    Object[] args = { reqIdStr(reqID), handleClass };
    return excMessage("ESS-01707", args);
  }

  /**
   * Returns an exception message for ESS-01708 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param message the execution result message
   *
   * @return an exception message for ESS-01708.
   */
  @MessageInfo(id = "ESS-01708",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Execution of a SQL request has ended with a error.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpSqlExecutionError(final long reqID, final String message)
  {
    // The job's result message goes through emptyToString before formatting. The warning, paused
    // and business-error SQL variants below handle their message argument the same way.
    Object[] args = { reqIdStr(reqID), emptyToString(message) };
    return excMessage("ESS-01708", args);
  }

  /**
   * Returns an exception message for ESS-01709 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param message the execution result message
   *
   * @return an exception message for ESS-01709.
   */
  @MessageInfo(id = "ESS-01709",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Execution of a SQL request has ended with a warning.",
               action = "None.")
  public String exmRpSqlExecutionWarning(final long reqID,
                                         final String message)
  {
    Object[] args = { reqIdStr(reqID), emptyToString(message) };
    return excMessage("ESS-01709", args);
  }

  /**
   * Returns an exception message for ESS-01710 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01710.
   */
  @MessageInfo(id = "ESS-01710",
               severity = Severity.INFO,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Execution of a SQL request has been cancelled.",
               action = "None.")
  public String exmRpSqlExecutionCancelled(final long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01710", args);
  }

  /**
   * Returns an exception message for ESS-01711 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param pausedState the paused request state description
   *
   * @return an exception message for ESS-01711.
   */
  @MessageInfo(id = "ESS-01711",
               severity = Severity.INFO,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Execution of a SQL job request has been paused to allow " +
                 "one or more sub-requests to execute.",
               action = "None. The execution of the paused request will be " +
                 "resumed once the sub-requests have completed.")
  public String exmRpSqlExecutionPaused(final long reqID,
                                        final String pausedState)
  {
    Object[] args = { reqIdStr(reqID), emptyToString(pausedState) };
    return excMessage("ESS-01711", args);
  }


  /**
   * Returns an exception message for ESS-01712 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01712.
   */
  @MessageInfo(id = "ESS-01712",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "An error occurred trying to create an Oracle Scheduler " +
                 "job used to execute a SQL job request.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpSqlDBJobCreate(final long reqID)
  {
    // The request id is the only value, and the cause of the create failure is not part of this
    // text. ESS-01713 is built the same way.
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01712", args);
  }

  /**
   * Returns an exception message for ESS-01713 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   *
   * @return an exception message for ESS-01713.
   */
  @MessageInfo(id = "ESS-01713",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "An error occurred during post-execution clean tasks for " +
                 "an Oracle Scheduler job used to execute a SQL job request.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpSqlDBJobCancel(final long reqID)
  {
    Object[] args = { reqIdStr(reqID) };
    return excMessage("ESS-01713", args);
  }

  /**
   * Returns an exception message for ESS-01714 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param message the execution result message
   *
   * @return an exception message for ESS-01714.
   */
  @MessageInfo(id = "ESS-01714",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "Execution of a SQL request has ended with a biz error.",
               action = "Review the log file for attached exceptions to "
               + "determine the nature of the problem.")
  public String exmRpSqlExecutionBizError(final long reqID,
                                          final String message)
  {
    Object[] args = { reqIdStr(reqID), emptyToString(message) };
    return excMessage("ESS-01714", args);
  }


  /**
   * Returns an exception message for ESS-01715 with the given arguments.
   *
   * @param reqID the request execution id of the execution.
   * @param className the Oracle Scheduler job class used for the request
   *
   * @return an exception message for ESS-01715.
   */
  @MessageInfo(id = "ESS-01715",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "An error occurred trying to create an Oracle Scheduler " +
                 "job used to execute a SQL job request with the given Oracle " +
                 "Scheduler job class.",
               action = "Verify the EXECUTE privilege on the Oracle Scheduler job " +
                 "class has been granted to the ESS schema user. Review the log " +
                 "file for attached exceptions to determine the nature of the problem.")
  public String exmRpSqlDBJobCreateWithJobClass(final long reqID,
                                                final String className)
  {
    // The job class name is placed as given, after the request id, so the text can name the class
    // whose privilege needs checking.
    Object[] args = { reqIdStr(reqID), className };
    return excMessage("ESS-01715", args);
  }


  /**
   * Returns an exception message for ESS-01716 with the given arguments.
   *
   * @param reqID the request execution id of the JobSet execution.
   * @param metaID the JobSet metadata id
   *
   * @return an exception message for ESS-01716.
   */
  @MessageInfo(id = "ESS-01716",
               severity = Severity.SEVERE,
               category = Category.PROGRAMMATIC,
               publish = Publish.YES,
               cause = "The JobSet definition associated with a JobSet request " +
                 "has no steps.",
               action = "Review the metadata of the JobSet definition for the " +
                 "specified metadata id.")
  public String exmRpJobsetDefnHasNoSteps(final long reqID,
                                          final String metaID)
  {
    // The metadata id is a String placed as given, after the request id of the JobSet execution.
    Object[] args = { reqIdStr(reqID), metaID };
    return excMessage("ESS-01716", args);
  }


/**
   * Returns an exception message for ESS-07018 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param expectedState the request state
   *
   * @return an exception message for ESS-07018.
   */
  @MessageInfo(id = "ESS-07018",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "The request is in an illegal state for an update event.",
               action = "None")
  public String exmRpUpdateEventState(final long reqID,
                                      final State expectedState)
  {
    // The state goes through localizedStr, as with ESS-01002, so the text shows a localized state
    // name.
    Object[] args = { reqIdStr(reqID), localizedStr(expectedState) };
    return excMessage("ESS-07018", args);
  }

  /**
   * Returns an exception message for ESS-07032 with the given arguments.
   *
   * @param wuAttemptCount the retry count from the work unit
   * @param requestAttemptCount  the retry count currently in the request
   * @param reqID the reqeust id
   *
   * @return an exception message for ESS-07032.
   */
  @MessageInfo(id = "ESS-07032",
               severity = Severity.WARNING,
               publish = Publish.YES,
               cause = "The current work unit is for an older request " +
                 "execution attempt",
               action = "None")
  public String exmRpExecutionAttempt(Integer wuAttemptCount,
                                      Integer requestAttemptCount,
                                      long reqID)
  {
    // The two attempt counts are Integer objects placed as given, so either may be null when it
    // reaches the text. The request id is last here, unlike most messages in this class.
    Object[] args = { wuAttemptCount, requestAttemptCount, reqIdStr(reqID)};
    return excMessage("ESS-07032", args);
  }

  /**
   * Returns an exception message for ESS-07033 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param msg the error msg from the job
   *
   * @return an exception message for ESS-07033.
   */
  @MessageInfo(id = "ESS-07033",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "The job indicated that an error occurred",
               action = "Examine the innermost exception, if present,  for " +
                 "the cause")
  public String exmRpAsyncJobError(long reqID, String msg)
  {
    // The job's msg is placed as given, not passed through emptyToString as in the SQL-request
    // messages. ESS-07034 and ESS-07035 follow the same rule.
    Object[] args = {reqIdStr(reqID), msg};
    return excMessage("ESS-07033", args);
  }

  /**
   * Returns an exception message for ESS-07034 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param msg the error msg from the job
   *
   * @return an exception message for ESS-07034.
   */
  @MessageInfo(id = "ESS-07034",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "The job indicated that a business error occurred",
               action = "Examine the innermost exception, if present,  for " +
                 "the cause")
  public String exmRpAsyncJobBizError(long reqID, String msg)
  {
    Object[] args = {reqIdStr(reqID), msg};
    return excMessage("ESS-07034", args);
  }

  /**
   * Returns an exception message for ESS-07035 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param msg the error msg from the job
   *
   * @return an exception message for ESS-07035.
   */
  @MessageInfo(id = "ESS-07035",
               severity = Severity.WARNING,
               publish = Publish.YES,
               cause = "The job indicated that a warning occurred",
               action = "Examine the innermost exception, if present,  for " +
                 "the cause")
  public String exmRpAsyncJobWarning(long reqID, String msg)
  {
    Object[] args = {reqIdStr(reqID), msg};
    return excMessage("ESS-07035", args);
  }

  /**
   * Returns an exception message for ESS-07028 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param appName the name of the application invoked
   *
   * @return an exception message for ESS-07028.
   */
  public String exmRpEndpointInvokeErr(final long reqID,
                                       final String appName)
  {
    // The application name is placed as given after the request id.
    Object[] args = { reqIdStr(reqID), appName };
    return excMessage("ESS-07028", args);
  }

  /**
   * Logs a warning message for ESS-07031 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param causeThr the cause exception
   */
  @MessageInfo(id = "ESS-07031",
               severity = Severity.WARNING,
               publish = Publish.YES,
               cause = "A recoverable SQL error was encountered",
               action = "None")
  public void warningRpRecoverableTxnErr(final long reqID,
                                         final Throwable causeThr)
  {
    // ESS-07031 is also logged by infoRpRecoverableTxnErr at Level.INFO. Both methods must pass
    // the same arguments in the same order, since they share one message text.
    Object[] args = { reqIdStr(reqID) };
    logMessage(Level.WARNING, "ESS-07031", args, causeThr);
  }

  /**
   * Logs an info message for ESS-07031 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param causeThr the cause exception
   */
  public void infoRpRecoverableTxnErr(final long reqID, final Throwable causeThr)
  {
    // This logs the same id as warningRpRecoverableTxnErr, only at INFO. The caller chooses the
    // level by choosing the method, and the text and args must stay identical to the warning
    // variant.
    Object[] args = { reqIdStr(reqID) };
    logMessage(Level.INFO, "ESS-07031", args, causeThr);
  }

  /**
   * Returns an exception message for ESS-07036 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param state the processing phase of the request
   *
   * @return an exception message for ESS-07036.
   */
  @MessageInfo(id = "ESS-07036",
               severity = Severity.SEVERE,
               publish = Publish.YES,
               cause = "The request needed to be recovered because of a " +
               "system error, but cannot be recovered safely",
               action = "None")
  public String rpUnrecoverableProcessPhase(final long reqID, final int state)
  {
    // The int phase is boxed into the Object array next to the request id.
    // severeRpUnrecoverableProcessPhase builds the same array, so both must change together if the
    // text for ESS-07036 changes.
    Object[] args = { reqIdStr(reqID), state };
    return excMessage("ESS-07036", args);
  }
  /**
   * Logs a severe message for ESS-07036 with the given arguments.
   *
   * @param reqID the reqeust id
   * @param state the processing phase of the request
   */
  public void severeRpUnrecoverableProcessPhase(final long reqID,
                                                final int state)
  {
    Object[] args = { reqIdStr(reqID), state };
    // A null Throwable is passed because this variant has no cause exception to attach. The record
    // carries only the request id and phase.
    logMessage(Level.SEVERE, "ESS-07036", args, null);
  }

  /**
   * Returns an exception message for ESS-02200 with the given arguments.
   *
   * @param reqID  the request execution id of the execution.
   *
   * @return an exception message for ESS-02200.
   */
  @MessageInfo(id = "ESS-02200",
               severity   = Severity.SEVERE,
               publish    = Publish.YES,
               cause      = "The request may have been retried.",
               action     = "Update with request execution context from new execution if desired.")
  public String exmAsyncMismatchedHandles(long reqID)
  {
      Object[] args = { reqIdStr(reqID) };
      return excMessage("ESS-02200", args);
  }


  /**
   * Returns an exception message for ESS-02220 with the given arguments.
   *
   * @param messageId the messageId that is logged
   * @param reqId     the request execution id of the execution
   *
   * @return an exception message for ESS-02220.
   */
  @MessageInfo(id = "ESS-02220",
               severity   = Severity.WARNING,
               publish    = Publish.YES,
               cause      =
    "The web service asynchronous callback message could not be delivered.",
               action     = "The action may be retried. Check the log files.")
  public String exmWSCallbackError(final String messageId, long reqId)
  {
    // ESS-02220 is also logged by warningWSCallbackError. Both put the message id first and the
    // request id second, and must keep that order in step.
    Object[] args = { messageId, reqIdStr(reqId) };
    return excMessage("ESS-02220", args);
  }

  /**
   * Logs a warning message for ESS-02220 with the given arguments.
   *
   * @param messageId the messageId that is logged
   * @param reqId     the request execution id of the execution
   * @param thr       cause exception
   */
  public void warningWSCallbackError(String messageId, final long reqId, Throwable thr)
  {
    // This array must match exmWSCallbackError element for element, because both render the same
    // text for ESS-02220. The Throwable is attached to the log record, not formatted into it.
    Object[] args = {messageId, reqIdStr(reqId)};
    logMessage(Level.WARNING, "ESS-02220", args, thr);
  }

  /**
   * Logs a message for ESS-02221 with the given arguments.
   *
   * @param messageId the messageId that is logged
   * @param thr       cause exception
   */
  @MessageInfo(id       = "ESS-02221",
               severity = Severity.WARNING,
               publish  = Publish.YES,
               cause    = 
                 "The web service request to getCompletionStatus was invalid.",
               action   = "Check the attached exceptions and fix the web service request.")
  public void severeWSGetCompletionStatusError(String messageId, Throwable thr)
  {
    // Only messageId goes into the text, and thr is handed to logMessage to be attached to the
    // record.
    Object[] args = {messageId};
    logMessage(Level.SEVERE, "ESS-02221", args, thr);
  }

}
