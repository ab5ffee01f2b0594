/*
 * Runtime subclass of FailedExecutionResult. Its two constructors only pass their arguments
 * through to the matching superclass constructors.
 */
package oracle.as.scheduler.runtime;

import java.util.Calendar;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.State;

public class FailedExecutionResultImpl
  extends FailedExecutionResult
{
  /**
   * Short form: request id, attempt number, state, error type, cause, and the error or warning
   * message and time. The remaining fields are left to the superclass constructor's defaults.
   */
  public FailedExecutionResultImpl(
    long requestId,
    int executionAttempt,
    State state,
    ErrorType errorType,
    Cause cause,
    String errorWarningMessage,
    Calendar errorWarningTime
  )
  {
    super(requestId, executionAttempt, state, errorType, cause,
             errorWarningMessage, errorWarningTime);
  }

  /**
   * Full form: also passes detail text, scheduled, start and end times, dispatcher, processor,
   * work assignment and workshift ids, paused count, last subrequest set, and the pre-processing,
   * post-processing and executable statuses. Arguments keep the same order as the superclass
   * parameters.
   */
  public FailedExecutionResultImpl(
    long requestId,
    int executionAttempt,
    State state,
    ErrorType errorType,
    Cause cause,
    String errorWarningMessage,
    Calendar errorWarningTime,
    String errorWarningDetail,
    Calendar scheduledTime,
    Calendar processStart,
    Calendar processEnd,
    String dispatcher,
    String processor,
    MetadataObjectId workAssignmentId,
    MetadataObjectId workshiftId,
    int pausedCount,
    int lastSubrequestSet,
    String preprocessStatus,
    String preprocessMessage,
    String postprocessStatus,
    String postprocessMessage,
    String executableStatus
  )
  {
    super(requestId, executionAttempt, state, errorType, cause,
             errorWarningMessage, errorWarningTime, errorWarningDetail,
             scheduledTime, processStart, processEnd, dispatcher, processor,
             workAssignmentId, workshiftId, pausedCount, lastSubrequestSet,
             preprocessStatus, preprocessMessage, postprocessStatus,
             postprocessMessage, executableStatus);
  }
};
