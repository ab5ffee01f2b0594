/*
 * Gives the scheduler runtime one entry point for incompatibility data by forwarding every call to
 * a store driver that the constructor gets from JdbcStoreFactory. The calls fall into three
 * groups: references that tie a request to an incompatibility definition, lock rows addressed by
 * an IncompatibilityLockKey that can be inserted, deleted, row-locked with a wait timeout and
 * counted up or down, and per-request incompatibility records that can be added, read, locked,
 * filtered and counted by status. The driver field is the only state, and all methods share it.
 * getRequestsNeedingIncompat is the only method that does its own work before delegating: it turns
 * an incompatibility into a set of job definition ids.
 */
package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.IncompatibleEntity;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsIncompatibility;

import org.w3c.dom.Document;

/**
 * Provide incompatibility locking APIs.
 * <p>
 * All operations are delegated to the runtime store incompatibility driver.
 */
public class IncompatibilityManager extends RtBase
{
    /**
     * The fully qualified class name is used as the tracer name, so trace output for this manager
     * can be switched on apart from other runtime classes.
     */
    private static final String TRC_LOGGER_NAME = IncompatibilityManager.class.getName();

    /**
     * Only the constructor assigns this field, and every public method dereferences it without a
     * null check, so it is usable only after construction has finished.
     */
    private RtsIncompatibility m_rtsIncomp = null;

    /**
     * Provides hint specific to the underlying store to optimize results.
     */
    public enum IncompatibilityStoreHint
    {
        /**
         * Set when a txn destined to wait for a lock timeout will be rolled
         * back automatically by the driver.
         */
        LockTimeoutWillRollbackTxn
    }

    /**
     * Create an instance of this class with required dependencies.
     * 
     * @param   runtimeStoreInfo    runtime store dependency
     */
    public IncompatibilityManager(RuntimeStoreInfo runtimeStoreInfo)
    {
        // Initialize instance variables
        super(runtimeStoreInfo);

        // Configure tracing
        EssTracer tc = EssTracer.getTracer(TRC_LOGGER_NAME);
        // The tracer is registered with the RtBase superclass before the driver is created, so the
        // base class traces through this class's logger.
        super.useTracer(tc);
        
        // The driver comes from the factory singleton and uses the messages and container info
        // from the same RuntimeStoreInfo that was passed to the superclass, so the manager and its
        // driver describe one runtime store.
        m_rtsIncomp = JdbcStoreFactory.getInstance().getRtsIncompatibility(runtimeStoreInfo.getEssMessages(),
                                                                           runtimeStoreInfo.getContainerInfo());
    }


    /**
     * Returns whether the driver has the specified hint.
     * 
     * @param hint  hint to check
     * 
     * @return true if hint is available, false otherwise
     */
    public boolean
    hasStoreHint(IncompatibilityStoreHint hint)
    {
        // The answer depends only on the driver the factory returned, so the same call can return
        // different results against different stores.
        return m_rtsIncomp.hasStoreHint(hint);
    }

    /**
     * The call is passed through unchanged, so an AlreadyExistsException or
     * RuntimeServiceException raised by the driver, for example on a duplicate reference, reaches
     * the caller as is.
     */
    public void addJobIncompatReference( RuntimeServiceHandle rsh,
                                                     long   requestId,
                                           MetadataObjectId defnId,
                                           MetadataObjectId incompId,
                                                     Incompatibility.IncompatibilityType incompType,
                                                     Calendar partitionTime )
      throws AlreadyExistsException, RuntimeServiceException
    {
      m_rtsIncomp.addJobIncompatReference( rsh, requestId, defnId, incompId, 
                                           incompType, partitionTime );
    }

    /**
     * This removes the references that addJobIncompatReference created for this request id; no
     * definition or incompatibility id is needed.
     */
    public void removeJobIncompatReference( RuntimeServiceHandle rsh,
                                                        long   requestId )
      throws RuntimeServiceException
    {
      m_rtsIncomp.removeJobIncompatReference( rsh, requestId );
    }

    /**
     * The metadata comes back from the driver as a list of DOM Documents for the given request and
     * job definition.
     */
    public java.util.List<Document> getJobIncompatMetadata( RuntimeServiceHandle rsh,
                                                            long   requestId,
                                                            MetadataObjectId defnId)
      throws RuntimeServiceException
    {
      return m_rtsIncomp.getJobIncompatMetadata( rsh, requestId, defnId );
    }

