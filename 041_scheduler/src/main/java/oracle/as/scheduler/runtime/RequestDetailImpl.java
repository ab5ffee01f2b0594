/*
 * Turns a scheduler Request into a RequestDetail by reading its getters, deriving status values
 * and storing them all in a map keyed by RequestDetailField for the base constructor. The full
 * builder reuses the sparse builder for the shared keys and then adds its own, while the export
 * and id-only factories build smaller maps directly. The derived flags, async status and elapsed
 * time come from static helpers that read the request's current state, phase, flags and times, so
 * each snapshot reflects the moment it was made. Some factories also remove the job display name
 * and description from the caller's ParameterList.
 */
package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.HandlerStatus;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.State;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.util.Utils;

/**
 * Adds no fields of its own; each instance is defined entirely by the map handed to the base
 * class, so the static factories below decide which keys exist. A key mapped to null and a key
 * left out are different map states. The full and sparse builders put every key they know, even
 * with a null value, and leave out only JobDisplayName and JobDescription when those are null.
 */
public class RequestDetailImpl extends RequestDetail {

  /**
   * The isSparse flag goes straight to the base class; within this class only
   * createRequestDetailSparse passes true, while the full, basic and id-only factories pass false.
   */
  public RequestDetailImpl(Map<RequestDetailField, Object> detailFieldMap, boolean isSparse) {
    super(detailFieldMap, isSparse);
  }

  /**
   * Used in this class only by createRequestDetailExport, which leaves the sparse setting to the
   * base class's one-argument constructor.
   */
  public RequestDetailImpl(Map<RequestDetailField, Object> detailFieldMap) {
    super(detailFieldMap);
  }

  /**
   * Full snapshot that also stores the caller's Schedule. A null reqParams is accepted: both names
   * then stay null and the null list goes on to Utils.getRequestParameters.
   */
  public static RequestDetail createRequestDetail(Request request, 
                                                  ParameterList reqParams, 
                                                  Schedule jobSchedule) {
    
    String jobDisplayName = null;
    String jobDesc        = null;
    if ( reqParams != null ) {
      jobDisplayName = (String) reqParams.getValue("jobDisplayName");
      jobDesc        = (String) reqParams.getValue("jobDesc");
      // Removing the two entries before the conversion below keeps them out of ReqParameters,
      // since their values travel in the JobDisplayName and JobDescription keys instead. The
      // caller's list itself is changed, so the entries are gone after this call returns.
      reqParams.remove("jobDisplayName");
      reqParams.remove("jobDesc");
    }
    
    // These converted parameters, not the Request's own stored parameters, become ReqParameters,
    // and populateAllFields also reads SYS_logicalClusterName, SYS_application and SYS_product
    // from them.
    RequestParameters rParams = Utils.getRequestParameters(reqParams);
    
    // Arguments are positional and must follow populateAllFields' parameter order exactly. Many
    // neighbours share a type, such as the String and Calendar values, so a swapped pair still
    // compiles but stores values under the wrong keys. The cancel, hold and recovery flags, the
    // elapsed time and the async status are all computed at this call.
    Map<RequestDetailField, Object> detailFieldMap = RequestDetailImpl.populateAllFields(
            request.getRequestId(),
            request.getName(),
            request.getDefinitionMetaId(),
            request.getScheduleMetaId(),
            request.getDispatcher(),
            request.getProcessor(),
            request.getWorkAssignmentMetaId(),
            request.getWorkshiftMetaId(),
            isCancellable(request),
            isGracefulCancellable(request),
            isHoldable(request),
            request.getRetried(),
            request.getExecutionAttempt(),
            request.getSubmitter(),
            request.getSubmitterGuid(),
            request.getRunAsUser(),
            request.getRequestedStart(),
            request.getRequestedEnd(),
            request.getScheduledTime(),
            request.getState(),
            request.getErrorType(),
            request.getPriority(),
            request.getExecType(),
            request.getRequestCategory(),
            request.getSubmissionTime(),
            request.getProcessStart(),
            request.getProcessEnd(),
            request.getExpirationTime(),
            request.getCause(),
            request.getParentId(),
            request.getStepID(),
            rParams,
            jobSchedule,
            request.getAbsoluteParentId(),
            request.getApplication(),
            request.getDeployedApplicationName(),
            request.getRequestType(),
            request.getInstanceParentId(),
            request.getErrorWarningMessage(),
            request.getErrorWarningTime(),
            request.getErrorWarningDetail(),
            request.getDmsECID(),
            request.getProduct(),
            request.getProcessPhase(),
            request.getLastScheduleInstanceId(),
            request.getCompletedTime(),
            RequestDetailImpl.getElapsedTime(request),
            request.getJobTypeMetaId(),
            request.getEnterpriseId(),
            request.getProcessGroup(),
            RtUtil.isJobAsynchronous(request),
            request.hasFlag(RequestFlag.TimedOut),
            request.getParentExecAttempt(),
            request.getInstanceParentExecAttempt(),
            request.getPausedCount(),
            request.getLastSubrequestSet(),
            request.getSubrequestSet(),
            request.getPreProcessStatus(),
            request.getPreProcessMessage(),
            request.getPostProcessStatus(),
            request.getPostProcessMessage(),
            request.getExecutableStatus(),
            RequestDetailImpl.isAsyncRecoverable(request),
            RequestDetailImpl.isRecoverable(request),
            request.getRequestMode(),
            request.getExecutionMode(),
            request.getSubmitterDmsECID(), 
            request.getSubmitterDmsRID(), 
            request.getSubmitterFlowId(),
            jobDisplayName, jobDesc,
            request.getPreviousState(), 
            request.getStateChangeTime(),
            request.getDmsRID(),
            request.getFlowId(),
            getAsyncExecutionStatus(request));

    // false marks this snapshot as carrying the full key set.
    return new RequestDetailImpl(detailFieldMap, false);
  }

