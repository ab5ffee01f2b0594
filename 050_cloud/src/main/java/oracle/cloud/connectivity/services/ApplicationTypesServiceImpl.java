/*
 * Serves reads and writes of application types through an ApplicationTypeDAO. Each constructor
 * obtains the DAO either from a given factory or from a factory class loaded by name. Lookups by
 * name lower-case the query, and when NLSUtil reports that conversion is required, returned types
 * have their NLS tokens replaced. The full listing first drops every type rejected by a fixed
 * chain of static filters, which consult the current ConnectivityServiceContext, a system property
 * and CloudAdapterRegistry. Create and update lower-case the type name and append the connection
 * properties its security policy needs before handing the type to the DAO.
 */
package oracle.cloud.connectivity.services;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import oracle.cloud.adapter.common.CloudAdapterRegistry;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.EndpointLocation;
import oracle.cloud.connectivity.Filter;
import oracle.cloud.connectivity.SecurityPolicy;
import oracle.cloud.connectivity.SecurityPolicyPropertyDefinitionsFactory;
import oracle.cloud.connectivity.persistence.ApplicationTypeDAO;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.cloud.connectivity.services.util.NLSUtil;
import oracle.tip.tools.ide.adapters.cloud.api.connection.PropertyDefinition;

/**
 * All operations related to Application Types in the DataStore.
 *
 */
public class ApplicationTypesServiceImpl implements ApplicationTypesService {
	
	/**
	 * Name of the system property read by the second default filter; when its value equals the
	 * constant below, types whose endpoints are on premise are filtered out.
	 */
	public static final String EXECUTION_CONTEXT = "ExecutionContext";
    public static final String EXECUTION_CONTEXT_ICS_ON_PREMISE = "ICS_ON_PREMISE";
    
    /**
     * Set by whichever constructor runs; every query and write goes through it.
     */
    private ApplicationTypeDAO dao;

    /**
     * Static, so it is shared by all instances and by the static filters; each constructor may
     * replace it with the context's logger.
     */
    private static Logger logger;

    public ApplicationTypesServiceImpl(CloudConnectivityDAOFactory daoFactory) {
            dao = daoFactory.getApplicationTypeDAO();
            ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
            initLogger(serviceContext);
    }

    /**
     * The named class must be instantiable through a no-argument constructor; any failure to load
     * or create it reaches the caller as ConnectivityServiceException carrying the original
     * message.
     */
    public ApplicationTypesServiceImpl(String factoryClass) throws ConnectivityServiceException {
            initDAO(factoryClass);
            ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
            initLogger(serviceContext);
    }

    /**
     * Uses the persistence factory named by the current context, falling back to
     * CloudConnectivityDAOFactory.DEFAULT_FACTORY when there is no context or it names none.
     */
    public ApplicationTypesServiceImpl() throws ConnectivityServiceException {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        String persistenceFactory =  (serviceContext != null ? serviceContext.getPersistenceFactory() : null);
        if (persistenceFactory == null) {
            persistenceFactory = CloudConnectivityDAOFactory.DEFAULT_FACTORY;
        }
        initDAO(persistenceFactory);
        initLogger(serviceContext);
    }

    private void initDAO(String factoryClass) throws ConnectivityServiceException {
        Class daoFactoryClass;
        try {
            daoFactoryClass = Class.forName(factoryClass);
            CloudConnectivityDAOFactory factory = (CloudConnectivityDAOFactory)daoFactoryClass.newInstance();
            dao = factory.getApplicationTypeDAO();
        } catch (Exception e) {
            throw new ConnectivityServiceException(e.getMessage(), e);
        }
    }

    private void initLogger(ConnectivityServiceContext serviceContext) {
        if (serviceContext != null) {
            logger = serviceContext.getLogger();
        }
        // Because the logger is static, a context without a logger leaves any logger set by an
        // earlier instance in place; the class logger is used only when nothing has been set yet.
        if (logger == null) {
            logger = Logger.getLogger(ApplicationTypesServiceImpl.class.getName());
        }
    }

