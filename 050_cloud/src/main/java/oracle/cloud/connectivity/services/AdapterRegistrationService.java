package oracle.cloud.connectivity.services;

import java.util.List;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginConfig;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterFactory;

/**
 * The AdapterRegistrationService interface defines the functionality required
 * for scanning for adapter plug-ins and registering them with the
 * Cloud Service Framework.
 *
 */
public interface AdapterRegistrationService {
    /**
     * This enum represents the possible registration states of an adapter plugin
     * configuration.
     */
    public static enum REGISTRATION_STATUS { NOT_REGISTERED, REGISTRATION_FAILED, REGISTERED}


    /**
     * Scans available adapter archive files and returns adapter plug-in
     * configurations.
     *
     * @return A list of adapter plug-in configurations.
     * @throws ConnectivityServiceException
     *          If an error occurred while scanning for adapter plug-ins.
     */
    List<AdapterPluginConfig> scanAdapters() throws ConnectivityServiceException;


    /**
     * Scans for adapter plugins and registers them with the
     * Cloud Service Framework.
     *
     * @throws ConnectivityServiceException If an error occurred while scanning for adapter plugins
     * or when registering them.
     */
    void registerAdapters() throws ConnectivityServiceException;

    /**
     * Searches the Adapter Registry for an Adapter Factory to handle the given
     * application type.
     *
     * @param applicationType The name of the Application Plugin.
     * @return a CloudApplicationAdapterFactory implementation if found; or null otherwise.
     * @throws ConnectivityServiceException if there's an error in finding the Cloud Application
     * Adapter Factory
     * @deprecated Replaced by findAdapterFactoryByApplicationName.
     */
    @Deprecated
    CloudApplicationAdapterFactory findAdapterFactoryByApplicationType(String applicationType) throws ConnectivityServiceException;

    /**
     * Searches the Adapter Registry for an Adapter Factory to handle the given
     * application name.
     *
     * @param applicationName The name of the Application Plugin.
     * @return a CloudApplicationAdapterFactory implementation if found; or null otherwise.
     * @throws ConnectivityServiceException if there's an error in finding the Cloud Application
     * Adapter Factory
     */
    CloudApplicationAdapterFactory findAdapterFactoryByApplicationName(String applicationName) throws ConnectivityServiceException;

    /**
     * Determines whether there are any registered Adapter Factories.
     *
     * @return true if one or more adapters are registered
     */
    boolean isAdaptersRegistered();

    /**
     * Returns a list of all Cloud Application Adapter Factories currently registered
     * in the Cloud Service Framework.
     *
     * @return All registered Cloud Application Adapter Factories.
     * @throws ConnectivityServiceException
     * if there is an error in finding the Cloud Application Adapter Factory.
     */
    List<CloudApplicationAdapterFactory> findAllAdapterFactories() throws ConnectivityServiceException;

    /**
     * Returns the Adapter registered for the specified Adapter Id with the
     * Cloud Service Framework. If none are found then NULL is returned.
     *
     * @param pluginID The ID of an Adapter registered with the Cloud Service
     * Framework.
     *
     * @return The registered Adapter for the given Adapter Id.
     * @throws ConnectivityServiceException
     * If an error occurs while locating the Adapter
     * in the Adapter Registry.
     */
    CloudApplicationAdapterFactory findAdapterFactoryByPluginID(String pluginID) throws ConnectivityServiceException;

    /**
     * Returns a list of IDs of all registered Adapter plugins.
     *
     * @return A list of IDs for all registered Adapter plugins.
     */
    List<String> getRegisteredPluginIDs();

    /**
     * Searches the Adapter Registry for an Adapter given a pluginID
     * and returns its configuration information.
     *
     * @param pluginID The ID of the plugin
     * @return The adapter plugin configuration if found or null otherwise.
     *
     * @throws ConnectivityServiceException If there's an error in getting the
     * Cloud Application Adapter Plugin Configuration.
     */
    AdapterPluginConfig findAdapterPluginConfig(String pluginID) throws ConnectivityServiceException;

    /**
     * Unregister all adapter plugin configurations and adapter plugin factories
     * that are currently registered.
     *
     * @throws ConnectivityServiceException If an error occurs while
     * resetting the Adapter Registration Service.
     */
    void reset() throws ConnectivityServiceException;

    /**
     * Registers a new CloudApplicationAdapterFactory given the
     * AdapterPluginConfig.
     *
     * @param adapterPluginConfig
     * The AdapterPluginConfig containing a new CloudApplicationAdapterFactory
     * to be registered.
     * @return
     * The Id of the registered CloudApplicationAdapterFactory.
     * @throws ConnectivityServiceException
     * If an error occurs while registering the CloudApplicationAdapterFactory.
     */
    String registerAdapter(AdapterPluginConfig adapterPluginConfig) throws ConnectivityServiceException;

    /**
     * Registers a new CloudApplicationAdapterFactory for the
     * AdapterDeployment.
     *
     * @param adapterDeployment
     * The AdapterDeployment containing a new CloudApplicationAdapterFactory
     * to be registered.
     * @return
     * The Id of the registered CloudApplicationAdapterFactory.
     * @throws ConnectivityServiceException
     * If an error occurs while registering the CloudApplicationAdapterFactory.
     */
    String registerAdapter(AdapterDeployment adapterDeployment) throws ConnectivityServiceException;


    /**
     * Unregisters the CloudApplicationAdapterFactory specified by the pluginId
     * with the Cloud Service Framework.
     *
     * @param pluginId
     * The Id of the CloudApplicationAdapterFactory to be unregistered.
     * @return
     * true if unregistered; false otherwise.
     * @throws ConnectivityServiceException
     * If an error occurs while unregistering the CloudApplicationAdapterFactory.
     */
    boolean unregisterAdapter(String pluginId) throws ConnectivityServiceException;
}
