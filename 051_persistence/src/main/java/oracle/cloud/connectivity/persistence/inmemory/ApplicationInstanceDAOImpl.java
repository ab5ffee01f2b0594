/*
 * Keeps application instances in lists keyed by application type id, while callers name the type
 * through applicationTypeRef, so creation first turns that name into a type and then into its id.
 * The type map is read by name to do this, so a type has to be stored before instances can refer
 * to it. Creation gives each instance a fresh random UUID as its id; lookups, deletes and the
 * queries by status or code all scan every list.
 */
package oracle.cloud.connectivity.persistence.inmemory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.AuditInfo;
import oracle.cloud.connectivity.LockInfo;
import oracle.cloud.connectivity.persistence.ApplicationInstanceDAO;
import oracle.cloud.connectivity.persistence.PersistenceException;

public class ApplicationInstanceDAOImpl implements ApplicationInstanceDAO {

  /**
   * Only read here, searched by name to resolve the type an instance refers to.
   */
  private Map<String, ApplicationType> applicationTypes;
  /**
   * Keyed by type id, not name, e.g. an instance with applicationTypeRef "CRM" lands under the id
   * of the type whose name is "CRM".
   */
  private Map<String, List<ApplicationInstance>> applicationInstances;

  public ApplicationInstanceDAOImpl(
      Map<String, ApplicationType> applicationTypes,
      Map<String, List<ApplicationInstance>> applicationInstances) {
    super();
    this.applicationTypes = applicationTypes;
    this.applicationInstances = applicationInstances;
  }

  /**
   * Exact, case-sensitive match on the name; the first match in map iteration order is returned,
   * and a null ref matches nothing.
   */
  private ApplicationType getApplicationTypeByRef(String ref) {
    for (ApplicationType app : applicationTypes.values()) {
      if (app.getName().equals(ref)) {
        return app;
      }
    }
    return null;
  }

  @Override
  public String createApplicationInstance(ApplicationInstance newInstance)
      throws PersistenceException {
    String applicationTypeRef = newInstance.getApplicationTypeRef();
    if (applicationTypeRef == null) {
      throw new PersistenceException(newInstance,
          PersistenceException.REASON_CODE.INVALID_DATA,
          "applicationTypeRef property is missing or null");
    }
    ApplicationType at = getApplicationTypeByRef(applicationTypeRef);
    if (at == null) {
      throw new PersistenceException(newInstance,
          PersistenceException.REASON_CODE.INVALID_DATA,
          "No ApplicationType found with name " + applicationTypeRef);
    }
    // The list for a type is created on its first instance and registered before the add.
    List<ApplicationInstance> instances = applicationInstances.get(at.getId());
    if (instances == null) {
      instances = new ArrayList<ApplicationInstance>();
      applicationInstances.put(at.getId(), instances);
    }
    // Any id already on the instance is overwritten, so callers must use the returned id for later
    // lookups.
    String instanceID = UUID.randomUUID().toString();
    newInstance.setId(instanceID);
    instances.add(newInstance);
    return instanceID;
  }

  @Override
  public List<ApplicationInstance> getAllApplicationInstances()
      throws PersistenceException {
    List<ApplicationInstance> allInstances = new ArrayList<ApplicationInstance>();
    for (List<ApplicationInstance> instances : applicationInstances.values()) {
      allInstances.addAll(instances);
    }
    return allInstances;
  }

  @Override
  public ApplicationInstance getApplicationInstanceById(String id)
      throws PersistenceException {
    // The first match in map iteration order is returned; null when no list holds the id.
    for (List<ApplicationInstance> instances : applicationInstances.values()) {
      for (ApplicationInstance instance : instances) {
        if (instance.getId().equals(id)) {
          return instance;
        }
      }
    }
    return null;
  }

  @Override
  public List<ApplicationInstance> getInstancesByApplicationType(
      String applicationTypeID) throws PersistenceException {
    // Returns the stored list itself, so the caller's changes reach the store; for an unseen type
    // id an empty list is created and registered.
    List<ApplicationInstance> instances = applicationInstances
        .get(applicationTypeID);
    if (instances == null) {
      instances = new ArrayList<ApplicationInstance>();
      applicationInstances.put(applicationTypeID, instances);
    }
    return instances;
  }

