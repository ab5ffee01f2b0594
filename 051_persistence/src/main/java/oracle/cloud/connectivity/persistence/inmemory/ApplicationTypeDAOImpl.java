/*
 * Keeps application types in a caller-supplied map keyed by a random UUID that creation assigns,
 * with the name acting as a second key that creation requires to be unique. Lookups and removal by
 * id go to the map; lookup and removal by name scan every value. The same map is read by the
 * application instance DAO to resolve type references by name.
 */
package oracle.cloud.connectivity.persistence.inmemory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.persistence.ApplicationTypeDAO;
import oracle.cloud.connectivity.persistence.PersistenceException;

public class ApplicationTypeDAOImpl implements ApplicationTypeDAO {

  private Map<String, ApplicationType> applicationTypes;

  public ApplicationTypeDAOImpl(Map<String, ApplicationType> applicationTypes) {
    super();
    this.applicationTypes = applicationTypes;
  }

  @Override
  public String createApplicationType(ApplicationType applicationType)
      throws PersistenceException {

    // The id is set on the object before validation, so a rejected type still carries a new id
    // that was never stored.
    String id = UUID.randomUUID().toString();
    applicationType.setId(id);
    validateApplicationType(applicationType);
    applicationTypes.put(id, applicationType);
    return id;
  }

  private void validateApplicationType(ApplicationType applicationType)
      throws PersistenceException {
    if (applicationType.getName() == null) {
      throw new PersistenceException(
          applicationType, PersistenceException.REASON_CODE.INVALID_DATA,
          "Invalid data: name property of ApplicationType cannot be null");
    }
    // Uniqueness is case-sensitive: with "Sales" stored, "sales" is accepted, and
    // getApplicationTypeByName("SALES") then returns whichever comes first in map order.
    if (isNameUnique(applicationType.getName()) == false) {
      throw new PersistenceException(
          applicationType, PersistenceException.REASON_CODE.UNIQUE_CONSTRAINT,
          "Another ApplicationType exists with the name "
              + applicationType.getName());
    }
  }

  /**
   * Linear scan over all stored types, stopping at the first equal name.
   */
  private boolean isNameUnique(String name) {
    boolean unique = true;
    for (ApplicationType type : applicationTypes.values()) {
      if (type.getName().equals(name)) {
        unique = false;
        break;
      }
    }
    return unique;
  }

  @Override
  public ApplicationType getApplicationType(String id)
      throws PersistenceException {
    
    // Returns null when no type has this id.
    return applicationTypes.get(id);
  }

  @Override
  public ApplicationType getApplicationTypeByName(String name)
      throws PersistenceException {
    
    // Names are compared ignoring case, and a null name matches nothing.
    for (ApplicationType appType : applicationTypes.values()) {
      if (appType.getName().equalsIgnoreCase(name)) {
        return appType;
      }
    }
    return null;
  }

  @Override
  public void updateApplicationType(ApplicationType applicationType)
      throws PersistenceException {

    // Only an existing id is replaced; the name is not checked again here, so an update can set a
    // name another type already uses.
    if (applicationTypes.containsKey(applicationType.getId())) {
      applicationTypes.put(applicationType.getId(), applicationType);
      return;
    } else {
      throw new PersistenceException(applicationType,
          PersistenceException.REASON_CODE.NOT_FOUND,
          "No ApplicationType found with id " + applicationType.getId());
    }
  }

  @Override
  public List<ApplicationType> getAllApplicationTypes()
      throws PersistenceException {
    
    // A new list is built on each call, holding the stored type objects.
    List<ApplicationType> applicationList = new ArrayList<ApplicationType>();
    applicationList.addAll(applicationTypes.values());
    return applicationList;
  }

  @Override
  public ApplicationType removeApplicationTypeByName(String name)
      throws PersistenceException {

    // When no type has this name, null is returned.
    ApplicationType type = getApplicationTypeByName(name);
    if (type == null) {
      return null;
    }
    // Removal goes by the found type's id; instance lists stored under that id in the instance map
    // are not touched here.
    removeApplicationType(type.getId());
    return type;
  }

  @Override
  public ApplicationType removeApplicationType(String id)
      throws PersistenceException {
    
    // Returns the removed type, or null when no type had this id.
    return applicationTypes.remove(id);
  }

}
