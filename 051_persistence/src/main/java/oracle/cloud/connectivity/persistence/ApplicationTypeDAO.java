package oracle.cloud.connectivity.persistence;

import java.util.List;

import oracle.cloud.connectivity.ApplicationType;

/**
 * Persistence contract for application types. Types can be looked up by id or by name; removal by
 * name replaces the deprecated removal by id.
 */
public interface ApplicationTypeDAO {
    /**
     * creates application type in store.
     *
     * @param appType
     * @return Persist app type id.
     * @throws PersistenceException
     *             if any exception occurs while creating application.
     */
    public String createApplicationType(ApplicationType appType) throws PersistenceException;

    /**
     * get application type by id.
     *
     * @param appType
     * @return Returns App type that was created.
     * @throws PersistenceException
     */
    public ApplicationType getApplicationType(String appType) throws PersistenceException;

    /**
     * get application type by name
     *
     * @param appName
     * @return
     * @throws PersistenceException
     */
    public ApplicationType getApplicationTypeByName(String appName) throws PersistenceException;

    /**
     * updates application type.
     *
     * @param appType
     * @throws PersistenceException
     */
    public void updateApplicationType(ApplicationType appType) throws PersistenceException;

    /**
     * gets all application types list.
     *
     * @return Application types list.
     * @throws PersistenceException
     */
    public List<ApplicationType> getAllApplicationTypes() throws PersistenceException;

    /**
     * removes application type object.
     *
     * @param appId
     * @return
     * @throws PersistenceException
     * @deprecated use {@link #removeApplicationTypeByName(String)}
     */
    public @Deprecated ApplicationType removeApplicationType(String appId) throws PersistenceException;

    /**
     * Replacement for removeApplicationType; it removes by type name, not id.
     */
    public ApplicationType removeApplicationTypeByName(String name) throws PersistenceException;
}
