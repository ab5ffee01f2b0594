package oracle.as.scheduler.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.IncompatibleEntity;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.ExecutionEvent;
import oracle.as.scheduler.core.Loggable;
import oracle.as.scheduler.core.WorkUnit;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.util.Utils;

/**
 * Encapsulation of incompatibility algorithms.
 */
public class IncompatibilityResolver
{
  /// Inner Classes

  public enum ResolveResult
  {
    RUNNABLE,
    BLOCKED,
    RETRY,
  }
  public enum IncompatibilityReleaseResult
  {
    RELEASED,
    RETRY,
  }
  
  private enum ProcessResult
  {
    INSERT_LOCK,
    INCREMENT_LOCK,
    BLOCK_REQ,
    RETRY_REQ,
  }

  /// Constants

  private static final int TIMEOUT_LOCK_TARGET_REQ = 10;  // Lock for updating request state
  private static final int TIMEOUT_LOCK_REQ_INCOMP = 10;  // Lock for resolving incompatibilities
  private static final int TIMEOUT_LOCK_INCOMP = 10;
  private static final int TIMEOUT_LOCK_ALL_ACQUIRED_INCOMP = 15;
  private static final int TIMEOUT_LOCK_ACQUIRED_INCOMP = 2;
  private static final int TIMEOUT_LOCK_ALL_BLOCKED_REQ = 5; // Lock all blocked requests to unblock
  private static final int TIMEOUT_LOCK_BLOCKED_REQ = 2;  // Try-lock individual blocked request to unblock

  /// Static Variables

  private static final String TRC_CLASS_NAME = IncompatibilityResolver.class.getName();
  private static final String TRC_LOGGER_NAME = IncompatibilityResolver.class.getName();


  /// Instance Variables

  private Loggable m_loggable = null;

  private RuntimeStore m_rtStore = null;

  private boolean m_willLockTimeoutRollbackTxn;


  /// Public Methods

  public static IncompatibilityResolver createResolver(EssMessages messages)
  {
    return new IncompatibilityResolver(messages);
  }
  
  public static IncompatibilityResolver createResolver(EssMessages messages, RuntimeStore rtStore)
  {
    IncompatibilityResolver resolver = new IncompatibilityResolver(messages);
    resolver.initialize(rtStore);

    return resolver;
  }
  
  private IncompatibilityResolver(EssMessages messages)
  {
    m_loggable = initLoggable(null, messages);
  }
  
  private void initialize(RuntimeStore rtStore)
  {
    m_rtStore = rtStore;

    // Whether a lock timeout rolls back the transaction decides if blocked requests are
    // locked before they are unblocked.
    m_willLockTimeoutRollbackTxn = incompMgr().hasStoreHint(IncompatibilityManager.IncompatibilityStoreHint.LockTimeoutWillRollbackTxn);
  }

  private Loggable initLoggable(Loggable loggable, EssMessages messages)
  {
    Loggable myLoggable = null;
    EssMessages myMessages = messages;
    
    // A supplied Loggable is reused only when it has both messages and a tracer. Otherwise a new
    // one is built, using its messages if it had any.
    if (loggable != null && loggable.essMessages() != null)
    {
      myMessages = loggable.essMessages();
      if (loggable.essTracer() != null)
      {
        myLoggable = loggable;
      }         
    }

    if (null == myLoggable)
    {
      if (null != myMessages)
      {
        myLoggable = new Loggable(myMessages, TRC_LOGGER_NAME, true);
      }
      else
      {
        myLoggable = new Loggable(TRC_LOGGER_NAME, true);
      }
    }
    
    return myLoggable;
  }

  
  private EssMessages essMessages()
  {
    return m_loggable.essMessages();
  }
  
  private EssTracer tracer()
  {
    return m_loggable.essTracer();
  }
  
  private RuntimeCore rtCore()
  {
    return m_rtStore.getRuntimeCore();
  }
  
  private IncompatibilityManager incompMgr()
  {
    return m_rtStore.getIncompatibilityManager();
  }

  private WorkUnitManager getWorkUnitManager()
  {
    return m_rtStore.getWorkUnitManager();
  }
  
  private MetadataChangeManager getMetaChangeMgr()
  {
    return m_rtStore.getMetaChangeMgr();
  }

