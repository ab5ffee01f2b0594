package oracle.cloud.connectivity.services;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.cloud.adapter.api.activation.HandlesActivation;
import oracle.cloud.adapter.api.util.NetworkUtil;
import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.Attachment;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.MapValues;
import oracle.cloud.connectivity.NVPair;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.tip.tools.ide.adapters.cloud.api.connection.CloudConnection;
import oracle.tip.tools.ide.adapters.cloud.api.metadata.CloudMetadataBrowser;
import oracle.tip.tools.ide.adapters.cloud.api.model.HandlesBackgroundMetadataDownload;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContextFactory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapter;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterFactory;
import oracle.tip.tools.ide.adapters.cloud.api.query.QuerySupport;
import oracle.tip.tools.ide.adapters.cloud.api.service.FileSystemService;
import oracle.tip.tools.ide.adapters.cloud.api.service.MetadataCacheService;

/**
 * Builds DiscoveryService proxies whose calls are routed to a lazily created
 * CloudApplicationAdapter for one application instance or plugin context.
 */
public class DiscoveryServiceFactory {
    public static final String CCAPI_PROTOCOL = "ccapi"; //$NON-NLS-1$

    /**
     * Returns the @see {@link DiscoveryService} associated with the specified
     * {@link ApplicationInstance} ID. This method takes an explicit daoFactoryClass
     * argument to be used as the {@link CloudConnectivityDAOFactory}
     * implementation for data access. <p>
     * <b> This method is deprecated, and should not be used, </b>
     * whenever possible, the invocation context should be leveraged to
     * retrieve any service contexts specific to the invocation. <p>
     *
     * @param applicationInstanceID the ID of an ApplicationInstance for which
     *        the DiscoveryService is requested
     * @param daoFactory the CloudConnectivityDAOFactory to use as the data access
     *                   implementation
     * @return the DiscoveryService associated with the ApplicationInstance ID
     * @throws ConnectivityServiceException if there is a service exception returning
     *         the DiscoveryService
     */
    @Deprecated
    public static DiscoveryService getDiscoveryService(String applicationInstanceID, String daoFactory) throws ConnectivityServiceException {
        // A missing instance comes back as null rather than an exception, so the null check below
        // is what reports an unknown ID.
        ApplicationInstance appInstance = lookupApplicationInstance(applicationInstanceID, daoFactory);

        if (appInstance == null) {
            throw new ConnectivityServiceException("No Application Instance with ID " + applicationInstanceID); //$NON-NLS-1$
        }

        return getDiscoveryService(appInstance, daoFactory);
    }

    /** Find ApplicationType
     * check applicationTypeRef first, then applicationType if applicationTypeRef is null
     * @param typeService
     * @param appInstance
     * @return
     * @throws ConnectivityServiceException
     * @throws PersistenceException
     */
    private static ApplicationType lookupApplicationType(ApplicationTypesService typeService,ApplicationInstance appInstance )
                                                    throws ConnectivityServiceException, PersistenceException {
        // Type lookup prefers applicationTypeRef by name, and falls back to the older
        // applicationType, which is looked up as an ID.
        ApplicationType appType=null;
        ConnectivityServiceContext context=ConnectivityServiceContextHolder.getContext();
        String appTypeRef = appInstance.getApplicationTypeRef();

        if (appTypeRef == null) { //use deprecated applicationType as id
            String appTypeIDStr = appInstance.getApplicationType();
            if (appTypeIDStr == null) {
                throw new ConnectivityServiceException("Invalid ApplicationInstance. Missing applicationTypeRef property"); //$NON-NLS-1$
            }
            // The deprecation warning is logged only when a service context is bound to the
            // current thread; without one the fallback is silent.
            if(context!=null) {
                Logger LOG=context.getLogger();
                LOG.warning("Using deprecated property applicationType. Should use applicationTypeRef instead"); //$NON-NLS-1$
            }
            appType = typeService.findApplicationTypeById(appTypeIDStr);
        } else {
            appType = typeService.findApplicationTypeByName(appTypeRef);
        }
        // Both lookup paths can return null, and callers rely on getting an exception instead of a
        // null type.
        if (appType == null) {
            throw new ConnectivityServiceException("No ApplicationType found for the instance " + appInstance.getDisplayName()); //$NON-NLS-1$
        }
        return appType;
    }

