package oracle.as.scheduler.runtime;

import java.util.Collection;
import java.util.EnumSet;
import java.util.logging.Level;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.IllegalStateException;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.util.Utils;

/**
 * Provides functionality to support requests and subtasks associated with
 * JOBSET requests.
 * <p>
 * This class provides the functionality associated with JOBSET top-level
 * requests (JobSet Singleton, JobSet step) and all of their associated
 * subtasks and requests.
 * <p>
 * The following operations are applied to the top-level object
 * and propagated to its related subtasks.
 * 
 * <ul> 
 *  <li>Cancel requests</li>
 *  <li>Hold requests</li>
 *  <li>Release requests</li>
 *  <li>Delete requests</li>
 *  <li>Purge requests</li>
 *  <li>Adjust the priority of the set of requests</li>
 * </ul>
 * 
 * <ul>
 *   <li>Cancel requests
  *  Cancellation is propagated down through the subtasks.
  *  </li>
  *  
  *  <li>Priority Change requests.
  *  Priority change requests may only be applied on JOBSET
  *  requests in the WAIT or HOLD state (or READY for
  *  non-recurring JOBSET requests).
  *  </li>
  *  
  *  <li>Hold Requests
  *  Hold requests are propagated downwards from the parent.
  *   </li>
  *   
  *   <li>Release Requests
  *   Release requests are similarly propagated down from
  *   the JOBSET parent. The request is selectively applied based
  *   on state so it will only have the desired effect of applying the
  *   operation to requests which are currently held.
  *   </li>
  *   
  *   <li>Delete Requests
  *   Deletion of a JOBSET parent is applied to the whole request tree.
  *   </li>
  *   </ul>
 */
