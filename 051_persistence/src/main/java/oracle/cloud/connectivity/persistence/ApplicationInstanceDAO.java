package oracle.cloud.connectivity.persistence;

import java.util.Date;
import java.util.List;

import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.LockInfo;

/**
 * Persistence contract for application instances. Lookups exist by id, code, application type and
 * status, while deletion, audit and locking are keyed by the instance code.
 */
public interface ApplicationInstanceDAO {

    /**
     * creates application instance.
     *
     * @param appInst
     * @return Persist App id.
     * @throws PersistenceException
     */
    public String createApplicationInstance(ApplicationInstance appInst) throws PersistenceException;

    /**
     * gets all ApplicationInstance list.
     *
     * @return List of application instances.
     * @throws PersistenceException
     */
    public List<ApplicationInstance> getAllApplicationInstances() throws PersistenceException;

    /**
     * getApplicationInstanceById id provided during creation.
     *
     * @param appid
     * @return Returns ApplicationInstance
     * @throws PersistenceException
     */
    public ApplicationInstance getApplicationInstanceById(String appid) throws PersistenceException;

    /**
     * returns list of instances based on application type provided.
     *
     * @param appType
     * @return List of InstanceList
     * @throws PersistenceException
     */
    public List<ApplicationInstance> getInstancesByApplicationType(String appType) throws PersistenceException;

    /**
     * returns list of App instances based on status.
     *
     * @param status
     * @return List of app instances.
     * @throws PersistenceException
     */
    public List<ApplicationInstance> getInstancesByStatus(String status) throws PersistenceException;

    /**
     * gets application instances by Code.
     *
     * @param code
     * @return Returns App instance
     * @throws PersistenceException
     */
    public ApplicationInstance getApplicationInstanceByCode(String code) throws PersistenceException;

    /**
     * updates application instance data.
     *
     * @param appInst
     * @throws PersistenceException
     */
    public void updateApplicationInstance(ApplicationInstance appInst) throws PersistenceException;

    /**
     * deletes instance object.
     *
     * @deprecated use deleteApplicationByInstanceCode
     * @param instanceId
     * @return
     * @throws PersistenceException
     */
    @Deprecated 
    public ApplicationInstance deleteApplicationInstance(String instanceId) throws PersistenceException;

    /**
     * Preferred delete, keyed by instance code; the id-based deleteApplicationInstance is
     * deprecated in its favour. Unlike that method, it returns nothing.
     */
    public void deleteApplicationByInstanceCode(String code) throws PersistenceException;

    /**
     * Audit details looked up by instance code, the same key used by the lock methods below.
     */
    public AuditInfo getAuditInfo(String appInstCode) throws PersistenceException;

    /**
     * Lock and unlock act on one instance code; the query methods report on that same code.
     */
    void lock(String appInstCode) throws PersistenceException;

    void unlock(String appInstCode) throws PersistenceException;

    boolean isLocked(String appInstCode) throws PersistenceException;

    String lockedBy(String appInstCode) throws PersistenceException;

    Date getLockedDate(String appInstCode) throws PersistenceException;

    /**
     * Bulk release of locks, as opposed to the per-code unlock.
     */
    void unlockAllSessions() throws PersistenceException;

    void unlockAllInstances() throws PersistenceException;

    /**
     * Reports whether any application instance is stored at all.
     */
    boolean hasApplicationInstances() throws PersistenceException;

    /**
     * Lock state for the given id gathered into a single LockInfo.
     */
    LockInfo getLockInfo(String id) throws PersistenceException;
}
