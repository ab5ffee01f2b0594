/*
 * Builds SecurityExecutor objects that carry one execution policy stripe and a list of stripes for
 * permission checks, picking the implementation by platform and credential type. The
 * switchSecurityExecutor paths resolve stripes from a logical app name (essconfig first, then app
 * registration, or the current application stripe when no name is given). They then choose an
 * executor either from a named user's credential type or from the provider's current subject; only
 * the named-user path emits a UserAssert audit event. getSecurityExecutor starts from the current
 * application stripe and may swap in the logical app's stripe. On WebLogic it dispatches on
 * internal thread or credential type, while other platforms get a JDeveloper or J2SE executor.
 * When multi-stripe checking is on, the check list comes from _getMultiEnabledPolicyStripes and so
 * contains "ESSAPP".
 */
package oracle.as.scheduler.security.internal;

import java.util.logging.Level;

import javax.security.auth.Subject;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.audit.EssAuditEvent;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.EssSecurityAuditEvent;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssThreadContext;
import oracle.as.scheduler.core.internal.ApplicationManager;
import oracle.as.scheduler.core.internal.EssInstance;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.logging.TraceFeature;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.app.RegisteredApplicationInfo;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.util.StringUtils;
import oracle.security.jps.util.SubjectUtil;

public class SecurityExecutorFactory {

    /**
     * Each trace call below is guarded by isLoggable, so the message strings are built only when
     * that level is on.
     */
    private EssTracer m_tracer = EssTracer.getTracer(getClass());
    /**
     * Tagged "security"; within this class it is only handed out by getTraceFeature.
     */
    private TraceFeature m_traceFeature = new TraceFeature("security");
    /**
     * Set once by the constructor and used for credential type, subject, username and enterprise
     * id lookups. Tenant names, virtual-user checks and the instance tenant id in the named-user
     * path go through CredentialProviderFactory.getInstance() instead.
     */
    private CredentialProvider m_credentialProvider;
    /**
     * Shared factory, created by the first getInstance call and reused afterwards.
     */
    private static SecurityExecutorFactory s_factory;

    private SecurityExecutorFactory(CredentialProvider provider) {
        m_credentialProvider = provider;
    }

    /**
     * On first call, wraps the provider from CredentialProviderFactory in a new factory; later
     * calls return that same object and do not ask the provider factory again.
     */
    public static SecurityExecutorFactory getInstance() {
        if(s_factory == null) {
            CredentialProvider provider =
                CredentialProviderFactory.getInstance();
            s_factory = new SecurityExecutorFactory(provider);
        }
        return s_factory;
    }
    
    /**
     * No identity domain name and multi-stripe checking on, so the tenant name is looked up from
     * tenantId.
     */
    public SecurityExecutor switchSecurityExecutor (Long tenantId, String username,
                                                     String logicalAppName) 
        throws SchedulerUserAssertionException, RuntimeServiceException {
        return switchSecurityExecutor(tenantId, username, logicalAppName, true);
    }

    /**
     * Multi-stripe checking on; a non-blank iddName is used as the tenant name instead of a lookup
     * by tenantId.
     */
    public SecurityExecutor switchSecurityExecutor (Long tenantId, String username, 
                                                    String iddName,
                                                    String logicalAppName) 
        throws SchedulerUserAssertionException, RuntimeServiceException {
        return switchSecurityExecutor(tenantId, username, iddName, logicalAppName, true);
    }

    /**
     * No identity domain name, so the tenant name is always looked up from tenantId.
     */
    public SecurityExecutor switchSecurityExecutor (Long tenantId, 
                                                    String username,
                                                    String logicalAppName,
                                                    boolean considerMultipleStripeFlag) 
        throws SchedulerUserAssertionException, RuntimeServiceException {
        return switchSecurityExecutor(tenantId, username, null, logicalAppName, 
                                      considerMultipleStripeFlag);
    }