    /**
     * The driver's boolean is returned unchanged; this class adds no meaning of its own to true or
     * false.
     */
    public boolean insertIncompatibilityLock(RuntimeServiceHandle rsh,
                                          IncompatibilityLock incompLock) 
                                                throws RuntimeServiceException
    {
        return m_rtsIncomp.insertIncompatibilityLock(rsh, incompLock);
        
    }

    /**
     * The lock row is named only by its key, which is the same key type that
     * lockIncompatibilityLock and the count methods take.
     */
    public boolean deleteIncompatibilityLock(RuntimeServiceHandle rsh,
                                             IncompatibilityLockKey lockKey) 
                                                     throws RuntimeServiceException
    {
        return m_rtsIncomp.deleteIncompatibilityLock(rsh, lockKey);

    }

    /**
     * waitTimeout is handed to the driver, and a lock that cannot be had in time surfaces as the
     * declared RuntimeStoreLockException.
     */
    public IncompatibilityLock lockIncompatibilityLock(RuntimeServiceHandle rsh, 
                                                       IncompatibilityLockKey lockKey,
                                                       int waitTimeout)
                                                  throws RuntimeStoreLockException,
                                                         RuntimeServiceException
    {
        return m_rtsIncomp.lockIncompatibilityLock(rsh, lockKey, waitTimeout);
    }
    
    
    /**
     * The count change applies to the row named by lockKey, and the driver's boolean is passed
     * back unchanged.
     */
    public boolean incrementIncompatibilityLockCount(RuntimeServiceHandle rsh, 
                                                     IncompatibilityLockKey lockKey)
      throws RuntimeServiceException
    {
        return m_rtsIncomp.incrementIncompatibilityLockCount(rsh, lockKey);
    }

    /**
     * This is the opposite of incrementIncompatibilityLockCount and addresses the lock row by the
     * same kind of key.
     */
    public boolean decrementIncompatibilityLockCount(RuntimeServiceHandle rsh,
                                                     IncompatibilityLockKey lockKey)
        throws RuntimeServiceException
    {
        return m_rtsIncomp.decrementIncompatibilityLockCount( rsh, lockKey );
    }

    /**
     * Unlike lockAcquiredIncompatibilityLocks, this read takes no wait timeout and declares no
     * RuntimeStoreLockException.
     */
    public List<IncompatibilityLock>
    getAcquiredIncompatibilityLocks(RuntimeServiceHandle rsh,
                                    long    requestId)
        throws RuntimeServiceException
    {
        return m_rtsIncomp.getAcquiredIncompatibilityLocks(rsh, requestId);
    }

    /**
     * This is the locking form of getAcquiredIncompatibilityLocks: it selects the same request's
     * locks but waits up to waitTimeout for them, and a timeout surfaces as
     * RuntimeStoreLockException.
     */
    public List<IncompatibilityLock>
    lockAcquiredIncompatibilityLocks(RuntimeServiceHandle rsh,
                                     long                 requestId,
                                     int                  waitTimeout)
        throws RuntimeStoreLockException, RuntimeServiceException
    {
        return          
            m_rtsIncomp.lockAcquiredIncompatibilityLocks( rsh,
                                                          requestId,
                                                          waitTimeout );
    }

    /**
     * The blocked requests are chosen by both the lock key and the lock trait, and they come back
     * as request ids after the driver has locked them within waitTimeout.
     */
    public List<Long>
    lockRequestsBlockedByIncompatibility(RuntimeServiceHandle rsh,
                                         IncompatibilityLockKey lockKey,
                                         IncompatibilityLockTrait lockTrait,
                                         int waitTimeout)
        throws RuntimeStoreLockException, RuntimeServiceException
    {
        return
            m_rtsIncomp.lockRequestsBlockedByIncompatibility(rsh,
                                                             lockKey,
                                                             lockTrait,
                                                             waitTimeout);
    }

    /**
     * This is the same query as lockRequestsBlockedByIncompatibility but with no wait timeout.
     */
    public List<Long>
    getRequestsBlockedByIncompatibility(RuntimeServiceHandle rsh,
                                        IncompatibilityLockKey lockKey,
                                        IncompatibilityLockTrait lockTrait)
        throws RuntimeStoreLockException, RuntimeServiceException
    {
        return
            m_rtsIncomp.getRequestsBlockedByIncompatibility( rsh,
                                                             lockKey,
                                                             lockTrait );
    }

