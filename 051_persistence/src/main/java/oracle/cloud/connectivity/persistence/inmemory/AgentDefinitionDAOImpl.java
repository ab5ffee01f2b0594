/*
 * Keeps agent definitions in a map supplied by the caller, keyed by each definition's id, so every
 * DAO built on the same map sees the same data. Creation validates the id before storing, update
 * replaces only a key that already exists, and reads and removals go straight to the map.
 */
package oracle.cloud.connectivity.persistence.inmemory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.persistence.AgentDefinitionDAO;
import oracle.cloud.connectivity.persistence.PersistenceException;

public class AgentDefinitionDAOImpl implements AgentDefinitionDAO {

  /**
   * The constructor keeps the caller's map reference, so puts and removes made here are seen by
   * any other holder of the same map.
   */
  private Map<String, AgentDefinition> agentDefinitions;

  public AgentDefinitionDAOImpl(Map<String, AgentDefinition> agentDefinitions) {
    super();
    this.agentDefinitions = agentDefinitions;
  }

  @Override
  public String createAgentDefinition(AgentDefinition agentDefinition)
      throws PersistenceException {
    // The id is read before validation, but validation throws for a null id, so a null id never
    // reaches the map.
    String id = agentDefinition.getId();
    validateAgentDefinition(agentDefinition);
    agentDefinitions.put(id, agentDefinition);
    return id;
  }

  private void validateAgentDefinition(AgentDefinition agentDefinition)
      throws PersistenceException {
    if (agentDefinition.getId() == null) {
      throw new PersistenceException(agentDefinition,
          PersistenceException.REASON_CODE.INVALID_DATA,
          "Invalid data: id property of AgentDefinition cannot be null");
    }
    // Uniqueness is checked by id, so creating a definition whose id is already in use throws
    // UNIQUE_CONSTRAINT instead of overwriting it; replacing an entry has to go through
    // updateAgentDefinition.
    if (isNameUnique(agentDefinition.getId()) == false) {
      throw new PersistenceException(
          agentDefinition,
          PersistenceException.REASON_CODE.UNIQUE_CONSTRAINT,
          "Another AgentDefinition exists with the id "
              + agentDefinition.getId());
    }
  }

  /**
   * Scans every stored value instead of doing a key lookup, so cost grows with the number of
   * definitions; it stops at the first stored id equal to the argument.
   */
  private boolean isNameUnique(String id) {
    boolean unique = true;
    for (AgentDefinition def : agentDefinitions.values()) {
      if (def.getId().equals(id)) {
        unique = false;
        break;
      }
    }
    return unique;
  }

  @Override
  public AgentDefinition getAgentDefinition(String id)
      throws PersistenceException {
    // Returns null when no definition has this id, without throwing.
    return agentDefinitions.get(id);
  }

  @Override
  public void updateAgentDefinition(AgentDefinition agentDefinition)
      throws PersistenceException {
    // Only an existing key is replaced; an unknown id throws NOT_FOUND, so update never creates an
    // entry.
    if (agentDefinitions.containsKey(agentDefinition.getId())) {
      agentDefinitions.put(agentDefinition.getId(), agentDefinition);
      return;
    }
    
    throw new PersistenceException(agentDefinition,
        PersistenceException.REASON_CODE.NOT_FOUND,
        "No AgentDefinition found with id " + agentDefinition.getId());
  }

  @Override
  public List<AgentDefinition> getAllAgentDefinitions()
      throws PersistenceException {

    // A new list is built on each call, so callers can change it without touching the map, but the
    // definitions in it are the stored objects themselves.
    List<AgentDefinition> applicationList = new ArrayList<AgentDefinition>();
    applicationList.addAll(agentDefinitions.values());
    return applicationList;
  }

  @Override
  public AgentDefinition removeAgentDefinition(String id)
      throws PersistenceException {
    // Returns the removed definition, or null when none had this id; this DAO holds no instance
    // map, so instances stored under the id elsewhere are left as they are.
    return agentDefinitions.remove(id);
  }

  @Override
  public AuditInfo getAuditInfo(String instanceID) throws PersistenceException {
    return null;
  }

  @Override
  public void lock(String instanceID) throws PersistenceException {

  }

  @Override
  public void unlock(String instanceID) throws PersistenceException {
  }

  @Override
  public boolean isLocked(String instanceID) throws PersistenceException {
    return false;
  }

  @Override
  public String lockedBy(String instanceID) throws PersistenceException {
    return null;
  }

  @Override
  public Date getLockedDate(String instanceID) throws PersistenceException {
    return null;
  }

  @Override
  public void unlockAllSessions() throws PersistenceException {
  }

  @Override
  public void unlockAllInstances() throws PersistenceException {
  }

  @Override
  public LockInfo getLockInfo(String instanceID) throws PersistenceException {
    return null;
  }
}