  @Override
  public ApplicationInstance getApplicationInstanceByCode(String instanceCode)
      throws PersistenceException {

    // Returns the first instance, in map iteration order, whose code equals the argument; null
    // when none matches.
    for (List<ApplicationInstance> instances : applicationInstances.values()) {
      for (ApplicationInstance instance : instances) {
        if (instance.getInstanceCode().equals(instanceCode)) {
          return instance;
        }
      }
    }
    return null;
  }

  /**
   * Only checks that the type and the instance exist; nothing is stored. An unknown type name
   * throws an INVALID_DATA PersistenceException.
   */
  @Override
  public void updateApplicationInstance(ApplicationInstance instance)
      throws PersistenceException {
    String applicationTypeRef = instance.getApplicationTypeRef();
    ApplicationType at = getApplicationTypeByRef(applicationTypeRef);
    // The list lookup creates a list when one is missing, so this part of the check never fails,
    // but it does register an empty list under the type id.
    if (at == null || getInstancesByApplicationType(at.getId()) == null) {
      throw new PersistenceException(instance,
          PersistenceException.REASON_CODE.INVALID_DATA,
          "Invalid Data: No ApplicationType with name " + applicationTypeRef);
    }
    // An unknown instance id throws NOT_FOUND once the type check has passed.
    if (getApplicationInstanceById(instance.getId()) == null) {
      throw new PersistenceException(instance,
          PersistenceException.REASON_CODE.NOT_FOUND,
          "Cannot Update: No ApplicationInstance found with ID "
              + instance.getId());
    }
  }

  @Override
  public ApplicationInstance deleteApplicationInstance(String id)
      throws PersistenceException {
    List<ApplicationInstance> instanceList = null;
    ApplicationInstance toRemove = null;
    // The break leaves only the inner loop, so if an id is in more than one list, the last list
    // found is the one changed.
    for (List<ApplicationInstance> instances : applicationInstances
        .values()) {
      for (ApplicationInstance instance : instances) {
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

    // An unknown id throws NOT_FOUND, where lookup by id returns null instead.
    throw new PersistenceException(null,
        PersistenceException.REASON_CODE.NOT_FOUND,
        "No ApplicationInstance with ID " + id + " found to delete");
  }

  @Override
  public List<ApplicationInstance> getInstancesByStatus(String status)
      throws PersistenceException {

    // A new list is built on each call, holding the stored instance objects.
    List<ApplicationInstance> instances = new ArrayList<ApplicationInstance>();

    for (List<ApplicationInstance> appInstances : applicationInstances.values()) {
      for (ApplicationInstance instance : appInstances) {
        // Instances without a status are skipped, and a null argument matches none of them, since
        // equals(null) is false.
        if (instance.getStatus() != null) {
          if (instance.getStatus().equals(status)) {
            instances.add(instance);
          }
        }
      }
    }
    return instances;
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
  public void deleteApplicationByInstanceCode(String instanceCode)
      throws PersistenceException {
    List<ApplicationInstance> instanceList = null;
    ApplicationInstance toRemove = null;
    // Matches on instance code; a single instance is removed even if several share the code, and
    // nothing is returned.
    for (List<ApplicationInstance> instances : applicationInstances
        .values()) {
      for (ApplicationInstance instance : instances) {
        if (instance.getInstanceCode().equals(instanceCode)) {
          instanceList = instances;
          toRemove = instance;
          break;
        }
      }
    }
    if (instanceList != null) {
      instanceList.remove(toRemove);
    } else {
      // No instance with this code throws NOT_FOUND with no data object attached.
      throw new PersistenceException(null,
          PersistenceException.REASON_CODE.NOT_FOUND,
          "No ApplicationInstance with Instance Code " + instanceCode
              + " found to delete");

    }
  }

  @Override
  public void unlockAllInstances() throws PersistenceException {

  }

  @Override
  public boolean hasApplicationInstances() throws PersistenceException {
    // Counts the instances, not the lists, so empty lists created by the lookups above do not make
    // this true.
    return !getAllApplicationInstances().isEmpty();
  }

  @Override
  public LockInfo getLockInfo(String instanceID) throws PersistenceException {
    return null;
  }
}
