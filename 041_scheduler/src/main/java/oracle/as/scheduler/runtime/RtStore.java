package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.management.openmbean.TabularData;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.adapter.EssActivationSpec;
import oracle.as.scheduler.management.AppRegistrationInfo;
import oracle.as.scheduler.management.SpawnedJobDetail;
import oracle.as.scheduler.management.StateTiming;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;

import org.w3c.dom.Document;

/**
 * <p>
 * Store interface for the runtime data of the db scheduler. The operations
 * always take a <code>RuntimeServiceHandle</code> parameter and its locale
 * setting, which can be used to control transaction scope and the security
 * credentials and to construct locale-specific exceptions.
 * <p>
 * Requests are represented by unique Long ids.
 * <p>
 * The store throws unchecked Exceptions in case the jdbc-level operations do
 * not go through.
 */

public interface RtStore
{

    /**
     * Open a new default locale database connection.
     */
    RuntimeServiceHandle open () throws RuntimeServiceException;

    /**
     * Open a new database connection with the given locale.
     */
    RuntimeServiceHandle open (Locale locale) throws RuntimeServiceException;

    /**
     * Open a new internal direct database connection.
     */
    RuntimeServiceHandle openInternal () throws RuntimeServiceException;

    /**
     * Open a new internal direct database connection. If the given runtime
     * service context is for Resource Adapter then get the JDBC connection
     * using DataSource.
     */
    RuntimeServiceHandle openInternal (RuntimeServiceContext rsc) throws RuntimeServiceException;

    /**
     * Close a the connection. The state of <code>rollbackOnly</code> determines
     * if the transaction is committed or rolled back.
     */
    void close (RuntimeServiceHandle handle) throws RuntimeServiceException;

    /**
     * Close a database connection. If <code>rollback</code> is <code>true</code>
     * then the transaction is rolled back, otherwise it is committed.
     */
    void close (RuntimeServiceHandle handle, boolean rollback) throws RuntimeServiceException;


    /**
     * Retrieve the locale for the specified runtime service handle.
     */
    Locale getLocale (RuntimeServiceHandle handle);

    /**
     * Mark the transaction associated with the specified runtime service
     * handle as rollback only.
     */
    void setHandleRollbackOnly (RuntimeServiceHandle handle);

    /**
     * Returns <code>true</code> if the transaction associated with the
     * specified runtime service handle is marked as rollback only,
     * <code>false</code> if not.
     * <p>
     * Note that rollback only can be set by the handle or by the transaction.
     */
    boolean isHandleRollbackOnly (RuntimeServiceHandle handle);


    /**
     * Mark the database transaction as rollback only.
     */
    void setRollbackOnly (RuntimeServiceHandle handle);


    /**
     * Store the current runtime store information (as a property) on the specified handle.
     */
    void logRuntimeStoreInfo (RuntimeServiceHandle handle);


    /**
     * Perform a predicate-based query for requests, sorted on <code>orderBy</code>
     * in ascending order if <code>ascending</code> is <code>true</code>. If
     * <code>includeDeleted</code> is <code>true</code> then requests marked as
     * deleted are included.
     *
     * @return The generated query with the outcome count
     */
    QueryRequestsResult queryRequestsUsingFilter (RuntimeServiceHandle handle,
                                                  Filter filter,
                                                  RuntimeService.QueryField orderBy,
                                                  boolean ascending,
                                                  boolean includeDeleted)
        throws RuntimeServiceException, ValidationException;

