package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.management.openmbean.TabularData;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.Cause;
import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.IllegalArgumentException;
import oracle.as.scheduler.IllegalStateException;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.JobType.ExecutionType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SQLJobDetail;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.adapter.EssActivationSpec;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.ExecutionEvent.ExecutionStage;
import oracle.as.scheduler.core.UserInfo;
import oracle.as.scheduler.management.AppRegistrationInfo;
import oracle.as.scheduler.management.AsyncThrottle;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.management.Binding.BindingScope;
import oracle.as.scheduler.management.DiagnosticWorkUnitInfo;
import oracle.as.scheduler.management.InactiveBinding;
import oracle.as.scheduler.management.ServerInfo;
import oracle.as.scheduler.management.SpawnedJobDetail;
import oracle.as.scheduler.management.StateTiming;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.request.ContentHandle.ContentOpenOptions;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.runtime.RequestAux.RequestDetailType;
import oracle.as.scheduler.runtime.RequestAux.RequestInfo;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;

/**
 * Internal extension of RuntimeService for the container and runtime subcomponents. Most
 * operations take a RuntimeServiceHandle as their first argument, so each call runs within the
 * unit of work that handle was opened for. Implementations must keep openInternal usable from the
 * time the service accepts open requests until it reaches the DEAD state.
 */
public interface RuntimeCore extends RuntimeService
{
  /**
   * Open an internal handle to the runtime service.  The internal handle
   * is used to support special design points in the container that allow
   * for cyclical construction of the container and runtime.  The method is
   * used during the container's activation phase.  This method may only be
   * used by the container to construct a handle to the runtime.  Normal
   * clients call the open(RuntimeServiceContext) method.
   * 
   * <b>IMPORTANT</b> RuntimeService implementations must ensure this
   * method works correctly even after the implementation has been
   * deactivated.  From the time the implementation goes available
   * (accepting open requests), the instance must be usable for acquiring and
   * otherwise making known to subcomponents, the instance handle.  This
   * method throws NotActiveException once the instance has undergone
   * complete shutdown (reaches the DEAD state).
   * 
   * @return  a handle to the runtime service
   * @exception  NotActiveException is thrown if the runtime service no 
   *     longer is operational. 
   */
  public RuntimeServiceHandle openInternal()
           throws RuntimeServiceException;
  
  /**
   * Open a handle to the runtime service.  The handle is returned and
   * has an extent for the duration of a unit of work passed to the service.
   * 
   * <b>IMPORTANT</b> RuntimeService implementations must ensure this
   * method works correctly even after the implementation has been
   * deactivated.  From the time the implementation goes available
   * (accepting open requests), the instance must be usable for acquiring and
   * otherwise making known to subcomponents, the instance handle.  This
   * method throws NotActiveException once the instance has undergone
   * complete shutdown (reaches the DEAD state).
   * 
   * @param  context  the runtime service context, such as the 
   *    container
   * @return  a handle to the runtime service
   * @exception  NotActiveException is thrown if the runtime service no 
   *     longer is operational. 
   */
  public RuntimeServiceHandle openInternal(RuntimeServiceContext context)
           throws RuntimeServiceException;
  
  /**
   * Creates a new (child) request for a schedule based on the current 
   * (parent) request.
   * 
   * @param  rtServiceHandle  handle to the runtime service for JDBC resources
   * @param  parentRequestID  request ID of the parent requestID
   * @param  initialState     initial request state for the new child
   * @param  nextActivationTime  for NEW states, this parameter is used to
   *    calculate the next recurrence of the calendar associated with the
   *    request.  This is generally the next scheduled interval of a 
   *    calendar specified in the request definition.
   * @return  request ID of the new child request
   * @exception  RequestNotFoundException  if the supplied requestID does not 
   *    exist
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @see  Request
   */
  public long 
  createScheduleChildRequest(
         RuntimeServiceHandle  rtServiceHandle,
         long                  parentRequestID,
         State                 initialState,
         Calendar              nextActivationTime
      )
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * Creates a new (child) request for a step based on the current 
   * (parent) request.
   * 
   * @param  rtServiceHandle  handle to the runtime service for JDBC resources
   * @param  parentRequestID  request ID of the parent requestID
   * @param  rootRequestID    request ID of the top-most request
   * @param  jobDefnID  metadata object id of the job definition used for
   *    the job step
   * @param  stepName   name of the step for this request
   * @param  stepLabel  step label for this request
   * @param  initialState     initial request state for the new child
   * @param  parameters       step parameters; AttributeList type may not be
   *    implemented
   * @param  jobSetId  metadata object id of the job set
   * @return  request ID of the new step request
   * @exception  RequestNotFoundException  if the supplied requestID does not 
   *    exist
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @see  Request
   */
  public long 
  createStepRequest(
         RuntimeServiceHandle  rtServiceHandle,
         long                  parentRequestID,
         long                  rootRequestID,
         MetadataObjectId      jobDefnID,
         String                stepName,
         String                stepLabel,
         State                 initialState,
         ParameterList         parameters,
         MetadataObjectId      jobSetId
      )
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * Creates a new top-level schedule/job request.
   * 
   * @param  rtServiceHandle  handle to the runtime service for JDBC resources
   * @param  crqInfo  request parameters for the new request
   * @return  request ID of the new request
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @exception  ValidationException  if the request parameters are not valid
   * @see  CreateRequestInfo
   */
  public long 
  createRequest(
         RuntimeServiceHandle  rtServiceHandle,
         CreateRequestInfo     crqInfo
      )
         throws RuntimeServiceException,
                ValidationException;
  
  /**
   * Cancels a request or group of requests (if appropriate) with the
   * given Cause and graceful indicator
   * 
   * @param  rtServiceHandle  handle to the runtime service for JDBC resources
   * @param  requestID  original request that is to be canceled
   * @param  cause  reason for the cancellation
   * @param graceful if true, a running request that supports it is
   *    cancelled gracefully
   * @exception  RequestNotFoundException  specified request ID does not exist
   * @exception  IllegalStateException  request is not in a state that can be
   *    canceled
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */
  public void
  cancelRequest(
         RuntimeServiceHandle  rtServiceHandle,
         long                  requestID,
         Cause                 cause,
         boolean     graceful)
      throws IllegalStateException,
             RequestNotFoundException,
             RuntimeServiceException;

  /**
   * Overrides the RuntimeService bulk cancel. The requests to cancel are chosen by a Filter rather
   * than by ID, and the order argument sets the sequence they are processed in. The boolean
   * is the query's includeDeleted flag, and a malformed filter is reported as a
   * ValidationException.
   */
  @Override
  public void cancelRequests(
    Filter filter, QueryField order, boolean includeDeleted)
    throws RuntimeServiceException, ValidationException;

  /**
   * Deletes the request identified by requestID. When recurse is true, the operation also extends
   * to the requests below it in the tree. It can throw IllegalStateException, so the request's
   * current state can prevent the deletion.
   */
  public void
  deleteRequestTree(
         RuntimeServiceHandle  rtServiceHandle,
         long                  requestID,
         boolean               recurse)
    throws RequestNotFoundException,
           IllegalStateException,
           RuntimeServiceException;

  /**
   * Purge counterpart of deleteRequestTree, with the same parameters and the same exceptions. The
   * recurse flag controls whether the requests below requestID are included. Callers pick between
   * this and the delete variant; the two are separate entry points and neither is declared in
   * terms of the other.
   */
  public void
  purgeRequestTree(
         RuntimeServiceHandle  rtServiceHandle,
         long                  requestID,
         boolean               recurse)
    throws RequestNotFoundException,
           IllegalStateException,
           RuntimeServiceException;

  /**
   * This method generates/returns a new request ID value using a sequence
   * incrementer.  This method allows allocation of the ID in advance of the 
   * writing of the record itself, particularly useful when the contents of
   * the request are not immediately known or when the data must be
   * acquired from outside the scope of a transaction.
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @return  a new request ID value generated from a sequence.  This value
   *    may then be used when creating a request.  The chance of an ID
   *    collision in the event it is immediately used to create a request
   *    is very low.
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @see  createRequest
   */

  public long 
  generateRequestID(
         RuntimeServiceHandle  rtServiceHandle)
    throws RuntimeServiceException;
  
  /**
   * Changes or adds a parameter value in a request.  If it exists, the 
   * parameter's value is merely updated.  If it does not exist, a new 
   * parameter is added.
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  requestID  the request ID to which the parameter change will
   *    apply
   * @param  name  at valid parameter name
   * @param  newValue  a valid parameter value that matches the property's
   *    data type as specified in its metadata definition
   * @param  validateName  if "true", the name must match an individual request
   *    parameter name already existing within the parameter list, though
   *    some of its subelements may be exempted from this check.  If "false,"
   *    the parameter does not need to exist prior to the setting operation.
   * @param  markForUpdate  if "true", the request is marked for a metadata
   *    property definition change so that the new value gets re-incorporated
   *    into the properties during an upcoming execution phase
   * @exception  RequestNotFoundException  specified request ID does not exist
   * @exception  ValidationException  the property name does not exist as
   *    specified by validateName.
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */

  public void 
  setRequestParameter(
         RuntimeServiceHandle  rtServiceHandle,
         long                  requestID,
         String                name,
         Object                newValue,
         boolean               validateName,
         boolean               markForUpdate)
    throws RequestNotFoundException,
           ValidationException,
           RuntimeServiceException;

  /**
   * This function retrieves all XMLParameters data that belongs to a specific scope
   * (such as /com/oracle).
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  requestID  requestID to which this call applies
   * @param  scope  a HIERARCHICAL JDK Preferences path such as /com/oracle/tenant
   * @return  a ParameterList containing the parameters themselves
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */
  
  public ParameterList 
  getScopedProperties(
         RuntimeServiceHandle  rtServiceHandle,
         long                  requestID, 
         String                scope)
    throws RuntimeServiceException;

  /**
   * returns advanced xml outputs lookup path for parallel flow 
   * 
   * @param  rtServiceHandle  handle to the runtime service for JDBC resources
   * @param  requestID  request id of parallel flow job 
   * @return  xml lookup path for parallel flow job outputs 
   *
   */
  public String 
  getParallelOutputList(
          RuntimeServiceHandle  rtServiceHandle,         
          long                  requestID)         
    throws RuntimeServiceException;

  /**
   * Cancel the running job associated with the given
   * request.
   * 
   * @param rtServiceHandle       a handle to the runtime service
   * @param request               object representing the request
   *    executing
   * @param recurringCancel       whether the cancellation is for a recurring
   *    request
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */
  public void 
  cancelRequestExecutable(
       RuntimeServiceHandle  rtServiceHandle,
       Request               request, 
       boolean               recurringCancel)
       throws RuntimeServiceException;

  /**
   * Given a requestID, obtain all of its blocked branch requests
   * We only need the id, for performance considerations
   * 
   * @param rtServiceHandle       a handle to the runtime service
   * @param requestID             the request ID for which a list of blocked
   *    requests will be obtained
   * @return  list of requests blocked by the request for which the ID was
   *    provided. Returns empty list if none exist.
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @exception  RequestNotFoundException if the requestID provided does not
   *    not exist
   */
  public List<Long>
  getBlockedRequests(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID)
    throws RequestNotFoundException, 
           RuntimeServiceException;

  /**
   * Given a requestID, obtain all the blocker branch requests
   * We only need the id, for performance considerations
   * 
   * @param rtServiceHandle       a handle to the runtime service
   * @param requestID             the request ID for which a list of blocking
   *    requests will be obtained
   * @return  list of requests blocking the request for which the ID was
   *    provided. Returns empty list if none exist.
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @exception  RequestNotFoundException if the requestID provided does not
   *    not exist
   */
  public List<Long>
  getBlockingRequests(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID)
    throws RequestNotFoundException, 
           RuntimeServiceException;

  /**
   * Given a parentRequestID, get requestIDs of its child branch request only
   * We only need the id, for performance considerations
   * 
   * @param rtServiceHandle       a handle to the runtime service
   * @param parentRequestID       the parent request ID for which a list of
   *    child requests will be obtained
   * @return  list of immediate child requests branching from the parentRequestID .
   *    If none, the returned list will have zero size.
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */
  public List<Long>
  getImmediateChildIds(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  parentRequestID,
         boolean               includeStepChildren)
    throws RuntimeServiceException;

  /**
   * @param rtServiceHandle - a handle to the runtime service
   * @param requestID - request Id whose parent list will be obtained
   * @return - list of all parent request ID including this requesr ID (in
   *    asc) in the parent chain.  If none the returned list will have size
   *    of 1.
   * @throws RuntimeServiceException - general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */

  public List<Long> getParentChain(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID)
    throws RequestNotFoundException,
           RuntimeServiceException;