    /**
     * The execution stripe is resolved first and can throw RuntimeServiceException when the app is
     * neither in essconfig nor found by the registration lookup.
     */
    public SecurityExecutor switchSecurityExecutor (Long tenantId, 
                                                    String username,
                                                    String iddName,
                                                    String logicalAppName,
                                                    boolean considerMultipleStripeFlag) 
        throws SchedulerUserAssertionException, RuntimeServiceException {
        String executionPolicyStripe = 
              _getPolicyStripeForApp(logicalAppName, false);
        String [] checkPermPolicyStripes;
        // Example: execution stripe "appA", no native hosting and thread multi-stripe disabled
        // gives {"appA", "ESSAPP"}. Without the flag the list holds only the app's own stripe.
        if(considerMultipleStripeFlag) {
            checkPermPolicyStripes = _getMultiEnabledPolicyStripes(executionPolicyStripe,
                                                           logicalAppName);
        } else {
            checkPermPolicyStripes = new String[1];
            checkPermPolicyStripes[0] =
                   _getPolicyStripeForApp(logicalAppName, true);
        }
        return _switchSecurityExecutor(tenantId, username, iddName, logicalAppName, 
                                       checkPermPolicyStripes, executionPolicyStripe);
    }   

    private SecurityExecutor _switchSecurityExecutor (Long tenantId, 
                                                      String username,
                                                      String logicalAppName,
                                                      String [] checkPermPolicyStripes,
                                                      String executionPolicyStripe)
        throws SchedulerUserAssertionException, RuntimeServiceException {
        return _switchSecurityExecutor(tenantId, username, null, checkPermPolicyStripes,
                                       executionPolicyStripe);
    }

    /**
     * Builds an executor for the given username rather than for the thread's subject, so the
     * credential type comes from m_credentialProvider.getCredentialType(username).
     */
    private SecurityExecutor _switchSecurityExecutor (Long tenantId, 
                                                      String username,
                                                      String iddName,
                                                      String logicalAppName,
                                                      String [] checkPermPolicyStripes,
                                                      String executionPolicyStripe)
        throws SchedulerUserAssertionException, RuntimeServiceException {
        String tenantName = null;
        // The value is trimmed before the emptiness test, so "  " counts as missing and the tenant
        // is looked up from tenantId, which may itself be null.
        if(iddName != null && !iddName.trim().equals("")) {
            tenantName = iddName;
        } else {
            tenantName = CredentialProviderFactory.getInstance().getTenantOrIdentityDomain(tenantId);
        }
        CredentialProvider.CredentialType credentialType =
                        m_credentialProvider.getCredentialType(username);


        // The instance tenant id is fetched only when FINE is on, because it serves just this log
        // message.
        if (m_tracer.isLoggable(Level.FINE)) {
            Long instanceTenantId =
              CredentialProviderFactory.getInstance().getInstanceTenantId();
            m_tracer.log(Level.FINE, "SwitchSecurityExecutor to username [" + 
                          username + "] " + "tenantid=[" + tenantId + "] " + 
                          "logicalAppName=[" + logicalAppName + "] " + 
                          "policyContextID=[" + 
                          _toDisplayString(checkPermPolicyStripes) + "] " + 
                          "credentialType=[" + credentialType + "] " + 
                          "InstanceTenantId=[" + instanceTenantId + "]");
        }
        EssAuditEvent event;
        SecurityExecutor securityExecutor;

        // Every branch sets both the executor and the audit event; the event records the real
        // username only for AUTHENTICATED and a fixed label otherwise.
        switch (credentialType) {

        case AUTHENTICATED:
            // A virtual user of the tenant gets the tenant-qualified constructor even if
            // tenantName is null. Any other user gets it only when a tenant name is known, and
            // otherwise the username-only constructor. The tenantId null check comes first, so
            // isVirtualUser is never called with a null id.
            if (tenantId != null &&
                CredentialProviderFactory.getInstance().isVirtualUser(tenantId,
                                                                      username))
                securityExecutor =
                        new SecurityExecutorAuthenticatedSubjectImpl(tenantName,
                                                                     username,
                                                                     checkPermPolicyStripes,
                                                                     executionPolicyStripe);
            else if (tenantName != null) {
                securityExecutor =
                        new SecurityExecutorAuthenticatedSubjectImpl(tenantName,
                                                                     username,
                                                                     checkPermPolicyStripes,
                                                                     executionPolicyStripe);                
            } else
                securityExecutor =
                        new SecurityExecutorAuthenticatedSubjectImpl(username,
                                                                     checkPermPolicyStripes,
                                                                     executionPolicyStripe);

            // Records the caller-supplied username together with both stripe settings.
            event =
                    new EssSecurityAuditEvent.UserAssert(username, checkPermPolicyStripes,
                                                         executionPolicyStripe);
            break;
        case ANONYMOUS:
            securityExecutor =
                    new SecurityExecutorAnonymousImpl(checkPermPolicyStripes,
                                                      executionPolicyStripe);
            event =
                    new EssSecurityAuditEvent.UserAssert("anonymous", checkPermPolicyStripes,
                                                         executionPolicyStripe);
            break;
        case KERNEL:
            securityExecutor =
                    new SecurityExecutorKernelImpl(checkPermPolicyStripes,
                                                   executionPolicyStripe);
            event =
                    new EssSecurityAuditEvent.UserAssert("WLSKernel", checkPermPolicyStripes,
                                                        executionPolicyStripe);
            break;
        case NULL:
            securityExecutor =
                    new SecurityExecutorNullSubjectImpl(checkPermPolicyStripes,
                                                        executionPolicyStripe);
            event =
                    new EssSecurityAuditEvent.UserAssert("null", checkPermPolicyStripes,
                                                         executionPolicyStripe);
            break;
        default:
            // The username is appended with no separator, e.g. "Subject is unknown typejdoe".
            throw new IllegalArgumentException("Subject is unknown type" + username);
        }
        // The event is built in every branch but logged only when auditing is enabled for
        // UserAssert events.
        if (EssAuditor.isEnabled(EssSecurityAuditEvent.UserAssert.class))
            EssAuditor.log(event);
        return securityExecutor;     
    }
        