  /**
   * Same as the full factory, including removing the two keys from the caller's list, except that
   * no Schedule is kept: the Schedule key is still present but mapped to null.
   */
  public static RequestDetail createRequestDetailBasic(Request request, ParameterList reqParams) {

    String jobDisplayName = null;
    String jobDesc = null;
    if ( reqParams != null ) {
      jobDisplayName = (String) reqParams.getValue("jobDisplayName");
      jobDesc = (String) reqParams.getValue("jobDesc");
      reqParams.remove("jobDisplayName");
      reqParams.remove("jobDesc");
    }
    
    RequestParameters rParams = Utils.getRequestParameters(reqParams);
    
    // Argument list mirrors the full factory's call; both must change together whenever
    // populateAllFields gains, loses or reorders a parameter.
    Map<RequestDetailField, Object> detailFieldMap = RequestDetailImpl.populateAllFields(
            request.getRequestId(),
            request.getName(),
            request.getDefinitionMetaId(),
            request.getScheduleMetaId(),
            request.getDispatcher(),
            request.getProcessor(),
            request.getWorkAssignmentMetaId(),
            request.getWorkshiftMetaId(),
            isCancellable(request),
            isGracefulCancellable(request),
            isHoldable(request),
            request.getRetried(),
            request.getExecutionAttempt(),
            request.getSubmitter(),
            request.getSubmitterGuid(),
            request.getRunAsUser(),
            request.getRequestedStart(),
            request.getRequestedEnd(),
            request.getScheduledTime(),
            request.getState(),
            request.getErrorType(),
            request.getPriority(),
            request.getExecType(),
            request.getRequestCategory(),
            request.getSubmissionTime(),
            request.getProcessStart(),
            request.getProcessEnd(),
            request.getExpirationTime(),
            request.getCause(),
            request.getParentId(),
            request.getStepID(),
            rParams,
            (Schedule) null,
            request.getAbsoluteParentId(),
            request.getApplication(),
            request.getDeployedApplicationName(),
            request.getRequestType(),
            request.getInstanceParentId(),
            request.getErrorWarningMessage(),
            request.getErrorWarningTime(),
            request.getErrorWarningDetail(),
            request.getDmsECID(),
            request.getProduct(),
            request.getProcessPhase(),
            request.getLastScheduleInstanceId(),
            request.getCompletedTime(),
            RequestDetailImpl.getElapsedTime(request),
            request.getJobTypeMetaId(),
            request.getEnterpriseId(),
            request.getProcessGroup(),
            RtUtil.isJobAsynchronous(request),
            request.hasFlag(RequestFlag.TimedOut),
            request.getParentExecAttempt(),
            request.getInstanceParentExecAttempt(),
            request.getPausedCount(),
            request.getLastSubrequestSet(),
            request.getSubrequestSet(),
            request.getPreProcessStatus(),
            request.getPreProcessMessage(),
            request.getPostProcessStatus(),
            request.getPostProcessMessage(),
            request.getExecutableStatus(),
            RequestDetailImpl.isAsyncRecoverable(request),
            RequestDetailImpl.isRecoverable(request),
            request.getRequestMode(),
            request.getExecutionMode(),
            request.getSubmitterDmsECID(), 
            request.getSubmitterDmsRID(), 
            request.getSubmitterFlowId(),
            jobDisplayName, jobDesc,
            request.getPreviousState(),
            request.getStateChangeTime(), 
            request.getDmsRID(), 
            request.getFlowId(),
            getAsyncExecutionStatus(request));

    return new RequestDetailImpl(detailFieldMap, false);
  }

  /** include only the sparse set of fields */
  public static RequestDetail createRequestDetailSparse(Request request) {
    // Delegates with no ParameterList, so JobDisplayName and JobDescription are left out of the
    // map entirely.
    return createRequestDetailSparse(request, null);
  }

