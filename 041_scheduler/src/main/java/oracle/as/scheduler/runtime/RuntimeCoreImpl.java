package oracle.as.scheduler.runtime;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.naming.NamingException;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.IllegalStateException;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RollbackException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.adapter.EssActivationSpec;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.core.VersionUtils;
import oracle.as.scheduler.management.AppRegistrationInfo;
import oracle.as.scheduler.management.SpawnedJobDetail;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.RequestAux.InfoAction;
import oracle.as.scheduler.runtime.RequestAux.RequestInfo;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.util.Utils;

/**
 * Base class providing internal functionality for the RuntimeService classes.
 */
abstract class RuntimeCoreImpl extends RtImplBase {

  private static final String TRC_CLASS_NAME = RuntimeCoreImpl.class.getName();

  /**
   * These shared default sets are read-only in practice. Code that needs to change an action set
   * clones it first, as the lock methods do.
   */
  protected static final EnumSet<InfoAction> DefaultActionSet_GetRequest = 
      EnumSet.of(InfoAction.ForRequest, InfoAction.ExcludeDeleted);

  protected static final EnumSet<InfoAction> DefaultActionSet_LockGetRequest = 
      EnumSet.of(InfoAction.ForRequest, InfoAction.LockRequest, InfoAction.ExcludeDeleted);

  /**
   * This set locks the topmost parent, not the named request itself. Deleted requests are
   * excluded.
   */
  protected static final EnumSet<InfoAction> DefaultActionSet_LockAbsoluteParent = 
      EnumSet.of(InfoAction.ForAbsoluteParentOf, InfoAction.LockRequest, InfoAction.ExcludeDeleted);
  
  /**
   * This is the lock wait used by every overload that takes no explicit timeout; it is passed
   * straight to the store.
   */
  public static final int DEFAULT_LOCK_WAIT = 120;
  

  protected RuntimeCoreImpl(RuntimeStoreInfo runtimeStoreInfo ) 
    throws RuntimeServiceException
  {
    super(runtimeStoreInfo);
  }

  @Override
  protected void setupRtHelper(RtHelper rtHelper)
    throws RuntimeServiceException
  {
    super.setupRtHelper(rtHelper);
  }


