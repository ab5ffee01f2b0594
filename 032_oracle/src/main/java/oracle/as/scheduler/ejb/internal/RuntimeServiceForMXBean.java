package oracle.as.scheduler.ejb.internal;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.openmbean.TabularData;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SQLJobDetail;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.management.AppRegistrationInfo;
import oracle.as.scheduler.management.AsyncThrottle;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.management.DiagnosticWorkUnitInfo;
import oracle.as.scheduler.management.InactiveBinding;
import oracle.as.scheduler.management.ServerInfo;
import oracle.as.scheduler.management.SpawnedJobDetail;
import oracle.as.scheduler.management.StateTiming;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.runtime.QueryRequestsResult;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;

/**
 * Interface that extends the RuntimeService interface with methods for
 * special purpose use by the job scheduler MxBeans  that expose a
 * internal methods for scheduler console or EM.
 * 
 */
interface RuntimeServiceForMXBean extends RuntimeService
{
    /**
     * Opens the runtime service.
     */
    public RuntimeServiceHandle openInternal(RuntimeServiceContext sctx)
        throws RuntimeServiceException;

    /**
     * Returns the state of the specified top level submitted request.
     * Calling this method causes the specified request state to override
     * and lock the overriding state for the duration of the current transaction.
     * This method allows a calling client to perform state override
     * for request hierarchy operations. The caller can use getRequestDetailSparse()
     * to get state for a single request, but for a hierarchical operation,
     * it must call this method on all requests in the hierarchy so that any active
     * override can be stopped in order to prevent race conditions between
     * running requests and state override requests.
     *
     * @param id request id.
     * @return the state of the specified request.
     * @throws RequestNotFoundException if a request with provided id does not exist.
     */
    public State getRequestStateForUpdate(
        RuntimeServiceHandle handle,
        long id)
    throws RequestNotFoundException,
           RuntimeServiceException;


    /**
     * Filtered request query that names the sort field and direction. The readOnly flag is passed
     * through separately from the filter, so a caller that will not modify the results can say so.
     * A ValidationException is declared, so a filter can be rejected before any results are
     * returned.
     */
    public QueryRequestsResult queryRequestsUsingFilter(
        RuntimeServiceHandle    handle,
        Filter                  filter,
        QueryField              sortField,
        boolean                 asc,
        boolean                 readOnly
        )
    throws RuntimeServiceException,
           ValidationException;

    /**
     * Same query as the overload above, with an extra activeOnly flag. Keep the two signatures in
     * step when either changes.
     */
    public QueryRequestsResult queryRequestsUsingFilter(
        RuntimeServiceHandle    handle,
        Filter                  filter,
        QueryField              sortField,
        boolean                 asc,
        boolean                 readOnly,
        boolean                 activeOnly
        )
    throws RuntimeServiceException,
           ValidationException;

    /**
     * Returns basic details of the specified request. Similar to getRequestDetail()
     * but returns only essential request information. Other distinctions include
     * the instanceLocation and contextMetadata properties. All values are paths internal
     * to scheduler. Users should not care about these.
     *
     * @param id request id.
     * @return request details.
     * @throws RequestNotFoundException if a request with provided id does not exist.
     */
    public RequestDetail getRequestDetailSparse(
        RuntimeServiceHandle    handle,
        long                    id
        )
    throws RequestNotFoundException,
           RuntimeServiceException;


    /**
     * Batch form of the detail lookup. The sparse flag selects between the sparse detail and the
     * full detail for every id in the list. RequestNotFoundException is declared, so one missing
     * id can fail the whole batch.
     */
    public List<RequestDetail> getRequestDetailBatch(
        RuntimeServiceHandle    handle,
        List<Long>              requestIds,
        boolean                 sparse
        )
    throws RequestNotFoundException,
           RuntimeServiceException;


    /**
     * Batch detail lookup with an extra active flag added to the sparse choice. It declares the
     * same exceptions as the overload above.
     */
    public List<RequestDetail> getRequestDetailBatch(
        RuntimeServiceHandle    handle,
        List<Long>              requestIds,
        boolean                 sparse,
        boolean                 active
        )
    throws RequestNotFoundException,
           RuntimeServiceException;