    /**
     * Returns an application type with the name specified including translated NLS tokens
     * @param typeName parameter to query for
     * @return returns an object of type ApplicationType matching the name specified.
     *         Returns null when the name is not found.
     */
    @Override
    public ApplicationType findApplicationTypeByName(String typeName) throws PersistenceException {
        // Create and update store names lower-cased, so the query is lower-cased to match;
        // "SalesApp" and "salesapp" find the same type. A null name throws NullPointerException
        // here.
        ApplicationType appType = dao.getApplicationTypeByName(typeName.toLowerCase());

        // Conversion changes the returned object itself, and is skipped when no type was found.
        if (appType != null && NLSUtil.isConversionRequired()) {
                        NLSUtil.convertNLSTokens(appType);
                }

        return appType;
        }

    @Override
    public ApplicationType findApplicationTypeById(String id) throws PersistenceException {
        ApplicationType appType = dao.getApplicationType(id);

        if (appType != null && NLSUtil.isConversionRequired()) {
                        NLSUtil.convertNLSTokens(appType);
                }

        return appType;
    }

    /**
     * Returns all Application Types from the metadata store that pass the default filters.
     * @return List of all application types from the metadata store
     * @throws PersistenceException
     */
    @Override
    public List<ApplicationType> findAllApplicationTypes() throws PersistenceException {
                List<ApplicationType> appTypes = dao.getAllApplicationTypes();
                // Filtering removes rejected entries through the iterator of the list the DAO
                // returned, so that list must support removal; NLS conversion then runs only on
                // the types that remain.
                filterApplicationTypes(appTypes);
                
                if (appTypes != null) {
                        for (ApplicationType applicationType : appTypes) {
                                if (NLSUtil.isConversionRequired()) {
                                        NLSUtil.convertNLSTokens(applicationType);
                                }
                        }
                }
                return appTypes;
        }
        
        /**
         * Checked by filterApplicationTypes in list order; a type is kept only if every filter
         * accepts it.
         */
        private static List<Filter<ApplicationType>> defaultFilters = new ArrayList<Filter<ApplicationType>>();
        //Filters are applied in the order as follows - in case of multiple filters
        static {
                Filter<ApplicationType> filter = new Filter<ApplicationType>() {
                        public boolean accept(ApplicationType appType) {
                            // With no context, the preview check is skipped. Otherwise a
                            // preview-only type passes only in preview mode: previewMode false and
                            // previewModeOnly true gives false || false, so the type is dropped.
                            ConnectivityServiceContext csc = ConnectivityServiceContextHolder.getContext();
                                if (csc == null) {
                                    return true;
                                }
                                boolean previewMode = csc.isPreviewMode();
                                return previewMode || !appType.isPreviewModeOnly();
                        }
                };
                defaultFilters.add(filter);
                
                filter = new Filter<ApplicationType>() {
                        public boolean accept(ApplicationType appType) {
                            ConnectivityServiceContext csc = ConnectivityServiceContextHolder.getContext();
                                if (csc == null) {
                                    return true;
                                }
                                // Read on every call, so a change to the property affects the next
                                // listing. With the property set to ICS_ON_PREMISE and a supported
                                // endpoint location of ON_PREMISE the type is rejected; any other
                                // value or location keeps it.
                                String execContext = System.getProperty(ApplicationTypesServiceImpl.EXECUTION_CONTEXT);
                                if (execContext != null && !execContext.isEmpty() && 
                                		execContext.equals(EXECUTION_CONTEXT_ICS_ON_PREMISE) && 
                                		appType.getSupportedEndpointsLocation() == EndpointLocation.ON_PREMISE) {
                                	  return false;
                                } 
                                return true;
                        }
                };
                defaultFilters.add(filter);
                
                filter = new Filter<ApplicationType>() {
                        public boolean accept(ApplicationType appType) {
                                // System applications are always removed from the listing, with or
                                // without a context.
                                return !appType.isSystemApplication();
                        }
                };
                defaultFilters.add(filter);
                
                //should be last
                //Skip any adapters that failed to register properly
                filter = new Filter<ApplicationType>() {
                        public boolean accept(ApplicationType appType) {
                                // Placed last, so the warning is logged only for types that every
                                // earlier filter kept; the registry is queried by the lower-cased
                                // name.
                                if (!CloudAdapterRegistry.isRegistered(appType.getName().toLowerCase())) {
                                        logger.warning("Skipping adapter " + appType.getName() + " because it was not successfully registered" );
                                        return false;
                                }   
                                return true;
                        }
                };
                defaultFilters.add(filter);

        }
        
