/*
 * Decides which data-security executors apply to a caller and builds them. `getExecutors`,
 * `getExecutor` and `getFirstPermittingExecutor` first resolve an ordered set of implementation
 * classes through `_getImplClass`. In production mode, or when the mode cannot be detected, that
 * set depends on whether an application DB data source exists and on the application's configured
 * policy overrides. Otherwise the `ess.datasecurity` system property or environment variable
 * decides. `_getExecutor` then turns each class into a fresh instance, forcing the no-check
 * variant for a null or kernel user. The only static state is a lazily created singleton and a
 * tracer.
 */
package oracle.as.scheduler.security.internal;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;

import javax.sql.DataSource;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.applcore.ApplSessionUtilWrapper;

/**
 * Factory to pick the right impl of DataSecurityExecutor by considering current
 * runtime environment.
 * The first implementation is to consider if a DataSource from the current
 * env, could be used directly. Outside production mode, the ess.datasecurity
 * property can override the choice.
 * 
 */
class DataSecurityExecutorFactory {

    /**
     * Shared instance; stays null until the first `getInstance` call creates it.
     */
    private static DataSecurityExecutorFactory s_factory;
    private static EssTracer s_tracer = EssTracer.getTracer(DataSecurityExecutorFactory.class);

    static DataSecurityExecutorFactory getInstance() {
        if (s_factory == null) {
            s_factory = new DataSecurityExecutorFactory();
        }
        return s_factory;
    }

    private DataSecurityExecutorFactory() {
    }

    /**
     * Maps a resolved class token to a new executor for this subject and connection; a null
     * `subjectHolder` is rejected before anything else.
     */
    private DataSecurityExecutor _getExecutor(SubjectHolder subjectHolder, 
                                              Connection essConn, 
                                              Class implClaz) {
        if (subjectHolder == null) {
            throw new IllegalArgumentException("subjectHolder is null, must pass in a valid subjectHolder");
        }
    
        String loginUser = subjectHolder.getUserName();
        // A null user or the kernel user replaces whatever class was requested with the no-check
        // implementation, so callers cannot get a checking executor for these identities.
        if (loginUser == null || loginUser.equals(CredentialProvider.S_USER_KERNEL)) {
            if (s_tracer.isLoggable(Level.FINE)) {
                s_tracer.log(Level.FINE, 
                             "DataSecurityExecutorFactory.getExecutor is WLS KERNEL, by pass the check.");
            }
            implClaz = DataSecurityExecutorNocheckImpl.class;
            
        }

        DataSecurityExecutor executor;
        // The Fnd class acts only as a selector here: the instance is one of two concrete
        // variants, chosen by whether the application-session API is available at runtime.
        if (implClaz == DataSecurityExecutorFndImpl.class) {
            String myAppName = 
                InternalDerivedConstants.getCurrentApplicationInfo().getDeployedName();
            if (ApplSessionUtilWrapper.isApplSessionEnabled()) {
                executor = new DataSecurityExecutorFndApplSessionImpl();
                if (s_tracer.isLoggable(Level.FINER)) {
                    s_tracer.log(Level.FINER, 
                                 "[User= " + loginUser + "] Application " + 
                                 myAppName + 
                                 " can access ApplicationDB and is configured with applCore");
                }
        
            } else {
                executor = new DataSecurityExecutorFndPlsqlImpl();
                if (s_tracer.isLoggable(Level.FINER)) {
                    s_tracer.log(Level.FINER, 
                                 "[User= " + loginUser + "] Application " + 
                                 myAppName + 
                                 " can access ApplicationDB " +
                                 "datasource, but is not configured with ApplCore.");
                }
            }
        } else if (implClaz == DataSecurityExecutorJaasImpl.class) {
            executor = new DataSecurityExecutorJaasImpl(subjectHolder, essConn);
            if (s_tracer.isLoggable(Level.FINER)) {
                s_tracer.log(Level.FINER, "[User= " + loginUser + "] DataSecurityExecutorJaasImpl " + 
                             essConn);
            }
        } else if (implClaz == DataSecurityExecutorNocheckImpl.class) {
            executor = new DataSecurityExecutorNocheckImpl(subjectHolder, essConn);
            if (s_tracer.isLoggable(Level.FINER)) {
                s_tracer.log(Level.FINER, "[User= " + loginUser + "] DataSecurityExecutorNoCheckImpl " + 
                             essConn);
            }
        } else {
            // Any class not matched above also yields a JAAS-based executor.
            executor = new DataSecurityExecutorJaasImpl(subjectHolder, essConn);
            if (s_tracer.isLoggable(Level.FINER)) {
                s_tracer.log(Level.FINER, "[User= " + loginUser + "] DataSecurityExecutorJaasImpl " + 
                             essConn);
            }
        }
        return executor;

    }

