/*
 * Executes actions and permission checks as one user, built from an authenticated Subject, from a
 * username alone, or from a tenant or identity-domain name plus username. The constructors fill
 * the Subject, username and tenant name and set the base class's validity flag. The base class
 * clears that flag on every policy stripe switch and then calls getActionExecutor, which picks one
 * of three lookups from the flag and the tenant name. A username without a tenant name is asserted
 * and its Subject cached until the next switch; a tenant-qualified user is asserted through a
 * callback handler on every call.
 */
package oracle.as.scheduler.security.internal;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import oracle.as.scheduler.SchedulerRuntimeException;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.security.jps.JpsException;
import oracle.security.jps.callback.IdentityCallback;
import oracle.security.jps.callback.TenantCallback;
import oracle.security.jps.jaas.AssertionException;
import oracle.security.jps.runtime.ActionExecutor;
import oracle.security.jps.runtime.SubjectSecurity;
import oracle.security.jps.util.SubjectUtil;

import weblogic.security.auth.callback.IdentityDomainNames;
import weblogic.security.auth.callback.IdentityDomainUserCallback;

/**
 * SecurityExecutorAuthenticatedSubjectImpl is a SecurityExecutor that works in user identity context.
 * Construct SecurityExecutor with
 *    authenticated Subject
 *    username, or tenantName and username
 */
class SecurityExecutorAuthenticatedSubjectImpl extends SecurityExecutorBase
{

    /**
     * Subject to execute as; null after the name-based constructors until a username assertion
     * fills it in.
     */
    private Subject m_subject;
    private String m_username;
    /**
     * A null value selects plain username assertion in getActionExecutor; a non-null value selects
     * the callback-handler assertion.
     */
    private String m_tenantOrIddName;

    SecurityExecutorAuthenticatedSubjectImpl(Subject subject,
                                             String[] policyStripes,
                                             String executionStripe)
    {
        super(policyStripes, executionStripe);

        m_subject = subject;

        // For a virtual user the tenant name comes from the enterprise id; if that lookup fails
        // the name stays null, so later executor requests fall back to plain username assertion.
        if (SubjectUtil.isUserVirtual(m_subject))
        {
            m_username = SubjectUtil.getVirtualUserName(m_subject);
            try
            {
                Long tenantId = CredentialProviderFactory.getInstance().getEnterpriseId();
                m_tenantOrIddName = CredentialProviderFactory.getInstance().getTenantOrIdentityDomain(tenantId);
            } catch (SchedulerUserAssertionException e)
            {
                // No tenant or identity domain available
                m_tenantOrIddName = null;
            }
        }
        else
        {
            // For a non-virtual user the tenant name is resolved from the instance tenant id, so
            // it may be non-null even though a real Subject was given.
            m_username = SubjectUtil.getUserName(m_subject);
            Long tenantId = CredentialProviderFactory.getInstance().getInstanceTenantId();
            m_tenantOrIddName = CredentialProviderFactory.getInstance().getTenantOrIdentityDomain(tenantId);
        }
        // Marks the given Subject usable; once a stripe switch clears the flag, executors are
        // rebuilt from the stored username and tenant name instead.
        validateSubject();
    }

    /**
     * For asserting SingleTenant user
     * @param username
     * @param policyStripes
     * @param executionStripe
     * @throws SchedulerUserAssertionException  user assertion failed or no permission
     */
    SecurityExecutorAuthenticatedSubjectImpl(String username,
                                             String[] policyStripes,
                                             String executionStripe) throws SchedulerUserAssertionException
    {
        super(policyStripes, executionStripe);

        m_username = username;
        m_tenantOrIddName = null;
        // The flag stays false, so the first executor request asserts this username; a null tenant
        // name keeps it on the single-tenant path.
        invalidateSubject();
    }


