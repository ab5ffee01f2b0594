/*
 * Adapts the runtime core for the management (MXBean) layer. Each method either hands the call
 * straight to the RuntimeCore taken from the RuntimeStore, or wraps it in a RuntimeServiceAction
 * run through the inherited _invoke21, _invoke22 or _invoke32 helpers together with a logical
 * application name. Several single-request reads and updates first call SecurityHelper for a data
 * permission inside that action, so the core is reached only after the check returns. Several
 * content reads go through the inherited forwarder methods, and checked-out request ids come from
 * the store's WorkUnitManager instead of the core. The core and the store are fixed at
 * construction and shared by every call.
 */
package oracle.as.scheduler.ejb.internal;

import java.util.ArrayList;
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
import oracle.as.scheduler.core.EssCoreException;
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
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeServiceSecurityForwarder;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.WorkUnitManager;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.security.internal.SecurityHelper;

/**
 * Forwarder layer to perform actual runtime operations for calls from the MXBean layer.
 */
class RuntimeServiceForMXBeanSecurityForwarder extends RuntimeServiceSecurityForwarder implements RuntimeServiceForMXBean
{
  /**
   * Takes the core from the store once for the superclass and again for m_forwarder. The store
   * itself is kept only so that getCheckedOutRequestIds can reach its WorkUnitManager. If
   * getRuntimeCore throws, no instance is built.
   */
  RuntimeServiceForMXBeanSecurityForwarder(RuntimeStore rtStore) throws RuntimeServiceException
  {
    super(rtStore.getRuntimeCore());
    m_forwarder = rtStore.getRuntimeCore();
    m_rtStore = rtStore;
  }
  
  /**
   * Every getForwarder() call in this class resolves the core through this method at call time,
   * including the calls inside the anonymous actions. A subclass overriding it would redirect them
   * all. It returns the core captured in the constructor.
   */
  protected RuntimeCore getForwarder()
  {
    return m_forwarder;
  }

  @Override
  public RuntimeServiceHandle openInternal(RuntimeServiceContext context) throws RuntimeServiceException
  {
    // Opening takes a context rather than a handle, so there is no application name to resolve and
    // no action wrapper around the core call.
    return getForwarder().openInternal(context);
  }