        /**
         * Each type stops at the first filter that rejects it, so later filters, including the
         * logging one, do not run for it.
         */
        private void filterApplicationTypes(List<ApplicationType> types) {
                Iterator<ApplicationType> it = types.iterator();
                while (it.hasNext()) {
                        ApplicationType type = it.next();
                    for (Filter<ApplicationType> filter : defaultFilters) {
                            if (!filter.accept(type)) {
                                    it.remove();
                                    break; //no need to check other filters
                            }
                    }
                }
        }

    @Override
    public String createApplicationType(ApplicationType type) throws PersistenceException {
            // The name must be non-null, since it is lower-cased before storing.
            String applicationName = type.getName();
            //Force lowercase vendor names
            // One option is to move all this whitespace and case handling to the dao layer
            type.setName(applicationName.toLowerCase());
            // Runs before the DAO call so the stored connection info already contains the policy
            // properties.
            processDefaultSecurityPolicy(type);
            return dao.createApplicationType(type);
        }

        /**
         * ensures that the default policy has the minimum props required by the console
         * @param type application type
         */
        private void processDefaultSecurityPolicy(ApplicationType type) {
                // The policy is chosen in this order: the default, else the first supported
                // policy, else BASIC_AUTH. It is used only to look up property definitions and is
                // not written back onto the type.
                SecurityPolicy policy = type.getDefaultSecurityPolicy();
                
                //if default is missing, choose a supported one or default to Basic Auth
                if (policy == null) {
                        List<SecurityPolicy> policies = type.getSupportedSecurityPolicies();
                        if (policies != null && policies.size() > 0) {
                                policy = policies.get(0);
                        }
                        //still null so default to basic auth
                        if (policy == null) {
                                policy = SecurityPolicy.BASIC_AUTH;
                        }
                                                
                }
                
                List<PropertyDefinition> definitions = SecurityPolicyPropertyDefinitionsFactory.getPropertyDefinitions(policy);
                if (definitions != null) {
                        List<PropertyDefinition> connectionInfo = type.getConnectionInfo();
                        if (connectionInfo == null) {
                                connectionInfo = new ArrayList<PropertyDefinition>();
                                type.setConnectionInfo(connectionInfo);
                        }
                        for (PropertyDefinition pd : definitions ) {
                                // contains relies on PropertyDefinition equality, so a definition
                                // already present is not added twice; an existing list [user] with
                                // policy definitions [user, password] becomes [user, password].
                                if (!connectionInfo.contains(pd)) {
                                        connectionInfo.add(pd);
                                }
                        }
                }
        }

    @Override
    public void removeApplicationType(String id) throws PersistenceException {
        dao.removeApplicationTypeByName(id);
    }

    @Override
    public void updateApplicationType(ApplicationType type) throws PersistenceException {
            // Same normalization as create, so an update never stores a mixed-case name that
            // findApplicationTypeByName would then miss.
            String applicationTypeName = type.getName();
            //Force lowercase vendor names
            // One option is to move all this whitespace and case handling to the dao layer
            type.setName(applicationTypeName.toLowerCase());
            processDefaultSecurityPolicy(type);
            dao.updateApplicationType(type);
    }

    /**
     * Does nothing; application types are not cached here.
     */
    public void clearApplicationTypesCache() throws PersistenceException {

    }
}