    public static DiscoveryService getDiscoveryService(ApplicationInstance appInstance) throws ConnectivityServiceException {
        //
        // override the default data access object implementation with input service
        // context, if any
        //
        String daoFactory = null;
        // The persistence factory named by the thread's service context wins; DEFAULT_FACTORY is
        // used only when there is no context or it names none.
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext != null) {
            daoFactory = serviceContext.getPersistenceFactory();
        }
        if (daoFactory == null) {
            daoFactory = CloudConnectivityDAOFactory.DEFAULT_FACTORY;
        }

        return getDiscoveryService(appInstance, daoFactory);
    }

    /**
     * Returns the @see {@link DiscoveryService} associated with the specified
     * {@link ApplicationInstance}. This method takes an explicit daoFactoryClass
     * argument to be used as the {@link CloudConnectivityDAOFactory}
     * implementation for data access.
     *
     * @param appInstance the ApplicationInstance for which the DiscoveryService is
     *                    requested
     * @param daoFactoryClass the CloudConnectivityDAOFactory to use as the data access
     *                        implementation
     * @return the DiscoveryService associated with the ApplicationInstance
     * @throws ConnectivityServiceException if there is a service exception returning
     *         the DiscoveryService
     */
    private static DiscoveryService getDiscoveryService(ApplicationInstance appInstance, String daoFactoryClass) throws ConnectivityServiceException {

        // The adapter factory is resolved before the type lookup, so an adapter registration
        // failure surfaces before any PersistenceException.
        ApplicationTypesService typeService = new ApplicationTypesServiceImpl(daoFactoryClass);

        // This may be null when no adapter is registered for the type; the proxy is still built
        // and fails only on first use.
        CloudApplicationAdapterFactory adapterFactory = getAdapterFactory(typeService, appInstance);

        try {
            ApplicationType appType = lookupApplicationType(typeService, appInstance);

            InvocationHandler invocationHandler = new DiscoveryServiceInvocatonHandler(appType, appInstance, adapterFactory);
            // The proxy is created against the interface's own class loader so callers in other
            // loaders can still cast to DiscoveryService.
            return (DiscoveryService) Proxy.newProxyInstance(DiscoveryService.class.getClassLoader(), new Class[] { DiscoveryService.class },
                                                             invocationHandler);
        } catch (PersistenceException pe) {
            throw new ConnectivityServiceException(pe.getMessage(), pe);
        }
    }


    /*
     * Returns the @see {@link DiscoveryService} associated with the specified
     * {@link ApplicationInstance} ID.
     * <b>This method is deprecated, and should not be used. Instead, use the
     * handle getDiscoveryService(ApplicationInstance appinst). If an
     * ConnectivityServiceContext is present, the passed in service
     * context will be used to fulfill processsing. </b><p>
     *
     * @param applicationInstanceID the ApplicationInstance for which the
     * DiscoveryService is requested
     * @return the DiscoveryService associated with the ApplicationInstance
     * @throws ConnectivityServiceException if there is a service exception
     * returning the DiscoveryService
     */
    @Deprecated
    public static DiscoveryService getDiscoveryService(String applicationInstanceID) throws ConnectivityServiceException {
        String daoFactory = null;
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext != null) {
            daoFactory = serviceContext.getPersistenceFactory();
        }
        if (daoFactory == null) {
            daoFactory = CloudConnectivityDAOFactory.DEFAULT_FACTORY;
        }

        return getDiscoveryService(applicationInstanceID, daoFactory);
    }

    /**
     * Chooses the registry key the same way as lookupApplicationType: by name when
     * applicationTypeRef is set, otherwise by the deprecated type value.
     */
    public static CloudApplicationAdapterFactory getAdapterFactory(ApplicationTypesService typeService, ApplicationInstance appInstance) throws ConnectivityServiceException {

        AdapterRegistrationService registration = getAdapterRegistrationService(typeService);
        CloudApplicationAdapterFactory factory = null;
        if (appInstance.getApplicationTypeRef() != null) {
            factory = registration.findAdapterFactoryByApplicationName(appInstance.getApplicationTypeRef());
        } else {
            factory = registration.findAdapterFactoryByApplicationType(appInstance.getApplicationType());
        }
        return factory;
    }

    /**
     * Adapters are registered on first use; each call builds a new registration service and checks
     * the flag again.
     */
    private static AdapterRegistrationService getAdapterRegistrationService(ApplicationTypesService typeService) throws ConnectivityServiceException {

        AdapterRegistrationService registration = new AdapterRegistrationServiceImpl(typeService);

        if (!registration.isAdaptersRegistered()) {
            registration.registerAdapters();
        }
        return registration;
    }

    private static CloudApplicationAdapterFactory getAdapterFactory(ApplicationTypesService typeService, String pluginID) throws ConnectivityServiceException {

        AdapterRegistrationService registration = getAdapterRegistrationService(typeService);
        return registration.findAdapterFactoryByPluginID(pluginID);
    }

    //
    // Invocation handler for the DiscoveryService. In the common case
    // (i.e., ApplicationInstance is known and registered in the application)
    // it `wraps' the invocation of all methods on the DiscoveryService
    // and ensures that the correct CloudApplicationAdapter instance is
    // initialized to field the specific method invocation. The adapter
    // instance itself is lazy-loaded at the time the invocation is fielded.
    //
    private static class DiscoveryServiceInvocatonHandler implements InvocationHandler {
        /**
         * Null when the handler was built from an AdapterPluginContext; the methods that need an
         * instance then throw IllegalArgumentException.
         */
        private ApplicationInstance applicationInstance;
        private ApplicationType applicationType;
        private CloudApplicationAdapterFactory adapterFactory;
        /**
         * Created on the first proxied call and then reused for every later call on the same
         * proxy.
         */
        private CloudApplicationAdapter adapterInstance;
        private AdapterPluginContext adapterContext;

        private static final String GET_CONNECTION_METHOD = "getConnection"; //$NON-NLS-1$
        private static final String GET_APPLICATIONID_METHOD = "getApplicationInstanceID"; //$NON-NLS-1$
        private static final String GET_METADATABROWSER_METHOD = "getMetadataBrowser"; //$NON-NLS-1$
        private static final String GET_QUERYSUPPORT_METHOD = "getQuerySupport"; //$NON-NLS-1$
        private static final String HANDLES_ACTIVATION = "handlesActivation"; //$NON-NLS-1$
        private static final String HANDLE_ACTIVATION = "handleActivation"; //$NON-NLS-1$

        private static final String HANDLES_METADATA_CACHING = "handlesMetadataCaching";//$NON-NLS-1$
        private static final String GET_CACHE_DOWNLOAD_HANDLER = "getCacheDownloadHandler";//$NON-NLS-1$


        public DiscoveryServiceInvocatonHandler(ApplicationType applicationType, ApplicationInstance applicationInstance, CloudApplicationAdapterFactory adaptorFactory) {
            super();
            this.applicationInstance = applicationInstance;
            this.adapterFactory = adaptorFactory;
            this.applicationType = applicationType;
        }

        public DiscoveryServiceInvocatonHandler(AdapterPluginContext adapterContext, CloudApplicationAdapterFactory adaptorFactory) {
            super();
            this.adapterFactory = adaptorFactory;
            this.adapterContext = adapterContext;

        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            try {
                // This runs before every dispatch, including getApplicationInstanceID, so any
                // proxied call can fail if the adapter cannot be created.
                initAdapterInstance();

                if (method.getName().equals(GET_CONNECTION_METHOD)) {
                    return getConnection();

                } else if (method.getName().equals(GET_APPLICATIONID_METHOD)) {
                    return applicationInstance != null ? applicationInstance.getId() : null;

                } else if (method.getName().equals(GET_QUERYSUPPORT_METHOD) && (args == null || args.length == 0)) {
                    return getQuerySupport();

                } else if (method.getName().equals(GET_METADATABROWSER_METHOD) && (args == null || args.length == 0)) {
                    return getMetadataBrowser();

                } else if (method.getName().equals(HANDLES_ACTIVATION)) {
                    return handlesActivation();

                } else if (method.getName().equals(HANDLE_ACTIVATION)) {
                    // Assumes handleActivation receives the plugin context as its first argument.
                    handleActivation((AdapterPluginContext) args[0]);
                    return null;
                }  else if (method.getName().equals(HANDLES_METADATA_CACHING)) {
                	return handlesMetadataCaching();
                } else if (method.getName().equals(GET_CACHE_DOWNLOAD_HANDLER)) {
                	return getCacheDownloadHandler();
                } else {
                    // Any method not listed above is forwarded reflectively to the adapter with
                    // the original arguments.
                    return method.invoke(adapterInstance, args);
                }
            } catch (InvocationTargetException ite) {
                // Unwraps reflective failures so callers see the adapter's own exception rather
                // than InvocationTargetException.
                throw ite.getCause();
            }
        }

        private void initAdapterInstance() throws ConnectivityServiceException {
            if (adapterInstance != null) {
                return;
            }
            try {
                // Context resolution order: the context given to the constructor, then an
                // "adapterContext" object on the thread's service context, then a freshly created
                // plugin context.
                if (adapterContext != null) {
                    adapterInstance = adapterFactory.createAdapter(adapterContext);
    				// register the service for caching metadata, if the adapter
    				// supports metadata caching
    				if (applicationInstance != null && handlesMetadataCaching()) {
    					// handlesMetadataCaching is checked only after createAdapter, because it
    					// inspects adapterInstance.
    					adapterContext.getServiceRegistry().registerService(MetadataCacheService.class, getCloudMetadataCacheService());
    					adapterContext.setContextObject("metadataCacheKey", applicationInstance.getInstanceCode());//$NON-NLS-1$
    				}
                } else {
                    ConnectivityServiceContext ctx = ConnectivityServiceContextHolder.getContext();
                    if (ctx == null || ctx.getContextObject("adapterContext") == null) {
                        // Needs both applicationType and applicationInstance; it is reached only
                        // from the instance-based constructor, where both are set.
                        adapterContext = createNewPluginContext();
                        // create adapter instance from the current context
                        adapterInstance = adapterFactory.createAdapter(adapterContext);
        				// register the service for caching metadata, if the adapter
        				// supports metadata caching
        				if (applicationInstance != null && handlesMetadataCaching()) {
							adapterContext.getServiceRegistry().registerService(MetadataCacheService.class, getCloudMetadataCacheService());
							adapterContext.setContextObject("metadataCacheKey", applicationInstance.getInstanceCode());//$NON-NLS-1$
        				}
                    } else {
                        // use the adapter context provided by the service context
                        adapterContext = (AdapterPluginContext) ctx.getContextObject("adapterContext");
                        adapterInstance = adapterFactory.createAdapter(adapterContext);
        				// register the service for caching metadata, if the adapter
        				// supports metadata caching
        				if (applicationInstance != null && handlesMetadataCaching()) {
    						adapterContext.getServiceRegistry().registerService(MetadataCacheService.class, getCloudMetadataCacheService());
    						adapterContext.setContextObject("metadataCacheKey", applicationInstance.getInstanceCode());//$NON-NLS-1$
        				}
                    }
                }
                // Installs an AdapterFileServiceImpl bound to this instance, unless one is already
                // registered, so repeated initialization does not replace it.
                if (applicationInstance != null && adapterContext != null) {
					adapterContext.setContextObject("connectionID", applicationInstance.getInstanceCode()); //$NON-NLS-1$
					FileSystemService service = (FileSystemService) adapterContext.getServiceRegistry().getService(FileSystemService.class);
					if (service == null || !(service instanceof AdapterFileServiceImpl)) {
						ApplicationInstancesService ais=getApplicationInstanceService();
						adapterContext.getServiceRegistry().registerService(FileSystemService.class, new AdapterFileServiceImpl(adapterContext,ais, applicationInstance));
					}
				}

            } catch (CloudApplicationAdapterException e) {
                throw new ConnectivityServiceException(e.getMessage(), e);
            }
        }

		/**
		 * Returns null when no service context is bound to the thread, so the registered cache
		 * service may be null.
		 */
		private CloudMetadataCacheService getCloudMetadataCacheService() throws ConnectivityServiceException {
			ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
			if (serviceContext != null) {
				ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
				return factory.getCloudMetadataCacheService();
			}
			return null;
		}

		private ApplicationInstancesService getApplicationInstanceService() throws ConnectivityServiceException {
            ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
            if (serviceContext != null) {
                ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
                return factory.getApplicationInstanceService();
            }
            return null;
        }

        private AdapterPluginContext createNewPluginContext() throws CloudApplicationAdapterException {
            AdapterPluginContextFactory ctxFactory = AdapterPluginContextFactory.newInstance();
            return ctxFactory.createAdapterPluginContext(applicationType.getName(), applicationInstance.getInstanceCode(), null);
        }

        public CloudConnection getConnection() {
            CloudConnection connection = null;
            // Without an instance, the adapter supplies its own connection and only its properties
            // are adjusted for the network.
            if (applicationInstance == null) {

                // create connection from the current context
                connection = adapterInstance.getConnection();

                // ensure the call to get the auth scheme of the adapter connection occurs, just to
                // ensure any necessary connection details are populated by the adapter
                // in the case that there is no ApplicationInstance
                connection.getAuthenticationScheme();
				Properties props = connection.getConnectionProperties();
				if (props != null) {
					NetworkUtil.updateConnectionProperties(props);

				}

            } else {
                connection = createConnectionFromAppInstance();
            }

			// Both branches can reach this line; the first branch reads the properties a second
			// time.
			Properties props = connection.getConnectionProperties();

			// An onPremise value already on the connection is kept; the computed one is added only
			// when the key is absent.
			if (props != null && !props.stringPropertyNames().contains("onPremise")) {
				boolean opFlag = isOnPremise();
				props.setProperty("onPremise", String.valueOf(opFlag));
				if (opFlag && applicationInstance != null && applicationInstance.getAgentDefinition() != null) {
					// opFlag can come from the type alone, in which case there may be no instance or
					// agent definition; the agent is then left unset.
					props.setProperty("agent", applicationInstance.getAgentDefinition());

				}
			}
			
            return connection;
        }

		/**
		 * True if either the type is on-premise or the instance has a non-empty agent definition.
		 */
		private boolean isOnPremise() {
            boolean onpremiseattr = false;
            boolean agentDefAttr = false;
            if (applicationType != null) {
                onpremiseattr = applicationType.isOnPremise();
            }

            if (applicationInstance != null) {
                if(applicationInstance.getAgentDefinition()!=null && !applicationInstance.getAgentDefinition().isEmpty())
                    agentDefAttr = true;
            }
            return (onpremiseattr || agentDefAttr);
        }

        private CloudConnection createConnectionFromAppInstance() {

            CloudConnection connection = null;

            if (adapterContext != null) {
                // A connection that the caller stored on the plugin context is reused before
                // asking the adapter for a new one.
                connection = (CloudConnection) adapterContext.getContextObject("adapterConnection");
            }

            if (connection == null) {
                connection = adapterInstance.getConnection();
            }

            List<NVPair> properties = applicationInstance.getConnectionProperty();
            Properties connectionProperties = new Properties();
            if (properties != null) {
                for (NVPair nvPair : properties) {
                    if (!nvPair.isMap()) {
                        String propertyName = nvPair.getName();
                        String propertyValue = nvPair.getStringValue();
                        // Entries with null values are skipped, because Properties rejects null
                        // values.
                        if (propertyValue==null) {
                            continue;
                        } else if (applicationInstance.hasAttachmentForProperty(propertyName)) {
                            Attachment att = applicationInstance.findAttachmentForProperty(propertyName);
                            String attachmentId = att.getAttachmentName();
                            propertyValue = CCAPI_PROTOCOL + "://" + applicationInstance.getInstanceCode() + "/" + attachmentId; //$NON-NLS-1$ //$NON-NLS-2$
                            try {
                                // Caching failures are ignored, so the connection is still built;
                                // only attachmentCacheKey will be missing.
                                cacheAttachment(applicationInstance, att, connectionProperties);
                            } catch (ConnectivityServiceException e) {
                            }
                            connectionProperties.setProperty(propertyName + "content", att.getContent());//$NON-NLS-1$
                        }
                        connectionProperties.setProperty(propertyName, propertyValue);

                    } else {
                        processMapPropertyValues(connectionProperties, nvPair);
                    }
                }
            }
            if (applicationInstance.getSecurityPolicy() != null) {
                connectionProperties.setProperty("securityPolicy", applicationInstance.getSecurityPolicy().getID());
            }
            
            boolean managedSecurity = applicationType.getManagedSecurity();
            if (managedSecurity) {
                connectionProperties.setProperty("managedSecurity", String.valueOf(managedSecurity));
            }
            // Properties built from the instance replace whatever the connection carried before.
            NetworkUtil.updateConnectionProperties(connectionProperties);
            connection.setConnectionProperties(connectionProperties);
            // ensure that the call to get the auth scheme of the adapter connection occurs, just to
            // ensure any necessary connection details are populated by the adapter
            connection.getAuthenticationScheme();
            return connection;
        }



        /**
         * Flattens a map-valued pair into dotted keys, for example name "proxy" with entry
         * "host"="h1" becomes proxy.host=h1. Entries with null values are dropped.
         */
        private void processMapPropertyValues(Properties properties, NVPair nvPair) {
            String parentProperty = nvPair.getName();
            MapValues mapValues = nvPair.getMapValue();
            if (mapValues != null && mapValues.getMapValues() != null && mapValues.getMapValues().size() > 0) {
                List<NVPair> pairs = mapValues.getMapValues();
                for (NVPair prop : pairs) {
                    if (prop.getStringValue() != null) {
                        properties.setProperty(parentProperty + "." + prop.getName(), prop.getStringValue());
                    }
                }
            }
        }

        private void cacheAttachment(ApplicationInstance applicationInstance, Attachment att, Properties props) throws ConnectivityServiceException {
            // The cache key is "<instanceCode>_<attachmentName>". With several attachments,
            // attachmentCacheKey keeps only the last one.
            String key = applicationInstance.getInstanceCode() + "_" + att.getAttachmentName();
            ApplicationInstancesService instancesService = getApplicationInstanceService();
            if (instancesService != null) {
                instancesService.setCachedAttachment(key, att);
                // set the ccapi attachment key in the properties for retrieval
                // later
                props.setProperty("attachmentCacheKey", key);
            }
        }

        public CloudMetadataBrowser getMetadataBrowser() throws ConnectivityServiceException {
            if (applicationInstance == null) {
                throw new IllegalArgumentException("Method getMetadataBrowser() invoked with no ApplicationInstance present. See javadocs for correct invocation rules.");
            }
            CloudConnection connection = getConnection();
            return adapterInstance.getMetadataBrowser(connection);
        }


        public QuerySupport getQuerySupport() throws ConnectivityServiceException {
            if (applicationInstance == null) {
                throw new IllegalArgumentException("Method getQuerySupport() invoked with no ApplicationInstance present. See javadocs for correct invocation rules.");
            }
            CloudConnection connection = getConnection();
            return adapterInstance.getQuerySupport(connection);
        }

        public boolean handlesActivation() {
            if (applicationInstance == null) {
                throw new IllegalArgumentException("Method handlesActivation() invoked with no ApplicationInstance present. See javadocs for correct invocation rules.");
            }
            return adapterInstance instanceof HandlesActivation;
        }

        public void handleActivation(AdapterPluginContext pluginContext) throws ConnectivityServiceException {

            if (applicationInstance == null) {
                throw new IllegalArgumentException("Method handleActivation() invoked with no ApplicationInstance present. See javadocs for correct invocation rules.");
            }
            // Assumes handlesActivation() returned true; otherwise this cast throws
            // ClassCastException.
            HandlesActivation handlesActivation = (HandlesActivation) adapterInstance;
            try {
                handlesActivation.handleActivation(pluginContext);
            } catch (CloudApplicationAdapterException e) {
                throw new ConnectivityServiceException(e.getMessage(), e);
            }
        }

		public boolean handlesMetadataCaching() throws ConnectivityServiceException {
			if (applicationInstance == null) {
				throw new IllegalArgumentException(
						"Method handlesMetadataCaching() invoked with no ApplicationInstance present. See javadocs for correct invocation rules.");
			}
			return adapterInstance instanceof HandlesBackgroundMetadataDownload;
		}

		public HandlesBackgroundMetadataDownload getCacheDownloadHandler() throws ConnectivityServiceException {
            if (applicationInstance == null) {
                throw new IllegalArgumentException("Method getCacheDownloadHandler() invoked with no ApplicationInstance present. See javadocs for correct invocation rules.");
            }
            
            // Callers should check handlesMetadataCaching() first; otherwise this cast can fail.
            return (HandlesBackgroundMetadataDownload) adapterInstance;
        }

    }

    /**
     * Uses DEFAULT_FACTORY, ignoring any persistence factory set on the thread's service context.
     */
    public static DiscoveryService getDiscoveryService(AdapterPluginContext context) throws ConnectivityServiceException {
        return getDiscoveryService(context, CloudConnectivityDAOFactory.DEFAULT_FACTORY);
    }

    /**
     * Returns the @see {@link DiscoveryService} associated with the specified
     * {@link AdapterPluginContext}.
     * <p>
     *
     * @param context the AdapterPluginContext that contains information about
     *        the plugin for which the DiscoveryService is requested
     * @return the DiscoveryService associated with the AdapterPluginContext
     * @throws ConnectivityServiceException if there is a service exception
     *         returning the DiscoveryService
     */
    public static DiscoveryService getDiscoveryService(AdapterPluginContext context, String daoFactory) throws ConnectivityServiceException {
        String pluginID = context.getPluginID();

        // Plugin IDs are matched in lower case. A null plugin ID fails here with a
        // NullPointerException.
        pluginID = pluginID.toLowerCase();
        ApplicationTypesService typesService = new ApplicationTypesServiceImpl(daoFactory);
        CloudApplicationAdapterFactory factory = getAdapterFactory(typesService, pluginID);

        InvocationHandler invocationHandler = new DiscoveryServiceInvocatonHandler(context, factory);

        return (DiscoveryService) Proxy.newProxyInstance(DiscoveryService.class.getClassLoader(), new Class[] { DiscoveryService.class }, invocationHandler);
    }


    private static ApplicationInstance lookupApplicationInstance(String applicationInstanceID, String daoFactory) throws ConnectivityServiceException {
        ApplicationInstancesService appInstanceService = new ApplicationInstancesServiceImpl(daoFactory);

        try {
            return appInstanceService.findApplicationInstanceById(applicationInstanceID);
        } catch (PersistenceException pe) {
            throw new ConnectivityServiceException(pe.getMessage(), pe);
        }
    }

}