   /**
    * Preserves failed exeuction attempt record (if there's any) 
    * for this request and increments attempt count. 
    * 
    * @param rtServiceHandle  a handle to the runtime service.
    * @param requestId the request ID. This should either reference a schedule request
    *    or a job request. It cannot be a step request. 
    */
    public void preserveFailedExecutionAttempt(
                   RuntimeServiceHandle rtServiceHandle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException;

  /**
   * Called to publish an event having to do with metadata changes.
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  props  properties to be given along with the notification event,
   *    where applicable
   * @exception  RuntimeServiceException  general catch-all for exception 
   *             conditions occurring during runtime; the cause is set
   */

  public void 
  publishMetadataChangedEvent(
         RuntimeServiceHandle  rtServiceHandle,
         Map<String,Object>    props)
    throws RuntimeServiceException;
    
  /**
   * Called to publish an event having to do with metadata changes on 
   * the given request.  An optional property list can be
   * provided.
   *  
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  request object on which the change happened
   * @param  flag  type of change
   * @param  props  properties to be given along with the notification event,
   *    where applicable
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */

  public void
  publishMetadataChangedRequestEvent(
      RuntimeServiceHandle   rtServiceHandle,
      Request                request, 
      RequestFlag            flag,
      Map<String,Object>     props)
    throws RuntimeServiceException;

  /**
   * Called to publish an event having to do with request properties having 
   * changed.   
   *  
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  request  instance of affected request 
   * @param  props  properties to be given along with the notification event,
   *    where applicable
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */

  public void
  publishHandleFlaggedRequestEvent(
      RuntimeServiceHandle   rtServiceHandle,
      Request                request, 
      Map<String,Object>     props)
    throws RuntimeServiceException;
  
  /**
   * Called to publish an event based on the unsolicited startup refresh
   *  
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  props  properties to be given along with the notification event,
   *    where applicable
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */  
  public void
  publishStartupRefreshEvent(
      RuntimeServiceHandle rtServiceHandle, 
      Map<String, Object> props)
    throws RuntimeServiceException;

  /**
   * Called to publish the refresh event at startup
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  request  instance of affected request 
   * @param  props  properties to be given along with the notification event,
   *    where applicable
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */
  public void
  publishStartupRefreshRequestEvent(
    RuntimeServiceHandle rtServiceHandle,
    Request              request,      
    Map<String, Object> props)
    throws RuntimeServiceException;

  /**
   * Called to publish an event, in case any one of the job definition
   * parameters has been changed and requestUseNewMetaParam is true
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  request  instance of affected request 
   * @param  changedParms  names of the changed parameters
   * @param  props  properties to be given along with the notification event,
   *    where applicable
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */  
  public void 
  publishUseRequestChanges(
        RuntimeServiceHandle rtServiceHandle,
        Request              request,
        Collection<String>   changedParms,                 
        Map<String, Object>  props)
    throws RuntimeServiceException;

  /**
   * Check to see if the job metadata is pending to be deployed or not
   * 
   * @param  rtServiceHandle  handle to the runtime service for JDBC resources
   * @param  jobDefinitionId  job definition to check
   * @return  true if the job definition is pending
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */
  public boolean 
  isJobDefinitionPending(
         RuntimeServiceHandle  rtServiceHandle, 
         MetadataObjectId      jobDefinitionId)
    throws RuntimeServiceException;

  /**
   * Returns the IDs of requests that the runtime store considers timed out. The result is IDs
   * only, so callers must load each request themselves before acting on it.
   */
  public List<Long>
  getTimedOutRequests(RuntimeServiceHandle  rtServiceHandle)
    throws RuntimeServiceException; 

  /**
   * Produces a new request handle string for the given runtime handle. This is separate from
   * generateRequestID, which returns a numeric long from a sequence.
   */
  public String 
  generateRequestHandle(RuntimeServiceHandle  rtServiceHandle)
    throws RuntimeServiceException;

  /**
   * Removes the CP info stored for one request. It takes only the request ID and declares no
   * RequestNotFoundException, so a missing request is not reported through that exception type.
   */
  public void removeRequestCPInfo(RuntimeServiceHandle  rtServiceHandle,
                                  long                  requestId)
    throws RuntimeServiceException;
  /**
   * Obtain the detailed information from JSREQUEST table for a request.
   * Returns null if there's no corresponding record found in JSREQUEST
   * or if this is not a jobstep.
   * 
   * @param rtServiceHandle
   * @param requestId
   * @return JobsetRequest object that represents a JSREQUEST record
   * 
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */

  public JobsetRequest
    getJobsetRequestInfo(RuntimeServiceHandle  rtServiceHandle,
                       long requestId) 
        throws RequestNotFoundException,
               RuntimeServiceException;    
  
  /**
   * Get all relevant records from JSREQUEST table for its child requests.
   * @param rtServiceHandle
   * @param requestId root request Id
   * @return returns a collection of JobsetRequest objects representing
   *    JSREQUEST records for each corresponding child request.
   */
  public Collection<JobsetRequest>
    getJobsetChildren(RuntimeServiceHandle  rtServiceHandle,
                    long requestId) 
        throws RequestNotFoundException,
               RuntimeServiceException;    
  
  
  /**
   * Get the list of immediate subrequests of a master request
   *
   * @param rtServiceHandle Runtime service handle
   * @param requestId The master request ID
   * @return The immediate subrequests for a given master request
   * @exception RuntimeServiceException is thrown if an unexpected error occurs
   * @exception RequestNotFoundException is thrown if the request is not found
   *
   * Note: Whenever the corresponding method EssRequestManager.getChildrenRequests(...)
   * is called to get the immediate subrequests, this should be analyzed to confirm
   * there is no impact for child elements of type STEP.  
   */
  public List<Request> getSubRequests(RuntimeServiceHandle rtServiceHandle, long requestId) 
      throws RequestNotFoundException, RuntimeServiceException;

  /**
   * Cancels the subrequests under rootRequestID. The root's cancel Cause is passed down to them.
   * graceful has the same meaning as in cancelRequest: when true, running requests that
   * support it are cancelled gracefully. Unlike cancelRequest, this method declares no
   * IllegalStateException.
   */
  public void cancelSubRequests(
                   RuntimeServiceHandle  rtServiceHandle, 
                   long                  rootRequestID, 
                   Cause        rootCancelCause,
                   boolean               graceful)
    throws RequestNotFoundException, RuntimeServiceException;

  /**
   * Cancels parent of a recurring request
   * 
   * @param rtServiceHandle
   * @param request
   * @throws RuntimeServiceException
   * @throws RequestNotFoundException 
   */
  
  public void cancelRecurParent(RuntimeServiceHandle rtServiceHandle, 
                                Request request,
                                Cause        rootCancelCause,
                                boolean    graceful)
      throws RequestNotFoundException,
             RuntimeServiceException;

  /**
   * Cancels a request that is in the paused state, using the root cancel Cause and the graceful
   * flag. It takes an already loaded Request rather than an ID, and declares only
   * RuntimeServiceException.
   */
  public void cancelPausedRequest(RuntimeServiceHandle rtServiceHandle, 
                                  Request request,
                                  Cause        rootCancelCause,
                                  boolean    graceful)
    throws RuntimeServiceException;
  
  /**
   * Cancel path for a request that is currently running. It takes the same arguments as the idle
   * variant. The boolean result reports the outcome of the attempt, so callers must check it
   * rather than assume the cancel took effect.
   */
  public boolean
  cancelRunningRequest(
          RuntimeServiceHandle rtServiceHandle, 
          Request request,
          Cause        rootCancelCause,
          boolean graceful)
     throws RequestNotFoundException,
     RuntimeServiceException;


  /**
   * Cancel path for an idle request, mirroring cancelRunningRequest. It returns a boolean outcome
   * and can throw RequestNotFoundException.
   */
  public boolean
  cancelIdleRequest(
          RuntimeServiceHandle rtServiceHandle, 
          Request request,
          Cause        rootCancelCause,
          boolean graceful)
      throws RequestNotFoundException,
      RuntimeServiceException;
  
  /**
   * Returns the paused state of a request as a String rather than as a State value. An unknown
   * requestID is reported as RequestNotFoundException.
   */
  public String
  getPausedState(RuntimeServiceHandle rtServiceHandle, 
                  long requestID)
      throws RequestNotFoundException,
             RuntimeServiceException;
   
  /**
   * Gets the state of a request object. Note that this method may return null
   * if no state exists for the requestId specified, perhaps because this
   * requestId is not yet committed to database.
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  requestID  the request ID to which this call applies
   * @param  actions  actions controlling how the state is obtained
   * @return  the state of the request
   * @exception  RequestNotFoundException  specified request ID does not exist
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @see  getRequest
   */
  public State 
  getRequestState(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID, EnumSet<RequestAux.InfoAction> actions)
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * Gets the state of a request object and applies a lock on this request ID
   * record in the database.  Note that this method may return null if no 
   * state exists for the requestId specified, perhaps because this
   * requestId is not yet committed to database.
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  requestID  the request ID to which this call applies
   * @param  actions  actions controlling how the state is obtained
   * @return  the state of the request
   * @exception  RequestNotFoundException  specified request ID does not exist
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @see  getRequestState
   */
  public State 
  lockAndGetRequestState(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID, EnumSet<RequestAux.InfoAction> actions)
    throws RequestNotFoundException,
           RuntimeServiceException;  

  /**
   * Gets the state of a request object and applies a lock on this request ID
   * record in the database.  Note that this method may return null if no 
   * state exists for the requestId specified, perhaps because this
   * requestId is not yet committed to database.
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  requestID  the request ID to which this call applies
   * @param  actions  actions controlling how the state is obtained
   * @param  lockTimeout seconds to wait for the lock for
   * @return  the state of the request
   * @exception  RequestNotFoundException  specified request ID does not exist
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @see  getRequestState
   */
  public State lockAndGetRequestState(
      RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID, 
         EnumSet<RequestAux.InfoAction> actions, int lockTimeout)
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * Convenience overload of lockAndGetRequestState that takes no InfoAction set and no lock
   * timeout.
   */
  public State 
  lockAndGetRequestState(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID)
    throws RequestNotFoundException,
           RuntimeServiceException;
  
  /**
   * Overload of lockAndGetRequestState that adds a lock wait argument but takes no InfoAction set.
   * The argument here is named lockTimeoutMO, while the overload with actions documents
   * lockTimeout in seconds.
   */
  public State 
  lockAndGetRequestState(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID, int lockTimeoutMO)
    throws RequestNotFoundException,
           RuntimeServiceException;
  
  /**
   * 
   * Gets the state of a request object. Note that this method will throw 
   * a RequestNotFoundException if this requestId is not committed to database yet.
   * In other words, this operation does not support WIP.
   * The simplified form of lockAndGetRequestState does not support WIP 
   * either.  Therefore, any work here will not acquire the lock: just 
   * get state regardless of WIP.
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  requestID  the request ID to which this call applies
   * 
   * @return  the state of the request
   * @exception  RequestNotFoundException specified request ID does not exist
   * @exception  RuntimeServiceException general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @see  lockAndGetRequestState
   */
  public State 
  getRequestStateForUpdate(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID)
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * Returns a request object.  This get operation can be described as "soft
   * get" or "loose get" in that data are only loosely populated from storage.
   * To provide a stronger specification of the nature of the get
   * operation, the RequestInfo and InfoAction parameters are provided  
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  requestID  the request ID to which this call applies
   * @param  requestInfo  directive for controlling what pertinent data are 
   *    fetched
   * @param  actionMode  actions applied while retrieving the request
   * @return  a snapshot of the request, possibly including state/attribute 
   *    data and/or subordinate step and/or schedule childrennodes.  If the 
   *    request had been deleted, null is returned.  An exception is not thrown 
   *    
   * @exception  RequestNotFoundException  specified request ID does not exist
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @see  CreateRequestInfo
   * @see  RequestInfo
   * @see  InfoAction
   */
  public Request 
  getRequest(
         RuntimeServiceHandle    rtServiceHandle, 
         long                    requestID,
         RequestInfo             requestInfo,
         EnumSet<RequestAux.InfoAction>   actionMode)
    throws RequestNotFoundException,
           RuntimeServiceException;
  
  /**
   * getRequest overload that takes no InfoAction set. It otherwise fetches the same data as the
   * full form, as selected by requestInfo.
   */
  public Request 
  getRequest(
         RuntimeServiceHandle    rtServiceHandle, 
         long                    requestID,
         RequestInfo             requestInfo)
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * Shortest getRequest overload, taking only a request ID, with neither a RequestInfo nor an
   * action set.
   */
  public Request
  getRequest(
         RuntimeServiceHandle    rtServiceHandle, 
         long                    requestID)
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * Locking counterpart of getRequest. It has the same RequestInfo and InfoAction parameters, but
   * also locks the request record, as the lockAndGetRequestState documentation describes for
   * state.
   */
  public Request 
  lockAndGetRequest(
         RuntimeServiceHandle    rtServiceHandle, 
         long                    requestID,
         RequestInfo             requestInfo,
         EnumSet<RequestAux.InfoAction>   actionMode)
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * lockAndGetRequest with an explicit lock wait value in lockMO. It otherwise behaves like the
   * overload without it.
   */
  public Request 
  lockAndGetRequest(
         RuntimeServiceHandle    rtServiceHandle, 
         long                    requestID,
         RequestInfo             requestInfo,
         EnumSet<RequestAux.InfoAction>   actionMode, int lockMO)
    throws RequestNotFoundException,
           RuntimeServiceException;
  
  /**
   * lockAndGetRequest overload that takes no InfoAction set.
   */
  public Request 
  lockAndGetRequest(
         RuntimeServiceHandle    rtServiceHandle, 
         long                    requestID,
         RequestInfo             requestInfo)
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * lockAndGetRequest overload with no InfoAction set but an explicit lockMO wait value.
   */
  public Request 
  lockAndGetRequest(
         RuntimeServiceHandle    rtServiceHandle, 
         long                    requestID,
         RequestInfo             requestInfo, int lockMO)
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * Shortest locking fetch, taking only a request ID.
   */
  public Request
  lockAndGetRequest(
         RuntimeServiceHandle    rtServiceHandle, 
         long                    requestID)
    throws RequestNotFoundException,
           RuntimeServiceException;
  
  /**
   * Shortest locking fetch, with a lockMO wait value added.
   */
  public Request
  lockAndGetRequest(
         RuntimeServiceHandle    rtServiceHandle, 
         long                    requestID, int lockMO)
    throws RequestNotFoundException,
           RuntimeServiceException;
  
  /**
   * Locks and returns the absolute parent of requestID, not the request itself. Callers that need
   * to serialize changes across a whole request tree use this instead of lockAndGetRequest.
   */
  public Request 
  lockAbsoluteParentRequest(
           RuntimeServiceHandle    rtServiceHandle, 
           long                     requestID,
           RequestInfo             requestInfo)
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * lockAbsoluteParentRequest with an explicit lockMO wait value.
   */
  public Request 
  lockAbsoluteParentRequest(
           RuntimeServiceHandle    rtServiceHandle, 
           long                     requestID,
           RequestInfo             requestInfo, int lockMO)
    throws RequestNotFoundException,
           RuntimeServiceException;
  
  /**
   * lockAbsoluteParentRequest overload that takes no RequestInfo.
   */
  public Request
  lockAbsoluteParentRequest(
           RuntimeServiceHandle    rtServiceHandle, 
           long                     requestID)
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * Method to return a ParameterInfo describing one particular
   * property of a requests' local parameter list, or its graph of parent
   * parameter values as well.
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  requestID  request ID to which the parameter belongs
   * @param  name  individual parameter name of a property in the
   *     parameter list
   * @param  recurseUpParents  denotes whether the parent hierarchy should 
   *     be checked for this property
   * @return  a ParameterInfo object describing a property if it exists,
   *     null if not
   * @exception  RequestNotFoundException  the request does not exist
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @see  ParameterInfo 
  */

  public ParameterInfo 
  getRequestParameterInfo(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID, 
         String                name, 
         boolean               recurseUpParents)
    throws RequestNotFoundException,
           RuntimeServiceException;
    
  /**
   * Method to retrieve all the request IDs of requests satisfying the given
   * SimpleFilter
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @return  list of the IDs of all requests that satisfy the filter
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */
  
  public List<Long> 
  getRequestIdsUsingFilter(
         RuntimeServiceHandle  rtServiceHandle, 
         SimpleRequestFilter        filterScript)
    throws RuntimeServiceException;

  /**
   * Method to retrieve a count of all requests satisfying the given SimpleFilter
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @return  count of all requests that satisfy the filter
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */

  public int 
  getRequestCountUsingFilter(
         RuntimeServiceHandle  rtServiceHandle, 
         SimpleRequestFilter        filterScript)
    throws RuntimeServiceException;

  /**
   * Runs a Filter query sorted on orderBy, in ascending order when ascending is true.
   * includeDeleted chooses whether requests marked as deleted are included. Filter
   * problems are reported as ValidationException.
   */
  public QueryRequestsResult
  queryRequestsUsingFilter(RuntimeServiceHandle rtHandle, 
                           Filter filter,
                           QueryField orderBy,
                           boolean ascending,
                           boolean includeDeleted) 
    throws RuntimeServiceException, ValidationException;
  
  /**
   * Same query as the previous overload. The added includeProcessGroup flag limits the
   * matching requests to the current process group.
   */
  public QueryRequestsResult
  queryRequestsUsingFilter(RuntimeServiceHandle rtHandle, 
                           Filter filter,
                           QueryField orderBy,
                           boolean ascending,
                           boolean includeDeleted,
                           boolean includeProcessGroup) 
    throws RuntimeServiceException, ValidationException;

  /**
   * Sparse request detail, for callers that do not need the full set of request detail data.
   */
  public RequestDetail
  getRequestDetailSparse(RuntimeServiceHandle  rtServiceHandle,
                         long                  requestId)
    throws RequestNotFoundException, RuntimeServiceException;

  /**
   * Sparse detail overload. When localParamsOnly is true, only the request's own parameters are
   * included.
   */
  public RequestDetail
  getRequestDetailSparse(RuntimeServiceHandle  rtServiceHandle, 
                         long                  requestId,
                         boolean               localParamsOnly)
    throws RequestNotFoundException, RuntimeServiceException;

  /**
   * Full request detail. detailType chooses which RequestDetailType parts are filled in, and
   * localParamsOnly limits the parameters to the request's own.
   */
  public RequestDetail
  getRequestDetail(RuntimeServiceHandle                  rtServiceHandle, 
                   long                                  requestId,
                   boolean                               localParamsOnly,
                   EnumSet<RequestDetailType>  detailType)
    throws RequestNotFoundException, RuntimeServiceException;
  
  /**
   * Returns the SQL job detail for the given request ID.
   */
  public SQLJobDetail
  getSQLJobDetail(RuntimeServiceHandle  rtHandle, 
                  long                  requestId) 
      throws RequestNotFoundException, RuntimeServiceException;
  
  /**
   * Returns the spawned job detail for the given request ID.
   */
  public SpawnedJobDetail
  getSpawnedJobDetail(RuntimeServiceHandle rtHandle, long requestId) 
                      throws RequestNotFoundException, RuntimeServiceException;
  
  /**
   * Returns summaries of the requests of one processor that are in any of the given states.
   */
  public RequestSummary[]
  queryApplicationRequests(RuntimeServiceHandle rtServiceHandle, 
                           State[] states, String processor) 
    throws RuntimeServiceException;
  
  /**
   * Returns completed requests for an application and processor within the start to end range.
   * Only requests with more than elapsed total elapsed time are returned, and maxCount caps the
   * number of rows.
   */
  public RequestSummary[]
  queryJobCompletedRequests(RuntimeServiceHandle rtServiceHandle, 
                            String application,
                            String processor,    
                            Calendar start,
                            Calendar end,
                            long elapsed,
                            int maxCount) 
    throws RuntimeServiceException;

  /**
   * Detail query for completed requests. The period is given as deltaStart and deltaEnd, in
   * seconds before now, and the result comes back as JMX TabularData. filterParamNameValues and
   * returnParamNames are passed through as a filter map and the names of the columns to return.
   */
  public TabularData
  queryCompletedRequestsDetail(RuntimeServiceHandle rtServiceHandle,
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
   * Returns at most maxCount long running requests, as TabularData. It takes the same kind of
   * filter map and list of returned columns as the other detail queries.
   */
  public TabularData
  queryLongRunningRequestsDetail(RuntimeServiceHandle  rtServiceHandle,
                          String                 application,
                          String                 processor,    
                          int                    maxCount,
                          Map<String, String>    filterParamNameValues,
                          List<String>           returnParamNames)
    throws RuntimeServiceException;

  /**
   * Returns the READY requests of one application as TabularData, with filters applied and the
   * given columns returned.
   */
  public TabularData
  queryReadyRequestsDetail(RuntimeServiceHandle  rtServiceHandle,
                               String                 application,
                               Map<String, String> filterParamNameValues,
                               List<String> returnParamNames) 
    throws RuntimeServiceException;

  /**
   * Returns per work assignment request summaries for an application and processor, for
   * requests still running or ending after start. maxCount caps the number of rows.
   */
  public RequestSummary[]
  queryWorkAssignmentRequests(RuntimeServiceHandle rtServiceHandle, 
                              String application,
                              String processor, 
                              Calendar start, 
                              int maxCount) 
    throws RuntimeServiceException;

  /**
   * Returns, per processor, the running requests of the given application.
   */
  public RequestSummary[]
  queryRunningRequestsByProcessor(RuntimeServiceHandle rtServiceHandle, 
                                  String application) 
    throws RuntimeServiceException;

  /**
   * Monthly snapshot query: request counts for each day of the given month and year.
   */
  public RequestSummary[]
  querySnapshotMonthlyRequests(RuntimeServiceHandle rtServiceHandle,
                               int month,
                               int year) 
    throws RuntimeServiceException;


  /**
   * Weekly snapshot query, for the given week of the given month and year.
   */
  public RequestSummary[]
  querySnapshotWeeklyRequests(RuntimeServiceHandle rtServiceHandle,
                              int month,
                              int year,
                              int week) 
    throws RuntimeServiceException;

  /**
   * Daily snapshot query, for the given day of the given month and year.
   */
  public RequestSummary[]
  querySnapshotDailyRequests(RuntimeServiceHandle rtServiceHandle,
                             int month,
                             int year,
                             int day) 
    throws RuntimeServiceException;

  /**
   * Returns full RequestDetail rows, not summaries, for the at most maxCount longest running
   * requests of the given processor.
   */
  public RequestDetail[]
  queryLongRunningRequests(RuntimeServiceHandle rtServiceHandle,
                           String processor,
                           int maxCount) 
    throws RuntimeServiceException;

  /**
   * Returns the requests of an application and processor that are in any of the given states.
   */
  public RequestSummary[]
  queryUserRequests(RuntimeServiceHandle rtServiceHandle,
                    String application,
                    State[] states,
                    String processor) throws RuntimeServiceException;

  /**
   * Counterpart of queryJobCompletedRequests, with the same date range, minimum total elapsed
   * time and row limit semantics.
   */
  public RequestSummary[]
  queryUserCompletedRequests(RuntimeServiceHandle rtServiceHandle,
                             String logicalAppName,
                             String processor,
                             Calendar start,
                             Calendar end,
                             long minTotalElapsed,
                             int maxCount) 
    throws RuntimeServiceException;


  /**
   * Returns state timing for the given job definition IDs and states of a processor. When
   * includeJobSet is true, job sets are included in the result.
   */
  public List<StateTiming>
  getStateTimingByJobDefinition(
      RuntimeServiceHandle rtServiceHandle,      
      Set<State> states,
      List<String> jobDefnIds,
      String processor,
      boolean includeJobSet
    ) throws RuntimeServiceException;

  /**
   * Fetches a single-row RequestSummary without loading additional
   * descriptive information.
   * 
   * @param  rtServiceHandle   a handle to the runtime service
   * @param  requestID  the request ID that is to be fetched
   * @return A single RequestSummary instance
   */

  public RequestSummary 
  queryRequestSummary(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID)
    throws RuntimeServiceException;
  
  /**
   * Method to set the request priority
   * 
   * @param  rtHandle  a handle to the runtime service
   * @param  requestId  request ID of interest
   * @param  newPriority  new priority number 
   * @exception  RequestNotFoundException  the request does not exist
   * @exception  ValidationException  priority number is invalid
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */

  public void changeRequestPriority(
         RuntimeServiceHandle rtHandle,
         long                 requestId,
         int                  newPriority)
  throws RequestNotFoundException, ValidationException, RuntimeServiceException;    

  /**
   * Method to check the validity of some basic request parameters prior to 
   * creation such as request name, scheduling time, job definition ID, 
   * security information...
   * 
   * @param  rtHandle  a handle to the runtime service
   * @param  requestName  a valid name from 1 to n characters
   * @param  jobDefID  a valid, existing job definition object ID 
   * @param  schedule  the schedule of the request
   * @param  scheduledTime  a time for the operation to take place.  If the time 
   *    is in the future, it is stored to run later.  If the time has expired, 
   *    the operation is performed immediately.  If null, the operation is to 
   *    be performed immediately.
   * @param parentRequestId if greater than zero, the parent/root request must exist
   * @param callerID  identity of the caller to check for roles required to submit
   *    the request
   * @exception  MetadataNotFoundException  thrown for problems reading metadata
   * @exception  ValidationException  thrown when validation has failed for
   *    parameters
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @throws SchedulerUserAssertionException if user does not have proper permissions
   */

  public long
  validateSubmittedRequest(
          RuntimeServiceHandle rtHandle,
          String                     requestName,
          MetadataObjectId           jobDefID,
          Schedule                   schedule,
          MetadataObjectId           scheduleId,
          Calendar                   scheduledTime,
          Calendar                   endTime,
          RequestParameters          reqParams,
          long                       parentRequestId,
          long                       requestId,
          String                     applicationID,
          UserInfo                   callerID,
          boolean                    isSubRequest,
          String                     parentRequestHandle
	)
         throws MetadataNotFoundException,
                ValidationException,
                RequestNotFoundException,
                RuntimeServiceException,
                SchedulerUserAssertionException,                
                IllegalStateException;


  /**
   * This function transitions the request state from INVALID to REJECTED.
   * It does not do any checking or complaining if the state is not as desired.
   * It is called because when validation of a job request fails, 
   * and for whatever reason, if the call were to throw an exception
   * to the originator, a copy of the submitted data is not retained in the
   * runtime store.  By transitioning the state, this allows 1) a basic audit
   * trail for the request as well as 2) an opportunity for JobDefinition 
   * that did not exist before to be added later, followed by resubmission 
   * of the job.
   * 
   * @param  rtHandle  a handle to the runtime service
   * @param  requestId  request ID of interest
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */

  public void
  setRequestStateInvalid(RuntimeServiceHandle   rtHandle,
                         long requestId,
                         String note,
                         Cause cause,
                         ErrorWarningInfo info)
    throws RequestNotFoundException,
           RuntimeServiceException,
           IllegalStateException;


  /**
   * Writes the release build version to the log. It takes no handle and declares no checked
   * exception.
   */
  public void
  logReleaseBuildVersion();

 
  /**
   * Writes information about the runtime store to the log. It requires a handle, and declares no
   * checked exception, so failures are not surfaced to the caller.
   */
  public void
  logRuntimeStoreInfo(RuntimeServiceHandle rtHandle);

  
 /**
  * Method to get Work Service registered with the request.
  * 
  * @param  rtHandle  a handle to the runtime service("this")
  * @param  requestId Obtain WSInfo with this requestId
  * @return List of WSInfo object <wsId; wsCompleted> 
  * @exception  RuntimeServiceException general catch-all for exception 
  *    conditions occurring during runtime; the cause is set
  * @exception RequestNotFoundException if request is not present in the request table
  *    
  */
 
 public List<Map<String, Object>> getWSInfos(RuntimeServiceHandle rtHandle, long requestId) 
   throws RequestNotFoundException, RuntimeServiceException;


 /**
  * Method to get WS info about given wsId
  * 
  * @param  rtHandle  a handle(of the request which has submitted WS) to the runtime service
  * @param  wsId ws Id with which WS info is obtained
  * @return WSInfo object HashMap(wsId, wsCompleted)
  * @exception  RuntimeServiceException  general catch-all for exception 
  *    conditions occurring during runtime; the cause is set
  */
 
 public Map<String, Object> getWSInfoAndLock(RuntimeServiceHandle rtHandle, String wsId) 
   throws RuntimeServiceException;


 /**
  * Method to set wsProcessed flag in WORKSTATE table  for the given wsId
  * 
  * @param  rtHandle  a handle to the runtime service
  * @param  wsId ws Id with which WS info is obtained
  * @param  isProcessed  value for wsProcessed
  * @exception  RuntimeServiceException  general catch-all for exception 
  *    conditions occurring during runtime; the cause is set
  */
  public void setWSIdProcessed(RuntimeServiceHandle rtHandle, String wsId, boolean isProcessed) 
    throws RuntimeServiceException;
 
 /**
  * Method to set WS request id in WORKSTATE
  * 
  * @param  rtHandle  a handle to the runtime service
  * @param  requestId request id of submitted WS 
  * @param info Map of (wsId, wsCompleted) entered into WSINFO table
  * @exception  RuntimeServiceException  general catch-all for exception 
  *    conditions occurring during runtime; the cause is set
  */

 public void setWSInfo(RuntimeServiceHandle rtHandle, long requestId, Map<String, Object> info) 
  throws RequestNotFoundException, RuntimeServiceException, AlreadyExistsException;



  /**
   * This function retrieves a scheduling metadata object, such as a Schedule 
   * for a particular requestID. It allows components like a database agent or 
   * callout agent to obtain the run configuration without being bound to a 
   * rigid structure such as the Request entity.
   * 
   * @param  rtServiceHandle  a handle to the runtime service
   * @param  requestID  internal ID of the request that is to be retrieved
   * @exception RequestNotFoundException  specified request ID does not exist
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   * @exception  MetadataNotFoundException  thrown when the metadata service 
   *    cannot locate a metadata resource
   * @see        oracle.as.scheduler.metadata.Schedule
   * @throws EssCoreException 
   */

  public Schedule 
  getRequestSchedule(
         RuntimeServiceHandle  rtServiceHandle, 
         long                  requestID)
    throws RequestNotFoundException, 
           MetadataNotFoundException, 
           RuntimeServiceException,
           EssCoreException;
    
  /** 
   * @param  rtServiceHandle  handle for runtime store
   * @param  jobDefnId object id referencing job definition
   * @param  requestId being executed with this definition
   * @return  a JobDefinition that is to be executed
   */
  
  public JobDefinition
  getJobDefinition(
        RuntimeServiceHandle rtServiceHandle, 
        MetadataObjectId jobDefnId, 
        long requestId) 
  throws MetadataNotFoundException, RuntimeServiceException;
  
  /**
   * Resolves the JobType of a job definition. requestId is passed along with the definition ID.
   */
  public JobType
  getJobType(
        RuntimeServiceHandle rtServiceHandle, 
        MetadataObjectId jobDefnId, 
        long requestId) 
  throws MetadataNotFoundException, RuntimeServiceException;
  
  /**
   * Resolves a JobSet definition in the context of a request.
   */
  public JobSet
  getJobSet(
        RuntimeServiceHandle rtServiceHandle, 
        MetadataObjectId jobSetId, 
        long requestId) 
  throws MetadataNotFoundException, RuntimeServiceException;

  /**
   * Resolves a Schedule definition by metadata ID in the context of a request. This differs from
   * getRequestSchedule, which starts from the request ID alone.
   */
  public Schedule
  getScheduleDefinition(
        RuntimeServiceHandle rtServiceHandle, 
        MetadataObjectId scheduleId, 
        long requestId) 
  throws MetadataNotFoundException, RuntimeServiceException;
  
  /**
   * Resolves an ExclusionsDefinition in the context of a request.
   */
  public ExclusionsDefinition
  getExclusionsDefinition(
        RuntimeServiceHandle rtServiceHandle, 
        MetadataObjectId definitionId, 
        long requestId) 
  throws MetadataNotFoundException, RuntimeServiceException;

  /**
   * Resolves a single Incompatibility definition in the context of a request.
   */
  public Incompatibility
  getIncompatibility(
        RuntimeServiceHandle rtServiceHandle, 
        MetadataObjectId definitionId, 
        long requestId) 
  throws MetadataNotFoundException, RuntimeServiceException;

  /**
   * Returns every Incompatibility linked to the given definition ID, as a list.
   */
  public List<Incompatibility>
  getJobIncompatibilities(
        RuntimeServiceHandle rtServiceHandle, 
        MetadataObjectId definitionId, 
        long requestId) 
  throws MetadataNotFoundException, RuntimeServiceException;

  /**
   * Rebuilds the runtime incompatibility data for a request. isUndoneDelete marks the case where a
   * deletion is being reversed.
   */
  public void
  refreshRuntimeIncompatibilities(
          RuntimeServiceHandle rtServiceHandle, 
          Request request, boolean isUndoneDelete)
      throws RuntimeServiceException;    

  /**
   * Refreshes the job metadata of a request. It takes both a Request and its ID, and can throw
   * ValidationException if the refreshed metadata is not valid.
   */
  public void
  autoRefreshJobMetadata(
          RuntimeServiceHandle rtServiceHandle, 
          Request                request,
          long                   requestId)
      throws RuntimeServiceException,
             ValidationException;    

  /**
   * Refreshes only the named params of a request. An unknown requestID is reported as
   * RequestNotFoundException.
   */
  public void
  autoRefreshJobMetaExtra(
          RuntimeServiceHandle rtServiceHandle, 
          long requestID, Collection<String> params)
    throws RequestNotFoundException,
           RuntimeServiceException;

  /**
   * Sets up a delay between certain execution stages in order to properly
   * throttle batch activities in WAGO environments.
   * 
   * @param  rtHandle  a handle to the runtime service
   * @param  requestId  the request ID to which this call applies
   * @param  stage  the execution stage at which the delay will occur.  Members
   *    of the enumeration refer to different points in the request's
   *    lifecycle.
   * @exception  RuntimeServiceException  general catch-all for exception 
   *    conditions occurring during runtime; the cause is set
   */

  public void 
  queueProcessDelayRequest(
    RuntimeServiceHandle rtHandle, 
    long requestId, 
    ExecutionStage stage) 
  throws RuntimeServiceException;

  /**
   * Applies an UpdateRequest to the given request. An unknown ID is reported as
   * RequestNotFoundException.
   */
  public void
  updateRequest(
        RuntimeServiceHandle rtHandle, 
        long                 requestId, 
        UpdateRequest        requestUpdate)
      throws RequestNotFoundException,
      RuntimeServiceException;
  
  /**
   *  Get the application information which has the given application Name
   *  in the given container.
   *  If not found then returns null.
   * @param rtHandle
   * @param applicationID
   * @param container
   * @throws RuntimeServiceException
   */
  public RegisteredApplicationInfo
  getApplicationInfo(RuntimeServiceHandle rtHandle, 
                     String applicationID, 
                     ContainerInfo container) throws RuntimeServiceException;

  /**
   *  Returns the information for all the registered applications
   *  which matches the given container.
   * @param rtHandle
   * @param container
   * @return the registered applications of the container
   * @throws RuntimeServiceException
   */
  public List<RegisteredApplicationInfo>
  getApplicationInfos(RuntimeServiceHandle rtHandle, 
                      ContainerInfo container) throws RuntimeServiceException;
  
  /**
   * Returns the deployed application name of a logical application within one process group.
   */
  public String
  getDeployedAppNameInProcessGroup(
                              RuntimeServiceHandle rtHandle, 
                              String applicationId, 
                              String processGroup) 
    throws RuntimeServiceException;
  
  /**
   * Lists the process groups in which a logical application is present.
   */
  public List<ApplicationGroupInfo>
  getProcessGroupsForLogicalApp(
                            RuntimeServiceHandle rtHandle, 
                            String applicationId)
    throws RuntimeServiceException;
  
  /**
   * Deactivates the application described by the activation spec and returns a boolean result.
   */
  public boolean
  deactivateApp(RuntimeServiceHandle rtHandle, 
                             EssActivationSpec spec) throws RuntimeServiceException;
  /**
   * Undeploys an application from the given container.
   */
  public void
  undeployApp(RuntimeServiceHandle rtHandle, 
                             ContainerInfo containerInfo, 
                             String application) throws RuntimeServiceException;  
  /**
   * Deactivates every registration of the named application.
   */
  public void
  deactivateRegisteredApps(RuntimeServiceHandle rtHandle, 
                           String application) throws RuntimeServiceException;
  
  /**
   * Removes every registration of an application, across all process groups.
   */
  public void
  removeAppRegistrations(RuntimeServiceHandle rtHandle, 
                         String application) 
    throws RuntimeServiceException;
  
  /**
   * Removes the registrations of an application in a single process group only.
   */
  public void
  removeAppRegistrationsForGroup(RuntimeServiceHandle rtHandle, 
                                 String application,
                                 String processGroup) 
    throws RuntimeServiceException;
  
  /**
   * This JOB is called when application is deployed/enabled 
   * we need to do some book keeping activity 
   * @param rtServiceHandle
   * @param essActSpec active spec of the deployed application
   * @throws RuntimeServiceException
   */
  public void
  registerApplication(RuntimeServiceHandle rtServiceHandle, 
                      EssActivationSpec essActSpec)
                      throws RuntimeServiceException;

  /**
   * Update the request state to RECOVERY for brownout recovering.
   *
   * @param rtServiceHandle  
   * @param requestID
   * @throws RuntimeServiceException
   */
  public void 
  recoverRequest(RuntimeServiceHandle rtServiceHandle, long requestID)
    throws RequestNotFoundException, RuntimeServiceException, NotAllowedException;
  
  /**
   * Complete an asynchronous request.
   * 
   * @param rtServiceHandle
   * @param requestID
   * @param status
   * @param details
   * @throws RuntimeServiceException
   * @throws NotAllowedException
   * @throws RequestNotFoundException
   */
  public void 
  completeAsyncRequest(RuntimeServiceHandle rtServiceHandle, long requestID,
                       AsyncStatus status, String details)
    throws RequestNotFoundException, RuntimeServiceException, NotAllowedException;
  
  /**
   * Force cancel an asynchronous request.
   * 
   * @param rtServiceHandle
   * @param requestID
   * @throws RuntimeServiceException
   * @throws NotAllowedException
   * @throws RequestNotFoundException
   */
  public void 
  forceCancelAsyncRequest(RuntimeServiceHandle rtServiceHandle, long requestID)
    throws RequestNotFoundException, RuntimeServiceException, NotAllowedException;
  
  /**
   * Indicates whether force cancel mode may be applied to the specified request.
   * 
   * @param rtServiceHandle
   * @param requestID
   * @return true if force cancel mode may be applied to the specified request
   * @throws RequestNotFoundException if the request cannot be found
   * @throws RuntimeServiceException if a runtime problem is encountered
   */
  public boolean isForceCancelAllowed(RuntimeServiceHandle rtServiceHandle, long requestID)
    throws RequestNotFoundException, RuntimeServiceException;
  
  /**
   * Returns the force cancel preventing job state causing a request to disallow force
   * cancel mode.
   * 
   * @param rtServiceHandle
   * @param requestID
   * @return the force cancel preventing state causing the request to disallow force cancel mode.
   * @throws RequestNotFoundException if the request cannot be found
   * @throws RuntimeServiceException if a runtime problem is encountered
   */
  public String getForceCancelPreventer(RuntimeServiceHandle rtServiceHandle, long requestID)
    throws RequestNotFoundException, RuntimeServiceException;
  
  /**
   * Returns the state of Serve Quiesce and Force Quiesce status for the specified
   * metadata ID. If the metadata ID references a Job Definition, the returned
   * value will be derived from its immediate Group or Application Scope. If the
   * metadata ID references an Application, it will be derived from that Application.
   * 
   * @param  jDefID  metadata ID to provide state for
   * @return server quiesce state
   */
  @Override
  public ServerQuiesceState getQuiesceState(MetadataObjectId jDefID)
    throws MetadataServiceException, MetadataNotFoundException, RuntimeServiceException,
    ValidationException;

  /**
   * Cleans up unfinished requests for a given isolation group and process group. This
   * should only be called if the app is not currently executing and not able to
   * enter execution.
   * 
   * @param rtServiceHandle
   * @param isolationGroup
   * @param processGroup
   * @throws RuntimeServiceException
   */
  public void cleanExecutionGroup(RuntimeServiceHandle rtServiceHandle, String isolationGroup,
                                  String processGroup) 
                                  throws NotAllowedException, RuntimeServiceException;

  /**
   * Returns the IDs of requests in a given process phase that have a given execution type, within
   * one application.
   */
  public List<Long> queryByPhaseAndExecType(RuntimeServiceHandle rtServiceHandle,
                                      ProcessPhase phase, ExecutionType execType,
                                      String application) throws RuntimeServiceException;
  
  /**
   * Returns the IDs of the spawned requests of an application that can be killed.
   */
  public List<Long> queryKillableSpawnedRequests(RuntimeServiceHandle rtServiceHandle,
    String application) throws RuntimeServiceException;
  
  /**
   * Returns the count of blocked requests across the store, with no application filter.
   */
  public int getNumBlockedRequests(RuntimeServiceHandle rtServiceHandle) 
  throws RuntimeServiceException;
  
  /**
   * Adds one binding. It fails with AlreadyExistsException on a duplicate, and with
   * MetadataNotFoundException when the metadata it refers to does not exist.
   */
  public void addBinding(RuntimeServiceHandle rtServiceHandle, 
                         Binding binding) 
  throws MetadataNotFoundException, 
         ValidationException, 
         AlreadyExistsException, 
         RuntimeServiceException;  
  
  /**
   * List form of addBinding, declaring the same exceptions.
   */
  public void addBindings(RuntimeServiceHandle rtServiceHandle, 
                          List<Binding> bindings) 
  throws MetadataNotFoundException, 
         ValidationException, 
         AlreadyExistsException, 
         RuntimeServiceException;
  
  /**
   * Joins the tenant tenantId to the workshift given by workshiftId, and returns a boolean
   * outcome.
   */
  public boolean tenantBoard(RuntimeServiceHandle rtServiceHandle, 
                             long tenantId, MetadataObjectId workshiftId) 
  throws RuntimeServiceException, ValidationException;
  
  /**
   * Counterpart of tenantBoard that removes the request from its tenant. It returns a boolean
   * outcome.
   */
  public boolean tenantLeave(RuntimeServiceHandle rtServiceHandle, long requestId)
  throws RuntimeServiceException;
  
  /**
   * Makes one binding exclusive or not. An unknown binding ID is reported as NotFoundException.
   */
  public void changeBindingMode(RuntimeServiceHandle rtServiceHandle,
                           MetadataObjectId bindingId, 
                           boolean isExclusive) throws ValidationException, 
                                                   NotFoundException, 
                                                   RuntimeServiceException;
  
  /**
   * Publishes a change in the bindings for a scope. The flags say whether the other instances
   * reread their bindings or else refresh their selectors, and whether this instance is skipped.
   */
  public void notifyBindingsChange(RuntimeServiceHandle rtServiceHandle, 
                                   BindingScope scope, 
                                   boolean doRead, 
                                   boolean doRefreshSelectors, 
                                   boolean excludeThisInstance) 
    throws RuntimeServiceException; 
  
  /**
   * Returns the binding scope of a work assignment ID when one is bound.
   */
  public BindingScope getScopeIfBound(RuntimeServiceHandle rtServiceHandle, 
                                      MetadataObjectId wdid) 
  throws RuntimeServiceException;
  
  /**
   * Removes one binding. An unknown ID is reported as NotFoundException.
   */
  public void removeBinding(RuntimeServiceHandle rtServiceHandle, 
                            MetadataObjectId id) 
  throws NotFoundException, RuntimeServiceException;
  
  /**
   * List form of removeBinding, declaring the same exception.
   */
  public void removeBindings(RuntimeServiceHandle rtServiceHandle, 
                             List<MetadataObjectId> ids) 
  throws NotFoundException, RuntimeServiceException;
  
  /**
   * Returns every binding.
   */
  public List<Binding> getBindings(RuntimeServiceHandle rtServiceHandle) 
  throws RuntimeServiceException;
  
  /**
   * Returns one binding by its metadata ID. This method declares no NotFoundException.
   */
  public Binding getBinding(RuntimeServiceHandle rtServiceHandle, 
                            MetadataObjectId id) 
  throws RuntimeServiceException;
  
  /**
   * Returns the bindings that are currently inactive.
   */
  public List<InactiveBinding> getInactiveBindings(RuntimeServiceHandle rtServiceHandle) 
  throws RuntimeServiceException;
  
  /**
   * Returns the async allocations for a single work assignment ID.
   */
  public AsyncThrottle getAsyncAllocations(RuntimeServiceHandle ctx, 
                                           MetadataObjectId wdid) 
  throws RuntimeServiceException;
  
  /**
   * Returns the async limits that apply to a work assignment.
   */
  public List<AsyncThrottle> getAsyncLimits(RuntimeServiceHandle rtServiceHandle, 
                                            WorkAssignment workAssignment) 
  throws RuntimeServiceException;

  /**
   * Publish a wait atttribute change event
   */
  public void publishWSAsyncEvent(RuntimeServiceHandle rtServiceHandle, 
                                  long requestId)
  throws RequestNotFoundException, RuntimeServiceException;
  
  /**
   * Overrides the RuntimeService diagnosis lookup for a request.
   */
  @Override
  public Diagnosis getRequestDiagnosis(RuntimeServiceHandle rtHandle,
                              long requestId) throws RequestNotFoundException, RuntimeServiceException;
  
  /**
   * Returns the most recent failed execution record of a request. getFailedExecutionHistory
   * returns the full list.
   */
  public FailedExecutionResult getLastFailedExecution(RuntimeServiceHandle rtHandle,
                                                    long requestId) throws RequestNotFoundException,
                                                                           RuntimeServiceException;
  
  /**
   * Returns the list of failed executions for a given request ID. 
   * @param rtHandle
   * @param requestId
   * @return List<FailedExecutionResult> for the request id
   */
   public List<FailedExecutionResult> getFailedExecutionHistory(RuntimeServiceHandle rtHandle,
                                                                    long requestId) throws RequestNotFoundException ,RuntimeServiceException;
   
  /**
   * Returns the current time as a long, obtained through the runtime handle.
   */
  public long
  getCurrentTime(RuntimeServiceHandle rtHandle) throws RuntimeServiceException;

  /**
   * Returns ready-state information for a work assignment, gathered using the given
   * DiagnosticResource.
   */
  public RtWAReadyInfo
  getWorkAssignmentReadyInfo(RuntimeServiceHandle rtHandle, 
                             MetadataObjectId wdid, 
                             DiagnosticResource resource) 
  throws ValidationException, 
         RuntimeServiceException;
  
  /**
   * Returns the READY requests of a work assignment, as full RequestDetail rows.
   */
  public List<RequestDetail>
  queryWorkAssignmentReadyRequests(RuntimeServiceHandle rtHandle, 
                                   MetadataObjectId wdid) 
  throws ValidationException, RuntimeServiceException;
  
  /**
   * Returns application registration info, without the scheduler's own application.
   */
  public List<AppRegistrationInfo>
  getAppRegistrationInfo(RuntimeServiceHandle rtHandle)
  throws RuntimeServiceException;
  
  /**
   * Returns application registration info. includeEssApp adds the scheduler's own application.
   */
  public List<AppRegistrationInfo>
  getAppRegistrationInfo(RuntimeServiceHandle rtHandle, boolean includeEssApp)
  throws RuntimeServiceException;


  /**
   * Overrides the RuntimeService method that returns the log content detail of a request.
   */
  @Override
  public ContentDetail getLogContentDetail(RuntimeServiceHandle handle, long
requestId) throws RuntimeServiceException;

  /**
   * Opens the log content of a request. The returned handle is later passed to closeContent.
   */
  @Override
  public ContentHandle openLogContent(RuntimeServiceHandle handle, long requestId)
throws NotFoundException, RuntimeServiceException;

  /**
   * Log open that takes open options. It can also report an unknown request and options that are
   * not valid.
   */
  public ContentHandle openLogContent(RuntimeServiceHandle r, long requestId,
                                      EnumSet<ContentOpenOptions> options)
    throws NotFoundException, RequestNotFoundException, RuntimeServiceException, ValidationException;
  
  /**
   * Reads up to count log lines through an open content handle.
   */
  @Override
  public String[] getLogLines(RuntimeServiceHandle handle, ContentHandle content, 
                    int count) 
                    throws IllegalArgumentException, RuntimeServiceException;

  /**
   * Reads up to count characters of text content.
   */
  @Override
  public char[] getTextContent(RuntimeServiceHandle handle, ContentHandle content, 
                    int count) 
                    throws IllegalArgumentException, RuntimeServiceException;

  /**
   * Closes a content handle that was returned by one of the open methods.
   */
  @Override
  public void closeContent(RuntimeServiceHandle handle, ContentHandle content) 
                  throws IllegalArgumentException, RuntimeServiceException;

  /**
   * Returns the detail of every output content of a request.
   */
  @Override
  public List<ContentDetail> getOutputContentDetail(RuntimeServiceHandle handle, 
                                                long requestId) 
                                                throws RuntimeServiceException;

  /**
   * Reports whether the runtime is running standalone.
   */
  @Override
  public boolean isStandaloneEnv(RuntimeServiceHandle rtHandle) 
    throws RuntimeServiceException;

  /**
   * Returns work unit diagnostics. When unassignedOnly is true, only the work units that have no
   * assignment are returned.
   */
  public List<DiagnosticWorkUnitInfo> 
  getWorkUnitsDiagnostic(RuntimeServiceHandle rtHandle, boolean unassignedOnly)
  throws RuntimeServiceException;

  /**
   * Returns the detail of one named output content.
   */
  @Override
  public ContentDetail
  getOutputContentDetail(RuntimeServiceHandle handle, long requestId, 
                          String contentName) 
    throws RuntimeServiceException;  

  /**
   * Opens one named output content of a request.
   */
  @Override
  public ContentHandle
  openOutputContent(RuntimeServiceHandle handle, long requestId, String contentName) 
    throws NotFoundException, RuntimeServiceException;

  /**
   * Opens output content through an execution context, with a content type and open options.
   */
  @Override
  public ContentHandle
  openOutputContent(RuntimeServiceHandle r, RequestExecutionContext context, 
                    String contentName, ContentType contentType,
                    EnumSet<ContentHandle.ContentOpenOptions> options)
    throws NotFoundException, RequestNotFoundException, RuntimeServiceException, ValidationException;

  /**
   * Reads up to count bytes of binary content.
   */
  @Override
  public byte[] getBinaryContent(RuntimeServiceHandle handle, ContentHandle content, 
                                 int count) 
                      throws IllegalArgumentException, RuntimeServiceException;

  /**
   * Writes content to the request log at the given level, using the execution context.
   */
  @Override
  public void logContent(RequestExecutionContext context, Level level, String content)
    throws RequestNotFoundException, RuntimeServiceException;
  
  /**
   * Same as the previous logContent, but with an explicit runtime handle.
   */
  public void logContent(RuntimeServiceHandle r, RequestExecutionContext context, Level level, String content)
    throws RequestNotFoundException, RuntimeServiceException;

  /**
   * Writes a line to open content. A bad handle can raise IllegalArgumentException or
   * NotFoundException.
   */
  @Override
  public void writelnContent(ContentHandle content, String input) 
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException;

  /**
   * writelnContent with an explicit runtime handle.
   */
  public void writelnContent(RuntimeServiceHandle handle, ContentHandle content, 
                   String input) 
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException;

  /**
   * Writes a String to open content.
   */
  @Override
  public void writeContent(ContentHandle content, String input) 
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException;

  /**
   * String write with an explicit runtime handle.
   */
  public void writeContent(RuntimeServiceHandle handle, ContentHandle content, 
                   String input) 
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException;

  /**
   * Writes a char array to open content.
   */
  @Override
  public void writeContent(ContentHandle content, char[] input) 
     throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException;
   
  /**
   * Char array write with an explicit runtime handle.
   */
  public void writeContent(RuntimeServiceHandle handle, ContentHandle content, 
                           char[] input) 
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException;

  /**
   * Writes a byte array to open content.
   */
  @Override
  public void writeContent(ContentHandle content, byte[] input) 
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException;
  
  /**
   * Byte array write with an explicit runtime handle.
   */
  public void writeContent(RuntimeServiceHandle handle, ContentHandle content, 
                           byte[] input) 
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException;

  /**
   * Reports whether the named output content exists for the request in the given context.
   */
  @Override
  public boolean outputContentExists(RequestExecutionContext context, String contentName)
      throws RuntimeServiceException, RequestNotFoundException;
  
  /**
   * Existence check with an explicit runtime handle.
   */
  public boolean outputContentExists(RuntimeServiceHandle r, RequestExecutionContext context, String contentName)
      throws RuntimeServiceException, RequestNotFoundException;
  
  /**
   * Deletes the named output contents of the request in the given context.
   */
  @Override
  public void deleteOutputContent(RequestExecutionContext context, List<String> contentNames) 
    throws RuntimeServiceException, RequestNotFoundException;
  
  /**
   * Delete with an explicit runtime handle.
   */
  public void deleteOutputContent(RuntimeServiceHandle r, RequestExecutionContext context, List<String> contentNames) 
  throws RuntimeServiceException, RequestNotFoundException;

  /**
   * Get the count of requests for alerting, by query name, for the requests of a processor whose
   * state changed between deltaStart and deltaEnd minutes before now.
   * @param rtHandle
   * @param processor the processor of the requests, or null for any
   * @param deltaStart start of the window, in minutes before now; 0 for no start
   * @param deltaEnd end of the window, in minutes before now; 0 for no end
   * @return request counts by query name
   * @throws RuntimeServiceException
   * @throws ValidationException - for a negative deltaStart or deltaEnd
   */

  Map<String, Integer>
  queryRequestCountsForEMAlert(RuntimeServiceHandle rtHandle,
                               String processor,
                               int deltaStart,
                               int deltaEnd) 
    throws ValidationException, RuntimeServiceException;

  /**
   * Returns, keyed by String, the long running request values for the given job definitions of a
   * processor.
   */
  Map<String, Long>
  queryLongRunningRequestsByJobDefn(RuntimeServiceHandle rtHandle,
                                    String processor,
                                    List<String> jobDefIds)
    throws RuntimeServiceException;

  /**
   * Job monitoring alert query, returned as TabularData: at most maxCount requests of application
   * and processor in the given state, filtered by filterParamNameValues and returned with the
   * parameters named in returnParamNames. calcElapsedUsingLastUpdate measures elapsed time from
   * the last update.
   */
  public TabularData
  queryJobMonitoringRequestsForEMAlert(RuntimeServiceHandle rtHandle,
                                       String application,
                                       String processor,
                                       int maxCount,
                                       String state,
                                       boolean calcElapsedUsingLastUpdate,
                                       Map<String, String> filterParamNameValues,
                                       List<String> returnParamNames)
    throws RuntimeServiceException;
  
/**
 * Open a (RETAINED) ContentHandle for appending new text.
 * @param handle
 * @param requestId
 * @return the content handle
 * @throws RequestNotFoundException
 * @throws RuntimeServiceException
 * @throws ValidationException
 */
  public ContentHandle openLogContentForImport(RuntimeServiceHandle handle, long
requestId) throws RequestNotFoundException, RuntimeServiceException, ValidationException;

  /**
   * Writes the supplied, flattened String data to the log content in delineated rows.
   * 
   * @param h                 a handle to the Runtime Service
   * @param cHandle           a handle to the output content via
   *                           getOutputContentDetail()
   * @param data              the data to write, which flattened rows delineated
   *                          by linefeeds
   */
  public void importLogData(RuntimeServiceHandle h,
                            ContentHandle cHandle,
                            String data)
    throws NotFoundException, IllegalArgumentException, RuntimeServiceException, ValidationException;
  
  /**
   * Open a RETAINED content handle for output.  If found, then the handle
   * is positioned at the end of the content for appending.  If not found,
   * the content handle is created and may be referenced in a list returned by
   * this method.
   * @param h handle to runtime service
   * @param requestId  of interest
   * @param contentName content name of interest
   * @return Content handle
   * @exception RuntimeServiceException
   */
  
  public ContentHandle 
  openOutputContentForImport(RuntimeServiceHandle h, 
                             long requestId,
                             String contentName)
    throws RequestNotFoundException, RuntimeServiceException, ValidationException;
  
  /**
   * Writes the supplied data to the output content in delineated rows.
   * 
   * @param h                 a handle to the Runtime Service
   * @param cHandle           a handle to the output content via
   *                           getOutputContentDetail()
   * @param b                 the data to write, which is an arry of columns
   *                           delineated by char "0x05" &
   *                          row delineated by chat "0x06"
   */
  public void
  importOutputData(RuntimeServiceHandle h, 
                   ContentHandle cHandle, byte[] b)
    throws IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException;    
  
  /**
   * Returns the necessary details of all servers (active and inactive)
   * in each cluster 
   * @param rtHandle
   * @return details of the servers
   * @throws RuntimeServiceException
   */
  List<ServerInfo> getServersInfo(RuntimeServiceHandle rtHandle) throws RuntimeServiceException;

  
  /**
   * Get schema version in format of Major.Minor.Patch
   * @param rtHandle
   * @return the schema version
   * @throws RuntimeServiceException
   */
  public String
  getSchemaVersion(RuntimeServiceHandle rtHandle)
    throws RuntimeServiceException;

  /**
   * Create DiagnosticResource for DB runtime store
   * @return the diagnostic resource
   */
  public DiagnosticResource getDiagnosticResource()
   throws RuntimeServiceException;

  /**
   * purge the deleted requests which are older then numOfDays.
   *
   */
  public void purgeDeletedRequests(int numOfDays) 
      throws RuntimeServiceException;

  /**
   * Checks whether the request of the given execution context is being cancelled. Running code can
   * call it to stop early.
   */
  public boolean
  checkInCancelling(RuntimeServiceHandle rtHandle, 
                    RequestExecutionContext  reqCtx)
    throws RequestNotFoundException, RuntimeServiceException;

  /**
   * Fetches request details for export, in the order given by order and ascending. fetchLimit caps
   * the rows, and includeParameters controls whether the request parameters are added.
   */
  @Override
  RequestDetail[]
  getRequestDetailstoExport(RuntimeServiceHandle rtHandle, 
                            Filter filter,
                            QueryField  order,
                            boolean ascending,
                            int fetchLimit,
                            boolean includeParameters)
    throws ValidationException, RuntimeServiceException;

  /**
   * Get count of requests in READY state.
   *
   */
  Integer  getReadyRequestsCount(RuntimeServiceHandle rtHandle)
    throws RuntimeServiceException;

  /**
   * Get count of requests in the state before READY
   *
   */
  Integer getRequestRank(RuntimeServiceHandle rtHandle, Long requestId)
      throws RequestNotFoundException, ValidationException , RuntimeServiceException ;
  /**
   * Reports whether the priority of a request can be changed. It takes a boxed Long and no handle,
   * and declares no checked exception.
   */
  @Override
  public boolean isRequestPriorityChangeable(Long requestId);
  
  /**
   * Returns the request parameters of each job step, keyed by String.
   */
  @Override
  public Map<String, RequestParameters> getJobStepRequestParameters(RuntimeServiceHandle rtHandle, long requestId)
      throws RequestNotFoundException , RuntimeServiceException ;
}
