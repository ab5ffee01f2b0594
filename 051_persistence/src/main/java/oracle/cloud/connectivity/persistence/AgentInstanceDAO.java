package oracle.cloud.connectivity.persistence;

import java.util.Date;
import java.util.List;

import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.LockInfo;

/**
 * Persistence contract for agent instances. Instances are read and deleted by agent id, and
 * grouped by the name of the agent definition they belong to.
 */
public interface AgentInstanceDAO {
    /**
     * creates agent.
     *
     * @param inst
     * @return Persist Agent id.
     * @throws PersistenceException
     */
    public String createAgentInstance(AgentInstance inst) throws PersistenceException;

    /**
     * gets all Agent instances.
     *
     * @return Agents list
     * @throws PersistenceException
     */
    public List<AgentInstance> getAllAgentInstances() throws PersistenceException;

    /**
     * getAgentById
     *
     * @param agentId
     * @return agent instance
     * @throws PersistenceException
     */
    public AgentInstance getAgentInstanceById(String agentId) throws PersistenceException;

    /**
     * returns list of Agent instances.
     *
     * @param agentName
     * @return List of Agent instances
     * @throws PersistenceException
     */
    public List<AgentInstance> getInstancesByAgentDefinition(String agentName) throws PersistenceException;

    /**
     * updates Agent instance.
     *
     * @param inst
     * @throws PersistenceException
     */
    public void updateAgentInstance(AgentInstance inst) throws PersistenceException;

    /**
     * deletes agent object.
     *
     * @param agentId Agent id
     * @return Agent object
     * @throws PersistenceException
     */
    public AgentInstance deleteAgentInstance(String agentId) throws PersistenceException;

    /**
     * Audit and lock methods are keyed by the agent instance id.
     */
    public AuditInfo getAuditInfo(String instanceID) throws PersistenceException;

    /**
     * Lock and unlock act on one instance id; isLocked, lockedBy and getLockedDate query
     * that same key.
     */
    void lock(String instanceID) throws PersistenceException;

    void unlock(String instanceID) throws PersistenceException;

    boolean isLocked(String instanceID) throws PersistenceException;

    String lockedBy(String instanceID) throws PersistenceException;

    Date getLockedDate(String instanceID) throws PersistenceException;

    /**
     * Bulk release of locks, as opposed to the per-instance unlock.
     */
    void unlockAllSessions() throws PersistenceException;

    void unlockAllInstances() throws PersistenceException;

    /**
     * Reports whether any agent instance is stored at all.
     */
    boolean hasAgentInstances() throws PersistenceException;

    /**
     * Lock state returned as one LockInfo, keyed by the given id.
     */
    LockInfo getLockInfo(String id) throws PersistenceException;
}