    /**
     * Perform a predicate-based query for requests, sorted on <code>orderBy</code>
     * in ascending order if <code>ascending</code> is <code>true</code>. If
     * <code>includeDeleted</code> is <code>true</code> then requests marked as
     * deleted are included. If <code>includeProcessGroup</code> is
     * <code>true</code> then the set is limited to the current process group.
     *
     * @return The generated query with the outcome count
     */
    QueryRequestsResult queryRequestsUsingFilter (RuntimeServiceHandle handle,
                                                  Filter filter,
                                                  RuntimeService.QueryField orderBy,
                                                  boolean ascending,
                                                  boolean includeDeleted,
                                                  boolean includeProcessGroup)
        throws RuntimeServiceException, ValidationException;
    /**
     * Return the chain of parent requests (if any) for the specified request
     * (starting from the request specified as parameter). The request ids are
     * returned in child-parent order, i.e. the topmost parent is at
     * <code>list.size()-1</code>. Only request ids of the child request and
     * its parents are returned.
     *
     * @throws RequestNotFoundException
     *   Thrown in case the specified request does not exist in the database.
     */
    List<Long> getParentChain (RuntimeServiceHandle handle,long id)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Retrieve a list of all sub requests that will result in a higher request
     * id. The sub requests are returned ordered by id, so the specified
     * parent request is at <code>list[0]</code>.
     * <p>
     * Note that sub requests are created only if the parent job definition
     * declares one or more work items.
     *
     * @throws RequestNotFoundException
     *   Thrown in case the specified request does not exist in the database.
     */
    List<Request> getSubRequests (RuntimeServiceHandle handle, long id)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Retrieve the jobset state information for the specified request, which
     * is a parent of a jobset.
     */
    JobsetRequest getJobsetRequestInfo (RuntimeServiceHandle handle, long id)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Retrieve the jobset children (topmen requests) for the specified request
     * id, which is the root of a jobset.
     */
    Collection<JobsetRequest> getJobsetChildren (RuntimeServiceHandle handle, long id)
        throws RequestNotFoundException, RuntimeServiceException;

    /**
     * Return a list of backing store request ids for the requests matching the given
     * filter.
     * <p>
     *
     * @return list of request ids
     */
    List<Long> getRequestIdsUsingFilter(RuntimeServiceHandle handle,
                                        SimpleRequestFilter filter) throws RuntimeServiceException ;

    /**
     * Return a the number of requests that match the given filter 
     * <p>
     *
     * @return int
     */

    int getRequestCountUsingFilter (RuntimeServiceHandle handle,
                                    SimpleRequestFilter filter) throws RuntimeServiceException;

    /**
     * Remove the oldest failed execution information of the specified request,
     * preserving only the last failed execution related records.
     *
     * @param id Request id of interest
     * @throws  RequestNotFoundException
     *   Thrown in case the specified request does not exist in the database.
     */
    void preserveFailedExecutionAttempt (RuntimeServiceHandle handle, long id)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Get the final failed execution for the specified request.
     *
     * @param id Request id of interest.
     * @param minimal set to <code>true</code> if only the error information should be read.
     * @throws RequestNotFoundException
     *   Thrown in case the specified request does not exist in the database.
     */
    FailedExecutionResult getFinalFailedExecution (RuntimeServiceHandle handle,long id, boolean minimal)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Get the most recent failed execution of the specified request.
     *
     * @param id  Request id of interest
     * @param minimal set to <code>true</code> if only the error information should be read.
     * @throws RequestNotFoundException
     *   Thrown in case the specified request does not exist in the database.
     */
    FailedExecutionResult getLastFailedExecution (RuntimeServiceHandle handle,long id, boolean minimal)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Get the execution history for the specified request.
     *
     * @param id Request id of interest
     * @param minimal set to <code>true</code> if only the error information should be read.
     */
    List<FailedExecutionResult> getFailedExecutionHistory (RuntimeServiceHandle handle,long id, boolean minimal)
        throws RuntimeServiceException;


    /**
     * Check whether requests for the specified job definition and process group
     * are still pending.
     */
    boolean isJobDefinitionPending (RuntimeServiceHandle handle,
                                    MetadataObjectId id, String processGroup)
        throws RuntimeServiceException;


