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
     * Filtered request query that names the sort field and direction. The includeDeleted flag is
     * passed through separately from the filter, so a caller can also ask for deleted requests.
     * A ValidationException is declared, so a filter can be rejected before any results are
     * returned.
     */
    public QueryRequestsResult queryRequestsUsingFilter(
        RuntimeServiceHandle    handle,
        Filter                  filter,
        QueryField              sortField,
        boolean                 asc,
        boolean                 includeDeleted
        )
    throws RuntimeServiceException,
           ValidationException;

    /**
     * Same query as the overload above, with an extra includeProcessGroup flag. Keep the two
     * signatures in step when either changes.
     */
    public QueryRequestsResult queryRequestsUsingFilter(
        RuntimeServiceHandle    handle,
        Filter                  filter,
        QueryField              sortField,
        boolean                 asc,
        boolean                 includeDeleted,
        boolean                 includeProcessGroup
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
     * Batch form of the detail lookup. The isDetailed flag selects between the full detail and the
     * sparse detail for every id in the list. RequestNotFoundException is declared, so one missing
     * id can fail the whole batch.
     */
    public List<RequestDetail> getRequestDetailBatch(
        RuntimeServiceHandle    handle,
        List<Long>              requestIds,
        boolean                 isDetailed
        )
    throws RequestNotFoundException,
           RuntimeServiceException;


    /**
     * Batch detail lookup with an extra includeTranslation flag added to the isDetailed choice. It
     * declares the same exceptions as the overload above.
     */
    public List<RequestDetail> getRequestDetailBatch(
        RuntimeServiceHandle    handle,
        List<Long>              requestIds,
        boolean                 isDetailed,
        boolean                 includeTranslation
        )
    throws RequestNotFoundException,
           RuntimeServiceException;


    /**
     * Batch detail lookup in which the caller lists the detail types to include, as an EnumSet of
     * RequestAux.RequestDetailType. This replaces the single isDetailed switch of the other overloads.
     */
    public List<RequestDetail> getRequestDetailBatch(
        RuntimeServiceHandle                handle,
        List<Long>                          requestIds,
        boolean                             includeTranslation,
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
     * @param maxCount maximum number of requests returned.
     * @return array of request details.
     * @throws RuntimeServiceException
     */
    public RequestDetail[] queryLongRunningRequests(
        RuntimeServiceHandle handle,
        String processorName,
        int maxCount)
    throws RuntimeServiceException;


    /**
     * Queries user requests in scheduler. Returns basic details on the
     * query result.
     *
     * @param application name of the application.
     * @param states array of states.
     * @param processor name of the processor.
     * @return array of request details.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] queryUserRequests(
        RuntimeServiceHandle handle,
        String application,
        State[] states,
        String processor)
    throws RuntimeServiceException;


    /**
     * Completed requests of one application and processor, limited to the date window from start
     * to end and to requests that ran at least minTotalElapsed. At most maxCount rows are
     * returned.
     */
    public RequestSummary[] queryUserCompletedRequests(
        RuntimeServiceHandle handle,
        String logicalAppName,
        String processor,
        Calendar start,
        Calendar end,
        long minTotalElapsed,
        int maxCount)
    throws RuntimeServiceException;


    /**
     * Queries for running requests by processor.
     *
     * @param application application of the requests, or null for any.
     * @return array of request details.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] queryRunningRequestsByProcessor(
        RuntimeServiceHandle handle,
        String application)
    throws RuntimeServiceException;

    /**
     * Queries all requests by states and processor. Returns basic details on the
     * query result.
     *
     * @param states array of states requested to query.
     * @param processor null or name of the processor.
     * @return array of request details.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] queryApplicationRequests(
        RuntimeServiceHandle handle,
        State[] states,
        String processor)
    throws RuntimeServiceException;


    /**
     * Queries all completed requests of an application and processor. Returns basic details on the
     * query result.
     *
     * @param application name of the application.
     * @param processor name of the processor.
     * @param start date after which the requests need to be returned. 
     * @param end date before which the requests need to be returned.
     * @param elapsed minimum elapsed time of the requests.
     * @param maxCount maximum number of requests returned.
     * @return array of request details.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] queryJobCompletedRequests(
        RuntimeServiceHandle handle,
        String application,
        String processor,
        Calendar start,
        Calendar end,
        long elapsed,
        int maxCount)
    throws RuntimeServiceException;


    /**
     * Returns state timing entries for the given states, filtered by the listed job definitions
     * and the processor. The includeJobSet flag is passed through to the implementation
     * unchanged.
     */
    public List<StateTiming> getStateTimingByJobDefinition(
    RuntimeServiceHandle handle,
    Set<State> states,
    List<String> jobDefinitions,
    String processor,
    boolean includeJobSet)
throws RuntimeServiceException;

    /**
     * Completed request details as JMX TabularData. The filterParamNameValues map selects requests
     * by their parameters, and returnParamNames names the parameters returned. deltaStart and
     * deltaEnd bound the period queried, elapsed is the minimum elapsed time and maxCount bounds
     * the row count.
     */
    public TabularData queryCompletedRequestsDetail(
        RuntimeServiceHandle handle,
        String application,
        String processor,
        int deltaStart,
        int deltaEnd,
        long elapsed,
        int maxCount,
        Map<String, String> filterParamNameValues,
        List<String> returnParamNames)
    throws RuntimeServiceException;

    /**
     * Long running request details as TabularData for one application and processor. It uses the
     * same filterParamNameValues, returnParamNames and maxCount conventions as
     * queryCompletedRequestsDetail.
     */
    public TabularData queryLongRunningRequestsDetail(
        RuntimeServiceHandle handle,
        String application,
        String processor,
        int maxCount,
        Map<String, String> filterParamNameValues,
        List<String> returnParamNames)
    throws RuntimeServiceException;

    /**
     * Ready request details as TabularData. It takes no limit or paging arguments, so the size of
     * the result is bounded only by the implementation.
     */
    public TabularData queryReadyRequestsDetail(
        RuntimeServiceHandle handle,
        String application,
        Map<String, String> filterParamNameValues,
        List<String> returnParamNames)
    throws RuntimeServiceException;

    /**
     * Work assignment requests of an application and processor. Only requests after start are
     * considered, and at most maxCount are returned.
     */
    public RequestSummary[] queryWorkAssignmentRequests(
        RuntimeServiceHandle handle,
        String application,
        String processor,
        Calendar start,
        int maxCount)
    throws RuntimeServiceException;


    /**
     * Returns records of MDDS job snapshot table which match with
     * given month and year values.
     *
     * @param month month.
     * @param year year.
     * @return array of request summaries.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] querySnapshotMonthlyRequests(
        RuntimeServiceHandle handle,
        int month,
        int year)
    throws RuntimeServiceException;


    /**
     * Returns records of MDDS job snapshot table which match with
     * given month, year and week values.
     *
     * @param month month.
     * @param year year.
     * @param week week.
     * @return array of request summaries.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] querySnapshotWeeklyRequests(
        RuntimeServiceHandle handle,
        int month,
        int year,
        int week)
    throws RuntimeServiceException;


    /**
     * Returns records of MDDS job snapshot table which match with
     * given month, year and day values.
     *
     * @param month month.
     * @param year year.
     * @param day day.
     * @return array of request summaries.
     * @throws RuntimeServiceException
     */
    public RequestSummary[] querySnapshotDailyRequests(
        RuntimeServiceHandle handle,
        int month,
        int year,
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
     * Makes the binding of a metadata object exclusive or not.
     *
     * @param id metadata object id.
     * @param isExclusive whether the binding is to be exclusive.
     * @throws ValidationException
     */
    void changeBindingMode(
        RuntimeServiceHandle handle,
        MetadataObjectId id, 
        boolean isExclusive)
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
        boolean doRead,
        boolean doRefreshSelectors,
        boolean excludeThisInstance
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