  /** {@inheritDoc} */
  protected void checkHandle(RuntimeServiceHandle handle, boolean checkRollbackOnly)
    throws RollbackException, RuntimeServiceException
  {
    // A null handle is always rejected. The rollback-only test runs only on request, so read paths
    // that pass false still work on a transaction already marked for rollback.
    if (handle == null) {
      String errMsg = essMessages().exmRtsNullHandleErr();
      throw new RuntimeServiceException(errMsg);
    }

    if (checkRollbackOnly && handle.isRollbackOnly()) {
      String errMsg = essMessages().exmRtsRollbackErr();
      throw new RollbackException(errMsg);
    }
  }

  
  /**
   * Test a request for unvalidated state and throw an exception if so.
   * @param request 
   * @throws RuntimeServiceException 
   */
  protected void errorOnUnvalidated(Request request)
    throws RuntimeServiceException
  {
    State state = request.getState();
    // Both the pending and the failed validation states count as unvalidated. Any other state
    // passes.
    if (state == State.PENDING_VALIDATION || state == State.VALIDATION_FAILED) {
      String errMsg = essMessages().exmRtsIllegalOpUnvalidatedErr(request.getRequestId());
      throw new RuntimeServiceException(errMsg);
    }
  }

  
  /**
   * Test a request for deleted state and throw an exception if so.  Many operations
   * on the runtime service require that the request not be in the deleted state.
   * This will throw RequestNotFound in that case.
   * @param request  The request that should not be deleted
   * @throws RequestNotFoundException
   */
  protected void errorOnDeleted(Request request)
    throws RequestNotFoundException
  {
    // A deleted request is reported as not found, so callers cannot tell a deleted request from
    // one that never existed.
    if (request.isDeleted()) {
      long requestId = request.getRequestId();
      if (tracer().isLoggable(Level.FINEST)) {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, "errorOnDeleted", 
                     "Failing due to deleted request {0}; state={1}, cause={2}, rtype={3}, phase={4}",
                     Utils.reqIdStr(request.getRequestId()), request.getState(), request.getCause(),
                     request.getRequestType(), request.getProcessPhase());
      }
      String exm = essMessages().exmRtsRequestNotFound(requestId);
      throw new RequestNotFoundException(exm, requestId);
    }
  }


  public void setHandleRollbackOnly(final RuntimeServiceHandle handle) {

    RtUtil.setHandleRollbackOnly(handle);
  }


  public boolean isHandleRollbackOnly(final RuntimeServiceHandle handle) {

    return RtUtil.isHandleRollbackOnly(handle);
  }


  public Locale getLocale(final RuntimeServiceHandle handle) {

    return RtUtil.getLocale(handle);
  }

  
  public void logReleaseBuildVersion() {
    
    String runtimeVersion = VersionUtils.getReleaseVersion();
    String build = VersionUtils.getBuild();
    essMessages().infoReleaseBuildVersion(runtimeVersion, build);
  }
  
  
  public void logRuntimeStoreInfo(RuntimeServiceHandle handle) {
    
    rtStore().logRuntimeStoreInfo(handle);
  }

  
  /**
   * Open a runtime service handle.
   * @return The runtime service handle.
   * @throws RuntimeServiceException if unable to open the handle.
   */
  public RuntimeServiceHandle openInternal()
    throws RuntimeServiceException
  {
    RuntimeServiceContext context = 
        RuntimeServiceContextFactory.getInstance().getEJBContext();
    return openInternal(context);
  }


  /**
   * Open a runtime service handle with a specified context.
   * @param context  The context to use for the handle
   * @return The runtime service handle.
   * @throws RuntimeServiceException if unable to open the handle.
   */
  public RuntimeServiceHandle openInternal(RuntimeServiceContext context)
    throws RuntimeServiceException
  {
    return rtStore().openInternal(context);
  }




  ///////////////////////////////////////////////////////////////////////////
  // Request manipulation
  ///////////////////////////////////////////////////////////////////////////
  
  /** {@inheritDoc} */
  public long createRequest(RuntimeServiceHandle handle, CreateRequestInfo createInfo) 
    throws RuntimeServiceException, ValidationException 
  {
    return rtStore().createRequest(handle, createInfo);
  }

  
  /** {@inheritDoc} */
  public void deleteRequestTree( RuntimeServiceHandle handle, final long requestId, 
                                 final boolean includeRequest ) 
    throws RequestNotFoundException, IllegalStateException, RuntimeServiceException
  {
    final String methodName = "deleteRequestTree";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", includeRequest=").append(includeRequest);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // IncludeDeleted is needed so that a request already marked deleted is still found and locked
    // rather than failing as not found. That case is then treated as done, not as an error.
    EnumSet<InfoAction> actions = 
                 EnumSet.of(InfoAction.ForRequest, InfoAction.LockRequest, InfoAction.IncludeDeleted);

    Request request = rtCore().lockAndGetRequest(handle, requestId, RequestInfo.Minimal, actions, DEFAULT_LOCK_WAIT);
    
    if (tracer().isLoggable(Level.FINEST)) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("Delete tree: ");
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", reqType=").append(request.getRequestType());
      sbtr.append(", state=").append(request.getState());
      sbtr.append(", procPhase=").append(request.getProcessPhase());
      sbtr.append(", isDeleted=").append(request.isDeleted());
      sbtr.append(", execType=").append(request.getExecType());
      sbtr.append(", parent=").append(Utils.reqIdStr(request.getParentId()));
      sbtr.append(", absParent=").append(Utils.reqIdStr(request.getAbsoluteParentId()));
      sbtr.append(", instParent=").append(Utils.reqIdStr(request.getInstanceParentId()));
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // A request already marked deleted is skipped along with its whole subtree, which makes
    // repeated deletes of the same tree a no-op. The lock is still taken first, because the read
    // included deleted requests.
    if (!request.isDeleted()) {

      // Verify target request for delete before we change anything.
      if (includeRequest) {
        try {
          RtUtil.verifyRequestDelete(request, essMessages());
        }
        catch (IllegalStateException e) {
          setRollbackOnly(handle);
          throw e;
        };
      }
      
      // Get immediate children of this request that can be deleted.
      SimpleRequestFilter filter = new SimpleRequestFilter();
      filter.filterOnParentId(requestId, true);
      filter.filterOnDeleted(false, true);
      List<Long> childIds = getRequestIdsUsingFilter(handle, filter);

      // Recursively delete children
      // Note: For now we will let the child delete function complain when any 
      //       child cannot be deleted.  Later we can add an option to a
      //       "forest delete" to relax this requirement.
      for(long childId : childIds) {
        if (tracer().isLoggable(Level.FINEST)) {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                        "Delete child {0}, parent={1}", new Object[] {Utils.reqIdStr(childId), Utils.reqIdStr(requestId)});
        }
        deleteRequestTree(handle, childId, true);
      }
      
      // Delete this request
      if (includeRequest) {
        if (tracer().isLoggable(Level.FINER)) {
          tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, "Delete request {0}", Utils.reqIdStr(requestId));
        }
        // The parent is marked deleted only after all its descendants, so a failure deeper in the
        // tree leaves the parent unmarked.
        deleteSingleRequest(handle, request);
      }
    }

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }
  
  
  /**
   * Delete a single request.
   * @param handle  The runtime handle
   * @param request  The request to delete
   * @throws IllegalStateException If the request cannot be deleted.
   * @throws RuntimeServiceException
   */
  private void deleteSingleRequest(RuntimeServiceHandle handle, Request request)
    throws IllegalStateException, RuntimeServiceException
  {
    // Trace enter and exit here at FINEST, while the tree methods use FINER.
    final String methodName = "deleteSingleRequest";

    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    long requestId = request.getRequestId();
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }
    
    // failed starts out true and is cleared only after the update succeeds. Any exception, checked
    // or unchecked, then leaves the handle rollback-only through the finally block.
    boolean failed = true;
    try {
    
      // This check repeats the one in deleteRequestTree, so a request that reaches here through a
      // recursive child call is checked too.
      RtUtil.verifyRequestDelete(request, essMessages());
      
      // Mark the request as deleted and clean up.
      try {
        UpdateRequest updateInfo = new UpdateRequest();
        updateInfo.markRequestDeleted();
        updateRequest(handle, requestId, updateInfo);
        
        failed = false;
      }
      
      catch (RequestNotFoundException e) {
        // Shouldn't happen due to locking, convert.
        essMessages().log(Level.FINE, e);
        throw new RuntimeServiceException(e);
      }

    }
    
    finally {
      if (failed)
        setRollbackOnly(handle);
    }

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }
  }
  
  
  /** {@inheritDoc} */
  public void purgeRequestTree(RuntimeServiceHandle handle, final long requestId, final boolean includeRequest)
    throws RequestNotFoundException, IllegalStateException, RuntimeServiceException 
  {
    final String methodName = "purgeRequestTree";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", includeRequest=").append(includeRequest);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // Note: We intentionally lock the request as part of the
    //       read here.
    EnumSet<InfoAction> actions = 
                 EnumSet.of(InfoAction.ForRequest, InfoAction.IncludeDeleted, InfoAction.LockRequest);
    Request request = rtCore().lockAndGetRequest(handle, requestId, RequestInfo.Minimal, actions, DEFAULT_LOCK_WAIT);

    if (tracer().isLoggable(Level.FINEST)) {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("Purge tree: ");
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", reqType=").append(request.getRequestType());
      sbtr.append(", state=").append(request.getState());
      sbtr.append(", procPhase=").append(request.getProcessPhase());
      sbtr.append(", isDeleted=").append(request.isDeleted());
      sbtr.append(", execType=").append(request.getExecType());
      sbtr.append(", parent=").append(Utils.reqIdStr(request.getParentId()));
      sbtr.append(", absParent=").append(Utils.reqIdStr(request.getAbsoluteParentId()));
      sbtr.append(", instParent=").append(Utils.reqIdStr(request.getInstanceParentId()));
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    // Verify target request for purge before we change anything.
    if (includeRequest) {
      try {
        RtUtil.verifyRequestPurge(request, essMessages());
      }
      catch (IllegalStateException e) {
        setRollbackOnly(handle);
        throw e;
      }
    }
      
    // Get immediate children of this request that can be purged.
    // Note: We don't consider the deleted state.  Requests already marked
    //       as deleted are included in this purge operation.
    SimpleRequestFilter filter = new SimpleRequestFilter();
    filter.filterOnParentId(requestId, true);
    List<Long> childIds = getRequestIdsUsingFilter(handle, filter);

    // Recursively purge children
    // Note: For now we will let the child purge function complain when any 
    //       child cannot be purged.  Later we can add an option to a
    //       "forest purge" to relax this requirement.
    for(long childId : childIds) {
      if (tracer().isLoggable(Level.FINEST)) {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                      "Purge child {0}, parent={1}", new Object[] {Utils.reqIdStr(childId), Utils.reqIdStr(requestId)});
      }
      purgeRequestTree(handle, childId, true);
    }
      
    // Purge this request
    if (includeRequest) {
      if (tracer().isLoggable(Level.FINEST)) {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Purge request {0}", Utils.reqIdStr(requestId));
      }
      purgeSingleRequest(handle, request);
    }

    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }
  
  
  /**
   * Purge a single request.
   * @param handle  The runtime handle
   * @param request  The request to purge
   * @throws IllegalStateException
   * @throws RuntimeServiceException
   */
  private void purgeSingleRequest(RuntimeServiceHandle handle, Request request)
    throws IllegalStateException, RuntimeServiceException
  {
    final String methodName = "purgeSingleRequest";

    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    long requestId = request.getRequestId();
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }
    
    // Every exit other than a normal return passes through the finally block with failed still
    // true, so the handle is always set rollback-only on error.
    boolean failed = true;
    try {
      
      RtUtil.verifyRequestPurge(request, essMessages());
      
      
      // Remove from wait queues
      getWaitQueueManager().delete(handle, requestId);
      
      // Immediate side effects are done.  Now remove the request data.
      rtStore().removeRequestInfo(handle, requestId);

      failed = false;
    }
    
    catch (IllegalStateException e) {
      // Expected in some situations
      if (tracer().isLoggable(Level.FINE)) {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                      "Error purging request {0}: {1}", new Object[] {Utils.reqIdStr(requestId), e.toString()});
      }
      throw e;
    }
    
    catch (RequestNotFoundException e) {
      if (tracer().isLoggable(Level.FINE)) {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                      "Error purging request {0}: {1}", new Object[] {Utils.reqIdStr(requestId), e.toString()});
      }
      String exm = essMessages().exmRtsRequestPurgeFailed(requestId);
      throw new RuntimeServiceException(exm, e);
    }

    catch (Throwable e) {
      // We don't normally expect other exceptions
      if (tracer().isLoggable(Level.FINE)) {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                      "Error purging request {0}: {1}", new Object[] {Utils.reqIdStr(requestId), e.toString()});
      }
      String exm = essMessages().exmRtsRequestPurgeFailed(requestId);
      throw new RuntimeServiceException(exm, e);
    }
    
    finally {
      if (failed)
        setRollbackOnly(handle);
    }


    
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }

  }


  /** {@inheritDoc} */
  public void purgeDeletedRequests(final int purgeStyle)
    throws RuntimeServiceException
  {
    final String methodName = "purgeDeletedRequests";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      final String trcm = "purgeStyle=" + purgeStyle;
      tracer().entering(TRC_CLASS_NAME, methodName, trcm);
    }
    
    rtStore().purgeDeletedRequests(purgeStyle);

    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  
  /**
   * Get the state of a request.
   * @param handle  The runtime handle
   * @param requestId  The request to read
   * @param actions  Action modifiers to use or null for default actions
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public State getRequestState(RuntimeServiceHandle handle, final long requestId, 
                               EnumSet<InfoAction> actions)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getRequestState";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);
      sbtr.append(", actions=").append(actions);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    checkHandle(handle, false);
    
    // A null actions set falls back to a non-locking read that excludes deleted requests. A
    // deleted request then surfaces as not found.
    if (null == actions) {
      actions = DefaultActionSet_GetRequest;
    }

    State state = rtStore().getRequestState(handle, requestId, actions, DEFAULT_LOCK_WAIT);
    
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }

    return state;
  }
  
  
  
  /**
   * Lock a request and then get its current state.
   * @param handle  The runtime handle
   * @param requestId  The request to lock
   * @param actions  Action modifiers to use
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public State lockAndGetRequestState(RuntimeServiceHandle handle, final long requestId, 
                                      EnumSet<InfoAction> actions)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return lockAndGetRequestState(handle, requestId, actions, DEFAULT_LOCK_WAIT);
  }
  
  
  /**
   * Lock a request and then get its current state.
   * @param handle  The runtime handle
   * @param requestId  The request to lock
   * @param actions  Action modifiers to use
   * @param waitTimeout  Timeout to use if the lock is already held
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public State lockAndGetRequestState(RuntimeServiceHandle handle, final long requestId, 
                                      EnumSet<InfoAction> actions, final int waitTimeout)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "lockAndGetRequestState";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      // Both overloads take a null actions set as the locking default; a set with no lock action,
      // or with NoLock, is cloned before NoLock is replaced by LockRequest. The clone keeps the
      // caller's set, which may be one of the shared static defaults, unchanged.
      sbtr.append("request=").append(requestId);
      sbtr.append(", actions=").append(actions);
      sbtr.append(", timeout=").append(waitTimeout);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    checkHandle(handle, false);
    
    // A null actions set is replaced by the shared locking default, which is used as-is without a
    // copy.
    if (null == actions) {
      actions = DefaultActionSet_LockGetRequest;
    }
    else {
      InfoAction infoAction = InfoAction.getLockAction(actions);
      if (null == infoAction || InfoAction.NoLock == infoAction) {
        actions = actions.clone();
        actions.remove(InfoAction.NoLock);
        actions.add(InfoAction.LockRequest);
      }
    }

    State state = rtStore().getRequestState(handle, requestId, actions, waitTimeout);
    
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }

    return state;
  }
  
  
  /**
   * Lock a request and get its current state with the default lock actions
   * and wait timeout.
   * @param handle
   * @param requestId
   * @return  The request state
   * @throws RuntimeServiceException
   */
  public State lockAndGetRequestState(RuntimeServiceHandle handle, final long requestId) 
    throws RequestNotFoundException, RuntimeServiceException
  {
    return lockAndGetRequestState(handle, requestId, DEFAULT_LOCK_WAIT);
  }
  
  
  /**
   * Lock a request and get its current state with the default lock actions.
   * @param handle
   * @param requestId
   * @param waitTimeout
   * @return  The request state
   * @throws RuntimeServiceException
   */
  public State lockAndGetRequestState(RuntimeServiceHandle handle, final long requestId, final int waitTimeout) 
    throws RequestNotFoundException, RuntimeServiceException
  {
    // The shared default set already holds LockRequest, so the overload below does not clone it.
    EnumSet<InfoAction> actions = DefaultActionSet_LockGetRequest;
    return lockAndGetRequestState(handle, requestId, actions, waitTimeout);
  }


  
  public State getRequestStateForUpdate(RuntimeServiceHandle handle, final long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return lockAndGetRequestState(handle, requestId);
  }
 
  
  
  
  /**
   * Get a request.
   * @param handle  The runtime handle
   * @param requestId  The request to read
   * @param reqInfo  The type of request info to return
   * @param actions  Action modifiers to use or null for default actions
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public Request getRequest(RuntimeServiceHandle handle, final long requestId, 
                            final RequestInfo reqInfo, EnumSet<InfoAction> actions)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "getRequest";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);
      sbtr.append(", reqInfo=").append(reqInfo);
      sbtr.append(", actions=").append(actions);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    checkHandle(handle, false);
    
    if (null == actions) {
      actions = DefaultActionSet_GetRequest;
    }

    Request req = rtStore().getRequestInfo(handle, requestId, reqInfo, actions, DEFAULT_LOCK_WAIT);
    
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }

    return req;
  }
  
  
  /**
   * Get a request using the default actions.
   * @param handle  The runtime handle
   * @param requestId  The request to read
   * @param reqInfo  The type of request info to return
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public Request getRequest(RuntimeServiceHandle handle, final long requestId, final RequestInfo reqInfo)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return getRequest(handle, requestId, reqInfo, null);
  }
  
  
  /**
   * Get a request and set the default mode.
   * @param handle
   * @param requestId
   * @return  The request
   * @throws RuntimeServiceException
   */
  public Request getRequest(RuntimeServiceHandle handle, final long requestId) 
    throws RequestNotFoundException, RuntimeServiceException
  {
    return getRequest(handle, requestId, RequestInfo.Basic, null);
  }
  
  public Request lockAndGetRequest(RuntimeServiceHandle handle, final long requestId) 
    throws RequestNotFoundException, RuntimeServiceException
  {
    return lockAndGetRequest(handle, requestId, DEFAULT_LOCK_WAIT);
  }
  
  public Request lockAndGetRequest(RuntimeServiceHandle handle, final long requestId, final int waitTimeout)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return lockAndGetRequest(handle, requestId, RequestInfo.Basic, null, waitTimeout);
  }
  
  public Request lockAndGetRequest(RuntimeServiceHandle handle, long requestId, RequestInfo reqInfo)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return lockAndGetRequest(handle, requestId, reqInfo, DEFAULT_LOCK_WAIT);
  }
  
  
    
  public Request lockAndGetRequest(RuntimeServiceHandle handle, long requestId, RequestInfo reqInfo, 
                                   int waitTimeout)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return lockAndGetRequest(handle, requestId, reqInfo, null, waitTimeout);
  }
  

  /**
   * Lock a request and get its current state.
   * @param handle  The runtime handle
   * @param requestId  The request to lock
   * @param reqInfo  The type of request info to return
   * @param actions  Action modifiers to use or null for default actions
   * @param waitTimeout  How long we should wait
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public Request lockAndGetRequest(RuntimeServiceHandle handle, final long requestId, 
                                   final RequestInfo reqInfo, EnumSet<InfoAction> actions, 
                                   final int waitTimeout)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "lockAndGetRequest";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);
      sbtr.append(", reqInfo=").append(reqInfo);
      sbtr.append(", actions=").append(actions);
      sbtr.append(", waitTimeout=").append(waitTimeout);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    checkHandle(handle, false);
    
    // A null actions set becomes the shared static default set, which must never be modified here.
    // Any other set is copied before the lock action is forced, so the caller's set is never
    // changed.
    if (null == actions) {
      actions = DefaultActionSet_LockGetRequest;
    }
    else {
      InfoAction infoAction = InfoAction.getLockAction(actions);
      if (null == infoAction || InfoAction.NoLock == infoAction) {
        actions = actions.clone();
        actions.remove(InfoAction.NoLock);
        actions.add(InfoAction.LockRequest);
      }
    }

    Request req = rtStore().getRequestInfo(handle, requestId, reqInfo, actions, waitTimeout);
    
    if (logEnterExit) {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }

    return req;
  }
  
  
  /**
   * Lock the absolute parent of a request (including self) and fetch
   * its request info.
   * @param handle 
   * @param requestId 
   * @param reqInfo 
   * @return returns the parent request
   * @throws oracle.as.scheduler.RequestNotFoundException 
   * @throws oracle.as.scheduler.RuntimeServiceException 
   */
  public Request lockAbsoluteParentRequest(RuntimeServiceHandle handle, final long requestId,
                                        RequestInfo reqInfo)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return lockAbsoluteParentRequest(handle, requestId, reqInfo, DEFAULT_LOCK_WAIT);
  }
  

  /**
   * Lock the absolute parent of a request (including the self case) and fetch
   * its request info.
   * @param handle  The runtime handle
   * @param requestId  The request to check
   * @param reqInfo  The type of request info to return
   * @param waitTimeout  Wait timeout to use if the lock is already held
   * @return  The absolute parent request.
   * @throws RuntimeServiceException
   */
  public Request lockAbsoluteParentRequest( RuntimeServiceHandle handle, long requestId,
                                            RequestInfo reqInfo, int waitTimeout )
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "lockAbsoluteParentRequest";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit) {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId), reqInfo, waitTimeout);
    }
    
    checkHandle(handle, false);
    
    // The fixed action set locks the absolute parent, not the requested id, so the returned
    // request's id may differ from requestId. When the request has no parent it is its own
    // absolute parent.
    Request request = rtStore().getRequestInfo(handle, requestId, reqInfo, DefaultActionSet_LockAbsoluteParent, waitTimeout);
    
    if (logEnterExit) {
      StringBuilder sbtr = new StringBuilder(100);

      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      // The returned request's id is the absolute parent's id, which is why it is traced
      // separately from requestId.
      sbtr.append(", absParentId=").append(Utils.reqIdStr(request.getRequestId()));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    return request;
  }
  
  
  public Request lockAbsoluteParentRequest(RuntimeServiceHandle handle, final long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return lockAbsoluteParentRequest(handle, requestId, RequestInfo.Basic);
  }
  
  
 
  /** {@inheritDoc} */
  public ParameterInfo getRequestParameterInfo(RuntimeServiceHandle handle, final long requestId, 
                                               final String paramName, boolean withReadOnly)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return rtStore().getRequestParameterInfo(handle, requestId, paramName, withReadOnly);
  }
  
  
  /**
   * Get all properties that match a supplied scope.
   * @param handle  The runtime handle
   * @param requestId  The request to fetch
   * @param scope  The scope
   * @return  All properties that match the scope.
   * @throws RuntimeServiceException
   */
  public ParameterList getScopedProperties(RuntimeServiceHandle handle, final long requestId, 
                                           final String scope)
    throws RuntimeServiceException
  {
    checkHandle(handle, false);
    return rtStore().getScopedProperties(handle, requestId, scope);
  }
  
  
  /**
   * Set a parameter value on a request.
   * @param handle
   * @param requestId  Request on which to set the property
   * @param name  Name of the property to set
   * @param value  New value
   * @param checkReadOnly  Whether to check for read-only
   * @param allowAdd  Whether to allow property add when this may be needed
   * @throws RequestNotFoundException
   * @throws ValidationException
   * @throws RuntimeServiceException
   */
  public void setRequestParameter(RuntimeServiceHandle handle, final long requestId,
                                  final String name, final Object value,
                                  final boolean checkReadOnly,
                                  final boolean allowAdd )
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    rtStore().setRequestParameter(handle, requestId, name, value, checkReadOnly, allowAdd);
  }
  
  
  /** {@inheritDoc}   */
  public boolean isJobDefinitionPending(RuntimeServiceHandle handle,
                                        MetadataObjectId definition)
    throws RuntimeServiceException
  {
    return rtStore().isJobDefinitionPending(handle, definition, null);
  }
    

  
  /** {@inheritDoc}   */
  public String getPausedState(RuntimeServiceHandle handle, final long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return rtStore().getPausedState(handle, requestId);
  }
  
  
  
  protected void setRollbackOnly(RuntimeServiceHandle handle)
  {
    rtStore().setRollbackOnly(handle);
  }
  
  



  /**
   * Get the ids for the immediate children of a specified request.
   * @param handle  The runtime handle
   * @param requestId  The parent request.
   * @param anyExecAttempt  Whether to consider children from any parent exec attempt 
   *                        or only the current one.
   * @return  The list of child ids, possibly empty.
   * @throws RuntimeServiceException
   */
  public List<Long> getImmediateChildIds(RuntimeServiceHandle handle, final long requestId,
                                         boolean anyExecAttempt)
    throws RuntimeServiceException
  {
    SimpleRequestFilter filter = new SimpleRequestFilter();
    filter.filterOnParentId(requestId, true);
    filter.filterOnDeleted(false, true);
    // With anyExecAttempt false, only children from the parent's current exec attempt are listed.
    // Children left from earlier attempts are excluded.
    if (!anyExecAttempt)
      filter.filterOnCurrentParentExecAttempt(requestId, true);
    return getRequestIdsUsingFilter(handle, filter);
  }
  
  
    
  /** {@inheritDoc}  */
  public List<Long> getParentChain(RuntimeServiceHandle handle, final long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return rtStore().getParentChain(handle, requestId);
  }
  
  
  
  /** {@inheritDoc}   */
  public List<Request> getSubRequests(RuntimeServiceHandle handle, final long parentId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return rtStore().getSubRequests(handle, parentId);
  }
  
  
  
  /** {@inheritDoc}   */
  public JobsetRequest getJobsetRequestInfo(RuntimeServiceHandle handle,
                                            final long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return rtStore().getJobsetRequestInfo(handle, requestId);
  }
  
  
    
  /** {@inheritDoc}  */
  public Collection<JobsetRequest> getJobsetChildren(RuntimeServiceHandle handle, final long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return rtStore().getJobsetChildren(handle, requestId);
  }
  
  
    
  /** {@inheritDoc} */
  public List<Long> getRequestIdsUsingFilter(RuntimeServiceHandle handle, 
                                             SimpleRequestFilter filter)
    throws RuntimeServiceException
  {
    return rtStore().getRequestIdsUsingFilter(handle, filter);
  }
  
  
  /** {@inheritDoc} */
  public int getRequestCountUsingFilter(RuntimeServiceHandle handle, 
                                       SimpleRequestFilter filter)
    throws RuntimeServiceException
  {
   return rtStore().getRequestCountUsingFilter(handle, filter);
  }
  
      
    
    
  /** {@inheritDoc}   */
  public long generateRequestID(RuntimeServiceHandle handle)
    throws RuntimeServiceException
  {
    return rtStore().generateRequestID(handle);
  }
  
  
    
  /** {@inheritDoc}   */
  public String getParallelOutputList(RuntimeServiceHandle handle,
                                      final long parentRequestId)
    throws RuntimeServiceException
  {
    return rtStore().getParallelOutputList(handle, parentRequestId);
  }
  
  
  
  /** {@inheritDoc}   */
  public void removeRequestCPInfo(RuntimeServiceHandle handle, final long requestId)
    throws RuntimeServiceException
  {
    rtStore().removeRequestCPInfo(handle, requestId);
  }


  /**
   * Get timed out requests.  All requests are returned, so they may be for
   * multiple requests and nodes.
   * @param handle 
   * @return  The list of timed-out requests.
   * @throws RuntimeServiceException 
   */
  public List<Long> getTimedOutRequests(RuntimeServiceHandle handle)
    throws RuntimeServiceException
  {
    return rtStore().getTimedOutRequests(handle);
  }


  /**
   * Registers an application with the database.
   *
   * @param handle
   * @param essActivationSpec
   * @throws RuntimeServiceException
   */
  public void registerApplication(RuntimeServiceHandle handle,
                                  final EssActivationSpec essActivationSpec)
          throws RuntimeServiceException {
    rtStore().registerApplication(handle, essActivationSpec);
  }
  
  
  public boolean deactivateApp(RuntimeServiceHandle handle,
                               final EssActivationSpec essActivationSpec)
    throws RuntimeServiceException
  {
    return rtStore().deactivateRegisteredApp(handle, essActivationSpec);
  }


  public void undeployApp(RuntimeServiceHandle handle,
                          final ContainerInfo containerInfo,
                          final String deployedAppName)
    throws RuntimeServiceException
  {
    rtStore().undeployRegisteredApp(handle, containerInfo, deployedAppName);
  }
  
  
  public void deactivateRegisteredApps(RuntimeServiceHandle handle, String instanceId)
    throws RuntimeServiceException
  {
    rtStore().deactivateRegisteredApps(handle, instanceId);
  }
  
  
  public void removeAppRegistrations(RuntimeServiceHandle handle, String instanceId)
    throws RuntimeServiceException
  {
    rtStore().removeRegisteredApps(handle, instanceId);
  }
  
  
  public void removeAppRegistrationsForGroup(final RuntimeServiceHandle handle, 
                                             final String processGroup, final String isolationGroup)
    throws RuntimeServiceException
  {
    rtStore().removeRegisteredAppsForGroup(handle, processGroup, isolationGroup);
  }
  
  
  public RegisteredApplicationInfo getApplicationInfo(final RuntimeServiceHandle handle,
                                                       final String deployedAppName,
                                                       final ContainerInfo containerInfo)
                                                       throws RuntimeServiceException
  {
    return rtStore().getApplicationInfo(handle, deployedAppName, containerInfo);
  }
  
  
  public List<RegisteredApplicationInfo> getApplicationInfos(RuntimeServiceHandle handle,
                                                             ContainerInfo containerInfo)
                                                             throws RuntimeServiceException
  {
    return rtStore().getApplicationInfos(handle, containerInfo);
  }


  public String getDeployedAppNameInProcessGroup(RuntimeServiceHandle handle,
                                                   final String logicalAppName,
                                                   final String processGroup)
    throws RuntimeServiceException
  {
    return rtStore().getDeployedAppNameInProcessGroup(handle, logicalAppName, processGroup);
  }


  public List<ApplicationGroupInfo> getProcessGroupsForLogicalApp
                                               (RuntimeServiceHandle handle,
                                                  final String logicalAppName)
    throws RuntimeServiceException
  {
    return rtStore().getProcessGroupsForLogicalApp(handle, logicalAppName);
  }


  public Set<String> getLogicalApplicationNames(final RuntimeServiceHandle handle)
    throws RuntimeServiceException
  {
    List<AppRegistrationInfo> appsInfo = getAppRegistrationInfo(handle);
    // Many registrations can share one logical name, for example one app in several process
    // groups. The set keeps each name once.
    Set<String> apps = new HashSet<>(appsInfo.size());
    for (AppRegistrationInfo appInst : appsInfo) {
      String appName = appInst.getLogicalName();
      apps.add(appName);
    }
    
    return apps;
  }


  public List<AppRegistrationInfo> getAppRegistrationInfo(RuntimeServiceHandle handle)
    throws RuntimeServiceException 
  {
    return getAppRegistrationInfo(handle, false);
  }


  public List<AppRegistrationInfo> getAppRegistrationInfo(RuntimeServiceHandle handle, boolean includeEssApp)
    throws RuntimeServiceException 
  {
    List<AppRegistrationInfo> appsInfo = rtStore().getAppRegistrationInfo(handle);
    if (!includeEssApp) {
      // The list from the store is filtered in place, so it must support Iterator.remove. An
      // unmodifiable list would throw UnsupportedOperationException here.
      for (Iterator<AppRegistrationInfo> appsIter = appsInfo.iterator(); appsIter.hasNext();) {
        AppRegistrationInfo appInst = appsIter.next();
        String appName = appInst.getLogicalName();
        if ("ESSAPP".equals(appName)) {
          appsIter.remove();
        }
      }
    }
    
    return appsInfo;
  }


  public SpawnedJobDetail getSpawnedJobDetail(RuntimeServiceHandle handle, final long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    checkHandle(handle, false);

    // Verify that the request exists and is not deleted.
    Request request = getRequest(handle, requestId, RequestInfo.Minimal);
    errorOnDeleted(request);
    
    return rtStore().getSpawnedJobDetail(handle, requestId);
  }
  
  
  /**
   * Get info for web service messages of a request.
   * @param handle  The runtime handle
   * @param requestId  The request of interest
   * @return  The message infos.
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public List<Map<String, Object>> getWSInfos(RuntimeServiceHandle handle, final long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    return rtStore().getWSInfos(handle, requestId);
  }
  
  
  /**
   * Get ws message info and lock the info row.
   * @param handle  The runtime handle
   * @param messageId  The message id to lock
   * @return  The message id info.
   * @throws RuntimeServiceException
   */
  public Map<String, Object> getWSInfoAndLock(RuntimeServiceHandle handle, final String messageId)
    throws RuntimeServiceException
  {
    return rtStore().getWSInfoAndLock(handle, messageId);
  }
  
  
  /**
   * Specify that a message id has been processed for a waiting work item.
   * @param handle  The runtime handle
   * @param wsMsgId
   * @param idProcessed  Whether the id has been processed or not.
   * @throws RuntimeServiceException
   */
  public void setWSIdProcessed(RuntimeServiceHandle handle, String wsMsgId, boolean idProcessed) 
    throws RuntimeServiceException
  {
    rtStore().setWSIdProcessed(handle, wsMsgId, idProcessed);
  }
  
  
  /**
   * Set the info for a received web service message that arrives for a 
   * waiting request.
   * @param handle  The runtime handle
   * @param requestId  The waiting request.
   * @param wsInfo  The message info that arrived.
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public void setWSInfo(RuntimeServiceHandle handle, final long requestId, 
                        Map<String, Object> wsInfo)
    throws RequestNotFoundException, RuntimeServiceException, AlreadyExistsException
  {
    rtStore().setWSInfo(handle, requestId, wsInfo);
  }

  
  
  /** {@inheritDoc}   */
  public void updateRequest(RuntimeServiceHandle handle, final long requestId,
                            UpdateRequest updateInfo)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // The log step runs only after the store update returns without an exception, so a failed
    // update is never logged as a state change.
    rtStore().setRequestInfo(handle, requestId, updateInfo, null);
    logUpdateRequest(requestId, updateInfo);
  }
  
  
  private void logUpdateRequest(final long requestId, final UpdateRequest updateInfo) {
    
    // Trace state, process phase and error type settings for debugging
    if (   updateInfo.containsAction(UpdateRequest.UpdateRequestAction.LogUpdateState)
        && updateInfo.contains(Request.RequestItem.STATE))
    {
      State newState = (State) updateInfo.getValue(Request.RequestItem.STATE);
      State oldState = (State)updateInfo.getValue(UpdateRequest.UpdateRequestAuxItem.PriorState);                             
      essMessages().infoRequestStateSet(requestId, newState, oldState);
    }
    if (   updateInfo.containsAction(UpdateRequest.UpdateRequestAction.LogUpdateProcessPhase)
        && updateInfo.contains(Request.RequestItem.PROCESS_PHASE))
    {
      ProcessPhase processPhase = (ProcessPhase) updateInfo.getValue(Request.RequestItem.PROCESS_PHASE);
      final String msg = "Setting process phase to {0} for request {1}";
      essMessages().log(Level.FINE, msg, processPhase, Utils.reqIdStr(requestId));
    }
    
    if (   updateInfo.containsAction(UpdateRequest.UpdateRequestAction.LogUpdateErrorType)
        && updateInfo.contains(Request.RequestItem.ERROR_TYPE))
    {
      ErrorType errorType = (ErrorType) updateInfo.getValue(Request.RequestItem.ERROR_TYPE);
      final String msg = "Setting error type to {0} for request {1}";
      essMessages().log(Level.FINER, msg, errorType, Utils.reqIdStr(requestId));
    }

  }
  
  
    
  /** {@inheritDoc}    */
  public List<Long> queryByPhaseAndExecType(RuntimeServiceHandle handle, 
                                            ProcessPhase processPhase,
                                            JobType.ExecutionType execType,
                                            final String instanceId)
    throws RuntimeServiceException
  {
    return rtStore().queryByPhaseAndExecType(handle, processPhase, execType, instanceId);
  }

  
  /** {@inheritDoc}   */
  public List<Long> queryKillableSpawnedRequests(RuntimeServiceHandle handle, final String instanceId)
          throws RuntimeServiceException
  {
    return rtStore().queryKillableSpawnedRequests(handle, instanceId);
  }
  
  
    
  /** {@inheritDoc}   */
  public long getCurrentTime(RuntimeServiceHandle handle)
    throws RuntimeServiceException
  {
    return rtStore().getCurrentTime(handle);
  }
  
  
    
  public int getNumBlockedRequests(RuntimeServiceHandle handle)
          throws RuntimeServiceException
  {
    return rtStore().getNumBlockedRequests(handle);
  }


  public DiagnosticResource getDiagnosticResource()
    throws RuntimeServiceException
  {
    // A NamingException from the JNDI lookup becomes a RuntimeServiceException. The resource
    // adapter is looked up again on every call.
    DiagnosticResource ra = null;
    
    try {
      ra = JndiUtil.getResourceAdapter(DiagnosticResource.class);
      return ra;
    }
    catch(NamingException ex) {
      throw new RuntimeServiceException("Unable to get diagnostic information.", ex);
    }
  }


}