    /**
     * Generates a new, unique request ID from the runtime service.
     *
     * @throws RuntimeServiceException
     *     Thrown in case the request id cannot be generated or the transaction
     *     context does not allow creating an ESS request.
     */
    long generateRequestID (RuntimeServiceHandle handle)
        throws RuntimeServiceException;


    /**
     * Generates a new, non-empty request handle for the specified request id
     * and returns it. The external handle is stored in the ESS request table.
     *
     * @throws RuntimeServiceException
     *     Thrown in case the request handle cannot be generated or the transaction
     *     context does not allow creating an ESS request.
     */
    String generateRequestHandle (RuntimeServiceHandle handle)
        throws RuntimeServiceException;


    /**
     * Return the ids of the requests that have timed out.
     */
    List<Long> getTimedOutRequests (RuntimeServiceHandle handle)
        throws RuntimeServiceException ;


    /**
     * Check if the specified request exists, and optionally check that the
     * current user is allowed to perform the specified actions on the request.
     *
     * @throws RequestNotFoundException
     *   Thrown in case the specified request does not exist or does not allow
     *   the current subject to perform the specified <code>actions</code>. For
     *   security reasons the two cases are not differentiated in the thrown
     *   exception.
     */
    boolean checkRequestExists (RuntimeServiceHandle handle,
                                long id,
                                EnumSet<RequestAux.InfoAction> actions,
                                boolean failOnNotFound)
        throws RequestNotFoundException, RuntimeServiceException;

    /**
     * Create a new request based on the specified <code>CreateRequestInfo</code>.
     * This method handles all static targets, even though only static
     * application routing slaves are currently supported.
     *
     * @return The new request id
     */

    long createRequest (RuntimeServiceHandle handle,
                        CreateRequestInfo createInfo)
        throws RuntimeServiceException, ValidationException;


    /**
     * Remove the complete request information (except JobInstance) from the database.
     *
     * @throws RequestNotFoundException
     *   Thrown in case the specified request is not found.
     */

    void removeRequestInfo (RuntimeServiceHandle handle, long id)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Retrieve detailed information from the specified request.
     *
     * @param actions   Use to check subject permissions.
     */
    Request getRequestInfo (RuntimeServiceHandle handle,
                            long id,
                            RequestAux.RequestInfo requestInfo,
                            EnumSet<RequestAux.InfoAction> actions,
                            int waitTimeout)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Retrieve the current state of the specified request.
     *
     * @param actions   Use to check subject permissions.
     */
    State getRequestState (RuntimeServiceHandle handle,
                           long id,
                           EnumSet<RequestAux.InfoAction> actions,
                           int waitTimeout)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Retrieve a request parameter and optionally fill in its read-only
     * value if <code>withReadOnly</code> is set.
     */
    ParameterInfo getRequestParameterInfo (RuntimeServiceHandle handle,
                                           long id,
                                           String name,
                                           boolean withReadOnly)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Get the set of properties for the specified request that have the
     * specified scope (parameter, environment, or invisible).
     *
     * @param scope Either "parameter", "environment" or "invisible".
     */
    ParameterList getScopedProperties (RuntimeServiceHandle handle,
                                       long id,
                                       String scope)
        throws RuntimeServiceException;


    /**
     * Retrieve the property of the specified request that has the given
     * <code>name</code>. If <code>name</code> is <code>null</code>,
     * all properties of the request will be returned
     */
    ParameterList getRequestPropertiesFilterWithName (RuntimeServiceHandle handle,
                                                      long id,
                                                      String name)
        throws RuntimeServiceException;