  /** include only the sparse set of fields */
  public static RequestDetail createRequestDetailSparse(Request request, ParameterList params) {

    // The fallbacks here read the Request's own stored parameter values, not a caller-supplied
    // list: a null application is replaced by SYS_application and a null product by SYS_product. A
    // non-null getter value always wins, and both may still end up null.
    String application = request.getApplication();
    if ( null == application )
      application = (String) request.getRequestParamValue("SYS_application");

    String product = request.getProduct();
    if ( null == product )
      product = (String) request.getRequestParamValue("SYS_product");

    // The logical cluster name is taken only from the request parameters; the Request is not asked
    // for it through any getter here.
    String logicalClusterName = (String) request.getRequestParamValue("SYS_logicalClusterName");

    String jobDisplayName = null;
    String jobDesc = null;
    // The caller's list is only read here and never changed, unlike in the full, basic and export
    // factories.
    if ( params != null ) {
      jobDisplayName = (String) params.getValue("jobDisplayName");
      jobDesc = (String) params.getValue("jobDesc");
    }
    
    // Positional call into populateSparseFields, whose order differs from populateAllFields (the
    // processor, for example, sits near the end here), so argument lists cannot be copied between
    // the two calls without reordering.
    Map<RequestDetailField, Object> detailFieldMap = RequestDetailImpl.populateSparseFields(
            request.getRequestId(),
            request.getName(),
            request.getDefinitionMetaId(),
            isCancellable(request),
            isGracefulCancellable(request),
            isHoldable(request),
            request.getSubmitter(),
            request.getSubmitterGuid(),
            request.getRunAsUser(),
            request.getScheduledTime(),
            request.getState(),
            request.getErrorType(),
            request.getExecType(),
            request.getRequestCategory(),
            request.getProcessStart(),
            request.getProcessEnd(),
            request.getParentId(),
            request.getPriority(),
            request.getAbsoluteParentId(),
            application,
            request.getDeployedApplicationName(), 
            request.getRequestType(), 
            request.getSubmissionTime(),
            request.getInstanceParentId(), 
            request.getDmsECID(), 
            product,
            request.getProcessPhase(),
            request.getLastScheduleInstanceId(),
            request.getCompletedTime(),
            RequestDetailImpl.getElapsedTime(request),
            request.getRetried(),
            request.getJobTypeMetaId(),
            request.getEnterpriseId(),
            request.getProcessGroup(),
            request.getProcessor(),
            RtUtil.isJobAsynchronous(request),
            request.hasFlag(RequestFlag.TimedOut),
            request.getParentExecAttempt(),
            request.getInstanceParentExecAttempt(),
            request.getPausedCount(),
            request.getLastSubrequestSet(),
            request.getSubrequestSet(),
            RequestDetailImpl.isAsyncRecoverable(request),
            RequestDetailImpl.isRecoverable(request),
            request.getRequestMode(),
            request.getExecutionMode(),
            logicalClusterName,
            request.getSubmitterDmsECID(), 
            request.getSubmitterFlowId(),
            jobDisplayName, jobDesc,
            request.getDmsRID(),
            request.getFlowId(),
            getAsyncExecutionStatus(request));
    
    // true tells the base class that only the sparse key set was filled; keys such as Schedule,
    // Cause and ReqParameters are absent from this map rather than mapped to null.
    return new RequestDetailImpl(detailFieldMap, true);
  }

  /**
   * Full snapshot whose ReqParameters is the Request's own stored parameter object.
   * translatedParams only supplies the display name and description and, unlike the other full
   * factories, is left unchanged. The Schedule key is mapped to null.
   */
  public static RequestDetail createRequestDetail( Request request, ParameterList translatedParams ) {

    String jobDisplayName = null;
    String jobDesc = null;
    if ( translatedParams != null ) {
      jobDisplayName = (String) translatedParams.getValue("jobDisplayName");
      jobDesc = (String) translatedParams.getValue("jobDesc");
    }
    
    // Because the stored parameters are passed, the SYS_ fallbacks inside populateAllFields read
    // the Request's own parameters rather than the translated list.
    Map<RequestDetailField, Object> detailFieldMap = RequestDetailImpl.populateAllFields(
            request.getRequestId(),
            request.getName(),
            request.getDefinitionMetaId(),
            request.getScheduleMetaId(),
            request.getDispatcher(),
            request.getProcessor(),
            request.getWorkAssignmentMetaId(),
            request.getWorkshiftMetaId(),
            isCancellable(request),
            isGracefulCancellable(request),
            isHoldable(request),
            request.getRetried(),
            request.getExecutionAttempt(),
            request.getSubmitter(),
            request.getSubmitterGuid(),
            request.getRunAsUser(),
            request.getRequestedStart(),
            request.getRequestedEnd(),
            request.getScheduledTime(),
            request.getState(),
            request.getErrorType(),
            request.getPriority(),
            request.getExecType(),
            request.getRequestCategory(),
            request.getSubmissionTime(),
            request.getProcessStart(),
            request.getProcessEnd(),
            request.getExpirationTime(),
            request.getCause(),
            request.getParentId(),
            request.getStepID(),
            request.getRequestParameters(),
            (Schedule) null,
            request.getAbsoluteParentId(),
            request.getApplication(),
            request.getDeployedApplicationName(),
            request.getRequestType(),
            request.getInstanceParentId(),
            request.getErrorWarningMessage(),
            request.getErrorWarningTime(),
            request.getErrorWarningDetail(),
            request.getDmsECID(),
            request.getProduct(),
            request.getProcessPhase(),
            request.getLastScheduleInstanceId(),
            request.getCompletedTime(),
            RequestDetailImpl.getElapsedTime(request),
            request.getJobTypeMetaId(),
            request.getEnterpriseId(),
            request.getProcessGroup(),
            RtUtil.isJobAsynchronous(request),
            request.hasFlag(RequestFlag.TimedOut),
            request.getParentExecAttempt(),
            request.getInstanceParentExecAttempt(),
            request.getPausedCount(),
            request.getLastSubrequestSet(),
            request.getSubrequestSet(),
            request.getPreProcessStatus(),
            request.getPreProcessMessage(),
            request.getPostProcessStatus(),
            request.getPostProcessMessage(),
            request.getExecutableStatus(),
            isAsyncRecoverable(request),
            isRecoverable(request),
            request.getRequestMode(),
            request.getExecutionMode(), 
            request.getSubmitterDmsECID(), 
            request.getSubmitterDmsRID(), 
            request.getSubmitterFlowId(),
            jobDisplayName, jobDesc,
            request.getPreviousState(), 
            request.getStateChangeTime(), 
            request.getDmsRID(),
            request.getFlowId(),
            getAsyncExecutionStatus(request));

    return new RequestDetailImpl(detailFieldMap, false);
  }

