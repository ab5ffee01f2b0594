package com.bea.wli.config;

import com.bea.wli.config.deployment.ConfigDeploymentInitiator;
import com.bea.wli.config.derivedcache.DerivedResourceManager;
import com.bea.wli.config.mbeans.SessionMBean;
import com.bea.wli.config.persistence.PersistenceService;
import com.bea.wli.config.resource.LocationProperties;
import com.bea.wli.config.security.SecurityProvider;
import com.bea.wli.config.spi.ConfigServiceLifecycleListener;
import com.bea.wli.config.spi.ConfigUpgrader;
import com.bea.wli.config.spi.EnvValueMetadata;
import com.bea.wli.config.spi.ExtensionTypeDef;
import com.bea.wli.config.spi.ProductInfo;
import com.bea.wli.config.spi.ResourceLifecycleListener;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.SessionListener;
import com.bea.wli.config.spi.SessionedDataProvider;
import com.bea.wli.config.spi.SimpleTypeDef;
import com.bea.wli.config.transaction.TransactionManager;

import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/*
 * A ConfigService instance is bound to a single node (either a managed node or the admin node).
 * The same ConfigService instance may be used to obtain ConfigContexts in
 * multiple sessions.
 */
public interface ConfigService {

    /**
     * The name the instance was registered under in ConfigServiceFactory.
     */
    String getName();

    String getNodeName();

    ProductInfo getProductInfo();

    /**
     * True when bound to the admin node rather than a managed node.
     */
    boolean isAdmin();

    PersistenceService getPersistenceService();

    ConfigDeploymentInitiator getDeploymentInitiator();

    SecurityProvider getSecurityProvider();

    Logger getLogLogger();

    Logger getDebugLogger(String pkg);

    /**
     * Starting the service and starting its listeners are separate steps, each with its own query
     * method.
     */
    void start() throws Exception ;

    boolean started();

    void startListeners() throws Exception ;

    boolean listenersStarted();

    void shutdown();

    void registerConfigServiceLifecycleListener(ConfigServiceLifecycleListener listener);

    void registerSimpleTypeDef(SimpleTypeDef simpleTypeDef);

    SimpleTypeDef getSimpleTypeDef(String simpleTypeUid);

    boolean isSimpleType(String typeUri);

    /**
     * @return All simple type uri's
     */
    Set<String> getSimpleTypes();

    void registerResourceTypeDef(ResourceTypeDef def);

    ResourceTypeDef getResourceTypeDef(String resourceTypeUid);

    boolean isResourceType(String resourceTypeUid);

    /**
     * @return All resource type uri's
     */
    Set<String> getResourceTypes();

    void registerExtensionTypeDef(ExtensionTypeDef extensionType);

    
    List<ExtensionTypeDef> getExtensionTypeDefs(String resourceTypeUid);

    void registerEnvValueMetadata(EnvValueMetadata metadata);

    EnvValueMetadata getEnvValueMetadata(String typeUri);

    Set<String> getEnvValueTypes();

    void registerOOTBLocation(Ref location, LocationProperties props);

    void registerOOTBResource(Ref ref,Object data);
    
    /**
     * Registers a <code>SessionedDataProvider</code> to provide information about a session.
     *
     * @param sessionProvider
     */
    void registerSessionedDataProvider(SessionedDataProvider sessionProvider);

    void registerConfigUpgrader(ConfigUpgrader upgrader);

    void registerImportHook(ConfigUpgrader hook);

    /**
     * Registers a listener meant to run before purgers, unlike the plain registration below.
     */
    void	registerResourceLifecycleListenerbeforepurgers(final ResourceLifecycleListener listener);
    void registerResourceLifecycleListener(final ResourceLifecycleListener listener);

    /**
     * With beginning set, the listener goes to the front of the listener list instead of being
     * appended; when purgers are added to the end, it goes to the list notified last instead.
     */
    void registerResourceLifecycleListener(ResourceLifecycleListener listener, boolean beginning);


    void unregisterResourceLifecycleListener(ResourceLifecycleListener listener);

    List<ResourceLifecycleListener> getResourceLifecycleListeners();



    SessionMBean getSessionMBean();



    void registerSessionListener(SessionListener listener);

    void unregisterSessionListener(SessionListener listener);

    List<SessionListener> getSessionListeners();

    /**
     *
     * @param session the session name
     * @return the ConfigContext for the session
     */
    ConfigContext getConfigContext(String session);

    /**
     *
     * @return the ConfigContext for the global version of config
     */
    ConfigContext getConfigContext();

    DerivedResourceManager getDerivedResourceManager();


    TransactionManager getTransactionManager();

    /*
     * Registers and looks up service implementations by interface.
     */
    <T> void addUserService(Class<T> iface, T service);
    <T> T getUserService(Class<T> iface);

}