    /**
     * Batch detail lookup in which the caller lists the detail types to include, as an EnumSet of
     * RequestAux.RequestDetailType. This replaces the single sparse switch of the other overloads.
     */
    public List<RequestDetail> getRequestDetailBatch(
        RuntimeServiceHandle                handle,
        List<Long>                          requestIds,
        boolean                             readOnly,
        EnumSet<RequestAux.RequestDetailType> requestInfoSet
        )
    throws RequestNotFoundException,
           RuntimeServiceException;


    /**
     * Queries long running requests in scheduler. Returns basic details on the
     * query result. These long running requests match with specified pre defined
     * name and are in running state. Please note that running mode/state is the state
     * of a specific execution of the request. This may or may not be its final state.
     * If the request is not of a recurring nature, then its last execution state
     * matches with the requests state.
     *
     * @param processorName name of processor.
     * @param time time since the request is running.
     * @return array of request details.
     * @throws RuntimeServiceException
     */
    public RequestDetail[] queryLongRunningRequests(
        RuntimeServiceHandle handle,
        String processorName,
        int time)
    throws RuntimeServiceException;


    /**
     * Queries user requests in scheduler. Returns basic details on the
     * query result.
     *
     * @param userName name of user.
     * @param requestType request type
     * @param states array of states.
     * @return array of request details.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] queryUserRequests(
        RuntimeServiceHandle handle,
        String userName,
        State[] states,
        String requestType)
    throws RuntimeServiceException;


    /**
     * Completed requests for one user, limited to a date window. The afterRequestId and maxCount
     * pair lets a caller page through results: pass the last id already seen and the largest
     * number of rows wanted. The window is given as toDate first, then fromDate, unlike
     * queryJobCompletedRequests, which takes afterDate then beforeDate, so check the argument
     * order at call sites.
     */
    public RequestSummary[] queryUserCompletedRequests(
        RuntimeServiceHandle handle,
        String userName,
        String requestType,
        Calendar toDate,
        Calendar fromDate,
        long afterRequestId,
        int maxCount)
    throws RuntimeServiceException;


    /**
     * Queries for running requests by processor.
     *
     * @param processorName name of processor.
     * @return array of request details.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] queryRunningRequestsByProcessor(
        RuntimeServiceHandle handle,
        String processorName)
    throws RuntimeServiceException;

    /**
     * Queries all requests by states and parent type. Parent type gives the
     * root request type of the request, like job, job set etc. Returns basic details on the
     * query result.
     *
     * @param states array of states requested to query.
     * @param parentType null or valid parent request type.
     * @return array of request details.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] queryApplicationRequests(
        RuntimeServiceHandle handle,
        State[] states,
        String parentType)
    throws RuntimeServiceException;


    /**
     * Queries all completed child job requests by definition name. Returns basic details on the
     * query result.
     *
     * @param jobRequestName name of job (mdds friendly name)
     * @param processorUUID MDDS uuid of webservice to which the processor name represents.
     * @param afterDate date after which the child requests need to be returned. 
     * @param beforeDate date before which the child requests need to be returned.
     * @return array of request details.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] queryJobCompletedRequests(
        RuntimeServiceHandle handle,
        String jobRequestName,
        String processorUUID,
        Calendar afterDate,
        Calendar beforeDate,
        long afterRequestId,
        int maxCount)
    throws RuntimeServiceException;


    /**
     * Returns state timing entries for the given states, filtered by the listed web service names
     * and the queryTarget string. The onDemand flag is passed through to the implementation
     * unchanged.
     */
    public List<StateTiming> getStateTimingByJobDefinition(
    RuntimeServiceHandle handle,
    Set<State> states,
    List<String> webServiceNames,
    String queryTarget,
    boolean onDemand)
throws RuntimeServiceException;

    /**
     * Completed request details as JMX TabularData. The fields map and the orderBy list shape the
     * returned columns and their order. daysBack bounds the period queried and limit bounds the
     * row count. afterRequestId and maxCount page through the results as in
     * queryUserCompletedRequests.
     */
    public TabularData queryCompletedRequestsDetail(
        RuntimeServiceHandle handle,
        String userName,
        String requestType,
        int daysBack,
        int limit,
        long afterRequestId,
        int maxCount,
        Map<String, String> fields,
        List<String> orderBy)
    throws RuntimeServiceException;