    /**
     * Get a SecurityExecutor based on current credential providor subject
     * and provide a execution policy stripe (policy context id) and a 
     * policy stripe to check permission.
     * @param logicalAppName  A logical app name used for getting a execution
     *                        policy stripe to associate the SecurityExecutor.
     *                        E.g. an App registered name (used by scheduling) 
     *                        or an App hosting name (used by native hosting)
     * @return A SecurityExecutor with execution policy stripe and policy 
     *         stripes on check permission.
     */
    public SecurityExecutor switchSecurityExecutor(String logicalAppName) 
         throws RuntimeServiceException {
        // Defaults to multi-stripe permission checking.
        return switchSecurityExecutor(logicalAppName, true);
    }
    
    /**
     * Get a SecurityExecutor based on current credential providor subject
     * and provide a execution policy stripe (policy context id) and a 
     * policy stripe to check permission.  When a logical App name isn't
     * available, the application stripe of the current context will be used.
     * @param logicalAppName  A logical app name used for getting a execution
     *                        policy stripe to associate the SecurityExecutor.
     *                        E.g. an App registered name (used by scheduling) 
     *                        or an App hosting name (used by native hosting)
     * @param considerMultipleStripeFlag  true: support multiple stripe permission check
     *                                    false: only support single 
     *                                           stripe permission check
     * @return A SecurityExecutor with execution policy stripe and policy 
     *         stripes on check permission.
     */
    public SecurityExecutor switchSecurityExecutor(String logicalAppName,
                                                   boolean considerMultipleStripeFlag) 
        throws RuntimeServiceException {
        // Same stripe resolution as the username-based overload; only the way the executor is
        // chosen differs.
        String executionPolicyStripe = 
              _getPolicyStripeForApp(logicalAppName, false);
        String [] checkPermPolicyStripes;
        if(considerMultipleStripeFlag) {
            checkPermPolicyStripes = _getMultiEnabledPolicyStripes(executionPolicyStripe, 
                                                           logicalAppName);
        } else {
            checkPermPolicyStripes = new String[1];
            checkPermPolicyStripes[0] =
                   _getPolicyStripeForApp(logicalAppName, true);
        }

        return _switchSecurityExecutor(logicalAppName, checkPermPolicyStripes, executionPolicyStripe);
    }                                      

