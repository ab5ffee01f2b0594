/*
 * Registers cloud adapter plugins by loading each plugin's configuration, validating it, loading
 * its adapter factory (and an optional UI provider through reflection), then creating or updating
 * a persisted application type and recording the adapter in CloudAdapterRegistry. All lookup state
 * lives in static maps keyed by the lowercased adapter name, so every instance shares it, along
 * with a volatile flag that marks a completed classpath scan. registerAdapters scans the classpath
 * for descriptors, registers each one and, when deployment is enabled, re-registers previously
 * deployed archives; a failure for one adapter is logged and the loop goes on. Unregistration
 * refuses adapters with a null or PREINSTALLED install source and adapters that still have
 * connections. Otherwise it clears the plugin maps, the registry entry and the persisted type.
 */
package oracle.cloud.connectivity.services;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import oracle.cloud.adapter.common.CloudAdapterInfo;
import oracle.cloud.adapter.common.CloudAdapterRegistry;
import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.ApplicationTypeBuilder;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.InstallSource;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.cloud.connectivity.services.validation.CloudAdapterValidator;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginConfig;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudAdapterErrorCode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterFactory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorCode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorDetail;

/**
 * Implementation of the AdapterRegistrationService interface.
 *
 */
public class AdapterRegistrationServiceImpl implements AdapterRegistrationService {
    /**
     * Names of the UI provider registry classes and method, resolved by name at run time. If these
     * classes cannot be loaded, registerUIProviderClass logs the failure and registration of the
     * adapter continues.
     */
    private static final String UI_PROVIDER_REGISTRY = "oracle.tip.tools.adapters.cloud.api.CloudAdapterProviderRegistry";
    private static final String UI_PROVIDER = "oracle.tip.tools.adapters.cloud.api.CloudAdapterUIProvider";
    private static final String UI_PROVIDER_REGISTRATION_METHOD = "registerProvider";

    private static final String DEFAULT_REVISION = "1.0";

    /**
     * Persistent store of application types, set by either constructor and used for validation,
     * lookup, creation, update and removal.
     */
    private ApplicationTypesService applicationTypesService;
    /**
     * Factory per lowercased application name, filled by addAdapterFactory. reset is the only
     * method that removes entries from this map.
     */
    private static Map<String, CloudApplicationAdapterFactory> registeredAdapters = new HashMap<>();
    /**
     * Holds the same factory objects as registeredAdapters, but its entries are also removed by
     * unregisterAdapter. Its keys are what getRegisteredPluginIDs returns.
     */
    private static Map<String, CloudApplicationAdapterFactory> pluginIDToAdapterMap = new HashMap<>();
    /**
     * Last configuration registered under each lowercased name. A config is added only after
     * persistence succeeds, and unregisterAdapter uses the entry to decide whether the adapter
     * exists at all.
     */
    private static Map<String, AdapterPluginConfig> pluginIDToConfigMap = new HashMap<>();
    /**
     * Set once a classpath scan has completed and cleared by reset, so repeated registerAdapters
     * calls scan only once.
     */
    private static volatile boolean adaptersRegistered = false;
    /**
     * Static and reassigned by each constructor, so the most recently constructed instance decides
     * which logger all instances use.
     */
    private static Logger logger;

    public AdapterRegistrationServiceImpl() throws ConnectivityServiceException {

        // A context already held for this thread provides the logger; otherwise a new context is
        // created and installed in the holder so later getContext calls find it.
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext != null) {
            logger = serviceContext.getLogger();
        } else {
            serviceContext = new ConnectivityServiceContext();
            ConnectivityServiceContextHolder.setContext(serviceContext);
        }