    /**
     * Set or update a property value of this request.
     * If <code>name</code> does not refer to an existing parameter then the
     * parameter is added.
     * <pre>
     * Special Cases:
     * 1. If <code>value==null</code> then the parameter is deleted from the
     *    backing store, if it exists.
     * 2. If <code>value.equals(PARAMETER_PROPERTY_UNCHANGED)</code> then no
     *    action is performed.
     * </pre>
     *
     * @param checkReadOnly  If <code>true</code> then the property must not be
     *                 read-only.
     * @param allowAdd  If <code>true</code> then a parameter that does not
     *                 exist yet may be added.
     * @throws RequestNotFoundException
     *      Thrown in case the request does not exist in the database.
     * @throws ValidationException
     *       Thrown in case the property name is not valid.
     */
    void setRequestParameter (RuntimeServiceHandle handle,
                             long id, String name, Object value,
                             boolean checkReadOnly,
                             boolean allowAdd)
        throws RequestNotFoundException, ValidationException, RuntimeServiceException;


    /**
     * Update the information for the specified request.
     * Note that update constraints are not checked, so use with care.
     *
     * @throws RequestNotFoundException
     *     Thrown in case the specified request does not exist in the database.
     *
     */
    void setRequestInfo (RuntimeServiceHandle handle,
                         long id,
                         UpdateRequest updateRequest,
                         EnumSet<RequestAux.InfoAction> actions)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Returns the schedule for the specified request as a DOM document.
     * The structure of the document is as defined by
     * <code>resources/oracle/as/scheduler/xml/ess-schedule.xsd</code>.
     *
     * @throws RequestNotFoundException
     *     Thrown in case the specified request id does not exist in the database.
     */
    Document getAdhocSchedule (RuntimeServiceHandle handle,
                               long id) throws RequestNotFoundException, RuntimeServiceException;

    /**
     * Returns the parallel child request ids for the specified parallel parent request.
     */
    String getParallelOutputList (RuntimeServiceHandle handle,long id)
        throws RuntimeServiceException;
    /**
     * Remove the specified request from the checkpoint table.
     * It is generally a good idea to remove all chain requests too.
     */
    void removeRequestCPInfo (RuntimeServiceHandle handle, long id)
        throws RuntimeServiceException;


    /**
     * Get the pause state of a request directly from the database. The state
     * could be "Y" or "N" or whatever is appropriate.
     *
     */
    String getPausedState (RuntimeServiceHandle handle,long id)
        throws RequestNotFoundException, RuntimeServiceException;

    /**
     * Lock the request and return its current partition time.
     */
    Calendar getRequestPartitionTime(RuntimeServiceHandle handle,
                                  long               id)
      throws RequestNotFoundException, RuntimeServiceException;

    /**
     * Update the schedule information of the specified request.
     */
    void setScheduleInfo(RuntimeServiceHandle handle,      
                    long               id,
                    MetadataObjectId     scheduleId,
                    Schedule           schedule,
                    ScheduleState      scheduleState)
    throws RequestNotFoundException, RuntimeServiceException;
    
    /**
     * Insert a runtime metadata DOM document for this request in the backing store.
     *
     * @throws AlreadyExistsException
     *     Thrown if the specified request already has a metadata document associated
     *     with it.
     */
    void persistRuntimeMetadata (RuntimeServiceHandle handle,
                                 long id,
                                 MetadataObjectId objId,
                                 String application,
                                 Document metadataDoc,
                                 Calendar partitionTime)
        throws AlreadyExistsException, RuntimeServiceException;


    /**
     * Retrieve the unique metadata document of the specified request.
     *
     * @throws NotFoundException
     *   Thrown in case no document is stored for this request.
     */
    Document getRuntimeMetadata (RuntimeServiceHandle handle, long id, MetadataObjectId objId)
        throws NotFoundException, RuntimeServiceException;


    /**
     * Test if there is a stored metadata document for the specified request id.
     */
    boolean existsRuntimeMetadata (RuntimeServiceHandle handle, long id, MetadataObjectId objId)
        throws RuntimeServiceException;

    /**
     * Remove all metadata objects associated with a request instance.
     */
    void removeRuntimeMetadata (RuntimeServiceHandle handle, long id)
        throws RuntimeServiceException;