  private boolean willLockTimeoutRollbackTxn()
  {
    return m_willLockTimeoutRollbackTxn;
  }

  
  /**
   * Replace the existing request incompatibilities based on new parameter values.
   * 
   * @param rsh               Handle to runtime store
   * @param requestId         Request id.
   * @param incompats         List of unmaterialized incompatibilities for a definition.
   * @param defnMetaId        Metadata object-id for the definition corresponding to incompatibilities.
   * @param parameters        Parameter list containing properties for various incompatibility types.
   * @throws RuntimeServiceException Exception on a runtime service error.
   * @throws ValidationException 
   */
  public void refreshRequestIncompats(RuntimeServiceHandle rsh,
                                      long requestId,
                                      List<Incompatibility> incompats,
                                      MetadataObjectId defnMetaId,
                                      ParameterList parameters) 
    throws RuntimeServiceException, ValidationException
  {
    final String methodName = "refreshRequestIncompats";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (tracer().isLoggable(Level.FINER))
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", defnMid=").append(defnMetaId);
      tracer().entering(TRC_CLASS_NAME, "refreshRequestIncompats", sbtr.toString());
    }

    {
      // Materialize the incompatibilities
      List<RequestIncompatibility> reqIncomps = materializeIncompatibilities(incompats, defnMetaId, parameters);
      
      // Remove existing incompatibilities
      int cnt = incompMgr().countRequestIncompat(rsh, requestId);
      // Existing rows are deleted before the new set is added, so the request ends up with exactly
      // the freshly materialized incompatibilities. An empty set leaves it with none.
      if (0 != cnt)
      {
        incompMgr().deleteRequestIncompatibilities(rsh, requestId);
      }
      
      // Re-enqueue incompatibilities
      if (null != reqIncomps && reqIncomps.size() > 0)
      {
        incompMgr().addRequestIncompatibility(rsh, requestId, reqIncomps);
      }
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, "refreshRequestIncompats", sbtr.toString());
    }
  }


  /**
   * Resolve incompatibilities for the request.
   * 
   * @param rsh Handle to runtime store
   * @param requestId Request id.
   * @return RUNNABLE if request is marked runnable with acquired locks. BLOCKED if the request is blocked 
   *   on an incompatibility lock. RETRY if one of the lock acquisitions encountered a busy lock and the 
   *   caller should retry the operation. Retry happens when two requests are acquiring the same incompatibility.
   * @throws RequestNotFoundException Request is not found.
   * @throws RuntimeServiceException General run-time error.
   * @throws EssCoreException ESS core error.
   */
  public ResolveResult resolve(RuntimeServiceHandle rsh, long requestId) 
    throws RequestNotFoundException, RuntimeServiceException, EssCoreException
  {
    final String methodName = "resolve";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (tracer().isLoggable(Level.FINER))
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, "resolve", sbtr.toString());
    }

    ResolveResult result = null;
    int waitTimeout = TIMEOUT_LOCK_TARGET_REQ;
    Request request = rtCore().lockAndGetRequest(rsh, requestId, waitTimeout);

    if (tracer().isLoggable(Level.FINER))
    {
      tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, "Resolving incompatibilities for request {0}; reqType={1}, state={2}, deleted={3}, defn={4}", 
                    Utils.reqIdStr(requestId), request.getRequestType(), request.getState(), request.isDeleted(), request.getDefinition());
    }

    // A request without a definition is treated as adhoc. It is RUNNABLE at once and gets no lock
    // rows.
    if (request.getDefinition() == null)
    {
      // Assume adhoc. Don't deal with any incompatible items.
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "No definition. Assuming adhoc request {0}", Utils.reqIdStr(requestId));
      result = ResolveResult.RUNNABLE;
    }
    else
    {
      // Lock unlocked request incompatibilities and retrieve a list indicating which to acquire. This is
      //  the combined list of request incompatibilities for the step of a jobset and the ancestors of 
      //  a jobset if we are running a step of a jobset.
      List<RequestIncompatibility> reqIncomps = lockRequestIncompatToAcquire(rsh, request);

      if (null != reqIncomps && reqIncomps.size() != 0)
      {
        // Attempt to acquire the incompatibility locks. There are three acquisition possibilities.
        //   1. Acquired - The lock is inserted or its count is incremented.
        //   2. Blocked - Conflicting incompatibility has been detected.
        //   3. Retry - Busy lock on an incompatibility (RETRY the ENTIRE set of locks again at a later point).
        result = resolveIncompats(rsh, request, reqIncomps);
      }
      else
      {
        result = ResolveResult.RUNNABLE;
      }
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", result=").append(result);
      tracer().exiting(TRC_CLASS_NAME, "resolve", sbtr.toString());
    }

    return result;
  }

  
  /**
   * Persist the request incompatibilities for the given request and resolve them.
   * 
   * @param rsh               Handle to runtime store
   * @param requestId         Request id.
   * @return RUNNABLE if request is marked runnable with acquired locks. BLOCKED if the request is blocked 
   *   on an incompatibility lock. RETRY if one of the lock acquisitions encountered a busy lock and the 
   *   caller should retry the operation. Retry happens when two requests are acquiring the same incompatibility.
   * @throws RequestNotFoundException Request is not found.
   * @throws RuntimeServiceException General run-time error.
   * @throws EssCoreException ESS core error.
   */
  public ResolveResult persistRequestIncompAndResolve(RuntimeServiceHandle rsh, long requestId) 
    throws RequestNotFoundException, RuntimeServiceException, EssCoreException
  {
    final String methodName = "resolve";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (tracer().isLoggable(Level.FINER))
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, "resolve", sbtr.toString());
    }

    ResolveResult result = null;
    int waitTimeout = TIMEOUT_LOCK_TARGET_REQ;
    Request request = rtCore().lockAndGetRequest(rsh, requestId, RequestAux.RequestInfo.RequestParam, waitTimeout);

    if (tracer().isLoggable(Level.FINER))
    {
      tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, "Resolving incompatibilities for request {0}; reqType={1}, state={2}, deleted={3}, defn={4}", 
                    Utils.reqIdStr(requestId), request.getRequestType(), request.getState(), request.isDeleted(), request.getDefinition());
    }

    if (request.getDefinition() == null)
    {
      // Assume adhoc. Don't deal with any incompatible items.
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "No definition. Assuming adhoc request {0}", Utils.reqIdStr(requestId));
      result = ResolveResult.RUNNABLE;
    }
    else
    {
      // Persist request incompatibilities
      persistRequestIncompatForResolve(rsh, request);
      
      // Lock unlocked request incompatibilities and retrieve a list indicating which to acquire. This is
      //  the combined list of request incompatibilities for the step of a jobset and the ancestors of 
      //  a jobset if we are running a step of a jobset.
      List<RequestIncompatibility> reqIncomps = lockRequestIncompatToAcquire(rsh, request);

      if (null != reqIncomps && reqIncomps.size() != 0)
      {
        // Attempt to acquire the incompatibility locks. There are three acquisition possibilities.
        //   1. Acquired - The lock is inserted or its count is incremented.
        //   2. Blocked - Conflicting incompatibility has been detected.
        //   3. Retry - Busy lock on an incompatibility (RETRY the ENTIRE set of locks again at a later point).
        result = resolveIncompats(rsh, request, reqIncomps);
      }
      else
      {
        result = ResolveResult.RUNNABLE;
      }
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", result=").append(result);
      tracer().exiting(TRC_CLASS_NAME, "resolve", sbtr.toString());
    }

    return result;
  }


  /**
   * Release all incompatibilities that are locked by this request and unblock requests
   * waiting on locks that are deleted.
   * 
   * @param rsh Handle to runtime store
   * @param requestId Request id to release (usually a RUNNING request).
   * @return RELEASED if all acquired locks were released. RETRY if a lock was busy or not all
   *   acquired locks could be released.
   * @throws RequestNotFoundException Request is not found.
   * @throws RuntimeServiceException General run-time error.
   * @throws EssCoreException ESS core error.
   */
  public IncompatibilityReleaseResult releaseLocksAndUnblockRequests(RuntimeServiceHandle rsh, long requestId) 
    throws RequestNotFoundException, RuntimeServiceException, EssCoreException
  {
    final String methodName = "releaseLocksAndUnblockRequests";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, "releaseLocksAndUnblockRequests", sbtr.toString());
    }

    IncompatibilityReleaseResult result = null;
    Request request = rtCore().getRequest(rsh, requestId);

    if (tracer().isLoggable(Level.FINER))
    {
      tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, "Releasing incompatibilities for request {0}; reqType={1}, state={2}, phase={3}, deleted={4}, defn={5}", 
                    Utils.reqIdStr(requestId), request.getRequestType(), request.getState(), request.getProcessPhase(), 
                    request.isDeleted(), request.getDefinition());
    }

    List<RequestIncompatibility> acquiredReqIncomps = null;

    if (request.getDefinition() == null)
    {
      // Assume adhoc. Don't deal with any incompatible items.
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "No definition. Assuming adhoc request {0}", Utils.reqIdStr(requestId));
    }
    else
    {
      // Lock the acquired request incompatibilities
      acquiredReqIncomps = incompMgr().lockRequestIncompatWithStatus(rsh, requestId, RequestIncompatibility.RequestIncompatStatus.getAcquiredStatuses(), TIMEOUT_LOCK_REQ_INCOMP);
    }

    int numReleased = 0;
    int numAcquired = (null == acquiredReqIncomps) ? 0 : acquiredReqIncomps.size();

    if (tracer().isLoggable(Level.FINER))
    {
      tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, "Found {0} acquired request incompatibilities for request {1}", Integer.toString(numAcquired), Utils.reqIdStr(requestId));
    }

    if (numAcquired > 0)
    {
      boolean lockedAllIncompLocks = false;
      List<IncompatibilityLock> acquiredLocks = null;

      try
      {
        // Lock all IncompatibilityLock rows and then lock Requests to unblock. 
        // If this times out, the locks are fetched and locked one by one below.
        int waitTimeout = TIMEOUT_LOCK_ALL_ACQUIRED_INCOMP;
        // Try to lock all of this request's lock rows at once. If that times out,
        // lockedAllIncompLocks stays false and each row is try-locked with a short timeout below.
        acquiredLocks = incompMgr().lockAcquiredIncompatibilityLocks(rsh, requestId, waitTimeout);
        lockedAllIncompLocks = true;
      }
      catch (RuntimeStoreLockException e)
      {
        // Busy lock. We have to loop on each lock acquisition and handle failures.
        acquiredLocks = incompMgr().getAcquiredIncompatibilityLocks(rsh, requestId);
        lockedAllIncompLocks = false;
      }

      int numAcquiredLocks = (null == acquiredLocks) ? 0 : acquiredLocks.size();

      // A count mismatch is logged but does not stop the release. numReleased is then compared
      // with numAcquired, so a shortfall returns RETRY.
      if (numAcquired != numAcquiredLocks)
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Number of acquired request incompat ({0}) does not match number of incompat locks ({1}) for request {2}", 
                        numAcquired, numAcquiredLocks, Utils.reqIdStr(requestId));
        }

        analyzeAcquiredLockMismatch(requestId, acquiredReqIncomps, acquiredLocks);
        essMessages().severeRtsAcquiredRequestIncompatLockMismatch(requestId, numAcquired, numAcquiredLocks);
      }

      if (numAcquiredLocks > 0)
      {
        for (IncompatibilityLock lock : acquiredLocks)
        {
          IncompatibilityLockKey lockKey = lock.getIncompatibilityLockKey();
          boolean skipIt = false;

          // In the fallback path, a busy row is left in place and the result becomes RETRY. The
          // locks already released in this call stay released.
          if (!lockedAllIncompLocks)
          {
            // Lock this individual incompatibility. If busy, then we just skip it.
            // If we skip it, this call will return RETRY and the caller can try again.
            int waitTimeout = TIMEOUT_LOCK_ACQUIRED_INCOMP;
            try
            {
              incompMgr().lockIncompatibilityLock(rsh, lockKey, waitTimeout);
            }
            catch (RuntimeStoreLockException e)
            {
              skipIt = true;
            }
          }

          if (skipIt)
          {
            result = IncompatibilityReleaseResult.RETRY;
          }
          else
          {
            // Waiting requests are woken only when this is the last holder (count <= 1).
            // Decrementing a shared lock does not clear the conflict for them.
            if (willReleaseDeleteLock(lock))
            {
              // Unblock before releasing the lock, while the lock row is still held by this
              // transaction.
              unblockRequests(rsh, lockKey);
            }

            releaseLock(rsh, lock);

            // Reset the status so this request incompatibility can be processed by other requests again.
            incompMgr().setRequestIncompatStatus(rsh, requestId, lockKey.getIncompId(), RequestIncompatibility.RequestIncompatStatus.NORMAL);

            ++numReleased;
          }
        }
      }
    }

    if (null == result)
    {
      // If the lock rows were fewer than the acquired incompatibilities, this reports RETRY even
      // though every row found was released.
      if (numReleased == numAcquired)
      {
        result = IncompatibilityReleaseResult.RELEASED;
      }
      else
      {
        result = IncompatibilityReleaseResult.RETRY;
      }
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("result=").append(result);
      sbtr.append(", request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", numAcquired=").append(numAcquired);
      sbtr.append(", numReleased=").append(numReleased);
      tracer().exiting(TRC_CLASS_NAME, "releaseLocksAndUnblockRequests", sbtr.toString());
    }

    return result;
  }


  /**
   * Unblock a blocked request.
   * 
   * @param rsh Handle to runtime store
   * @param requestId  Request id to unblock.
   * @return TRUE if the request was blocked and has been unblocked.
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   * @throws EssCoreException 
   */
  public boolean unblockAndPublishExecuteWorkEvent(RuntimeServiceHandle rsh, long requestId) 
    throws RequestNotFoundException, RuntimeServiceException, EssCoreException
  {
    final String methodName = "unblockAndPublishExecuteWorkEvent";
    final boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, "unblockAndPublishExecuteWorkEvent", sbtr.toString());
    }

    boolean unblockRes = false;
    
    int waitTimeout = TIMEOUT_LOCK_TARGET_REQ;
    Request request = rtCore().lockAndGetRequest(rsh, requestId, waitTimeout);

    if (State.BLOCKED == request.getState())
    {
      // Set request state, publish work event and publish MD-Flag work event.
      unblockAndPublishExecute(rsh, request);
      unblockRes = true;
    }
    else
    {
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                         "Skipping unblock for request {0}. Current state is {1}.", 
                         Utils.reqIdStr(requestId), request.getState());
      }
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", unblocked=").append(unblockRes);
      tracer().exiting(TRC_CLASS_NAME, "unblockAndPublishExecuteWorkEvent", sbtr.toString());
    }

    return unblockRes;
  }


  /**
   * Materialize and return incompatibilities for a given definition.
   * Will return null (not empty list) if no incompatibilities.
   * 
   * @param rsh Handle to runtime store
   * @param requestId Request id for materialized incompatibilities.
   * @param definition Job definition.
   * @param params Parameters for the given request and job definition.
   * @return List of materialized request incompatibilities. Will return null if there are no incompatibilities for the definition.
   * @throws RuntimeServiceException
   * @throws ValidationException
   */
  public List<RequestIncompatibility> materializeIncompatibilitiesFromRuntime(RuntimeServiceHandle rsh,
                                                                              long requestId,
                                                                              MetadataObjectId definition,
                                                                              ParameterList params) 
    throws RuntimeServiceException, ValidationException
  {
    final String methodName = "materializeIncompatibilitiesFromRuntime";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", defn=").append(definition);
      tracer().entering(TRC_CLASS_NAME, "materializeIncompatibilitiesFromRuntime", sbtr.toString());
    }
    
    List<RequestIncompatibility> reqIncomps = null;
    
    if (null != definition)
    {
      List<Incompatibility> incompatibilities = null;
      
      try
      {
        incompatibilities = rtCore().getJobIncompatibilities(rsh, definition, requestId);
      }
      catch (MetadataNotFoundException e)
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,"Failed to materialize incompatibilities: request={0}, jobDefn=[{1}] : {2}", Utils.reqIdStr(requestId), definition, e.toString());
        }
      }
      
      if (null != incompatibilities && incompatibilities.size() != 0)
      {
        reqIncomps = materializeIncompatibilities(incompatibilities, definition, params);
      }
      else
      {
        // None. Ignore.
        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "No incompatibilities for definition {0}", definition.toString());
        }
      }
    }

    if (logEnterExit)
    {
      int numItems = (null == reqIncomps) ? 0 : reqIncomps.size();
      tracer().exiting(TRC_CLASS_NAME, methodName, numItems);
    }
    return reqIncomps;
  }
  
  
  /**
   * Materialize a list Incompatibility objects to a list of RequestIncompatibility.
   * 
   * @param incompats List of incompatibility definitions.
   * @param definition Job definition.
   * @param params Parameters for the given request and job definition.
   * @return Materialized list of request incompatibilities. Will return NULL if the incompatbilities list is null or empty.
   * @throws ValidationException 
   */
  public List<RequestIncompatibility> materializeIncompatibilities(Collection<Incompatibility> incompats, 
                                                                   MetadataObjectId definition,
                                                                   ParameterList params)
    throws ValidationException
  {
    final String methodName = "materializeIncompatibilities";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("defn=").append(definition);
      tracer().entering(TRC_CLASS_NAME, "materializeIncompatibilities", sbtr.toString());
    }

    List<RequestIncompatibility> reqIncomps = null;

    if (null != incompats && incompats.size() > 0)
    {
      reqIncomps = new ArrayList<RequestIncompatibility>(incompats.size());
      IncompatValueHelper valueHelper = new IncompatValueHelper(essMessages(), params);
      
      for (Incompatibility incompat : incompats)
      {
        RequestIncompatibility reqIncomp = null;
        
        try
        {
          reqIncomp = materializeRequestIncompat(incompat, definition, valueHelper);
        }
        catch (NotFoundException e)
        {
          if (tracer().isLoggable(Level.FINE))
          {
            IncompatibleEntity entity = incompat.getEntity(definition);
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Property ({0}) not found in parameter list. Skipping incomp={1}, defn={2}",
                          entity.getProperty(), incompat.getMetadataObjectId(), definition);
          }
          // An incompatibility whose property is absent from the parameters is left out. It is not
          // an error, so the result can be shorter than the input.
          continue;
        }

        reqIncomps.add(reqIncomp);
      }
    }

    if (logEnterExit)
    {
      int numItems = (null == reqIncomps) ? 0 : reqIncomps.size();
      tracer().exiting(TRC_CLASS_NAME, "materializeIncompatibilities", numItems);
    }

    return reqIncomps;
  }
  
  
  private RequestIncompatibility materializeRequestIncompat(Incompatibility incompat,
                                                            MetadataObjectId definition,
                                                            IncompatValueHelper valueHelper)
    throws ValidationException, NotFoundException
  {
    final String methodName = "materializeRequestIncompat";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "materializeRequestIncompat", incompat.getMetadataObjectId().toString(), incompat.getType(), definition.toString());
    }
    
    // Create a request incompatibility.

    IncompatibleEntity incompEntity = incompat.getEntity(definition);
    String incompValue = valueHelper.getIncompValue(incompat.getType(), incompEntity.getProperty());
    RequestIncompatibility reqIncomp = RequestIncompatibility.create(incompat, incompEntity, incompValue);

    if (logEnterExit)
    {
      if (tracer().isLoggable(Level.FINEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Materialized details: \n" + reqIncomp.toTraceString());
      }
      tracer().exiting(TRC_CLASS_NAME, "materializeRequestIncompat");
    }

    return reqIncomp;
  }
  
  
  /**
   * Materialize and return incompatibilities for a recur child.
   * 
   * @param rsh Handle to runtime store
   * @param parentId Parent request id.
   * @param childId Child request id.
   * @return List of materialized request incompatibilities for the child. Will return null if there are no incompatibilities for parent.
   * @throws ValidationException
   * @throws RuntimeServiceException
   * @throws RequestNotFoundException
   */
  public List<RequestIncompatibility> materializeIncompatibilitiesForRecurChild(RuntimeServiceHandle rsh,
                                                                                long parentId, 
                                                                                long childId) 
    throws ValidationException, RuntimeServiceException, RequestNotFoundException
  {
    final String methodName = "materializeIncompatibilitiesForRecurChild";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("parentId=").append(Utils.reqIdStr(parentId));
      sbtr.append(", childId=").append(Utils.reqIdStr(childId));
      tracer().entering(TRC_CLASS_NAME, "materializeIncompatibilitiesForRecurChild", sbtr.toString());
    }

    List<RequestIncompatibility> childIncomps = null;
    List<RequestIncompatibility> parentIncomps = incompMgr().getRequestIncompatibilities(rsh, parentId);

    if (null != parentIncomps && parentIncomps.size() > 0)
    {
      Request childReq = rtCore().getRequest(rsh, childId, RequestAux.RequestInfo.RequestParam);
      ParameterList childParams = childReq.getRequestParameterList();
      String childDefn = childReq.getDefinition();
      long enterpriseId = childReq.getEnterpriseId();
      String isolationGroup = childReq.getIsolationGroup();
      IncompatValueHelper valueHelper = new IncompatValueHelper(essMessages(), childParams);

      childIncomps = new ArrayList<RequestIncompatibility>(parentIncomps.size());
      
      for (RequestIncompatibility parentIncomp : parentIncomps)
      {
        // Only incompatibilities of the child's definition apply.
        if (childDefn.compareTo(parentIncomp.getDefinition()) != 0)
        {
          // Skip this incompatibility
          continue;
        }
        
        String incompValue = null;

        try
        {
          // The value is recomputed from the child's own parameters. A property missing from those
          // parameters drops that incompatibility for the child.
          incompValue = valueHelper.getIncompValue(parentIncomp.getIncompType(), parentIncomp.getProperty());
        }
        catch (NotFoundException e)
        {
          // Skip this incompatibility
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Property ({0}) not found in request {1} parameter list. Skipping incomp={2}, defn={3}",
                        parentIncomp.getProperty(), Utils.reqIdStr(childId), parentIncomp.getIncompId(), childDefn);
          continue;
        }

        RequestIncompatibility childIncomp = RequestIncompatibility.create(parentIncomp, childId, incompValue, enterpriseId, isolationGroup);
        childIncomps.add(childIncomp);
      }
    }

    if (logEnterExit)
    {
      int numItems = (null == childIncomps) ? 0 : childIncomps.size();
      tracer().exiting(TRC_CLASS_NAME, methodName, numItems);
    }
    return childIncomps;
  }
  

  /**
   * Returns conflicting request incompatibility.
   * 
   * @param rsh Handle to runtime store
   * @param reqIncomps List of request incompatibilities.
   * @param parentId Parent request id
   * @return Array pair containing the conflicting request incompatibility from provided list and from parent chain.
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public RequestIncompatibility[] checkParentChainForConflicts(RuntimeServiceHandle rsh,
                                                               List<RequestIncompatibility> reqIncomps,
                                                               long parentId) 
    throws RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "checkParentChainForConflicts";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "checkParentChainForConflicts", Utils.reqIdStr(parentId));
    }

    List<Long> parentReqIds = rtCore().getParentChain(rsh, parentId);

    // NOTE: process all incompatibilities in one query to eliminate invoking process
    //   in a loop.

    List<RequestIncompatibility> parentIncomps = incompMgr().getRequestIncompatibilities(rsh, parentReqIds);
    
    final int numReqIncomps = (null == reqIncomps) ? 0 : reqIncomps.size();
    final int numParentIncomps = (null == parentIncomps) ? 0 : parentIncomps.size();
    
    if (tracer().isLoggable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                    "Checking {0} incompatibilities against {1} incompatibilities in parent request {2} chain", 
                    Integer.toString(numReqIncomps), Integer.toString(numParentIncomps), Utils.reqIdStr(parentId));
    }


    RequestIncompatibility[] conflict = null;
    
    if (0 != numReqIncomps && 0 != numParentIncomps)
    {
      for (RequestIncompatibility incomp1 : reqIncomps)
      {
        for (RequestIncompatibility incomp2 : parentIncomps)
        {
          // Only basic compatibility is checked here. The first conflicting pair is returned, and
          // null means there is no conflict.
          if (!incomp1.isBasicCompatibleWith(incomp2))
          {
            conflict = new RequestIncompatibility[] { incomp1, incomp2 };
            break;
          }
        }
        
        if (null != conflict)
        {
          break;
        }
      }
    }

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "checkParentChainForConflicts", (null != conflict));
    }

    return conflict;
  }


  /**
   * Persist the request incompatibilities for the given request.
   * 
   * @param rsh               Handle to runtime store
   * @param request           Request.
   * @throws RuntimeServiceException 
   */
  private void persistRequestIncompatForResolve(RuntimeServiceHandle rsh,
                                                Request request) 
    throws RuntimeServiceException
  {
    final String methodName = "persistRequestIncompatForResolve";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    final long requestId = request.getRequestId();
    final RequestType reqType = request.getRequestType();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", reqType=").append(reqType);
      tracer().entering(TRC_CLASS_NAME, "persistRequestIncompatForResolve", sbtr.toString());
    }
    List<RequestIncompatibility> reqIncomps = null;

    // Child requests copy their parent's incompatibilities only once. If any rows already exist
    // for the request, they are kept as they are.
    if (reqType == RequestType.RECUR_CHILD
          || reqType == RequestType.JOBSET_RECUR_CHILD
          || reqType == RequestType.TRIGGER_CHILD
          || reqType == RequestType.JOBSET_TRIGGER_CHILD)
    {
      // Check if request incompats already exist
      int cnt = incompMgr().countRequestIncompat(rsh, requestId);
      if (0 == cnt)
      {
        try
        {
          reqIncomps = materializeIncompatibilitiesForRecurChild(rsh, request.getAbsoluteParentId(), requestId);
        }
        catch (ValidationException e)
        {
          throw new RuntimeServiceException(e.getMessage(), e);
        }
        catch (RequestNotFoundException e)
        {
          // Ignore: request not found.
        }
      }
    }

    if (null != reqIncomps && reqIncomps.size() > 0)
    {
      incompMgr().addRequestIncompatibility(rsh, requestId, reqIncomps);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, "persistRequestIncompatForResolve", sbtr.toString());
    }
  }


  /**
   * Locks and returns a list of unlocked request incompatibilities. 
   * We lock all incompatibilities before we attempt to acquire the locks.
   * 
   * @param rsh Handle to runtime store
   * @param request Request
   * @return List of locked request incompatibility, or null if no locked request incompatibilities are found.
   * @throws RuntimeServiceException Error during operation.
   */
  private List<RequestIncompatibility> lockRequestIncompatToAcquire(RuntimeServiceHandle rsh,
                                                                    Request request) 
    throws RuntimeServiceException
  {
    final String methodName = "lockRequestIncompatToAcquire";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    final long requestId = request.getRequestId();
    final RequestType reqType = request.getRequestType();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, "lockRequestIncompatToAcquire", sbtr.toString());
    }

    boolean doSort = false;
    List<RequestIncompatibility> reqIncomps = null;

    // Recurrence parents never take locks. Their children resolve their own incompatibilities.
    if (reqType == RequestType.RECUR_PARENT || reqType == RequestType.JOBSET_RECUR_PARENT)
    {
      // Recurrence parent doesn't need to acquire any locks.
    }
    else if (reqType == RequestType.JOBSET_STEP)
    {
      // We need the request incompatibilities of the JobSet step and the request incompatibilities of
      //  the request ancestors (e.g. JobSet request and Recurrence parent)
      reqIncomps = lockRequestIncompatForJobset(rsh, request);
      doSort = true;
    }
    else
    {
      // Get current request incompatibilities from request_incompatibilities table. We only care about
      //   incompatibilities with NORMAL status which have not been acquired. 
      int waitTimeout = TIMEOUT_LOCK_REQ_INCOMP;
      reqIncomps = incompMgr().lockRequestIncompatWithStatus(rsh, requestId, RequestIncompatibility.RequestIncompatStatus.NORMAL, waitTimeout);
      doSort = false;
    }

    int numAcquire = (null == reqIncomps) ? 0 : reqIncomps.size();

    if (0 == numAcquire && tracer().isLoggable(Level.FINE))
    {
      tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Num incompatibilities to acquire for request {0}", Utils.reqIdStr(requestId));
    }
    // Only the jobset path sorts, because only it merges lists from several requests. Every
    // request then tries the locks in the same id/value order, which keeps two requests from
    // waiting on each other in opposite orders.
    if (doSort && numAcquire > 1)
    {
      sortRequestIncompToAcquire(reqIncomps);
    }
    
    final boolean dbgSysout = false;
    if (numAcquire > 0 && (logEnterExit || dbgSysout))
    {
      StringBuilder sbtr = new StringBuilder(1000);
      sbtr.append("--- lockRequestIncompatToAcquire: ");
      sbtr.append("SORTED LIST for ").append(requestId);
      sbtr.append("\n");
      for (int i = 0; i < reqIncomps.size(); ++i)
      {
        sbtr.append(i).append(": ");
        sbtr.append(reqIncomps.get(i).getIncompId());
        sbtr.append("\n");
      }
      
      if (logEnterExit)
      {
        tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, "\n" + sbtr.toString());
      }
      if (dbgSysout)
      {
        System.out.println(sbtr.toString());
      }
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", numToAcquire=").append(numAcquire);
      tracer().exiting(TRC_CLASS_NAME, "lockRequestIncompatToAcquire", sbtr.toString());
    }

    return reqIncomps;
  }


  /**
   * Locks and returns a list of unlocked request incompatibilities for a request that is 
   * a child of a JobSet or recurrence. 
   * We lock all incompatibilities of
   *   1. the step being processed (the child request)
   *   2. the request ancestors (JobSet request, recur parent)
   *   
   *   If conflicts are found, the request incompatibility that reflects the incompatibility on the 
   * step is skipped (NOT locked). If two ancestors request incompatibilities conflict, we choose the 
   * request incompats of the top-most parent.
   * 
   * @param rsh Handle to runtime store
   * @param request Request
   * @return List of locked request incompatibility, or null if no locked request incompatibilities are found.
   * @throws RuntimeServiceException Error during operation.
   */
  private List<RequestIncompatibility> lockRequestIncompatForJobset(RuntimeServiceHandle rsh,
                                                                    Request request) 
    throws RuntimeServiceException
  {
    final String methodName = "lockRequestIncompatForJobset";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    final long requestId = request.getRequestId();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", reqType=").append(request.getRequestType());
      sbtr.append(", execType=").append(request.getExecType());
      tracer().entering(TRC_CLASS_NAME, "lockRequestIncompatForJobset", sbtr.toString());
    }

    // Ancestors (parents) of the request; no request ids for the request being processed.
    List<Long> parentReqIds = new ArrayList<Long>();
    
    {
      // Find the REQUEST PARENTs. Will not include the request being checked.
  
      Request req = request;
      // Climb while the current request is a jobset step. The first ancestor that is not a step is
      // still added to parentReqIds before the loop stops.
      while (RequestType.JOBSET_STEP == req.getRequestType())
      {
        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Request {0} is part of JobSet: checking request={1}, parent={2}, reqType={3}, stepID={4}, defn={5}", 
                        Utils.reqIdStr(requestId),
                        Utils.reqIdStr(req.getRequestId()), Utils.reqIdStr(req.getParentId()), 
                        req.getRequestType(), req.getStepID(), req.getDefinition());
        }

        try
        {
          req = rtCore().getRequest(rsh, req.getParentId(), RequestAux.RequestInfo.Minimal);
        }
        catch (RequestNotFoundException e)
        {
          throw new RuntimeServiceException(e.getMessage(), e);
        }

        parentReqIds.add(req.getRequestId());
      }
    }

    int waitTimeout = TIMEOUT_LOCK_REQ_INCOMP;

    // Lock the unacquired request incompatibilities of the parents.
    List<RequestIncompatibility> parentIncomps = incompMgr().lockRequestIncompatWithStatus(rsh, parentReqIds, EnumSet.of(RequestIncompatibility.RequestIncompatStatus.NORMAL), waitTimeout);

    int numParentIncomps = (null == parentIncomps) ? 0 : parentIncomps.size();
    
    // Lock the unacquired request incompatibilities of the step.
    List<RequestIncompatibility> reqIncomps = incompMgr().lockRequestIncompatWithStatus(rsh, requestId, RequestIncompatibility.RequestIncompatStatus.NORMAL, waitTimeout);
    int numReqIncomps = (null == reqIncomps) ? 0 : reqIncomps.size();

    if (tracer().isLoggable(Level.FINER))
    {
      tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                    "Processing request {0} ({1}). \n{2} requests in instance parent chain \n{3} unacquired step incompatibilities \n{4} unacquired parent incompatibilities", 
                    Utils.reqIdStr(requestId), request.getRequestType(), Integer.toString(parentReqIds.size()),
                    Integer.toString(numReqIncomps), Integer.toString(numParentIncomps));
    }

    int numConflicts_UnacquiredParents = 0;
    int numConflicts_UnacquiredParentAndStep = 0;
    int numConflicts_AcquiredAndParents = 0; // parent incompat has been acquired and an unacquired parent incompat conflicts 
    int numConflicts_AcquiredAndStep = 0;    // parent incompat has been acquired and step (child) incompatibility conflicts 
    
    if (0 != numParentIncomps || 0 != numReqIncomps)
    {
      // Lock all acquired incompatibilities of the request parents.
      List<RequestIncompatibility> acquiredIncomps = null;
      
      // Acquired incompatibilities of every ancestor are locked, even when only step
      // incompatibilities are pending. The step entries are checked against them below.
      acquiredIncomps = incompMgr().lockRequestIncompatWithStatus(rsh, parentReqIds, RequestIncompatibility.RequestIncompatStatus.getAcquiredStatuses(), waitTimeout);
      
      int numAcquiredParentIncomps = (null == acquiredIncomps) ? 0 : acquiredIncomps.size();
      
      if (tracer().isLoggable(Level.FINEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                      "Found {0} acquired incompatibilities in parent chain of {1}.", Integer.toString(numAcquiredParentIncomps), Utils.reqIdStr(requestId));
      }


      // Validate and modify lists
      
      // If we acquire any unacquired request-parent locks, we need to:
      //  1. Validate against all other request-parents for basic compatibility.
      //  2. Validate against all request incompats to remove lock-owner/request conflicts (acquired to unacquired).
      //  3. Compare to acquired incompats and eliminate unacquired/acquired conflicts
      
      
      if (numParentIncomps > 1)
      {
        parentIncomps = checkConflictsForStepParents(requestId, parentReqIds, parentIncomps);
        numConflicts_UnacquiredParents = numParentIncomps - ((null == parentIncomps) ? 0 : parentIncomps.size());
      }
      
      numConflicts_UnacquiredParentAndStep = skipConflicts(reqIncomps, parentIncomps);
  
      
      if (numAcquiredParentIncomps > 0)
      {
        // Validate new incompatibilities against acquired incompatibilities.
        numConflicts_AcquiredAndParents = skipConflicts(parentIncomps, acquiredIncomps);
        numConflicts_AcquiredAndStep = skipConflicts(reqIncomps, acquiredIncomps);
      }
  
      if (tracer().isLoggable(Level.FINER))
      {
        tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                      "Conflict results for request {0}.\n#numAcquiredParentIncomps = {1}\n#Conflicts_UnacquiredParents = {2}\n#Conflicts_UnacquiredParentAndStep = {3}\n#Conflicts_AcquiredAndParents = {4}\n#Conflicts_AcquiredAndStep = {5}",
                      Utils.reqIdStr(requestId), 
                      Integer.toString(numAcquiredParentIncomps), 
                      Integer.toString(numConflicts_UnacquiredParents), Integer.toString(numConflicts_UnacquiredParentAndStep),
                      Integer.toString(numConflicts_AcquiredAndParents), Integer.toString(numConflicts_AcquiredAndStep));
      }
    }
    
    numReqIncomps = (null == reqIncomps) ? 0 : reqIncomps.size();
    numParentIncomps = (null == parentIncomps) ? 0 : parentIncomps.size();

    
    if (tracer().isLoggable(Level.FINER))
    {
      tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                    "Merge unacquired lists for request {0}.\n{1} step incompatibilities \n{2} parent incompatibilities", 
                    Utils.reqIdStr(requestId), Integer.toString(numReqIncomps), Integer.toString(numParentIncomps));
    }


    List<RequestIncompatibility> allIncomps = null;
    
    if (0 != numParentIncomps || 0 != numReqIncomps)
    {
      if (0 == numReqIncomps)
      {
        allIncomps = parentIncomps;
      }
      else if (0 == numParentIncomps)
      {
        allIncomps = reqIncomps;
      }
      else
      {
        // This appends to the parent list in place rather than copying it. Parent entries come
        // first and step entries follow, and the caller sorts the combined list afterwards.
        allIncomps = parentIncomps;
        allIncomps.addAll(reqIncomps);
      }
    }

    if (logEnterExit)
    {
      int num = (null == allIncomps) ? 0 : allIncomps.size();

      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", numIncomps=").append(num);
      tracer().exiting(TRC_CLASS_NAME, "lockRequestIncompatForJobset", sbtr.toString());
    }

    return allIncomps;
  }
  

  /**
   * Validates all the parent incompatibilities in the instance parent chain and returns 
   * a pruned list of parent incompatibilities by comparing incompatibilities of parents 
   * against all other parents. We prune parents that conflict with other parents.
   * 
   * If two parents are incompatible, we keep the parent incompatibility of the parent that
   * appears later in the parentReqIds list.
   *  
   * @param requestId               Child request id (one being processed)
   * @param parentReqIds            List of request ids in the parent chain of the child
   * @param parentIncomps           List of all incompatibilities belonging to parents in parentReqIds
   * 
   * @return Pruned list of parent incompatibilities.
   */
  private List<RequestIncompatibility> checkConflictsForStepParents(long requestId,
                                                                    List<Long> parentReqIds,
                                                                    List<RequestIncompatibility> parentIncomps)
  {
    final String methodName = "checkConflictsForStepParents";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }

    int numConflicts = 0;

    List<RequestIncompatibility> keepList = new ArrayList<RequestIncompatibility>((null == parentIncomps) ? 0 : parentIncomps.size());

    if (null == parentIncomps)
    {
      return keepList;
    }
    
    // Compare new request against previous requests
    for (RequestIncompatibility chkRI : parentIncomps)
    {
      boolean foundConflict = false;
      for (int keepIdx = 0; keepIdx < keepList.size(); ++keepIdx)
      {
        // Conflict found: keep exactly one of the pair. The parent-chain walk below decides which
        // one, so whichever id appears later in parentReqIds wins and stays in the keep list.
        RequestIncompatibility keepRI = keepList.get(keepIdx);
        if (!chkRI.isCompatibleWith(keepRI))
        {
          foundConflict = true;
          ++numConflicts;
          RequestIncompatibility useRI = null;
          RequestIncompatibility ignoreRI = null;

          boolean foundChkReq = false;
          boolean foundKeepReq = false;
          
          // Walk the chain in order. The first of the two request ids seen is only marked, and the
          // second one seen is the one used. If neither id is in parentReqIds, useRI and ignoreRI
          // stay null.
          for (long id : parentReqIds)
          {
            if (id == keepRI.getRequestId())
            {
              foundKeepReq = true;
              if (!foundChkReq)
                continue;
              useRI = keepRI;
              ignoreRI = chkRI;
              break;
            }
            
            if (id == chkRI.getRequestId())
            {
              foundChkReq = true;
              if (!foundKeepReq)
                continue;
              // The incoming incompatibility replaces the kept one in place, so the keep list
              // keeps its size and order.
              keepList.set(keepIdx, chkRI);
              useRI = chkRI;
              ignoreRI = keepRI;
              break;
            }
          }

          if (tracer().isLoggable(Level.FINE))
          {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                           "Conflict detected: \n child={0}, childDefn={1}\n parent={2}, parentDefn={3}\n childIncomp={4}\n parentIncomp={5}", 
                           Utils.reqIdStr(ignoreRI.getRequestId()), ignoreRI.getDefinition(),
                           Utils.reqIdStr(useRI.getRequestId()), useRI.getDefinition(),
                           trcIncomp(ignoreRI.getIncompId(), ignoreRI.getIncompValue()), 
                           trcIncomp(useRI.getIncompId(),  useRI.getIncompValue()));
          }
          essMessages().infoParentIncompatConflict(ignoreRI.getRequestId(), useRI.getRequestId(), ignoreRI.getIncompId());
          // Stop at the first conflict. Once chkRI has conflicted, comparing it against the rest
          // of the keep list would count the same incompatibility twice.
          break;
        }
      }
      
      if (!foundConflict)
      {
        keepList.add(chkRI);
      }
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, numConflicts);
    }

    return keepList;
  }


  /**
   * For each parentIncomps, compare it to the childIncomps. If a conflict is detected,
   * the conflicting child incompatibility is skipped.
   * 
   * @param childIncomps      (Optional input list) Request incompatibility conflicts are removed from this list.
   * @param parentIncomps     (Optional input list) Request incompatibilities to validate against.
   * @return The number of conflicts detected.
   */
  private int skipConflicts(List<RequestIncompatibility> childIncomps, List<RequestIncompatibility> parentIncomps)
  {
    final String methodName = "skipConflicts";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName);
    }

    int numConflicts = 0;
    final int numChildItems = (null == childIncomps) ? 0 : childIncomps.size();
    final int numParentItems = (null == parentIncomps) ? 0 : parentIncomps.size();
    
    if (tracer().isLoggable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, 
                    "Validating {0} child incompatibilities against {1} parent incompatibilities.", 
                    Integer.toString(numChildItems), Integer.toString(numParentItems));
    }
    
    if (0 != numChildItems && 0 != numParentItems)
    {
      for (RequestIncompatibility parentRI : parentIncomps)
      {
        Iterator<RequestIncompatibility> childIter = childIncomps.iterator();
        while (childIter.hasNext())
        {
          RequestIncompatibility childRI = childIter.next();
          
          if (!childRI.isCompatibleWith(parentRI))
          {
            ++numConflicts;
            
            if (tracer().isLoggable(Level.FINE))
            {
              tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                             "Conflict detected: \n child={0}, childDefn={1}\n parent={2}, parentDefn={3}\n childIncomp={4}\n parentIncomp={5}", 
                             Utils.reqIdStr(childRI.getRequestId()), childRI.getDefinition(),
                             Utils.reqIdStr(parentRI.getRequestId()), parentRI.getDefinition(),
                             trcIncomp(childRI.getIncompId(), childRI.getIncompValue()), 
                             trcIncomp(parentRI.getIncompId(),  parentRI.getIncompValue()));
            }

            essMessages().infoParentIncompatConflict(childRI.getRequestId(), parentRI.getRequestId(), childRI.getIncompId());
            
            // Removal through the iterator keeps the loop valid. The break then moves on to the
            // next parent, so each parent removes at most one child entry. Example: one parent
            // conflicting with two children removes only the first child.
            childIter.remove();
            break;
          }
        }
      }
    }

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, numConflicts);
    }

    return numConflicts;
  }


  /**
   * Run the process of resolving a list of incompatibilities.
   *  
   * @param rsh Handle to runtime store
   * @param request Request associated with the incompatibilities.
   * @param reqIncomps List of incompatibilities.
   * @return RUNNABLE if the request doesn't contain any previously running definitions it is incompatible
   * with. BLOCKED if the request has conflicts and BLOCKED incompatibility is set. RETRY if we encountered
   * a locking conflict. RETRY does NOT need state change.
   * @throws RuntimeServiceException Runtime error.
   * @throws EssCoreException ESS core error.
   */
  private ResolveResult resolveIncompats(RuntimeServiceHandle rsh,
                                          Request request,
                                          List<RequestIncompatibility> reqIncomps)
    throws RuntimeServiceException, EssCoreException
  {
    final String methodName = "resolveIncompats";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "resolveIncompats", Utils.reqIdStr(request.getRequestId()));
    }

    ResolveResult result = ResolveResult.RUNNABLE;
    final long requestId = request.getRequestId();

    // resultList runs parallel to reqIncomps for the first 'processed' entries, so each back-out
    // step knows whether it inserted the lock or only incremented it.
    List<ProcessResult> resultList = new ArrayList<ProcessResult>(reqIncomps.size());
    int processed = 0;
    
    for (RequestIncompatibility incomp : reqIncomps)
    {
      // Acquire the lock, or block the request, or ask for a retry.
      ProcessResult processResult = processIncompatibility(rsh, request, incomp);
      
      if (ProcessResult.INSERT_LOCK == processResult
            || ProcessResult.INCREMENT_LOCK == processResult)
      {
        resultList.add(processResult);
        ++processed;
        continue;
      }

      if (ProcessResult.BLOCK_REQ == processResult)
      {
        result = ResolveResult.BLOCKED;
      }
      else if (ProcessResult.RETRY_REQ == processResult)
      {
        result = ResolveResult.RETRY;
      }
      else
      {
        // Unexpected process result.
        result = null;
      }
      
      // The first non-acquired result stops the loop. Later incompatibilities are never tried, and
      // only the entries before this one are backed out.
      break;
    }

    
    if (ResolveResult.RUNNABLE == result)
    {
      // Mark acquired
      if (tracer().isLoggable(Level.FINER))
      {
        tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName, "Marking acquired request incompatibilities");
      }
      // Every entry in reqIncomps is marked acquired, including parent entries in the jobset case.
      // The status is written under each entry's own request id.
      setRequestIncompStatus(rsh, reqIncomps, RequestIncompatibility.RequestIncompatStatus.ACQUIRED2);
    }
    else
    {
      // Undo locks acquired
      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Backing out of locks acquired by request {0}", Utils.reqIdStr(requestId));
      }

      for (int i = 0; i < processed; ++i)
      {
        RequestIncompatibility incomp = reqIncomps.get(i);
        ProcessResult processResult = resultList.get(i);
        
        // A lock this request inserted is deleted. A lock it only incremented is decremented, so
        // other holders of the same definition keep their share.
        boolean deleteLock = (ProcessResult.INSERT_LOCK == processResult);

        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Backing out: incompId={0}, processResult={1}", incomp.getIncompId(), processResult);
        }

        removeIncompLock(rsh, incomp.getIncompatibilityLockKey(), deleteLock);
      }
    }

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, result);
    }

    return result;
  }
  
  
  /**
   * Acquire a lock or block a request
   * 
   * @param rsh Handle to runtime store
   * @param request Request being processed.
   * @param reqIncomp Current request incompatibility to help for insert or lock
   * @return Status of the acquired lock. BLOCK_REQ, RETRY_REQ, INSERT_LOCK, INCREMENT_LOCK.
   * @throws RuntimeServiceException Runtime error.
   * @throws EssCoreException ESS core error.
   */
  private ProcessResult processIncompatibility(RuntimeServiceHandle rsh,
                                               Request request,
                                               RequestIncompatibility reqIncomp)
    throws RuntimeServiceException, EssCoreException
  {
    final String methodName = "processIncompatibility";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      sbtr.append(", reqType=").append(request.getRequestType());
      sbtr.append(", incompReqId=").append(Utils.reqIdStr(reqIncomp.getRequestId()));
      sbtr.append(", incompId=").append(reqIncomp.getIncompId());
      sbtr.append(", incompType=").append(reqIncomp.getIncompType());
      tracer().entering(TRC_CLASS_NAME, "processIncompatibility", sbtr.toString());
    }

    ProcessResult processResult = null;

    // Two attempts give a briefly busy lock one more chance. If both attempts return RETRY_REQ,
    // the caller gets RETRY and must start the whole set again.
    final int maxAttempts = 2;
    for (int attempts = 0; attempts < maxAttempts; ++attempts)
    {
      processResult = acquireLock(rsh, reqIncomp);
      if (ProcessResult.RETRY_REQ != processResult)
      {
        break;
      }
    }

    if (ProcessResult.BLOCK_REQ == processResult)
    {
      // Blocking is written here while the lock rows are held. resolveIncompats then backs out
      // whatever this request had already acquired.
      blockRequest(rsh, request, reqIncomp);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "processIncompatibility", processResult);
    }

    return processResult;
  }
  
  
  /**
   * Acquire an incompatibility lock. This routine examines the IncompatibilityLock to decide if the 
   * lock can be acquired.
   * 
   * @param rsh Handle to runtime store
   * @param reqIncomp Request incompatibility to use to insert or lock
   * @return ProcessResult indicating insertion, reference incrementation, block, or retry.
   * @throws RuntimeServiceException Runtime error.
   */
  private ProcessResult acquireLock(RuntimeServiceHandle rsh, RequestIncompatibility reqIncomp)
    throws RuntimeServiceException
  {
    final String methodName = "acquireLock";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(500);
      sbtr.append("\n");
      reqIncomp.appendTraceString(sbtr);
      tracer().entering(TRC_CLASS_NAME, "acquireLock", sbtr.toString());
    }

    ProcessResult processResult = null;

    // Try to insert the incompatibility. If it succeeds, we're done.
    int refCount = 1;
    IncompatibilityLock addIncomp = new IncompatibilityLock(reqIncomp.getIncompId(),
                                                            reqIncomp.getIncompType(),
                                                            reqIncomp.getIncompValue(),
                                                            reqIncomp.getDefinition(),
                                                            reqIncomp.getProperty(),
                                                            refCount,
                                                            reqIncomp.getEnterpriseIdForIncompLock(),
                                                            reqIncomp.getIsolationGroup());
    // The insert fails when a lock row for this key already exists. The refCount of 1 applies only
    // when this request is the first holder.
    boolean inserted = incompMgr().insertIncompatibilityLock(rsh, addIncomp);

    if (inserted)
    {
      // Fast path: the lock is created
      if (tracer().isLoggable(Level.FINEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Runnable. New lock inserted.");
      }
      processResult = ProcessResult.INSERT_LOCK;
    }
    else
    {
      // Slow path: lock entry.

      boolean isSelfIncompatible = reqIncomp.isSelfIncompatible();
      String incompDefn = reqIncomp.getDefinition();
      IncompatibilityLockKey incompLockKey = reqIncomp.getIncompatibilityLockKey();

      boolean incompLockBusy = false;
      IncompatibilityLock currentLock = null;

      try
      {
        // Lock incompatibility_locks row for the incompatibilityid. If we succeed we should do our
        // work quickly and commit. If we wait, let's just retry the entire scenario later.
        int waitTimeout = TIMEOUT_LOCK_INCOMP;
        // This waits at most TIMEOUT_LOCK_INCOMP. A timeout returns RETRY_REQ instead of holding
        // up the caller's transaction.
        currentLock = incompMgr().lockIncompatibilityLock(rsh, incompLockKey, waitTimeout);
      }
      catch (RuntimeStoreLockException e)
      {
        // Ensure trace output goes into the primary log for easy gathering
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Timeout trying to lock incompatibility.", e);
        }
        essMessages().log(Level.FINE, "Timeout trying to lock incompatibility.Retry later.", e);

        incompLockBusy = true;
      }

      if (null != currentLock && tracer().isLoggable(Level.FINEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Existing lock details: \n" + currentLock.toTraceString());
      }

      if (incompLockBusy)
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Retry operation. Lock was busy: {0}", trcIncomp(incompLockKey));
        }
        processResult = ProcessResult.RETRY_REQ;
        
      }
      else if (null == currentLock)
      {
        // This could happen if a concurrent request that has the lock is just about to finish, 
        // releasing locks. So the conflict is fleeting. We'll just retry the entire operation.
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Retry operation. Unable to insert or lock: {0}", trcIncomp(incompLockKey));
        }
        processResult = ProcessResult.RETRY_REQ;
      }
      else
      {
        // A self-incompatible definition blocks on any existing holder, including another request
        // of the same definition.
        if (isSelfIncompatible)
        {
          // Self Incompatible
          // Block 
          if (tracer().isLoggable(Level.FINE))
          {
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Block request. Self-incompatible for definition: {0}", incompDefn);
          }
          processResult = ProcessResult.BLOCK_REQ;
        }
        else
        {
          // Not self incompatible. Are the definitions the same?

          String lockedDefn = currentLock.getDefinition();
          // A different definition that is not self-incompatible shares the lock by increasing its
          // count. Any other definition holding the lock blocks this request.
          if (lockedDefn.compareTo(incompDefn) == 0)
          {
            // Runnable. Locked by same defn and is not self-incompatible.
            
            if (tracer().isLoggable(Level.FINEST))
            {
              tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Runnable. Locked by same defn and is not self-incompatible.");
            }            
            incompMgr().incrementIncompatibilityLockCount(rsh, incompLockKey);
            processResult = ProcessResult.INCREMENT_LOCK;
          }
          else
          {
            // Block
            if (tracer().isLoggable(Level.FINE))
            {
              tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Block request. Lock already acquired by defn: {0}", lockedDefn);
            }
            processResult = ProcessResult.BLOCK_REQ;
          }
        }
      }
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("processResult=").append(processResult);
      sbtr.append(", incompReqId=").append(reqIncomp.getRequestId());
      sbtr.append(", incompId=").append(reqIncomp.getIncompId());
      tracer().exiting(TRC_CLASS_NAME, "acquireLock", sbtr.toString());
    }

    return processResult;
  }


  //// Block Request Both Acquire and Release

  /**
   * Block a request with a conflicting request incompatibility.
   * 
   * @param rsh Handle to runtime store
   * @param request Request to block.
   * @param reqIncomp Request incompatibility that blocks.
   * @throws RuntimeServiceException
   */
  private void blockRequest(RuntimeServiceHandle rsh, Request request, RequestIncompatibility reqIncomp)
    throws RuntimeServiceException
  {
    final String methodName = "blockRequest";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    final long requestId = request.getRequestId();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", incompReqId=").append(reqIncomp.getRequestId());
      sbtr.append(", incompId=").append(reqIncomp.getIncompId());
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    try
    {
      UpdateRequest updateInfo = new UpdateRequest();
      updateInfo.setState(State.BLOCKED, request.getState());
      // These items are cleared again in unblockAndPublishExecute().
      updateInfo.setValue(Request.RequestItem.BLOCKED_INCOMPAT_MID, reqIncomp.getIncompId());
      updateInfo.setValue(Request.RequestItem.BLOCKED_INCOMPAT_VALUE, reqIncomp.getIncompValue());
      updateInfo.setValue(Request.RequestItem.BLOCKED_INCOMPAT_REQUESTID, reqIncomp.getRequestId());
      rtCore().updateRequest(rsh, requestId, updateInfo);
    }
    catch (RequestNotFoundException e)
    {
      throw new RuntimeServiceException(e.getMessage(), e);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }
  }

  
  /// Unblocking Methods

  /**
   * Unblock all requests associated with the incompatibility and publish RUNNABLE work unit.
   * This method is called from releaseLocksAndUnblockRequests(), when a request is done.
   * 
   * @param rsh Handle to runtime store
   * @param incompLockKey Key of the incompatibility lock being released.
   * @throws RuntimeServiceException
   * @throws EssCoreException
   */
  private void unblockRequests(RuntimeServiceHandle rsh, IncompatibilityLockKey incompLockKey)
    throws RuntimeServiceException, EssCoreException
  {
    final String methodName = "unblockRequests";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, methodName, trcIncomp(incompLockKey));
    }

    boolean doFetch = true;
    List<Long> blockedIds = null;
    
    // Try locking the blocked requests unless a lock timeout would roll back the transaction.
    if (!willLockTimeoutRollbackTxn())
    {
      try
      {
        // Lock requests blocked on the same incompatibility.
        blockedIds = incompMgr().lockRequestsBlockedByIncompatibility(rsh, incompLockKey, IncompatibilityLockTrait.DesupportEnterpriseId, TIMEOUT_LOCK_ALL_BLOCKED_REQ);
        doFetch = false;
      }
      catch (RuntimeStoreLockException e)
      {
        // Ignore. We'll use the current snapshot of requests blocked on this incompatibility
      }
    }

    if (doFetch)
    {
      // If fetching, no locking of requests on requests_blocked_incompat.
      blockedIds = incompMgr().getRequestsBlockedByIncompatibility(rsh, incompLockKey, IncompatibilityLockTrait.DesupportEnterpriseId);
    }

    int numBlockedIds = (null == blockedIds) ? 0 : blockedIds.size();

    if (tracer().isLoggable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Found {0} requests blocked on {1}", 
                    Integer.toString(numBlockedIds), trcIncomp(incompLockKey));
    }

    if (numBlockedIds > 0)
    {
      String incompId = incompLockKey.getIncompId();
      for (long reqId : blockedIds)
      {
        unblockAndRequeueRequest(rsh, reqId, incompId);
      }
    }

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  
  /**
   * Unblock a request and publish a RUNNABLE work unit. Only try-locks the request because
   * this method is called from unblockRequests.
   * 
   * @param rsh Handle to runtime store
   * @param requestId Request id.
   * @param incompId Blocking incompatibility id: for validation or debugging.
   * @throws RuntimeServiceException Runtime error.
   * @throws EssCoreException ESS core error.
   */
  private void unblockAndRequeueRequest(RuntimeServiceHandle rsh,
                                        long requestId,
                                        String incompId)
    throws RuntimeServiceException, EssCoreException
  {
    final String methodName = "unblockAndRequeueRequest";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", incompId=").append(incompId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    boolean requestLocked = false;
    Request request = null;

    try
    {
      if (!willLockTimeoutRollbackTxn())
      {
        try
        {
          request = rtCore().lockAndGetRequest(rsh, requestId, RequestAux.RequestInfo.UnblockRequest, TIMEOUT_LOCK_BLOCKED_REQ);
          requestLocked = true;
        }
        catch (RuntimeStoreLockException e)
        {
          // Ignore. We'll read request and check if blocked by incompId.
        }
      }

      if (null == request)
      {
        request = rtCore().getRequest(rsh, requestId, RequestAux.RequestInfo.UnblockRequest);
      }
    }
    catch (RequestNotFoundException e)
    {
      // Request no longer exists; nothing to unblock.
    }

    // request may be null here when it was not found. The overload below then does nothing.
    unblockAndRequeueRequest(rsh, request, requestLocked, incompId);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }

  
  /**
   * Unblock a request and publish a RUNNABLE work unit.  
   * 
   * @param rsh Handle to runtime store
   * @param request Request to unblock (possibly null).
   * @param requestLocked Indicates if the request was locked in this transaction and how the unlock should be handled.
   * @param incompId Blocking incompatibility id: for validation or debugging.
   * @throws RuntimeServiceException Runtime error.
   * @throws EssCoreException ESS core error.
   */
  private void unblockAndRequeueRequest(RuntimeServiceHandle rsh,
                                        Request request,
                                        boolean requestLocked,
                                        String incompId)
    throws RuntimeServiceException, EssCoreException
  {
    final String methodName = "unblockAndRequeueRequest";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    final long requestId = (null == request) ? 0L : request.getRequestId();
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", reqLocked=").append(requestLocked);
      sbtr.append(", state=").append((null == request) ? (State) null : request.getState());
      sbtr.append(", incompId=").append(incompId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    if (null != request)
    {
      if (State.BLOCKED != request.getState())
      {
        if (tracer().isLoggable(Level.FINE))
        {
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Skipping unblock for request {0}. Current state is {1}.", 
                           Utils.reqIdStr(requestId), request.getState());
        }
      }
      else
      {
        // Only a request this transaction has locked is set READY directly. An unlocked one gets
        // an UNBLOCK work event, so its state change is done later under its own lock.
        if (requestLocked)
        {
          // UNBLOCK
  
          // Set request state, publish work event and publish MD-Flag work event.
          unblockAndPublishExecute(rsh, request);
        }
        else
        {
          publishUnblockWorkEvent(rsh, request);
        }
      }
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }


  /**
   * Unblock a request that is blocked on one of the given incompatibilities. It also deletes the
   * request incompatibilities of the unblocked request.
   * 
   * @param rsh Handle to runtime store
   * @param absParentReq Absolute parent request
   * @param incompatIds List of un-materialized incompatibility ids associated with the definition.
   * @return The unblocked request id, 0 if request not unblocked.
   * @throws EssCoreException
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException
   */
  public long unblockRequestIfNeeded(RuntimeServiceHandle rsh,
                                     Request absParentReq,
                                     Collection<MetadataObjectId> incompatIds)
    throws EssCoreException, RequestNotFoundException, RuntimeServiceException
  {
    final String methodName = "unblockRequestIfNeeded";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);

    // The trace string built here is never passed to the tracer, so no entering record is written.
    if (logEnterExit)
    {
      long absParentId = absParentReq.getRequestId();
      RequestType requestType = absParentReq.getRequestType();
      State absParentState = absParentReq.getState();

      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("absParentId=").append(Utils.reqIdStr(absParentId));
      sbtr.append(", requestType=").append(requestType);
      sbtr.append(", state=").append(absParentState);
      sbtr.append(", incompatIds=");
      sbtr.append(Arrays.toString(incompatIds.toArray()));
    }

    // this is a weak unblock
    // i. for RECUR_PARENT, just find if there are any children that is in blocked state
    // ii. for SINGLETON, the parent is blocked if parent is in blocked state
    // iii. for other request types, nothing is unblocked
    Long blockedReqId = null;
    Request blockedReq = null;
        
    RequestType requestType = absParentReq.getRequestType();
    State absParentState = absParentReq.getState();

    // For recurrence parents, only the first blocked child returned by the filter is considered.
    // Any others remain blocked.
    if (requestType == RequestType.RECUR_PARENT || requestType == RequestType.JOBSET_RECUR_PARENT)
    {
       // for RECUR_PARENT, just find if there are any blocked children
       // only the first blocked child request will be unblocked
       blockedReqId = getBlockedChild(rsh, absParentReq.getRequestId());
    }
    else if (requestType == RequestType.SINGLETON || requestType == RequestType.JOBSET_SINGLETON)
    {
      if (State.BLOCKED == absParentState)
        blockedReqId = absParentReq.getRequestId();
    }
    
   // reload the request, because blocked incompat will later be compared with
   // incompatIds of this request to match the appropriate incompats 
   boolean requestLocked = false;
   if (blockedReqId != null)
   {
     try
     {
       if (!willLockTimeoutRollbackTxn())
       {
         try
         {
           blockedReq = rtCore().lockAndGetRequest(rsh, blockedReqId, RequestAux.RequestInfo.UnblockRequest, TIMEOUT_LOCK_BLOCKED_REQ);
           requestLocked = true;
         }
         catch (RuntimeStoreLockException e)
         {
           // Ignore. We'll read request and check if blocked by incompId.
         }
       }

       if (null == blockedReq)
       {
         // reload the request without locking it
         blockedReq = rtCore().getRequest(rsh, blockedReqId, RequestAux.RequestInfo.UnblockRequest);
       }
     }
     catch (RequestNotFoundException e)
     {
       // request not found
     }
   }
    
   long unblockedReqId = 0;
   if (blockedReq != null)
   {
     // point to the incompatId that this request is blocked on
     MetadataObjectId blockedOnId = blockedReq.getBlockedIncompatId();
        
     // for each new updated incompatId, see if there are any blocked request
     for (MetadataObjectId incompatId: incompatIds)
     {
       // A request is unblocked only if the incompatibility it is blocked on is in incompatIds.
       // Its request incompatibilities are then deleted, so it runs without acquiring them.
       if (blockedOnId != null && blockedOnId.equals(incompatId))
       {
         if (tracer().isLoggable(Level.FINE))
         {
           tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Unblocking request {0} blocked on {1}", 
                         Utils.reqIdStr(blockedReqId), incompatId.toString());
         }

         unblockAndRequeueRequest(rsh, blockedReq, requestLocked, blockedOnId.toString());
           
         // delete all entries from request_incompatibilities for this blockedReqId
         incompMgr().deleteRequestIncompatibilities(rsh, blockedReqId);
         unblockedReqId = blockedReqId;

         // once request is unblocked, no need to check other incompats
         break;
       }
     }
   }

   if (logEnterExit)
   {
     StringBuilder sbtr = new StringBuilder(100);
     sbtr.append("unblockedReqId=").append(unblockedReqId);
     tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
   }

   return unblockedReqId;
  }

  
  /**
   * Return the request id of a blocked child. NULL if there is no blocked child.
   * 
   * @param rsh Handle to runtime store
   * @param parentId  Parent request id
   * @return The request id of a blocked child. Null if no blocked child.
   * @throws RequestNotFoundException
   * @throws RuntimeServiceException 
   */
  private Long getBlockedChild(RuntimeServiceHandle rsh, long parentId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    Long childId = null;

    SimpleRequestFilter filter = new SimpleRequestFilter();
    filter.filterOnParentId(parentId, true);
    filter.filterOnState(State.BLOCKED, true);

    List<Long> childIds = rtCore().getRequestIdsUsingFilter(rsh, filter);

    if (null != childIds && childIds.size() > 0)
    {
      childId = childIds.get(0);
    }

    return childId;
  }


  //// Unblock Helper Methods

  /**
   * Set various request state items and publish a RUNNABLE work unit to queue.
   * 
   * @param rsh Handle to runtime store
   * @param request Request to change state and publish.
   * @throws RuntimeServiceException Runtime error.
   * @throws EssCoreException ESS core error.
   */
  private void unblockAndPublishExecute(RuntimeServiceHandle rsh,
                                        Request request)
    throws RuntimeServiceException, EssCoreException
  {
    final String methodName = "unblockAndPublishExecute";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    final long requestId = request.getRequestId();

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    try
    {
      UpdateRequest updateInfo = new UpdateRequest();
      updateInfo.setState(State.READY, request.getState());
      updateInfo.setProcessPhase(ProcessPhase.Initial);
      // The blocked-incompatibility fields written by blockRequest are cleared here together with
      // the state change to READY.
      updateInfo.actionClearBlockedIncompat();
      rtCore().updateRequest(rsh, requestId, updateInfo);
    }
    catch (RequestNotFoundException e)
    {
      // Ignored: the work event is still published.
    }

    // The work event is published even when the request row was not found for the update.
    ExecutionEvent execEvent = new ExecutionEvent(request);
    getWorkUnitManager().publishExecutionEvent(rsh, execEvent, ExecutionEvent.ExecutionStage.PREPROCESS);
    
    // Requests flagged for automatic job refresh also get a metadata-change event.
    if (request.hasFlag(RequestFlag.RefreshJobAuto))
    {
      getMetaChangeMgr().publishHandleFlaggedRequestEvent(rsh, request);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName, Utils.reqIdStr(requestId));
    }
  }


  /**
   * Publish the UNBLOCK work unit and log the action.
   * 
   * @param rsh Handle to runtime store
   * @param request Request to unblock.
   * @throws RuntimeServiceException Service failure
   * @throws EssCoreException ESS core error.
   */
  private void publishUnblockWorkEvent(RuntimeServiceHandle rsh, Request request)
    throws RuntimeServiceException, EssCoreException
  {
    final String methodName = "publishUnblockWorkEvent";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    final long requestId = request.getRequestId();
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      tracer().entering(TRC_CLASS_NAME, "publishUnblockWorkEvent", sbtr.toString());
    }

    // Regardless of request phase, do the following
    //  1. Check for existing UNBLOCK work units
    //  2. If the count is zero, then publish UNBLOCK work event

    int unblockCount = 0;
    Map<WorkUnit.WorkType, List<String>> map = getWorkUnitManager().getWorkIdsForWorkTypes(rsh, requestId, EnumSet.of(WorkUnit.WorkType.UNBLOCK));
    if (null != map)
    {
      List<String> workIds = map.get(WorkUnit.WorkType.UNBLOCK);
      if (null != workIds)
      {
        unblockCount = workIds.size();
      }
    }
    
    // At most one pending UNBLOCK work unit is published per request. Repeated releases do not
    // queue duplicates.
    if (0 == unblockCount)
    {
      getWorkUnitManager().publishUnblockEvent(rsh, request);
      tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, "Published UNBLOCK work event for request {0}. ", Utils.reqIdStr(requestId));
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      sbtr.append(", priorUnblockCount=").append(unblockCount);
      tracer().exiting(TRC_CLASS_NAME, "publishUnblockWorkEvent", sbtr.toString());
    }
  }


  private void setRequestIncompStatus(RuntimeServiceHandle rsh,
                                      List<RequestIncompatibility> reqIncomps,
                                      RequestIncompatibility.RequestIncompatStatus status)
    throws RuntimeServiceException
  {
    final String methodName = "setRequestIncompStatus";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "setRequestIncompStatus", status);
    }
    
    for (RequestIncompatibility reqIncomp : reqIncomps)
    {
      long reqId = reqIncomp.getRequestId();
      String incompId = reqIncomp.getIncompId();
      incompMgr().setRequestIncompatStatus(rsh, reqId, incompId, status);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "setRequestIncompStatus");
    }
  }

  
  /// Release Locks Helpers

  /**
   * If the lock-count is one, we can delete the lock. Otherwise, it just means that
   * there are multiple requests with the same definition running concurrently and we
   * should simply decrement the counter. When all requests of that definition complete,
   * we can delete it.
   * 
   * @param incompLock Incompatibility lock details.
   * @return TRUE if the lock can be released.
   */
  private boolean willReleaseDeleteLock(IncompatibilityLock incompLock)
  {
    // Example: a count of 3 is decremented to 2, and only a count of 1 (or less) deletes the row.
    return (incompLock.getRefCount() <= 1);
  }

  
  /**
   * Release an incompatibility lock. If the lock-count is one, we can delete the lock. Otherwise, it just means
   * that there are multiple requests with the same definition running concurrently and we should simply decrement
   * the counter. When all requests of that definition complete, we can delete it.
   * 
   * @param rsh Handle to runtime store
   * @param incompLock Incompatibility lock to release.
   * @return TRUE if the lock was deleted.
   * @throws RuntimeServiceException Runtime error.
   */
  private boolean releaseLock(RuntimeServiceHandle rsh, IncompatibilityLock incompLock)
    throws RuntimeServiceException
  {
    final String methodName = "releaseLock";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "releaseLock", incompLock.getIncompId());
    }

    boolean deleteLock = willReleaseDeleteLock(incompLock);
    if (deleteLock)
    {
      if (tracer().isLoggable(Level.FINEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Deleting lock: {0}", trcIncomp(incompLock));
      }
    }
    else
    {
      if (tracer().isLoggable(Level.FINEST))
      {
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "Concurrent requests with definition {0}  still running. Decrementing count: {1}, remaining={2}", 
                           incompLock.getDefinition(), trcIncomp(incompLock), (incompLock.getRefCount() - 1));
      }
    }
    removeIncompLock(rsh, incompLock.getIncompatibilityLockKey(), deleteLock);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "releaseLock", deleteLock);
    }
    
    return deleteLock;
  }


  /**
   * Release or decrement an incompatibility lock.
   * 
   * @param rsh Handle to runtime store
   * @param incompLockKey Incompatibility lock details.
   * @param deleteLock TRUE if the lock entry is deleted. FALSE if the lock reference count is decremented.
   * @throws RuntimeServiceException Runtime error.
   */
  private void removeIncompLock(RuntimeServiceHandle rsh, IncompatibilityLockKey incompLockKey, boolean deleteLock)
    throws RuntimeServiceException
  {
    final String methodName = "removeIncompLock";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("deleteLock=").append(deleteLock);
      sbtr.append(", ");
      incompLockKey.appendTraceString(sbtr);
      tracer().entering(TRC_CLASS_NAME, "removeIncompLock", sbtr.toString());
    }

    if (deleteLock)
    {
      incompMgr().deleteIncompatibilityLock(rsh, incompLockKey);
    }
    else
    {
      incompMgr().decrementIncompatibilityLockCount(rsh, incompLockKey);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "removeIncompLock");
    }
  }


  //// Determination and Comparison Methods

  /**
   * Sort by incompatibility id, then by incompatibility value.
   * 
   * @param reqIncomps The unsorted list of request incompatibilities.
   */
  private void sortRequestIncompToAcquire(List<RequestIncompatibility> reqIncomps)
  {
    if (null != reqIncomps && reqIncomps.size() > 1)
    {
      Collections.sort(reqIncomps, new RequestIncompatComparator());
    }
  }
  
  
  List<RequestIncompatibility> analyzeAcquiredLockMismatch(long requestId,
                                                           List<RequestIncompatibility> reqIncomps,
                                                           List<IncompatibilityLock> incompLocks)
  {
    // Try to figure out which locks are not matching.
    
    List<RequestIncompatibility> missingLocks = new ArrayList<RequestIncompatibility>();
    
    final int numReqIncomp = (null == reqIncomps) ? 0 : reqIncomps.size();
    final int numIncompLock = (null == incompLocks) ? 0 : incompLocks.size();

    // The per-incompatibility match runs only when there are more incompatibilities than locks. In
    // any other case the returned list is empty and only the counts are logged.
    if (numReqIncomp != numIncompLock && numReqIncomp >= numIncompLock)
    {
      for (RequestIncompatibility reqIncomp : reqIncomps)
      {
        boolean foundMatch = false;
        IncompatibilityLockKey lockKey1 = reqIncomp.getIncompatibilityLockKey();
        
        if (numIncompLock > 0)
        {
          for (IncompatibilityLock incompLock : incompLocks)
          {
            if (lockKey1.equals(incompLock.getIncompatibilityLockKey()))
            {
              foundMatch = true;
              break;
            }
          }
        }

        if (!foundMatch)
        {
          missingLocks.add(reqIncomp);
        }
      }
    }

    if (essMessages().isLoggable(Level.FINE)
          || tracer().isLoggable(Level.FINE))
    {
      StringBuilder sb = new StringBuilder(1000);

      sb.append("*** Acquired Incompatibility Lock Mismatch Details ***");
      sb.append("\n");
      sb.append("Request: ").append(Utils.reqIdStr(requestId));
      sb.append("\n");
      sb.append("Number of RequestIncompatibility: ").append(numReqIncomp);
      sb.append("\n");
      sb.append("Number of IncompatibilityLocks: ").append(numIncompLock);
      sb.append("\n");

      if (null != missingLocks && missingLocks.size() > 0)
      {
        sb.append("Incompatibility locks are missing for: ");
        sb.append("\n");
        for (RequestIncompatibility reqIncomp : missingLocks)
        {
          sb.append(" ").append(reqIncomp.getIncompId());
          sb.append("\n");
        }
      }

      tracer().log(Level.FINE, "\n" + sb.toString());
      essMessages().log(Level.FINE, "\n" + sb.toString());
    }
    
    return missingLocks;
  }

  
  /// Static Methods

  public static String trcIncomp(String incompId, String value)
  {
    StringBuilder sbtr = new StringBuilder(200);
    sbtr.append("[incomp=").append(incompId);
    sbtr.append(" ; value=");
    if (null != value && value.length() >= 100)
    {
      // Long values are cut to their first 99 characters so trace lines stay short. Example: a
      // 150-character value prints characters 0 to 98.
      sbtr.append(value.substring(0, 99));
    }
    else
    {
      sbtr.append(value);
    }
    sbtr.append("]");

    return sbtr.toString();
  }
  
  public static String trcIncomp(IncompatibilityLock incompLock)
  {
    return trcIncomp(incompLock.getIncompId(), incompLock.getIncompValue());
  }

  public static String trcIncomp(IncompatibilityLockKey incompLockKey)
  {
    return trcIncomp(incompLockKey.getIncompId(), incompLockKey.getIncompValue());
  }

  
  /// Static Inner Classes
  
  private static class IncompatValueHelper
  {
    static final String GLOBAL_INCOMPAT_VALUE = "GLOBAL"; // Global value
    
    private EssMessages m_messages = null;
    private ParameterList m_params = null;

    IncompatValueHelper(EssMessages messages,
                        ParameterList params)
    {
      m_messages = messages;
      m_params = params;
    }
    
    String getIncompValue(Incompatibility.IncompatibilityType incompType,
                          String incompProperty)
      throws ValidationException, NotFoundException
    {
      String incompValue = null;
      
      if (null == incompType)
      {
        // A null type is an error in the definition. An unknown type raises
        // IllegalArgumentException below.
        throw new NullPointerException();
      }
      else if (Incompatibility.IncompatibilityType.GLOBAL == incompType)
      {
        // Every GLOBAL incompatibility shares the one fixed value, so all requests of that
        // incompatibility compete for a single lock row.
        incompValue = GLOBAL_INCOMPAT_VALUE;
      }
      else if (Incompatibility.IncompatibilityType.DOMAIN == incompType)
      {
        incompValue = getPropertyValue(incompProperty);
      }
      else
      {
        // Unrecognized value: an implementation error
        throw new IllegalArgumentException();
      }
      
      return incompValue;
    }
    
    private ParameterList parameters()
    {
      return m_params;
    }

    private String getPropertyValue(String property)
      throws ValidationException, NotFoundException
    {
      String incompValue = null;
      
      ParameterList params = parameters();
      if (null == params)
      {
        throw new NullPointerException();
      }
      
      if (params.contains(property))
      {
        Object paramValue = params.getValue(property);
        incompValue = propValueToIncompValue(paramValue, property);
      }
      else
      {
        throw new NotFoundException(property);
      }
      
      return incompValue;
    }

    private String propValueToIncompValue(Object propValue, String propName)
      throws ValidationException
    {
      String incompValue = null;
      try
      {
        incompValue = Utils.convertParameterValueToString(propValue);
      }
      catch (ValidationException e)
      {
        String exm = m_messages.exmRtsPropertyIncompatValueErr(propName);
        throw new ValidationException(exm, e);
      }
      return incompValue;
    }

  };

  private static class RequestIncompatComparator implements Comparator<RequestIncompatibility>
  {
    public RequestIncompatComparator()
    {
    }

    @Override
    public int compare(RequestIncompatibility o1, RequestIncompatibility o2)
    {
      String id1 = o1.getIncompId();
      int result = id1.compareTo(o2.getIncompId());
      if (0 == result)
      {
        Incompatibility.IncompatibilityType incompType1 = o1.getIncompType();
        // GLOBAL entries with equal ids compare as equal without reading their values. Every other
        // pair is ordered by value, and a null value would throw.
        if (Incompatibility.IncompatibilityType.GLOBAL == incompType1 && incompType1 == o2.getIncompType())
        {
          result = 0;
        }
        else
        {
          String incompValue1 = o1.getIncompValue();
          result = incompValue1.compareTo(o2.getIncompValue());
        }
      }
      
      return result;
    }
  }

}
