/*
 * Builds and runs one configuration service instance: the constructor checks the supplied
 * configuration and builds the transaction, derived-resource and validation services, and start()
 * registers the internal type, sets up plugins, hooks the change processors into the transaction
 * manager and loads a context for the core and for each stored session. Every session's context
 * sits in one map, keyed through _key so that the null core session can be stored, and created or
 * discarded sessions are added or removed there. Type registrations go straight to the Plugins
 * table, while resource, session and lifecycle listeners are kept in local lists. start() must run
 * before startListeners(), and shutdown() undoes start() and clears the listener lists.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.ConfigServiceConfiguration;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.ComponentType;
import com.bea.wli.config.deployment.ConfigDeploymentInitiator;
import com.bea.wli.config.derivedcache.DerivedResourceManager;
import com.bea.wli.config.derivedcache.impl.DerivedResourceManagerImpl;
import com.bea.wli.config.mbeans.Session;
import com.bea.wli.config.mbeans.SessionMBean;
import com.bea.wli.config.messages.ConfigCatalog;
import com.bea.wli.config.messages.ConfigLogger;
import com.bea.wli.config.persistence.LazyPersistenceServiceDecorator;
import com.bea.wli.config.persistence.PersistenceService;
import com.bea.wli.config.resource.LocationProperties;
import com.bea.wli.config.security.SecurityProvider;
import com.bea.wli.config.session.SessionUtils;
import com.bea.wli.config.session.impl.SessionManager;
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
import com.bea.wli.config.transaction.TransactionSecurityProvider;
import com.bea.wli.config.validation.ValidationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigServiceImpl implements ConfigService {
    public static final String TEMP_UNDO_SESSION_PREFIX = "__temp_undo_session";

    /**
     * Boolean.getBoolean reads a JVM system property and is true only when its value is "true",
     * ignoring case; it is read once at class load and changes how resource listeners are stored
     * and returned.
     */
    private static final boolean addPurgersToEnd = Boolean.getBoolean("oracle.osb.pipelinerecompute");


    /*------------------------ Attributes ------------------------*/

    private final boolean isAdmin;
    private final String name;
    private final String nodeName;
    private final ProductInfo productInfo;

    private PersistenceService persistenceService;
    private ConfigDeploymentInitiator deploymentInitiator;
    private SecurityProvider securityProvider;

    private LoggerFactoryImpl loggerFactory;

    // Tables of registered types and other plugin data
    private Plugins plugins;
    /**
     * Set only at the end of a successful start() and cleared at the end of shutdown(); guards
     * against a second start or shutdown.
     */
    private boolean started = false;
    /**
     * Set by startListeners() so load notifications go out only once per start; reset by
     * shutdown().
     */
    private boolean listenersStarted = false;

    private Session sessionMBean;

    /**
     * Holds one context per loaded session plus the core context, which is stored under
     * _key(null).
     */
    private final Map<String, ConfigContextImpl> configContextMap =
            new java.util.concurrent.ConcurrentHashMap<String, ConfigContextImpl>();

    private SessionManager sessionManager = null;
    private ResourceListenerNotifier notifier = null;
    private ParentChildProcessor parentChildProcessor = null;
    private CoreToSessionPropagator coreToSessionPropagator = null;
    private ExecRecordWriter execRecordWriter = null;
    /**
     * Stays -1 when the history option is absent; passed unchanged to the ExecRecordWriter on
     * admin nodes.
     */
    private int execRecordLimit = -1;

    private final DerivedResourceManager derivedResourceManager;
    private final TransactionManager transactionManager;
    private final ValidationService validationService;
    /**
     * Keyed by the Class object, so one instance at most is kept per class and a later
     * addUserService replaces the earlier one.
     */
    private final Map<Class, Object> userServices;

    private final List<ResourceLifecycleListener> resourceListeners =
            new ArrayList<ResourceLifecycleListener>();

    /**
     * Filled only when addPurgersToEnd is true, from registrations that ask for the beginning;
     * returned last in getResourceLifecycleListeners.
     */
    private final List<ResourceLifecycleListener> listenersatend =
            new ArrayList<ResourceLifecycleListener>();
    /**
     * Appended without a duplicate check; these listeners only appear in
     * getResourceLifecycleListeners when addPurgersToEnd is true.
     */
    private final List<ResourceLifecycleListener> listenersbeforepurgers =
            new ArrayList<ResourceLifecycleListener>();
    
    private final List<SessionListener> sessionListeners = new ArrayList<SessionListener>();

    private final List<ConfigServiceLifecycleListener> configServiceListeners =
            new ArrayList<ConfigServiceLifecycleListener>();

    /*------------------------ Constructor ------------------------*/

    public ConfigServiceImpl(String name, ConfigServiceConfiguration config) throws Exception {
        this.name = name;
        this.productInfo = config.getProductInfo();
        this.nodeName = config.getNodeName();
        this.isAdmin = config.isAdmin();
        this.persistenceService = config.getPersistenceService();
        this.deploymentInitiator = config.getConfigDeploymentInitiator();
        this.securityProvider = config.getSecurityProvider();
        this.loggerFactory = new LoggerFactoryImpl(config.getLoggerFactory());

        // Options are cast straight to Integer or Boolean, so an option stored with another type
        // fails here with a ClassCastException; an absent option yields null.
        final Integer parallelValidation = (Integer) config.getOption("OPTION_PARALLEL_VALIDATION");
        final Boolean skipValidation = (Boolean) config.getOption("OPTION_SKIP_VALIDATION");
        final Boolean lazyPersistence = (Boolean) config.getOption("OPTION_LAZY_PERSISTENCE");
        final Integer historyLimit = (Integer) config.getOption("OPTION_HISTORY_LIMIT");

        // Product info, node name, persistence and security are required everywhere, but a
        // deployment initiator is required only on an admin node.
        if (this.productInfo == null) throw new IllegalArgumentException("Null product information");
        if (this.nodeName == null) throw new IllegalArgumentException("Null node name");
        if (this.isAdmin && this.deploymentInitiator == null)
            throw new IllegalArgumentException("Null deployment initiator");
        if (this.persistenceService == null)
            throw new IllegalArgumentException("Null persistence service");
        if (this.securityProvider == null)
            throw new IllegalArgumentException("Null security provider");
        if (logger().isLoggable(Level.FINE))
            logger().fine("Creating Config Service for " + name);

        // Only an explicit TRUE wraps the store; null or FALSE keeps the given persistence service
        // as is.
        if (Boolean.TRUE.equals(lazyPersistence))
            this.persistenceService = new LazyPersistenceServiceDecorator(this.persistenceService);

        // The user name is looked up on each call through getSecurityProvider(), not captured once
        // when the transaction manager is built.
        final TransactionSecurityProvider tsp = new TransactionSecurityProvider() {
            public String getUserName() {
                return getSecurityProvider().getUserName();
            }
        };
        this.transactionManager = new TransactionManager(tsp, this.loggerFactory.log(), loggerFactory.transaction());
        this.derivedResourceManager = new DerivedResourceManagerImpl(this);
        this.validationService = new ValidationService(this, parallelValidation, skipValidation);
        this.plugins = new Plugins(this.isAdmin);
        // For example, a history option of 50 gives a limit of 50, and no option gives -1.
        this.execRecordLimit = historyLimit == null ? -1 : historyLimit.intValue();
        this.userServices = new ConcurrentHashMap<Class, Object>();
    }

    /*------------------------ Lifecycle methods ------------------------*/

    public String getName() {
        return this.name;
    }

    public String getNodeName() {
        return this.nodeName;
    }

    public ProductInfo getProductInfo() {
        return this.productInfo;
    }

    public boolean isAdmin() {
        return this.isAdmin;
    }

    public PersistenceService getPersistenceService() {
        return this.persistenceService;
    }

    public ConfigDeploymentInitiator getDeploymentInitiator() {
        return this.deploymentInitiator;
    }

    public SecurityProvider getSecurityProvider() {
        return this.securityProvider;
    }

    public Logger getLogLogger() {
        return this.loggerFactory.getLogLogger();
    }

    public Logger getDebugLogger(String name) {
        return this.loggerFactory.getDebugLogger(name);
    }

    public void start() throws Exception {
        // A second call after a successful start does nothing; a start that threw leaves started
        // false.
        if (this.started) return;

        log().fine("Starting Config Service for " + this.name);

        // Lifecycle listeners see beginOfStart in registration order and endOfStart in reverse
        // order, so the first registered is told first and last.
        for (ConfigServiceLifecycleListener l : this.configServiceListeners)
            l.beginOfStart(this);

        // Register the internal LocationDataTypeDef ...
        final ResourceTypeDef projectMDType = new LocationDataTypeDef();
        // The internal location type is registered before plugins are initialized, so it is in the
        // type table during plugin init.
        registerResourceTypeDef(projectMDType);

        // init all plugins
        getPlugins().init();

        if (this.isAdmin) {
            this.parentChildProcessor = new ParentChildProcessor(this);
            // Admin nodes register the parent-child processor and core-to-session propagator;
            // every node registers the notifier, and admin nodes also the record writer, with
            // values 8, 10, 15 and 20 in that order.
            this.transactionManager.registerListener(this.parentChildProcessor, 8L);

            this.coreToSessionPropagator = new CoreToSessionPropagator(this);
            this.transactionManager.registerListener(this.coreToSessionPropagator, 10L);
        }

        this.notifier = new ResourceListenerNotifier(this);
        this.transactionManager.registerListener(this.notifier, 15L);

        if (this.isAdmin) {
            this.execRecordWriter = new ExecRecordWriter(this, this.execRecordLimit);
            this.transactionManager.registerListener(this.execRecordWriter, 20L);
        }

        // Persistence is initialized only after the transaction listeners are in place and before
        // any session context is loaded.
        this.persistenceService.initialize(this);

        // Instantiate the sessions...
        final List<String> existingSessions = new ArrayList<String>();
        // The null entry stands for the core and is always first, so a core failure aborts start
        // before any stored session is loaded; stored sessions are read only on admin nodes.
        existingSessions.add(null); // core
        if (this.isAdmin)
            existingSessions.addAll(this.persistenceService.getSessions());

        for (String session : existingSessions) {
            // One map per session is handed to both the before and after listener calls, so
            // listeners can pass state between the two.
            HashMap<Object, Object> context = new HashMap<Object, Object>();
            try {
                if (session != null)
                    notifyBeforeSessionInstantiate(session, context);
                final ConfigContextImpl cc = new ConfigContextImpl(this, session, false, true);
                // The context goes into the map before init(true), so it can be found by session
                // during initialization; if init fails the entry is removed and the error
                // rethrown, leaving no half-built context registered.
                this.configContextMap.put(_key(session), cc);
                try {
                    cc.init(true);
                } catch (Throwable t) {
                    this.configContextMap.remove(_key(session));
                    throw t;
                }

                if (session != null)
                    notifyAfterSessionInstantiate(session, true, context);
            } catch (Throwable t) {
                log().log(Level.FINE, "Failed to initialize sesssion " + session + "'.", t);
                // A core failure is logged and rethrown as it is, or wrapped in Exception if it is
                // neither an Exception nor an Error, which stops start.
                if (session == null) {
                    configLogger().failedToInstantiateCore(t);
                    if (t instanceof Exception)
                        throw (Exception) t;
                    else if (t instanceof Error)
                        throw (Error) t;
                    else
                        throw new Exception(t);
                } else {
                    // A failed stored session is reported to session listeners with success false,
                    // logged, and skipped so the remaining sessions still load.
                    notifyAfterSessionInstantiate(session, false, context);
                    configLogger().failedToInstantiateSession(session, t);
                }
            }
        }

        // Create Session components...
        if (this.isAdmin) {
            // The session manager and session MBean exist only on admin nodes; elsewhere their
            // getters return null.
            this.sessionManager = new SessionManager(this);
            this.sessionMBean = new Session(this, sessionManager);
        }

        // The deployment initiator is initialized after all session contexts are loaded.
        if (this.isAdmin)
            this.deploymentInitiator.initialize(this);

        for (int i = this.configServiceListeners.size() - 1; i >= 0; i--) {
            ConfigServiceLifecycleListener l = this.configServiceListeners.get(i);
            l.endOfStart(this);
        }

        // started is set only after endOfStart has run for every listener, and plugins are told
        // afterwards.
        this.started = true;

        this.plugins.setConfigServiceStarted();
    }

    public boolean started() {
        return this.started;
    }
    
    public void startListeners() throws Exception {
        // A repeated call is logged at SEVERE and ignored rather than sending load notifications
        // twice.
        if (this.listenersStarted) {
            log().severe("startListeners() is being called twice.");
            return;
        }
        this.listenersStarted = true;
        // Needs start() to have run, since the notifier is created there.
        this.notifier.sendLoadNotifications();
    }

    public boolean listenersStarted() {
        return this.listenersStarted;
    }

    public void shutdown() {
        // Does nothing unless start() completed.
        if (!this.started) return;

        for (ConfigServiceLifecycleListener l : this.configServiceListeners) {
            try {
                l.beginOfShutdown(this);
            } catch (Exception e) {
                log().log(Level.SEVERE, "Exception in beginOfShutdown() method", e);
            }
        }

        // The initiator is nulled after shutdown, so a later shutdown skips it.
        if (this.deploymentInitiator != null) {
            this.deploymentInitiator.shutdown();
            this.deploymentInitiator = null;
        }

        // Each context is shut down on its own; a failure is logged at FINE and the rest still
        // shut down before the map is cleared.
        for (ConfigContextImpl cc : this.configContextMap.values()) {
            try {
                cc.shutdown();
            } catch (Exception e) {
                log().log(Level.FINE, "Failed to shutdown session '" + cc.getSession() + "'", e);
            }
        }
        this.configContextMap.clear();
        this.sessionManager = null;
        this.sessionMBean = null;

        // Session and resource listener lists are cleared, so listeners must register again after
        // a restart; the before-purgers and at-end lists are not cleared here.
        this.sessionListeners.clear();
        this.resourceListeners.clear();
        this.listenersStarted = false;
        
        // Free internal tables
        this.plugins = null;

        // Each transaction listener is unregistered in its own try block with the exception
        // dropped, so one failure does not keep the others registered; a field is nulled only when
        // its unregister succeeds.
        try {
            if (this.notifier != null) {
                this.transactionManager.unregisterListener(this.notifier.getId());
                this.notifier = null;
            }
        } catch (Exception e) {
        }

        try {
            if (this.execRecordWriter != null) {
                this.transactionManager.unregisterListener(this.execRecordWriter.getId());
                this.execRecordWriter = null;
            }
        } catch (Exception e) {
        }

        try {
            if (this.coreToSessionPropagator != null) {
                this.transactionManager.unregisterListener(this.coreToSessionPropagator.getId());
                this.coreToSessionPropagator = null;
            }
        } catch (Exception e) {
        }

        try {
            if (this.parentChildProcessor != null) {
                this.transactionManager.unregisterListener(this.parentChildProcessor.getId());
                this.parentChildProcessor = null;
            }
        } catch (Exception e) {
        }

        // endOfShutdown runs in reverse registration order, matching endOfStart, and errors are
        // logged so every listener is called.
        for (int i = this.configServiceListeners.size() - 1; i >= 0; i--) {
            ConfigServiceLifecycleListener l = this.configServiceListeners.get(i);
            try {
                l.endOfShutdown(this);
            } catch (Exception e) {
                log().log(Level.SEVERE, "Exception in endOfShutdown() method", e);
            }
        }
        // Lifecycle listeners are dropped after they are told, so they must be registered again
        // before another start.
        this.configServiceListeners.clear();

        this.started = false;
    }

    public void registerConfigServiceLifecycleListener(ConfigServiceLifecycleListener listener) {
        // Lifecycle listeners can only be added before start, since start is when they are first
        // called.
        _assertNotStarted();
        this.configServiceListeners.add(listener);
    }

    /*------------------------ Types ------------------------*/

    public void registerSimpleTypeDef(SimpleTypeDef typedef) {
        getPlugins().registerSimpleTypeDef(typedef);
    }

    public SimpleTypeDef getSimpleTypeDef(String typeId) {
        return getPlugins().getSimpleTypeDef(typeId);
    }

    public boolean isSimpleType(String typeId) {
        return getPlugins().isSimpleType(typeId);
    }

    public Set<String> getSimpleTypes() {
        return getPlugins().getSimpleTypes();
    }

    public void registerResourceTypeDef(ResourceTypeDef typedef) {
        getPlugins().registerTypeDef(typedef);
    }

    public final ResourceTypeDef getResourceTypeDef(String typeId) {
        return getPlugins().getTypeDef(typeId);
    }

    public final boolean isResourceType(String typeId) {
        // A resource type exists exactly when Plugins returns a definition for the id.
        return getPlugins().getTypeDef(typeId) != null;
    }

    public final Set<String> getResourceTypes() {
        return getPlugins().getResourceTypes();
    }

    public void registerExtensionTypeDef(ExtensionTypeDef typedef) {
        getPlugins().registerExtensionTypeDef(typedef);
    }

    public List<ExtensionTypeDef> getExtensionTypeDefs(String typeId) {
        return getPlugins().getExtensionTypeDefs(typeId);
    }
    
    public final Set<String> getEnvValueTypes() {
    	return getPlugins().getEnvValueTypes();
    }
    
    public final void registerEnvValueMetadata(EnvValueMetadata md) {
    	getPlugins().registerEnvValueMetadata(md);
    }
    
    public final EnvValueMetadata getEnvValueMetadata(String envValueType) {
    	return getPlugins().getEnvValueMetadata(envValueType);
    }

    public final void registerOOTBLocation(Ref location,LocationProperties props) {
        getPlugins().registerOOTBLocation(location, props);
    }

    public final void registerOOTBResource(Ref resource, Object data) {
        getPlugins().registerOOTBResource(resource, data);
    }

    public final void registerSessionedDataProvider(SessionedDataProvider provider) {
        getPlugins().registerSessionedDataProvider(provider);
    }

    public void registerConfigUpgrader(ConfigUpgrader upgrader) {
        getPlugins().registerConfigUpgrader(upgrader);
    }

    public void registerImportHook(ConfigUpgrader upgrader) {
        getPlugins().registerimportHook(upgrader);
    }

    /*------------------------ Resource listeners ------------------------*/

    public void registerResourceLifecycleListener(ResourceLifecycleListener listener, boolean beginning)
            throws IllegalStateException {
        if (listener == null) {
            throw new NullPointerException();
        }

        // Duplicates are checked only against the main list, not against the at-end or
        // before-purgers lists.
        if (this.resourceListeners.contains(listener))
            throw new IllegalStateException("Listener has already been registered");

        // With the property set, beginning=false appends to the main list and beginning=true goes
        // to the at-end list; without it, beginning=true puts the listener first and false appends
        // it.
        if (addPurgersToEnd) {
            if (!beginning)
                this.resourceListeners.add(listener);
            else
                this.listenersatend.add(listener);
        } else if (beginning)
            this.resourceListeners.add(0, listener);
        else
            this.resourceListeners.add(listener);
    }

    public void registerResourceLifecycleListenerbeforepurgers(ResourceLifecycleListener listener) {
        this.listenersbeforepurgers.add(listener);
    }

    public void registerResourceLifecycleListener(ResourceLifecycleListener listener)
            throws IllegalStateException {
        registerResourceLifecycleListener(listener, false);
    }

    /**
     * Removes the listener from all three lists, since the caller need not know which one it was
     * added to.
     */
    public void unregisterResourceLifecycleListener(ResourceLifecycleListener listener) {
        this.resourceListeners.remove(listener);
        this.listenersbeforepurgers.remove(listener);
        this.listenersatend.remove(listener);
    }

    public List<ResourceLifecycleListener> getResourceLifecycleListeners() {
        // With the property set, a new list is built in the order main, before-purgers, at-end, so
        // the caller gets a snapshot; otherwise the read-only view follows later registrations.
        if (addPurgersToEnd) {
            List<ResourceLifecycleListener> returnVal = new ArrayList<ResourceLifecycleListener>();
            returnVal.addAll(this.resourceListeners);
            returnVal.addAll(this.listenersbeforepurgers);
            returnVal.addAll(this.listenersatend);
            return Collections.unmodifiableList(returnVal);
        } else {
            return Collections.unmodifiableList(this.resourceListeners);
        }
    }

    /*------------------------ Sessions ------------------------*/

    public SessionMBean getSessionMBean() {
        return this.sessionMBean;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
    
    public ConfigContext getConfigContext(String session) {
        return getConfigContextImpl(session);
    }

    public ConfigContext getConfigContext() {
        return getConfigContextImpl();
    }

    public void registerSessionListener(SessionListener listener) {
        // Session listeners may only be registered on an admin node; unregistering has no such
        // check.
        _assertAdmin();
        this.sessionListeners.add(listener);
    }

    public void unregisterSessionListener(SessionListener listener) {
        this.sessionListeners.remove(listener);
    }

    public List<SessionListener> getSessionListeners() {
        return Collections.unmodifiableList(this.sessionListeners);
    }

    /*------------------------ Other ------------------------*/

    public DerivedResourceManager getDerivedResourceManager() {
        return this.derivedResourceManager;
    }

    public TransactionManager getTransactionManager() {
        return this.transactionManager;
    }

    public <T> void addUserService(Class<T> clazz, T instance) {
        this.userServices.put(clazz, instance);
    }

    @SuppressWarnings({"unchecked"})
    public <T> T getUserService(Class<T> clazz) {
        // The cast is unchecked, but addUserService's signature ties each key class to an instance
        // of that type.
        return (T) this.userServices.get(clazz);
    }

    public LoggerFactoryImpl getLoggerFactory() {
        return this.loggerFactory;
    }

    public Plugins getPlugins() {
        return this.plugins;
    }

    public ValidationService getValidationService() {
        return this.validationService;
    }

    public boolean sessionExists(String session) {
        // The core counts as a session here, since sessionExists(null) looks up the core key.
        return this.configContextMap.containsKey(_key(session));
    }

    public Set<String> getSessions() {
        // Copies the keys and removes the core key, so the result holds only named sessions and
        // changes to it do not touch the map.
        Set<String> result = new HashSet<String>(this.configContextMap.keySet());
        result.remove(_key(null));
        return result;
    }

    /*
     * @param session The new session
     * @param isTransient If <code>true</code>, create a transient, non-persisted session
     * @return The new config context
     * @throws IllegalStateException if <code>isAdmin() == false</code>
     */
    public ConfigContext createNewConfigContext(String session, boolean isTransient) throws Exception {
        // Error texts are localized with the console locale of the current call context.
        final Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
        if (session == null)
            throw new IllegalArgumentException(ConfigCatalog.nullSession().getText(locale));

        if (!SessionUtils.isValidSessionName(session))
            throw new IllegalArgumentException(ConfigCatalog.invalidSession(session).getText(locale));

        // Checks run in order: null name, invalid name, name already loaded, then non-admin node;
        // so a duplicate name on a non-admin node reports the duplicate.
        if (this.configContextMap.containsKey(_key(session)))
            throw new IllegalArgumentException(ConfigCatalog.alreadyRegistered(session).getText(locale));

        if (!isAdmin)
            throw new IllegalStateException(ConfigCatalog.cannotCreate().getText(locale));

        final ConfigContextImpl cc = new ConfigContextImpl(this, session, isTransient, false);
        // Unlike start(), init(false) runs before the context is put in the map, so a failing init
        // leaves no entry for the session.
        cc.init(false);

        this.configContextMap.put(_key(session), cc);

        // Load notifications for the new session go out only after it is in the map.
        notifier.sendLoadNotifications(session);

        return cc;
    }

    public void discardConfigContextForSession(final String session) throws Exception {
        final Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();

        if (session == null)
            throw new IllegalArgumentException(ConfigCatalog.nullSession().getText(locale));

        final ConfigContextImpl cc = this.configContextMap.get(_key(session));

        if (cc == null)
            throw new IllegalStateException(ConfigCatalog.notFound(session).getText(locale));

        // A context in the middle of a commit cannot be discarded; the caller gets
        // IllegalStateException and the context stays loaded.
        if (cc.isCommitting())
            throw new IllegalStateException(ConfigCatalog.cannotDiscard(session).getText(locale));

        // The context is removed from the map before destroy(), so it is no longer found by
        // session while it is destroyed.
        this.configContextMap.remove(_key(session));

        cc.destroy();
    }

    private void notifyBeforeSessionInstantiate(String session, Map<Object, Object> context) {
        // Each listener's exception is logged and the loop continues, so one failing listener does
        // not stop the rest; unlike the after call, no session is entered here.
        for (SessionListener l : getSessionListeners()) {
            try {
                l.beforeSessionInstantiate(session, context);
            } catch (Exception e) {
                configLogger().failedToNotifySessionListener(session, l.getClass().getName(),
                        "beforeSessionInstantiate", e);
            }
        }
    }

    private void notifyAfterSessionInstantiate(String session, boolean success, Map<Object, Object> context) {
        try {
            // The session is entered on the call context for the listener calls and always left in
            // the finally block, even when a listener throws an Error.
            CallContext.enterSession(session);

            for (SessionListener l : getSessionListeners()) {
                try {
                    l.afterSessionInstantiate(session, success, context);
                } catch (Exception e) {
                    configLogger().failedToNotifySessionListener(session, l.getClass().getName(),
                            "afterSessionInstantiate", e);
                }
            }
        } finally {
            CallContext.leaveSession();
        }
    }

    public ConfigContextImpl getConfigContextImpl() {
        // Resolves the context for whatever session the current call context is in; a null current
        // session gives the core context.
        return getConfigContextImpl(CallContext.getCurrentSession());
    }
    
    public ConfigContextImpl getConfigContextImpl(String session) {
        return this.configContextMap.get(_key(session));
    }

    public ComponentType getCoreComponentType(String typeId) {
        // Reads from the core context, which must exist, so this works only between a successful
        // start() and shutdown().
        return getConfigContextImpl(null).getComponentTypeHere(typeId);
    }

    private void _assertNotStarted() {
        if (this.started) {
            throw new IllegalStateException("Configuration service has already started");
        }
    }

    private void _assertAdmin() {
        if (!this.isAdmin) {
            throw new IllegalStateException("Not running on admin server");
        }
    }

    /**
     * Every map access goes through this, so lookups, puts and removes for the core all use the
     * same key, and getSessions can drop it.
     */
    private String _key(String session) {
        // Can't have a null session in a ConcurrentHashMap
        return session == null ? "" : session;
    }

    private Logger log() {
        return this.loggerFactory.log();
    }

    private Logger logger() {
        return this.loggerFactory.config();
    }

    private ConfigLogger configLogger() {
        return this.loggerFactory.configLogger();
    }
}