        // Reached when the context supplies no logger. When no context existed, a logger left by
        // an earlier instance is kept instead of being replaced.
        if (logger == null) {
            logger = Logger.getLogger("oracle.soa.adapter.cloud");
        }
        logger.info("Instantiating AdapterRegistrationService with no arguments from classloader " + Thread.currentThread().getContextClassLoader().toString());
        // The ApplicationTypesService comes from a factory built over the same context, so it
        // shares that context's settings.
        initializeApplicationType(serviceContext);
    }

    private void initializeApplicationType(ConnectivityServiceContext serviceContext) throws ConnectivityServiceException {
        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
        applicationTypesService = factory.getApplicationTypesService();
    }

    /**
     * Does the work for both public overloads. A null classLoader marks a classpath (PREINSTALLED)
     * adapter and a non-null one a private deployment. It returns the application type ID and
     * wraps any failure other than ConnectivityServiceException.
     */
    private String registerAdapter(AdapterPluginConfig config, String adapterPath, ClassLoader classLoader) throws ConnectivityServiceException {

        try {

            ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();

            // make sure no NLS conversions happen on adapter install
            if (serviceContext != null) {
                serviceContext.setContextObject("CONVERT_NLS_TOKEN", Boolean.FALSE);
            }

            String applicationName = config.getAdapterName();
            // A name made only of whitespace, such as "   ", is rejected just like null.
            if (applicationName == null || applicationName.trim().length() == 0) {
                throw new ConnectivityServiceException("Null or empty applicationName found!");
            }

            InstallSource installSource = classLoader != null ? InstallSource.PRIVATE : InstallSource.PREINSTALLED;
            
            CloudAdapterValidator validator = new CloudAdapterValidator();
            // A non-null ErrorDetail aborts the call before any class is loaded or anything is
            // stored.
            ErrorDetail error = validator.validate(config, applicationTypesService, installSource);
            if (null != error) {
                throw new ConnectivityServiceException(error);
            }

            // Every map, registry and type lookup below uses the lowercased name, so "MyApp" and
            // "myapp" are the same adapter.
            applicationName = applicationName.toLowerCase();

            if (classLoader == null) {
                // for a preinstalled adapter, skip reregistration if a plugin with the same plugin ID
                // has already been registered and its local-cloud setting has not changed
                AdapterPluginConfig cachedPlugin = pluginIDToConfigMap.get(applicationName);
                // The skip happens only when the cached config has the same on-premise setting and
                // a persisted type still exists. For example, the same plugin found twice on the
                // classpath returns the first type's ID the second time. If the on-premise setting
                // differs, the call falls through and updates the type.
                if (cachedPlugin != null && cachedPlugin.isOnPremise() == config.isOnPremise()) {
                    // a plugin has already been registered. Get the app type id and exit
                    ApplicationType type1 = applicationTypesService.findApplicationTypeByName(applicationName);
                    if (type1 != null) {
                        logger.info("A cloud adapter plugin with plugin ID " + applicationName + 
                                    " has already been registered. The duplicate adapter will not be registered.");
                        return type1.getId();
                    }
                }
            }

            // Classes are loaded before persistence, so a factory class that cannot be loaded or
            // instantiated aborts before any type is created or updated.
            loadDesigntimeClasses(config, applicationName, classLoader);

            logger.info("Attempting to register adapter for application " + applicationName);

            // see if the application type already exists in persistent storage
            ApplicationType type = applicationTypesService.findApplicationTypeByName(applicationName);
            if (type == null) {
                logger.info("No application " + applicationName + " found in config framework. Creating new entry.");
            } else {
                logger.info("Application already registered with name " + applicationName + " will be used with adapter");
            }

            String applicationID = null;

            if (type == null) {
                // no existing app type found, so create a new one
                logger.info("No existing ApplicationType found for " + applicationName);

                // Creates the type with the chosen install source and returns the new ID generated
                // by the store.
                applicationID = registerNewAdapter(config, installSource);
            } else {
                // app type already exists, so update it to match the loaded config
                logger.info("ApplicationType found for " + applicationName + " with ID " + type.getId());
                applicationID = type.getId();
                // The existing type takes the current install source. A type first created by a
                // private deployment becomes PREINSTALLED if the same name later registers from
                // the classpath.
                type.setInstallSource(installSource);
                updateApplicationType(type, config);
            }
            // Cached only after the type is stored, so a failed registration never makes the
            // duplicate check above skip a later attempt.
            pluginIDToConfigMap.put(applicationName, config);
            // The registry entry records the lowercased name, the current time in milliseconds,
            // the archive path and the loader, all of which are null for classpath adapters except
            // the name and time.
            CloudAdapterInfo info = new CloudAdapterInfo(applicationName, new Date().getTime(), adapterPath, classLoader);
            CloudAdapterRegistry.registerAdapter(applicationName, info);
            return applicationID;
        } catch (ConnectivityServiceException e) {
            // Rethrown unchanged so the ErrorDetail from validation or class loading reaches the
            // caller intact.
            throw e;
        } catch (Exception e) {
            // Any other failure, including persistence errors, is wrapped with its message and
            // cause.
            throw new ConnectivityServiceException(e.getMessage(), e);
        }
    }

    /**
     * The adapter factory is required, while the UI provider is optional. registerUIProviderClass
     * handles its own failures, so only factory loading errors reach the catch below.
     */
    private void loadDesigntimeClasses(AdapterPluginConfig config, String adapterName, ClassLoader cl) throws ConnectivityServiceException {
        // now add the factory and UI classes to memory
        try {

            addAdapterFactory(adapterName, config, cl);


            String uiProviderClass = config.getWebUIProviderClass();
            if (uiProviderClass != null) {
                logger.info("UIProviderClass " + uiProviderClass + " found for adapter " + adapterName);
                registerUIProviderClass(uiProviderClass, adapterName, cl);
            }
        } catch (Exception e) {
            ErrorCode errorCode = CloudAdapterErrorCode.ERR_REGISTRATION;
            // The localized ERR_REGISTRATION message takes the adapter name and the cause's
            // message as its two arguments.
            String errorMessage = CloudAdapterErrorCode.getLocalizedMessage(errorCode.getResourceBundle(), errorCode.getMessageId(),new String[] {adapterName, e.getMessage()});
            ErrorDetail errorDetail = new ErrorDetail(errorMessage, errorCode.getErrorCode(), e);
            throw new ConnectivityServiceException(errorDetail);
        }
    }

    @Override
    public String registerAdapter(AdapterPluginConfig config) throws ConnectivityServiceException {
        // Null path and loader make this a PREINSTALLED registration, so the duplicate-skip check
        // applies.
        return registerAdapter(config, null, null);
    }

    @Override
    public String registerAdapter(AdapterDeployment deployment) throws ConnectivityServiceException {
        // The status and error detail are written to the deployment object before returning or
        // throwing, so the caller can inspect them in either case.
        try {
            String applicationID = registerAdapter(deployment.getPluginConfig(), deployment.getArchivePath(), deployment.getDeploymentClassloader());
            deployment.setRegistrationStatus(REGISTRATION_STATUS.REGISTERED.toString());
            return applicationID;
        } catch (ConnectivityServiceException e) {
            deployment.setRegistrationStatus(REGISTRATION_STATUS.REGISTRATION_FAILED.toString());
            deployment.setErrorDetail(e.getErrorDetail());
            throw e;
        } catch (IOException e) {
            // An IOException from the try block is recorded on the deployment in the same way as
            // any other failure, then rethrown as a ConnectivityServiceException.
            ErrorDetail ed = new ErrorDetail(e.getMessage(),e);
            deployment.setRegistrationStatus(REGISTRATION_STATUS.REGISTRATION_FAILED.toString());
            deployment.setErrorDetail(ed);
            throw new ConnectivityServiceException(ed);
        }
    }

    @Override
    public boolean unregisterAdapter(String adapterID) throws ConnectivityServiceException {

        // Returns false without touching anything when no config is cached under the lowercased
        // ID.
        AdapterPluginConfig config = findAdapterPluginConfig(adapterID);

        if (config == null) {
            return false;
        }

        try {
            ApplicationType applicationType = applicationTypesService.findApplicationTypeByName(adapterID);
            // A null install source is treated the same as PREINSTALLED, so only adapters
            // registered through a private loader can be removed.
            if (applicationType.getInstallSource() == null || applicationType.getInstallSource().equals(InstallSource.PREINSTALLED)) {
                throw new ConnectivityServiceException("Unable to unregister adapter " + adapterID + ". This adapter is pre-installed. ");
            }
            // Any existing connection that refers to the type blocks removal. For example, with
            // two such connections the message reports "2 connections exist".
            List<ApplicationInstance>instances = getApplicationInstancesForType(applicationType.getName().toLowerCase());
            if (instances != null && instances.size() > 0) {
                throw new ConnectivityServiceException("Unable to unregister adapter " + adapterID + ". " + instances.size() + " connections exist for this adapter. You must delete these connections before attempting to unregister/undeploy");
            }

            logger.info("Beginning unregistration of adapter " + adapterID + " ====================");

            // remove the adapter's registry entry
            if (CloudAdapterRegistry.isRegistered(adapterID)) {
                CloudAdapterRegistry.unregisterAdapter(adapterID);
            } else {
                logger.warning("No registration information found for adapter " + adapterID);
            }

            // remove old adapter factories with the same plugin name so they are re-added.
            pluginIDToAdapterMap.remove(adapterID.toLowerCase());
            pluginIDToConfigMap.remove(adapterID.toLowerCase());

            // The persisted type is removed last, after the in-memory maps have been cleared.
            applicationTypesService.removeApplicationType(adapterID.toLowerCase());

            return true;

        } catch (PersistenceException e) {
            // Persistence errors from the lookup or the removal are reported as the adapter not
            // being found in storage.
            throw new ConnectivityServiceException("Unable to find adapter " + adapterID + " in persistent storage", e);
        }
    }

    /**
     * Fetches every application instance and removes in place those whose type reference differs.
     * For example, five instances with two referring to "x" yields a list of two, and a null list
     * from the service is returned as null.
     */
    private List<ApplicationInstance> getApplicationInstancesForType(String type) throws ConnectivityServiceException {

        ApplicationInstancesService service = getApplicationInstanceService();
        try {
            List<ApplicationInstance> instances = service.findAllApplicationInstances();

            if (instances != null) {
                Iterator<ApplicationInstance>itIterator = instances.iterator();
                while (itIterator.hasNext()) {
                    ApplicationInstance inst = itIterator.next();
                    // Comparison is exact, so the caller passes the lowercased type name.
                    if (!inst.getApplicationTypeRef().equals(type)) {
                        itIterator.remove();
                    }
                }
            }
            return instances;
        } catch (PersistenceException e) {
            throw new ConnectivityServiceException("Error searching connections for adapter " + type, e);
        }

    }

    private void updateApplicationType(ApplicationType type, AdapterPluginConfig config) throws PersistenceException {

        // The builder starts from the new config and is seeded with the existing stored type, and
        // the result is written back through the store.
        ApplicationTypeBuilder builder = new ApplicationTypeBuilder(config);
        ApplicationType updated = builder.applicationType(type).build();

        applicationTypesService.updateApplicationType(updated);
    }

    /**
     * Constructor taking an existing ApplicationTypesService.
     *
     * @param applicationTypesService
     * @deprecated
     */
    @Deprecated
    public AdapterRegistrationServiceImpl(ApplicationTypesService applicationTypesService) {
        // Unlike the no-argument constructor, this one neither reads nor installs a service
        // context. It also replaces the shared static logger with a class-named logger.
        logger = Logger.getLogger(AdapterRegistrationServiceImpl.class.getName());
        logger.info("Instantiating AdapterRegistrationServiceImpl with ApplicationTypeService and classloader " +
                    Thread.currentThread().getContextClassLoader().toString());
        this.applicationTypesService = applicationTypesService;
    }

    /**
     * Method to scan all adapters available on the classpath and load their configurations. This method will not register
     * the adapters.
     *
     * @return the adapter configurations found
     * @throws ConnectivityServiceException
     */
    @Override
    public List<AdapterPluginConfig> scanAdapters() throws ConnectivityServiceException {
        // Uses the thread's context class loader, so the descriptors found depend on the thread
        // that calls this method.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        logger.info("Attempting to register adapters with classloader " + loader.toString());

        List<AdapterPluginConfig> adapterConfigs = new ArrayList<>();
        try {

            // get all the META-INF/cloud-adapter.xml file descriptors from the classpath
            Enumeration<URL> urls = loader.getResources("META-INF/cloud-adapter.xml");
            while (urls.hasMoreElements()) {
                URL u = urls.nextElement();
                String artifactPath = u.toString();
                logger.info("Loading adapter configuration from " + u.toString());
                // Each descriptor is parsed before the path check, so a malformed descriptor under
                // a /tmp/ path still fails the whole scan.
                AdapterPluginConfig config = ServiceUtils.loadConfig(u);
                // descriptors under a /tmp/ path are skipped
                if (!artifactPath.contains("/tmp/")) {
                    adapterConfigs.add(config);
                }
            }
            return adapterConfigs;
        } catch (Exception e) {
            // Any failure aborts the scan and no configurations are returned, so registerAdapters
            // registers nothing in that call.
            throw new ConnectivityServiceException(e.getMessage(), e);
        }
    }

    @Override
    public void registerAdapters() throws ConnectivityServiceException {

        // Tracks whether the scan itself succeeded, separately from any later registration
        // failures.
        boolean scanned = false;
        try {

            // After a successful scan, later calls do nothing until reset clears the flag.
            if (!adaptersRegistered) {
                List<AdapterPluginConfig> adapterConfigs = scanAdapters();
                scanned = true;
                for (AdapterPluginConfig config : adapterConfigs) {
                    try {
                        // Each adapter is isolated: an Exception is logged at info level and any
                        // other Throwable, such as a linkage error, at warning level, and the loop
                        // continues either way.
                        registerAdapter(config);
                    } catch (Exception e) {
                        logger.info(("Error registering cloud adapter plugin: " + config.getAdapterName() + ". Error: " +
                                     e.getMessage()));
                        if (logger.isLoggable(Level.FINER)) {
                            logger.log(Level.FINER, e.getMessage(), e);
                        }
                    } catch (Throwable e) {
                        logger.warning(("Error registering cloud adapter plugin: " + config.getAdapterName() + ". Error: " +
                                     e.getMessage()));
                        if (logger.isLoggable(Level.FINER)) {
                            logger.log(Level.FINER, e.getMessage(), e);
                        }
                    }
                }

                ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
                if (serviceContext == null) {
                    // This fallback context is used only for the deployment check and the
                    // deployments. It is not installed in the holder.
                    serviceContext = new ConnectivityServiceContext("System", Locale.getDefault());
                }

                if (ServiceUtils.deploymentEnabled(serviceContext)) {
                    // Because scanned is already true here, an exception thrown from
                    // processDeployments still marks the adapters as registered.
                    processDeployments(serviceContext);
                }
            }
        } finally {
            // A scan that failed registered nothing, so the next call scans again.
            if (scanned) {
                adaptersRegistered = true;
            }
        }


    }

    /**
     * The folder strategy must be in the context before the factory builds the deployment service,
     * which is why it is initialized first.
     */
    private void processDeployments(ConnectivityServiceContext serviceContext) throws ConnectivityServiceException {

        // check to see if a deployment folder strategy was specified. if not create a default.
        initializeDeploymentFolderStrategy(serviceContext);
        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
        AdapterDeploymentService deploymentService = factory.getAdapterDeploymentService();

        logger.info("Attempting to redeploy previously deployed adapters ");
        // Each previously deployed adapter goes through the deployment overload, which records a
        // REGISTERED or REGISTRATION_FAILED status on it. Failures are logged and the loop
        // continues.
        Set<AdapterDeployment> adapterDeployments = deploymentService.redeployAdapters();
        if (adapterDeployments.size() > 0) {
            logger.info("Found " + adapterDeployments.size() + " previously deployed adapters that need to be registered");
        }

        for (AdapterDeployment deployment : adapterDeployments) {
            try {
                registerAdapter(deployment);
            } catch (Exception e) {
                logger.warning(("Error registering cloud adapter plugin: " + deployment.getAdapterID() + ". Error: " +
                             e.getMessage()));
                if (logger.isLoggable(Level.FINER)) {
                    logger.log(Level.FINER, e.getMessage(), e);
                }
            } catch (Throwable e) {
                logger.warning(("Error registering cloud adapter plugin: " + deployment.getAdapterID() + ". Error: " +
                             e.getMessage()));
                if (logger.isLoggable(Level.FINER)) {
                    logger.log(Level.FINER, e.getMessage(), e);
                }
            }
        }
    }

    private void initializeDeploymentFolderStrategy(ConnectivityServiceContext serviceContext) {
        // When the system property is set, the context is left unchanged. Otherwise a strategy
        // already in the context is reused, or a WLS-based default is created and stored under the
        // same key.
        String deploymentStrategy = System.getProperty("sdk.deploymentFolder.strategy");
        if (deploymentStrategy == null) {
            DeploymentFolderStrategy strategy = (DeploymentFolderStrategy)serviceContext.getContextObject("sdk.deploymentFolder.strategy");
            if (strategy == null) {
                logger.info("No DeploymentFolderStrategy found. Creating default WLS based strategy. This can be overridden with the system property sdk.deploymentFolder.strategy");
                strategy = new WLSDeploymentFolderStrategy();
                serviceContext.setContextObject("sdk.deploymentFolder.strategy", strategy);                
            }
        }
    }

    private void addAdapterFactory(String applicationName, AdapterPluginConfig config, ClassLoader cl) throws ClassNotFoundException, InstantiationException,
                                                                                                               IllegalAccessException {

        String adapterFactory = config.getAdapterFactoryClassName();

        // With a loader, the class is loaded and initialized through the plugin's loader;
        // otherwise Class.forName uses this class's own loader. newInstance needs an accessible
        // no-argument constructor.
        Class adapterFactoryClass = cl != null ? Class.forName(adapterFactory, true, cl) : Class.forName(adapterFactory);
        CloudApplicationAdapterFactory factory = (CloudApplicationAdapterFactory)adapterFactoryClass.newInstance();
        // The same factory object goes into both maps, replacing any earlier factory registered
        // under the same name.
        registeredAdapters.put(applicationName, factory);
        pluginIDToAdapterMap.put(applicationName, factory);
    }

    /**
     * Builds an ApplicationType from the given configuration, or an empty one if the configuration is null.
     */
    public ApplicationType getApplicationType(AdapterPluginConfig config) {

        // A null config yields a default, empty ApplicationType rather than null.
        ApplicationType type = new ApplicationType();
        if (config != null) {
            ApplicationTypeBuilder builder = new ApplicationTypeBuilder(config);
            type = builder.build();
        }
        return type;
    }

    /**
     * Register a new adapter in the config framework and return the UUID of the created application type.
     *
     * @param config
     * @param source
     */
    private String registerNewAdapter(AdapterPluginConfig config, InstallSource source) throws PersistenceException {
        logger.info("Registering new ApplicationType " + config.getAdapterName().toLowerCase());
        ApplicationType type = getApplicationType(config);
        type.setInstallSource(source);
        // The store assigns and returns the ID, which is passed back as the registration result.
        String appID = applicationTypesService.createApplicationType(type);
        logger.info("New application created with UUID " + appID);

        return appID;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static AdapterPluginConfig loadConfig(InputStream is) throws JAXBException {
        // Delegates to ServiceUtils.loadConfig, which parses the descriptor with JAXB.
        return  ServiceUtils.loadConfig(is);
    }


    private void registerUIProviderClass(String providerClass, String providerName, ClassLoader cl) {
        // make calls via reflection to the registry 
        try {
            logger.info("Attempting to register UI class " + providerClass + " with ApplicationType name " + providerName);
            // The provider interface is loaded from this class's loader, while the provider
            // implementation comes from the plugin loader when one is given.
            Class uiProviderClass = Class.forName(UI_PROVIDER);
            Class providerToRegister = cl != null ? Class.forName(providerClass, true, cl) : Class.forName(providerClass);
            Class providerRegistry = Class.forName(UI_PROVIDER_REGISTRY);

            Method registryInstanceMethod = providerRegistry.getMethod("get");
            // The registry instance is obtained by calling its static no-argument get method with
            // a null target.
            Object registryInstance = registryInstanceMethod.invoke(null);

            // getMethod needs the exact parameter types String and the provider interface, so a
            // registry method declared differently is not found and the registration fails.
            Method registrationMethod = providerRegistry.getMethod(UI_PROVIDER_REGISTRATION_METHOD, String.class, uiProviderClass);

            registrationMethod.invoke(registryInstance, providerName, providerToRegister.newInstance());
            logger.info("Completed registration of UI class " + providerClass + " with ApplicationType name " + providerName);
        } catch ( Exception e )
        {
            logger.info("FAILED to register UI class " + providerClass + " with ApplicationType name " + providerName);
            // Every failure is logged and printed but never rethrown, so adapter registration
            // continues without a UI provider.
            e.printStackTrace();
        }
    }

    /**
     * Retrieve a registered adapter by its ApplicationType ID.
     * @deprecated
     * @param applicationTypeID
     * @throws ConnectivityServiceException
     */
    @Deprecated
    @Override
    public CloudApplicationAdapterFactory findAdapterFactoryByApplicationType(String applicationTypeID) throws ConnectivityServiceException {
        String typeName = null;
        try {
            // The ID is resolved to a name through the store, then looked up among the factories
            // loaded in memory. The result is null when the type exists but its factory was never
            // loaded.
            ApplicationType applicationType = applicationTypesService.findApplicationTypeById(applicationTypeID);
            if (applicationType == null) {
                throw new ConnectivityServiceException("No ApplicationType found with ID " + applicationTypeID);
            }
            typeName = applicationType.getName();
        } catch (PersistenceException e) {
            throw new ConnectivityServiceException(e.getMessage(), e);
        }
        return registeredAdapters.get(typeName.toLowerCase());
    }

    @Override
    public boolean isAdaptersRegistered() {
        // Reports only whether a classpath scan has completed, not whether each adapter registered
        // successfully.
        return adaptersRegistered;
    }

    @Override
    public List<CloudApplicationAdapterFactory> findAllAdapterFactories() throws ConnectivityServiceException {
        List<CloudApplicationAdapterFactory> factories = new ArrayList<>();
        // Returns a new list, so callers may change it without touching the shared map.
        factories.addAll(registeredAdapters.values());
        return factories;
    }

    @Override
    public CloudApplicationAdapterFactory findAdapterFactoryByPluginID(String pluginID) throws ConnectivityServiceException {
        // Lookups lowercase the ID to match how registerAdapter stores keys.
        return pluginIDToAdapterMap.get(pluginID.toLowerCase());
    }

    @Override
    public List<String> getRegisteredPluginIDs() {
        List<String> pluginIDs = new ArrayList<>();
        // A snapshot of the lowercased names whose factories are currently held.
        pluginIDs.addAll(pluginIDToAdapterMap.keySet());
        return pluginIDs;
    }

    @Override
    public AdapterPluginConfig findAdapterPluginConfig(String pluginID) throws ConnectivityServiceException {
        // Returns null for an unknown ID, which unregisterAdapter treats as "nothing to remove".
        return pluginIDToConfigMap.get(pluginID.toLowerCase());
    }

    @Override
    public CloudApplicationAdapterFactory findAdapterFactoryByApplicationName(String applicationName) throws ConnectivityServiceException {
        // Uses registeredAdapters, which keeps factories even after unregisterAdapter has run.
        return registeredAdapters.get(applicationName.toLowerCase());
    }
    
    @Override
    public void reset() throws ConnectivityServiceException {
        // Clears the in-memory state and the scan flag so the next registerAdapters call scans
        // again. Persisted types and registry entries are not touched.
        pluginIDToConfigMap.clear();
        pluginIDToAdapterMap.clear();
        registeredAdapters.clear();        
        adaptersRegistered = false;
    }
    
    public ApplicationInstancesService getApplicationInstanceService() throws ConnectivityServiceException {
        ConnectivityServiceContext ctx = ConnectivityServiceContextHolder.getContext();
        if (ctx == null) {
            // As in registerAdapters, a fallback context is created for this call only and is not
            // installed in the holder.
            ctx = new ConnectivityServiceContext();
        }
        ConnectivityServiceFactory factory = new ConnectivityServiceFactory(ctx);
        return factory.getApplicationInstanceService();        
    }
    
}