    /**
     * Chooses the executor from the credential type and subject the provider currently holds.
     * Unlike the username path, it never emits an audit event.
     */
    private SecurityExecutor _switchSecurityExecutor(String logicalAppName, 
                                                     String [] checkPermPolicyStripes,
                                                     String executionPolicyStripe) 
        throws RuntimeServiceException {
        CredentialProvider.CredentialType credentialType =
            m_credentialProvider.getCredentialType();
        Subject subject = m_credentialProvider.getSubject();
        // The enterprise id is looked up only for this trace, and an assertion failure is logged
        // as null instead of aborting the switch.
        if (m_tracer.isLoggable(Level.FINER)) {
            Long tenantId;
            try {
                tenantId = m_credentialProvider.getEnterpriseId();
            } catch (SchedulerUserAssertionException e) {
                tenantId = null;
            }
            m_tracer.log(Level.FINER, 
                         "SwitchSecurityExecutor based on current subject username [" + 
                         m_credentialProvider.getUsername() + "] " +
                         "userTenantid=[" + tenantId + "] " +
                         "logicalAppName=[" + logicalAppName + "] " + 
                         "policyContextID=[" + 
                         _toDisplayString(checkPermPolicyStripes) + "] " + 
                         "InstanceTenantId=[" + 
                         m_credentialProvider.getInstanceTenantId() +
                         "]");
            }
    
        SecurityExecutor securityExecutor;
        switch (credentialType) {
    
        // Authenticated subjects are rebuilt from user and tenant names. An assertion failure is
        // wrapped so that only RuntimeServiceException leaves this method.
        case AUTHENTICATED:
                try {
                    securityExecutor = getSubjectSecurityExecutor(subject, checkPermPolicyStripes,
                                                                 executionPolicyStripe);
                } catch (SchedulerUserAssertionException e) {
                    throw new RuntimeServiceException(e);
                }    
            break;
        case ANONYMOUS:
            securityExecutor =
                    new SecurityExecutorAnonymousImpl(checkPermPolicyStripes,
                                                      executionPolicyStripe);
            break;
        case KERNEL:
            securityExecutor =
                    new SecurityExecutorKernelImpl(checkPermPolicyStripes,
                                                   executionPolicyStripe);
            break;
        case NULL:
            securityExecutor =
                    new SecurityExecutorNullSubjectImpl(checkPermPolicyStripes,
                                                        executionPolicyStripe);
            break;
        default:
            throw new IllegalArgumentException("Subject is unknown type" + subject);
        }
        // Reads the subject back from the new executor's holder, so the trace shows what the
        // executor carries rather than the caller's subject.
        if(m_tracer.isLoggable(Level.FINEST)){
            m_tracer.log(Level.FINEST, "SwitchSecurityExecutor reevalute the subject " +
                         securityExecutor.getSubjectHolder().getSubject());
        }
        return securityExecutor;
    }

    /**
     * Obtains a SecurityExecutor that contains the information
     * necessary to establish the correct security context where
     * privileged actions will be run
     */
    public SecurityExecutor getSecurityExecutor(SecurityExecutorContextSupport support) {
        // Defaults to multi-stripe permission checking.
        return getSecurityExecutor(support, true);
    }

    /**
     * Starts from the current application stripe from SecurityHelper and uses the support's
     * logical app name to refine it.
     */
    public SecurityExecutor getSecurityExecutor(SecurityExecutorContextSupport support,
                                                boolean considerMultipleStripeFlag) {
        String executionPolicyStripe = 
          SecurityHelper.getInstance()
          .getApplicationStripeId();
        String logicalAppName = support.getLogicalAppName();
        
        // Find the right stripe to use for this thread: when the stripe of the
        // logical app differs from the one returned by SecurityHelper,
        // the stripe of the logical app is used as the execution policy stripe.
        
        if(executionPolicyStripe != null && logicalAppName != null && 
           !"ESSAPP".equals(logicalAppName)) {
            // Reached only when a stripe and an app name are both known and the name is not
            // "ESSAPP". Seeding with the current stripe means a failed lookup keeps it. Example:
            // current "stripeX" with app "appA" registered under "stripeA" gives "stripeA"; an
            // unregistered app leaves "stripeX".
            String stripeOfLogicalApp = executionPolicyStripe;
            try {
                stripeOfLogicalApp = _getPolicyStripeForApp(logicalAppName, false);
            } catch ( RuntimeServiceException e ) {
               // no logicalAppName registered
            }
            if(!executionPolicyStripe.equals(stripeOfLogicalApp) ) {
                executionPolicyStripe = stripeOfLogicalApp;
            }
        }
        String [] checkPermPolicyStripes;
        // The single-stripe case reuses the execution stripe as is instead of looking the app up
        // again, as the switch paths do.
        if(considerMultipleStripeFlag) {
            checkPermPolicyStripes = _getMultiEnabledPolicyStripes(executionPolicyStripe,
                                                               support.getLogicalAppName());
        } else {
            checkPermPolicyStripes = new String[1];
            checkPermPolicyStripes[0] = executionPolicyStripe;
        }
        return _getSecurityExecutor(support, checkPermPolicyStripes, executionPolicyStripe);
    }