  /**
   * Minimal detail with just two keys, RequestId and ReqParameters; every other field is absent
   * from the map, and the id is stored autoboxed as a Long.
   */
  public static RequestDetail createRequestDetail(long requestId,
                                                  ParameterList parameters) 
  {
    RequestParameters rParams = Utils.getRequestParameters(parameters);
    
    Map<RequestDetailField, Object> detailFieldMap = new HashMap<RequestDetailField, Object>();
    detailFieldMap.put(RequestDetailField.RequestId, requestId);
    detailFieldMap.put(RequestDetailField.ReqParameters, rParams);

    return new RequestDetailImpl(detailFieldMap, false);
  }

  /**
   * A request can be held only in WAIT or READY; every other state, and a null state, gives false.
   * The switch has no default branch, so a State constant is holdable only if it is listed here.
   */
  public static boolean isHoldable(Request request) {
    boolean holdable = false;

    State state = request.getState();
    if ( state != null ) {
      switch ( state ) {
      case WAIT:
      case READY:
        holdable = true;
        break;
      }
    }

    return holdable;
  }

  /**
   * True only when the state is known, not terminal, neither ERROR_MANUAL_RECOVERY nor
   * SCHEDULE_ENDED, and no hard cancel has been initiated. Example: a RUNNING request whose hard
   * cancel is already initiated gives false, and a null state gives false before any other check.
   */
  public static boolean isCancellable(Request request) {
    boolean cancellable = false;

    State state = request.getState();
    if ( state != null ) {
      if ( !state.isTerminal() && 
           !request.hardCancelInitiated() && 
           (state != State.ERROR_MANUAL_RECOVERY) &&
           (state != State.SCHEDULE_ENDED) )
      {
        cancellable = true;
      }
    }

    return cancellable;
  }

  /**
   * Same test as isCancellable except that it checks cancelInitiated where isCancellable checks
   * hardCancelInitiated. The two results can differ: a request where cancelInitiated is true but
   * hardCancelInitiated is false is cancellable but not gracefully cancellable.
   */
  private static boolean isGracefulCancellable(Request request) {
    boolean gracefulCancellable = false;

    State state = request.getState();
    if ( state != null ) {
      if ( !state.isTerminal() && 
           !request.cancelInitiated() && 
           (state != State.ERROR_MANUAL_RECOVERY) &&
           (state != State.SCHEDULE_ENDED) )
      {
        gracefulCancellable = true;
      }
    }

    return gracefulCancellable;
  }

  /**
   * Only requests carrying the Asynchronous flag can qualify. RUNNING and CANCELLING count only
   * while the process phase is ExecuteAsyncWait; ERROR_MANUAL_RECOVERY counts in any phase. Every
   * other state, or a null state, returns false.
   */
  public static boolean isAsyncRecoverable(Request request) {
    boolean isRecoverable = false;

    // Checked first: without the Asynchronous flag the state and phase are never read.
    boolean isAsync = request.hasFlag(RequestFlag.Asynchronous);

    if ( isAsync ) {
      State state = request.getState();
      if ( state != null ) {
        switch ( state ) {
        case RUNNING :
        case CANCELLING :
          // running, executeAsyncWait phase
          if ( ProcessPhase.ExecuteAsyncWait == request.getProcessPhase() ) {
            isRecoverable = true;
          }
          break;
        case ERROR_MANUAL_RECOVERY :
          // Recoverable regardless of phase; as the final case it needs no break.
          isRecoverable = true;
        }
      }
    }

    return isRecoverable;
  }

  /**
   * Ignores the Asynchronous flag but needs both state and phase to be non-null, so either being
   * null gives false. CANCELLING and ERROR_MANUAL_RECOVERY are always recoverable; any other state
   * qualifies only when it is terminal and the phase has not reached Complete.
   */
  public static boolean isRecoverable(Request request) {
    boolean isRecoverable = false;

    State state = request.getState();
    ProcessPhase phase = request.getProcessPhase();

    if ( ( state != null ) && ( phase != null ) ) {
      switch ( state ) {
      case CANCELLING :
      case ERROR_MANUAL_RECOVERY :
        isRecoverable = true;
        break;
      default :
        // Example: a terminal state with phase ExecuteAsyncWait gives true, the same state with
        // phase Complete gives false, and a non-terminal state such as RUNNING gives false
        // whatever its phase.
        if ( state.isTerminal() && 
             ( phase != ProcessPhase.Complete ) )
        {
          isRecoverable = true;
        }
        break;
      }
    }

    return isRecoverable;
  }

  /**
   * Maps the request to one of five labels. The checks run in order and the first match wins, so
   * the two manual-completion flags take priority over the request state.
   */
  private static String getAsyncExecutionStatus(Request request) {
    
    Boolean isJobAsync = RtUtil.isJobAsynchronous(request);
    // Only an explicit false from the asynchronous check yields NotAsynchronous; a null result
    // falls through to the flag and state tests, just like a true result.
    if ( (isJobAsync != null) && (isJobAsync == Boolean.FALSE) ) {
      return "NotAsynchronous";
    }
    else if ( request.hasFlag(RequestFlag.ManualAsyncComplete) && 
              request.hasFlag(RequestFlag.AsyncCallbackReceived) ) 
    {
      // Both ManualAsyncComplete and AsyncCallbackReceived are set. This test has to come before
      // the ManualAsyncComplete-only test, which would otherwise match first and hide this label.
      return "TerminalLateExecutionComplete";
    }
    else if ( request.hasFlag(RequestFlag.ManualAsyncComplete) ) {
      // ManualAsyncComplete is set without AsyncCallbackReceived.
      return "TerminalUnknown";
    }
    else if ( (request.getState() != null) && request.getState().isTerminal() ) {
      // Neither manual-completion label applied and the state is terminal; a null state skips this
      // branch and yields NonTerminal.
      return "TerminalExecutionComplete";
    }
    else {
      return "NonTerminal";
    }
  }
  