    /**
     * The result is the ids of requests that this request blocks; getBlockingRequests answers the
     * opposite question.
     */
    public List<Long>
    getBlockedRequests(RuntimeServiceHandle rsh,
                       long                 requestId)
        throws RuntimeServiceException
    {
        return m_rtsIncomp.getBlockedRequests(rsh, requestId);
    }

    /**
     * The result is the ids of requests that block this request.
     */
    public List<Long>
    getBlockingRequests(RuntimeServiceHandle rsh,
                        long                 requestId)
      throws RuntimeServiceException
    {
        return m_rtsIncomp.getBlockingRequests(rsh, requestId);
    }

    /**
     * This single-record overload and the list overload below both delegate to driver methods of
     * the same name.
     */
    public void addRequestIncompatibility(RuntimeServiceHandle rsh,
                                          long                requestId,
                                          RequestIncompatibility requestIncomp)
      throws RuntimeServiceException
    {
        m_rtsIncomp.addRequestIncompatibility( rsh, requestId, requestIncomp );
    }

    /**
     * The whole list goes to the driver in one call instead of one call per record.
     */
    public void addRequestIncompatibility(RuntimeServiceHandle rsh,
                                          long                requestId,
                                          List<RequestIncompatibility> requestIncompList)
      throws RuntimeServiceException
    {
        m_rtsIncomp.addRequestIncompatibility( rsh, requestId, requestIncompList );
    }

    /**
     * This removes every incompatibility record the store holds for the request id.
     */
    public void deleteRequestIncompatibilities(RuntimeServiceHandle rsh,
                                               long                requestId)
        throws RuntimeServiceException
    {
        m_rtsIncomp.deleteRequestIncompatibilities( rsh, requestId );
    }

    /**
     * The single-id and collection overloads are separate driver calls, so a caller with many ids
     * can read them in one call.
     */
    public List<RequestIncompatibility>
    getRequestIncompatibilities(RuntimeServiceHandle rsh,
                                long                 requestId)
        throws RuntimeServiceException
    {
        return m_rtsIncomp.getRequestIncompatibilities( rsh, requestId );
    }

    /**
     * These are the records for all the ids in requestIds, returned as one flat list.
     */
    public List<RequestIncompatibility>
    getRequestIncompatibilities(RuntimeServiceHandle rsh,
                                Collection<Long>     requestIds)
        throws RuntimeServiceException
    {
        return m_rtsIncomp.getRequestIncompatibilities( rsh, requestIds );
    }

    /**
     * This locks all of the request's incompatibility records and applies no status filter.
     */
    public List<RequestIncompatibility>
    lockRequestIncompatibilities(RuntimeServiceHandle rsh,
                                 long                 requestId,
                                 int                  waitTimeout)
      throws RuntimeStoreLockException, RuntimeServiceException
    {
        return m_rtsIncomp.lockRequestIncompatibilities( rsh, requestId,
                                                         waitTimeout );
    }

    /**
     * The driver method takes both a single status and a status collection; this overload fills
     * the single slot and passes null for the collection, so lockRequestIncompatWithStatus(rsh,
     * 42L, status, 30) reaches the driver as (rsh, 42, status, null, 30).
     */
    public List<RequestIncompatibility>
    lockRequestIncompatWithStatus( RuntimeServiceHandle rsh,
                                   long                 requestId,
                                   RequestIncompatibility.RequestIncompatStatus status,
                                   int                  waitTimeout
                                   )
        throws RuntimeStoreLockException, RuntimeServiceException
    {
        return
            m_rtsIncomp.lockRequestIncompatWithStatus(rsh,
                                                      requestId,
                                                      status,
                                                      null,
                                                      waitTimeout);
    }

    /**
     * This is the mirror of the overload above: the single-status slot is null and the collection
     * carries the filter.
     */
    public List<RequestIncompatibility>
    lockRequestIncompatWithStatus( RuntimeServiceHandle rsh,
                                   long                    requestId ,
                                   Collection<RequestIncompatibility.RequestIncompatStatus> statusCol,
                                   int                    waitTimeout
                                   )
        throws RuntimeStoreLockException, RuntimeServiceException
    {
        return
            m_rtsIncomp.lockRequestIncompatWithStatus(rsh,
                                                      requestId,
                                                      null,
                                                      statusCol,
                                                      waitTimeout);
    }