    /**
     * Builds one executor per resolved class, in the same order; for example, overrides `fnd,jps`
     * give an array of an Fnd-based executor followed by a JAAS one.
     */
    public DataSecurityExecutor[] getExecutors(SubjectHolder subjectHolder,
                                               Connection essConn, 
                                               String logicalAppName) {
    
        Class[] implClazs = _getImplClass(logicalAppName);
        DataSecurityExecutor[] executors = new DataSecurityExecutor[implClazs.length];
        for (int i = 0; i < implClazs.length; i++) {
            Class implClaz = implClazs[i];
            executors[i] = _getExecutor(subjectHolder, essConn, implClaz);
        }
    
        return executors;
    }

    public DataSecurityExecutor getExecutor(SubjectHolder subjectHolder,
                                            Connection essConn, 
                                            String logicalAppName) {
    
        // Every path of `_getImplClass` either adds at least one class or throws, so index 0
        // exists and is the highest-priority class.
        Class implClaz = _getImplClass(logicalAppName)[0];
        return _getExecutor(subjectHolder, essConn, implClaz);
    }


    /**
     * Get the first permitting DataSecurityExecutor.
     * @param subjectHolder
     * @param essConn
     * @param logicalAppName
     * @param dataSecurityPrivilege
     * @param context
     * @return the first executor granting the privilege, or the first executor if none does
     */
    public DataSecurityExecutor getFirstPermittingExecutor(SubjectHolder subjectHolder,
                                                           Connection essConn, 
                                                           String logicalAppName,
                                                           DataSecurityPrivilege dataSecurityPrivilege,
                                                           DataSecurityContext context) {
        // A failed check leaves this false, because any earlier true value has already returned
        // from the loop.
        boolean hasPerm = false;
        DataSecurityExecutor[] executors = getExecutors(subjectHolder, essConn, logicalAppName);
        // With a single executor no permission check is made; it is returned directly.
        if (executors.length == 1) {
            return executors[0];
        }
        // Checks executors in priority order, and the first one that grants the privilege wins; a
        // `RuntimeServiceException` counts as a denial.
        for (DataSecurityExecutor executor : executors) {
            try {
                hasPerm = 
                        SecurityHelper.getInstance().checkDataSecurityPermission(executor, dataSecurityPrivilege, 
                                                                                 context);
            } catch (RuntimeServiceException e) {
                //Treated as not permitted.
            }
            if (hasPerm) {
                return executor;
            }

        }
         
        // When none grants the privilege, the caller gets the highest-priority executor, and the
        // denial surfaces from its own later checks.
        return executors[0];
    }
    
    /**
     * Resolves the ordered implementation classes; failure to query the platform is logged and
     * handled as production mode.
     */
    private Class[] _getImplClass(String logicalAppName) {
        Class[] resultClasses =  new Class[0];
        boolean productionMode;
        try {
            Platform p = PlatformFactory.getPlatform();
            productionMode = p.isProductionMode();
        } catch (Exception e) {
            //Fall back to production mode.
            productionMode = true;
            s_tracer.log(Level.WARNING, 
                         "There is error while detecting whether server is in production mode.  Use default mode: production mode.", 
                         e);
        }

        Set<Class> result = 
            productionMode ? _initExecutorBasedOnWhetherInFusionAppContext(logicalAppName) :
             _initExecutorByConsideringEssDataSecuritySysProperty(logicalAppName);
    
        // Passing a zero-length array lets `toArray` allocate a correctly typed array of the set's
        // size.
        return result.toArray(resultClasses);
    }

