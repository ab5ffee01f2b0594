/*
 * Exposes the scheduler's runtime operations as a local stateless session bean for management
 * callers, and forwards every call unchanged. The constructor gives the common base bean a
 * security forwarder wrapped around a new RuntimeStore. Handle, submission and request-control
 * methods pass their arguments to the inherited super implementation. Binding, query, diagnosis,
 * content and tenant methods pass theirs to the object returned by the inherited
 * getRuntimeService(). No business method adds logic, catches exceptions or keeps state;
 * per-caller state travels in the RuntimeServiceHandle that open or openInternal returns, that
 * every other method takes and that close releases.
 */
package oracle.as.scheduler.ejb.internal;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.Interceptors;
import javax.management.openmbean.TabularData;
import javax.sql.DataSource;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.ApplicationEvent;
import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.NotFoundException;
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
import oracle.as.scheduler.State;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.ejb.RuntimeServiceCommonBean;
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
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.security.jps.ee.ejb.JpsInterceptor;

/**
 * Stateless session bean implementation of RuntimeServiceForMXBeanEJBLocal
 */

@Stateless(name="RuntimeServiceMXBeanEJB")
@Interceptors(JpsInterceptor.class)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@TransactionManagement(TransactionManagementType.CONTAINER)
@Local
@Resources( {
	// Declares two container-managed DataSource references in the bean's environment, jdbc/DS and
	// jdbc/schedulerDS, bound to the mapped names ess/jdbc/DS and ess/jdbc/schedulerDS; the second
	// is described as XA. Nothing in this class reads them, but any lookup of these names made
	// from this bean's environment resolves through these entries, so renaming one changes what
	// such a lookup finds.
	@Resource(description="ess jdbc connection",
			  name = "jdbc/DS",
			  type=DataSource.class,
			  authenticationType=Resource.AuthenticationType.CONTAINER ,
			  shareable=true,
			  mappedName = "ess/jdbc/DS"),
	@Resource(description="ess XA jdbc connection",
			  name = "jdbc/schedulerDS",
			  type=DataSource.class,
			  authenticationType=Resource.AuthenticationType.CONTAINER,
			  shareable=true, 
			  mappedName="ess/jdbc/schedulerDS")
})
public class RuntimeServiceForMXBeanEJBImpl 
    extends RuntimeServiceCommonBean<RuntimeServiceForMXBean> 
    implements RuntimeServiceForMXBeanEJBLocal
{

    // Container methods

    public RuntimeServiceForMXBeanEJBImpl() 
	throws RuntimeServiceException {

	// We need to wrap the RuntimeService instance so that we get
	// per-method security checks.
        super(new RuntimeServiceForMXBeanSecurityForwarder(new RuntimeStore(InternalDerivedConstants.getContainerInfo())));	
               
    }

    /**
     * Opens a runtime service handle.
     *
     * @return a new handle instance that is checked in to the caller
     * @throws RuntimeServiceException if a difficulty is encountered
     */
    public RuntimeServiceHandle open()
			throws RuntimeServiceException {
        // Returns the inherited base-bean result as is. The bean is stateless, so the container
        // may serve each later call from a different pooled instance; the returned handle, not
        // this object, ties a caller's calls together and is passed back into each of them.
        return super.open();
    }

    /**
     * Same as open() with locale specified
     */
    public RuntimeServiceHandle open(Locale l)
			throws RuntimeServiceException {
        // Passes the Locale through unchanged to the matching base overload; any null check or
        // default for l happens there, not here.
        return super.open(l);
    }

    /**
     * Closes a handle and releases the resources associated with it.
     *
     * @throws RuntimeServiceException if a difficulty is encountered
     */
    public void close(RuntimeServiceHandle handle)
        throws RuntimeServiceException {
        // Releases the handle through the base bean; the two-argument form below lets the caller
        // also request rollback of the handle's active transactions.
        super.close(handle);
    }

    /**
     * Closes a handle and releases the resources associated with it.
     *
     * @param rb rollback all active transactions of the handle if it is true
     * @throws RuntimeServiceException if a difficulty is encountered
     */
    public void close(RuntimeServiceHandle handle, boolean rb)
        throws RuntimeServiceException {
        // rb is passed straight through; this class derives no default for it, so choosing between
        // this overload and the one above is left to the caller.
        super.close(handle, rb);    
    }
 
    /**
     * Submits a new request for execution and returns the request identifier.
     *
     * @param h the handle instance to use in this request.
     * @param description the description of this request
     * @param definition the job definition for this request
     * @param start the start time for this request 
     * @param params the user parameters, if any
     * @throws MetadataNotFoundException
     * @throws ValidationException
     * @throws RuntimeServiceException
     */
    public long submitRequest(RuntimeServiceHandle h, String description,
			      MetadataObjectId definition, Calendar start, 
			      RequestParameters params)
        throws MetadataNotFoundException, ValidationException, 
               RuntimeServiceException {
        // JpsInterceptor, declared at class level, wraps this and every other business method, and
        // the SUPPORTS attribute makes each one join the caller's transaction when there is one
        // and run without a transaction otherwise; the delegate runs in that same context.
        return super.submitRequest(h, description, definition, start, params);  
    }
    
    /**
     * Submits a request for a job definition mid and trigger mid
     * with an additional end parameter.
     */
    public long submitRequest(RuntimeServiceHandle h, String description,
			      MetadataObjectId definition,
			      MetadataObjectId trigger,
			      Calendar start, Calendar end,
			      RequestParameters params)
        throws MetadataNotFoundException, ValidationException,
               RuntimeServiceException {
        // Overload with a trigger id and an end Calendar; the seven arguments are forwarded in
        // declaration order, so adding a parameter here means matching the base signature exactly.
        return super.submitRequest(h, description, definition, trigger, start, end, params);
    }
    
    /**
     * Submits a request for a job definition mid and trigger mid
     * with an additional schedule mid.
     */
    public long submitRequest(RuntimeServiceHandle h, String description,
			      MetadataObjectId definition,
			      MetadataObjectId scheduleID,
			      MetadataObjectId trigger,
			      Calendar start, Calendar end,
			      RequestParameters params)
        throws MetadataNotFoundException, ValidationException,
               RuntimeServiceException {
        // scheduleID sits between definition and trigger; since both are MetadataObjectId,
        // swapping them at a call site still compiles and nothing in this class would catch it.
        return super.submitRequest(h, description, definition, scheduleID, trigger, start, end, params);
    }
    
    /**
     * Submits a request for an execution type with schedule and trigger
     * instances.
     */
    public long submitRequest(RuntimeServiceHandle h, String description,
			      JobType.ExecutionType job,
			      Schedule schedule,
			      Trigger trigger,
			      Calendar start, Calendar end,
			      RequestParameters params)
        throws ValidationException, RuntimeServiceException {
        // Takes an execution type with Schedule and Trigger objects instead of metadata ids, and
        // unlike the id-based forms does not declare MetadataNotFoundException.
        return super.submitRequest(h, description, job, schedule, trigger, start, end, params);
    }
    
    /**
     * Submits a request for a job definition mid with schedule and
     * trigger instances.
     */
    public long submitRequest(RuntimeServiceHandle h, String description,
			      MetadataObjectId definition,
			      Schedule schedule,
			      Trigger trigger,
			      Calendar start, Calendar end,
			      RequestParameters params)
        throws MetadataNotFoundException, ValidationException,
               RuntimeServiceException {
        // Mixes a definition id with inline Schedule and Trigger instances, so it declares
        // MetadataNotFoundException alongside validation failures.
        return super.submitRequest(h, description, definition, schedule, trigger, start, end, params);
    }
    
    /**
     * Submits a request for a job definition mid with a request
     * execution context.
     */
    public long submitRequest(RuntimeServiceHandle h,
			      RequestExecutionContext context,
			      String description,
			      MetadataObjectId definition,
			      RequestParameters params)
        throws MetadataNotFoundException, ValidationException,
               RuntimeServiceException {
        // In this overload context comes before description, unlike the others; the returned long
        // is passed back from the base bean as in every submitRequest form here.
        return super.submitRequest(h, context, description, definition, params);
    }

    /**
     * Gets a specific user parameter by name. 
     */
    public Object getRequestParameter(RuntimeServiceHandle h, long rid, 
				      String name)
	throws RequestNotFoundException, ValidationException, 
	       RuntimeServiceException {
        // Returns the named parameter as an untyped Object; callers cast it themselves.
        return super.getRequestParameter(h, rid, name);	
    }
    
    /**
     * Obtains exclusive control of a request.
     */
    public void lockRequest(RuntimeServiceHandle h, long rid)
	throws RequestNotFoundException, RuntimeServiceException {
        // No lock state is kept in this class; whatever exclusive control is taken lives behind
        // the base bean and the handle passed in.
        super.lockRequest(h, rid);
    }
    
    /**
     * Gets the state of a request.
     */
    public State getRequestState(RuntimeServiceHandle h, long rid)
        throws RequestNotFoundException, RuntimeServiceException {
        // Plain state lookup; getRequestStateForUpdate further down is the variant reached through
        // getRuntimeService() instead of the base bean.
        return super.getRequestState(h, rid);
    }

    /**
     * Gets the requests associated with the given request.
     */
    public Enumeration<Long> getRequests(RuntimeServiceHandle h, long rid)
	throws RequestNotFoundException, RuntimeServiceException {
        // Returns the base bean's Enumeration of Long ids without wrapping it.
        return super.getRequests(h, rid);	
    }

    /**
     * Gets detailed information for the specified request.
     */
    public RequestDetail getRequestDetail(RuntimeServiceHandle h, long rid)
	throws RequestNotFoundException, 
	       MetadataNotFoundException,
	       RuntimeServiceException {
        // Two-argument form; the overload below adds includeTranslation, and getRequestDetailBasic
        // and getRequestDetailSparse return other forms of detail through separate delegates.
        return super.getRequestDetail(h, rid);	
    }

    /**
     * Same as above, but an optional parameter includeTranslation has been
     * added.
     */
    public RequestDetail getRequestDetail(RuntimeServiceHandle h, long rid, 
					  boolean includeTranslation)
	throws RequestNotFoundException, MetadataNotFoundException,
	       RuntimeServiceException {
        // includeTranslation is forwarded verbatim; no default is derived here.
        return super.getRequestDetail(h, rid, includeTranslation);
    }

    /**
     * Lists requests matching the given search criteria.
     */
    public Enumeration<Long> queryRequests(RuntimeServiceHandle h, Filter filter, 
					   RuntimeService.QueryField orderBy, boolean asc)
	throws RuntimeServiceException, ValidationException {
        // orderBy and asc are handed on unchanged; queryRequestsUsingFilter below returns a
        // QueryRequestsResult instead of an Enumeration.
        return super.queryRequests(h, filter, orderBy, asc);
    }

    /**
     * Holds a request
     */
    public void holdRequest(RuntimeServiceHandle h, long rid)
	throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException,
	       NotAllowedException,
	       RuntimeServiceException {
        // Hold, release, cancel and delete declare the scheduler's own IllegalStateException,
        // written fully qualified because the simple name would otherwise resolve to
        // java.lang.IllegalStateException.
        super.holdRequest(h, rid);
    }

    /**
     * Releases a request
     */
    public void releaseRequest(RuntimeServiceHandle h, long rid)
	throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, 
	       NotAllowedException,
	       RuntimeServiceException {
        // Counterpart of holdRequest with the same exception set; both go to the base bean.
        super.releaseRequest(h, rid);
    }

    /**
     * Cancels an active request
     */
    public void cancelRequest(RuntimeServiceHandle h, long rid)
	throws oracle.as.scheduler.IllegalStateException, RequestNotFoundException,
	       RuntimeServiceException {
        // Unlike hold and release, cancel does not declare NotAllowedException.
        super.cancelRequest(h, rid);
    }

    // Calls a separate base-bean method from cancelRequest, so any difference in how cancellation
    // proceeds lives there; the exception set is the same.
    public void cancelRequestGraceful(RuntimeServiceHandle h, long rid) 
	throws oracle.as.scheduler.IllegalStateException, RequestNotFoundException,
	       RuntimeServiceException {
        super.cancelRequestGraceful(h, rid);		
    }

    /**
     * Deletes a request
     */
    public void deleteRequest(RuntimeServiceHandle h, long rid) 
	throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException,
	       NotAllowedException,
	       RuntimeServiceException {
        // Deletes through the base bean; the deprecated purgeRequest below still exists alongside
        // it.
        super.deleteRequest(h, rid);
    }
    
    /**
     * Purge a request
     * This method has been deprecated. Use the deleteRequest()
     * method instead.
     */
    @Deprecated
    public void purgeRequest(RuntimeServiceHandle h, long rid) 
	throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException,
	       NotAllowedException,
	       RuntimeServiceException {
        // Although deprecated in favour of deleteRequest, this still calls the inherited
        // purgeRequest, not deleteRequest, so its behaviour follows that method.
        super.purgeRequest(h, rid);
    }

    public void publishEvent(RuntimeServiceHandle h,
			     String targetApplication,
			     ApplicationEvent event)
	throws ValidationException, RuntimeServiceException {
        // targetApplication and event pass through untouched; ValidationException and
        // RuntimeServiceException are the declared failures.
        super.publishEvent(h, targetApplication, event);
    }

    public RequestDetail getRequestDetailBasic(RuntimeServiceHandle h, long rid)
	    throws RequestNotFoundException, RuntimeServiceException {
	// Another detail form from the base bean; unlike getRequestDetail it declares no
	// MetadataNotFoundException.
	return(super.getRequestDetailBasic(h, rid));
    }
    
    public boolean isHandleRollbackOnly(RuntimeServiceHandle h) {
	// Reads the rollback-only mark on the handle and pairs with setHandleRollbackOnly below;
	// neither declares a checked exception.
	return(super.isHandleRollbackOnly(h));
    }

    public void setHandleRollbackOnly(RuntimeServiceHandle h) {
	// Marks the handle rollback-only through the base bean; isHandleRollbackOnly above is the way
	// to query that mark.
	super.setHandleRollbackOnly(h);
    }
    
    // The fully qualified java.util.Locale names the same type as the imported Locale used
    // elsewhere in this class.
    public java.util.Locale getLocale(RuntimeServiceHandle rsh) {
	return(super.getLocale(rsh));
    }
    
    // First of three replaceSchedule overloads: by inline Schedule, by schedule id, and by id with
    // override parameters and start and end bounds.
    public void replaceSchedule(RuntimeServiceHandle rsh,
                long requestId,
                Schedule schedule)
           throws RequestNotFoundException,
                  ValidationException,
                  RuntimeServiceException {
        super.replaceSchedule(rsh, requestId, schedule);
    }

    // Id-based form; declares MetadataNotFoundException, which the inline-Schedule form does not.
    public void replaceSchedule(RuntimeServiceHandle rsh,
		 long requestId,
		 MetadataObjectId scheduleId)
           throws RequestNotFoundException,
		  MetadataNotFoundException,
		  ValidationException,
		  RuntimeServiceException {
        super.replaceSchedule(rsh, requestId, scheduleId);
    }

    // overrideParams is a Schedule passed next to scheduleId; start and end are forwarded as
    // given, and any null handling is left to the base bean.
    public void replaceSchedule(RuntimeServiceHandle rsh,
		 long requestId,
		 MetadataObjectId scheduleId,
		 Schedule overrideParams,
		 Calendar start, Calendar end)
           throws RequestNotFoundException,
		  MetadataNotFoundException,
		  ValidationException,
		  RuntimeServiceException {
        super.replaceSchedule(rsh, requestId, scheduleId, overrideParams, start, end);
    }

    // Changes only the start and end of an existing request; the throws clause lists its
    // exceptions in a different order from the others, which has no effect.
    public void updateRequestStartEnd(RuntimeServiceHandle handle, long requestId,
			   Calendar start, Calendar end)
            throws RequestNotFoundException,
		   RuntimeServiceException,
		   ValidationException {
        super.updateRequestStartEnd(handle, requestId, start, end);
    }
    
    // JMX Methods

    public void addBinding(RuntimeServiceHandle handle, Binding binding)
        throws MetadataNotFoundException,
	       ValidationException,
	       AlreadyExistsException,
	       RuntimeServiceException {

	// From here on, methods call the object returned by the inherited getRuntimeService() instead
	// of a super method of the same name, so a base-bean method with these names would not be used
	// by these calls.
	getRuntimeService().addBinding(handle, binding);

    }
    
    public void addBindings(RuntimeServiceHandle handle, List<Binding> bindings)
        throws MetadataNotFoundException,
	       ValidationException,
	       AlreadyExistsException,
	       RuntimeServiceException {

	// The list is handed on as received; this method does not copy it, check it for null or remove
	// duplicates.
	getRuntimeService().addBindings(handle, bindings);

    }

    public void changeBindingMode(RuntimeServiceHandle handle, MetadataObjectId wamid,
	    boolean exclusive) throws ValidationException, NotFoundException, 
	    RuntimeServiceException {
        // exclusive is forwarded as given for the binding named by wamid, with NotFoundException
        // among the declared failures.
        getRuntimeService().changeBindingMode(handle, wamid, exclusive);    
    }

    public Binding.BindingScope getScopeIfBound(
	    RuntimeServiceHandle handle, MetadataObjectId wamid) 
	    throws RuntimeServiceException {
        // The BindingScope is passed back from the runtime service without any check in this
        // class.
        return getRuntimeService().getScopeIfBound(handle, wamid); 
    }

    public void notifyBindingsChange(RuntimeServiceHandle rsh, 
	    Binding.BindingScope scope, 
	    boolean doRead, boolean doRefreshSelectors, boolean excludeThisInstance) 
	    throws RuntimeServiceException {
        // The three trailing booleans are positional; swapping doRead, doRefreshSelectors or
        // excludeThisInstance at a call site compiles silently, so keep their order matched to the
        // delegate.
        getRuntimeService().notifyBindingsChange(rsh, scope, doRead, doRefreshSelectors, excludeThisInstance);    
    }

    public void removeBinding(RuntimeServiceHandle handle, MetadataObjectId wamid)
        throws NotFoundException, RuntimeServiceException {

	// Single-id removal; removeBindings below takes a list of wamids.
	getRuntimeService().removeBinding(handle, wamid);
	
    }

    public void removeBindings(RuntimeServiceHandle handle, List<MetadataObjectId> wamids)
        throws NotFoundException, RuntimeServiceException {

	// List form of removeBinding with the same declared exceptions.
	getRuntimeService().removeBindings(handle, wamids); 
    }

    public List<Binding> getBindings(RuntimeServiceHandle handle)
	throws RuntimeServiceException {
	// Returns the runtime service's list directly, so callers receive the same List object the
	// delegate returned.
	return getRuntimeService().getBindings(handle); 
    }

    public Binding getBinding(RuntimeServiceHandle handle, MetadataObjectId wamid)
	throws RuntimeServiceException {
	// Looks up one binding by wamid; unlike removeBinding it declares no NotFoundException.
	return getRuntimeService().getBinding(handle, wamid); 
    }

    ////////////////////////////////////////////////////////////////////////////

    // SQLDeveloper Methods

    @Override
    public RuntimeServiceHandle openInternal(RuntimeServiceContext context)
        throws RuntimeServiceException {
        // A second way to obtain a handle, built from a RuntimeServiceContext and reached through
        // getRuntimeService() rather than the base open methods.
        return getRuntimeService().openInternal(context);
    }

    @Override
    public State getRequestStateForUpdate
	(RuntimeServiceHandle h, long rid)
	throws RequestNotFoundException, RuntimeServiceException {
        // ForUpdate variant of getRequestState; the plain form above goes through the base bean
        // instead.
        return getRuntimeService().getRequestStateForUpdate(h, rid);
    }

    @Override
    public QueryRequestsResult queryRequestsUsingFilter
	(RuntimeServiceHandle h, Filter filter, RuntimeService.QueryField orderBy, 
	 boolean asc, boolean includeDeleted) 
	throws RuntimeServiceException, ValidationException {
        // Returns a QueryRequestsResult instead of the Enumeration of queryRequests, and adds the
        // includeDeleted flag.
        return getRuntimeService().queryRequestsUsingFilter(
            h, filter, orderBy, asc, includeDeleted);
    }

    @Override
    public QueryRequestsResult queryRequestsUsingFilter
	(RuntimeServiceHandle h, Filter filter, RuntimeService.QueryField orderBy, 
	 boolean asc, boolean includeDeleted, boolean includeProcessGroup) 
	throws RuntimeServiceException, ValidationException {
        // Adds includeProcessGroup after includeDeleted; both flags are positional booleans, so
        // their order at call sites matters.
        return getRuntimeService().queryRequestsUsingFilter(
            h, filter, orderBy, asc, includeDeleted, includeProcessGroup);
    }

    @Override
    public RequestDetail getRequestDetailSparse
	(RuntimeServiceHandle h, long rid)
	throws RequestNotFoundException, RuntimeServiceException {
        // Sparse detail for a single request, returned as produced by the service.
        return (getRuntimeService().getRequestDetailSparse(h, rid));
    }
   
    @Override
    public List<RequestDetail> getRequestDetailBatch
	(RuntimeServiceHandle h, List<Long> requestIds,
	 boolean isDetailed)
	throws RequestNotFoundException, RuntimeServiceException {
        // Batch of details for requestIds; isDetailed is the only selector in this form.
        return (getRuntimeService().getRequestDetailBatch(
                h, requestIds, isDetailed));
    }
    
    @Override
    public List<RequestDetail> getRequestDetailBatch
	(RuntimeServiceHandle h, List<Long> requestIds,
	 boolean isDetailed, boolean includeTranslation)
	throws RequestNotFoundException, RuntimeServiceException {
        // Adds includeTranslation after isDetailed; the three batch overloads share one name and
        // are told apart only by argument types, so call sites pick by those.
        return (getRuntimeService().getRequestDetailBatch(
            h, requestIds, isDetailed, includeTranslation));
    }

    @Override
    public List<RequestDetail> getRequestDetailBatch
	(RuntimeServiceHandle h, List<Long> requestIds,
	 boolean includeTranslation, 
	 EnumSet<RequestAux.RequestDetailType> requestDetailTypeSet)
	throws RequestNotFoundException, RuntimeServiceException {
        // Here the detail shape is chosen by an EnumSet of RequestAux.RequestDetailType values
        // instead of the isDetailed flag; an empty set is forwarded like any other.
        return (getRuntimeService().getRequestDetailBatch(
            h, requestIds, includeTranslation, requestDetailTypeSet));
    }

    @Override
    public RequestDetail[] getRequestDetails(
	RuntimeServiceHandle h, long[] ridarray, boolean localParamsOnly) 
	throws RequestNotFoundException, RuntimeServiceException {
        // Array-based form that takes long[] ids and returns RequestDetail[]; localParamsOnly is
        // forwarded as given.
        return (getRuntimeService().getRequestDetails(
            h, ridarray, localParamsOnly));
    }
    
    // Returns an array rather than a List, and processor is a plain String.
    @Override
    public RequestDetail[] queryLongRunningRequests(RuntimeServiceHandle h,
	    String processor, int maxCount) throws RuntimeServiceException {
	// maxCount limits how many requests are returned.
	return getRuntimeService().queryLongRunningRequests(h, processor, maxCount);
    }

    // states is an array, so an empty or null array reaches the service unchanged.
    @Override
    public RequestSummary[] queryUserRequests(RuntimeServiceHandle h,
	    String application, State[] states, String processor) 
	throws RuntimeServiceException {
	// states and processor narrow the query for application.
	return getRuntimeService().queryUserRequests(h, application, states, processor);
    }

    // logicalAppName plays the application role here, named differently from application in
    // queryJobCompletedRequests.
    @Override
    public RequestSummary[] queryUserCompletedRequests(RuntimeServiceHandle h, 
	    String logicalAppName, String processor, Calendar start, Calendar end, 
	    long minTotalElapsed, int maxCount) throws RuntimeServiceException {
	// start and end bound the completion window, minTotalElapsed is a duration threshold, and
	// maxCount caps the result count.
	return getRuntimeService().queryUserCompletedRequests(
		h, logicalAppName, processor, start, end, minTotalElapsed, maxCount);
    }

    // Takes only the application; no processor or count limit is passed.
    @Override
    public RequestSummary[] queryRunningRequestsByProcessor(RuntimeServiceHandle h,
	    String application) throws RuntimeServiceException {
	// Returns running requests of application, as seen per processor.
	return getRuntimeService().queryRunningRequestsByProcessor(h, application);
    }

    // No application parameter, unlike queryUserRequests; only the states array and processor are
    // forwarded.
    @Override
    public RequestSummary[] queryApplicationRequests(RuntimeServiceHandle h,
	    State[] states, String processor) throws RuntimeServiceException {
	// processor is a name here, not the Filter type used by queryRequests.
	return getRuntimeService().queryApplicationRequests(h, states, processor);
    }

    @Override
    public RequestSummary[] queryJobCompletedRequests(RuntimeServiceHandle h, 
            String application, String processor, 
            Calendar start, Calendar end, 
            long elapsed, int maxCount) throws RuntimeServiceException {
	// Same argument shape as queryUserCompletedRequests, with elapsed in place of minTotalElapsed;
	// the seven arguments go through in order.
	return getRuntimeService().queryJobCompletedRequests(h, 
                application, processor, start, end, elapsed, maxCount);   
    }

    @Override
    public List<StateTiming> getStateTimingByJobDefinition(
	    RuntimeServiceHandle rsh, Set<State> states,
	    List<String> jobDefinitions, String processor, boolean includeJobSet)
	    throws RuntimeServiceException {
	// states is a Set and jobDefinitions a List; includeJobSet is the last positional flag.
	return(getRuntimeService().getStateTimingByJobDefinition(
                rsh, states, jobDefinitions, processor, includeJobSet));
    }

    /**
     * @param filterParamNameValues - jobNames and jobParamNames used to filter the query
     * @param returnParamNames - use these columns for the tabular data
     */
    @Override
    public TabularData queryCompletedRequestsDetail(RuntimeServiceHandle handle, 
            String application, String processor, 
            int deltaStart, int deltaEnd, 
            long elapsed, int maxCount, 
            Map<String, String> filterParamNameValues, List<String> returnParamNames)
        throws RuntimeServiceException {
        // deltaStart and deltaEnd are ints here, unlike the Calendar bounds in the other
        // completed-request queries.
        return(getRuntimeService().queryCompletedRequestsDetail(
                handle, application, processor, deltaStart, deltaEnd, elapsed, maxCount, 
                filterParamNameValues, returnParamNames));
    }

    // Uses the same filter map and column list pair as queryCompletedRequestsDetail, without the
    // time window or elapsed bound.
    @Override
    public TabularData queryLongRunningRequestsDetail(RuntimeServiceHandle handle, 
            String application, String processor, int maxCount, 
            Map<String, String> filterParamNameValues, List<String> returnParamNames)
        throws RuntimeServiceException {
        // Tabular form of the long-running query, with columns taken from returnParamNames.
        return(getRuntimeService().queryLongRunningRequestsDetail(
                handle, application, processor, maxCount, filterParamNameValues, returnParamNames));
    }

    // No processor or count limit is passed in this tabular query.
    @Override
    public TabularData queryReadyRequestsDetail(RuntimeServiceHandle handle, 
            String application, Map<String, String> filterParamNameValues, 
            List<String> returnParamNames)
        throws RuntimeServiceException {
        // Ready requests for application, returned as tabular data.
        return(getRuntimeService().queryReadyRequestsDetail(
            handle, application, filterParamNameValues, returnParamNames));
    }

    @Override
    public RequestSummary[] queryWorkAssignmentRequests(RuntimeServiceHandle h,
	    String application, String processor, Calendar start, int maxCount) 
	    throws RuntimeServiceException {
	// start is passed in by the caller rather than read from the clock, so results depend on the
	// caller's time.
	return getRuntimeService().queryWorkAssignmentRequests(
		h, application, processor, start, maxCount);
    }

    @Override
    public RequestSummary[] querySnapshotMonthlyRequests(RuntimeServiceHandle h,
	    int month, int year) throws RuntimeServiceException {
	// month and year are plain ints forwarded as given; this class does not check their ranges or
	// whether month counts from zero or one.
	return getRuntimeService().querySnapshotMonthlyRequests(h, month, year);
    }

    @Override
    public RequestSummary[] querySnapshotWeeklyRequests(RuntimeServiceHandle h,
	    int month, int year, int week) throws RuntimeServiceException {
	// Adds week after the monthly arguments, in month, year, week order, which call sites must
	// keep because all three are ints.
	return getRuntimeService().querySnapshotWeeklyRequests(h, month, year, week);
    }

    @Override
    public RequestSummary[] querySnapshotDailyRequests(RuntimeServiceHandle h,
	    int month, int year, int day) throws RuntimeServiceException {
	// day follows month and year; no Calendar is built here, so any range check belongs to the
	// service.
	return getRuntimeService().querySnapshotDailyRequests(h, month, year, day);
    }

    @Override
    public RequestSummary queryRequestSummary(RuntimeServiceHandle h, 
	    long requestId) throws RuntimeServiceException {
	// Single summary for requestId; unlike the detail lookups it declares no
	// RequestNotFoundException.
	return getRuntimeService().queryRequestSummary(h, requestId);
    }

    @Override
    public SQLJobDetail getSQLJobDetail(RuntimeServiceHandle h,
	    long ptr) throws RequestNotFoundException, RuntimeServiceException {
	// ptr is passed as given; RequestNotFoundException is declared for it.
	return getRuntimeService().getSQLJobDetail(h, ptr);
    }

    @Override
    public SpawnedJobDetail getSpawnedJobDetail(RuntimeServiceHandle h,
	    long rid) throws RequestNotFoundException, RuntimeServiceException {
	// Spawned-job detail for rid, returned as produced.
	return getRuntimeService().getSpawnedJobDetail(h, rid);
    }

    @Override
    public List<Long> getBlockedRequests(RuntimeServiceHandle h,
	    long req) throws RequestNotFoundException, RuntimeServiceException {
	// getBlockedRequests and getBlockingRequests differ only in which delegate method they reach;
	// both take req and return a List of Long ids.
	return getRuntimeService().getBlockedRequests(h, req);
    }

    @Override
    public List<Long> getBlockingRequests(RuntimeServiceHandle h,
	    long req) throws RequestNotFoundException, RuntimeServiceException {
	// Mirror of getBlockedRequests with the same signature and exceptions.
	return getRuntimeService().getBlockingRequests(h, req);
    }

    @Override
    public void changeRequestPriority(RuntimeServiceHandle h, long reqId,
	    int priority) throws RequestNotFoundException, 
	    ValidationException, RuntimeServiceException {
	// priority is an int forwarded without a range check here; any rejection comes from the
	// service.
	getRuntimeService().changeRequestPriority(h, reqId, priority);
    }

    @Override
    public void updateRequestParameter(RuntimeServiceHandle h, long reqId,
	    String name, Object value) throws RequestNotFoundException, 
	    ValidationException, RuntimeServiceException {
	// updateRequestParameter and setRequestParameter take identical arguments and exceptions and
	// differ only in the delegate method called.
	getRuntimeService().updateRequestParameter(h, reqId, name, value);
    }

    @Override
    public void setRequestParameter(RuntimeServiceHandle h, long reqId, 
	    String name, Object value) throws RequestNotFoundException, 
	    ValidationException, RuntimeServiceException {
	// value is an untyped Object passed through to the service.
	getRuntimeService().setRequestParameter(h, reqId, name, value);
    }

    @Override
    public TabularData queryJobMonitoringRequestsForEMAlert(RuntimeServiceHandle rsh, 
	    String application, 
	    String processor, int maxrequests, String state,
	    boolean calcElapsedUsingLastUpdate,
	    Map<String, String> paramNameValues, List<String> paramNames)
	    throws RuntimeServiceException {
	// state is a String here rather than a State; calcElapsedUsingLastUpdate, the name-to-value
	// map and the column list go through in order.
	return(getRuntimeService().queryJobMonitoringRequestsForEMAlert(
		rsh, application, processor, maxrequests, state,
		calcElapsedUsingLastUpdate, paramNameValues, paramNames));
    }

    @Override
    public Set<Long> getCheckedOutRequestIds(RuntimeServiceHandle rsh) 
	throws RuntimeServiceException {
	// Set of request ids reported for the handle, returned as the delegate gave it.
	return(getRuntimeService().getCheckedOutRequestIds(rsh));
    }

    @Override
    public void recoverRequest(RuntimeServiceHandle handle,
	    long id) throws RequestNotFoundException, RuntimeServiceException, 
	    NotAllowedException {
	// Unlike most request operations here, recoverRequest also declares NotAllowedException.
	getRuntimeService().recoverRequest(handle, id);
    }

    @Override
    public void completeAsyncRequest(RuntimeServiceHandle handle, long id,
	    AsyncStatus status, String statusMessage) 
	    throws RequestNotFoundException, RuntimeServiceException, NotAllowedException {
	// status and statusMessage are forwarded together for request id; the same three exceptions as
	// recoverRequest are declared.
	getRuntimeService().completeAsyncRequest(handle, id, status, statusMessage);
    }

    ///////////////////////////////////////////////////////////////////////////

    // Start - Diagnosis Interface

    @Override
    public void cleanExecutionGroup(RuntimeServiceHandle rsh, String domain, 
            String serverGroup) 
            throws NotAllowedException, RuntimeServiceException {
        // domain and serverGroup are plain names; the operation may be refused with
        // NotAllowedException.
        getRuntimeService().cleanExecutionGroup(rsh, domain, serverGroup);
    }

    @Override
    public Diagnosis getRequestDiagnosis(RuntimeServiceHandle rsh, long rid) 
            throws RequestNotFoundException, RuntimeServiceException {
        // Diagnosis for one rid, returned as produced.
        return(getRuntimeService().getRequestDiagnosis(rsh, rid));
    }
    
    @Override
    public FailedExecutionResult getLastFailedExecution(RuntimeServiceHandle rsh, long rid) 
            throws RequestNotFoundException, RuntimeServiceException {
        // Only the last failed execution; getFailedExecutionHistory below returns the list.
        return(getRuntimeService().getLastFailedExecution(rsh, rid));
    }

    @Override
    public List<FailedExecutionResult> getFailedExecutionHistory(RuntimeServiceHandle rsh, long rid) 
            throws RequestNotFoundException, RuntimeServiceException {
        // List of FailedExecutionResult entries for rid, from the service unchanged.
        return(getRuntimeService().getFailedExecutionHistory(rsh, rid));
    }

    // End - Diagnosis Interface

    @Override
    public List<RequestDetail> queryWorkAssignmentReadyRequests(RuntimeServiceHandle rsh,
            MetadataObjectId waID) throws ValidationException, RuntimeServiceException {
        // Ready requests for the work assignment waID, returned as RequestDetail objects rather
        // than ids.
        return getRuntimeService().queryWorkAssignmentReadyRequests(rsh, waID);
    }

    @Override
    public List<AsyncThrottle> getAsyncLimits(RuntimeServiceHandle rsh, WorkAssignment wa) 
            throws RuntimeServiceException {
        // Takes a WorkAssignment object, not a MetadataObjectId like
        // queryWorkAssignmentReadyRequests.
        return getRuntimeService().getAsyncLimits(rsh, wa);
    }

    @Override
    public List<InactiveBinding> getInactiveBindings(RuntimeServiceHandle rsh)
            throws RuntimeServiceException {
        // Inactive-binding counterpart of getBindings, with no id argument.
        return getRuntimeService().getInactiveBindings(rsh);
    }

    @Override
    public List<AppRegistrationInfo> getApplicationsInfo(RuntimeServiceHandle rsh) 
            throws RuntimeServiceException {
        // One-argument form; the overload below adds includeEssApp and is a separate delegate
        // call, so no default for that flag is chosen here.
        return getRuntimeService().getApplicationsInfo(rsh);
    }

    @Override
    public List<AppRegistrationInfo> getApplicationsInfo(RuntimeServiceHandle rsh, boolean includeEssApp) 
            throws RuntimeServiceException {
        // includeEssApp is forwarded as given.
        return getRuntimeService().getApplicationsInfo(rsh, includeEssApp);
    }

    @Override
    public List<ServerInfo> getServersInfo(RuntimeServiceHandle rsh)
            throws RuntimeServiceException {
        // Server list from the service, unchanged.
        return getRuntimeService().getServersInfo(rsh);
    }
    
    @Override
    public String getSchemaVersion(RuntimeServiceHandle rsh) throws RuntimeServiceException {
        // Schema version string, returned as reported.
        return(getRuntimeService().getSchemaVersion(rsh));
    }

    @Override
    public List<DiagnosticWorkUnitInfo> getWorkUnitsDiagnostic(RuntimeServiceHandle rsh, boolean unassignedOnly) 
            throws RuntimeServiceException {
        // unassignedOnly is forwarded as given.
        return(getRuntimeService().getWorkUnitsDiagnostic(rsh, unassignedOnly));
    }

    /*
     * Start Log Content Methods
     */

    public ContentDetail getLogContentDetail(RuntimeServiceHandle rsh, long reqId) 
            throws RuntimeServiceException {
        // A ContentHandle from openLogContent or openLogContentForImport is what getLogLines,
        // getTextContent, importLogData and closeContent take together with rsh.
        return(getRuntimeService().getLogContentDetail(rsh, reqId));
    }

    public ContentHandle openLogContent(RuntimeServiceHandle rsh, long reqId)
            throws NotFoundException, RuntimeServiceException {
        // Returns a ContentHandle to pass to the read methods and release with closeContent.
        return(getRuntimeService().openLogContent(rsh, reqId));
    }

    public ContentHandle openLogContentForImport(RuntimeServiceHandle rsh,
            long requestId) throws RequestNotFoundException, 
            RuntimeServiceException, ValidationException {
        // Opens for import; the returned handle is what importLogData writes through.
        return(getRuntimeService().openLogContentForImport(rsh, requestId));
    }

    public void importLogData(RuntimeServiceHandle rsh, ContentHandle ch, String value)
            throws NotFoundException, oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException, ValidationException {
        // value is a String; the scheduler's IllegalArgumentException is fully qualified because
        // the simple name would otherwise resolve to java.lang.IllegalArgumentException.
        getRuntimeService().importLogData(rsh, ch, value);
    }

    public String[] getLogLines(RuntimeServiceHandle rsh, ContentHandle ch, int maxLines) 
            throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException {
        // maxLines is forwarded unchecked, so zero or negative values reach the service as they
        // are.
        return(getRuntimeService().getLogLines(rsh, ch, maxLines));
    }

    public char[] getTextContent(RuntimeServiceHandle rsh, ContentHandle ch, int maxChars) 
            throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException {
        // char[] counterpart of getLogLines, with maxChars forwarded unchecked.
        return(getRuntimeService().getTextContent(rsh, ch, maxChars));
    }

    public void closeContent(RuntimeServiceHandle rsh, ContentHandle ch) 
            throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException {
        // The only method in this class that closes a ContentHandle, so it serves handles from
        // both the log and the output open methods.
        getRuntimeService().closeContent(rsh, ch);
    }

    /*
     * End Log Content Methods
     */


    @Override
    public List<ContentDetail> getOutputContentDetail(RuntimeServiceHandle rsh, long reqId) 
            throws RuntimeServiceException {
        // Lists ContentDetail for the outputs of reqId; the three-argument overload further down
        // picks one by contentName.
        return(getRuntimeService().getOutputContentDetail(rsh, reqId));
    }

    @Override
    public boolean isStandaloneEnv(RuntimeServiceHandle rsh) throws RuntimeServiceException {
	// Environment flag from the service for the given handle.
	return getRuntimeService().isStandaloneEnv(rsh);
    }

    // The boolean is returned as the service gives it; tenantLeave below takes only the tenant id.
    @Override
    public boolean tenantBoard(RuntimeServiceHandle rsh, long tenantId, MetadataObjectId wsId)
	throws RuntimeServiceException, ValidationException {
	// Joins tenantId to the workshift identified by wsId; the boolean result comes from the
	// service.
	return getRuntimeService().tenantBoard(rsh, tenantId, wsId);
    }

    @Override
    public boolean tenantLeave(RuntimeServiceHandle rsh, long tenantId) 
	throws RuntimeServiceException {
	// Leaving needs only tenantId, with no wsId.
	return getRuntimeService().tenantLeave(rsh, tenantId);
    }

    /*
     * Start Output Content Methods
     */
    
    @Override
    public ContentDetail getOutputContentDetail(
            RuntimeServiceHandle rsh, long requestId, String contentName) 
            throws RuntimeServiceException{
        // Single named output; contentName selects which one.
        return(getRuntimeService().getOutputContentDetail(rsh, requestId, contentName));
    }

    @Override
    public ContentHandle openOutputContent(RuntimeServiceHandle rsh, 
            long reqId, String contentName)
            throws NotFoundException, RuntimeServiceException {
        // Output counterpart of openLogContent, keyed additionally by contentName; the handle is
        // released with closeContent above.
        return(getRuntimeService().openOutputContent(rsh, reqId, contentName));
    }
    
    @Override
    public ContentHandle openOutputContentForImport(RuntimeServiceHandle rsh, 
            long requestId, String contentName) throws RequestNotFoundException,
            RuntimeServiceException, ValidationException {
        // Import-side open for a named output; the handle feeds importOutputData.
        return(getRuntimeService().openOutputContentForImport(rsh, requestId, contentName));
    }

    @Override
    public void importOutputData(RuntimeServiceHandle rsh, ContentHandle ch, byte[] value) 
            throws oracle.as.scheduler.IllegalArgumentException, NotFoundException, 
            RuntimeServiceException, ValidationException {
        // Takes byte[] value, unlike the String used by importLogData; this method hands the array
        // on without copying it.
        getRuntimeService().importOutputData(rsh, ch, value);
    }

    @Override
    public byte[] getBinaryContent(RuntimeServiceHandle rsh, ContentHandle ch, int maxBytes) 
            throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException {
        // Binary read counterpart of getTextContent; maxBytes is forwarded unchecked.
        return(getRuntimeService().getBinaryContent(rsh, ch, maxBytes));
    }

    /*
     * End Output Content Methods
     */

    public Map<String, Integer> queryRequestCountsForEMAlert(RuntimeServiceHandle rsh, 
            String processor, int deltaStart, int deltaEnd) 
            throws ValidationException, RuntimeServiceException {
        // Map of counts for the window from deltaStart to deltaEnd minutes before now.
        return(getRuntimeService().
                queryRequestCountsForEMAlert(rsh, processor, deltaStart, deltaEnd));
    }

    public Map<String, Long> queryLongRunningRequestsByJobDefn(RuntimeServiceHandle rsh, 
            String processor, List<String> jobDefns) 
            throws RuntimeServiceException {
        // jobDefns is a List of names passed as given, and the Map of Long values is returned as
        // the delegate produced it.
        return(getRuntimeService().queryLongRunningRequestsByJobDefn(rsh, processor, jobDefns));
    }
}