    /**
     * Long running request details as TabularData for one processor and request type. It uses the
     * same fields, orderBy and limit conventions as queryCompletedRequestsDetail.
     */
    public TabularData queryLongRunningRequestsDetail(
        RuntimeServiceHandle handle,
        String processor,
        String requestType,
        int limit,
        Map<String, String> fields,
        List<String> orderBy)
    throws RuntimeServiceException;

    /**
     * Ready request details as TabularData. It takes no limit or paging arguments, so the size of
     * the result is bounded only by the implementation.
     */
    public TabularData queryReadyRequestsDetail(
        RuntimeServiceHandle handle,
        String requestType,
        Map<String, String> fields,
        List<String> orderBy)
    throws RuntimeServiceException;

    /**
     * Work assignment requests filtered by a state given as a String, not as a State value. Only
     * requests after afterDate are considered, and at most maxCount are returned.
     */
    public RequestSummary[] queryWorkAssignmentRequests(
        RuntimeServiceHandle handle,
        String state,
        String requestType,
        Calendar afterDate,
        int maxCount)
    throws RuntimeServiceException;


    /**
     * Returns records of MDDS job snapshot table which match with
     * given year and month values.
     *
     * @param year year.
     * @param month month.
     * @return array of request summaries.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] querySnapshotMonthlyRequests(
        RuntimeServiceHandle handle,
        int year,
        int month)
    throws RuntimeServiceException;


    /**
     * Returns records of MDDS job snapshot table which match with
     * given year, month and week values.
     *
     * @param year year.
     * @param month month.
     * @param week week.
     * @return array of request summaries.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] querySnapshotWeeklyRequests(
        RuntimeServiceHandle handle,
        int year,
        int month,
        int week)
    throws RuntimeServiceException;


    /**
     * Returns records of MDDS job snapshot table which match with
     * given year, month and day values.
     *
     * @param year year.
     * @param month month.
     * @param day day.
     * @return array of request summaries.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] querySnapshotDailyRequests(
        RuntimeServiceHandle handle,
        int year,
        int month,
        int day)
    throws RuntimeServiceException;



    /**
     * Queries a summary of the specified request.
     *
     * @param id request id.
     * @return request summary.
     * @throws RuntimeServiceException
     */
    public RequestSummary queryRequestSummary(
        RuntimeServiceHandle handle,
        long id)
    throws RuntimeServiceException;


    /**
     * Retrieves the SQL job detail for the specified async request, if any.
     *
     * @param id request id.
     * @return SQLJobDetail.
     * @throws RequestNotFoundException if a request with provided id does not exist.
     * @throws RuntimeServiceException
     */
    public SQLJobDetail getSQLJobDetail(
        RuntimeServiceHandle handle,
        long id)
    throws RequestNotFoundException,
           RuntimeServiceException;


    /**
     * Retrieves the spawned job detail for the specified request, if any.
     *
     * @param id request id.
     * @return SpawnedJobDetail.
     * @throws RequestNotFoundException if a request with provided id does not exist.
     * @throws RuntimeServiceException
     */
    public SpawnedJobDetail getSpawnedJobDetail(
        RuntimeServiceHandle handle,
        long id)
    throws RequestNotFoundException,
           RuntimeServiceException;


    /**
     * Retrieves the list of request ids that are blocked by the specified
     * request, excluding child requests. if any.
     *
     * @param id request id.
     * @return list of request ids.
     * @throws RequestNotFoundException if a request id does not exist
     * @throws RuntimeServiceException
     */
    List<Long> getBlockedRequests(
        RuntimeServiceHandle handle,
        long id)
    throws RequestNotFoundException,
           RuntimeServiceException;

    /**
     * Counterpart of getBlockedRequests. It returns the ids of requests blocking the given request
     * and declares the same exceptions.
     */
    public List<Long> getBlockingRequests(
        RuntimeServiceHandle handle,
        long id)
    throws RequestNotFoundException,
           RuntimeServiceException;


    /**
     * Changes priority of a request.
     *
     */
    public void changeRequestPriority(
        RuntimeServiceHandle handle,
        long id,
        int priority)
    throws RequestNotFoundException,
           ValidationException,
           RuntimeServiceException;