    /**
     * When the application DB data source exists, reads the comma-separated overrides and maps
     * `jps` and `fnd` case-insensitively, ignoring other entries. `LinkedHashSet` keeps the
     * first-seen order and drops repeats, so `fnd,jps,fnd` yields Fnd then JAAS. Without the data
     * source, JAAS alone is used.
     */
    private Set<Class> _initExecutorBasedOnWhetherInFusionAppContext(String logicalAppName) {
        Set<Class> setOfClasses = new LinkedHashSet<>(2);
        DataSource fusionDS = ApplSessionUtilWrapper.getApplicationDBDS();
    
        if (fusionDS != null) {
            String[] policyOverrides = _getPolicyOverridesFromEssConfig(logicalAppName);
            if ((policyOverrides != null) && (policyOverrides.length > 0)) {
                for (String override : policyOverrides) {
                    if (override.equalsIgnoreCase("jps")) {
                        setOfClasses.add(DataSecurityExecutorJaasImpl.class);
                    } else if (override.equalsIgnoreCase("fnd")) {
                        setOfClasses.add(DataSecurityExecutorFndImpl.class);
                    }
                }
                // Overrides were given but none was recognised: this is reported as severe, and
                // the code then falls through to the Fnd default.
                if (setOfClasses.isEmpty()) {
                    EssMessages messages = EssMessages.getInstance();
                    String message = 
                        messages.exmInvalidDataSecurityOverride(policyOverrides);
                    s_tracer.log(Level.SEVERE, message);
                    messages.severeInvalidDataSecurityOverride(policyOverrides);
                }
            } 
            // Also covers a null or empty override list, so Fnd is the default whenever the data
            // source exists.
            if (setOfClasses.isEmpty()) {
                setOfClasses.add(DataSecurityExecutorFndImpl.class);
            }
            // Only traces the data source URL, and does so only when FINE logging is on.
            _logFusionDSInfo(fusionDS);
        } else {
            setOfClasses.add(DataSecurityExecutorJaasImpl.class);
            if (s_tracer.isLoggable(Level.FINE)) {
                s_tracer.log(Level.FINE, 
                             "DataSecurityExecutorFactory.executor is in non fusion app. Using JAAS based data security impl.");

            }
        }
        return setOfClasses;
    }