    /**
     * This form takes several request ids with one status, and the collection slot is again null.
     */
    public List<RequestIncompatibility>
    lockRequestIncompatWithStatus(RuntimeServiceHandle rsh,
                                  Collection<Long>        requestIds ,
                                  RequestIncompatibility.RequestIncompatStatus status,
                                  int                    waitTimeout
                                  )
      throws RuntimeStoreLockException, RuntimeServiceException
    {
        return
            m_rtsIncomp.lockRequestIncompatWithStatus(rsh,
                                                      requestIds,
                                                      status,
                                                      null,
                                                      waitTimeout);
    }

    /**
     * This form takes several request ids and several statuses, and the single-status slot is
     * null.
     */
    public List<RequestIncompatibility>
    lockRequestIncompatWithStatus( RuntimeServiceHandle rsh,
                                   Collection<Long>        requestIds ,
                                   Collection<RequestIncompatibility.RequestIncompatStatus> statusCol,
                                   int                    waitTimeout
                                   )
      throws RuntimeStoreLockException, RuntimeServiceException
    {
        return
            m_rtsIncomp.lockRequestIncompatWithStatus(rsh,
                                                      requestIds,
                                                      null,
                                                      statusCol,
                                                      waitTimeout);
    }

    /**
     * The record to change is found by request id plus incompatibility name, and it gets
     * newStatus.
     */
    public void setRequestIncompatStatus(RuntimeServiceHandle rsh,
                                         long                requestId,
                                         String              incompName,
                                         RequestIncompatibility.RequestIncompatStatus newStatus )
        throws RuntimeServiceException
    {
        m_rtsIncomp.setRequestIncompatStatus(rsh, requestId, incompName, newStatus);
    }

    /**
     * The count covers all of the request's incompatibility records, whatever their status.
     */
    public int countRequestIncompat(RuntimeServiceHandle rsh,
                                    long                requestId)
      throws RuntimeServiceException
    {
        return m_rtsIncomp.countRequestIncompat(rsh, requestId);
    }

    /**
     * This follows the same null-filling pattern as lockRequestIncompatWithStatus: a single status
     * here, and null for the status collection.
     */
    public int countRequestIncompatWithStatus(RuntimeServiceHandle rsh,
                                              long                requestId,
                                              RequestIncompatibility.RequestIncompatStatus status)
        throws RuntimeServiceException
    {
        return m_rtsIncomp.countRequestIncompatWithStatus( rsh, requestId,
                                                           status,
                                                           null);
    }

    /**
     * Only the status collection is supplied, and the single status is null.
     */
    public int countRequestIncompatWithStatus(RuntimeServiceHandle rsh,
                                              long requestId,
                                              Collection<RequestIncompatibility.RequestIncompatStatus> statusCol)
        throws RuntimeServiceException
    {
        return m_rtsIncomp.countRequestIncompatWithStatus( rsh, requestId, null, statusCol );
    }

    /**
     * The count is taken across a list of request ids for one status.
     */
    public int countRequestIncompatWithStatus(RuntimeServiceHandle rsh,
                                              List<Long>          requestIds,
                                              RequestIncompatibility.RequestIncompatStatus status)
        throws RuntimeServiceException
    {
        return m_rtsIncomp.countRequestIncompatWithStatus( rsh, requestIds, status, null );
    }

    /**
     * The requests are matched by the incompatibility's own metadata id within the named logical
     * application.
     */
    public List<Long>
    getRequestsUsingIncompat(RuntimeServiceHandle rsh,
                             String               logicalApplicationName,
                             MetadataObjectId incompId)
      throws RuntimeServiceException
    {
        return m_rtsIncomp.getRequestsUsingIncompat(rsh,
                                                    logicalApplicationName,
                                                    incompId);
    }

    /**
     * Unlike getRequestsUsingIncompat, this method matches requests by the job definitions the
     * incompatibility lists, not by the incompatibility's id.
     */
    public List<Long>
    getRequestsNeedingIncompat(RuntimeServiceHandle rsh,
                               String                logicalApplicationName,
                               Incompatibility      incompatibility)
      throws RuntimeServiceException
    {
        // A set is used so that entities naming the same definition collapse: three entities where
        // two share a definition give a set of two ids.
        HashSet<MetadataObjectId> definitions = new HashSet();

        // If the incompatibility has no entities, the set stays empty and is still passed to the
        // driver.
        Collection<IncompatibleEntity> entities = incompatibility.getAllEntities();
        for(IncompatibleEntity entity : entities)
        {
            definitions.add(entity.getEntity());
        }

        // The driver is queried with the collected definition ids, and the matching request ids
        // are returned unchanged.
        return m_rtsIncomp.getRequestsUsingJobs(rsh, logicalApplicationName, definitions);
    }

}