    /**
     * Updates one named parameter of a request. The value is typed as Object, so type checking
     * happens in the implementation and is reported through ValidationException.
     */
    public  void updateRequestParameter(
        RuntimeServiceHandle handle,
        long id,
        String name,
        Object value)
    throws RequestNotFoundException,
           ValidationException,
           RuntimeServiceException;
      

    /**
     * Adds a new binding to scheduler.
     *
     * @param binding binding.
     * @throws ValidationException
     */
    public void addBinding(
        RuntimeServiceHandle handle,
        Binding binding)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           RuntimeServiceException;


    /**
     * Adds a set of bindings to scheduler.
     *
     * @param bindingList list of bindings.
     * @throws ValidationException
     */
    public void addBindings(
        RuntimeServiceHandle handle,
        List<Binding> bindingList)
    throws MetadataNotFoundException,
           ValidationException,
           AlreadyExistsException,
           RuntimeServiceException;


    /**
     * Enables or disables all bindings to a metadata object.
     *
     * @param id metadata object id.
     * @param mode mode to change to.
     * @throws ValidationException
     */
    void changeBindingMode(
        RuntimeServiceHandle handle,
        MetadataObjectId id, 
        boolean mode)
    throws ValidationException,
           NotFoundException,
           RuntimeServiceException;


    /**
     * Returns the binding scope for a metadata object.
     *
     * @param id metadata object id.
     * @return binding scope, or null if the object is not bound.
     */
    public Binding.BindingScope getScopeIfBound(
        RuntimeServiceHandle handle,
        MetadataObjectId id)
    throws RuntimeServiceException;


    /**
     * Notifies all servers and/or processors about re-scaling of bindings.
     *
     */
    public void notifyBindingsChange(
        RuntimeServiceHandle handle,
        Binding.BindingScope scope,
        boolean serversOnly,
        boolean initServer,
        boolean initProcessor
        )
    throws RuntimeServiceException;


    /**
     * Removes bindings of a metadata object.
     *
     * @param id metadata object id.
     */
    void removeBinding(
        RuntimeServiceHandle handle,
        MetadataObjectId id)
    throws NotFoundException,
           RuntimeServiceException;


    /**
     * Removes all bindings of list of metadata objects.
     *
     * @param idList list of metadata object ids.
     */
    public void removeBindings(
        RuntimeServiceHandle handle,
        List<MetadataObjectId> idList)
    throws NotFoundException,
           RuntimeServiceException;


    /**
     * Returns job monitoring requests for EM alerts.
     *
     * @param application application of the requests, or null for any.
     * @param processor processor of the requests, or null for any.
     * @param maxCount maximum number of requests returned.
     * @param state state of the requests.
     * @param calcElapsedUsingLastUpdate whether elapsed time is measured from the last update.
     * @param filterParamNameValues request parameter names and values the requests must have.
     * @param returnParamNames names of the request parameters returned with each request.
     * @return tabular request details.
     */
    public TabularData queryJobMonitoringRequestsForEMAlert(
        RuntimeServiceHandle handle,
        String application,
        String processor,
        int maxCount,
        String state,
        boolean calcElapsedUsingLastUpdate,
        Map<String, String> filterParamNameValues,
        List<String> returnParamNames)
    throws RuntimeServiceException;


    /**
     * Retrieves a binding for a metadata object.
     * @param id metadata object id.
     * @return binding.
     */
    public Binding getBinding(
        RuntimeServiceHandle handle,
        MetadataObjectId id)
    throws RuntimeServiceException;

    /**
     * Retrieves the bindings defined in scheduler.
     * @return collection bindings.
     */
    public List<Binding> getBindings(
        RuntimeServiceHandle handle)
    throws RuntimeServiceException;

    /**
     * Retrieves the set of ids of requests that are presently checked out for
     * execution by a running instance.
     * @return set of request ids.
     * @throws RuntimeServiceException
     */
    public Set<Long> getCheckedOutRequestIds(
        RuntimeServiceHandle handle)
    throws RuntimeServiceException;

    /**
     * Recovers a single request. NotAllowedException is declared for a request whose current
     * condition does not permit recovery.
     */
    void recoverRequest(
    RuntimeServiceHandle handle,
    long id)
throws RequestNotFoundException,
       RuntimeServiceException,
       NotAllowedException;