  /**
   * Milliseconds from process start to process end. With no start time the result is 0; with a
   * start but no end it is measured up to the current time. Example: start 1,000,000 and end
   * 1,004,500 give 4,500; with no end and a current time of 1,010,000 the result is 10,000.
   */
  public static long getElapsedTime(Request request) {
    long elapsed = 0;

    Calendar processStart = request.getProcessStart();
    Calendar processEnd = request.getProcessEnd();
    if ( processStart != null ) {

      long start = processStart.getTimeInMillis();
      if ( processEnd != null ) {
        long end = processEnd.getTimeInMillis();
        elapsed = end - start;
      }
      else {
        Long currentTime = null;
        // When TimeManager.currentTimeMillis throws EssCoreException, the local clock from
        // getCurrentLocalTimeMillis is used instead, so a request without an end time still gets a
        // value rather than an exception.
        try {
          currentTime = TimeManager.currentTimeMillis();
        }
        catch ( EssCoreException ece ) {
          currentTime = TimeManager.getCurrentLocalTimeMillis();
        }
        elapsed = currentTime - start;
      }

    }

    return elapsed;
  }

  /**
   * Builds the key set shared by sparse and full snapshots. Every parameter is stored under its
   * own key even when null, so containsKey is true for each of them; only JobDisplayName and
   * JobDescription are left out when null. Primitive ids, counts and flags are autoboxed, while
   * isAsynchronous is already a Boolean and may be null.
   */
  private static Map<RequestDetailField, Object> populateSparseFields(long requestId,
                                                                      String descr,
                                                                      MetadataObjectId jobDefnId,
                                                                      boolean isCancellable,
                                                                      boolean isGracefulCancellable,
                                                                      boolean isHoldable,
                                                                      String submitter,
                                                                      String submitterGuid,
                                                                      String runAsUser,
                                                                      Calendar scheduledTime,
                                                                      State state,
                                                                      ErrorType errorType,
                                                                      String type,
                                                                      String requestCategory,
                                                                      Calendar processStart,
                                                                      Calendar processEnd,
                                                                      long parentID,
                                                                      int priority,
                                                                      long absoluteParentId,
                                                                      String application,
                                                                      String deployedApplication,
                                                                      RequestType requestType,
                                                                      Calendar submission,
                                                                      long instanceParentId,
                                                                      String ecid,
                                                                      String product,
                                                                      ProcessPhase processPhase, 
                                                                      long lastScheduleInstanceId,
                                                                      Calendar completedTime, 
                                                                      long elapsedTime, 
                                                                      int retried, 
                                                                      MetadataObjectId jobTypeId,
                                                                      long enterpriseId, 
                                                                      String processGroup,
                                                                      String processingProcessor, 
                                                                      Boolean isAsynchronous, 
                                                                      boolean isRequestTimedOut,
                                                                      int parentExecAttempt,
                                                                      int instanceParentExecAttempt,
                                                                      int pausedCount, 
                                                                      int lastSubrequestSet, 
                                                                      int subrequestSet, 
                                                                      boolean isAsyncRecoverable,
                                                                      boolean isRecoverable, 
                                                                      RequestMode requestMode, 
                                                                      JobSet.ExecutionMode executionMode,
                                                                      String logicalClusterName,
                                                                      String submitterDmsECID, 
                                                                      String submitterFlowId,
                                                                      String jobDisplayName, 
                                                                      String jobDescription,
                                                                      String dmsRID,
                                                                      String flowId,
                                                                      String asyncExecutionStatus)
  {
    // A new HashMap on each call; populateAllFields adds its extra keys to this same instance
    // before it reaches the RequestDetail constructor.
    Map<RequestDetailField, Object> detailFieldMap = new HashMap<RequestDetailField, Object>();
    detailFieldMap.put(RequestDetailField.RequestId, requestId);
    // The request's name is stored under Description; the job description text goes under the
    // separate JobDescription key.
    detailFieldMap.put(RequestDetailField.Description, descr);
    detailFieldMap.put(RequestDetailField.JobDefId, jobDefnId);
    detailFieldMap.put(RequestDetailField.IsCancellable, isCancellable);
    detailFieldMap.put(RequestDetailField.IsGracefulCancellable, isGracefulCancellable);
    detailFieldMap.put(RequestDetailField.IsHoldable, isHoldable);
    detailFieldMap.put(RequestDetailField.Submitter, submitter);
    detailFieldMap.put(RequestDetailField.SubmitterGuid, submitterGuid);
    detailFieldMap.put(RequestDetailField.RunAsUser, runAsUser);
    detailFieldMap.put(RequestDetailField.ScheduledTime, scheduledTime);
    detailFieldMap.put(RequestDetailField.State, state);
    detailFieldMap.put(RequestDetailField.ErrorType, errorType);
    // The request's exec type string is stored under ExecutionType.
    detailFieldMap.put(RequestDetailField.ExecutionType, type);
    detailFieldMap.put(RequestDetailField.RequestCategory, requestCategory);
    detailFieldMap.put(RequestDetailField.ProcessStartTime, processStart);
    detailFieldMap.put(RequestDetailField.ProcessEndTime, processEnd);
    detailFieldMap.put(RequestDetailField.ParentId, parentID);
    detailFieldMap.put(RequestDetailField.Priority, priority);
    detailFieldMap.put(RequestDetailField.AbsParentId, absoluteParentId);
    detailFieldMap.put(RequestDetailField.Application, application);
    detailFieldMap.put(RequestDetailField.DeployedApplication, deployedApplication);
    detailFieldMap.put(RequestDetailField.RequestType, requestType);
    detailFieldMap.put(RequestDetailField.SubmissionTime, submission);
    detailFieldMap.put(RequestDetailField.InstanceParentId, instanceParentId);
    detailFieldMap.put(RequestDetailField.ECID, ecid);
    detailFieldMap.put(RequestDetailField.Product, product);
    detailFieldMap.put(RequestDetailField.ProcessPhase, processPhase);
    detailFieldMap.put(RequestDetailField.LastScheduleInstanceId, lastScheduleInstanceId);
    detailFieldMap.put(RequestDetailField.CompletedTime, completedTime);
    detailFieldMap.put(RequestDetailField.ElapsedTime, elapsedTime);
    detailFieldMap.put(RequestDetailField.Retried, retried);
    detailFieldMap.put(RequestDetailField.JobTypeId, jobTypeId);
    detailFieldMap.put(RequestDetailField.EnterpriseId, enterpriseId);
    detailFieldMap.put(RequestDetailField.ProcessGroup, processGroup);
    // The processor belongs to the sparse set, while the dispatcher, work assignment and workshift
    // ids are added only by populateAllFields.
    detailFieldMap.put(RequestDetailField.ProcessingProcessor, processingProcessor);
    detailFieldMap.put(RequestDetailField.IsAsynchronous, isAsynchronous);
    detailFieldMap.put(RequestDetailField.IsTimedOut, isRequestTimedOut);
    detailFieldMap.put(RequestDetailField.ParentExecAttempt, parentExecAttempt);
    detailFieldMap.put(RequestDetailField.InstanceParentExecAttempt, instanceParentExecAttempt);
    detailFieldMap.put(RequestDetailField.PausedCount, pausedCount);
    detailFieldMap.put(RequestDetailField.LastSubRequestSet, lastSubrequestSet);
    detailFieldMap.put(RequestDetailField.SubRequestSet, subrequestSet);
    detailFieldMap.put(RequestDetailField.IsAsyncRecoverable, isAsyncRecoverable);
    detailFieldMap.put(RequestDetailField.IsRecoverable, isRecoverable);
    detailFieldMap.put(RequestDetailField.RequestMode, requestMode);
    detailFieldMap.put(RequestDetailField.ExecutionMode, executionMode);
    detailFieldMap.put(RequestDetailField.LogicalClusterName, logicalClusterName);
    detailFieldMap.put(RequestDetailField.SubmitterDmsECID, submitterDmsECID);
    detailFieldMap.put(RequestDetailField.SubmitterFlowId, submitterFlowId);
    // Conditional puts: for these two keys a null argument means the key is absent, not a null
    // entry.
    if ( jobDisplayName != null )
      detailFieldMap.put(RequestDetailField.JobDisplayName, jobDisplayName);
    if ( jobDescription != null )
      detailFieldMap.put(RequestDetailField.JobDescription, jobDescription);
    detailFieldMap.put(RequestDetailField.DmsRID, dmsRID);
    detailFieldMap.put(RequestDetailField.FlowId, flowId);
    // Holds one of the five labels produced by getAsyncExecutionStatus.
    detailFieldMap.put(RequestDetailField.AsyncExecutionStatus, asyncExecutionStatus);
    return detailFieldMap;
  }
  