    /**
     * for asserting MultiTenant user
     * @param tenantName
     * @param username
     * @param policyStripes
     * @param executionStripe
     * @throws SchedulerUserAssertionException  user assertion failed or no permission
     */
    SecurityExecutorAuthenticatedSubjectImpl(String tenantName,
                                             String username,
                                             String[] policyStripes,
                                             String executionStripe) throws SchedulerUserAssertionException
    {
        super(policyStripes, executionStripe);

        m_username = username;
        m_tenantOrIddName = tenantName;
        // With a tenant name set, each executor request asserts the user through the callback
        // handler.
        invalidateSubject();
    }


    /**
     * Get ActionExecutor. Depending on construction, we call different API
     * of JPS to get ActionExecutor:
     * i) with a valid Subject:
     *     SubjectSecurity.getInstance().getActionExecutor(subject)
     * ii) with username only:
     *     SubjectSecurity.getInstance().getActionExecutor(username)
     * iii) with tenant and username
     *     SubjectSecurity security = SubjectSecurity.getInstance();
     *     CallbackHandler handler = new AssertionCallbackHandler(username, tenantOrIddName);
     *     ActionExecutor actionExecutor = security.getActionExecutor(handler);
     * @return
     */
    protected ActionExecutor getActionExecutor()
    {
        ActionExecutor actionExecutor = null;

        // A valid flag means the stored Subject belongs to the current stripe and can be used
        // without a new assertion.
        if (isValidSubject())
        {
            actionExecutor = _getActionExecutorOfSubject(m_subject);
        }
        else
        {
            try
            {
                if (m_tenantOrIddName == null)
                {
                    // For non-tenant
                    actionExecutor = _getActionExecutorFromUserName(m_username);
                    // Caching the asserted Subject and marking it valid lets a later call before
                    // the next stripe switch reuse it through the Subject path.
                    m_subject = getSubject(actionExecutor);
                    validateSubject();
                }
                else
                {
                    // This path caches no Subject and leaves the flag false, so every call asserts
                    // the user again.
                    actionExecutor = getActionExecutorForVirtualUser(m_tenantOrIddName, m_username);
                }
            }
            catch (SchedulerUserAssertionException e)
            {
                // Example: tenant null and user bob give "The user [tenant=null, username= bob is
                // not a valid user"; the failure becomes unchecked because this method declares no
                // checked exception.
                String msg = "The user [tenant=" + m_tenantOrIddName + ", username= " + m_username + " is not a valid user";
                getTracer().log(Level.SEVERE, msg, e);
                throw new IllegalArgumentException(msg, e);
            }
        }

        return actionExecutor;
    }


    /**
     *  Get the ActionExecutor asserted for the given username
     * @return
     */
    protected ActionExecutor _getActionExecutorFromUserName(final String username) throws SchedulerUserAssertionException
    {
        ActionExecutor actionExecutor = null;
        if (getTracer().isLoggable(Level.FINER))
        {
            getTracer().log(Level.FINER,
                            "Get action executor for username " + username);

        }
        try
        {
            // Asserts the username with this code's own privileges; the null context adds no
            // restriction from the caller's stack.
            actionExecutor = AccessController.doPrivileged(
                new PrivilegedExceptionAction<ActionExecutor>()
                {
                    public ActionExecutor run() throws AssertionException, JpsException
                    {
                        SubjectSecurity subjectSecurity = SubjectSecurity.getInstance();
                       return  subjectSecurity.getActionExecutor(username);
                    }
                },
                null);
        } catch (PrivilegedActionException e)
        {
            // An AssertionException means the user could not be asserted and becomes the
            // scheduler's checked assertion exception; any other failure, such as a JpsException,
            // is rethrown unchecked.
            Throwable t = e.getCause();
            if (t instanceof AssertionException)
            {
              // Translate AssertionException into SchedulerUserAssertionException
              throw new SchedulerUserAssertionException(m_tenantOrIddName, username, t);
            }
            else
            {
                throw new SchedulerRuntimeException(t);
            }
        }
        return actionExecutor;
    }