    /**
     * Completes an asynchronous request with the given AsyncStatus and message.
     * NotAllowedException is declared for a request that cannot be completed this way.
     */
    void completeAsyncRequest(
    RuntimeServiceHandle handle,
    long id,
    AsyncStatus status,
    String statusMessage)
throws RequestNotFoundException,
       RuntimeServiceException,
       NotAllowedException;

    /**
     * Cleans the named execution group (process group) of the named domain (isolation group). It
     * can be refused with NotAllowedException.
     */
    void cleanExecutionGroup(
        RuntimeServiceHandle handle,
        String domainName,
        String executionGroupName)
    throws NotAllowedException,
           RuntimeServiceException;

    /**
     * Returns a Diagnosis for one request, or throws RequestNotFoundException if the id is
     * unknown.
     */
    Diagnosis getRequestDiagnosis(
        RuntimeServiceHandle handle,
        long requestId)
    throws RequestNotFoundException,
           RuntimeServiceException;

    /**
     * Returns the most recent failed execution of a request. getFailedExecutionHistory returns the
     * full list.
     */
    FailedExecutionResult getLastFailedExecution(
        RuntimeServiceHandle handle,
        long id)
    throws RequestNotFoundException,
           RuntimeServiceException;

    List<FailedExecutionResult> getFailedExecutionHistory(
        RuntimeServiceHandle handle,
        long id)
    throws RequestNotFoundException,
           RuntimeServiceException;


    /**
     * Ready requests for one work assignment, identified by its metadata id. ValidationException
     * is declared for an id that cannot be used.
     */
    public List<RequestDetail> queryWorkAssignmentReadyRequests(
    RuntimeServiceHandle handle,
    MetadataObjectId workAssignmentId)
throws ValidationException,
       RuntimeServiceException;

    /**
     * Returns the async throttles that apply to the given work assignment.
     */
    public List<AsyncThrottle> getAsyncLimits(
        RuntimeServiceHandle handle,
        WorkAssignment workAssignment)
    throws RuntimeServiceException;


    /**
     * Returns the bindings reported as inactive. getBindings returns all bindings defined in
     * scheduler.
     */
    List<InactiveBinding> getInactiveBindings(
    RuntimeServiceHandle handle)
throws RuntimeServiceException;


    /**
     * Returns application registration info, without the scheduler's own application; the overload
     * below can include it.
     */
    public List<AppRegistrationInfo> getApplicationsInfo(
        RuntimeServiceHandle handle)
    throws RuntimeServiceException;

    /**
     * Same as the overload above, with an includeEssApp flag that adds the scheduler's own
     * application to the applications returned.
     */
    public List<AppRegistrationInfo> getApplicationsInfo(
        RuntimeServiceHandle handle,
        boolean includeEssApp)
    throws RuntimeServiceException;


    /**
     * Returns the info entries for the scheduler servers.
     */
    public List<ServerInfo> getServersInfo(
    RuntimeServiceHandle handle)
throws RuntimeServiceException;

    /**
     * Returns the scheduler schema version as a String.
     */
    public String getSchemaVersion(
        RuntimeServiceHandle handle)
    throws RuntimeServiceException;

    /**
     * Returns work unit diagnostics. With unassignedOnly, only the work units that have no
     * assignment are reported.
     */
    public List<DiagnosticWorkUnitInfo> getWorkUnitsDiagnostic(
        RuntimeServiceHandle handle,
        boolean unassignedOnly)
    throws RuntimeServiceException;

    /**
     * Returns the content detail for a request's log.
     */
    public ContentDetail getLogContentDetail(
        RuntimeServiceHandle handle,
        long id)
    throws RuntimeServiceException;


    /**
     * Opens a request's log for reading. The returned handle is what getLogLines, getTextContent
     * and closeContent take, and closeContent is the method in this interface that releases it.
     */
    public ContentHandle openLogContent(
    RuntimeServiceHandle handle,
    long id)
throws NotFoundException,
       RuntimeServiceException;


    /**
     * Opens a request's log content for import, not reading. The returned handle is passed to
     * importLogData.
     */
    public ContentHandle openLogContentForImport(
    RuntimeServiceHandle handle,
    long id)
throws RequestNotFoundException,
       RuntimeServiceException,
       ValidationException;

