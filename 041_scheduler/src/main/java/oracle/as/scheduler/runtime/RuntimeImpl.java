/*
 * Implements the runtime service's request operations by handing each call to one of three places:
 * the runtime store (rtStore), a manager obtained through store(), or a helper object built for
 * that call from rtHelper(). The constructor builds an ImplRtHelper that sets the tracer, the JDBC
 * runtime store and a metadata service instance, and installs it before any method can use it.
 * Most public methods take the caller's RuntimeServiceHandle. Their handle-less variants open an
 * internal handle through withHandle, which closes it on every path. State changes share one
 * sequence: lockAndGetRequest, then errorOnDeleted, then a state check, then an UpdateRequest
 * written through updateRequest.
 */
package oracle.as.scheduler.runtime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.management.openmbean.TabularData;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.ApplicationConfig;
import oracle.as.scheduler.ApplicationEvent;
import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.Cause;
import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.ExternalJobStatus;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.IllegalStateException;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SQLJobDetail;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.State;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.core.CancelEvent;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.ExecutionEvent;
import oracle.as.scheduler.core.UserInfo;
import oracle.as.scheduler.event.InternalEvent;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.AsyncThrottle;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.management.DiagnosticWorkUnitInfo;
import oracle.as.scheduler.management.InactiveBinding;
import oracle.as.scheduler.management.ServerInfo;
import oracle.as.scheduler.management.StateTiming;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.runtime.RequestAux.InfoAction;
import oracle.as.scheduler.runtime.RequestAux.RequestDetailType;
import oracle.as.scheduler.runtime.RequestAux.RequestInfo;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.RuntimeServiceAccessControlException;
import oracle.as.scheduler.request.internal.ContentHelper;
import oracle.as.scheduler.security.internal.SecurityHelper;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;

import org.w3c.dom.Document;

/**
 * The runtime service: the request operations of RuntimeService and RuntimeCore that
 * RuntimeCoreImpl leaves open. The work is done by the runtime store (RtStore), the store managers
 * of RuntimeStore and the submit/child/diagnosis helpers; this class only joins them.
 */
class RuntimeImpl extends RuntimeCoreImpl implements RuntimeCore
{
  /**
   * Names the tracer by this class, so trace output from the helper appears under RuntimeImpl.
   */
  private static final String TRC_LOGGER_NAME = RuntimeImpl.class.getName();

  /**
   * The helper that hands the store, the metadata service and the messages to the helpers built
   * here.
   */
  private static class ImplRtHelper extends RtHelper
  {
    /**
     * Sets tracer, store and metadata service in that order, all from the same RuntimeStoreInfo.
     */
    ImplRtHelper(RuntimeStoreInfo rsi) throws RuntimeServiceException
    {
      super(rsi);
      setTracer(EssTracer.getTracer(TRC_LOGGER_NAME));
      // The store gets the messages, container info and current processing version of the
      // RuntimeStoreInfo this instance was built with.
      setRtStore(JdbcStoreFactory.getInstance().getRtStore(rsi.getEssMessages(), rsi.getContainerInfo(),
                                                           rsi.getCurrentProcessingVersion()));
      try {
        setMetadataCore(MetadataServiceFactory.createServiceInstance());
      }
      catch (MetadataServiceException e) {
        // Converted because the constructor only declares RuntimeServiceException; the original
        // stays attached as the cause.
        throw new RuntimeServiceException(e.getMessage(), e);
      }
    }
  }

  RuntimeImpl(RuntimeStoreInfo runtimeStoreInfo) throws RuntimeServiceException
  {
    super(runtimeStoreInfo);
    // The helper is built after the superclass constructor has run. If ImplRtHelper throws, the
    // exception leaves this constructor and no instance is made.
    RtHelper helper = new ImplRtHelper(runtimeStoreInfo);
    useRtHelper(helper);
    // Both inherited setup calls receive the same helper object.
    setupRtHelper(helper);
  }

  private RuntimeStore store()
  {
    // Used for the managers (wait queue, work units, events, content, work assignments, SQL jobs).
    // Direct store queries go through rtStore() instead.
    return rtHelper().getRuntimeStore();
  }

  private static RuntimeServiceException wrap(Exception e)
  {
    // Keeps the message and the original exception as cause. It is used for checked exceptions the
    // calling method does not declare.
    return new RuntimeServiceException(e.getMessage(), e);
  }

  /** Runs an operation of a handle-less method on an internal handle, closed afterwards. */
  private interface HandleOp<T>
  {
    /**
     * May throw any exception; withHandle decides how each kind leaves.
     */
    T run(RuntimeServiceHandle rsh) throws Exception;
  }

  /**
   * The type parameter E lets each caller choose the single checked exception type its own
   * signature declares besides RuntimeServiceException, for example ValidationException or
   * NotAllowedException.
   */
  @SuppressWarnings("unchecked")
  private <T, E extends Exception> T withHandle(HandleOp<T> op) throws RuntimeServiceException, E
  {
    RuntimeServiceHandle rsh = openInternal();
    // Stays true unless the operation returns normally, so any exception closes the handle with
    // abort and only a normal return closes it without.
    boolean abort = true;
    try {
      T result = op.run(rsh);
      abort = false;
      return result;
    }
    catch (RuntimeServiceException e) { throw e; }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw (E) e; }
    finally {
      // Runs on every path. If close itself throws, that exception replaces the one from the
      // operation.
      close(rsh, abort);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Handles
  ///////////////////////////////////////////////////////////////////////////

  public RuntimeServiceHandle open() throws RuntimeServiceException
  { return rtStore().open(); }

  /**
   * The same as open() except that the handle carries the given locale.
   */
  public RuntimeServiceHandle open(Locale locale) throws RuntimeServiceException
  { return rtStore().open(locale); }

  public void close(RuntimeServiceHandle handle) throws RuntimeServiceException
  { rtStore().close(handle); }

  public void close(RuntimeServiceHandle handle, boolean abort) throws RuntimeServiceException
  { rtStore().close(handle, abort); }

  /**
   * The environment counts as standalone when the container reports no cluster name. The handle is
   * not read.
   */
  public boolean isStandaloneEnv(RuntimeServiceHandle handle) throws RuntimeServiceException
  { return rtHelper().getContainerInfo().getClusterName() == null; }

  public String getSchemaVersion(RuntimeServiceHandle handle) throws RuntimeServiceException
  { return rtStore().getSchemaVersion(handle); }

  ///////////////////////////////////////////////////////////////////////////
  // Submit and child requests
  ///////////////////////////////////////////////////////////////////////////

  private long submit(RuntimeServiceHandle handle, SubmitInfo submitInfo)
    throws MetadataNotFoundException, ValidationException, RuntimeServiceException
  {
    // The handle is checked before any helper is built or store work is done.
    checkHandle(handle, true);
    // A new SubmitHelper per submission, bound to the caller's handle.
    SubmitHelper helper = new SubmitHelper(rtHelper(), handle);
    // The submit details must be resolved before materializeRequest turns them into the stored
    // request.
    helper.resolveSubmitInfo(submitInfo);
    Request request = helper.materializeRequest();
    RequestType type = request.getRequestType();
    // Only these five request types are put on the wait queue here; any other type, such as
    // JOBSET_STEP, is returned without queueing. For example, a SINGLETON submission gets its
    // scheduled time written and a queue element, and its id is then returned.
    if (RequestType.SINGLETON == type || RequestType.JOBSET_SINGLETON == type
        || RequestType.RECUR_PARENT == type || RequestType.JOBSET_RECUR_PARENT == type || RequestType.SUB_REQUEST == type)
      queueRequest(handle, request);
    // Unboxes the Long id of the materialized request.
    return request.getRequestId();
  }

  /**
   * Puts a request on the wait queue, scheduled for its requested start (now when none was given),
   * for the dispatcher to take when its time has come: one that runs once is run then, the parent
   * of a schedule gets its first instance then.
   */
  private void queueRequest(RuntimeServiceHandle handle, Request request) throws RuntimeServiceException
  {
    try {
      // Without a requested start, the current time in the default time zone is used, so the
      // request is due at once.
      Calendar scheduled = (null != request.getRequestedStart()) ? request.getRequestedStart() : Calendar.getInstance();
      UpdateRequest update = new UpdateRequest();
      update.setScheduledTime(scheduled);
      // The scheduled time is written first, and the request is then read again with the
      // DispatchRequest items. That way the queue element is built from the stored request,
      // including the new time.
      updateRequest(handle, request.getRequestId(), update);
      Request queued = getRequest(handle, request.getRequestId(), RequestInfo.DispatchRequest);
      // The element is built from the re-read request, not from the one SubmitHelper returned.
      store().getWaitQueueManager().insert(handle, WaitQueueElement.createNormalElement(queued, false));
    }
    catch (RequestNotFoundException e) {
      // This method does not declare RequestNotFoundException, so it leaves as a
      // RuntimeServiceException with the original as cause.
      throw wrap(e);
    }
  }

  /**
   * A one-time submission: no schedule, no trigger and no end time.
   */
  public long submitRequest(RuntimeServiceHandle handle, String name, MetadataObjectId definition,
                            Calendar start, RequestParameters params)
    throws MetadataNotFoundException, ValidationException, RuntimeServiceException
  { return submit(handle, new SubmitInfo(name, definition, start, params)); }

  /**
   * A submission with a schedule id and no trigger.
   */
  public long submitRequest(RuntimeServiceHandle handle, String name, MetadataObjectId definition,
                            MetadataObjectId schedule, Calendar start, Calendar end, RequestParameters params)
    throws MetadataNotFoundException, ValidationException, RuntimeServiceException
  { return submit(handle, new SubmitInfo(name, definition, schedule, null, start, end, params)); }

  public long submitRequest(RuntimeServiceHandle handle, String name, MetadataObjectId definition,
                            MetadataObjectId schedule, MetadataObjectId trigger, Calendar start,
                            Calendar end, RequestParameters params)
    throws MetadataNotFoundException, ValidationException, RuntimeServiceException
  { return submit(handle, new SubmitInfo(name, definition, schedule, trigger, start, end, params)); }

  /**
   * An ad hoc submission with no job definition; the execution type given here takes its place.
   */
  public long submitRequest(RuntimeServiceHandle handle, String name, JobType.ExecutionType execType,
                            Schedule schedule, Trigger trigger, Calendar start, Calendar end,
                            RequestParameters params)
    throws ValidationException, RuntimeServiceException
  {
    SubmitInfo info = new SubmitInfo(name, (MetadataObjectId) null, schedule, trigger, start, end, params);
    // Recorded on the SubmitInfo so that resolution uses this execution type instead of one read
    // from a definition.
    info.setAdhocExecType(execType);
    try {
      return submit(handle, info);
    }
    catch (MetadataNotFoundException e) {
      // This overload does not declare MetadataNotFoundException, so it is rethrown wrapped.
      throw new RuntimeServiceException(e.getMessage(), e);
    }
  }

  public long submitRequest(RuntimeServiceHandle handle, String name, MetadataObjectId definition,
                            Schedule schedule, Trigger trigger, Calendar start, Calendar end,
                            RequestParameters params)
    throws MetadataNotFoundException, ValidationException, RuntimeServiceException
  { return submit(handle, new SubmitInfo(name, definition, schedule, trigger, start, end, params)); }

  /**
   * A sub-request submitted from a running request. The parent's id and request handle come from
   * its execution context.
   */
  public long submitRequest(RuntimeServiceHandle handle, RequestExecutionContext context, String name,
                            MetadataObjectId definition, RequestParameters params)
    throws MetadataNotFoundException, ValidationException, RuntimeServiceException
  {
    SubmitInfo info = new SubmitInfo(name, definition, null, params);
    info.setParentRequestId(context.getRequestId());
    info.setIsSubRequest(true);
    info.setParentRequestHandle(context.getRequestHandle());
    return submit(handle, info);
  }

  /**
   * Validates and materializes a request that a submit command created (adapter CommandExecutor):
   * the arguments are, in its order, the adhoc schedule or the schedule id, the established
   * request id, whether it is a sub-request and the parent's request handle.
   */
  public long validateSubmittedRequest(RuntimeServiceHandle handle, String name, MetadataObjectId jobDefId,
                                       Schedule adhocSchedule, MetadataObjectId scheduleId,
                                       Calendar scheduledTime, Calendar endTime, RequestParameters params,
                                       long parentRequestId, long requestId, String applicationId,
                                       UserInfo caller, boolean isSubRequest, String parentRequestHandle)
    throws MetadataNotFoundException, ValidationException, RequestNotFoundException,
           RuntimeServiceException, SchedulerUserAssertionException, IllegalStateException
  {
    // The trigger is always null here. The schedule can arrive as an ad hoc object, as an id, or
    // as both.
    SubmitInfo info = new SubmitInfo(name, jobDefId, scheduleId, null, scheduledTime, endTime, params);
    info.setAdhocSchedule(adhocSchedule);
    // The request id that the submit command established is passed to SubmitHelper through the
    // SubmitInfo.
    info.setRequestId(requestId);
    // The parent fields are set only for sub-requests; otherwise parentRequestId and
    // parentRequestHandle are not read. For example, isSubRequest false with parentRequestId 5
    // gives a request without a parent.
    if (isSubRequest) {
      info.setParentRequestId(parentRequestId);
      info.setIsSubRequest(true);
      info.setParentRequestHandle(parentRequestHandle);
    }
    // With no caller, the submitter fields of the SubmitInfo stay unset.
    if (caller != null) {
      info.setSubmitter(caller.getUserName());
      info.setSubmitterIdd(caller.getUserIdd());
    }
    return submit(handle, info);
  }

  public long createScheduleChildRequest(RuntimeServiceHandle handle, long parentRequestId,
                                         State initialState, Calendar nextActivationTime)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // A new CreateChildHelper for each call, bound to the caller's handle.
    return new CreateChildHelper(rtHelper(), handle)
      .createScheduleChildRequest(parentRequestId, initialState, nextActivationTime);
  }