  /**
   * Full key set: resolves the parameter-derived values, builds the sparse map from them, then
   * adds the keys only a full detail carries, including the parameters and schedule themselves.
   * Its parameter order differs from populateSparseFields, so each argument is passed on again in
   * the sparse method's order.
   */
  private static Map<RequestDetailField, Object> populateAllFields(long requestId,
                                                                   String descr,
                                                                   MetadataObjectId jobDefnId,
                                                                   MetadataObjectId scheduleDefnId,
                                                                   String processingDispatcher,
                                                                   String processingProcessor,
                                                                   MetadataObjectId processingWorkAssignmentId,
                                                                   MetadataObjectId processingWorkshiftId,
                                                                   boolean isCancellable,
                                                                   boolean isGracefulCancellable,
                                                                   boolean isHoldable,
                                                                   int retried,
                                                                   int executionAttempt,
                                                                   String submitter,
                                                                   String submitterGuid,
                                                                   String runAsUser,
                                                                   Calendar requestedStartTime,
                                                                   Calendar requestedEndTime,
                                                                   Calendar scheduledTime,
                                                                   State state,
                                                                   ErrorType errorType,
                                                                   int priority,
                                                                   String type,
                                                                   String requestCategory,
                                                                   Calendar submission,
                                                                   Calendar processStart,
                                                                   Calendar processEnd,
                                                                   Calendar expiration,
                                                                   Cause cause,
                                                                   long parentID,
                                                                   String stepID,
                                                                   RequestParameters reqParams,
                                                                   Schedule schedule,
                                                                   long absoluteParentId,
                                                                   String application,
                                                                   String deployedApplication,
                                                                   RequestType requestType,
                                                                   long instanceParentId,
                                                                   String errorWarningMessage,
                                                                   Calendar errorWarningTime,
                                                                   String errorWarningDetail,
                                                                   String ecid,
                                                                   String product,
                                                                   ProcessPhase processPhase, 
                                                                   long lastScheduleInstanceId,
                                                                   Calendar completedTime, 
                                                                   long elapsedTime, 
                                                                   MetadataObjectId jobTypeId,
                                                                   long enterpriseId, 
                                                                   String processGroup, 
                                                                   Boolean isAsynchronous, 
                                                                   boolean isRequestTimedOut,
                                                                   int parentExecAttempt, 
                                                                   int instanceParentExecAttempt, 
                                                                   int pausedCount, 
                                                                   int lastSubrequestSet, 
                                                                   int subrequestSet, 
                                                                   String preprocessStatus,
                                                                   String preprocessMessage,
                                                                   String postprocessStatus,
                                                                   String postprocessMessage,
                                                                   String executableStatus,
                                                                   boolean isAsyncRecoverable,
                                                                   boolean isRecoverable, 
                                                                   RequestMode requestMode, 
                                                                   JobSet.ExecutionMode executionMode,
                                                                   String submitterDmsECID, 
                                                                   String submitterDmsRID, 
                                                                   String submitterFlowId,
                                                                   String jobDisplayName, 
                                                                   String jobDesc,
                                                                   State previousState, 
                                                                   Calendar stateChangeTime, 
                                                                   String dmsRID,
                                                                   String flowId,
                                                                   String asyncExecutionStatus)
  {
    /** Logical cluster name is a request parameter,
     * so get it out from requestParameters*/

    String logicalClusterName = null;
    // With null parameters the logical cluster name stays null, and application and product keep
    // whatever the caller passed, possibly null.
    if ( reqParams != null ) {
        // The cluster name is always read from the parameters. Application and product are taken
        // from their SYS_ entries only as fallbacks when the passed value is null, so a non-null
        // Request value always wins.
        logicalClusterName = (String) reqParams.getValue("SYS_logicalClusterName");
        if ( null == application )
            application = (String) reqParams.getValue("SYS_application");
        if ( null == product )
            product = (String) reqParams.getValue("SYS_product");
     }
    // Reusing populateSparseFields keeps the shared keys identical in sparse and full snapshots,
    // so a change to the sparse set reaches both. The resolved application, product and
    // logicalClusterName are passed here, not the raw arguments.
    Map<RequestDetailField, Object> detailFieldMap = populateSparseFields(
            requestId,
            descr,
            jobDefnId,
            isCancellable,
            isGracefulCancellable,
            isHoldable,
            submitter,
            submitterGuid,
            runAsUser,
            scheduledTime,
            state,
            errorType,
            type,
            requestCategory,
            processStart,
            processEnd,
            parentID,
            priority,
            absoluteParentId,
            application,
            deployedApplication, 
            requestType, 
            submission,
            instanceParentId, 
            ecid, 
            product,
            processPhase,
            lastScheduleInstanceId,
            completedTime,
            elapsedTime,
            retried, 
            jobTypeId,
            enterpriseId,
            processGroup, 
            processingProcessor,
            isAsynchronous,
            isRequestTimedOut,
            parentExecAttempt, 
            instanceParentExecAttempt,
            pausedCount, 
            lastSubrequestSet,
            subrequestSet,
            isAsyncRecoverable, 
            isRecoverable, 
            requestMode, 
            executionMode,
            logicalClusterName, 
            submitterDmsECID,
            submitterFlowId, 
            jobDisplayName, 
            jobDesc,
            dmsRID,
            flowId,
            asyncExecutionStatus);
     
    // Keys from here on exist only in the full detail. They are put after the sparse set, and none
    // of them is also a sparse key, so nothing already in the map is overwritten.
    detailFieldMap.put(RequestDetailField.ScheduleDefnId, scheduleDefnId);
    detailFieldMap.put(RequestDetailField.ProcessingDispatcher, processingDispatcher);
    detailFieldMap.put(RequestDetailField.ProcessingWorkAssignmentId, processingWorkAssignmentId);
    detailFieldMap.put(RequestDetailField.ProcessingWorkShiftId, processingWorkshiftId);
    detailFieldMap.put(RequestDetailField.ExecutionAttempt, executionAttempt);
    detailFieldMap.put(RequestDetailField.RequestedStartTime, requestedStartTime);
    detailFieldMap.put(RequestDetailField.RequestedEndTime, requestedEndTime);
    detailFieldMap.put(RequestDetailField.Expiration, expiration);
    detailFieldMap.put(RequestDetailField.Cause, cause);
    detailFieldMap.put(RequestDetailField.StepId, stepID);
    // The whole RequestParameters object is stored, so the SYS_ values read above stay inside it
    // as well.
    detailFieldMap.put(RequestDetailField.ReqParameters, reqParams);
    detailFieldMap.put(RequestDetailField.Schedule, schedule);
    detailFieldMap.put(RequestDetailField.ErrorWarningMessage, errorWarningMessage);
    detailFieldMap.put(RequestDetailField.ErrorWarningTime, errorWarningTime);
    detailFieldMap.put(RequestDetailField.ErrorWarningDetail, errorWarningDetail);
    // The pre- and post-processing statuses come from the Request as strings and are converted to
    // HandlerStatus here. What fromString returns for null or unrecognised text is decided by
    // HandlerStatus.
    detailFieldMap.put(RequestDetailField.PreProcessStatus, HandlerStatus.fromString(preprocessStatus));
    detailFieldMap.put(RequestDetailField.PreProcessMessage, preprocessMessage);
    detailFieldMap.put(RequestDetailField.PostProcessStatus, HandlerStatus.fromString(postprocessStatus));
    detailFieldMap.put(RequestDetailField.PostProcessMessage, postprocessMessage);
    // The executable status string is converted with State.fromString and stored under
    // ExecutableState, so this key holds a State rather than the raw string.
    detailFieldMap.put(RequestDetailField.ExecutableState, State.fromString(executableStatus));
    // The submitter DMS RID appears only in the full detail, while the submitter ECID and flow id
    // are already part of the sparse set.
    detailFieldMap.put(RequestDetailField.SubmitterDmsRID, submitterDmsRID);
    detailFieldMap.put(RequestDetailField.PreviousState, previousState);
    detailFieldMap.put(RequestDetailField.StateChangeTime, stateChangeTime);
    return detailFieldMap;
  }
  
