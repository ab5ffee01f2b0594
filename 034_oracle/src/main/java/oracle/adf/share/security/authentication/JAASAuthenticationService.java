/*
 * Authenticates a user through JAAS and records the result in the current ADF security context.
 * The username/password login wraps the credentials in a callback handler, then login(handler)
 * picks the login configuration: the JPS provider when no explicit configuration was set. doLogin
 * then builds a LoginContext named by either the login module or the application name, and runs
 * it. A successful LoginContext is kept in mLoginContext and published into the SecurityContext
 * environment by initSecurityContext. Logout reads that same context, from the field or from the
 * environment, logs it out and removes the entries login added.
 */
package oracle.adf.share.security.authentication;

import java.security.AccessController;
import java.security.Principal;
import java.security.Security;
import java.sql.Time;
import java.util.Iterator;
import java.util.logging.Level;

import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityAuthenticationException;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.AuthenticationService;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.share.security.providers.jps.JpsServices;
import oracle.adf.share.security.resource.ADFSecurityMessages;

public class JAASAuthenticationService extends AbstractAuthenticationService implements AuthenticationService 
{
    protected static final ADFLogger _adfSecLogger = ADFSecurityUtil.getADFLogger();
    /**
     * Set by doLogin and cleared only after a successful logout; getSubject, showPrincipals and
     * initSecurityContext all read it and treat null as not logged in.
     */
    protected LoginContext mLoginContext = null;
    protected CallbackHandler mCallbackHandler = null;

    protected String mLoginModule = null;
    /**
     * When null, login(handler) switches to the JPS configuration provider; when set, it is also
     * passed to the JAZN provider as its configuration path.
     */
    protected String mConfig = null;
    private JpsServices _jpsServices = new JpsServices();
    private static final String JPS_LOGIN_CONFIG_PROVIDER = 
        "oracle.security.jps.internal.jaas.LoginConfigurationImpl";
    /**
     * Environment key under which initSecurityContext stores the LoginContext, so logout can still
     * find it when mLoginContext is null.
     */
    private static final String LOGINCONTEXT = "__logincontext__";

    public JAASAuthenticationService() 
    {
    }

    public JAASAuthenticationService(String loginModule,
                                     String config) 
    {
        // Order matters: the module name is stored first, then setLoginConfig records the
        // configuration and also sets the JVM-wide login config property.
        this(loginModule);
        this.setLoginConfig(config);
    }

    public JAASAuthenticationService(String loginModule) 
    {
        this.setLoginModule(loginModule);
    }

    public void login(String username,  String password) 
    {
        AuthenticationCallbackHandler handler = new AuthenticationCallbackHandler();
        if (handler != null) 
        {
            handler.setUsername(username);
            handler.setPassword(password);   
        }
        // If authentication fails, login(handler) throws and the security context is never
        // populated; on success the username selects which principal is published.
        this.login(handler); 
        initSecurityContext(username);
    }

    public void login(CallbackHandler handler) 
    {
        if (mConfig == null) 
        {
            // set JPS as the access provider if no explicit login configuration
            // is specified
            setLoginConfigProvider(JPS_LOGIN_CONFIG_PROVIDER);
            _jpsServices.initJpsConfig();
        }

        // set ADF app id in Oracle Context
        _jpsServices.setApplicationID(_jpsServices.getApplicationName());
        mCallbackHandler = handler;
        // A null handler is rejected with EXC_INVALID_LOGIN_HANDLER before any LoginContext is
        // created.
        if (handler == null) 
        {
            throw new ADFSecurityAuthenticationException(ADFSecurityUtil.getMessage("EXC_INVALID_LOGIN_HANDLER"));    
        }
        doLogin(handler);
    }

    void doLogin(CallbackHandler handler) 
    {
        String appName = _jpsServices.getApplicationName();
        try 
        {
            // With no module name, the application name selects the configuration entry and an
            // empty Subject is supplied; otherwise the entry named by the module is used and
            // LoginContext creates its own Subject.
            boolean useAppName = (mLoginModule == null);
            _adfSecLogger.log(Level.INFO, "LoginContext.login... ");
            if (useAppName) 
            {
                mLoginContext = 
                        new LoginContext(appName, new Subject(), handler);
            } else 
            {
                mLoginContext = 
                        new LoginContext(this.getLoginModule(), handler);
            }

            // perform the authentication
            Time t1 = new Time(System.currentTimeMillis());
            _adfSecLogger.log(Level.FINEST, 
                              "-- LoginContext.login: start time " + t1.toString() + 
                              "....");
            // Throws LoginException when authentication fails; like a failure in the constructor,
            // it is reported by the catch below as EXC_JAAS_LOGIN.
            mLoginContext.login();
            Time t2 = new Time(System.currentTimeMillis());
            _adfSecLogger.log(Level.FINEST, 
                              "-- LoginContext.login: end time " + t2.toString());

        } 
        catch (Exception le) 
        {
            le.printStackTrace();
            throw new ADFSecurityAuthenticationException(le, 
                                                         "EXC_JAAS_LOGIN",
                                                         ADFSecurityMessages.getBundle());
        }
        if (mLoginContext == null) 
            return;

        // Runs only after a successful login: logs the principals, then calls the
        // lightweight-session hook, which does nothing in this class.
        showPrincipals();
        checkLightweightSession();
    }

    @SuppressWarnings("unused")
     void checkLightweightSession() 
    {
    }