    /**
     * Imports text into log content opened by openLogContentForImport. It throws the scheduler's
     * own IllegalArgumentException, not java.lang's, for a handle it cannot use.
     */
    public void importLogData(
    RuntimeServiceHandle handle,
    ContentHandle content,
    String data)
throws NotFoundException,
        oracle.as.scheduler.IllegalArgumentException,
       RuntimeServiceException,
       ValidationException;


    /**
     * Reads up to maxCount log lines from an open content handle.
     */
    public String[] getLogLines(
    RuntimeServiceHandle handle,
    ContentHandle content,
    int maxCount)
throws oracle.as.scheduler.IllegalArgumentException,
       RuntimeServiceException;


    /**
     * Reads up to maxCount characters of text content from an open content handle.
     */
    public char[] getTextContent(
    RuntimeServiceHandle handle,
    ContentHandle content,
    int maxCount)
throws oracle.as.scheduler.IllegalArgumentException,
       RuntimeServiceException;

    /**
     * Closes a handle obtained from one of the open methods. Call it once reading or importing is
     * done.
     */
    public void closeContent(
    RuntimeServiceHandle handle,
    ContentHandle content)
throws oracle.as.scheduler.IllegalArgumentException,
       RuntimeServiceException;


    /**
     * Returns the details of all output content for a request. The overload that also takes a name
     * returns a single entry.
     */
    public List<ContentDetail> getOutputContentDetail(
        RuntimeServiceHandle handle,
        long id)
    throws RuntimeServiceException;

    
    /**
     * Reports whether the scheduler runs in a standalone environment.
     */
    public boolean isStandaloneEnv(
        RuntimeServiceHandle handle)
    throws RuntimeServiceException;


    /**
     * tenantBoard for tenant id with the given workshift. The boolean result is returned as the
     * implementation reports it.
     */
    public boolean tenantBoard(
        RuntimeServiceHandle handle,
        long tenantId,
        MetadataObjectId workshiftId)
    throws RuntimeServiceException,
           ValidationException;

    /**
     * tenantLeave for request id. Its boolean result comes from the implementation.
     */
    public boolean tenantLeave(
        RuntimeServiceHandle handle,
        long id)
    throws RuntimeServiceException;


    /**
     * Returns the detail of one named output content of a request.
     */
    public ContentDetail getOutputContentDetail(
        RuntimeServiceHandle handle,
        long id,
        String name)
    throws RuntimeServiceException;

    /**
     * Opens one named output content for reading with getBinaryContent. Release the handle with
     * closeContent.
     */
    public ContentHandle openOutputContent(
        RuntimeServiceHandle handle,
        long id,
        String name)
    throws NotFoundException,
           RuntimeServiceException;

    /**
     * Opens named output content for import. The returned handle is passed to importOutputData.
     */
    public ContentHandle openOutputContentForImport(
    RuntimeServiceHandle handle,
    long id,
    String name)
throws RequestNotFoundException,
       RuntimeServiceException,
       ValidationException;


    /**
     * Binary counterpart of importLogData. It imports raw bytes into output content opened for
     * import.
     */
    public void importOutputData(
    RuntimeServiceHandle handle,
    ContentHandle content,
    byte[] data)
throws oracle.as.scheduler.IllegalArgumentException,
       NotFoundException,
       RuntimeServiceException,
       ValidationException;

    /**
     * Reads up to maxCount bytes from an open output content handle.
     */
    public byte[] getBinaryContent(
    RuntimeServiceHandle handle,
    ContentHandle content,
    int maxCount)
throws oracle.as.scheduler.IllegalArgumentException,
       RuntimeServiceException;


    /**
     * Returns request counts keyed by String for EM alerts. The counts cover the requests of
     * processor whose state changed between deltaStart and deltaEnd minutes before now.
     * ValidationException is declared for arguments it rejects.
     */
    public Map<String, Integer> queryRequestCountsForEMAlert(
        RuntimeServiceHandle handle,
        String processor,
        int deltaStart,
        int deltaEnd)
    throws ValidationException,
           RuntimeServiceException;


    /**
     * Returns long running request figures keyed by String, as Long values, for the given job
     * definitions of processor.
     */
    public Map<String, Long> queryLongRunningRequestsByJobDefn(
        RuntimeServiceHandle handle,
        String processor,
        List<String> jobDefns)
    throws RuntimeServiceException;

}