    /**
     * Remove (delete) the specified metadata object associated with a
     * request instance.
     * <p>
     * No exception is thrown if the specified metadata object is not found in
     * the backing store. Only the specified object is deleted.
     */
    void removeRuntimeMetadataObject (RuntimeServiceHandle handle, long id, List<MetadataObjectId> objList)
        throws RuntimeServiceException;


    /**
     * Remove a single metadata object associated with a request instance.
     */
    void removeRuntimeMetadataObject (RuntimeServiceHandle handle, long id, MetadataObjectId objId)
        throws RuntimeServiceException;


    /**
     * Returns a list of all metadata object-type ids for which this request has
     * stored metadata.
     */
    List<MetadataObjectId> getRuntimeMetadataIds (RuntimeServiceHandle handle, long id)
        throws RuntimeServiceException;


    /**
     * Register a new multi-application installation by inserting a record in
     * tables SCH_INSTALL and SCH_INSTALL_APP.
     */
    void registerApplication (RuntimeServiceHandle handle,
                              EssActivationSpec rs)
        throws RuntimeServiceException;


    /**
     * Remove the registered application and its members from the backing store.
     * All requests for the matching container level(domain, cluster, server)
     * with the given application will be cancelled.

     * @param rs Activation spec of the application being deactivated.

     * @return True if managed server is being shutdown.
     */
    boolean deactivateRegisteredApp (RuntimeServiceHandle handle,
                                     EssActivationSpec rs)
        throws RuntimeServiceException;

    /**
     * Undeploy the registered application for the specified container.
     */
    void undeployRegisteredApp (RuntimeServiceHandle handle,
                                oracle.as.scheduler.platform.common.container.ContainerInfo cs,
                                String appName)
      throws RuntimeServiceException;
    
    /**
     * Deactivate all active application entries registered by the specified
     * server instance.
     */
    void deactivateRegisteredApps (RuntimeServiceHandle handle,
                                   String instanceId)
        throws RuntimeServiceException;


    /**
     * Remove the application entries registered by the specified server
     * instance from the backing store. Normally the entries are first
     * deactivated and then removed.
     */
    void removeRegisteredApps (RuntimeServiceHandle handle,
                               String instanceId)
        throws RuntimeServiceException;
    
    /**
     * Remove the registered multi-application installation and its members
     * for the given process group and isolation group from the backing store.
     * Normally the installation is first deactivated and then removed.
     */
    void removeRegisteredAppsForGroup (RuntimeServiceHandle handle,
                                       String processGroup,
                                       String isolationGroup) 
        throws RuntimeServiceException;


    /**
     * Retrieve the stored information for the specified routing slave and
     * the given container. If <code>appName==null</code> then the default
     * name for the current container is used.
     */
    RegisteredApplicationInfo getApplicationInfo (RuntimeServiceHandle handle,
                                                  String appName,
                                                  ContainerInfo containerInfo)
        throws RuntimeServiceException;


    /**
     * Retrieve the info objects for all stored installations filtered by the
     * optional container-level information.
     */
    List<RegisteredApplicationInfo> getApplicationInfos (RuntimeServiceHandle handle,
                                                         ContainerInfo containerInfo)
        throws RuntimeServiceException;


    /**
     * Get the actual application name that is used in a process group given
     * the multi-application name and the process group name.
     * This is only supported in a Coherence-based installation.
     */
    String getDeployedAppNameInProcessGroup (RuntimeServiceHandle handle,
                                             String multiAppName,
                                             String processGroupName)
        throws RuntimeServiceException;


    /**
     * Get a list of the process groups defined by the specified logical
     * application/multi-application. A coherence application is a single group.
     */
    List<ApplicationGroupInfo> getProcessGroupsForLogicalApp (RuntimeServiceHandle handle,
                                                               String multiAppName)
        throws RuntimeServiceException;


    /**
     * Retrieve the complete list of application information for all slave
     * applications defined in all containers after filtering by optional names.
     * Since this information is read for the Management facade, internal
     * containers(only the EMWC) are ignored.
     */
    List<AppRegistrationInfo> getAppRegistrationInfo (RuntimeServiceHandle handle)
        throws RuntimeServiceException;

