package oracle.cloud.connectivity.services;

import java.util.Date;
import java.util.List;

import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.Attachment;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.SecurityPolicy;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyDefinition;

/**
 * Defines the operations on Application Instances
 */
public interface ApplicationInstancesService extends Auditable, Lockable {

    /**
     * Key under which an attachment is cached; the interface itself attaches no behavior to it.
     */
    public static final String ATTACHMENT_CACHE_KEY = "attachmentCacheKey";
    /**
     * Returns instance with the specified code.
     *
     * @param code code to query for
     * @return ApplicationInstance with the matching code or null if no instances were found.
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public ApplicationInstance findApplicationInstanceByInstanceCode(String code) throws
                                                                                  PersistenceException,
                                                                                  ConnectivityServiceException ;

    /**
     * Returns instances with the specified id.
     *
     * @param id ID of the instances to query for
     * @return ApplicationInstance with the matching ID or null if no instances were found.
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public ApplicationInstance findApplicationInstanceById(String id) throws PersistenceException,
                                                                             ConnectivityServiceException ;

    /**
     * Returns a list of all ApplicationInstances from the metadata store
     *
     * @return List of all application instances from the metadata store
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public List<ApplicationInstance> findAllApplicationInstances() throws PersistenceException,
                                                                          ConnectivityServiceException ;

    /**
     * Returns all application instances of a particular ApplicationType.
     * @param applicationId Application ID to query for
     * @return List of ApplicationInstances matching the application id query or
     * null if no matches found.
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public List<ApplicationInstance> findAllApplicationInstancesByAppId(String applicationId) throws
                                                                                                    PersistenceException,
                                                                                                    ConnectivityServiceException ;

    /**
     * Returns the instances whose status matches the given value; the status values accepted are
     * defined by the implementation.
     */
    public List<ApplicationInstance> findApplicationInstancesByStatus(String status) throws
                                                                                        PersistenceException,
                                                                                        ConnectivityServiceException ;

    /**
     * Creates a new instance of ApplicationInstance
     *
     * @param instance the new instance to be created
     * @return the ID of the created instance
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public String createApplicationInstance(ApplicationInstance instance) throws PersistenceException,
                                                                                 ConnectivityServiceException ;

    /**
     * Deletes an ApplicationInstance with the specified code
     *
     * @param instance_code the code of the instance to be deleted
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    @Deprecated
    public void deleteApplicationInstance(String instance_code) throws PersistenceException,
                                                                       ConnectivityServiceException ;

    /**
     * Merges instance into the datastore replacing whatever exists in the data store
     * with the same ID.
     * @param instance the updated instance to merge into the datastore
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public void updateApplicationInstance(ApplicationInstance instance) throws PersistenceException,
                                                                               ConnectivityServiceException ;

    /**
     * Unlocks any application instances that are marked as locked
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public void unlockAllSessions() throws PersistenceException, ConnectivityServiceException;


    /**
     * Retrieves the time that ApplicationInstance was locked
     *
     * @param instanceCode the code of the instance to be queried
     * @return the Date object indicating the time it was locked or null if not locked
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public Date getInstanceLockedDate(String instanceCode) throws PersistenceException,
                                                                  ConnectivityServiceException ;


    /**
     * Retrieves if application instance is marked as locked
     *
     * @param instanceCode the code of the instance to be queried
     * @return the boolean indicating if the instance is locked or not
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public boolean isInstanceLocked(String instanceCode) throws PersistenceException,
                                                                ConnectivityServiceException;

    /**
     * Marks given application instance as locked in the datastore
     *
     * @param instanceCode the code of the instance to be locked
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public void lockInstance(String instanceCode) throws PersistenceException,
                                                         ConnectivityServiceException ;

    /**
     * Retrieves the user that locked this application instance
     *
     * @param instanceCode the code of the instance to be queried
     * @return the name of the user that locked this instance
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public String getInstanceLockedBy(String instanceCode) throws PersistenceException,
                                                                  ConnectivityServiceException ;


    /**
     * Marks given application instance as not locked in the datastore
     *
     * @param instanceCode the code of the instance to be unlocked
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public void unlockInstance(String instanceCode) throws PersistenceException,
                                                           ConnectivityServiceException;

    /**
     * Deletes an ApplicationInstance with the specified instance_code
     *
     * @param instance_code the code of the instance to be deleted
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public void deleteApplicationInstanceByCode(String instance_code) throws PersistenceException,
                                                                             ConnectivityServiceException ;

    /**
     * Unlocks all application instances
     *
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public void unlockAllInstances() throws PersistenceException, ConnectivityServiceException;

    /**
     * Check's if the datastore has application instances persisted
     *
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public boolean hasApplicationInstances() throws PersistenceException, ConnectivityServiceException;

    /**
     * Returns the lock information for the specified application instance.
     *
     * @param instanceCode code of the application instance to be queried
     * @return LockInfo containing lock information
     * @throws PersistenceException error getting metadata from the store
     * @throws ConnectivityServiceException error getting metadata from the store
     */
    public LockInfo getInstanceLockInfo(String instanceCode) throws
                                                             PersistenceException,
                                                             ConnectivityServiceException;

    /**
     * Returns the attachment cached under the given key, the instance code and attachment name
     * joined by "_"; only connectivity errors are declared, so the lookup does not go to the
     * persistence store through a checked path.
     */
    public Attachment getCachedAttachment(String attachmentKey) throws ConnectivityServiceException;
    /**
     * Stores an attachment under the given key; declares no checked exceptions, so callers get no
     * error signal from it.
     */
    public void setCachedAttachment(String key, Attachment attachment);

    /**
     * Returns the property definitions that the given security policy needs for the given
     * application type.
     */
    public List<PropertyDefinition> getSecurityPolicyProperties(String appType, SecurityPolicy sp)throws
                                                                  ConnectivityServiceException;
}