  public long createStepRequest(RuntimeServiceHandle handle, long parentRequestId, long rootRequestId,
                                MetadataObjectId jobDefnId, String stepName, String stepLabel,
                                State initialState, ParameterList parameters, MetadataObjectId jobSetId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // A step runs a nested job set or a job definition of some job type; the helper takes the
    // execution type string and the job type of the step.
    boolean isJobSet = RtUtil.isJobSetMetaId(jobDefnId);
    // Stays null for a nested job set and is passed on as null.
    MetadataObjectId jobTypeId = null;
    String execType;
    try {
      if (isJobSet) {
        // A job set has no job type, so the execution type is derived from the job-set flag alone.
        execType = RtUtil.getExecutionTypeStr(null, true);
      }
      else {
        // Two metadata reads, the definition and then its job type. Both are looked up under the
        // parent's request id, so requestMeta prefers the copies kept with that request's tree.
        jobTypeId = getJobDefinition(handle, jobDefnId, parentRequestId).getJobType();
        execType = RtUtil.getExecutionTypeStr(getJobType(handle, jobTypeId, parentRequestId).getExecutionType(),
                                              false);
      }
    }
    catch (MetadataNotFoundException e) {
      // MetadataNotFoundException is not declared here and leaves wrapped.
      throw wrap(e);
    }
    return new CreateChildHelper(rtHelper(), handle)
      .createStepRequest(parentRequestId, rootRequestId, jobDefnId, stepName, execType,
                         initialState, parameters, jobTypeId);
  }

  public String generateRequestHandle(RuntimeServiceHandle handle) throws RuntimeServiceException
  { return rtStore().generateRequestHandle(handle); }

  ///////////////////////////////////////////////////////////////////////////
  // Request reads
  ///////////////////////////////////////////////////////////////////////////

