/*
 * Stores agent instances in lists keyed by agent definition id, and reads the definitions map to
 * check that the definition an instance names exists. Creation resolves the definition, makes its
 * list on first use and appends to it. Lookup by id, update and delete scan every list, since
 * instances are not indexed by their own id. Both maps come from the caller, so definitions
 * written by the definition DAO are the ones checked here.
 */
package oracle.cloud.connectivity.persistence.inmemory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.persistence.AgentInstanceDAO;
import oracle.cloud.connectivity.persistence.PersistenceException;

public class AgentInstanceDAOImpl implements AgentInstanceDAO {

  /**
   * Only read here, to resolve the definition an instance names.
   */
  private Map<String, AgentDefinition> agentDefinitions;
  /**
   * Each value holds the instances for one definition id; a list can be empty, because the
   * per-definition lookup creates empty lists for ids it has not seen.
   */
  private Map<String, List<AgentInstance>> agentInstances;

  public AgentInstanceDAOImpl(
      Map<String, AgentDefinition> agentDefinitions,
      Map<String, List<AgentInstance>> agentInstances) {
    super();
    this.agentDefinitions = agentDefinitions;
    this.agentInstances = agentInstances;
  }

  @Override
  public String createAgentInstance(AgentInstance newInstance)
      throws PersistenceException {
    String agentDefId = newInstance.getAgentDefinition();
    if (agentDefId == null) {
      throw new PersistenceException(newInstance,
          PersistenceException.REASON_CODE.INVALID_DATA,
          "agentDefinition property is missing or null");
    }
    // The definition's own id becomes the list key, e.g. an instance naming "agentA" is appended
    // to the list stored under "agentA".
    AgentDefinition agentDef = getAgentDefinition(agentDefId);
    if (agentDef == null) {
      throw new PersistenceException(newInstance,
          PersistenceException.REASON_CODE.INVALID_DATA,
          "No AgentDefinition found with id " + agentDefId);
    }
    // The list for a definition is created on its first instance and registered before the add, so
    // later calls append to the same list object.
    List<AgentInstance> instances = agentInstances.get(agentDef.getId());
    if (instances == null) {
      instances = new ArrayList<AgentInstance>();
      agentInstances.put(agentDef.getId(), instances);
    }
    instances.add(newInstance);
    // No id is assigned here; the value returned is whatever id the instance already carried.
    return newInstance.getId();
  }

  /**
   * Linear scan that returns the first definition whose id equals the argument, or null; a null
   * argument matches nothing because it is passed to equals.
   */
  private AgentDefinition getAgentDefinition(String definitionId) {
    for (AgentDefinition def : agentDefinitions.values()) {
      if (def.getId().equals(definitionId)) {
        return def;
      }
    }
    return null;
  }

  @Override
  public List<AgentInstance> getAllAgentInstances()
      throws PersistenceException {
    // Flattens the lists, in map iteration order, into a new list; an empty store gives an empty
    // list.
    List<AgentInstance> allInstances = new ArrayList<AgentInstance>();
    for (List<AgentInstance> instances : agentInstances.values()) {
      allInstances.addAll(instances);
    }
    return allInstances;
  }

  @Override
  public AgentInstance getAgentInstanceById(String id)
      throws PersistenceException {
    // The first match in map iteration order is returned; null when no list holds the id.
    for (List<AgentInstance> instances : agentInstances.values()) {
      for (AgentInstance instance : instances) {
        if (instance.getId().equals(id)) {
          return instance;
        }
      }
    }
    return null;
  }

  @Override
  public List<AgentInstance> getInstancesByAgentDefinition(
      String agentDefinitionID) throws PersistenceException {
    // Returns the stored list itself, so changes the caller makes to it change the store. For an
    // id with no list, an empty one is created and registered, even when no definition has that
    // id.
    List<AgentInstance> instances = agentInstances.get(agentDefinitionID);
    if (instances == null) {
      instances = new ArrayList<AgentInstance>();
      agentInstances.put(agentDefinitionID, instances);
    }
    return instances;
  }

  @Override
  public void updateAgentInstance(AgentInstance instance)
      throws PersistenceException {
    String agentDefId = instance.getAgentDefinition();
    AgentDefinition definitionObj = getAgentDefinition(agentDefId);
    // The instance list lookup never returns null, so only an unknown definition makes this
    // check fire.
    if (definitionObj == null
        || getInstancesByAgentDefinition(definitionObj.getId()) == null) {
      throw new PersistenceException(instance,
          PersistenceException.REASON_CODE.INVALID_DATA,
          "Invalid Data: No AgentDefinition with name " + agentDefId);
    }
    // Checked before the scan below, so an unknown instance id throws NOT_FOUND with the instance
    // attached.
    if (getAgentInstanceById(instance.getId()) == null) {
      throw new PersistenceException(instance,
          PersistenceException.REASON_CODE.NOT_FOUND,
          "Cannot Update: No AgentInstance found with ID " + instance.getId());
    }

    List<AgentInstance> instanceList = null;
    AgentInstance toRemove = null;
    // The break leaves only the inner loop, so the scan goes on through later lists; if the same
    // id appears in more than one list, the last match is the one replaced.
    for (List<AgentInstance> instances : agentInstances.values()) {
      for (AgentInstance inst : instances) {
        if (inst.getId().equals(instance.getId())) {
          instanceList = instances;
          toRemove = inst;
          break;
        }
      }
    }
    if (instanceList != null) {
      // The new object is appended to the same list the old one was in, so it moves to the end and
      // stays under that key even if it names a different definition.
      instanceList.remove(toRemove);
      instanceList.add(instance);
      return;
    }

    throw new PersistenceException(null,
        PersistenceException.REASON_CODE.NOT_FOUND,
        "No AgentInstance with ID " + instance.getId() + " found to update");
  }

  @Override
  public AgentInstance deleteAgentInstance(String id)
      throws PersistenceException {
    List<AgentInstance> instanceList = null;
    AgentInstance toRemove = null;
    // Same scan as in the update: the last list holding the id is used, and List.remove drops the
    // first element equal to the found instance.
    for (List<AgentInstance> instances : agentInstances.values()) {
      for (AgentInstance instance : instances) {
        if (instance.getId().equals(id)) {
          instanceList = instances;
          toRemove = instance;
          break;
        }
      }
    }
    if (instanceList != null) {
      instanceList.remove(toRemove);
      return toRemove;
    }

    // An unknown id throws NOT_FOUND here, where lookup by id returns null instead.
    throw new PersistenceException(null,
        PersistenceException.REASON_CODE.NOT_FOUND,
        "No AgentInstance with ID " + id + " found to delete");
  }

  @Override
  public boolean hasAgentInstances() throws PersistenceException {
    // Counts the instances, not the lists, so empty lists, including ones created by the lookup
    // above, do not make this true.
    return !getAllAgentInstances().isEmpty();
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
