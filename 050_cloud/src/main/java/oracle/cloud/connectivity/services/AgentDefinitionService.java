package oracle.cloud.connectivity.services;

import java.util.Date;
import java.util.List;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.persistence.PersistenceException;

/**
 * Persistence of agent definitions together with instance locking. The lock methods take an
 * instance ID, and getInstanceLockInfo takes an agent definition ID.
 */
public interface AgentDefinitionService extends Auditable {

    /**
     * Find an AgentDefinition by its ID.
     *
     * @param id
     * @throws PersistenceException
     */
    public abstract AgentDefinition findAgentDefinitionById(String id) throws PersistenceException;

    /**
     * Retrieve all configured AgentDefinitions.
     *
     * @throws PersistenceException
     */
    public abstract List<AgentDefinition> findAllAgentDefinition() throws PersistenceException;

    /**
     * Persist a new fully configured AgentDefinition in persistent storage. Returns the UUID of the object in persistent storage
     *
     * @param agentDefinition
     * @throws PersistenceException
     */
    public abstract String createAgentDefinition(AgentDefinition agentDefinition) throws PersistenceException;

    /**
     * Remove an existing agent definition by ID
     *
     * @param id
     */
    public abstract void removeAgentDefinition(String id) throws PersistenceException;

    /**
     * Update an existing agent definition.
     *
     * @param agentDefinition
     */
    public abstract void updateAgentDefinition(AgentDefinition agentDefinition) throws PersistenceException;

    /**
     * Release all session locks.
     *
     */
    public void unlockAllSessions() throws PersistenceException, ConnectivityServiceException;

    /**
     * Obtains the date that the instance was locked.
     *
     * @param instanceId
     * @throws PersistenceException
     * @throws ConnectivityServiceException
     */
    public Date getInstanceLockedDate(String instanceId) throws PersistenceException, ConnectivityServiceException;

    /**
     * Check whether the specified instance is locked.
     *
     * @param instanceId
     * @throws PersistenceException
     * @throws ConnectivityServiceException
     */
    public boolean isInstanceLocked(String instanceId) throws PersistenceException, ConnectivityServiceException;

    /**
     * Lock the specified instance.
     *
     * @param instanceId
     * @throws PersistenceException
     * @throws ConnectivityServiceException
     */
    public void lockInstance(String instanceId) throws PersistenceException, ConnectivityServiceException;

    /**
     * Get who locked the instance.
     *
     * @param instanceId
     * @throws PersistenceException
     * @throws ConnectivityServiceException
     */
    public String getInstanceLockedBy(String instanceId) throws PersistenceException, ConnectivityServiceException;

    /**
     * Unlock the specified instance
     *
     * @param instanceId
     * @throws PersistenceException
     * @throws ConnectivityServiceException
     */
    public void unlockInstance(String instanceId) throws PersistenceException, ConnectivityServiceException;

    /**
     * Release all instance locks.
     *
     * @throws PersistenceException
     * @throws ConnectivityServiceException
     */
    public void unlockAllInstances() throws PersistenceException, ConnectivityServiceException;

    /**
     * Get the lock information for the specified agentDefinition
     *
     * @param agentDefinitionId
     * @throws PersistenceException
     * @throws ConnectivityServiceException
     */
    public LockInfo getInstanceLockInfo(String agentDefinitionId) throws PersistenceException, ConnectivityServiceException;

   
}