    /**
     * Get a list of all slave assignments for the specified work assignment
     * Return the information for one or more slave assignments in form of a
     * <code>List&lt;Map&lt;String,Object&gt;&gt;</code>
     * The method does not lock the entries.
     */
    List<Map<String, Object>> getWSInfos (RuntimeServiceHandle handle, long rootId)
        throws RequestNotFoundException, RuntimeServiceException;


    /**
     * Return a <code>Map&lt;String,Object&gt;</code> that contains the
     * persistent data for all parameters persisted to the table SCH_WORKSET.
     * The method obtains a database lock on the specified work assignment.
     * Throws a RuntimeServiceException if the workset entry does not exist.
     */
    Map<String, Object> getWSInfoAndLock (RuntimeServiceHandle handle,String uuid)
        throws RuntimeServiceException;


    /**
     * Set the workset entry of a work assignment to <code>processed</code>.
     */
    void setWSIdProcessed (RuntimeServiceHandle handle, String wsMessageId, boolean processed)
        throws RuntimeServiceException;


    /**
     * Insert a slave assignment (workset entry) for the specified request.
     */
    void setWSInfo (RuntimeServiceHandle handle, long requestId, Map<String,Object> wsInfo)
        throws RequestNotFoundException, RuntimeServiceException, AlreadyExistsException;


    /**
     * Return a <code>SpawnedJobDetail</code> object for the specified request.
     * This method does not check request permissions for the current subject.
     *
     * @param reqId The id of the spawned job.
     */

     SpawnedJobDetail getSpawnedJobDetail(RuntimeServiceHandle handle,long reqId)
       throws RequestNotFoundException, RuntimeServiceException;


     /**
      * Query for APPLICATION requests of the specified application and processor.
      *
      * @param application Application of interest, or <code>null</code> for any
      * @param states If <code>null</code> then the backing store default states are used
      * @param processor Processor of interest, or <code>null</code> for any
      *
      * @return Requests in the specified state, or <code>null</code> if no request was matched.
      */
     RequestSummary[] queryUserRequests (RuntimeServiceHandle handle,String application, State[] states,String processor)
         throws RuntimeServiceException;


     /**
      * Query for APPLICATION requests of the specified application and processor in 'completed' state.
      *
      * @param processor processor of interest
      * @param start completed time lower bound
      * @param end completed time upper bound
      * @param minTotalElapsed minimum total elapsed time of the requests to return
      * @param count maximum number requests to return
      *
      * @return Requests in the specified state, or <code>null</code> if no request was matched.
      */
     RequestSummary[] queryUserCompletedRequests (RuntimeServiceHandle  handle,
                                                  String application, String processor,
                                                  Calendar start, Calendar end,
                                                  long minTotalElapsed,int count
                                                  )
         throws RuntimeServiceException;



     /**
      * Query for the application installation request matching the specified state
      * and application.
      *
      * @return Requests in the specified state, or <code>null</code> if no request was matched.
      */
     RequestSummary[] queryApplicationRequests (RuntimeServiceHandle handle,State[] states, String processor)
         throws RuntimeServiceException;

     /**
      * Returns a RequestSummary object for a request id based on its backing store data.
      *
      */
     RequestSummary queryRequestSummary(RuntimeServiceHandle handle,long requestId)
         throws RuntimeServiceException;

     /**
      * Query for APPLICATION requests in the specified state.
      *
      * @param processor If non-<code>null</code> then limit to requests of this processor
      *
      * @return Requests in the specified state, or <code>null</code> if no request was matched.
      */
     RequestSummary[] queryWorkAssignmentRequests(RuntimeServiceHandle  handle,
                                                  String application, String processor,
                                                  Calendar start,
                                                  int maxCount
                                                  )
         throws RuntimeServiceException;