  /**
   * Export snapshot with a reduced key set. Like the full factory it strips jobDisplayName and
   * jobDesc from the caller's list, but the stored ReqParameters are the Request's own, so
   * reqParams contributes only those two strings. Application comes straight from the Request,
   * with no SYS_application fallback.
   */
  public static RequestDetail createRequestDetailExport(Request request, ParameterList reqParams) {
    
    String jobDisplayName = null;
    String jobDesc = null;
    if ( reqParams != null ) {
      jobDisplayName = (String) reqParams.getValue("jobDisplayName");
      jobDesc = (String) reqParams.getValue("jobDesc");
      reqParams.remove("jobDisplayName");
      reqParams.remove("jobDesc");
    }
    
    Map<RequestDetailField, Object> detailFieldMap = 
            RequestDetailImpl.populateExportFields( 
                                  request.getRequestId(), 
                                  request.getName(), 
                                  request.getDefinitionMetaId(), 
                                  request.getApplication(),
                                  request.getSubmitter(),
                                  request.getScheduledTime(),
                                  request.getState(),
                                  request.getErrorType(),
                                  request.getExecType(),
                                  request.getProcessStart(),
                                  request.getProcessEnd(),
                                  request.getParentId(),
                                  request.getAbsoluteParentId(),
                                  request.getSubmissionTime(),
                                  request.getCompletedTime(),
                                  request.getRetried(),
                                  request.getJobTypeMetaId(),
                                  request.getRequestParameters(),
                                  jobDisplayName, jobDesc );
    
    // Uses the one-argument constructor, so this factory passes no sparse flag.
    return new RequestDetailImpl(detailFieldMap);
  }
  