    /**
     * Outside production mode the system property takes precedence over an environment variable of
     * the same name. Unset delegates to the production logic; `jps` gives JAAS; `fnd` applies the
     * override logic but requires the data source; `none` disables checks; any other value gives
     * JAAS.
     */
    private Set<Class> _initExecutorByConsideringEssDataSecuritySysProperty(String logicalAppName) {
        Set<Class> setOfClasses = new LinkedHashSet<>(2);
        String dataSecurityEnabled = System.getProperty("ess.datasecurity");
        if (dataSecurityEnabled == null) {
            // if it is passed as env var
            dataSecurityEnabled = System.getenv("ess.datasecurity");
        }
    
        if (dataSecurityEnabled == null) {
            // Replaces the empty set with the one built by the production-mode logic.
            setOfClasses = _initExecutorBasedOnWhetherInFusionAppContext(logicalAppName);

        } else if (dataSecurityEnabled.equalsIgnoreCase("jps")) {
            setOfClasses.add(DataSecurityExecutorJaasImpl.class);
            if (s_tracer.isLoggable(Level.FINE)) {
                s_tracer.log(Level.FINE, 
                             "DataSecurityExecutorFactory.executor uses Jaas impl as specified by dataSecurity flag.");
            }
        } else if (dataSecurityEnabled.equalsIgnoreCase("fnd")) {
            DataSource fusionDS = ApplSessionUtilWrapper.getApplicationDBDS();
            if (fusionDS != null) {
                String[] policyOverrides = _getPolicyOverridesFromEssConfig(logicalAppName);
                if ((policyOverrides != null) && (policyOverrides.length > 0)) {
                    for (String override : policyOverrides) {
                        if (override.equalsIgnoreCase("jps")) {
                            setOfClasses.add(DataSecurityExecutorJaasImpl.class);
                        } else if (override.equalsIgnoreCase("fnd")) {
                            setOfClasses.add(DataSecurityExecutorFndImpl.class);
                        }
                    }
                    if (setOfClasses.isEmpty()) {
                        EssMessages messages = EssMessages.getInstance();
                        String message = 
                            messages.exmInvalidDataSecurityOverride(policyOverrides);
                        s_tracer.log(Level.SEVERE, message);
                        messages.severeInvalidDataSecurityOverride(policyOverrides);
                    }
                }
                if (setOfClasses.isEmpty()) {
                    setOfClasses.add(DataSecurityExecutorFndImpl.class);
                }
                _logFusionDSInfo(fusionDS);
            } else {
                // Unlike the production path, which quietly switches to JAAS, an explicit `fnd`
                // request without the data source fails the call.
                throw new IllegalArgumentException("Could not find fusion data source, so can not use fnd data security.");
            }
 
        } else if (dataSecurityEnabled.equalsIgnoreCase("none")) {
            setOfClasses.add(DataSecurityExecutorNocheckImpl.class);
            if (s_tracer.isLoggable(Level.FINE)) {
                s_tracer.log(Level.FINE, 
                             "DataSecurityExecutorFactory.getExecutor datasecurityEnabled=none, so using NoCheckImpl.");
            }
        } else {
            setOfClasses.add(DataSecurityExecutorJaasImpl.class);
            if (s_tracer.isLoggable(Level.FINE)) {
                s_tracer.log(Level.FINE, 
                             "The value of data security enabled flag " + dataSecurityEnabled + 
                             " is not recognized, use JassImpl.");
            }
        }
        return setOfClasses;
    }
    
    /**
     * Returns null for a null application name or when the configuration lookup fails; otherwise
     * returns the configured override string split on commas.
     */
    private String[] _getPolicyOverridesFromEssConfig(String logicalAppName) {
        String[] result = null;
        if (logicalAppName == null) {
            result = null;
        } else {
            try {
                String stripe = null;
                EssConfigFacade essConfig = SecurityExecutorFactory.getEssConfig(logicalAppName);
                stripe = essConfig.getFADataSecurityPolicyOverrides(false);
                result = StringUtils.split(stripe, ",");
            } catch (RuntimeServiceException e) {
                if (s_tracer.isLoggable(Level.FINE)) {
                    s_tracer.log(Level.FINE, 
                                 "Fail to get EssConfig for " + logicalAppName + 
                                 " it is expected for UI app.", 
                                 e);
                }
            } catch (EssCoreException e) {
                if (s_tracer.isLoggable(Level.FINE)) {
                    s_tracer.log(Level.FINE, 
                                 "Fail to get EssConfig for " + logicalAppName + 
                                 " it is expected for UI app.", 
                                 e);
                }
            } catch (IllegalStateException e) {
                // An `IllegalStateException` is logged at INFO and likewise leaves the result
                // null, so the caller uses its default.
                s_tracer.log(Level.INFO, "Could not policystripe from essconfig for " + logicalAppName, e);
            }
        }

        return result;
    }

    /**
     * Only when FINE tracing is on, borrows a connection just to read its URL and then closes it
     * in `finally`; close failures are ignored.
     */
    private void _logFusionDSInfo(DataSource fusionDS) {
        if (s_tracer.isLoggable(Level.FINE)) {
        
            Connection conn = null;
            try {
                conn = fusionDS.getConnection();
                String connectionStr = conn.getMetaData().getURL();
                s_tracer.log(Level.FINE, 
                             "DataSecurityExecutorFactory.executor connects to " + 
                             connectionStr);
            } catch (SQLException e) {
                s_tracer.log(Level.WARNING, 
                             "DataSecurityExecutorFactory.executor connects to fusion data source, but failed to get connection string.", 
                             e);
            } finally {
                try {
                    if (conn != null) {
                        conn.close();
                    }
                } catch (SQLException e) {
                    
                }
            }
        
        }
    
    }

}