     /**
      * Query for running APPLICATION/CONTAINER requests managed by access point
      * to this domain session.
      *
      */
     RequestSummary[] queryRunningRequestsByProcessor(RuntimeServiceHandle handle,String application)
         throws RuntimeServiceException;


     /**
      * Query for job-definition-specific requests in the specified state.
      *
      * @return Requests in the specified state, or <code>null</code> if no request was matched.
      */
     RequestSummary[] queryJobCompletedRequests (RuntimeServiceHandle handle,
                                                 String application, String processor, Calendar start, Calendar end,
                                                 long elapsed, int maxCount
                                                 )
         throws RuntimeServiceException;

     /**
      * Query for job-definition request state time information per job definition.
      */
     List<oracle.as.scheduler.management.StateTiming>
     getStateTimingByJobDefinition (RuntimeServiceHandle handle,
                                    java.util.Set<oracle.as.scheduler.State> states,
                                    List<String> jobDefinitions,
                                    String processor, boolean includeJobSet)
         throws RuntimeServiceException;
     /**
      * Retreives the count and distribution of the number of completed requests
      * (a request is satisfied by one completing during this time period).
      */
     TabularData queryCompletedRequestsDetail (RuntimeServiceHandle handle,
                     	                   String application,
	                                   String processor,
	                                   int deltaStart,
	                                   int deltaEnd, 
	                                   long elapsed, 
	                                   int maxCount,
                                           Map<String,String> filterParamNameValues,
                                           List<String> returnParamNames 
                                           )
       throws RuntimeServiceException;


    /**
     * Retrieves a tabular data of the requests that are long running. It returns a list of request ids, query params and
     * total query time, at most <code>maxCount</code> rows.
     */
    public TabularData queryLongRunningRequestsDetail(RuntimeServiceHandle handle,
					  String application,
                                          String processor,
                                          int maxCount,
                                          Map<String,String> filterParamNameValues,
                                          List<String> returnParamNames 
                                          )
       throws RuntimeServiceException;

    /**
     * Retrieves a count of requests which are in ready state. Returns a list of job definition,
     * application name and number of request count.
     */
    public TabularData queryReadyRequestsDetail(RuntimeServiceHandle handle,
                                          String application,
                                          Map<String,String> filterParamNameValues,
                                          List<String> returnParamNames 
                                          )
       throws RuntimeServiceException;

    /**
     * Returns, for each day of the given month and year, the number of requests scheduled
     * and the number of requests finished in each terminal state.
     */  
     RequestSummary[] querySnapshotMonthlyRequests(RuntimeServiceHandle  handle,
             									 int month,
             									 int year
             									 )
    throws RuntimeServiceException;


    /**
     * Returns, for each day of the given week of the given month and year, the number of
     * requests scheduled and the number of requests finished in each terminal state.
     */  
    RequestSummary[] querySnapshotWeeklyRequests(RuntimeServiceHandle  handle,
	             									 int month,
	             									 int year,
	             									 int week
	             									 )
    throws RuntimeServiceException;

    /**
     * Returns, for each hour of the given day, month and year, the number of requests
     * scheduled and the number of requests finished in each terminal state.
     */  
    RequestSummary[] querySnapshotDailyRequests(RuntimeServiceHandle  handle,
	             									 int month,
	             									 int year,
	             									 int day
	             									 )
    throws RuntimeServiceException;

    /**
     * Returns the ids of the running requests, longest running first, limited to
     * <code>count</code> ids if <code>count</code> is positive.
     */
    Long[] queryLongRunningRequests   (RuntimeServiceHandle  handle,
                                       String processor,
                                       int count
                                       )
        throws RuntimeServiceException;