    /**
     * On WebLogic the choice depends on the internal-thread flag and the credential type.
     * Elsewhere only the platform name matters, and the subject is not examined.
     */
    private SecurityExecutor _getSecurityExecutor(SecurityExecutorContextSupport support,
                                                  String [] checkPermPolicyStripes,
                                                  String executionPolicyStripe) {
        assert support != null;

        SecurityExecutor securityExecutor;

        Platform platform = PlatformFactory.getPlatform();

        if (platform.isWebLogic()) {

            // A stripe configured in essconfig for the logical app, if found,
            // is used as the execution policy stripe.
            String   configuredPolicyStripe = _getPolicyStripeFromEssConfig(support.getLogicalAppName());
            // This replaces only the execution stripe; the check list the caller built stays as it
            // was. The essconfig value is taken as returned, without the comma split that
            // _getPolicyStripeForApp applies.
            if (configuredPolicyStripe != null) {
                executionPolicyStripe = configuredPolicyStripe;          
            }

            // Internal threads skip subject inspection and get an executor whose hasPermission
            // always returns true.
            if (support != null && support.isInternalThread()) {
                securityExecutor =
                        new SecurityExecutorInternalThreadImpl(checkPermPolicyStripes,
                                                               executionPolicyStripe);
            } else {
                Subject subject = m_credentialProvider.getSubject();
                CredentialProvider.CredentialType credentialType =
                    m_credentialProvider.getCredentialType();
                // Only stripes and type are traced at FINE; the subject itself is traced
                // separately at FINEST.
                if (m_tracer.isLoggable(Level.FINE)) {
                    m_tracer.log(Level.FINE,
                       "getSecurityExecutor based on current subject " +
                       " policyContextID=[" +
                       _toDisplayString(checkPermPolicyStripes) + "] " +
                       " credentialType=[" + credentialType + "] ");
                }
                if (m_tracer.isLoggable(Level.FINEST)) {
                    m_tracer.log(Level.FINEST, "Subject=[" + subject + "] ");        
                }
                
                switch (credentialType) {
    
                case AUTHENTICATED:
                    String username = SubjectUtil.getUserName(subject);
                    // When the support enables multi-stripe, the executor is rebuilt from user and
                    // tenant names, and an assertion failure becomes an IllegalArgumentException
                    // naming the user. Otherwise the current subject is wrapped directly.
                    if(support.enableMultiStripe()) {
                        try {
                            securityExecutor = getSubjectSecurityExecutor(subject, checkPermPolicyStripes,
                                                                         executionPolicyStripe);
                        } catch (SchedulerUserAssertionException e) {
                             throw new IllegalArgumentException(username + " is not a valid username.", e);
                        }
                        break;
                    }    
                    securityExecutor =
                            new SecurityExecutorAuthenticatedSubjectImpl(subject,
                                                                         checkPermPolicyStripes,
                                                                         executionPolicyStripe);
                    break;
                case ANONYMOUS:
                    securityExecutor =
                            new SecurityExecutorAnonymousImpl(checkPermPolicyStripes,
                                                              executionPolicyStripe);
                    break;
                // This path passes the kernel subject to the executor, while the
                // switchSecurityExecutor paths construct it from stripes only.
                case KERNEL:
                    securityExecutor =
                            new SecurityExecutorKernelImpl(subject,
                                                           checkPermPolicyStripes,
                                                           executionPolicyStripe);
                    break;
                case NULL:
                    securityExecutor =
                            new SecurityExecutorNullSubjectImpl(checkPermPolicyStripes,
                                                                executionPolicyStripe);
                    break;
                default:
                    throw new IllegalArgumentException("Subject is unknown type" + subject);
                }
            }
        } else if ("JDeveloper".equals(platform.getPlatformName())) {
            // Chosen only when the platform name is exactly "JDeveloper".
            securityExecutor =
                    new SecurityExecutorJDeveloperImpl(checkPermPolicyStripes,
                                                      executionPolicyStripe);
            
        } else {
            // Every other non-WebLogic platform gets the J2SE executor.
            securityExecutor =
                    new SecurityExecutorJ2SEImpl(checkPermPolicyStripes,
                                               executionPolicyStripe);
        }
        return securityExecutor;
    }