  /**
   * Keeps identity, ownership, timing, state and parameter fields: eighteen keys that are always
   * present plus the two optional ones. Unlike the sparse set it includes ReqParameters, but it
   * leaves out derived values such as the cancel, hold and recovery flags, the elapsed time and
   * the async status.
   */
  private static Map<RequestDetailField, Object> populateExportFields(long requestId, 
                                                     String descr, 
                                                     MetadataObjectId jobDefnId, 
                                                     String application,
                                                     String submitter,
                                                     Calendar scheduledTime,
                                                     State state,
                                                     ErrorType errorType,
                                                     String type,
                                                     Calendar processStart,
                                                     Calendar processEnd,
                                                     long parentID,
                                                     long absoluteParentId,
                                                     Calendar submission,
                                                     Calendar completedTime, 
                                                     int retried, 
                                                     MetadataObjectId jobTypeId,
                                                     RequestParameters reqParams, 
                                                     String jobDisplayName,
                                                     String jobDescription )
  {
      Map<RequestDetailField, Object> detailFieldMap = new HashMap<RequestDetailField, Object>();
      detailFieldMap.put(RequestDetailField.RequestId, requestId);
      detailFieldMap.put(RequestDetailField.Description, descr);
      detailFieldMap.put(RequestDetailField.JobDefId, jobDefnId);
      detailFieldMap.put(RequestDetailField.Application, application);
      detailFieldMap.put(RequestDetailField.Submitter, submitter);
      detailFieldMap.put(RequestDetailField.ScheduledTime, scheduledTime);
      detailFieldMap.put(RequestDetailField.State, state);
      detailFieldMap.put(RequestDetailField.ErrorType, errorType);
      detailFieldMap.put(RequestDetailField.ExecutionType, type);
      detailFieldMap.put(RequestDetailField.ProcessStartTime, processStart);
      detailFieldMap.put(RequestDetailField.ProcessEndTime, processEnd);
      detailFieldMap.put(RequestDetailField.ParentId, parentID);
      detailFieldMap.put(RequestDetailField.AbsParentId, absoluteParentId);
      detailFieldMap.put(RequestDetailField.SubmissionTime, submission);
      detailFieldMap.put(RequestDetailField.CompletedTime, completedTime);
      detailFieldMap.put(RequestDetailField.Retried, retried);
      detailFieldMap.put(RequestDetailField.JobTypeId, jobTypeId);
      detailFieldMap.put(RequestDetailField.ReqParameters, reqParams);
      // As in the sparse set, the display name and description become keys only when they are
      // non-null.
      if ( jobDisplayName != null )
        detailFieldMap.put(RequestDetailField.JobDisplayName, jobDisplayName);
      if ( jobDescription != null )
        detailFieldMap.put(RequestDetailField.JobDescription, jobDescription);
      return detailFieldMap;
  }
  
}