  public State getRequestState(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { return getRequestState(handle, requestId, DefaultActionSet_GetRequest); }

  /**
   * Reads only the Minimal item set and discards the result; the call is kept for its lock.
   */
  public void lockRequest(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { lockAndGetRequest(handle, requestId, RequestInfo.Minimal); }

  /**
   * Uses DEFAULT_LOCK_WAIT for the lock wait.
   */
  public Request lockAndGetRequest(RuntimeServiceHandle handle, long requestId, RequestInfo reqInfo,
                                   EnumSet<InfoAction> actions)
    throws RequestNotFoundException, RuntimeServiceException
  { return lockAndGetRequest(handle, requestId, reqInfo, actions, DEFAULT_LOCK_WAIT); }

  /**
   * Null in two cases: no parameter info exists for the name, or its value is null.
   */
  public Object getRequestParameter(RuntimeServiceHandle handle, long requestId, String name)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    ParameterInfo info = getRequestParameterInfo(handle, requestId, name, false);
    return info == null ? null : info.getValue();
  }

  /**
   * This method and setRequestParameter below differ only in the last flag passed to the shared
   * six-argument method.
   */
  public void updateRequestParameter(RuntimeServiceHandle handle, long requestId, String name, Object value)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  { setRequestParameter(handle, requestId, name, value, true, false); }

  public void setRequestParameter(RuntimeServiceHandle handle, long requestId, String name, Object value)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  { setRequestParameter(handle, requestId, name, value, true, true); }

  /**
   * The true flag is passed to the store together with the request id.
   */
  public FailedExecutionResult getFailedExecutionResult(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { return rtStore().getFinalFailedExecution(handle, requestId, true); }

  public FailedExecutionResult getLastFailedExecution(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { return rtStore().getLastFailedExecution(handle, requestId, true); }

  public List<FailedExecutionResult> getFailedExecutionHistory(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { return rtStore().getFailedExecutionHistory(handle, requestId, true); }

  public void preserveFailedExecutionAttempt(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { rtStore().preserveFailedExecutionAttempt(handle, requestId); }

  public Enumeration<Long> getRequests(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // A deleted request is rejected before its children are listed. The read uses only the Minimal
    // items.
    errorOnDeleted(getRequest(handle, requestId, RequestInfo.Minimal));
    return Collections.enumeration(getImmediateChildIds(handle, requestId, true));
  }

  /**
   * Shared by every getRequestDetail overload, by getRequestDetails and by
   * queryLongRunningRequests.
   */
  private RequestDetail detail(RuntimeServiceHandle handle, long requestId, boolean localParamsOnly)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // Reads the RequestDetail item set and rejects deleted requests before any parameter or
    // schedule work.
    Request request = getRequest(handle, requestId, RequestInfo.RequestDetail);
    errorOnDeleted(request);
    // The request's own (unscoped) properties, or the whole parameter list it runs with.
    ParameterList params = localParamsOnly
        ? rtStore().getRequestPropertiesFilterWithName(handle, requestId, null)
        : request.getRequestParameterList();
    Schedule schedule = null;
    try {
      // A schedule that cannot be resolved does not fail the detail: MetadataNotFoundException and
      // EssCoreException both leave schedule null. RequestNotFoundException and
      // RuntimeServiceException still propagate.
      schedule = getRequestSchedule(handle, requestId);
    }
    catch (MetadataNotFoundException | EssCoreException e) {
      schedule = null;
    }
    return RequestDetailImpl.createRequestDetail(request, params, schedule);
  }

  public RequestDetail getRequestDetail(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, MetadataNotFoundException, RuntimeServiceException
  { return detail(handle, requestId, false); }

  public RequestDetail getRequestDetail(RuntimeServiceHandle handle, long requestId, boolean localParamsOnly)
    throws RequestNotFoundException, MetadataNotFoundException, RuntimeServiceException
  { return detail(handle, requestId, localParamsOnly); }

  /**
   * detailType is not read; the result is the same as the localParamsOnly overload.
   */
  public RequestDetail getRequestDetail(RuntimeServiceHandle handle, long requestId, boolean localParamsOnly,
                                        EnumSet<RequestDetailType> detailType)
    throws RequestNotFoundException, RuntimeServiceException
  { return detail(handle, requestId, localParamsOnly); }

  public RequestDetail getRequestDetailBasic(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // Reads the BasicDetail item set and adds the request's own properties, without any schedule
    // lookup.
    Request request = getRequest(handle, requestId, RequestInfo.BasicDetail);
    errorOnDeleted(request);
    return RequestDetailImpl.createRequestDetailBasic(request,
             rtStore().getRequestPropertiesFilterWithName(handle, requestId, null));
  }

  public RequestDetail getRequestDetailSparse(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // A sparse detail carries no parameters.
    Request request = getRequest(handle, requestId, RequestInfo.SparseDetail);
    errorOnDeleted(request);
    return RequestDetailImpl.createRequestDetailSparse(request);
  }

  public RequestDetail getRequestDetailSparse(RuntimeServiceHandle handle, long requestId, boolean localParamsOnly)
    throws RequestNotFoundException, RuntimeServiceException
  {
    Request request = getRequest(handle, requestId, RequestInfo.SparseDetail);
    errorOnDeleted(request);
    // For the full list the request is read a second time with the RequestParam item set.
    ParameterList params = localParamsOnly
        ? rtStore().getRequestPropertiesFilterWithName(handle, requestId, null)
        : getRequest(handle, requestId, RequestInfo.RequestParam).getRequestParameterList();
    return RequestDetailImpl.createRequestDetailSparse(request, params);
  }

  public RequestDetail[] getRequestDetails(RuntimeServiceHandle handle, long[] requestIds)
    throws RequestNotFoundException, RuntimeServiceException
  { return getRequestDetails(handle, requestIds, false); }

  public RequestDetail[] getRequestDetails(RuntimeServiceHandle handle, long[] requestIds, boolean localParamsOnly)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // The result keeps the order of requestIds. Any missing id throws and no array is returned,
    // unlike getRequestDetailstoExport, which skips missing ones.
    RequestDetail[] details = new RequestDetail[requestIds.length];
    for (int i = 0; i < requestIds.length; i++)
      details[i] = detail(handle, requestIds[i], localParamsOnly);
    return details;
  }

  public RequestDetail[] getRequestDetailstoExport(RuntimeServiceHandle handle, Filter filter,
                                                   RuntimeService.QueryField order, boolean ascending,
                                                   int fetchLimit, boolean includeParameters)
    throws ValidationException, RuntimeServiceException
  {
    List<RequestDetail> details = new ArrayList<>();
    Enumeration<Long> ids = queryRequests(handle, filter, order, ascending);
    // A fetchLimit of zero or below means no limit. For example, with a limit of 3 the loop stops
    // after the third detail is added, however many ids remain.
    while (ids.hasMoreElements() && (fetchLimit <= 0 || details.size() < fetchLimit)) {
      long id = ids.nextElement();
      Request request;
      try {
        request = getRequest(handle, id, RequestInfo.ExportDetails);
      }
      catch (RequestNotFoundException e) {
        // Skipped ids do not count toward fetchLimit.
        continue;   // gone since the query
      }
      // Without includeParameters the detail is created with null parameters.
      ParameterList params = includeParameters
          ? rtStore().getRequestPropertiesFilterWithName(handle, id, null) : null;
      details.add(RequestDetailImpl.createRequestDetailExport(request, params));
    }
    return details.toArray(new RequestDetail[details.size()]);
  }

  public Map<String, RequestParameters> getJobStepRequestParameters(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { return rtStore().getJobStepParameters(handle, requestId); }

  public Schedule getRequestSchedule(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, MetadataNotFoundException, RuntimeServiceException, EssCoreException
  {
    // Read first so a missing request raises RequestNotFoundException before any schedule lookup.
    // Its schedule id is used only when no ad hoc schedule exists.
    Request request = getRequest(handle, requestId, RequestInfo.DispatchRequest);
    // An ad hoc schedule stored with the request takes precedence over a schedule id.
    Document adhoc = rtStore().getAdhocSchedule(handle, requestId);
    if (adhoc != null) {
      // kept as SubmitHelper wrote it; its exclusions resolved as the metadata service does
      Schedule schedule;
      try {
        // Any failure to rebuild the Schedule from the document becomes a RuntimeServiceException.
        schedule = MetadataXmlizerFactory.deXmlize(BaseMetadataType.SCHEDULE, null, adhoc);
      }
      catch (Exception e) {
        throw wrap(e);
      }
      List<ExclusionsDefinition> exclusions = new ArrayList<>();
      // Each exclusion id is resolved through getExclusionsDefinition, so the copy kept with the
      // request tree is preferred. One missing definition fails the whole call with
      // MetadataNotFoundException.
      for (MetadataObjectId id : schedule.getExclusions())
        exclusions.add(getExclusionsDefinition(handle, id, requestId));
      schedule.setExclusionsDefinition(exclusions);
      return schedule;
    }
    MetadataObjectId scheduleId = request.getScheduleMetaId();
    // No ad hoc schedule and no schedule id gives null.
    return scheduleId == null ? null : getScheduleDefinition(handle, scheduleId, requestId);
  }

  /**
   * A new helper for each call.
   */
  public ExternalJobStatus getExternalJobStatus(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { return new ExternalJobStatusHelper(rtHelper()).getExternalJobStatus(handle, requestId); }

  public Diagnosis getRequestDiagnosis(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { return new RequestDiagnosisHelper(rtHelper()).getRequestDiagnosis(handle, requestId); }

  public SQLJobDetail getSQLJobDetail(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { return store().getSqlJobManager().getSQLJobDetail(handle, requestId); }

  public List<Long> getBlockedRequests(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // Scans every BLOCKED request that is not deleted and reads each one, so the cost grows with
    // the number of blocked requests, not with the answer.
    SimpleRequestFilter filter = new SimpleRequestFilter();
    filter.filterOnState(State.BLOCKED, true);
    filter.filterOnDeleted(false, true);
    List<Long> ids = new ArrayList<>();
    for (long id : getRequestIdsUsingFilter(handle, filter)) {
      Object blocker = getRequest(handle, id, RequestInfo.Basic).getItemValue(Request.RequestItem.BLOCKED_INCOMPAT_REQUESTID);
      // Compared through Number.longValue so the stored numeric type does not matter. For example,
      // if request 42 holds blocker 17, then getBlockedRequests(17) contains 42.
      if (blocker != null && ((Number) blocker).longValue() == requestId)
        ids.add(id);
    }
    return ids;
  }

  public List<Long> getBlockingRequests(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // Returns at most one id: the single blocker recorded on the request. The request is not
    // checked for deletion.
    Request request = getRequest(handle, requestId, RequestInfo.Basic);
    List<Long> ids = new ArrayList<>();
    Object blocker = request.getItemValue(Request.RequestItem.BLOCKED_INCOMPAT_REQUESTID);
    // Zero or negative values count as no blocker. For example, a stored 0 gives an empty list and
    // 17 gives [17].
    if (blocker != null && ((Number) blocker).longValue() > 0)
      ids.add(((Number) blocker).longValue());
    return ids;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Queries
  ///////////////////////////////////////////////////////////////////////////

  public Enumeration<Long> queryRequests(RuntimeServiceHandle handle, Filter filter,
                                         RuntimeService.QueryField order, boolean ascending)
    throws RuntimeServiceException, ValidationException
  { return queryRequestsUsingFilter(handle, filter, order, ascending, false).getRequestIdEnumeration(); }

  /**
   * Passes straight to the runtime store.
   */
  public QueryRequestsResult queryRequestsUsingFilter(RuntimeServiceHandle handle, Filter filter,
                                                      RuntimeService.QueryField order, boolean ascending,
                                                      boolean includeDeleted)
    throws RuntimeServiceException, ValidationException
  { return rtStore().queryRequestsUsingFilter(handle, filter, order, ascending, includeDeleted); }

  public QueryRequestsResult queryRequestsUsingFilter(RuntimeServiceHandle handle, Filter filter,
                                                      RuntimeService.QueryField order, boolean ascending,
                                                      boolean includeDeleted, boolean includeProcessGroup)
    throws RuntimeServiceException, ValidationException
  {
    // Like the five-argument overload, plus includeProcessGroup passed through.
    return rtStore().queryRequestsUsingFilter(handle, filter, order, ascending, includeDeleted,
                                              includeProcessGroup);
  }

  public RequestSummary[] queryApplicationRequests(RuntimeServiceHandle h, State[] states, String processor)
    throws RuntimeServiceException
  { return rtStore().queryApplicationRequests(h, states, processor); }

  public RequestSummary[] queryJobCompletedRequests(RuntimeServiceHandle h, String application, String processor,
                                                    Calendar start, Calendar end, long elapsed,
                                                    int maxCount)
    throws RuntimeServiceException
  { return rtStore().queryJobCompletedRequests(h, application, processor, start, end, elapsed, maxCount); }

  public TabularData queryCompletedRequestsDetail(RuntimeServiceHandle h, String application, String processor,
                                                  int deltaStart, int deltaEnd, long elapsed, int maxCount,
                                                  Map<String, String> filterParamNameValues, List<String> returnParamNames)
    throws RuntimeServiceException
  {
    return rtStore().queryCompletedRequestsDetail(h, application, processor, deltaStart, deltaEnd, elapsed,
                                                  maxCount, filterParamNameValues, returnParamNames);
  }

  public TabularData queryLongRunningRequestsDetail(RuntimeServiceHandle h, String application, String processor,
                                                    int maxCount, Map<String, String> filterParamNameValues,
                                                    List<String> returnParamNames)
    throws RuntimeServiceException
  { return rtStore().queryLongRunningRequestsDetail(h, application, processor, maxCount, filterParamNameValues, returnParamNames); }

  public TabularData queryReadyRequestsDetail(RuntimeServiceHandle h, String application,
                                              Map<String, String> filterParamNameValues, List<String> returnParamNames)
    throws RuntimeServiceException
  { return rtStore().queryReadyRequestsDetail(h, application, filterParamNameValues, returnParamNames); }

  public RequestSummary[] queryWorkAssignmentRequests(RuntimeServiceHandle h, String application,
                                                      String processor, Calendar start,
                                                      int maxCount)
    throws RuntimeServiceException
  {
    return rtStore().queryWorkAssignmentRequests(h, application, processor, start,
                                                 maxCount);
  }

  public RequestSummary[] queryRunningRequestsByProcessor(RuntimeServiceHandle h, String application)
    throws RuntimeServiceException
  { return rtStore().queryRunningRequestsByProcessor(h, application); }

  public RequestSummary[] querySnapshotMonthlyRequests(RuntimeServiceHandle h, int month, int year)
    throws RuntimeServiceException
  { return rtStore().querySnapshotMonthlyRequests(h, month, year); }

  public RequestSummary[] querySnapshotWeeklyRequests(RuntimeServiceHandle h, int month, int year,
                                                      int week)
    throws RuntimeServiceException
  { return rtStore().querySnapshotWeeklyRequests(h, month, year, week); }

  public RequestSummary[] querySnapshotDailyRequests(RuntimeServiceHandle h, int month, int year,
                                                     int day)
    throws RuntimeServiceException
  { return rtStore().querySnapshotDailyRequests(h, month, year, day); }

  public RequestDetail[] queryLongRunningRequests(RuntimeServiceHandle h, String processor, int maxCount)
    throws RuntimeServiceException
  {
    // Ids come from the store, and each detail is read afterwards through detail().
    Long[] ids = rtStore().queryLongRunningRequests(h, processor, maxCount);
    List<RequestDetail> details = new ArrayList<>(ids.length);
    for (Long id : ids) {
      try {
        // The full parameter list is used (localParamsOnly false).
        details.add(detail(h, id, false));
      }
      catch (RequestNotFoundException e) {
        // deleted since the query: left out
      }
    }
    // Ids whose requests disappeared are left out, so the array can be shorter than the id list.
    return details.toArray(new RequestDetail[details.size()]);
  }

  public RequestSummary[] queryUserRequests(RuntimeServiceHandle h, String application, State[] states,
                                            String processor)
    throws RuntimeServiceException
  { return rtStore().queryUserRequests(h, application, states, processor); }

  public RequestSummary[] queryUserCompletedRequests(RuntimeServiceHandle h, String logicalAppName, String processor,
                                                     Calendar start, Calendar end, long minTotalElapsed,
                                                     int maxCount)
    throws RuntimeServiceException
  {
    return rtStore().queryUserCompletedRequests(h, logicalAppName, processor, start, end, minTotalElapsed,
                                                maxCount);
  }

  public List<StateTiming> getStateTimingByJobDefinition(RuntimeServiceHandle h, Set<State> states,
                                                         List<String> jobDefnIds, String processor,
                                                         boolean includeJobSet)
    throws RuntimeServiceException
  { return rtStore().getStateTimingByJobDefinition(h, states, jobDefnIds, processor, includeJobSet); }

  public RequestSummary queryRequestSummary(RuntimeServiceHandle h, long requestId) throws RuntimeServiceException
  { return rtStore().queryRequestSummary(h, requestId); }

  public Map<String, Integer> queryRequestCountsForEMAlert(RuntimeServiceHandle h, String processor,
                                                           int deltaStart, int deltaEnd)
    throws ValidationException, RuntimeServiceException
  { return rtStore().queryRequestCountsForEMAlert(h, processor, deltaStart, deltaEnd); }

  public Map<String, Long> queryLongRunningRequestsByJobDefn(RuntimeServiceHandle h, String processor,
                                                             List<String> jobDefIds)
    throws RuntimeServiceException
  { return rtStore().queryLongRunningRequestsByJobDefn(h, processor, jobDefIds); }

  public TabularData queryJobMonitoringRequestsForEMAlert(RuntimeServiceHandle h, String application,
                                                          String processor, int maxCount,
                                                          String state, boolean calcElapsedUsingLastUpdate,
                                                          Map<String, String> filterParamNameValues, List<String> returnParamNames)
    throws RuntimeServiceException
  {
    return rtStore().queryJobMonitoringRequestsForEMAlert(h, application, processor, maxCount,
                                                          state, calcElapsedUsingLastUpdate, filterParamNameValues, returnParamNames);
  }

  public Integer getReadyRequestsCount(RuntimeServiceHandle h) throws RuntimeServiceException
  { return rtStore().getReadyRequestsCount(h); }

  /**
   * Opens and closes an internal handle around the handle-taking overload.
   */
  public Integer getReadyRequestsCount() throws RuntimeServiceException
  { return this.<Integer, RuntimeServiceException>withHandle(h -> getReadyRequestsCount(h)); }

  /**
   * The request's current state is read first and passed to the store along with the id.
   */
  public Integer getRequestRank(RuntimeServiceHandle h, Long requestId)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  { return rtStore().getRequestRank(h, requestId, getRequestState(h, requestId)); }

  public Integer getRequestRank(Long requestId)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  { return this.<Integer, ValidationException>withHandle(h -> getRequestRank(h, requestId)); }

  /**
   * True only when the request is in WAIT or READY. A RuntimeServiceException from opening the
   * handle or reading the state gives false instead of an exception.
   */
  public boolean isRequestPriorityChangeable(Long requestId)
  {
    try {
      return this.<Boolean, RuntimeServiceException>withHandle(
               h -> EnumSet.of(State.WAIT, State.READY).contains(getRequestState(h, requestId)));
    }
    catch (RuntimeServiceException e) {
      return false;
    }
  }

  public void changeRequestPriority(RuntimeServiceHandle h, long requestId, int newPriority)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    // The priority value is checked before the lock is taken.
    RtUtil.checkPriorityValue(newPriority, essMessages());
    Request request = lockAndGetRequest(h, requestId);
    errorOnDeleted(request);
    UpdateRequest update = new UpdateRequest();
    // Only the PRIORITY item is written; the state is not checked.
    update.setValue(Request.RequestItem.PRIORITY, newPriority);
    updateRequest(h, requestId, update);
  }

  public void changeRequestPriority(Long requestId, Integer newPriority)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    // Returns null because HandleOp must produce a value.
    this.<Object, ValidationException>withHandle(h -> {
      changeRequestPriority(h, requestId, newPriority);
      return null;
    });
  }

  ///////////////////////////////////////////////////////////////////////////
  // State changes
  ///////////////////////////////////////////////////////////////////////////

  public void holdRequest(RuntimeServiceHandle h, long requestId)
    throws RequestNotFoundException, IllegalStateException, NotAllowedException, RuntimeServiceException
  {
    Request request = lockAndGetRequest(h, requestId);
    errorOnDeleted(request);
    // RtUtil.isRequestHoldable decides; a refusal reports the current state.
    if (!RtUtil.isRequestHoldable(request))
      throw new IllegalStateException(essMessages().exmRtsHoldRequestIncorrectState(requestId, request.getState()));
    UpdateRequest update = new UpdateRequest();
    // The current state is passed together with HOLD in setState.
    update.setState(State.HOLD, request.getState());
    updateRequest(h, requestId, update);
  }

  public void releaseRequest(RuntimeServiceHandle h, long requestId)
    throws RequestNotFoundException, IllegalStateException, NotAllowedException, RuntimeServiceException
  {
    Request request = lockAndGetRequest(h, requestId);
    errorOnDeleted(request);
    // Only a request in HOLD can be released, and it always returns to WAIT, whatever state it
    // held before.
    if (request.getState() != State.HOLD)
      throw new IllegalStateException(essMessages().exmRtsReleaseRequestIncorrectState(requestId, request.getState()));
    UpdateRequest update = new UpdateRequest();
    update.setState(State.WAIT, State.HOLD);
    updateRequest(h, requestId, update);
  }

  /**
   * Cancels a request by its state, as JobSetRuntime cancels a step: idle requests end at once,
   * running ones go to CANCELLING and get a cancel work unit for their processor, paused ones and
   * recurring parents end with their children.
   */
  private void cancel(RuntimeServiceHandle h, long requestId, Cause cause, boolean graceful)
    throws IllegalStateException, RequestNotFoundException, RuntimeServiceException
  {
    // Reads the Basic item set, which supplies state, type and active sub-request count.
    Request request = lockAndGetRequest(h, requestId, RequestInfo.Basic);
    errorOnDeleted(request);
    State state = request.getState();
    RequestType type = request.getRequestType();
    // Recurring parents are handled before the state switch. Any state that is neither terminal
    // nor CANCELLING cancels their children and then the parent.
    if (type == RequestType.RECUR_PARENT || type == RequestType.JOBSET_RECUR_PARENT) {
      if (state.isTerminal() || state == State.CANCELLING)
        throw new IllegalStateException(essMessages().exmRtsCancelRequestIncorrectState(requestId, state));
      cancelRecurParent(h, request, cause, graceful);
      return;
    }
    switch (state) {
      // These idle states end at once through cancelIdleRequest.
      case WAIT: case READY: case BLOCKED: case HOLD: case ERROR_AUTO_RETRY:
        cancelIdleRequest(h, request, cause, graceful);
        break;
      case RUNNING: case COMPLETED:
        // A graceful cancel is used only when it was asked for and RtUtil.supportsGracefulCancel
        // accepts the request; otherwise the cancel is forced.
        cancelRunningRequest(h, request, cause, graceful && RtUtil.supportsGracefulCancel(request));
        break;
      case PAUSED:
        cancelPausedRequest(h, request, cause, graceful);
        break;
      // CANCELLING, terminal states and any state not listed here are refused.
      default:
        throw new IllegalStateException(essMessages().exmRtsCancelRequestIncorrectState(requestId, state));
    }
    // Uses the count read before the cancel, and only when the state was RUNNING. For example, a
    // running parent with 2 active sub-requests is moved to CANCELLING first, and then its
    // children are cancelled.
    Integer activeSubRequests = request.getActiveSubReqCnt();
    if (activeSubRequests != null && activeSubRequests > 0 && state == State.RUNNING)
      cancelSubRequests(h, requestId, cause, graceful);
  }

  /**
   * A forced cancel attributed to an operator.
   */
  public void cancelRequest(RuntimeServiceHandle h, long requestId)
    throws IllegalStateException, RequestNotFoundException, RuntimeServiceException
  { cancel(h, requestId, Cause.OPERATOR_CANCEL, false); }

  /**
   * A graceful cancel attributed to an operator; cancel() falls back to forced for running
   * requests that do not support graceful cancel.
   */
  public void cancelRequestGraceful(RuntimeServiceHandle h, long requestId)
    throws IllegalStateException, RequestNotFoundException, RuntimeServiceException
  { cancel(h, requestId, Cause.OPERATOR_CANCEL, true); }

  public void cancelRequest(RuntimeServiceHandle h, long requestId, Cause cause, boolean graceful)
    throws IllegalStateException, RequestNotFoundException, RuntimeServiceException
  { cancel(h, requestId, cause, graceful); }

  public void cancelRequests(Filter filter, RuntimeService.QueryField order, boolean includeDeleted)
    throws RuntimeServiceException, ValidationException
  {
    // Runs on one internal handle. The first exception stops the loop and closes the handle with
    // abort.
    this.<Object, ValidationException>withHandle(h -> {
      // The fourth argument sorts the ids ascending.
      Enumeration<Long> ids = queryRequestsUsingFilter(h, filter, order, true, includeDeleted)
                                .getRequestIdEnumeration();
      while (ids.hasMoreElements()) {
        long id = ids.nextElement();
        // The state is read again for each id, because cancelling an earlier request in the loop
        // can already have cancelled this one as its child.
        State state = getRequestState(h, id);
        if (!state.isTerminal() && state != State.CANCELLING)
          cancelRequest(h, id);
      }
      return null;
    });
  }

  /** Posts a cancel work unit that the processor running the request picks up. */
  public void cancelRequestExecutable(RuntimeServiceHandle h, Request request, boolean recurringCancel)
    throws RuntimeServiceException
  {
    try {
      // The cancel event is built from the request exactly as passed; recurringCancel is not read.
      store().getWorkUnitManager().publishCancelEvent(h, new CancelEvent(request));
    }
    catch (EssCoreException e) {
      throw wrap(e);
    }
  }

  public void cancelSubRequests(RuntimeServiceHandle h, long rootRequestId, Cause cause, boolean graceful)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // Lists only immediate children. Deeper levels are reached when cancel() on a running child or
    // a recurring parent calls this method again.
    for (long childId : getImmediateChildIds(h, rootRequestId, false)) {
      // Each child is locked and read, and children that are already terminal or CANCELLING are
      // skipped, so they never reach cancel() and its IllegalStateException.
      Request child = lockAndGetRequest(h, childId, RequestInfo.Basic);
      State state = child.getState();
      if (state.isTerminal() || state == State.CANCELLING)
        continue;
      try {
        // Any exception other than IllegalStateException stops the loop, leaving the remaining
        // children untouched.
        cancel(h, childId, cause, graceful);
      }
      catch (IllegalStateException e) {
        // a child in a state that cannot be cancelled ends by itself
      }
    }
  }

  public void cancelRecurParent(RuntimeServiceHandle h, Request request, Cause cause, boolean graceful)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // The children are cancelled before the parent itself is marked cancelled.
    cancelSubRequests(h, request.getRequestId(), cause, graceful);
    UpdateRequest update = new UpdateRequest();
    RtUtil.setCancelledInfo(update, request.getState(), cause);
    updateRequest(h, request.getRequestId(), update);
  }

  public void cancelPausedRequest(RuntimeServiceHandle h, Request request, Cause cause, boolean graceful)
    throws RuntimeServiceException
  {
    try {
      // The same order as for recurring parents: children first, then the paused request.
      cancelSubRequests(h, request.getRequestId(), cause, graceful);
      UpdateRequest update = new UpdateRequest();
      RtUtil.setCancelledInfo(update, request.getState(), cause);
      updateRequest(h, request.getRequestId(), update);
    }
    catch (RequestNotFoundException e) {
      // RequestNotFoundException is not declared here and leaves wrapped.
      throw wrap(e);
    }
  }

  public boolean cancelRunningRequest(RuntimeServiceHandle h, Request request, Cause cause, boolean graceful)
    throws RequestNotFoundException, RuntimeServiceException
  {
    State state = request.getState();
    // Any other state returns false with no change.
    if (state != State.RUNNING && state != State.COMPLETED && state != State.CANCELLING)
      return false;
    // A request already in CANCELLING keeps its stored state, but its cancel work unit is posted
    // again.
    if (state != State.CANCELLING) {
      UpdateRequest update = new UpdateRequest();
      RtUtil.setCancellingInfo(update, state, cause, graceful);
      updateRequest(h, request.getRequestId(), update);
    }
    // The work unit is posted after the state update is written.
    cancelRequestExecutable(h, request, false);
    return true;
  }

  public boolean cancelIdleRequest(RuntimeServiceHandle h, Request request, Cause cause, boolean graceful)
    throws RequestNotFoundException, RuntimeServiceException
  {
    State state = request.getState();
    // Terminal, RUNNING and CANCELLING requests are left alone and false is returned.
    if (state.isTerminal() || state == State.RUNNING || state == State.CANCELLING)
      return false;
    UpdateRequest update = new UpdateRequest();
    RtUtil.setCancelledInfo(update, state, cause);
    updateRequest(h, request.getRequestId(), update);
    // The request is removed from the wait queue after it is marked cancelled.
    store().getWaitQueueManager().delete(h, request.getRequestId());
    return true;
  }

  /**
   * The whole tree under the request is deleted, starting from it as root.
   */
  public void deleteRequest(RuntimeServiceHandle h, long requestId)
    throws RequestNotFoundException, IllegalStateException, NotAllowedException, RuntimeServiceException
  { deleteRequestTree(h, requestId, true); }

  /**
   * Purges the tree the same way deleteRequest deletes it.
   */
  public void purgeRequest(RuntimeServiceHandle h, long requestId)
    throws RequestNotFoundException, IllegalStateException, NotAllowedException, RuntimeServiceException
  { purgeRequestTree(h, requestId, true); }

  public void setRequestStateInvalid(RuntimeServiceHandle h, long requestId, String note, Cause cause,
                                     ErrorWarningInfo info)
    throws RequestNotFoundException, RuntimeServiceException, IllegalStateException
  {
    // No errorOnDeleted check here. The note and info arguments are not written; only the state
    // and, when given, the cause are.
    Request request = lockAndGetRequest(h, requestId);
    UpdateRequest update = new UpdateRequest();
    update.setState(State.VALIDATION_FAILED, request.getState());
    if (cause != null)
      update.setCause(cause);
    updateRequest(h, requestId, update);
  }

  public boolean checkInCancelling(RuntimeServiceHandle h, RequestExecutionContext reqCtx)
    throws RequestNotFoundException, RuntimeServiceException
  { return getRequestState(h, reqCtx.getRequestId()) == State.CANCELLING; }

  ///////////////////////////////////////////////////////////////////////////
  // Schedule changes
  ///////////////////////////////////////////////////////////////////////////

  public void replaceSchedule(RuntimeServiceHandle h, long requestId, Schedule schedule)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    Request request = lockAndGetRequest(h, requestId);
    errorOnDeleted(request);
    // An ad hoc schedule replaces the current one; the schedule id passed is null.
    rtStore().setScheduleInfo(h, requestId, null, schedule, null);
  }

  public void replaceSchedule(RuntimeServiceHandle h, long requestId, MetadataObjectId scheduleId)
    throws RequestNotFoundException, MetadataNotFoundException, ValidationException, RuntimeServiceException
  {
    Request request = lockAndGetRequest(h, requestId);
    errorOnDeleted(request);
    // A schedule id replaces the current schedule; the ad hoc schedule passed is null.
    rtStore().setScheduleInfo(h, requestId, scheduleId, null, null);
  }

  public void replaceSchedule(RuntimeServiceHandle h, long requestId, MetadataObjectId scheduleId,
                              Schedule schedule, Calendar start, Calendar end)
    throws RequestNotFoundException, MetadataNotFoundException, ValidationException, RuntimeServiceException
  {
    Request request = lockAndGetRequest(h, requestId);
    errorOnDeleted(request);
    rtStore().setScheduleInfo(h, requestId, scheduleId, schedule, null);
    // The schedule is stored first, and then the start and end are updated, which locks and reads
    // the request again.
    updateRequestStartEnd(h, requestId, start, end);
  }

  public void updateRequestStartEnd(RuntimeServiceHandle h, long requestId, Calendar start, Calendar end)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    // Reads the DispatchRequest items so that the state and expiration time are at hand.
    Request request = lockAndGetRequest(h, requestId, RequestInfo.DispatchRequest);
    UpdateRequest update = new UpdateRequest();
    // A null start or end leaves that item unchanged.
    if (start != null)
      update.setRequestedStart(start);
    if (end != null)
      update.setValue(Request.RequestItem.CAL_REQUESTED_END, end);
    // a waiting request is taken off the wait queue at its new start
    if (start != null && State.WAIT == request.getState()) {
      // Only a WAIT request gets a new scheduled time and a moved wait-queue entry. For example, a
      // READY request with a new start gets only its requested start written.
      update.setScheduledTime(start);
      store().getWaitQueueManager().changeRequestExecutionTime(h, requestId, start, request.getExpirationTime());
    }
    // The wait-queue change is made before the request update is written, on the same handle.
    updateRequest(h, requestId, update);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Metadata of a request
  ///////////////////////////////////////////////////////////////////////////

  /** The copy kept with the request tree, else the one in the metadata repository. */
  private <T extends BaseMetadata<T>> T requestMeta(RuntimeServiceHandle h, BaseMetadataType<T> type,
                                                    MetadataObjectId id, long requestId)
    throws MetadataNotFoundException, RuntimeServiceException
  {
    // A request id of zero or below skips the runtime copy and reads the repository directly.
    if (requestId > 0) {
      long absParent;
      try {
        // Copies are stored per request tree, keyed by the absolute parent id.
        absParent = getRequest(h, requestId, RequestInfo.Minimal).getAbsoluteParentId();
      }
      catch (RequestNotFoundException e) {
        throw wrap(e);
      }
      // Existence is checked first. If the copy vanishes between the check and the read, the
      // NotFoundException below falls through to the repository.
      if (rtStore().existsRuntimeMetadata(h, absParent, id)) {
        try {
          return RequestMetadataHelper.getMetaObjFromDoc(type, rtStore().getRuntimeMetadata(h, absParent, id));
        }
        catch (NotFoundException e) {
          // removed meanwhile: read it from the repository
        }
      }
    }
    try {
      // A metadata handle is opened for each lookup and closed in the finally block, even when the
      // read fails.
      MetadataServiceHandle mh = mdsCore().open();
      try {
        return mdsCore().getMetadata(mh, type, id, false);
      }
      finally {
        mdsCore().close(mh);
      }
    }
    catch (MetadataNotFoundException e) {
      // Rethrown as is; any other MetadataServiceException becomes a RuntimeServiceException.
      throw e;
    }
    catch (MetadataServiceException e) {
      throw new RuntimeServiceException(e.getMessage(), e);
    }
  }

  public JobDefinition getJobDefinition(RuntimeServiceHandle h, MetadataObjectId id, long requestId)
    throws MetadataNotFoundException, RuntimeServiceException
  { return requestMeta(h, BaseMetadataType.JOB_DEFINITION, id, requestId); }

  public JobType getJobType(RuntimeServiceHandle h, MetadataObjectId jobDefnId, long requestId)
    throws MetadataNotFoundException, RuntimeServiceException
  {
    MetadataObjectId jobTypeId = jobDefnId;
    // Accepts either a job type id or a job definition id. A definition id is first resolved to
    // the job type it names, so both reads prefer the tree's copies.
    if (jobDefnId.getType() == MetadataObjectId.MetadataObjectType.JOB_DEFINITION)
      jobTypeId = getJobDefinition(h, jobDefnId, requestId).getJobType();
    return requestMeta(h, BaseMetadataType.JOB_TYPE, jobTypeId, requestId);
  }

  public JobSet getJobSet(RuntimeServiceHandle h, MetadataObjectId id, long requestId)
    throws MetadataNotFoundException, RuntimeServiceException
  { return requestMeta(h, BaseMetadataType.JOB_SET, id, requestId); }

  public Schedule getScheduleDefinition(RuntimeServiceHandle h, MetadataObjectId id, long requestId)
    throws MetadataNotFoundException, RuntimeServiceException
  { return requestMeta(h, BaseMetadataType.SCHEDULE, id, requestId); }

  public ExclusionsDefinition getExclusionsDefinition(RuntimeServiceHandle h, MetadataObjectId id, long requestId)
    throws MetadataNotFoundException, RuntimeServiceException
  { return requestMeta(h, BaseMetadataType.EXCLUSIONS_DEFINITION, id, requestId); }

  public Incompatibility getIncompatibility(RuntimeServiceHandle h, MetadataObjectId id, long requestId)
    throws MetadataNotFoundException, RuntimeServiceException
  { return requestMeta(h, BaseMetadataType.INCOMPATIBILITY, id, requestId); }

  /**
   * Reads only the repository: the handle h and requestId are not used, so copies kept with a
   * request tree are not consulted.
   */
  public List<Incompatibility> getJobIncompatibilities(RuntimeServiceHandle h, MetadataObjectId definitionId,
                                                       long requestId)
    throws MetadataNotFoundException, RuntimeServiceException
  {
    try {
      MetadataServiceHandle mh = mdsCore().open();
      try {
        // the incompatibilities that name the definition among their entities
        List<Incompatibility> found = new ArrayList<>();
        // Every incompatibility is loaded and its entities searched, so the cost grows with the
        // total number of incompatibilities.
        for (MetadataObjectId id : Collections.list(mdsCore().queryIncompatibilities(mh, null, null, true))) {
          Incompatibility incompatibility = mdsCore().getIncompatibility(mh, id, false);
          for (oracle.as.scheduler.IncompatibleEntity entity : incompatibility.getAllEntities())
            if (definitionId.equals(entity.getEntity())) {
              found.add(incompatibility);
              // Stops at the first matching entity, so each incompatibility appears in the result
              // at most once.
              break;
            }
        }
        return found;
      }
      finally {
        mdsCore().close(mh);
      }
    }
    catch (MetadataServiceException e) {
      throw new RuntimeServiceException(e.getMessage(), e);
    }
  }

  public void refreshRuntimeIncompatibilities(RuntimeServiceHandle h, Request request, boolean isUndoneDelete)
    throws RuntimeServiceException
  {
    // A new RequestMetadata is built from the request's application and enterprise id.
    // isUndoneDelete is not read.
    RequestMetadata meta = new RequestMetadata(rtHelper(), request.getApplication(), request.getEnterpriseId());
    try {
      meta.refreshIncompatibilityMetadata(h, request.getRequestId());
    }
    catch (MetadataServiceException e) {
      throw wrap(e);
    }
  }

  public void autoRefreshJobMetadata(RuntimeServiceHandle h, Request request, long requestId)
    throws RuntimeServiceException, ValidationException
  {
    RequestMetadata meta = new RequestMetadata(rtHelper(), request.getApplication(), request.getEnterpriseId());
    // The refresh uses the requestId argument, not the request's own id.
    meta.updateMetadata(h, requestId);
  }

  public void autoRefreshJobMetaExtra(RuntimeServiceHandle h, long requestId, Collection<String> params)
    throws RequestNotFoundException, RuntimeServiceException
  {
    Request request = getRequest(h, requestId, RequestInfo.Basic);
    RequestMetadata meta = new RequestMetadata(rtHelper(), request.getApplication(), request.getEnterpriseId());
    // Unlike autoRefreshJobMetadata, this refreshes the absolute parent, that is the whole tree.
    // The params collection is not read.
    meta.updateMetadata(h, request.getAbsoluteParentId());
  }

  ///////////////////////////////////////////////////////////////////////////
  // Events
  ///////////////////////////////////////////////////////////////////////////

  private void publishRequestEvent(RuntimeServiceHandle h, String name, Request request, Map<String, Object> props)
    throws RuntimeServiceException
  {
    try {
      // The event's base properties come from the request, or from an empty map when there is no
      // request. The extra properties are added afterwards, so they override base entries with the
      // same key.
      Map<String, Object> all = request == null ? new HashMap<>() : EventStoreManager.getEventProperties(request);
      if (props != null)
        all.putAll(props);
      // Events without a request carry request id 0.
      store().getEventStoreManager().publishEvent(h, new InternalEvent(request == null ? 0 : request.getRequestId(), name, all));
    }
    catch (EssCoreException e) {
      throw new RuntimeServiceException(e.getMessage(), e);
    }
  }

  public void publishEvent(RuntimeServiceHandle h, String application, ApplicationEvent event)
    throws ValidationException, RuntimeServiceException
  {
    try {
      // The application argument is not read; the event is published as given.
      store().getEventStoreManager().publishEvent(h, event);
    }
    catch (EssCoreException e) {
      throw new RuntimeServiceException(e.getMessage(), e);
    }
  }

  public void publishMetadataChangedEvent(RuntimeServiceHandle h, Map<String, Object> props)
    throws RuntimeServiceException
  { publishRequestEvent(h, "METADATA_CHANGED", null, props); }

  public void publishMetadataChangedRequestEvent(RuntimeServiceHandle h, Request request, RequestFlag flag,
                                                 Map<String, Object> props)
    throws RuntimeServiceException
  {
    Map<String, Object> all = new HashMap<>();
    if (props != null)
      all.putAll(props);
    // The key is always present; its value is null when no flag is given, which a HashMap allows.
    all.put("RequestFlag", flag == null ? null : flag.name());
    publishRequestEvent(h, "METADATA_CHANGED_REQUEST", request, all);
  }

  public void publishHandleFlaggedRequestEvent(RuntimeServiceHandle h, Request request, Map<String, Object> props)
    throws RuntimeServiceException
  { publishRequestEvent(h, "HANDLE_FLAGGED_REQUEST", request, props); }

  public void publishStartupRefreshEvent(RuntimeServiceHandle h, Map<String, Object> props)
    throws RuntimeServiceException
  { publishRequestEvent(h, "STARTUP_REFRESH", null, props); }

  public void publishStartupRefreshRequestEvent(RuntimeServiceHandle h, Request request, Map<String, Object> props)
    throws RuntimeServiceException
  { publishRequestEvent(h, "STARTUP_REFRESH_REQUEST", request, props); }

  public void publishUseRequestChanges(RuntimeServiceHandle h, Request request, Collection<String> changedParms,
                                       Map<String, Object> props)
    throws RuntimeServiceException
  {
    Map<String, Object> all = new HashMap<>();
    if (props != null)
      all.putAll(props);
    // Parameter names are joined with commas, for example ["a", "b"] gives "a,b". A null
    // collection gives a null value.
    all.put("ChangedParameters", changedParms == null ? null : String.join(",", changedParms));
    publishRequestEvent(h, "USE_REQUEST_CHANGES", request, all);
  }

  public void publishWSAsyncEvent(RuntimeServiceHandle h, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { publishRequestEvent(h, "WSAsync", getRequest(h, requestId, RequestInfo.Minimal), null); }

  public void queueProcessDelayRequest(RuntimeServiceHandle h, long requestId, ExecutionEvent.ExecutionStage stage)
    throws RuntimeServiceException
  {
    Map<String, Object> props = new HashMap<>();
    // String.valueOf turns a null stage into the text "null" rather than throwing.
    props.put("ExecutionStage", String.valueOf(stage));
    try {
      publishRequestEvent(h, "ProcessDelay", getRequest(h, requestId, RequestInfo.Minimal), props);
    }
    catch (RequestNotFoundException e) {
      throw new RuntimeServiceException(e.getMessage(), e);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Asynchronous requests and recovery
  ///////////////////////////////////////////////////////////////////////////

  public void recoverRequest(RuntimeServiceHandle h, long requestId)
    throws RequestNotFoundException, RuntimeServiceException, NotAllowedException
  {
    Request request = lockAndGetRequest(h, requestId, RequestInfo.Basic);
    errorOnDeleted(request);
    // RequestDetailImpl.isRecoverable decides. Nothing is written to the request here; the
    // recovery is requested by event.
    if (!RequestDetailImpl.isRecoverable(request))
      throw new NotAllowedException(essMessages().exmRtsRecoverIncorrectState(request.getState(), requestId));
    publishRequestEvent(h, "RecoverRequest", request, null);
  }

  public void completeAsyncRequest(RuntimeServiceHandle h, long requestId, AsyncStatus status, String details)
    throws RequestNotFoundException, RuntimeServiceException, NotAllowedException
  {
    Request request = lockAndGetRequest(h, requestId, RequestInfo.Basic);
    errorOnDeleted(request);
    // Boolean.TRUE.equals makes a null answer count as not asynchronous.
    if (!Boolean.TRUE.equals(RtUtil.isJobAsynchronous(request)))
      throw new NotAllowedException(essMessages().exmRtsNotAsync(requestId));
    // Only a RUNNING asynchronous request can be completed. The refusal reuses the cancel-state
    // message.
    if (request.getState() != State.RUNNING)
      throw new NotAllowedException(essMessages().exmRtsCancelRequestIncorrectState(requestId, request.getState()));
    Map<String, Object> props = new HashMap<>();
    // The status is sent by its enum name, or as null.
    props.put("AsyncStatus", status == null ? null : status.name());
    props.put("AsyncStatusDetails", details);
    publishRequestEvent(h, "CompleteAsyncRequest", request, props);
  }

  /**
   * Returns the reason a force cancel is not allowed, or null when it is allowed. The result is
   * only text; nothing is changed.
   */
  public String getForceCancelPreventer(RuntimeServiceHandle h, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    Request request = getRequest(h, requestId, RequestInfo.Basic);
    errorOnDeleted(request);
    if (!Boolean.TRUE.equals(RtUtil.isJobAsynchronous(request)))
      return essMessages().exmRtsNotAsync(requestId);
    // For example, an asynchronous request in WAIT gives "state WAIT". Only CANCELLING and RUNNING
    // pass this check.
    if (request.getState() != State.CANCELLING && request.getState() != State.RUNNING)
      return "state " + request.getState();
    return null;
  }

  public boolean isForceCancelAllowed(RuntimeServiceHandle h, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  { return getForceCancelPreventer(h, requestId) == null; }

  public boolean isForceCancelAllowed(long requestId) throws RequestNotFoundException, RuntimeServiceException
  { return this.<Boolean, RequestNotFoundException>withHandle(h -> isForceCancelAllowed(h, requestId)); }

  public void forceCancelAsyncRequest(RuntimeServiceHandle h, long requestId)
    throws RequestNotFoundException, RuntimeServiceException, NotAllowedException
  {
    // Checked before locking. The request is then marked cancelled directly, without posting a
    // cancel work unit.
    String preventer = getForceCancelPreventer(h, requestId);
    if (preventer != null)
      throw new NotAllowedException(preventer);
    Request request = lockAndGetRequest(h, requestId, RequestInfo.Basic);
    UpdateRequest update = new UpdateRequest();
    RtUtil.setCancelledInfo(update, request.getState(), Cause.OPERATOR_CANCEL);
    updateRequest(h, requestId, update);
  }

  public void forceCancelAsyncRequest(long requestId)
    throws RequestNotFoundException, RuntimeServiceException, NotAllowedException
  {
    this.<Object, NotAllowedException>withHandle(h -> {
      forceCancelAsyncRequest(h, requestId);
      return null;
    });
  }

  /**
   * Delegates to the static ServerQuiesceState lookup; no handle is used.
   */
  public ServerQuiesceState getQuiesceState(MetadataObjectId jobDefId)
    throws MetadataServiceException, MetadataNotFoundException, RuntimeServiceException, ValidationException
  { return ServerQuiesceState.getQuiesceState(jobDefId); }

  /**
   * Passes processGroup before isolationGroup, the reverse of this method's parameter order.
   */
  public void cleanExecutionGroup(RuntimeServiceHandle h, String isolationGroup, String processGroup)
    throws NotAllowedException, RuntimeServiceException
  { removeAppRegistrationsForGroup(h, processGroup, isolationGroup); }

  ///////////////////////////////////////////////////////////////////////////
  // Bindings, tenants and throttles
  ///////////////////////////////////////////////////////////////////////////

  public void addBinding(RuntimeServiceHandle h, Binding binding)
    throws MetadataNotFoundException, ValidationException, AlreadyExistsException, RuntimeServiceException
  {
    // The binding is wrapped in an RtBinding with the flag true and three null trailing values.
    store().getWorkAssignmentManager().addConfiguredBinding(h,
      new RtBinding(binding.getProcessGroup(), binding.getServerName(), binding.getWorkAssignmentId(),
                    binding.isExclusive(), true, null, null, null));
  }

  public void addBindings(RuntimeServiceHandle h, List<Binding> bindings)
    throws MetadataNotFoundException, ValidationException, AlreadyExistsException, RuntimeServiceException
  {
    // Bindings are added one at a time, so those before a failing one have already been added
    // through the handle.
    for (Binding binding : bindings)
      addBinding(h, binding);
  }

  public void changeBindingMode(RuntimeServiceHandle h, MetadataObjectId bindingId, boolean isExclusive)
    throws ValidationException, NotFoundException, RuntimeServiceException
  { store().getWorkAssignmentManager().changeBindingMode(h, bindingId, isExclusive); }

  public void notifyBindingsChange(RuntimeServiceHandle h, Binding.BindingScope scope, boolean doRead,
                                   boolean doRefreshSelectors, boolean excludeThisInstance)
    throws RuntimeServiceException
  { store().getWorkAssignmentManager().notifyWAMBindingsChange(h, scope, doRead, doRefreshSelectors, excludeThisInstance); }

  public Binding.BindingScope getScopeIfBound(RuntimeServiceHandle h, MetadataObjectId wdid)
    throws RuntimeServiceException
  { return store().getWorkAssignmentManager().getScopeIfBound(h, wdid); }

  public void removeBinding(RuntimeServiceHandle h, MetadataObjectId id) throws NotFoundException, RuntimeServiceException
  { store().getWorkAssignmentManager().removeConfiguredBinding(h, id); }

  public void removeBindings(RuntimeServiceHandle h, List<MetadataObjectId> ids)
    throws NotFoundException, RuntimeServiceException
  {
    // Removed one at a time; the first failure stops the rest.
    for (MetadataObjectId id : ids)
      removeBinding(h, id);
  }

  public List<Binding> getBindings(RuntimeServiceHandle h) throws RuntimeServiceException
  { return store().getWorkAssignmentManager().getManagementConfiguredBindings(h); }

  public Binding getBinding(RuntimeServiceHandle h, MetadataObjectId id) throws RuntimeServiceException
  { return store().getWorkAssignmentManager().getManagementConfiguredBinding(h, id); }

  /**
   * Uses this instance's id from the runtime store info.
   */
  public List<InactiveBinding> getInactiveBindings(RuntimeServiceHandle h) throws RuntimeServiceException
  { return store().getWorkAssignmentManager().getInactiveOperativeBindings(h, rtHelper().getRuntimeStoreInfo().getInstanceId()); }

  public AsyncThrottle getAsyncAllocations(RuntimeServiceHandle h, MetadataObjectId wdid) throws RuntimeServiceException
  {
    try {
      return store().getWorkAssignmentManager().getAsyncAllocations(h, wdid);
    }
    catch (EssCoreException e) {
      throw wrap(e);
    }
  }

  public List<AsyncThrottle> getAsyncLimits(RuntimeServiceHandle h, WorkAssignment workAssignment)
    throws RuntimeServiceException
  {
    try {
      return store().getWorkAssignmentManager().getAsyncLimits(h, workAssignment);
    }
    catch (EssCoreException e) {
      throw wrap(e);
    }
  }

  public boolean tenantBoard(RuntimeServiceHandle h, long tenantId, MetadataObjectId workshiftId)
    throws RuntimeServiceException, ValidationException
  {
    WorkMetadataHelper helper = new WorkMetadataHelper(rtHelper());
    try {
      // Succeeds when the helper returns a non-null work assignment.
      return helper.addTenantWorkAssignment(tenantId, workshiftId) != null;
    }
    catch (MetadataServiceException | MetadataNotFoundException e) {
      throw wrap(e);
    }
  }

  public boolean tenantLeave(RuntimeServiceHandle h, long requestId) throws RuntimeServiceException
  {
    try {
      new WorkMetadataHelper(rtHelper()).removeTenantWorkAssignment(requestId);
    }
    catch (MetadataServiceException e) {
      throw wrap(e);
    }
    // Returns true whenever no exception was thrown.
    return true;
  }

  /**
   * The diagnostic resource argument is not read. The work assignment id is passed to the store as
   * its text form.
   */
  public RtWAReadyInfo getWorkAssignmentReadyInfo(RuntimeServiceHandle h, MetadataObjectId wdid,
                                                  DiagnosticResource resource)
    throws ValidationException, RuntimeServiceException
  { return rtStore().getWAReadyWaitTimeInfo(h, wdid.toString()); }

  public List<RequestDetail> queryWorkAssignmentReadyRequests(RuntimeServiceHandle h, MetadataObjectId wdid)
    throws ValidationException, RuntimeServiceException
  {
    // Scans every READY request that is not deleted and reads each one to compare work
    // assignments.
    SimpleRequestFilter filter = new SimpleRequestFilter();
    filter.filterOnState(State.READY, true);
    filter.filterOnDeleted(false, true);
    List<RequestDetail> details = new ArrayList<>();
    for (long id : getRequestIdsUsingFilter(h, filter)) {
      try {
        // equals is called on wdid, so a request without a work assignment simply does not match.
        if (wdid.equals(getRequest(h, id, RequestInfo.RequestDiagnosis).getWorkAssignmentMetaId()))
          details.add(getRequestDetailBasic(h, id));
      }
      catch (RequestNotFoundException e) {
        // gone since the query
      }
    }
    return details;
  }

  public List<DiagnosticWorkUnitInfo> getWorkUnitsDiagnostic(RuntimeServiceHandle h, boolean unassignedOnly)
    throws RuntimeServiceException
  {
    try {
      return store().getWorkUnitManager().getWorkUnitsDiagnostic(h, unassignedOnly);
    }
    catch (EssCoreException e) {
      throw new RuntimeServiceException(e.getMessage(), e);
    }
  }

  public List<ServerInfo> getServersInfo(RuntimeServiceHandle h) throws RuntimeServiceException
  { return store().getInstanceCoordinationManager().getServersInfo(h); }

  public ApplicationConfig getApplicationConfig(RuntimeServiceHandle h) throws RuntimeServiceException
  {
    // The logical application name comes from the caller's handle.
    String app = RtUtil.getLogicalAppName(h);
    try {
      EssConfigFacade config = store().getEssConfigFacade(null, app);
      return new ApplicationConfig(app, config.getProperties(EssConfigFacade.PropertyType.APP));
    }
    catch (EssCoreException e) {
      throw wrap(e);
    }
  }

  @SuppressWarnings("rawtypes")
  public Map checkRequestPrivilege(RuntimeServiceHandle h, long[] requestIds,
                                   RuntimeDataPermission.Action... privileges)
    throws ValidationException, RuntimeServiceException
  {
    Map<Long, Boolean> result = new HashMap<>();
    // A request counts as permitted only when none of its actions was denied. With no actions
    // given, every id maps to true.
    for (Map.Entry<Long, Map<String, Boolean>> e : checkDetailedPermissions(h, requestIds, privileges).entrySet())
      result.put(e.getKey(), !e.getValue().containsValue(Boolean.FALSE));
    return result;
  }

  public Map<Long, Map<String, Boolean>> checkDetailedPermissions(RuntimeServiceHandle h, long[] requestIds,
                                                                  RuntimeDataPermission.Action... privileges)
    throws ValidationException, RuntimeServiceException
  {
    Map<Long, Map<String, Boolean>> result = new HashMap<>();
    for (long id : requestIds) {
      Map<String, Boolean> perms = new HashMap<>();
      for (RuntimeDataPermission.Action action : privileges) {
        boolean permitted;
        try {
          // A denied check throws RuntimeServiceAccessControlException, which is recorded as
          // false. A missing request fails the whole call as a ValidationException.
          SecurityHelper.getInstance().checkDataSecurityPermission("checkRequestPrivilege", h, id, action);
          permitted = true;
        }
        catch (RuntimeServiceAccessControlException e) {
          permitted = false;
        }
        catch (RequestNotFoundException e) {
          throw new ValidationException(e.getMessage(), e);
        }
        // Results are keyed by each action's toString.
        perms.put(action.toString(), permitted);
      }
      result.put(id, perms);
    }
    return result;
  }

  ///////////////////////////////////////////////////////////////////////////
  // Content
  ///////////////////////////////////////////////////////////////////////////

  private ContentManager content()
  {
    // Every content operation below goes through this manager from the runtime store.
    return store().getContentManager();
  }

  public ContentDetail getLogContentDetail(RuntimeServiceHandle h, long requestId) throws RuntimeServiceException
  { return content().getLogContentDetail(h, requestId); }

  public ContentHandle openLogContent(RuntimeServiceHandle h, long requestId)
    throws NotFoundException, RuntimeServiceException
  { return content().openLogContent(h, requestId); }

  /**
   * The API's open options are mapped to the manager's own options before opening.
   */
  public ContentHandle openLogContent(RuntimeServiceHandle h, long requestId,
                                      EnumSet<ContentHandle.ContentOpenOptions> options)
    throws NotFoundException, RequestNotFoundException, RuntimeServiceException, ValidationException
  { return content().openLogContent(h, requestId, content().mapContentOpenOptions(options)); }

  public String[] getLogLines(RuntimeServiceHandle h, ContentHandle ch, int count)
    throws IllegalArgumentException, RuntimeServiceException
  { return content().getLogLines(h, ch, count); }

  public char[] getTextContent(RuntimeServiceHandle h, ContentHandle ch, int count)
    throws IllegalArgumentException, RuntimeServiceException
  { return content().getTextContent(h, ch, count); }

  public byte[] getBinaryContent(RuntimeServiceHandle h, ContentHandle ch, int count)
    throws IllegalArgumentException, RuntimeServiceException
  { return content().getBinaryContent(h, ch, count); }

  public void closeContent(RuntimeServiceHandle h, ContentHandle ch)
    throws IllegalArgumentException, RuntimeServiceException
  { content().closeContent(h, ch); }

  public List<ContentDetail> getOutputContentDetail(RuntimeServiceHandle h, long requestId)
    throws RuntimeServiceException
  { return content().getOutputContentDetail(h, requestId); }

  public ContentDetail getOutputContentDetail(RuntimeServiceHandle h, long requestId, String contentName)
    throws RuntimeServiceException
  { return content().getOutputContentDetail(h, requestId, contentName); }

  public ContentHandle openOutputContent(RuntimeServiceHandle h, long requestId, String contentName)
    throws NotFoundException, RuntimeServiceException
  { return content().openOutputContent(h, requestId, contentName); }

  public ContentHandle openOutputContent(RuntimeServiceHandle h, RequestExecutionContext context,
                                         String contentName, ContentType contentType,
                                         EnumSet<ContentHandle.ContentOpenOptions> options)
    throws NotFoundException, RequestNotFoundException, RuntimeServiceException, ValidationException
  {
    return content().openOutputContent(h, context.getRequestId(), contentName, contentType,
                                       content().mapContentOpenOptions(options));
  }

  public void logContent(RuntimeServiceHandle h, RequestExecutionContext context, java.util.logging.Level level,
                         String text)
    throws RequestNotFoundException, RuntimeServiceException
  {
    Request request = getRequest(h, context.getRequestId(), RequestInfo.Minimal);
    // createLog is called before every append, so logging to a request without a log still works.
    content().createLog(h, context.getRequestId(), request);
    RtContentInfo info = ContentHelper.getRequestLogContentInfo(context.getRequestId());
    try {
      // Each entry is the level, then the text, then the platform line separator, for example
      // "[INFO] started".
      content().appendTextContent(h, info, "[" + level + "] " + text + System.lineSeparator());
    }
    catch (NotFoundException | ValidationException e) {
      throw wrap(e);
    }
  }

  public void logContent(RequestExecutionContext context, java.util.logging.Level level, String text)
    throws RequestNotFoundException, RuntimeServiceException
  {
    this.<Object, RequestNotFoundException>withHandle(h -> {
      logContent(h, context, level, text);
      return null;
    });
  }

  public void writelnContent(RuntimeServiceHandle h, ContentHandle ch, String input)
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException
  { writeContent(h, ch, input + System.lineSeparator()); }

  public void writelnContent(ContentHandle ch, String input)
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException
  { writeContent(ch, input + System.lineSeparator()); }

  public void writeContent(RuntimeServiceHandle h, ContentHandle ch, String input)
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException
  { content().appendTextContent(h, ContentManager.getContentHandleInfo(ch).getContentInfo(), input); }

  /**
   * The characters are turned into a String and written as text.
   */
  public void writeContent(RuntimeServiceHandle h, ContentHandle ch, char[] input)
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException
  { writeContent(h, ch, new String(input)); }

  public void writeContent(RuntimeServiceHandle h, ContentHandle ch, byte[] input)
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException
  { content().appendBinaryContent(h, ContentManager.getContentHandleInfo(ch).getContentInfo(), input, 0, input.length); }

  public void writeContent(ContentHandle ch, String input)
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException
  {
    this.<Object, ValidationException>withHandle(h -> {
      writeContent(h, ch, input);
      return null;
    });
  }

  /**
   * Converted to a String and then written on an internal handle.
   */
  public void writeContent(ContentHandle ch, char[] input)
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException
  { writeContent(ch, new String(input)); }

  public void writeContent(ContentHandle ch, byte[] input)
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException
  {
    this.<Object, ValidationException>withHandle(h -> {
      writeContent(h, ch, input);
      return null;
    });
  }

  public boolean outputContentExists(RuntimeServiceHandle h, RequestExecutionContext context, String contentName)
    throws RuntimeServiceException, RequestNotFoundException
  { return content().getOutputContentDetail(h, context.getRequestId(), contentName) != null; }

  public boolean outputContentExists(RequestExecutionContext context, String contentName)
    throws RuntimeServiceException, RequestNotFoundException
  { return this.<Boolean, RequestNotFoundException>withHandle(h -> outputContentExists(h, context, contentName)); }

  public void deleteOutputContent(RuntimeServiceHandle h, RequestExecutionContext context, List<String> names)
    throws RuntimeServiceException, RequestNotFoundException
  {
    // Deleted one name at a time; the first failure stops the rest.
    for (String name : names)
      content().deleteOutputContent(h, context.getRequestId(), name);
  }

  public void deleteOutputContent(RequestExecutionContext context, List<String> names)
    throws RuntimeServiceException, RequestNotFoundException
  {
    this.<Object, RequestNotFoundException>withHandle(h -> {
      deleteOutputContent(h, context, names);
      return null;
    });
  }

  /**
   * Opens the log for import rather than for normal writing.
   */
  public ContentHandle openLogContentForImport(RuntimeServiceHandle h, long requestId)
    throws RequestNotFoundException, RuntimeServiceException, ValidationException
  { return content().openLogContentForImport(h, requestId); }

  public void importLogData(RuntimeServiceHandle h, ContentHandle ch, String data)
    throws NotFoundException, IllegalArgumentException, RuntimeServiceException, ValidationException
  { content().importLogData(h, ch, data); }

  public ContentHandle openOutputContentForImport(RuntimeServiceHandle h, long requestId, String contentName)
    throws RequestNotFoundException, RuntimeServiceException, ValidationException
  { return content().openOutputContentForImport(h, requestId, contentName); }

  /**
   * Imports the bytes through a handle opened by openOutputContentForImport.
   */
  public void importOutputData(RuntimeServiceHandle h, ContentHandle ch, byte[] b)
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException
  { content().importOutputData(h, ch, b); }
}