    /**
     * Builds an authenticated executor from a subject by extracting a username and resolving a
     * tenant name, instead of wrapping the subject itself.
     */
    private SecurityExecutor getSubjectSecurityExecutor(Subject subject,
                                                         String [] checkPermPolicyStripes,
                                                         String executionPolicyStripe) 
       throws SchedulerUserAssertionException {
        SecurityExecutor securityExecutor = null;  
        // A regular user takes its name from the subject, and its tenant is resolved with a null
        // tenant id.
        if (!SubjectUtil.isUserVirtual(subject)) {
            String username = SubjectUtil.getUserName(subject);
            String tenantName = CredentialProviderFactory.getInstance().getTenantOrIdentityDomain(null);
            securityExecutor =
                    new SecurityExecutorAuthenticatedSubjectImpl(tenantName,
                                                                username,
                                                                checkPermPolicyStripes,
                                                                executionPolicyStripe);
        } else { // virtual user
            // A virtual user takes its virtual name; its tenant comes from the provider's
            // enterprise id.
            String username = SubjectUtil.getVirtualUserName(subject);
            Long tenantId = null;
            try {
                // If the enterprise id cannot be asserted, the tenant name is resolved from a null
                // id instead of failing.
                tenantId = CredentialProviderFactory.getInstance().getEnterpriseId();
            } catch (SchedulerUserAssertionException e) {
                tenantId = null;
            }
            String tenantName = CredentialProviderFactory.getInstance().getTenantOrIdentityDomain(tenantId);
            securityExecutor =
                    new SecurityExecutorAuthenticatedSubjectImpl(tenantName,
                                                                  username,
                                                                  checkPermPolicyStripes,
                                                                  executionPolicyStripe);
        }    
        return securityExecutor;                                                    
    }                            

    /**
     * Builds the permission-check stripe list. Sources are tried in order: the native hosting
     * app's essconfig stripes, then the thread context's multi-stripe names, then the default
     * stripe alone. Example: essconfig "s1,s2" for EssNativeHostingApp gives {"s1", "s2",
     * "ESSAPP"}.
     */
    private String[] _getMultiEnabledPolicyStripes(String defaultStripe,
                                                   String logicalAppName) {
        
        String[] tempResult = null;
        
        if("EssNativeHostingApp".equals(logicalAppName)) {
            String executionPolicyStripe =
                                _getPolicyStripeFromEssConfig(logicalAppName);
            
            String[] executionPolicyStripes =
                                StringUtils.split(executionPolicyStripe, ",");
            // An empty split result falls through to the thread context or default stripe.
            if(executionPolicyStripes != null && executionPolicyStripes.length > 0) {
                tempResult = executionPolicyStripes;
            }
        }
            
        if (tempResult == null) {
            // The thread context list is taken as given; its entries are not checked against the
            // default stripe.
            if (EssThreadContext.getEnableMultiStripe()) {
                tempResult = EssThreadContext.getMulitStripeNames();
            } else
                tempResult = new String[] { defaultStripe };
        }
        
        // Check for "ESSAPP" APP included
        boolean includedESSAPP = false;
             // Null entries are skipped by the scan but are kept in the returned list.
             for (String aStripe : tempResult) {
                 if (aStripe != null && aStripe.equals("ESSAPP")) {
                     includedESSAPP = true;
                     break;
            }
        }
            
        // Extend the array for default "ESSAPP" APP 
        
        String[] result;
        // Copies the list one slot longer and puts "ESSAPP" last. Example: {"appA"} becomes
        // {"appA", "ESSAPP"}; a list already holding "ESSAPP" is returned unchanged.
        if (!includedESSAPP) {
            result = new String[tempResult.length+1];
            for (int i=0; i< tempResult.length; i++)   {
                result[i] = tempResult[i];
            }
            result[tempResult.length] = "ESSAPP";
        } else
            result = tempResult;

        return result;
    }
    
