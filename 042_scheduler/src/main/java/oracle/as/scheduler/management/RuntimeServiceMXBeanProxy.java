/*
 * Declares the remote operations a JMX client invokes on the scheduler's runtime service:
 * submitting requests, changing and querying them, managing bindings and async throttles, and
 * reading or importing log and output content. Several operations work through handles:
 * executeQueryRequests returns a QueryResultHandle that the count, fetch and close operations
 * take, and the open operations return a ContentHandle that the read, import and closeContent
 * operations take. Every method declares IOException next to JMX exceptions for a missing
 * instance, a bad attribute value or a failed operation. The constants fix the protocol version
 * and the object name under which the MBean is found.
 */
package oracle.as.scheduler.management;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanOperationInfo;
import javax.management.OperationsException;
import javax.management.RuntimeOperationsException;
import javax.management.openmbean.TabularData;
import oracle.as.scheduler.CalendarWrapper;
import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.PropertyValue;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.SQLJobDetail;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.State;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentHandle;

/**
 * The client view of the scheduler's runtime-service MBean: the operations a JMX client calls
 * through a proxy of the MBean named {@link #s_mbeanObjectNameString}.
 */
public interface RuntimeServiceMXBeanProxy
{
    /**
     * Interface fields are implicitly static and final; this one is built once when the interface
     * is initialised, from the arguments 1, 0, 0, and every reader shares that instance.
     */
    public static final ProtocolVersion s_protocolVersion = new ProtocolVersion(1, 0, 0);

    /**
     * A compile-time constant, so it is inlined into any class that reads it, and the full object
     * name below is derived from it.
     */
    public static final String s_shortName = "RuntimeService";

    /**
     * Computed by a method call at interface initialisation, so unlike s_shortName it is not a
     * compile-time constant, and reading it initialises the interface.
     */
    public static final String s_mbeanObjectNameString = ObjectNameUtil.createEssMBeanNameString(s_shortName);

    /**
     * Asked over the connection, unlike s_protocolVersion, which is fixed in the client's copy of
     * this interface. Like every method here it declares IOException; through a dynamic proxy, a
     * declared checked exception reaches the caller as itself instead of wrapped in
     * UndeclaredThrowableException.
     */
    public ProtocolVersion getProtocolVersion()
        throws IOException;