    /**
     * Wraps an existing Subject without asserting anything, so the only failure is rethrown
     * unchecked.
     */
    private ActionExecutor _getActionExecutorOfSubject(final Subject subject)
    {
        ActionExecutor actionExecutor = null;
        if (getTracer().isLoggable(Level.FINEST))
        {
            getTracer().log(Level.FINEST,
                            "Get action executor for subject " + SubjectUtil.getUserName(subject));
        }
        try
        {
            actionExecutor = AccessController.doPrivileged(
                new PrivilegedExceptionAction<ActionExecutor>()
                {
                    public ActionExecutor run() throws JpsException
                    {
                        SubjectSecurity subjectSecurity = SubjectSecurity.getInstance();
                        return subjectSecurity.getActionExecutor(subject);
                    }
                },
                null);
        } catch (PrivilegedActionException e)
        {
            throw new SchedulerRuntimeException(e.getException());
        }
        return actionExecutor;
    }


    /**
     * Get user ActionExecutor. For virtual user (tenantName + username), we use
     *
     *  SubjectSecurity security = SubjectSecurity.getInstance();
     *  CallbackHandler handler = new AssertionCallbackHandler(username, tenantOrIddName);
     *  ActionExecutor actionExecutor = security.getActionExecutor(handler);
     *
     * @param tenantname  tenant or identity domain name
     * @param username the user name
     * @return the ActionExecutor of the virtual user
     * @throws SchedulerUserAssertionException user assertion failed
     */
    protected ActionExecutor getActionExecutorForVirtualUser(final String tenantname, final String username)
        throws SchedulerUserAssertionException
    {
        ActionExecutor actionExecutor = null;
        if (getTracer().isLoggable(Level.FINE))
        {
            getTracer().log(Level.FINE,
                            "Get action executor for username " +
                            username + " tenantname=" + tenantname);
        }
        try
        {
            // The runtime asks the handler for the user and tenant names through callbacks while
            // building the executor.
            actionExecutor = AccessController.doPrivileged(
                new PrivilegedExceptionAction<ActionExecutor>()
                {
                    public ActionExecutor run() throws AssertionException, JpsException
                    {
                        CallbackHandler handler =
                            new AssertionCallbackHandler(username, tenantname);
                        SubjectSecurity subjectSecurity =
                            SubjectSecurity.getInstance();
                        return subjectSecurity.getActionExecutor(handler);
                    }
                },
                null);
        } catch (PrivilegedActionException e)
        {
            Throwable t = e.getCause();
            if (t instanceof AssertionException)
            {
                // The exception takes the tenant from the field, not from the parameter;
                // getActionExecutor passes the field, so both hold the same value there.
                throw new SchedulerUserAssertionException(m_tenantOrIddName, username, t);
            }
            else
            {
                throw new SchedulerRuntimeException(t);
            }
        }
        return actionExecutor;
    }


    /**
     * callback handler for Assertion
     */
    private static class AssertionCallbackHandler implements CallbackHandler
    {
        /**
         * Answers the runtime's assertion callbacks with the username and the tenant or
         * identity-domain name given at construction.
         */
        private String name = null;
        private String tenantOrIddName;

        public AssertionCallbackHandler(String name, String tenantOrIddName)
        {
            this.name = name;
            this.tenantOrIddName = tenantOrIddName;
        }

        public void handle(Callback[] callbacks) throws IOException,
                                                        UnsupportedCallbackException
        {
            // An identity-domain callback gets both names together, an identity callback only the
            // username, and a tenant callback only the tenant name.
            for (Callback callback : callbacks)
            {
                if (callback instanceof IdentityDomainUserCallback)
                {
                    IdentityDomainUserCallback idc = (IdentityDomainUserCallback)callback;
                    IdentityDomainNames names =
                        new IdentityDomainNames(this.name, this.tenantOrIddName);
                    idc.setUser(names);
                }
                else if (callback instanceof IdentityCallback)
                {
                    IdentityCallback nc = (IdentityCallback)callback;
                    nc.setIdentity(name);
                }
                else if (callback instanceof TenantCallback)
                {
                    TenantCallback tc = (TenantCallback)callback;
                    tc.setTenantName(tenantOrIddName);
                }
                else
                {
                    // Any other callback type ends the handling, so the assertion cannot complete
                    // with callbacks this handler does not know.
                    throw new UnsupportedCallbackException(callback);
                }
            }
        }
    }
}