    /**
     * Resolves one stripe for an app name. A null name yields the current application stripe, and
     * "EssNativeHostingApp" yields its own name. Otherwise the first essconfig stripe is used, or
     * failing that the registered stripe. isInternal does not affect the result.
     */
    private  String _getPolicyStripeForApp(String logicalAppName, boolean isInternal)
            throws RuntimeServiceException {
 
       String policyContextID;
       if (logicalAppName == null) {
           policyContextID =
               SecurityHelper.getInstance().getApplicationStripeId();
       } else {
           if("EssNativeHostingApp".equals(logicalAppName)) {
               return "EssNativeHostingApp";
           }
           policyContextID = _getPolicyStripeFromEssConfig(logicalAppName);
           String [] policyContextIDs =
                             StringUtils.split(policyContextID, ",");
           
           // Only the first comma-separated entry is kept, e.g. "s1,s2" gives "s1".
           if(policyContextID != null && policyContextIDs.length >0) {
               policyContextID = policyContextIDs[0];
           }
           
           // Reached when essconfig has no stripe for the app, including when reading it failed.
           if (policyContextID == null) {
               policyContextID = getPolicyStripeFromAppRegistration(logicalAppName);
           }
       }
       return policyContextID;
    }

    /**
     * Returns the app's hosting policy stripe from essconfig, or null for a null name or when any
     * of the three caught exceptions occurs.
     */
    private String _getPolicyStripeFromEssConfig(String logicalAppName) {
 
        String stripe = null;
        if (logicalAppName == null) {
            stripe = null;
        } else {
            try {
                EssConfigFacade essConfig = getEssConfig(logicalAppName); 
                stripe = essConfig.getHostingAppPolicyStripe(false);               
            } catch (RuntimeServiceException e) {
                // Failures are logged at FINE as expected for UI apps; an IllegalStateException is
                // logged at INFO.
                m_tracer.log(Level.FINE, "Fail to get EssConfig for " + logicalAppName +
                             " it is expected for UI app.", e);
            } catch (EssCoreException e) {
                m_tracer.log(Level.FINE, "Fail to get EssConfig for " + logicalAppName +
                    " it is expected for UI app.", e);
            } catch (IllegalStateException e) {
                m_tracer.log(Level.INFO, "Could not policystripe from essconfig for " +
                             logicalAppName, e);
            }
        }
        return stripe;
    }

    /**
     * Reads the app's essconfig through the runtime store using the internal runtime service
     * context; both exception types go to the caller.
     */
    static EssConfigFacade getEssConfig(String appname) throws RuntimeServiceException, EssCoreException {
               
        RuntimeServiceContext rsContext = RuntimeServiceContextFactory.getInstance().getInternalContext();
        RuntimeStore runtimeStore = Factory.getRuntimeStore();
        return runtimeStore.getEssConfigFacade(rsContext, appname);
    }

   /**
    * "ESSAPP" maps to itself without a lookup. Other names use the application manager's
    * registration record, and an EssCoreException is rethrown as RuntimeServiceException.
    */
   private String getPolicyStripeFromAppRegistration(String logicalAppName)
            throws RuntimeServiceException {
       
       String policyContextID;
       if ("ESSAPP".equals(logicalAppName)) {
           policyContextID = "ESSAPP";
       } else {
           ApplicationManager appMgr = EssInstance.get().getApplicationManager();
           try {
              RegisteredApplicationInfo appInfo = 
               appMgr.getRegisteredApplicationInfo(logicalAppName);
              policyContextID = appInfo.getStripe();        
           } catch (EssCoreException e) {
               throw new RuntimeServiceException(e);
           } 
       }
       return policyContextID;
   }

    /**
     * Joins stripes with commas for trace messages, e.g. {"appA", "ESSAPP"} gives "appA,ESSAPP";
     * an empty array gives "".
     */
    private String _toDisplayString(String [] policyStripes) {
        String result = "";
        if(policyStripes.length > 0) {
            result = policyStripes[0];
        }
        for(int i=1; i< policyStripes.length; i++ ) {
            result = result + "," +policyStripes[i];
        }
        return result;
    }

      /**
       * Gives callers the "security" trace feature this factory was built with.
       */
      public TraceFeature getTraceFeature() {
        return m_traceFeature;
      }
    
}