  @Override
  public State getRequestStateForUpdate(final RuntimeServiceHandle handle, final long requestID)
      throws RequestNotFoundException, RuntimeServiceException
  {
    // The application name is resolved from the request id while the arguments to _invoke21 are
    // evaluated, so any exception from that lookup surfaces before the permission check inside the
    // action. The core is asked for the state only if the read check returns normally.
    return _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<State>()
        {
          @Override
          public State run() throws RuntimeServiceException, RequestNotFoundException 
          {
            // The operation label here is getRequestDetailBasic, the same label
            // getRequestDetailSparse passes for its read check.
            SecurityHelper.getInstance().checkDataSecurityPermission("getRequestDetailBasic", handle, requestID,
                new RuntimeDataPermission.Action[] {RuntimeDataPermission.Action.ESS_REQUEST_READ});
    
            return getForwarder().getRequestStateForUpdate(handle, requestID);
          }
        });
  }

  @Override
  public QueryRequestsResult queryRequestsUsingFilter(final RuntimeServiceHandle handle, final Filter filter,
                                                      final RuntimeService.QueryField orderBy, final boolean ascending,
                                                      final boolean includeDeleted)
    throws RuntimeServiceException, ValidationException
  {
    // The application name comes from the handle alone, because no request id is involved, and the
    // action runs through _invoke22 rather than _invoke21. The filter, ordering field and flags
    // reach the core unchanged.
    return _invoke22(handle, _getLogicalAppName(handle), 
            new RuntimeServiceAction<QueryRequestsResult>()
            {
              @Override
              public QueryRequestsResult run() throws RuntimeServiceException, ValidationException 
              {
                return getForwarder().queryRequestsUsingFilter(handle, filter, orderBy, 
                                                               ascending, includeDeleted);
              }
            });
  }


  @Override
  public QueryRequestsResult queryRequestsUsingFilter(final RuntimeServiceHandle handle, 
                                                      final Filter filter, 
                                                      final RuntimeService.QueryField orderBy,
                                                      final boolean ascending, 
                                                      final boolean includeDeleted,
                                                      final boolean includeProcessGroup) 
    throws RuntimeServiceException, ValidationException
  {
    // Works like the five-argument overload but also forwards includeProcessGroup. The two
    // overloads do not delegate to each other, so a change to one must be repeated in the other.
    return _invoke22(handle, _getLogicalAppName(handle), 
        new RuntimeServiceAction<QueryRequestsResult>()
        {
          @Override
          public QueryRequestsResult run() throws RuntimeServiceException, ValidationException 
          {
            return getForwarder().queryRequestsUsingFilter(handle, filter, orderBy, 
                                                           ascending, includeDeleted,includeProcessGroup);
          }
        });
  }

  @Override
  public RequestDetail getRequestDetailSparse(final RuntimeServiceHandle handle, final long requestID) 
    throws RequestNotFoundException, RuntimeServiceException
  {
    // Resolves the application name from the request, checks ESS_REQUEST_READ, then returns the
    // core's sparse detail. If the permission call throws, the core read never runs.
    return _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<RequestDetail>()
        {
          @Override
          public RequestDetail run() throws RuntimeServiceException, RequestNotFoundException 
          {
            SecurityHelper.getInstance().checkDataSecurityPermission("getRequestDetailBasic", handle, requestID,
                new RuntimeDataPermission.Action[] {RuntimeDataPermission.Action.ESS_REQUEST_READ});
    
            return getForwarder().getRequestDetailSparse(handle, requestID);
          }
        });
  }
  
  @Override
  public List<RequestDetail> getRequestDetailBatch(RuntimeServiceHandle handle, List<Long> requestIds, boolean isDetailed) throws RequestNotFoundException, RuntimeServiceException
  {
    // Keeps the three-argument form by fixing includeTranslation to false. For example, isDetailed
    // true here means getRequestDetail(handle, id, false) is called for each id.
    return getRequestDetailBatch(handle, requestIds, isDetailed, false);
  }
  
  @Override
  public List<RequestDetail> getRequestDetailBatch(RuntimeServiceHandle handle, List<Long> requestIds, boolean isDetailed, boolean includeTranslation) throws RequestNotFoundException, RuntimeServiceException
  {
    // The anonymous action captures parameters that are not declared final, so they must stay
    // effectively final. Assigning to any of them in this method would stop it from compiling.
    RuntimeServiceAction<List<RequestDetail>> action;
    action = new RuntimeServiceAction<List<RequestDetail>>()
      {
        
        @Override
        public List<RequestDetail> run() throws RuntimeServiceException, RequestNotFoundException
        {
          // Results keep the order of requestIds with one entry per id, duplicates included: ids
          // [101, 102, 101] give three details, with 101 fetched twice. An empty list yields an
          // empty list. A null list fails here with a NullPointerException when the action runs.
          List<RequestDetail> requestDetails = new ArrayList<RequestDetail>(requestIds.size());
          RequestDetail requestDetail;
          for (Long requestId: requestIds)
          {
            // isDetailed chooses, for every id alike, between the full getRequestDetail and the
            // sparse read. Both calls receive includeTranslation.
            if (isDetailed)
            {
              try
              {
                requestDetail = getForwarder().getRequestDetail(handle, requestId, includeTranslation);
              }
              catch (MetadataNotFoundException mex) 
              {
                // This method does not declare MetadataNotFoundException, so it is wrapped in a
                // RuntimeServiceException built from it. The first failing id ends the loop, and
                // the details gathered so far are dropped.
                throw new RuntimeServiceException(mex);
              }
            }
            else
            {
              requestDetail = getForwarder().getRequestDetailSparse(handle, requestId, includeTranslation);
              
            }
            requestDetails.add(requestDetail);
          }
          
          return requestDetails;
        }
      };
    
    // The application name handed to _invoke21 is resolved from the handle alone, not from any
    // request in the list.
    return _invoke21(handle, _getLogicalAppName(handle), action);
  }
  
  @Override
  public List<RequestDetail> getRequestDetailBatch(RuntimeServiceHandle handle, List<Long> requestIds,
                                                   boolean includeTranslation, EnumSet<RequestAux.RequestDetailType> requestdetailTypeSet)
                                                     throws RequestNotFoundException, RuntimeServiceException 
  {
    RuntimeServiceAction<List<RequestDetail>> action;
    action = new RuntimeServiceAction<List<RequestDetail>>()
    {

      @Override
      public List<RequestDetail> run() throws RuntimeServiceException, RequestNotFoundException
      {
        // Every id is read with the same requestdetailTypeSet and includeTranslation. Order,
        // duplicates and the empty case behave as in the isDetailed overload. Nothing is caught
        // here, so whatever the core throws leaves run unchanged and ends the loop.
        List<RequestDetail> requestDetails = new ArrayList<RequestDetail>(requestIds.size());
        RequestDetail requestDetail = null;
        for (Long requestId: requestIds)
        {
          requestDetail = getForwarder().getRequestDetail(handle, requestId, includeTranslation, requestdetailTypeSet);
          requestDetails.add(requestDetail);
        }
        return requestDetails;
      }
    };
    return _invoke21(handle, _getLogicalAppName(handle), action);
  }

  @Override
  public RequestDetail[] queryLongRunningRequests(RuntimeServiceHandle handle,
                                                  String processor,
                                                  int maxCount) throws RuntimeServiceException
  {
    // This query and the ones that follow through queryJobMonitoringRequestsForEMAlert forward
    // straight to the core. They have no action wrapper, no application-name lookup and no
    // permission call in this class, and every argument reaches the core unchanged.
    return  getForwarder().queryLongRunningRequests(handle,processor,maxCount);
  } 

  @Override
  public RequestSummary[] queryUserRequests(RuntimeServiceHandle handle,
                                            String logicalAppName, 
                                            State[] states, 
                                            String processor) throws RuntimeServiceException
  {
    // logicalAppName is passed explicitly here rather than resolved from the handle as the wrapped
    // methods above do.
    return getForwarder().queryUserRequests(handle,logicalAppName,states,processor);
  }

  @Override
  public RequestSummary[] queryUserCompletedRequests(RuntimeServiceHandle handle,
                                                     String logicalAppName, 
                                                     String processor, 
                                                     Calendar completedAfter,
                                                     Calendar completedBefore, 
                                                     long minTotalElapsed,
                                                     int maxRows) throws RuntimeServiceException
  {
    // The completion window bounds, the minimum elapsed time and the row cap are all forwarded as
    // given; this class does no range or null checks on them.
    return getForwarder().queryUserCompletedRequests(handle, logicalAppName, processor,
                                                     completedAfter, completedBefore, minTotalElapsed, maxRows);
  }

  @Override
  public RequestSummary[] queryRunningRequestsByProcessor(RuntimeServiceHandle handle,
                                                          String application) throws RuntimeServiceException
  {
    return getForwarder().queryRunningRequestsByProcessor(handle,application);
  }

  @Override
  public RequestSummary[] queryApplicationRequests(RuntimeServiceHandle handle, State[] states, 
      String processor) throws RuntimeServiceException
  {
    return getForwarder().queryApplicationRequests(handle,states,processor);
  }

  @Override
  public RequestSummary[] queryJobCompletedRequests(RuntimeServiceHandle handle, String logicalAppName,
                                                    String processor, Calendar startTime,
                                                    Calendar endTime, long elapsedTime, int rowCount) throws RuntimeServiceException
  {
    return getForwarder().queryJobCompletedRequests(handle,logicalAppName,processor,startTime,endTime,elapsedTime,rowCount);
  }

  @Override
  public List<StateTiming> getStateTimingByJobDefinition(RuntimeServiceHandle handle, Set<State> states,
      List<String> jobDefinitions, String processor, boolean includeJobSet) throws RuntimeServiceException
  {
    // The state set and job definition list are passed as the caller's own collections, and
    // includeJobSet is forwarded positionally after processor.
    return getForwarder().getStateTimingByJobDefinition(handle,states,jobDefinitions,processor,includeJobSet);
  } 

  @Override
  public TabularData queryCompletedRequestsDetail(RuntimeServiceHandle handle, String logicalAppName,
                                                  String processor, int deltaStart,
                                                  int deltaEnd, long minTotalElapsed,
                                                  int maxRows, Map<String, String> filterParamNameValues,
                                                  List<String> returnParamNames) throws RuntimeServiceException
  {
    // deltaStart and deltaEnd are plain ints forwarded without validation, together with the
    // parameter filter map and the list of return parameter names.
    return getForwarder().queryCompletedRequestsDetail(handle,logicalAppName,
                                                      processor, deltaStart,
                                                      deltaEnd, minTotalElapsed,
                                                      maxRows, filterParamNameValues,returnParamNames); 
  }

  @Override
  public TabularData queryLongRunningRequestsDetail(RuntimeServiceHandle handle, String logicalAppName,
                                                    String processor, int maxRows,
                                                    Map<String, String> filterParamNameValues,
                                                    List<String> returnParamNames) throws RuntimeServiceException
  {
    return getForwarder().queryLongRunningRequestsDetail(handle,logicalAppName,
                                                        processor,maxRows,filterParamNameValues,returnParamNames);  
  }

  @Override
  public TabularData queryReadyRequestsDetail(RuntimeServiceHandle handle, String application,
                                              Map<String, String> filterParamNameValues,
                                              List<String> returnParamNames) throws RuntimeServiceException
  {
    return getForwarder().queryReadyRequestsDetail(handle,application,filterParamNameValues,returnParamNames); 
  }

  @Override
  public RequestSummary[] queryWorkAssignmentRequests(RuntimeServiceHandle handle, String logicalAppName,
                                                      String processor, Calendar completedAfter, int maxRows) throws RuntimeServiceException
  {
    return getForwarder().queryWorkAssignmentRequests(handle,logicalAppName,processor,completedAfter,maxRows);
  }

  @Override
  public RequestSummary[] querySnapshotMonthlyRequests(RuntimeServiceHandle handle, int month, int year) throws RuntimeServiceException
  {
    // month comes before year here and in the forwarded call. The weekly and daily variants below
    // add their extra field after year.
    return getForwarder().querySnapshotMonthlyRequests(handle,month,year);
  }

  @Override
  public RequestSummary[] querySnapshotWeeklyRequests(RuntimeServiceHandle handle, int month, int year, int week) throws RuntimeServiceException
  {
    return getForwarder().querySnapshotWeeklyRequests(handle,month,year,week);
  }

  @Override
  public RequestSummary[] querySnapshotDailyRequests(RuntimeServiceHandle handle, int month, int year, int day) throws RuntimeServiceException
  {
    return getForwarder().querySnapshotDailyRequests(handle,month,year,day);
  }

  @Override
  public RequestSummary queryRequestSummary(RuntimeServiceHandle handle, long requestId) throws RuntimeServiceException
  {
    // Unlike getRequestDetailSparse, this single-request read goes to the core without an action
    // wrapper or application-name lookup.
    return getForwarder().queryRequestSummary(handle, requestId);
  }

  @Override
  public TabularData queryJobMonitoringRequestsForEMAlert(RuntimeServiceHandle rsh, String application, String processor,
  		int maxRows, String stateName, boolean calculateElapsed,
  		Map<String, String> filterParamNameValues, List<String> returnParamNames)
  		throws RuntimeServiceException 
  {
	  // rsh is the same kind of runtime handle that the other methods call handle. All eight
	  // arguments are forwarded positionally.
	  return getForwarder().queryJobMonitoringRequestsForEMAlert(rsh, application, processor,
			  		maxRows, stateName, calculateElapsed, filterParamNameValues, returnParamNames);
  }
  
  @Override
  public SQLJobDetail getSQLJobDetail(final RuntimeServiceHandle handle, final long requestId) 
    throws RequestNotFoundException, RuntimeServiceException
  {
    // Building the action first keeps it apart from the application-name lookup, which still runs
    // before it as an argument to _invoke21. Inside, the read check uses the label getSQLJobDetail
    // before the core read.
    RuntimeServiceAction<SQLJobDetail> action;
    action = new RuntimeServiceAction<SQLJobDetail>()
      {
        
        @Override
        public SQLJobDetail run() throws RuntimeServiceException, RequestNotFoundException
        {
          SecurityHelper.getInstance().checkDataSecurityPermission("getSQLJobDetail", handle, requestId,
              new RuntimeDataPermission.Action[] {RuntimeDataPermission.Action.ESS_REQUEST_READ});

          return getForwarder().getSQLJobDetail(handle, requestId);
        }
      };
      
    return _invoke21(handle, _getLogicalAppName(handle, requestId), action);
  }

  @Override
  public SpawnedJobDetail getSpawnedJobDetail(final RuntimeServiceHandle handle, final long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // Same shape as getSQLJobDetail, but with its own operation label and core method.
    RuntimeServiceAction<SpawnedJobDetail> action;
    action = new RuntimeServiceAction<SpawnedJobDetail>()
      {
        
        @Override
        public SpawnedJobDetail run() throws RuntimeServiceException, RequestNotFoundException
        {
          SecurityHelper.getInstance().checkDataSecurityPermission("getSpawnedJobDetail", handle, requestId,
              new RuntimeDataPermission.Action[] {RuntimeDataPermission.Action.ESS_REQUEST_READ});

          return getForwarder().getSpawnedJobDetail(handle, requestId);
        }
      };
      
      return _invoke21(handle, _getLogicalAppName(handle, requestId), action);
    }

  @Override
  public List<Long> getBlockedRequests(final RuntimeServiceHandle handle,
                                       final long requestId) throws RequestNotFoundException,
                                                                    RuntimeServiceException
  {
    // getBlockedRequests and getBlockingRequests differ only in the permission label and the core
    // method. Each returns the core's list of request ids as it comes.
    return _invoke21(handle, _getLogicalAppName(handle, requestId), new RuntimeServiceAction<List<Long>>()
        {
          @Override
          public List<Long> run() throws RuntimeServiceException, RequestNotFoundException 
          {
            SecurityHelper.getInstance().checkDataSecurityPermission("getBlockedRequests", handle, requestId,
               new RuntimeDataPermission.Action[] {RuntimeDataPermission.Action.ESS_REQUEST_READ});
  
           return getForwarder().getBlockedRequests(handle, requestId);
          }
        });
  }

  @Override
  public List<Long> getBlockingRequests(final RuntimeServiceHandle handle,
                                        final long requestId) throws RequestNotFoundException,
                                                                     RuntimeServiceException
  {
    return _invoke21(handle, _getLogicalAppName(handle, requestId), new RuntimeServiceAction<List<Long>>()
        {
          @Override
          public List<Long> run() throws RuntimeServiceException, RequestNotFoundException 
          {
           SecurityHelper.getInstance().checkDataSecurityPermission("getBlockingRequests", handle, requestId,
              new RuntimeDataPermission.Action[] {RuntimeDataPermission.Action.ESS_REQUEST_READ});
  
           return getForwarder().getBlockingRequests(handle, requestId);
          }
        });
  }

  @Override
  public void changeRequestPriority(final RuntimeServiceHandle handle, final long requestId, final int priority)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    // Updates go through _invoke32 and require ESS_REQUEST_UPDATE instead of the read action.
    // priority is passed on without any check in this class.
    _invoke32(handle, _getLogicalAppName(handle, requestId), new RuntimeServiceAction<Void>()
        {
          @Override
          public Void run() throws RuntimeServiceException, RequestNotFoundException, ValidationException 
          {
            SecurityHelper.getInstance().checkDataSecurityPermission("changeRequestPriority", handle, requestId,
              new RuntimeDataPermission.Action[] {RuntimeDataPermission.Action.ESS_REQUEST_UPDATE});
  
            getForwarder().changeRequestPriority(handle, requestId, priority);
            // A RuntimeServiceAction<Void> must still return a value, so run returns null once the
            // core call completes.
            return null;
          }
        });
  }
  
  @Override
  public void updateRequestParameter(final RuntimeServiceHandle handle, final long requestId,
                                     final String parameterName, final Object parameterValue) 
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    // parameterValue is an arbitrary Object forwarded as it is. Its name and type are not checked
    // in this class, only the update permission on the request.
    _invoke32(handle, _getLogicalAppName(handle, requestId), new RuntimeServiceAction<Void>()
        {
          @Override
          public Void run() throws RuntimeServiceException, RequestNotFoundException, ValidationException 
          {
            SecurityHelper.getInstance().checkDataSecurityPermission("updateRequestParameter", handle, requestId,
              new RuntimeDataPermission.Action[] {RuntimeDataPermission.Action.ESS_REQUEST_UPDATE});
  
            getForwarder().updateRequestParameter(handle, requestId, parameterName, parameterValue);
            return null;
          }
        });
  }

  @Override
  public void addBinding(RuntimeServiceHandle handle, Binding binding) throws MetadataNotFoundException,
                                                                              ValidationException,
                                                                              AlreadyExistsException,
                                                                              RuntimeServiceException
  {
    // Binding changes forward directly to the core, so every declared exception,
    // AlreadyExistsException included, comes unchanged from there.
    getForwarder().addBinding(handle, binding);
  }
  
  @Override
  public void addBindings(RuntimeServiceHandle handle, List<Binding> bindings)
                         throws MetadataNotFoundException, ValidationException,
                                AlreadyExistsException, RuntimeServiceException
  {
    // The whole list is handed over in one call rather than looping over addBinding here.
    getForwarder().addBindings(handle, bindings);
  }

  @Override
  public void changeBindingMode(RuntimeServiceHandle handle, MetadataObjectId bindingName,
                                boolean isExclusive)
    throws ValidationException, NotFoundException, RuntimeServiceException
  {
    getForwarder().changeBindingMode(handle, bindingName, isExclusive);
  }

  @Override
  public Binding.BindingScope getScopeIfBound(RuntimeServiceHandle handle,
                                              MetadataObjectId waMid) throws RuntimeServiceException
  {
    return getForwarder().getScopeIfBound(handle, waMid);
  }

  @Override
  public void notifyBindingsChange(RuntimeServiceHandle handle, Binding.BindingScope bindingScope,
                                   boolean doRead, boolean doRefreshSelectors,
                                   boolean excludeThisInstance) throws RuntimeServiceException
  {
    // The three booleans are positional: doRead, doRefreshSelectors and excludeThisInstance must
    // keep this order to match the core method.
    getForwarder().notifyBindingsChange(handle, bindingScope, doRead, doRefreshSelectors, excludeThisInstance);
  }

  @Override
  public void removeBinding(RuntimeServiceHandle handle, MetadataObjectId bindingName) throws NotFoundException, RuntimeServiceException
  {
    getForwarder().removeBinding(handle, bindingName);
  }
  
  @Override
  public void removeBindings(RuntimeServiceHandle handle, List<MetadataObjectId> bindingNames) throws NotFoundException, RuntimeServiceException
  {
    // Like addBindings, the list goes to the core in a single call.
    getForwarder().removeBindings(handle, bindingNames);
  }

  @Override
  public List<Binding> getBindings(RuntimeServiceHandle handle) throws RuntimeServiceException
  {
    return getForwarder().getBindings(handle);
  }

  @Override
  public Binding getBinding(RuntimeServiceHandle handle, MetadataObjectId waId) throws RuntimeServiceException
  {
    return getForwarder().getBinding(handle, waId);
  }

  @Override
  public Set<Long> getCheckedOutRequestIds(RuntimeServiceHandle rsh) throws RuntimeServiceException {
    Set<Long> requests = null;
    
    try
    {
      // Checked-out ids come from the store's WorkUnitManager rather than the core. requests
      // starts as null but is assigned before the return whenever no exception occurs, so the
      // result is exactly what the manager returns.
      WorkUnitManager workUnitManager = m_rtStore.getWorkUnitManager();
      
      requests = workUnitManager.getCheckedOutRequestIds(rsh);
    }
    catch (EssCoreException e)
    {
      // This method declares only RuntimeServiceException, so the manager's EssCoreException is
      // wrapped in one built from it.
      throw new RuntimeServiceException(e);
    }
     
    return requests;
  }

  @Override
  public void recoverRequest(RuntimeServiceHandle handle, long requestId) throws RequestNotFoundException, RuntimeServiceException, NotAllowedException
  {
    // Recovery and async completion forward directly. Any NotAllowedException or
    // RequestNotFoundException comes unchanged from the core.
    getForwarder().recoverRequest(handle, requestId);
  }

  @Override
  public void completeAsyncRequest(RuntimeServiceHandle handle, long requestId, AsyncStatus status,
      String statusMessage) throws RequestNotFoundException, RuntimeServiceException, NotAllowedException
  {
    getForwarder().completeAsyncRequest(handle, requestId, status, statusMessage);
  }
  
  @Override
  public void cleanExecutionGroup (RuntimeServiceHandle handle, String domainName, String executionGroupName) throws NotAllowedException, RuntimeServiceException{
    // Both the domain name and the execution group name are forwarded as given.
    getForwarder().cleanExecutionGroup(handle, domainName, executionGroupName);
  }

  @Override
  public Diagnosis getRequestDiagnosis(RuntimeServiceHandle handle, long requestId) throws RequestNotFoundException, RuntimeServiceException
  {
    // These failure and diagnosis reads take a request id but, unlike the wrapped reads above,
    // call the core directly.
    return getForwarder().getRequestDiagnosis(handle, requestId);
  }

  @Override
  public FailedExecutionResult getLastFailedExecution(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return getForwarder().getLastFailedExecution(handle, requestId);
  }
  
  @Override
  public List<FailedExecutionResult> getFailedExecutionHistory(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return getForwarder().getFailedExecutionHistory(handle, requestId);
  }

  @Override
  public List<RequestDetail> queryWorkAssignmentReadyRequests(RuntimeServiceHandle handle, MetadataObjectId waMid)
      throws ValidationException, RuntimeServiceException
  {
    // waMid identifies the work assignment whose ready requests the core returns, and it is
    // forwarded without a lookup here.
    return getForwarder().queryWorkAssignmentReadyRequests(handle, waMid);
  }
  
  @Override
  public List<AsyncThrottle> getAsyncLimits(RuntimeServiceHandle rsh, WorkAssignment workAssignment) throws RuntimeServiceException
  {
    return getForwarder().getAsyncLimits(rsh, workAssignment);
  }

  @Override
  public List<InactiveBinding> getInactiveBindings(RuntimeServiceHandle handle) throws RuntimeServiceException
  {
    return getForwarder().getInactiveBindings(handle);
  }
    
  @Override
  public List<AppRegistrationInfo> getApplicationsInfo(RuntimeServiceHandle handle) throws RuntimeServiceException
  {
    // Forwards to the core's one-argument getAppRegistrationInfo rather than calling the
    // two-argument overload below, so the includeEssApp behaviour of this form is whatever the
    // core's one-argument method does.
    return getForwarder().getAppRegistrationInfo(handle);
  }
  
  @Override
  public List<AppRegistrationInfo> getApplicationsInfo(RuntimeServiceHandle handle, boolean includeEssApp) throws RuntimeServiceException
  {
    return getForwarder().getAppRegistrationInfo(handle, includeEssApp);
  }

  @Override
  public List<ServerInfo> getServersInfo(RuntimeServiceHandle handle)
    throws RuntimeServiceException
  {
    return getForwarder().getServersInfo(handle);
  }

  @Override
  public String getSchemaVersion(RuntimeServiceHandle handle)
    throws RuntimeServiceException
  {
    return getForwarder().getSchemaVersion(handle);
  }
  
  @Override
  public List<DiagnosticWorkUnitInfo> getWorkUnitsDiagnostic(RuntimeServiceHandle handle, boolean unassignedOnly)
      throws RuntimeServiceException 
  {
    // unassignedOnly is forwarded as given to the core's diagnostic work-unit listing.
    return getForwarder().getWorkUnitsDiagnostic(handle, unassignedOnly);
  }
    
  //
  // ---  Content access
  //
  
  
  // Content methods report RequestNotFoundException as RuntimeServiceException.
  
  @Override
  public ContentDetail getLogContentDetail(RuntimeServiceHandle handle, long requestId) throws RuntimeServiceException
  {
    try
    {
      // super routes through the inherited forwarder method rather than straight to the core. The
      // RequestNotFoundException it may raise becomes the source of the RuntimeServiceException.
      return super.getLogContentDetail(handle, requestId);
    }
    catch (RequestNotFoundException mex)
    {
      throw new RuntimeServiceException(mex);
    }
  }

  @Override
  public ContentHandle openLogContent(RuntimeServiceHandle handle, long requestId)
                                     throws NotFoundException, RuntimeServiceException
  {
    // This method declares NotFoundException, so the inherited call's exceptions pass through
    // without the wrapping used by the detail and line reads.
    return super.openLogContent(handle, requestId);
  }

  @Override
  public ContentHandle openLogContentForImport(RuntimeServiceHandle handle, long requestId)
    throws RequestNotFoundException, RuntimeServiceException, ValidationException
  {
    // RequestNotFoundException stays in this method's throws clause, so here too nothing is
    // wrapped.
    return super.openLogContentForImport(handle, requestId);
  }
  
  @Override
  public void importLogData(RuntimeServiceHandle handle, ContentHandle ch, String logData)
    throws NotFoundException, oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException, ValidationException
  {
    // Importing log data calls the core directly through getForwarder() rather than the inherited
    // forwarder method.
    getForwarder().importLogData(handle, ch, logData);
  }
  
  @Override
  public String[] getLogLines(RuntimeServiceHandle handle, ContentHandle ch, int maxLines)
                             throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException
  {
    try
    {
      // maxLines and the content handle go unchanged to the inherited method. Only its
      // RequestNotFoundException is converted.
      return super.getLogLines(handle, ch, maxLines);
    }
    catch (RequestNotFoundException mex)
    {
      throw new RuntimeServiceException(mex);
    }
  }
  
  @Override
  public void closeContent(RuntimeServiceHandle rsh, ContentHandle ch)
    throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException
  {
    // Closing a content handle calls the core directly rather than the inherited method.
    getForwarder().closeContent(rsh, ch);
  }

  @Override
  public boolean isStandaloneEnv(RuntimeServiceHandle rsh)  throws RuntimeServiceException
  {
    // These environment and tenant calls forward directly and return the core's boolean unchanged.
    return getForwarder().isStandaloneEnv(rsh);
  }

  @Override
  public boolean tenantBoard(RuntimeServiceHandle rsh, long tid, MetadataObjectId msid)
                             throws RuntimeServiceException, ValidationException
  {
    return getForwarder().tenantBoard(rsh, tid, msid);
  }
  
  
  @Override
  public boolean tenantLeave(RuntimeServiceHandle rsh, long tid)  throws RuntimeServiceException
  {
    return getForwarder().tenantLeave(rsh, tid);
  }

  @Override
  public void importOutputData(RuntimeServiceHandle handle, ContentHandle ch, byte[] data) 
    throws oracle.as.scheduler.IllegalArgumentException, NotFoundException, RuntimeServiceException, ValidationException
  {
    // The byte array is forwarded as given, with no copy or size check in this class.
    getForwarder().importOutputData(handle, ch, data);
  }

  @Override
  public ContentDetail getOutputContentDetail(RuntimeServiceHandle rsh, long requestId,
                                       String outputPath) throws RuntimeServiceException
  {
    try
    {
      // This overload returns a single detail for the given outputPath; the overload below returns
      // the core's list for the whole request.
      return super.getOutputContentDetail(rsh, requestId, outputPath);
    }
    catch (RequestNotFoundException mex)
    {
      throw new RuntimeServiceException(mex);
    }
  }

  @Override
  public List<ContentDetail> getOutputContentDetail(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException
  {
    try
    {
      return super.getOutputContentDetail(rsh, requestId);
    }
    catch (RequestNotFoundException mex)
    {
      throw new RuntimeServiceException(mex);
    }
  }

  @Override
  public byte[] getBinaryContent(RuntimeServiceHandle rsh, ContentHandle handle, int maxBytes)
                                 throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException
  {
    try
    {
      // In this method handle is the ContentHandle and rsh is the runtime handle, the reverse of
      // the naming in getTextContent. Keep the arguments in this order when editing.
      return super.getBinaryContent(rsh, handle, maxBytes);
    }
    catch (RequestNotFoundException mex)
    {
      throw new RuntimeServiceException(mex);
    }
  }

  
  @Override
  public char[] getTextContent(RuntimeServiceHandle handle, ContentHandle ch, int maxChars)
                               throws oracle.as.scheduler.IllegalArgumentException, RuntimeServiceException
  {
    try
    {
      // maxChars is forwarded unchanged, and a RequestNotFoundException from the inherited read is
      // converted as in the other content reads.
      return super.getTextContent(handle, ch, maxChars);
    }
    catch (RequestNotFoundException mex)
    {
      throw new RuntimeServiceException(mex);
    }
  }

  
  //
  // ---  Private state
  //
  
  private final RuntimeCore m_forwarder;
  /**
   * m_forwarder holds the core returned by getForwarder, and m_rtStore is the store read only by
   * getCheckedOutRequestIds. Both are set once in the constructor.
   */
  private final RuntimeStore m_rtStore;
}