     /**
     * Retreives the count and distribution of the number of requests completed
     * (a request is satisfied by one completing during this time period)
     * and requests in Executions State for more than 'x' time as given by user 
     * as parameters to this API.
     */
    TabularData queryJobMonitoringRequestsForEMAlert(RuntimeServiceHandle handle,
    						   String application,
                                                   String processor,
                                                   int maxCount, 
                                                   String state,
                                                   boolean calcElapsedUsingLastUpdate,
                                                   Map<String,String> filterParamNameValues,
                                                   List<String> returnParamNames
                                                   )
       throws RuntimeServiceException;
    
    /**
     * Query for requests with a specific process phase and execution type
     * expiration time. Limit the query to a specific server instance.
     *
     * @param pp The process phase for the requests to select, or null for any
     * @param et The execution type for the requests to select
     * @param instanceId The server instance executing the requests to select
     *
     * @return A list of zero or more requests matching the query
     * @throws RuntimeServiceException
     */
    List<Long> queryByPhaseAndExecType(RuntimeServiceHandle handle,
                                       ProcessPhase pp, JobType.ExecutionType et, String instanceId)
      throws RuntimeServiceException;
    
    /**
     * Returns a list of ids of spawned requests that have lifecycle attribute not set to DETACHED
     * and the job has MOVE on its restart policy
     *
     * @return A list of zero or more spawned requests matching the query
     * @throws RuntimeServiceException
     */
    List<Long> queryKillableSpawnedRequests(RuntimeServiceHandle handle, String instanceId)
      throws RuntimeServiceException;
    
    /**
     * Returns the current time of the backing store.
     */
    long getCurrentTime(RuntimeServiceHandle handle)
      throws RuntimeServiceException;

    /**
     * Returns the number of blocked requests.
     */
    public int getNumBlockedRequests(RuntimeServiceHandle handle)
      throws RuntimeServiceException;

    /**
     * Get the number of ready requests of a wa_ready entry.
     */
    int getWAReadyRequestCount(RuntimeServiceHandle handle, String UUID)
      throws RuntimeServiceException;
    
    /**
     * Get the Wait Time Information of a wa_ready entry.
     */
    RtWAReadyInfo getWAReadyWaitTimeInfo(RuntimeServiceHandle handle, String UUID)
      throws RuntimeServiceException;
    
    /**
     * 
     * Retreives the number of running requests 'x' time as given by user 
     * as parameters to this API
     */
    Map<String,Integer> queryRequestCountsForEMAlert (RuntimeServiceHandle handle, String processor, int deltaStart, int deltaEnd)
    	throws ValidationException, RuntimeServiceException;
    
    /**
     * 
     * Retreives the longest running request by job defintion 
     * as parameters to this API
     */
    Map<String,Long> queryLongRunningRequestsByJobDefn(RuntimeServiceHandle handle, String processor, List<String> jobdefIds)
    	throws RuntimeServiceException;
    
    /**
     * Get schema version.
     */
    String getSchemaVersion(RuntimeServiceHandle handle)
    	throws RuntimeServiceException;
    
    /**
     * Initiates the purge of requests marked for deletion from dba_sch_requests.
     *
     * @param purgeStyle 1 for batched queries, 2 for session-based purge,
     *                   3 for PL/SQL purge, anything else for the default.
     * @throws RuntimeServiceException
     */
    void purgeDeletedRequests(int purgeStyle)
      throws RuntimeServiceException;

    /**
     *  Returns number of ready requests on a particular server
     */
    Integer getReadyRequestsCount(RuntimeServiceHandle handle)
      throws RuntimeServiceException;

    /**
     * Returns the rank of the specified request among requests in the given state.
     */
    Integer getRequestRank (RuntimeServiceHandle handle, Long reqid,State reqState)
       throws RequestNotFoundException,ValidationException,RuntimeServiceException;    
    
    /**
     * If the passed reqid is for a chain request, then this method returns a map of the various
     * job step parameters for the job steps in the chain request.
     *
     */
    Map<String, RequestParameters> getJobStepParameters(RuntimeServiceHandle handle, Long requestId)
      throws RequestNotFoundException, RuntimeServiceException;
}
