package oracle.cloud.connectivity.services;

import java.util.List;

import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.persistence.PersistenceException;

/**
 * Defines service-tier operations on the Application Types store in Connectivity Service
 */
public interface ApplicationTypesService {

     /**
     * Return an application type with the given name
     * @param name name of the application type to query for
     * @return  the matching ApplicationType object or null if not found
     * @throws PersistenceException error getting metadata from the store
     */
    public ApplicationType findApplicationTypeByName(String name) throws PersistenceException;

    /**
     * Return an application type with the given id
     * @param id  unique identifier of the application type to query for
     * @return  the matching ApplicationType object or null if not found
     * @throws PersistenceException error getting metadata from the store
     */
    public ApplicationType findApplicationTypeById(String id) throws PersistenceException;

    /**
     * Retrieves all application types
     * @return List of available application types
     * @throws PersistenceException error getting metadata from the store
     */
    public List<ApplicationType> findAllApplicationTypes() throws PersistenceException;

    /**
     * Persist and create the application type in the store
     *
     * @param appType the object to persist
     * @return the ID of the created object
     * @throws PersistenceException error getting metadata from the store
     */
    public String createApplicationType(ApplicationType appType) throws PersistenceException;

    /**
     * Removes an application type with the given id from store
     *
     * @param id the unique identifier of application type to be removed
     * @throws PersistenceException error getting metadata from the store
     */
    public void removeApplicationType(String id) throws PersistenceException;

    /**
     * Updates an existing application type object in the store
     * @param appType the object to update
     * @throws PersistenceException error getting metadata from the store
     */
    public void updateApplicationType(ApplicationType appType) throws PersistenceException;

}