    public void logout() 
    {
        _adfSecLogger.log(Level.INFO, "logout... ");
        // A local copy is used so that the field is cleared only once the JAAS logout has
        // succeeded.
        LoginContext loginContext = mLoginContext;
        SecurityContext secCtx = ADFContext.getCurrent().getSecurityContext();
        if (loginContext == null) 
        {
            try 
            {
                // Falls back to the context stored by initSecurityContext; a failed lookup is only
                // logged, which leads to the early return below.
                loginContext = (LoginContext)secCtx.getEnvironment().get(LOGINCONTEXT);
            } 
            catch (Exception e) 
            {
                    _adfSecLogger.log(Level.WARNING, "Failed JAASAuthentication logout remove context");
            }
        }
        // Nothing to log out, so the call returns quietly without touching the security context.
        if (loginContext == null) 
            return;

        ADFContext.getCurrent().getSecurityContext().detachFromLightweightSession();
        try 
        {
            _adfSecLogger.log(Level.INFO, "LoginContext logout");
            loginContext.logout();
            // If logout throws a LoginException, this line is skipped, the field keeps its context
            // and the error is rethrown as EXC_JAAS_LOGIN.
            mLoginContext = null;

            try 
            {
                // Removes the entries initSecurityContext added; the principal key is overwritten
                // with null rather than removed.
                secCtx.removeFromEnvironment("jaas.subject");
                secCtx.removeFromEnvironment("jaccCtx");
                secCtx.removeFromEnvironment("oracle.adf.security.authenticated");
                secCtx.removeFromEnvironment(LOGINCONTEXT);
                secCtx.addToEnvironment("java.naming.security.principal", null);
            } 
            catch (Exception e) 
            {
                _adfSecLogger.log(Level.WARNING, "Failed JAASAuthentication logout remove context");
            }
        } 
        catch (LoginException le) 
        {
            throw new ADFSecurityAuthenticationException(le,
                                                         "EXC_JAAS_LOGIN",
                                                         ADFSecurityMessages.getBundle());
        }
    }

    public javax.security.auth.Subject getSubject() 
    {
        // Null before any successful login and after logout.
        return (mLoginContext == null) ? null : mLoginContext.getSubject();
    }

    public void setLoginConfig(String config) 
    {
        _adfSecLogger.log(Level.INFO, "Set login configuration " + config);
        mConfig = config;
        try
           {
              // Setting this JVM-wide property can be refused; the exception is only printed, and
              // mConfig keeps the new value anyway.
              Security.setProperty("java.security.auth.login.config", config);
            }
        catch (Exception ee)
          {
            ee.printStackTrace();
          }
    }

    public void setLoginModule(String loginModule) 
    {
        mLoginModule = loginModule;
    }

    public String getLoginModule() 
    {
        return mLoginModule;
    }

    protected void initSecurityContext(String username) 
    {
        // Does nothing unless a login has produced a LoginContext.
        if (mLoginContext != null)
          {
            SecurityContext secCtx = ADFContext.getCurrent().getSecurityContext();
            try
              {
                // Stored before the principal search, so logout can find it even when no principal
                // matches the username.
                secCtx.addToEnvironment(LOGINCONTEXT, mLoginContext);
              }
            catch (NamingException ne)
              {
                ne.printStackTrace();
              }
            javax.security.auth.Subject mySubject = mLoginContext.getSubject();

            // using this subject, obtain the principal with the specified name.
            for (Iterator principalIterator =
                               mySubject.getPrincipals().iterator();
                 principalIterator.hasNext(); ) 
            {
                Principal p = (Principal)principalIterator.next();
                // The match ignores case, so username "scott" selects a principal named "SCOTT".
                // If nothing matches, the subject, principal and authenticated flag are never
                // published.
                if (p.getName().equalsIgnoreCase(username))
                  {
                    try
                      {
                        secCtx.addToEnvironment("java.naming.security.principal", p);
                        secCtx.addToEnvironment("jaas.subject", mySubject);
                        secCtx.addToEnvironment("jaccCtx", AccessController.getContext());
                        secCtx.addToEnvironment("oracle.adf.security.authenticated", Boolean.TRUE.toString());
                      }
                    catch (NamingException ne)
                      {
                        ne.printStackTrace();
                      }
                    // Only the first matching principal is published.
                    break;
                 }
             }
          }
      }

    public void setLoginConfigProvider(String provider) 
    {
        // A null provider leaves the current setting unchanged.
        if (provider == null)
            return;
        // This security property is JVM-wide, so it governs later login configuration lookups for
        // the whole process, not just this instance.
        java.security.Security.setProperty("login.configuration.provider",
                                           provider);
        // The JAZN provider also needs its configuration file path as a system property; if
        // setting it fails, the error is raised as EXC_INVALID_JAAS_CONFIG.
        if (provider.equals("oracle.security.jazn.spi.LoginConfigProvider")) 
        {
            // Set the property with path to JAZN configuration file.
            if (mConfig != null) 
            {
                try
                {
                    System.setProperty("oracle.security.jazn.config", mConfig);
                } catch (Exception le) {
                    throw new ADFSecurityAuthenticationException(le,    
                                                 "EXC_INVALID_JAAS_CONFIG",
                                                 ADFSecurityMessages.getBundle());
                }
            }
        }
    }


    public void showPrincipals() 
    {   
        // Logs each principal name in the authenticated Subject at INFO level; does nothing before
        // a login.
        if (mLoginContext != null)
        {
            javax.security.auth.Subject mySubject = mLoginContext.getSubject();
            _adfSecLogger.log(Level.INFO, "Principals in the subject:");
            for (Iterator principalIterator =
                               mySubject.getPrincipals().iterator();
                 principalIterator.hasNext(); ) 
            {
                Principal p = (Principal)principalIterator.next();
                _adfSecLogger.log(Level.INFO, "\t" + p.getName());
            }
        }
    }
}