public class JobSetRuntime
  extends RtImplBase
{
  // Long Class Name:  Provides global name of this class for logging.
  private static final String TRC_CLASS_NAME = 
     JobSetRuntime.class.getName();
  
  private static final String TRC_LOGGER_NAME = 
     JobSetRuntime.class.getName();

  public JobSetRuntime(RtHelper rtHelper)
  {
    super(rtHelper);
    // The loggable cache speeds up the many isLoggable checks on these paths, with the tracer then
    // passed to the base class.
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    tracer.useIsLoggableCache(true);
    super.useTracer(tracer);
  }
  
  /**
   * Hold the request provided and all of its subtasks.
   * 
   * @param handle - RTS Handle
   * @param request - request of JOBSET Function
   * @throws RequestNotFoundException - the next request could not be located
    */
  public void holdRequest(RuntimeServiceHandle handle,
                          Request request)
   throws RequestNotFoundException, 
          IllegalStateException, 
          NotAllowedException,
          RuntimeServiceException
  {
    final String methodName = "holdRequest";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    long startTime = 0;
    if (logEnterExit)
    {
      startTime = TimeManager.getCurrentLocalTimeMillis();
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      stb.append(", state=").append(request.getState());
      stb.append(", rtype=").append(request.getRequestType());
      tracer().entering(TRC_CLASS_NAME, methodName, stb.toString());
    }
    
    long requestId = request.getRequestId();
    
    // Lock the top-level request before processing the rest
    // so that interference is minimized between this and 
    // other requests operating on the same Request tree.
    if (request.getAbsoluteParentId() != requestId)
    {
      rtCore().lockAbsoluteParentRequest(handle, requestId);
    }
    Request reqLock = rtCore().lockAndGetRequest(handle, requestId);
    RequestType rtype = reqLock.getRequestType();
    State state = reqLock.getState();
    
    // Is request holdable in its current state?
    if (!RtUtil.isRequestHoldable(reqLock))
    {
      String exm = this.essMessages().exmRtsHoldRequestIncorrectState(requestId, state);
      throw new IllegalStateException(exm);
    }
    
    if (tracer().isLoggable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
              "Holding target {0}; rtype={1}, state={2}, processPhase={3}",
              Utils.reqIdStr(requestId), rtype, state, reqLock.getProcessPhase());
    }
    
    // For Recurring parents, only the parent and its direct children are held.
    if (rtype == RequestType.JOBSET_RECUR_PARENT)
    {
      doHoldRequest(handle, reqLock);
      holdChildren(handle, requestId, false);
    }
    else if ((rtype == RequestType.JOBSET_SINGLETON) || 
             (rtype == RequestType.JOBSET_RECUR_CHILD) || 
             (rtype == RequestType.JOBSET_TRIGGER_CHILD))
    {
      // Normal case with a JobSet which has hierarchy.
      doHoldRequest(handle, reqLock);
      holdChildren(handle, requestId, true);
    }
    else if (rtype == RequestType.JOBSET_STEP)
    {
      // This is just a JOBSET Step within a larger JOBSET.
      doHoldRequest(handle, reqLock);
      holdChildren(handle, requestId, true);
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      if (startTime > 0)
      {
        long endTime = TimeManager.getCurrentLocalTimeMillis();
        stb.append(", elapsedTime(ms)=").append(Long.toString(endTime-startTime));
      }
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }
  
  /**
   * Handle hold processing for subtasks of the request provided.
   * 
   * @param handle RTS Handle 
   * @param requestId Request ID
   * @param propagateDown if hold processing should be propagated down
   *        to the children of the requests being processed.
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  private void holdChildren(RuntimeServiceHandle handle, 
                            long                 requestId,
                            boolean              propagateDown)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "holdChildren";
    final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    long startTime = 0;
    if (logEnterExit)
    {
      startTime = TimeManager.getCurrentLocalTimeMillis();
      tracer().entering(TRC_CLASS_NAME, methodName, 
                      Utils.reqIdStr(requestId), propagateDown);
    }
    
    Collection<JobsetRequest> children = 
       rtCore().getJobsetChildren(handle, requestId);
    for (JobsetRequest jsr : children)
    {
      long childId = jsr.getRequestID();
      RequestType reqType = jsr.getRequestType();
      // Reaching a sub-request stops the whole loop, not just this child, so any siblings listed
      // after it are neither held nor descended into. This relies on the order returned by
      // getJobsetChildren.
      if ((reqType == RequestType.SUB_REQUEST) || 
          (reqType == RequestType.UNVALIDATED_SUB_REQUEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                "Aborting propagation; child {0}; state={1}, rtype={2}",
                Utils.reqIdStr(childId), jsr.getState(), jsr.getRequestType());
        // This is break, not continue, so the remaining children of this parent are skipped.
        break;
      }
      
      // The child is locked before its holdable check so its state cannot change between the check
      // and the update.
      Request childReq = rtCore().lockAndGetRequest(handle, childId);
      if (tracer().isLoggable(Level.FINEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
            "Check hold for child {0}: reqType={1}, state={2}, processPhase={3}",
            Utils.reqIdStr(childId), childReq.getRequestType(), 
            childReq.getState(), childReq.getProcessPhase());
      }
      if (RtUtil.isRequestHoldable(childReq))
      {
        doHoldRequest(handle, childReq);
      }
      
      // Recursion happens whether or not this child was held, so held descendants under a
      // non-holdable child are still reached. With propagateDown false, only direct children are
      // processed.
      if (propagateDown)
      {
        // Recursion depth equals the depth of the jobset tree; each level makes its own
        // getJobsetChildren query.
        holdChildren(handle, childId, propagateDown);
      }
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      if (startTime > 0)
      {
        long endTime = TimeManager.getCurrentLocalTimeMillis();
        stb.append(", elapsedTime(ms)=").append(Long.toString(endTime-startTime));
      }
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }

  /**
   * Handle hold processing for the request provided
   * 
   * @param handle  RTS Handle
   * @param request Child request to Hold if Holdable.
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  private void doHoldRequest(RuntimeServiceHandle handle, 
                             Request              request)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "doHoldRequest";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      stb.append(", reqType=").append(request.getRequestType());
      stb.append(", state=").append(request.getState());
      stb.append(", processPhase=").append(request.getProcessPhase());
      stb.append(", parent=").append(Utils.reqIdStr(request.getParentId()));
      stb.append(", absParent=").append(Utils.reqIdStr(request.getAbsoluteParentId()));
      stb.append(", instParent=").append(Utils.reqIdStr(request.getInstanceParentId()));
      tracer().entering(TRC_CLASS_NAME, methodName, stb.toString());
    }
    
    long requestId = request.getRequestId();
    State state = request.getState();
    boolean isHoldable = false;
    
    // The holdable check is repeated even though callers checked it, so calling this directly on a
    // non-holdable request is a no-op.
    if (RtUtil.isRequestHoldable(request))
    {
      isHoldable = true;
      // A READY request already has work units queued for dispatch; they are removed first so it
      // cannot start after being marked HOLD.
      if (State.READY == state)
      {
        // Cancel any WorkUnits if the request is READY
        removeWorkUnits(handle, requestId);
      }
      UpdateRequest updateInfo = new UpdateRequest();
      // The current state is passed along with the new one, presumably so the update applies only
      // if the state has not changed since it was read.
      updateInfo.setState(State.HOLD, state);
      rtCore().updateRequest(handle, requestId, updateInfo); 
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(100);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      stb.append(", isHoldable=").append(isHoldable);
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }
  
  /**
   * Release a Held request and the subtasks.
   * 
   * @param handle RTS Handle
   * @param request request to be released.
   * @throws RequestNotFoundException
   * @throws IllegalStateException
   * @throws RuntimeServiceException
   */
  public void releaseRequest(RuntimeServiceHandle handle,
                             Request              request)
    throws RequestNotFoundException, IllegalStateException, 
           NotAllowedException, RuntimeServiceException
  {
    final String methodName = "releaseRequest";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    long startTime = 0;
    if (logEnterExit)
    {
      startTime = TimeManager.getCurrentLocalTimeMillis();
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      stb.append(", state=").append(request.getState());
      stb.append(", rtype=").append(request.getRequestType());
      tracer().entering(TRC_CLASS_NAME, methodName, stb.toString());
    }
    
    long requestId = request.getRequestId();
    
    // Lock the top-level request before processing the rest
    // so that interference is minimized between this and 
    // other requests operating on the same Request tree.
    if (request.getAbsoluteParentId() != requestId)
    {
      rtCore().lockAbsoluteParentRequest(handle, requestId);
    }
    Request reqLock = rtCore().lockAndGetRequest(handle, requestId);
    RequestType rtype = reqLock.getRequestType();
    State state = reqLock.getState();
    
    // Only HOLD and SCHEDULE_ENDED can be released. For non-recurring types SCHEDULE_ENDED reaches
    // doReleaseRequest, which then leaves the request unchanged because it changes only HOLD.
    if ((state != State.HOLD) && (state != State.SCHEDULE_ENDED))
    {
      String exm = 
         this.essMessages().exmRtsReleaseRequestIncorrectState(requestId, state);
      throw new IllegalStateException(exm);
    }
    
    // For Recurring parents, only the parent and its direct children are released.
    if (rtype == RequestType.JOBSET_RECUR_PARENT)
    {
      // SCHEDULE_ENDED passes the entry check but is not itself changed; only its children are
      // released and the event is still published.
      if (state == State.HOLD)
      {
        doReleaseRequest(handle, reqLock);
      }
      releaseChildren(handle, requestId, false);
      
      // Publish the release event on the recurring parent.
      //  - regardless of whether the request was originally held
      //    or in the SCHEDULE_ENDED state.
      publishInternalEvent(handle, "RECUR_PARENT_HOLD_RELEASED", reqLock);
    }
    else if ((rtype == RequestType.JOBSET_SINGLETON) || 
             (rtype == RequestType.JOBSET_RECUR_CHILD) || 
             (rtype == RequestType.JOBSET_TRIGGER_CHILD))
    {
      // Normal case with a JobSet which has hierarchy.
      doReleaseRequest(handle, reqLock);
      releaseChildren(handle, requestId, true);
    }
    else if (rtype == RequestType.JOBSET_STEP)
    {
      // This is just a JOBSET Step within a larger JOBSET.
      doReleaseRequest(handle, reqLock);
      releaseChildren(handle, requestId, true);
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      if (startTime > 0)
      {
        long endTime = TimeManager.getCurrentLocalTimeMillis();
        stb.append(", elapsedTime(ms)=").append(Long.toString(endTime-startTime));
      }
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }

  /**
   * Release subtasks which are held.
   * @param handle RTS Handle
   * @param requestId Request ID
   * @param propagateDown whether release should be propagated to
   *    the children of the requests being processed.
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  private void releaseChildren(RuntimeServiceHandle handle,
                               long   requestId,
                               boolean propagateDown)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "releaseChildren";
    final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    long startTime = 0;
    if (logEnterExit)
    {
      startTime = TimeManager.getCurrentLocalTimeMillis();
      tracer().entering(TRC_CLASS_NAME, methodName,
                        Utils.reqIdStr(requestId), propagateDown);
    }
    
    Collection<JobsetRequest> children = 
          rtCore().getJobsetChildren(handle, requestId);
    for (JobsetRequest jsr : children)
    {
      long childId = jsr.getRequestID();
      RequestType reqType = jsr.getRequestType();
      // Same early stop as in holdChildren: the first sub-request child ends release propagation
      // for all later siblings.
      if (   (reqType == RequestType.SUB_REQUEST)
          || (reqType == RequestType.UNVALIDATED_SUB_REQUEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                "Aborting propagation; child {0}; state={1}, rtype={2}",
                Utils.reqIdStr(childId), jsr.getState(), jsr.getRequestType());
        // This is break, not continue, so the remaining children of this parent are not released.
        break;
      }

      Request childReq = rtCore().lockAndGetRequest(handle, childId);
      State childState = childReq.getState();
      // Only children currently in HOLD are released, so children in other states are not
      // disturbed by a release from above.
      if (State.HOLD == childState)
      {
        doReleaseRequest(handle, childReq);
      }

      if (propagateDown)
      {
        releaseChildren(handle, childId, propagateDown);
      }
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      if (startTime > 0)
      {
        long endTime = TimeManager.getCurrentLocalTimeMillis();
        stb.append(", elapsedTime(ms)=").append(Long.toString(endTime-startTime));
      }
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }

  /**
   * Implement the release for a single request,
   * adding work units to process release request, if needed. 
   * 
   * @param handle RTS Handle
   * @param request Request to Release if Held.
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  private void doReleaseRequest(RuntimeServiceHandle handle, 
                                Request              request)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "doReleaseRequest";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      stb.append(", reqType=").append(request.getRequestType());
      stb.append(", state=").append(request.getState());
      stb.append(", processPhase=").append(request.getProcessPhase());
      stb.append(", parent=").append(Utils.reqIdStr(request.getParentId()));
      stb.append(", absParent=").append(Utils.reqIdStr(request.getAbsoluteParentId()));
      stb.append(", instParent=").append(Utils.reqIdStr(request.getInstanceParentId()));
      tracer().entering(TRC_CLASS_NAME, methodName, stb.toString());
    }
    
    long requestId = request.getRequestId();
    State state = request.getState();
    RequestType reqType = request.getRequestType();
    boolean existsWQ = false;
    
    if ((RequestType.JOBSET_RECUR_PARENT == reqType) && 
        (State.HOLD == state))
    {
      // A parent request transitions back to the WAIT state.
      UpdateRequest updateInfo = new UpdateRequest();
      // A recurring parent never goes to READY; it returns to WAIT so that its schedule can create
      // children again.
      updateInfo.setState(State.WAIT, state);
      rtCore().updateRequest(handle, requestId, updateInfo); 
    }
    else if (State.HOLD == state)
    {
      // Some non-recurring child task which is released.
      existsWQ = getWaitQueueManager().releaseRequest(handle, requestId);
      if (existsWQ)
      {
        // The request still has a wait queue entry, so it goes back to WAIT.
        UpdateRequest updateInfo = new UpdateRequest();
        updateInfo.setState(State.WAIT, state);
        rtCore().updateRequest(handle, requestId, updateInfo); 
      }
      else
      {
        UpdateRequest updateInfo = new UpdateRequest();
        updateInfo.setState(State.READY, state);
        rtCore().updateRequest(handle, requestId, updateInfo); 
        
        // This request is not held by any other requests so just publish the
        // execution event.
        publishExecutionEvent(handle, request, null);
      }
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(100);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      stb.append(", existsWQ=").append(existsWQ);
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }
  
  /**
   * The JOBSET step may not be deleted in the same manner as the
   * encapsulating independent requests.
   * The top-level request for a JOBSET must be the only one deleted.
   * 
   * @param handle
   * @param request
   * @throws RequestNotFoundException
   * @throws IllegalStateException
   * @throws NotAllowedException
   * @throws RuntimeServiceException
   */
  public void deleteRequest(RuntimeServiceHandle handle,
                            Request              request)
    throws RequestNotFoundException, IllegalStateException, 
           NotAllowedException, RuntimeServiceException
  {
    final String methodName = "deleteRequest";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    long startTime = 0;
    if (logEnterExit)
    {
      startTime = TimeManager.getCurrentLocalTimeMillis();
      StringBuilder stb = new StringBuilder(100);
      stb.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      stb.append(", rtype=").append(request.getRequestType());
      stb.append(", state=").append(request.getState());
      stb.append(", procPhase=").append(request.getProcessPhase());
      tracer().entering(TRC_CLASS_NAME, methodName, stb.toString());
    }
    
    long requestId = request.getRequestId();
    RequestType rtype = request.getRequestType();
    // A step cannot be deleted by itself; only the jobset it belongs to can be deleted, with the
    // whole tree.
    if (rtype == RequestType.JOBSET_STEP)
    {
      throw new NotAllowedException(essMessages().exmRtsDeleteRequestNotSupported(requestId));
    }
    
    // For JobSets, the request tree is deleted starting at this request.
    if ((rtype == RequestType.JOBSET_SINGLETON) || 
        (rtype == RequestType.JOBSET_RECUR_PARENT) || 
        (rtype == RequestType.JOBSET_RECUR_CHILD) || 
        (rtype == RequestType.JOBSET_TRIGGER_CHILD))
    {
      // Lock the top-level parent first.
      if (request.getAbsoluteParentId() != requestId)
      {
        rtCore().lockAbsoluteParentRequest(handle, requestId);
      }
      // With true, this request is deleted along with its descendants, not just its subtree.
      boolean includeRequest = true;
      rtCore().deleteRequestTree(handle, requestId, includeRequest);
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(100);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      if (startTime > 0)
      {
        // The end time comes from System.currentTimeMillis while the start came from TimeManager,
        // so the elapsed value is right only if the two clocks agree.
        long endTime = System.currentTimeMillis();
        stb.append(", elapsedTime(ms)=").append(Long.toString(endTime-startTime));
      }
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }
  
  /**
   * The JOBSET step may not be purged in the same manner as the
   * encapsulating independent requests.
   * The top-level request for a JOBSET must be the only one purged.
   * 
   * @param handle
   * @param request - should be top NodeType=JOBSET only
   * @throws RequestNotFoundException
   * @throws IllegalStateException
   * @throws NotAllowedException
   * @throws RuntimeServiceException
   */
  public void purgeRequest(RuntimeServiceHandle handle,
                           Request              request)
    throws RequestNotFoundException, IllegalStateException, 
           NotAllowedException, RuntimeServiceException
  {
    final String methodName = "purgeRequest";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    long startTime = 0;
    if (logEnterExit)
    {
      // The start time comes from System.currentTimeMillis while the end comes from TimeManager,
      // so the elapsed value is right only if the two clocks agree.
      startTime = System.currentTimeMillis();
      StringBuilder stb = new StringBuilder(100);
      stb.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      stb.append(", rtype=").append(request.getRequestType());
      stb.append(", state=").append(request.getState());
      stb.append(", procPhase=").append(request.getProcessPhase());
      tracer().entering(TRC_CLASS_NAME, methodName, stb.toString());
    }
    
    long requestId = request.getRequestId();
    RequestType rtype = request.getRequestType();
    
    // IncludeDeleted lets the lock succeed on an absolute parent that was already deleted, which a
    // purge of a deleted tree needs.
    EnumSet<RequestAux.InfoAction> actionsLockAbsParent = 
     EnumSet.of(RequestAux.InfoAction.ForAbsoluteParentOf,
                RequestAux.InfoAction.LockRequest,
                RequestAux.InfoAction.IncludeDeleted);
    if (rtype == RequestType.JOBSET_STEP)
    {
      throw new NotAllowedException(essMessages().exmRtsPurgeRequestNotSupported(requestId));
    }
    
    // For JobSets, the request tree is purged starting at this request.
    if ((rtype == RequestType.JOBSET_SINGLETON) || 
        (rtype == RequestType.JOBSET_RECUR_PARENT) ||
        (rtype == RequestType.JOBSET_RECUR_CHILD) || 
        (rtype == RequestType.JOBSET_TRIGGER_CHILD))
    {
      // Lock the absolute parent, including deleted requests.
      if (request.getAbsoluteParentId() != requestId)
      {
         // The returned request is discarded; this call is made only to take the absolute parent's
         // lock.
         rtCore().lockAndGetRequest(handle, requestId,
                                                      RequestAux.RequestInfo.Minimal,
                                                      actionsLockAbsParent);
      }
  
      boolean includeRequest = true;
      rtCore().purgeRequestTree(handle, requestId, includeRequest);
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(100);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      if (startTime > 0)
      {
        long endTime = TimeManager.getCurrentLocalTimeMillis();
        stb.append(", elapsedTime(ms)=").append(Long.toString(endTime-startTime));
      }
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }

  /**
   * Cancel the request provided and the associated request tree.
   * 
   * @param handle RTS Handle
   * @param request the root request for a job set
   * @param cancelCause The Cause of the request cancellation
   * @param isGraceful whether the cancel should be done in a graceful manner.
   * @throws RequestNotFoundException
   * @throws IllegalStateException
   * @throws RuntimeServiceException 
   */
  public void cancelRequest(RuntimeServiceHandle handle, 
                            Request              request,
                            Cause                cancelCause,
                            boolean              isGraceful)
   throws RequestNotFoundException, 
          IllegalStateException, RuntimeServiceException
  {
    final String methodName = "cancelRequest";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
   
    long     requestId = request.getRequestId();
    long     startTime = 0;
    if (logEnterExit)
    {
      startTime = TimeManager.getCurrentLocalTimeMillis();
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      stb.append(", cancelCause=").append(cancelCause);
      stb.append(", reqType=").append(request.getRequestType());
      stb.append(", isGraceful=").append(isGraceful);
      tracer().entering(TRC_CLASS_NAME, methodName, stb.toString());
    }
    
    // Lock the top-level request before processing the rest
     // so that interference is minimized between this and 
     // other requests operating on the same Request tree.
     // Once the lock is obtained, re-verify the request leafs involved.
     if (request.getAbsoluteParentId() != requestId)
     {
       rtCore().lockAbsoluteParentRequest(handle, requestId);
     }
    // The request is re-read under its lock, replacing the caller's copy, so the state checks
    // below see the current state and not the possibly stale one passed in.
    request = rtCore().lockAndGetRequest(handle, requestId);
    
    RequestType rtype = request.getRequestType();
    State state = request.getState();
    
    if (tracer().isLoggable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
          "Cancel request {0}; reqType={1}, state={2}, processPhase={3}, execType={4}, stepID={5}, parent={6}, absParent={7}, instParent={8}", 
          Utils.reqIdStr(requestId), request.getRequestType(), request.getState(), 
          request.getProcessPhase(), request.getExecType(), request.getStepID(), 
          Utils.reqIdStr(request.getParentId()), Utils.reqIdStr(request.getAbsoluteParentId()),
          Utils.reqIdStr(request.getInstanceParentId()));
    }
    
    // A second graceful cancel after a graceful one is refused, but a hard cancel is still allowed
    // to escalate it; any hard cancel already started blocks every further cancel.
    if ( state.isTerminal()               ||
        request.hardCancelInitiated()     ||
        (request.gracefulCancelInitiated() && isGraceful) ||
        (state == State.ERROR_MANUAL_RECOVERY))
    {
      String exm = essMessages().exmRtsCancelRequestIncorrectState(requestId, state);
      throw new IllegalStateException(exm);
    }

    if (RequestType.JOBSET_RECUR_PARENT == rtype)
    {
      cancelRecurParent(handle, request, cancelCause, isGraceful);
    }
    else if (request.isJobsetExecType())
    {
      cancelJobSet(handle, request, cancelCause, isGraceful);
    }
    else
    {
      cancelExecutable(handle, request, cancelCause, isGraceful);
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      if (startTime > 0)
      {
        long endTime = TimeManager.getCurrentLocalTimeMillis();
        stb.append(", elapsedTime(ms)=").append(Long.toString(endTime-startTime));
      }
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }
  
  /**
   *  Handle cancellation of a RecurringParent and all of the child requests
   *  that may exist for it.
   *  The children are cancelled before the parent itself.
   * @param handle
   * @param request
   * @param cancelCause
   * @param isGraceful
   * @throws RequestNotFoundException
   * @throws IllegalStateException
   * @throws RuntimeServiceException
   */
  public void cancelRecurParent(RuntimeServiceHandle handle, 
                                Request              request,
                                Cause                cancelCause,
                                boolean              isGraceful)
    throws RequestNotFoundException, IllegalStateException, RuntimeServiceException
  {
    final String methodName = "cancelRecurParent";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      stb.append(", cancelCause=").append(cancelCause);
      stb.append(", reqType=").append(request.getRequestType());
      stb.append(", execType=").append(request.getExecType());
      stb.append(", state=").append(request.getState());
      stb.append(", processPhase=").append(request.getProcessPhase());
      stb.append(", parent=").append(Utils.reqIdStr(request.getParentId()));
      stb.append(", absParent=").append(Utils.reqIdStr(request.getAbsoluteParentId()));
      stb.append(", instParent=").append(Utils.reqIdStr(request.getInstanceParentId()));
      stb.append(", isGraceful").append(isGraceful);
      tracer().entering(TRC_CLASS_NAME, methodName, stb.toString());
    }
    
    if (request.getRequestType() != RequestType.JOBSET_RECUR_PARENT)
    {
      // Callers must route only recurring parents here; any other type throws
      // IllegalArgumentException before the request is read further.
      throw new IllegalArgumentException();
    }
    
    long requestId = request.getRequestId();
    State state = request.getState();

    // This is checked before the WAIT or HOLD test so that SCHEDULE_ENDED fails loudly; any other
    // state simply falls through and nothing is done.
    if (state == State.SCHEDULE_ENDED)
    {
      // A recurring parent whose schedule has ended cannot be cancelled.
      throw new IllegalStateException(essMessages().exmRtsCancelRequestIncorrectState(requestId, state));
    }
    
    if ((state == State.WAIT) || (state == State.HOLD))
    {
      // Cancel the children at this level first.
      cancelChildren(handle, requestId, cancelCause, isGraceful);
      //Now cancel to request itself.
      rtCore().cancelRecurParent(handle, request, cancelCause, isGraceful);
      // Remove the recur parent from the deferred recurring requests.
      getWaitQueueManager().removeDeferredRecurRequest(handle, requestId);
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(100);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }
  
  /**
   * Cancellation of a jobset request.
   * 
   * @param handle RTS Handle
   * @param request request to be cancelled
   * @param cancelCause Cause of cancellation
   * @param isGraceful  whether the cancel should be graceful
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  private void cancelJobSet(RuntimeServiceHandle handle, 
                            Request              request,
                            Cause                cancelCause,
                            boolean              isGraceful)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "cancelJobSet";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      stb.append(", cancelCause=").append(cancelCause);
      stb.append(", reqType=").append(request.getRequestType());
      stb.append(", execType=").append(request.getExecType());
      stb.append(", state=").append(request.getState());
      stb.append(", processPhase=").append(request.getProcessPhase());
      stb.append(", parent=").append(Utils.reqIdStr(request.getParentId()));
      stb.append(", absParent=").append(Utils.reqIdStr(request.getAbsoluteParentId()));
      stb.append(", instParent=").append(Utils.reqIdStr(request.getInstanceParentId()));
      tracer().entering(TRC_CLASS_NAME, methodName, stb.toString());
    }
    
    // Check to see if the jobType is allowed for this cancel call.
   if ((!request.isJobsetExecType()) ||
       (request.getRequestType() == RequestType.JOBSET_RECUR_PARENT))
   {
     throw new IllegalArgumentException();
   }
   
   long requestId = request.getRequestId();
   State state = request.getState();
   if ((state == State.WAIT) ||
       (state == State.READY) ||
       (state == State.BLOCKED) ||
       (state == State.HOLD))
   {
     rtCore().cancelIdleRequest(handle, request, cancelCause, isGraceful);
   }
   else if ((state == State.RUNNING)    || 
            (state == State.CANCELLING))
   {
     rtCore().cancelRunningRequest(handle, request, cancelCause, isGraceful);
     // Children are cancelled only after the parent's running cancel is recorded, and only in the
     // RUNNING or CANCELLING branch; an idle jobset has no children cancelled from here.
     cancelChildren(handle, requestId, cancelCause, isGraceful);
   }
   else if (state == State.COMPLETED)
   {
     // A COMPLETED JOBSET only gets the top-level transition,
     // the children are not cancelled.
     rtCore().cancelRunningRequest(handle, request, cancelCause, isGraceful);
   }
   
   if (logEnterExit)
   {
     StringBuilder stb = new StringBuilder(100);
     stb.append("request=").append(Utils.reqIdStr(requestId));
     tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
   }
  }

  /**
   * Handles Cancellation of a non-jobset request.
   * 
   * @param handle RTS Handle
   * @param request 
   * @param cancelCause
   * @param isGraceful
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  private void cancelExecutable(RuntimeServiceHandle handle, 
                                Request              request,
                                Cause                cancelCause,
                                boolean              isGraceful)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "cancelExecutable";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      stb.append(", cancelCause=").append(cancelCause);
      stb.append(", reqType=").append(request.getRequestType());
      stb.append(", execType=").append(request.getExecType());
      stb.append(", state=").append(request.getState());
      stb.append(", processPhase=").append(request.getProcessPhase());
      stb.append(", parent=").append(Utils.reqIdStr(request.getParentId()));
      stb.append(", absParent=").append(Utils.reqIdStr(request.getAbsoluteParentId()));
      stb.append(", instParent=").append(Utils.reqIdStr(request.getInstanceParentId()));
      tracer().entering(TRC_CLASS_NAME, methodName, stb.toString());
    }
    
    // Check to see if the jobType is allowed for this cancel call.
    if ((request.isJobsetExecType()) ||
        (request.getRequestType() == RequestType.JOBSET_RECUR_PARENT))
    {
      throw new IllegalArgumentException();
    }
    
    long requestId = request.getRequestId();
    State state = request.getState();
    if ((state == State.WAIT)        ||
        (state == State.READY)       ||
        (state == State.BLOCKED)     ||
        (state == State.HOLD)        ||
        (state == State.ERROR_AUTO_RETRY))
    {
      // ERROR_AUTO_RETRY counts as idle for executables, while cancelJobSet has no branch for it,
      // so a jobset in that state is left unchanged.
      rtCore().cancelIdleRequest(handle, request, cancelCause, isGraceful);
    }
    else if ( (state == State.RUNNING) ||
              (state == State.CANCELLING) || 
              (state == State.COMPLETED))
    {
      rtCore().cancelRunningRequest(handle, request, cancelCause, isGraceful);
    }
    else if (state == State.PAUSED)
    {
      rtCore().cancelPausedRequest(handle, request, cancelCause, isGraceful);
    }
    else if (state == State.ERROR_MANUAL_RECOVERY)
    {
      // ERROR_MANUAL_RECOVERY is not moved to a new state here; only the cancel flag is set,
      // graceful or hard according to isGraceful. This branch is reached only through
      // cancelChildren, because cancelRequest rejects this state for the target itself.
      UpdateRequest updateInfo = new UpdateRequest();
      RequestFlag cancelFlag = isGraceful ? RequestFlag.GracefulCancelInitiated : RequestFlag.CancelInitiated;
      updateInfo.setRequestFlag(cancelFlag);
      rtCore().updateRequest(handle, requestId, updateInfo);
    }
    
    // Sub-requests are cancelled only for states that can own active ones (PAUSED, RUNNING,
    // ERROR_MANUAL_RECOVERY) and only when the active count is above zero, so a count of 0 skips
    // the call entirely.
    if ((request.getActiveSubReqCnt() >0) &&
        ((state == State.PAUSED)     || 
         (state == State.RUNNING)    ||
         (state == State.ERROR_MANUAL_RECOVERY))  )
    { 
      rtCore().cancelSubRequests(handle, requestId, cancelCause, isGraceful);
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(100);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }
 
  /**
   * Handle cancellation of children of the request provided.
   * 
   * @param handle RTS Handle
   * @param requestId Request ID
   * @param cancelCause Cause of Cancel
   * @param isGraceful whether cancel should be graceful
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  private void cancelChildren(RuntimeServiceHandle handle, 
                              long                 requestId,
                              Cause                cancelCause,
                              boolean              isGraceful)
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "cancelChildren";
    final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, 
                        Utils.reqIdStr(requestId), cancelCause);
    }
    
    Collection<JobsetRequest> children =
       rtCore().getJobsetChildren(handle, requestId);
    for (JobsetRequest jsr : children)
    {
      long childId = jsr.getRequestID();

      if (tracer().isLoggable(Level.FINEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                      "Cancel child {0}; parent={1}", 
                      Utils.reqIdStr(childId), Utils.reqIdStr(requestId));
      }
      // Each child is re-read under its own lock, so the cancel decision uses its current state
      // rather than the unlocked listing; children are not filtered by type here, unlike hold and
      // release, and a child jobset recurses through cancelJobSet.
      Request childReq = rtCore().lockAndGetRequest(handle, childId);
      if (childReq.isJobsetExecType())
      {
        cancelJobSet(handle, childReq, cancelCause, isGraceful);
      }
      else
      {
        cancelExecutable(handle, childReq, cancelCause, isGraceful);
      }
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, 
                       Utils.reqIdStr(requestId));
    }
  }

  public void changeRequestPriority(RuntimeServiceHandle handle,
                                    Request              request,
                                    int                  priority)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    final String methodName = "changeRequestPriority";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    long startTime = 0;
    if (logEnterExit)
    {
      startTime = TimeManager.getCurrentLocalTimeMillis();
      StringBuilder stb = new StringBuilder(100);
      stb.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      stb.append(", state=").append(request.getState());
      stb.append(", rtype=").append(request.getRequestType());
      stb.append(", priority=").append(priority);
      tracer().entering(TRC_CLASS_NAME, methodName, stb.toString());
    }
    
    long requestId = request.getRequestId();
    
    // Lock the top-level request before processing the rest
    // so that interference is minimized between this and 
    // other requests operating on the same Request tree.
    if (request.getAbsoluteParentId() != requestId)
    {
      rtCore().lockAbsoluteParentRequest(handle, requestId);
    }
    Request reqLock = rtCore().lockAndGetRequest(handle, requestId);
    RequestType rtype = reqLock.getRequestType();
    State state = reqLock.getState();
    
    if (rtype == RequestType.JOBSET_RECUR_PARENT)
    {
      // A recurring parent has no work unit or wait-queue entry of its own, so only its stored
      // priority parameter changes, and READY is not accepted.
      if ((state != State.WAIT) && (state != State.HOLD))
      {
        String exm = essMessages().exmRtsChangePriorityIncorrectState(requestId, state);
        throw new ValidationException(exm);
      }
      
      rtCore().setRequestParameter(handle, requestId, 
                                   "SYS_priority", Integer.valueOf(priority), 
                                   false, false);
      
    }
    else if ((rtype == RequestType.JOBSET_SINGLETON) || 
        (rtype == RequestType.JOBSET_RECUR_CHILD) || 
        (rtype == RequestType.JOBSET_TRIGGER_CHILD) ||
        (rtype == RequestType.JOBSET_STEP))
    {
      if ((state != State.WAIT) && 
          (state != State.HOLD) && 
          (state != State.READY))
      {
        String exm = essMessages().exmRtsChangePriorityIncorrectState(requestId, state);
        throw new ValidationException(exm);
      }
      
      rtCore().setRequestParameter(handle, requestId, 
          "SYS_priority", Integer.valueOf(priority), 
          false, false);
      
      // The stored parameter alone does not reorder pending work, so the wait queue (WAIT or HOLD)
      // or the queued work unit (READY) must also be given the new priority.
      if ((state == State.WAIT) || 
          (state == State.HOLD))
      {
       getWaitQueueManager().changeRequestPriority(handle, requestId, priority);
      }
      else if (state == State.READY)
      {
        // Request is in the ready state, so must update the Work Unit.
        updateWorkUnitPriority(handle, requestId, priority);
      }
    }
    
    if (logEnterExit)
    {
      StringBuilder stb = new StringBuilder(200);
      stb.append("request=").append(Utils.reqIdStr(requestId));
      if (startTime > 0)
      {
        long endTime = TimeManager.getCurrentLocalTimeMillis();
        stb.append(", elapsedTime(ms)=").append(Long.toString(endTime-startTime));
      }
      
      tracer().exiting(TRC_CLASS_NAME, methodName, stb.toString());
    }
  }
  
  /**
   * Publish Execution Event using Work Manager
   * @param rsh     <code>RuntimeServiceHandle</code>Handle
   * @param request Request
   * @param targetInstance Target instance name.
   */
  private void publishExecutionEvent(RuntimeServiceHandle rsh, 
                                     Request              request,
                                     String               targetInstance)
    throws RuntimeServiceException
  {
    // EssCoreException is wrapped so callers see only the runtime service's checked exception; the
    // same pattern is used in the wrappers below.
    try
    {
      getWorkUnitManager().publishExecutionEvent(rsh, request, targetInstance);
    }
    catch(EssCoreException esce)
    {
      throw new RuntimeServiceException(esce);
    }
  }
  
  /**
   * Publish event to process once the request has properly exited
   * the running phase.
   * 
   * @param rsh     <code>RuntimeServiceHandle</code>Handle
   * @param request Request
   */
  private void publishPostExecutionEvent(RuntimeServiceHandle rsh, 
                                         Request              request)
    throws RuntimeServiceException
  {
    try
    {
      getWorkUnitManager().publishPostExecutionEvent(rsh, request);
    }
    catch(EssCoreException esce)
    {
      throw new RuntimeServiceException(esce);
    }
  }
  
  /**
   * Use <code>EventStoreManager</code> to publish internal events.
   * 
   * @param rsh  <code>RuntimeServiceHandle</code>Handle
   * @param name Internal event name 
   * @param request Request
   */
  private void publishInternalEvent(RuntimeServiceHandle rsh,
                                    String               name, 
                                    Request              request)
    throws RuntimeServiceException
  {
    try
    {
      getEventStoreManager().publishInternalEvent(rsh, name, request);
    }
    catch(EssCoreException esce)
    {
      throw new RuntimeServiceException(esce);
    }
  }

  /**
   * Remove the WorkUnits for the requestId provided.
   * @param handle   <code>RuntimeServiceHandle</code>Handle
   * @param requestId the request to remove
   */
  private void removeWorkUnits(RuntimeServiceHandle handle, 
                               long                 requestId)
    throws RuntimeServiceException
  {
    try
    {
      getWorkUnitManager().removeWorkUnitsForRequest(handle, requestId);
    }
    catch(EssCoreException esce)
    {
      throw new RuntimeServiceException(esce);
    }
  }
  
  /**
   * UpdateWork Priority using the WorkUnitManager.
   * @param handle <code>RuntimeServiceHandle</code>Handle
   * @param requestId Request Id
   * @param priority  Priority to set
   */
  private void updateWorkUnitPriority(RuntimeServiceHandle handle, 
                                      long                 requestId,
                                      int                  priority)
    throws RuntimeServiceException
  {
    try
    {
      getWorkUnitManager().updateWorkPriority(handle, requestId, priority);
    }
    catch(EssCoreException esce)
    {
      throw new RuntimeServiceException(esce);
    }
  }
}
