package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsWaitQueue;
import oracle.as.scheduler.util.Utils;

/**
 * The wait queue manager provides transactional access to the
 * request queue.
 * 
 * In this implementation it wraps the corresponding methods in the
 * database implementation class.
 */
public class WaitQueueManager
  extends RtBase
{
  /** The class name for tracing */
  private static final String TRC_CLASS_NAME = WaitQueueManager.class.getName();
  
  /** 
   * The name of the logger
   */
  private static final String TRC_LOGGER_NAME = WaitQueueManager.class.getName(); 

  /**
   * The wait queue wrapper
   */
  private RtsWaitQueue m_rtsWaitQueue = null;
  
  /**
   * Construct an instance of the wait queue manager.
   * @param runtimeStoreInfo parameters the constructor needs
   */
  public WaitQueueManager(RuntimeStoreInfo runtimeStoreInfo)
  { 
    // The base class is set up first, since the tracer and the store come from it and from
    // runtimeStoreInfo.
    super(runtimeStoreInfo);
    
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    // The tracer is installed before any method runs, because isTraceable and tracer() depend on
    // it.
    super.useTracer(tracer);
    
    // The store wrapper is bound once per manager to the messages, container and processing
    // version given at construction; every method delegates to it.
    m_rtsWaitQueue = JdbcStoreFactory.getInstance().getRtsWaitQueue(
      runtimeStoreInfo.getEssMessages(),
      runtimeStoreInfo.getContainerInfo(),
      runtimeStoreInfo.getCurrentProcessingVersion());
  }
  
  /**
   * Insert a request in the wait queue.
   * @param rsh the active runtime service handle (transaction)
   * @param element the request to insert
   */
  public void insert(RuntimeServiceHandle rsh, WaitQueueElement element)
    throws RuntimeServiceException
  {
    String nm_mthd = "insert";
    // The trace text is built only when FINER is enabled, so the string work is skipped in normal
    // runs.
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(element.getRequestId());
      
      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    m_rtsWaitQueue.insert(rsh, element);
 
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(element.getRequestId());

      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
  }
  
  /**
   * Delete a request from the wait queue.
   * @param rsh the active runtime service handle (transaction)
   * @param requestId the ID of the request to delete
   * @return true if the entry got deleted, or false if not found
   */
  public boolean delete(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException
  {
    String nm_mthd = "delete";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);
      
      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    boolean deleted = false;
    // The row is locked before the delete so a concurrent transaction cannot change or remove it
    // in between; if the lock fails, nothing is deleted and false is returned, so a missing entry
    // and an entry that could not be locked look the same to the caller.
    if ( m_rtsWaitQueue.lockElement(rsh, requestId) )
    {
      deleted = m_rtsWaitQueue.delete(rsh, requestId);
    }
    
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("deleted=").append(deleted);
      sbtr.append(", request=").append(requestId);
    
      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    return deleted;
  }
  
  /**
   * Get an element from the wait queue.
   * @param rsh the active runtime service handle (transaction)
   * @param requestId the ID of the request to return
   * @return the existing wait queue element, or null
   */
  public WaitQueueElement fetchElement(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException
  {
    String nm_mthd = "fetchElement";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);
      
      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    WaitQueueElement element = m_rtsWaitQueue.fetchElement(rsh, requestId);
    
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("exists=").append(null != element);
      sbtr.append(", request=").append(requestId);
      
      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    return element;
  }
  
  /**
   * Get a list of sub-requests for a given request from the wait queue.
   * @param rsh the active runtime service handle (transaction)
   * @param parentId the ID of the parent request
   * @return the list of child requests
   */
  public List<WaitQueueElement> fetchElementForSubRequests(
    RuntimeServiceHandle rsh, long parentId)
    throws RuntimeServiceException
  {
    String nm_mthd = "fetchElementForSubRequests";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("parentId=").append(parentId);
      
      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    List<WaitQueueElement> list = 
      m_rtsWaitQueue.fetchElementForSubRequests(rsh, parentId);
    
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      // A null list from the store is traced as zero items and is returned unchanged to the
      // caller, so callers must handle null themselves.
      sbtr.append("numItems=").append(null == list ? 0 : list.size());
      sbtr.append(", parentId=").append(parentId);

      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    return list;
  }
  
  /**
   * Get a list of runnable request Ids from the wait queue.
   * @param rsh the active runtime service handle (transaction)
   * @param application the application name
   * @param processGroup the process group name
   * @return the list of runnable requests
   */
  public List<Long> getRunnableRequests(
    RuntimeServiceHandle rsh, String application, String processGroup
  ) throws RuntimeServiceException
  {
    String nm_mthd = "getRunnableRequests";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("application=").append(application);
      sbtr.append(", processGroup=").append(processGroup);

      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

    // The list is returned as the store gives it; it may be null, which the exit trace counts as
    // zero items.
    List<Long> list = m_rtsWaitQueue.getRunnableRequests(
      rsh, application, processGroup);

    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("numItems=").append(null == list ? 0 : list.size());
      sbtr.append(", application=").append(application);
      sbtr.append(", processGroup=").append(processGroup);

      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

    return list;
  }

  /**
   * Get a list of request Ids of an isolation group from the wait queue.
   * @param rsh the active runtime service handle (transaction)
   * @param isolationGroup the isolation group name
   * @return the list of requests
   */
  public List<Long> getRequestsForIsolationGroup(
    RuntimeServiceHandle rsh, String isolationGroup
  ) throws RuntimeServiceException
  {
    String nm_mthd = "getRequestsForIsolationGroup";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("isolationGroup=").append(isolationGroup);

      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

    List<Long> list = m_rtsWaitQueue.getRequestsForIsolationGroup(
      rsh, isolationGroup);

    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("numItems=").append(null == list ? 0 : list.size());
      sbtr.append(", isolationGroup=").append(isolationGroup);

      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

    return list;
  }

  /**
   * Check request for existence.
   * @param rsh the active runtime service handle (transaction)
   * @param requestId the ID of the request
   * @return true if the entry exists
   */
  public boolean exists(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException
  {
    String nm_mthd = "exists";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);
      
      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    boolean exists = m_rtsWaitQueue.exists(rsh, requestId);
    
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("exists=").append(exists);
      sbtr.append(", request=").append(requestId);
      
      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    return exists;
  }

  /**
   * Lock an element.
   * @param rsh the active runtime service handle (transaction)
   * @param requestId the ID of the request to lock
   * @return true if the element got locked
   */
  public boolean lockElement(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException
  {
    String nm_mthd = "lockElement";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);
      
      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    // The lock is taken inside the transaction of the handle, so it lasts only as long as that
    // transaction.
    boolean locked = m_rtsWaitQueue.lockElement(rsh, requestId);
    
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("locked=").append(locked);
      sbtr.append(", request=").append(requestId);
      
      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    return locked;
  }

  /**
   * Lock a WaitQueue element to be processed.
   * @param rsh the active runtime service handle (transaction)
   * @param requestId the ID of the request to return
   * @return the locked wait queue element, or null
   */
  public WaitQueueElement lockElementToProcess(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException
  {
    String nm_mthd = "lockElementToProcess";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);
      
      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    // A null result means the element was not locked, which the exit trace reports as
    // locked=false.
    WaitQueueElement wqElem = m_rtsWaitQueue.lockElementToProcess(rsh, requestId);
    
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("locked=").append(null != wqElem);
      sbtr.append(", request=").append(requestId);
      
      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    return wqElem;
  }

  /**
   * Hold a request in the wait queue.
   * @param rsh the active runtime service handle (transaction)
   * @param requestId the ID of the request to hold
   * @return true if the entry exists
   */
  public boolean holdRequest(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException
  {
    String nm_mthd = "holdRequest";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);
      
      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    boolean held = false;
    // Unlike releaseRequest, a failure while setting the hold is rethrown without marking the
    // transaction rollback-only; the caller decides what happens to the transaction.
    if ( m_rtsWaitQueue.lockElement(rsh, requestId) )
    {
      held = m_rtsWaitQueue.setHold(rsh, requestId, true);
    }
    
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      // The trace uses the key "exists" for the outcome of the hold, which is false also when the
      // lock was not obtained.
      sbtr.append("exists=").append(held);
      sbtr.append(", request=").append(requestId);
      
      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    return held;
  }
  
  /**
   * Release a request in the wait queue.
   * @param rsh the active runtime service handle (transaction)
   * @param requestId the ID of the request to release
   * @return true if the entry exists
   */
  public boolean releaseRequest(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException
  {
    String nm_mthd = "releaseRequest";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);
      
      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    boolean released = false;
    // Locking first serializes this update with other transactions on the same row; when the lock
    // is not obtained the hold flag is left as it was and false is returned.
    if ( m_rtsWaitQueue.lockElement(rsh, requestId) )
    {
      try
      {
        released = m_rtsWaitQueue.setHold(rsh, requestId, false);
      }
      catch ( RuntimeServiceException rsEx )
      {
        setRollbackOnly(rsh);
        throw rsEx;
      }
    }
    
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("exists=").append(released);
      sbtr.append(", request=").append(requestId);
      
      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    return released;
  }

  /**
   * Undeferring a deferred request in the wait queue.
   * @param rsh the active runtime service handle (transaction)
   * @param requestId the ID of the request to undefer
   * @return true if the entry exists
   */
  public boolean undeferRequest(RuntimeServiceHandle rsh, long requestId)
    throws RuntimeServiceException
  {
    String nm_mthd = "undeferRequest";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);

      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

    boolean exists = false;
    // The deferred flag is cleared only after the row lock is obtained; without the lock the
    // method returns false and the entry stays deferred.
    if ( m_rtsWaitQueue.lockElement(rsh, requestId) )
    {
      exists = m_rtsWaitQueue.setDeferred(rsh, requestId, false);
    }

    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("exists=").append(exists);
      sbtr.append(", request=").append(requestId);

      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

    return exists;
  }

  /**
   * Get the ID of a deferred recurring child request, if any.
   * @param rsh the active runtime service handle (transaction)
   * @param parentRequestId the parent request
   * @return the pk request ID of a deferred request else null
   */
  public Long getDeferredRecurRequestId(
    RuntimeServiceHandle rsh, long parentRequestId)
    throws RuntimeServiceException
  {
    String nm_mthd = "getDeferredRecurRequestId";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if (logEnterExit)
    {
      sbtr = new StringBuilder(100);
      sbtr.append("parentId=").append(parentRequestId);

      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

    // The id may be null when there is no deferred recurring child; Utils.reqIdStr is used so the
    // trace handles that case.
    Long deferredId = m_rtsWaitQueue.getDeferredRecurRequest(
      rsh, parentRequestId);

    if (logEnterExit)
    {
      sbtr = new StringBuilder(100);
      sbtr.append("deferredId=").append(Utils.reqIdStr(deferredId));
      sbtr.append(", parentId=").append(Utils.reqIdStr(parentRequestId));
      
      // The exit trace is recorded without the text built just above it.
      tracer().exiting(TRC_CLASS_NAME, nm_mthd);
    }

    return deferredId;
  }

  /**
   * Lock the deferred recurring child request, if any.
   * @param rsh the active runtime service handle (transaction)
   * @param parentRequestId the parent request
   * @return the deferred request if it could be locked else null
   */
  public WaitQueueElement lockDeferredRecurRequest(
    RuntimeServiceHandle rsh, long parentRequestId)
    throws RuntimeServiceException
  {
    String nm_mthd = "lockDeferredRecurRequest";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if (logEnterExit)
    {
      sbtr = new StringBuilder(100);
      sbtr.append("parentId=").append(parentRequestId);

      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

    WaitQueueElement deferredElement = null;
    
    Long deferredId = m_rtsWaitQueue.getDeferredRecurRequest(
      rsh, parentRequestId);

    // A null id means the parent has no deferred recurring child, and null is returned.
    if (null != deferredId)
    {
      // If the child row cannot be locked, the id is cleared so the exit trace reports no deferred
      // request and null is returned, the same as when none exists.
      if (m_rtsWaitQueue.lockElement(rsh, deferredId))
      {
        // The element is read after the lock so the returned copy reflects the row as held by this
        // transaction; fetchElement may still return null if the row disappeared in the meantime.
        deferredElement = m_rtsWaitQueue.fetchElement(rsh, deferredId);
      }
      else // could not be locked, report no deferred request
      {
        deferredId = null;
      }
    }

    if (logEnterExit)
    {
      sbtr = new StringBuilder(100);
      sbtr.append("deferredId=").append(Utils.reqIdStr(deferredId));
      sbtr.append(", parentId=").append(Utils.reqIdStr(parentRequestId));

      tracer().exiting(TRC_CLASS_NAME, nm_mthd);
    }

    return deferredElement;
  }

  /**
   * Delete the deferred recurring child request, if any exists.
   * @param rsh the active runtime service handle (transaction)
   * @param parentRequestId the parent request
   */
  public void removeDeferredRecurRequest(
    RuntimeServiceHandle rsh, long parentRequestId)
    throws RuntimeServiceException
  {
    String nm_mthd = "removeDeferredRecurRequest";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if (logEnterExit)
    {
      sbtr = new StringBuilder(100);
      sbtr.append("parentId=").append(parentRequestId);

      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

    Long deferredId = m_rtsWaitQueue.getDeferredRecurRequest(
      rsh, parentRequestId);

    // Removing is a no-op when no deferred child exists or its row cannot be locked; no error is
    // raised in either case.
    if (null != deferredId)
    {
      if (m_rtsWaitQueue.lockElement(rsh, deferredId))
      {
        try
        {
          m_rtsWaitQueue.delete(rsh, deferredId);
        }
        catch ( RuntimeServiceException rsEx )
        {
          setRollbackOnly(rsh);
          throw rsEx;
        }
      }
      else // could not be locked, nothing removed
      {
        deferredId = null;
      }
    }

    if (logEnterExit)
    {
      sbtr = new StringBuilder(100);
      sbtr.append("deferredId=").append(Utils.reqIdStr(deferredId));
      sbtr.append(", parentId=").append(Utils.reqIdStr(parentRequestId));

      tracer().exiting(TRC_CLASS_NAME, nm_mthd);
    }
  }

  /**
   * Changes the request priority in the wait queue.
   * @param rsh the active runtime service handle (transaction)
   * @param requestId the ID of the request to change
   * @param priority the value of the priority
   */
  public void changeRequestPriority(
    RuntimeServiceHandle rsh, long requestId, int priority)
    throws RuntimeServiceException
  {
    String nm_mthd = "changeRequestPriority";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(requestId);
      sbtr.append(", priority=").append(priority);
      
      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    boolean exists = false;
    // The priority is changed only on a locked row; when the lock fails the call returns silently,
    // and the caller gets no sign that nothing changed.
    if ( m_rtsWaitQueue.lockElement(rsh, requestId) )
    {
      try
      {
        exists = m_rtsWaitQueue.setPriority(rsh, requestId, priority);
      }
      catch ( RuntimeServiceException rsEx )
      {
        setRollbackOnly(rsh);
        throw  rsEx;
      }
    }
    
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("exists=").append(exists);
      sbtr.append(", request=").append(requestId);
      
      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
  }
  
  /**
   * Changes the request execution times in the wait queue.
   * @param rsh the active runtime service handle (transaction)
   * @param requestId the ID of the request to change
   * @param executionTime first execution time
   * @param expiration expiration time
   */
  public void changeRequestExecutionTime(
    RuntimeServiceHandle rsh, long requestId, 
    Calendar executionTime, Calendar expiration)
    throws RuntimeServiceException
  {
    String nm_mthd = "changeRequestExecutionTime";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(requestId));
      // Null times are written as the text "null" in the trace, so tracing never dereferences a
      // missing Calendar.
      sbtr.append(", executionTime=").append(null == executionTime ? "null" : executionTime.getTime());
      sbtr.append(", expiration=").append(null == expiration ? "null" : expiration.getTime());

      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }
    
    boolean exists = false;
    // Both times are passed through as given, including null; when the row cannot be locked
    // nothing changes and no error is raised.
    if ( m_rtsWaitQueue.lockElement(rsh, requestId) )
    {
      try
      {
        exists = m_rtsWaitQueue.changeExecutionTime(rsh, requestId, 
          executionTime, expiration);
      }
      catch ( RuntimeServiceException rsEx )
      {
        setRollbackOnly(rsh);
        throw rsEx;
      }
    }
    
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("exists=").append(exists);
      sbtr.append(", request=").append(requestId);
      
      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

  }
  
  /**
   * Returns applications that have work for the processgroup.
   * @param rsh the active runtime service handle (transaction)
   * @param processGroup the process group name
   * @return the list of application names
   */
  public List<String> getDispatchApplications(
    RuntimeServiceHandle rsh, String processGroup
  ) throws EssCoreException
  {
    String nm_mthd = "getDispatchApplications";
    boolean logEnterExit = isTraceable(Level.FINER);
    StringBuilder sbtr;
    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("processGroup=").append(processGroup);

      tracer().entering(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

    // This method declares EssCoreException instead of RuntimeServiceException, so callers handle
    // a different exception type here.
    List<String> list = m_rtsWaitQueue.getDispatchApplications(rsh, processGroup);

    if ( logEnterExit )
    {
      sbtr = new StringBuilder(100);
      sbtr.append("numItems=").append(null == list ? 0 : list.size());
      sbtr.append(", processGroup=").append(processGroup);

      tracer().exiting(TRC_CLASS_NAME, nm_mthd, sbtr.toString());
    }

    return list;
  }

  /**
   * Marks the transaction of the given handle for rollback only.
   */
  private void setRollbackOnly(
    RuntimeServiceHandle rsh)
  {
    // Rollback is marked through the runtime store on the given handle; the transaction is not
    // ended here, and the caller's commit or rollback still decides the outcome.
    getRuntimeStore().setRollbackOnly(rsh);
  }
}
