package oracle.cloud.connectivity.persistence;

import java.util.Date;
import java.util.List;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.LockInfo;

/**
 * Persistence contract for agent definitions. Definitions are addressed by name, while the audit
 * and lock methods take the definition's id; every failure surfaces as PersistenceException.
 */
public interface AgentDefinitionDAO {

    /**
     * creates Agent group.
     *
     * @param grp Agent Group definition
     * @return Persist agent id.
     * @throws PersistenceException
     */
    public String createAgentDefinition(AgentDefinition grp) throws PersistenceException;

    /**
     * gets Agent group definition.
     *
     * @param name name of the agent group
     * @return
     * @throws PersistenceException
     */
    public AgentDefinition getAgentDefinition(String name) throws PersistenceException;

    /**
     * updates agent definition.
     *
     * @param grp
     * @throws PersistenceException
     */
    public void updateAgentDefinition(AgentDefinition grp) throws PersistenceException;

    /**
     * returns all agent definitions.
     *
     * @return
     * @throws PersistenceException
     */
    public List<AgentDefinition> getAllAgentDefinitions() throws PersistenceException;

    /**
     * removes agent details.
     *
     * @param name agent name
     * @return
     * @throws PersistenceException
     */
    public AgentDefinition removeAgentDefinition(String name) throws PersistenceException;

    /**
     * Audit details for the definition identified by the given id.
     */
    public AuditInfo getAuditInfo(String id) throws PersistenceException;

    /**
     * Lock and unlock act on the definition id; lockedBy and getLockedDate report on the current
     * lock holder.
     */
    void lock(String id) throws PersistenceException;

    void unlock(String id) throws PersistenceException;

    boolean isLocked(String id) throws PersistenceException;

    String lockedBy(String id) throws PersistenceException;

    Date getLockedDate(String id) throws PersistenceException;

    /**
     * Bulk release of locks, unlike lock and unlock, which act on one definition.
     */
    void unlockAllSessions() throws PersistenceException;

    void unlockAllInstances() throws PersistenceException;

    /**
     * Lock state for one definition id gathered into a single LockInfo value.
     */
    LockInfo getLockInfo(String id) throws PersistenceException;
}