    /**
     * The shortest submit form: a job definition by id plus a start time and parameters, with no
     * schedule, trigger or end time.
     */
    public long submitRequest( String requestName, MetadataObjectId jobID, CalendarWrapper startCalendar, RequestParameters parameters)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Adds schedule and trigger ids and an end time to the form above; like every submit form that
     * takes a MetadataObjectId, it declares InstanceNotFoundException.
     */
    public long submitRequest( String requestName, MetadataObjectId jobId, MetadataObjectId scheduleId, MetadataObjectId triggerId, CalendarWrapper startCalendar, CalendarWrapper endCalendar, RequestParameters parameters)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Passes schedule and trigger as objects and an execution type instead of a job id, and is the
     * only submit form here that does not declare InstanceNotFoundException.
     */
    public long submitAdHocRequest( String requestName, JobType.ExecutionType executionType, Schedule schedule, Trigger trigger, CalendarWrapper startCalendar, CalendarWrapper endCalendar, RequestParameters parameters)
        throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Mixes the two: the job is a stored definition named by id while schedule and trigger are
     * passed as objects.
     */
    public long submitPartAdHocRequest( String requestName, MetadataObjectId jobId, Schedule schedule, Trigger trigger, CalendarWrapper startCalendar, CalendarWrapper endCalendar, RequestParameters parameters)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    public void updateRequestProperty( long requestId, String propertyName, PropertyValue value)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    public void setRequestParameter( long requestId, String propertyName, PropertyValue value)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Returns the state as a String, while queryUserRequests and queryApplicationRequests take
     * State values as filters.
     */
    public String getRequestState( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public long[] getRequests( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * The one-argument form carries no includeTranslation flag; the two-argument form lets the
     * caller set it.
     */
    public RequestDetail getRequestDetail( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public RequestDetail getRequestDetail( long requestId, boolean includeTranslation)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Returns a handle rather than rows: the rows come from fetchQueryResults, the total from
     * getQueryRequestsCount, and close takes the handle back when the caller is done.
     */
    public QueryResultHandle executeQueryRequests( Filter filter, RuntimeService.QueryField sortField, boolean ascendingSort)
        throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Adds an includeProcessGroup flag to the three-argument form.
     */
    public QueryResultHandle executeQueryRequests( Filter filter, RuntimeService.QueryField sortField, boolean ascendingSort, boolean includeProcessGroup)
        throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Counted as a long, while each fetch below limits its batch with an int count.
     */
    public long getQueryRequestsCount( QueryResultHandle resultHandle)
        throws IOException, RuntimeOperationsException;

    /**
     * Six fetch overloads combine an optional int count, an isDetailed flag, an includeTranslation
     * flag and detail-type names; the shorter forms leave the omitted arguments to the MBean side.
     */
    public RequestDetail[] fetchQueryResults( QueryResultHandle queryResultHandle)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public RequestDetail[] fetchQueryResults( QueryResultHandle queryResultHandle, int count)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public RequestDetail[] fetchQueryResults( QueryResultHandle queryResultHandle, boolean isDetailed)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public RequestDetail[] fetchQueryResults( QueryResultHandle queryResultHandle, int count, boolean isDetailed)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public RequestDetail[] fetchQueryResults( QueryResultHandle queryResultHandle, int count, boolean isDetailed, boolean includeTranslation)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Both four-argument fetches start with handle and count, but this one puts includeTranslation
     * third and replaces isDetailed with a String array of detail types.
     */
    public RequestDetail[] fetchQueryResults( QueryResultHandle queryResultHandle, int count, boolean includeTranslation, String[] requestDetailType)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Takes back a handle from executeQueryRequests; unlike the fetches it does not declare
     * InstanceNotFoundException.
     */
    public void close( QueryResultHandle queryResultHandle)
        throws IOException, RuntimeOperationsException;

    /**
     * Hold, release and delete declare IllegalStateException and OperationsException next to
     * InstanceNotFoundException; IllegalStateException is unchecked, so listing it only documents
     * it.
     */
    public void holdRequest( long requestId)
        throws IOException, InstanceNotFoundException, IllegalStateException, OperationsException, RuntimeOperationsException;

    public void releaseRequest( long requestId)
        throws IOException, InstanceNotFoundException, IllegalStateException, OperationsException, RuntimeOperationsException;

    /**
     * Declares IllegalStateException but not OperationsException, the same throws list as
     * cancelRequestGraceful.
     */
    public void cancelRequest( long requestId)
        throws IOException, IllegalStateException, InstanceNotFoundException, RuntimeOperationsException;

    public void deleteRequest( long requestId)
        throws IOException, InstanceNotFoundException, IllegalStateException, OperationsException, RuntimeOperationsException;

    public RequestDetail[] queryLongRunningRequests( String processor, int count)
        throws IOException, RuntimeOperationsException;

    /**
     * The state filter is an array, so one call can cover several states.
     */
    public RequestSummary[] queryUserRequests( String application, State[] state, String processor)
        throws IOException, RuntimeOperationsException;

    /**
     * Bounded by start and end calendars, a minimum total elapsed time and a row count.
     */
    public RequestSummary[] queryUserCompletedRequests( String application, String processor, CalendarWrapper start, CalendarWrapper end, long minTotalElapsed, int count)
        throws IOException, RuntimeOperationsException;

    /**
     * Returns JMX open-type TabularData rather than RequestSummary objects, so a generic JMX
     * client can read it without the scheduler classes; the time window here is two int deltas
     * instead of the CalendarWrapper bounds of queryUserCompletedRequests.
     */
    public TabularData queryCompletedRequestsDetail( String application, String processor, int deltaStart, int deltaEnd, long elapsed, int maxCount, Map<String, String> filterParamNameValues, List<String> returnParamNames)
        throws IOException, RuntimeOperationsException;

    /**
     * Same TabularData result and parameter map and list as queryCompletedRequestsDetail, with a
     * row limit but no time window.
     */
    public TabularData queryLongRunningRequestsDetail( String application, String processor, int maxCount, Map<String, String> filterParamNameValues, List<String> returnParamNames)
        throws IOException, RuntimeOperationsException;

    /**
     * Narrower still: no processor and no row limit.
     */
    public TabularData queryReadyRequestsDetail( String application, Map<String, String> filterParamNameValues, List<String> returnParamNames)
        throws IOException, RuntimeOperationsException;

    public RequestSummary[] queryRunningRequestsByProcessor( String application)
        throws IOException, RuntimeOperationsException;

    public RequestSummary[] queryApplicationRequests( State[] state, String processor)
        throws IOException, RuntimeOperationsException;

    public RequestSummary[] queryJobCompletedRequests( String application, String processor, CalendarWrapper start, CalendarWrapper end, long elapsed, int count)
        throws IOException, RuntimeOperationsException;

    public RequestSummary[] queryWorkAssignmentRequests( String application, String processor, CalendarWrapper start, int count)
        throws IOException, RuntimeOperationsException;

    /**
     * Arguments go month first, then year; the weekly and daily forms add the week or the day as
     * the last argument.
     */
    public RequestSummary[] querySnapshotMonthlyRequests( int month, int year)
        throws IOException, RuntimeOperationsException;

    public RequestSummary[] querySnapshotWeeklyRequests( int month, int year, int week)
        throws IOException, RuntimeOperationsException;

    public RequestSummary[] querySnapshotDailyRequests( int month, int year, int day)
        throws IOException, RuntimeOperationsException;

    /**
     * Unlike getRequestDetail, this single-request lookup does not declare
     * InstanceNotFoundException.
     */
    public RequestSummary queryRequestSummary( long requestId)
        throws IOException, RuntimeOperationsException;

    public SQLJobDetail getSQLJobDetail( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public SpawnedJobDetail getSpawnedJobDetail( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * getBlockedRequests and getBlockingRequests share a shape: one request id in, an array of
     * request ids out.
     */
    public long[] getBlockedRequests( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public long[] getBlockingRequests( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public void changeRequestPriority( long requestId, int priority)
        throws IOException, InvalidAttributeValueException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Three ways to change a request's schedule: an ad hoc Schedule object here, a stored schedule
     * id below, or both together with new start and end times.
     */
    public void replaceScheduleAdhoc( long requestId, Schedule schedule)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    public void replaceSchedule( long requestId, MetadataObjectId scheduleId)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    public void replaceScheduleStartEnd( long requestId, MetadataObjectId scheduleId, Schedule schedule, CalendarWrapper startCalendar, CalendarWrapper endCalendar)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Takes only the two times, no schedule.
     */
    public void updateRequestStartEnd( long requestId, CalendarWrapper startCalendar, CalendarWrapper endCalendar)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * addBinding and its list form addBindings are the only operations here that declare
     * InstanceAlreadyExistsException.
     */
    public void addBinding( Binding binding)
        throws IOException, InstanceNotFoundException, InstanceAlreadyExistsException, InvalidAttributeValueException, RuntimeOperationsException;

    public void addBindings( List<Binding> bindings)
        throws IOException, InstanceNotFoundException, InstanceAlreadyExistsException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Bindings are removed by MetadataObjectId, while they are added as Binding objects.
     */
    public void removeBinding( MetadataObjectId bindingId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public void removeBindings( List<MetadataObjectId> bindingIds)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public void changeBindingMode( MetadataObjectId bindingId, boolean isExclusive)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    public List<Binding> getBindings()
        throws IOException, RuntimeOperationsException;

    /**
     * Takes no argument and returns ids only; details come from getRequestDetail per id.
     */
    public long[] getExecutingRequests()
        throws IOException, RuntimeOperationsException;

    public void recoverRequest( long requestID)
        throws IOException, InstanceNotFoundException, OperationsException, RuntimeOperationsException;

    public void completeAsyncRequest( long requestID, AsyncStatus status, String message)
        throws IOException, InstanceNotFoundException, OperationsException, RuntimeOperationsException;

    /**
     * getLastFailedExecution returns one result where getFailedExecutionHistory returns a list.
     */
    public Diagnosis getRequestDiagnosis( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public FailedExecutionResult getLastFailedExecution( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public List<FailedExecutionResult> getFailedExecutionHistory( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Returns a List, while most request queries here return arrays.
     */
    public List<RequestDetail> queryWorkAssignmentReadyRequests( MetadataObjectId workAssignmentId)
        throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Batch delete is submitted like a request: this form has only a start time, the one below
     * adds a schedule id, an ad hoc schedule and an end time.
     */
    public long submitBatchDeleteRequest( String requestName, CalendarWrapper startCalendar, RequestParameters parameters)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    public long submitBatchDeleteRequest( String requestName, MetadataObjectId scheduleId, Schedule schedule, CalendarWrapper startCalendar, CalendarWrapper endCalendar, RequestParameters parameters)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * updateAsyncThrottle accepts one throttle or a list; getAsyncThrottle likewise returns one
     * throttle for a work assignment and workshift pair, or a list for a work assignment alone.
     */
    public void updateAsyncThrottle( AsyncThrottle throttle)
        throws IOException, RuntimeOperationsException;

    public void updateAsyncThrottle( List<AsyncThrottle> throttles)
        throws IOException, RuntimeOperationsException;

    public AsyncThrottle getAsyncThrottle( MetadataObjectId workAssignmentId, MetadataObjectId workshiftId)
        throws IOException, RuntimeOperationsException;

    /**
     * Looks a throttle up by workshift id only.
     */
    public AsyncThrottle getAsyncThrottleForWorkshift( MetadataObjectId workshiftId)
        throws IOException, RuntimeOperationsException;

    public List<AsyncThrottle> getAsyncThrottle( MetadataObjectId workAssignmentId)
        throws IOException, RuntimeOperationsException;

    /**
     * Takes a WorkAssignment object instead of an id.
     */
    public List<AsyncThrottle> getAsyncLimits( WorkAssignment workAssignment)
        throws IOException, RuntimeOperationsException;

    /**
     * Names the execution group by domain and group name as plain strings.
     */
    public void cleanExecutionGroup( String domainName, String executionGroupName)
        throws IOException, OperationsException, RuntimeOperationsException;

    public List<InactiveBinding> getInactiveBindings()
        throws IOException, RuntimeOperationsException;

    /**
     * The no-argument form leaves includeEssApp to the MBean side.
     */
    public List<AppRegistrationInfo> getApplicationsInfo()
        throws IOException, RuntimeOperationsException;

    public List<AppRegistrationInfo> getApplicationsInfo(boolean includeEssApp)
        throws IOException, RuntimeOperationsException;

    public List<ServerInfo> getServersInfo()
        throws IOException, RuntimeOperationsException;

    public String getSchemaVersion()
        throws IOException, RuntimeOperationsException;

    public List<DiagnosticWorkUnitInfo> getWorkUnitsDiagnostic(boolean unassignedOnly)
        throws IOException, RuntimeOperationsException;

    /**
     * Log content goes through a handle: openLogContent returns a ContentHandle, getLogLines or
     * getTextContent read from it, and closeContent takes it back.
     */
    public ContentDetail getLogContentDetail( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public ContentHandle openLogContent( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Both readers take an int limit per call, lines here and characters in getTextContent.
     */
    public String[] getLogLines( ContentHandle contentHandle, int linesCount)
        throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    public char[] getTextContent( ContentHandle contentHandle, int length)
        throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    public void closeContent( ContentHandle contentHandle)
        throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * The one-argument form lists a ContentDetail for each output; the two-argument form picks one
     * output by outputName.
     */
    public List<ContentDetail> getOutputContentDetail( long requestId)
        throws IOException, RuntimeOperationsException;

    public boolean isStandaloneEnv()
        throws IOException, RuntimeOperationsException;

    public ContentDetail getOutputContentDetail( long requestId, String outputName)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    public ContentHandle openOutputContent( long requestId, String outputName)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Reads bytes from an output handle, where getTextContent returns chars.
     */
    public byte[] getBinaryContent( ContentHandle contentHandle, int length)
        throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * checkRequestPrivilege answers one Boolean per Long key; checkDetailedPermissions nests a map
     * of String to Boolean under each Long key.
     */
    public Map<Long, Boolean> checkRequestPrivilege( long[] requestIds, String[] privileges)
        throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    public Map<Long,Map<String, Boolean>> checkDetailedPermissions( long[] requestIds, String[] permissions)
        throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    public Map<String, Integer> queryRequestCountsForEMAlert(String processor, int deltaStart, int deltaEnd )
        throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    public Map<String, Long> queryLongRunningRequestsByJobDefn(String processor, List<String> jobDefinitions)
        throws IOException, RuntimeOperationsException;

    /**
     * Import mirrors reading: open a handle for a request's log or for a named output, then push
     * data with importLogData as a String or importOutputData as bytes.
     */
    public ContentHandle openLogContentForImport( long requestId)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException, InvalidAttributeValueException;

    public void importLogData( ContentHandle contentHandle, String logData)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    public ContentHandle openOutputContentForImport( long requestId, String outputName)
        throws IOException, InstanceNotFoundException, RuntimeOperationsException, InvalidAttributeValueException;

    public void importOutputData( ContentHandle contentHandle, byte[] data)
        throws IOException, InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * The state here is a single String, unlike the State arrays taken by queryUserRequests and
     * queryApplicationRequests.
     */
    public TabularData queryJobMonitoringRequestsForEMAlert(String application, String processor, int maxCount, String state, boolean calcElapsedUsingLastUpdate, Map<String, String> filterParamNameValues, String[] returnParamNames)
        throws IOException, RuntimeOperationsException;

    /**
     * The states come as a Set, so a state cannot be listed twice.
     */
    public List<StateTiming> getStateTimingByJobDefinition(Set<State> states, List<String> jobDefinitions, String processor, boolean includeJobSet)
        throws IOException, RuntimeOperationsException;

    public void cancelRequestGraceful( long requestId)
        throws IOException, IllegalStateException, InstanceNotFoundException, RuntimeOperationsException;
}
