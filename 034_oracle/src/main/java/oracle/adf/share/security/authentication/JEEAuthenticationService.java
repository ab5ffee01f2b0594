package oracle.adf.share.security.authentication;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.adf.share.ADFContext;
import oracle.adf.share.Environment;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.logging.ADFLoggerUtil;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.AuthenticationService;
import oracle.adf.share.security.resource.ADFSecurityMessages;
import oracle.adfinternal.share.security.authentication.servlet.ADFServletAuthenticator;
import oracle.javatools.annotations.Concealed;

/**
 * JEEAuthenticationService interacts with a J2EE application server instance, redirecting the client
 * to the application's adfAuthentication path for login and logout.
 *
 */
public class JEEAuthenticationService extends AbstractAuthenticationService 
       implements AuthenticationService 
{ 
    /**
     * Redirects the client to the application's adfAuthentication path, passing the desired
     * outcome through session attributes that the servlet at that path reads.
     */
    protected static final ADFLogger _adfSecLogger = ADFSecurityUtil.getADFLogger();

    private static final String CLASS_NAME = JEEAuthenticationService.class.getName();
    private static final String FACESCONTEXT_CLASS = "javax.faces.context.FacesContext";

    public JEEAuthenticationService() 
    {
        adfEnv = ADFContext.hasCurrent() ? ADFContext.getCurrent().getEnvironment() : null;
    }

    @Override
    public synchronized void login(String successUrl,
                                   String cancelUrl,
                                   Map<String,?> props)
    {
        final String METHOD_NAME = "login";
        _adfSecLogger.logp(Level.FINEST,
                           CLASS_NAME,
                           METHOD_NAME,
                           (successUrl != null) ? ": successUrl=" + successUrl : "");
    
        // getRequest, putting in props a place to store the FacesContext so
        // we don't have to keep looking it up after getRequest looks for and
        // finds it if present
        Map<String,Object> _props = (props != null) ? new HashMap(props) : new HashMap<String,Object>();
        // Resolving the request first stores the faces external context in _props, so the later
        // response lookup reuses it instead of looking it up again.
        HttpServletRequest request = internalGetRequest(_props);
        logRequestHeaders(request);
    
        // For example, a context path of /app gives /app/adfAuthentication; unlike logout, this
        // URL is not passed through encodeRedirectURL.
        String url =
            String.format("%s/%s", request.getContextPath(), "adfAuthentication");
        // The success URL is only stored if the session has none yet, so an earlier pending value
        // wins over this call's value.
        ensureRedirectUrl(request, "success_url", successUrl);
        
        HttpServletResponse response = internalGetResponse(_props);
        
        try 
        {
            response.sendRedirect(url);
            // Marks the JSF response complete so the faces lifecycle does not render over the
            // redirect.
            responseComplete();
        } 
        catch (IOException e) 
        {
            throw new ADFSecurityRuntimeException("EXC_UNEXPECTED_AUTHENTICATION_ERROR", e);
        }
    }
    
    @Override
    public synchronized void logout(String targetUrl, Map<String,?> props)
    {
        final String METHOD_NAME = "logout";
        _adfSecLogger.logp(Level.FINEST,
                           CLASS_NAME,
                           METHOD_NAME,
                           "targetUrl=" + ((targetUrl != null) ? targetUrl : ""));

        // getRequest, putting in props a place to store the FacesContext so
        // we don't have to keep looking it up after getRequest looks for and
        // finds it if present
        Map<String,Object> _props = (props != null) ? new HashMap(props) : new HashMap<String,Object>();
        HttpServletRequest request = internalGetRequest(_props);
        logRequestHeaders(request);

        // Store info indicating logout and where to redirect the user at time
        // of logout
        ensureRedirectUrl(request, "logout", Boolean.TRUE.toString());
        // A null targetUrl sets the attribute to null, which leaves no end URL in the session.
        ensureRedirectUrl(request, "end_url", targetUrl);
        
        HttpServletResponse response = internalGetResponse(_props);   

        String url = 
            String.format("%s/%s", request.getContextPath(), "adfAuthentication");
        // Encoding adds the session id to the URL when the container needs it, so the session
        // attributes just set are reachable after the redirect.
        url = response.encodeRedirectURL(url);
        
        try 
        {
            response.sendRedirect(url);
            responseComplete();
        } 
        catch (Exception e) 
        {
            throw new ADFSecurityRuntimeException("EXC_UNEXPECTED_AUTHENTICATION_ERROR", e);
        }
    }
                                   
    @Override
    public void logout()
    {
        this.logout(null, null);
    }

    /**
     * Clear everything associated with username for current session
     *
     * @param props - optional properties for access to servlet objects, etc.
     */
    @Override
    @Concealed
    public void internalLogout(HttpServletRequest request,
                               HttpServletResponse response,
                               Map<String,?> props)
    {
        final String METHOD_NAME = "internalLogout";
        _adfSecLogger.logp(Level.FINEST,
                           CLASS_NAME,
                           METHOD_NAME,
                           getSessionId(request));  

        // The third argument is passed as true; the session id is logged before the logout runs
        // and may be null when no session exists.
        ADFServletAuthenticator.logout(request, response, true);
    }

    /**
     * Get HttpServletResponse from passed map. If not present,
     * attempt to retrieve from current ADFContext.
     */
    @Concealed
    protected HttpServletResponse getResponse(Map<String,?> props)
    {
       // The map is keyed by the servlet interface's class name; the ADF environment is only a
       // fallback and its absence is an error.
       Object response = (props != null) ? props.get(HttpServletResponse.class.getName()) : null;
       if (response == null) 
       {
           _adfSecLogger.log(Level.FINEST, "Use ADF environment getResponse");
           Environment env = ADFContext.hasCurrent() ? (ADFContext.getCurrent()).getEnvironment() : null;
           if (env == null)
           {
               throw new ADFSecurityRuntimeException(ADFSecurityMessages.get("EXC_INVALID_SERVLET_RESPONSE"));  
           }
           response = env.getResponse();
       }
       return (HttpServletResponse)response;
    }

    /**
     * Get HttpServletRequest from passed map. If not present,
     * attempt to retrieve from current ADFContext.
     */
    @Concealed
    protected HttpServletRequest getRequest(Map<String,?> props)
    {
       Object request = (props != null) ? props.get(HttpServletRequest.class.getName()) : null;
       if (request == null) 
       {
           _adfSecLogger.log(Level.FINEST, "Use ADF environment getRequest");
           Environment env = ADFContext.hasCurrent() ? (ADFContext.getCurrent()).getEnvironment() : null;
           if (env == null)
           {
               throw new ADFSecurityRuntimeException(ADFSecurityMessages.get("EXC_INVALID_SERVLET_REQUEST"));              
           }
           request = env.getRequest();
       }
       return (HttpServletRequest)request;
    }

    // Tells the current JSF context, if any, that the response has been completed
    protected void responseComplete()
    {
        final String METHOD_NAME = "responseComplete";
        try
        {
            // Loaded by reflection so the class works without JSF present; a missing class or
            // absent FacesContext is silently skipped.
            Class cls = ClassUtils.forName(FACESCONTEXT_CLASS);
            Method instanceMethod = cls.getMethod("getCurrentInstance", (Class[]) null);
            Object obj = instanceMethod.invoke(null, (Object[]) null);
            if (obj != null)
            {
                Method responseMethod = cls.getMethod("responseComplete", (Class[]) null);
                responseMethod.invoke(obj, (Object[]) null);
            }
        }
        catch (Exception e) 
        {
            if (_adfSecLogger.isFinest())
            {
              _adfSecLogger.throwing(CLASS_NAME, METHOD_NAME, e);
            }
        }
    }

    @Concealed
    public static final void logRequestHeaders(HttpServletRequest request) 
    {
        final String METHOD_NAME = "logRequestHeaders";
        // Header values are only read when FINEST is enabled, so normal logging pays no cost.
        if (_adfSecLogger.isFinest() && request != null) 
        {
            _adfSecLogger.logp(Level.FINEST,
                               CLASS_NAME,
                               METHOD_NAME,
                               "isSecure: " + Boolean.toString(request.isSecure()));  
            _adfSecLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,"---- Request header start ----");  
            Enumeration<String> names = request.getHeaderNames();
            while (names.hasMoreElements()) 
            {
                String name = names.nextElement();
                // credentials and session cookies are not written to the log
                String value = ("Authorization".equalsIgnoreCase(name) || "Cookie".equalsIgnoreCase(name))
                    ? "****" : request.getHeader(name);
                _adfSecLogger.logp(Level.FINEST,
                                   CLASS_NAME,
                                   METHOD_NAME,
                                   (name + ": " + value));
            }
            _adfSecLogger.logp(Level.FINEST,
                               CLASS_NAME,
                               METHOD_NAME,
                               "---- Request header end ----");  
        }
    }
    
    
    /**
     * Retrieve the HttpServletResponse from ExternalContext, if present, and if fails,
     * check the props for a HttpServletResponse
     *
     * @param props All the environment from the ApplicationContext
     * @return The HttpServletResponse
     */
    @Concealed 
    protected HttpServletResponse internalGetResponse(Map<String,Object> props)
    {
       // The JSF external context is preferred; the props map and ADF environment are used only
       // when there is no current FacesContext.
       Object response = getFacesResponse(props);
       if (response == null) 
       {
           response = getResponse(props);
       }
       return (HttpServletResponse)response;
    }

    /**
     * Retrieve the HttpServletRequest from ExternalContext, if present, and if fails,
     * check the props for a HttpServletRequest
     *
     * @param props All the environment from the ApplicationContext
     * @return The HttpServletRequest
     */
    @Concealed
    protected HttpServletRequest internalGetRequest(Map<String,Object> props) 
    {
       Object request = getFacesRequest(props);
       if (request == null) 
       {
           request = getRequest(props);
       }
       return (HttpServletRequest)request;
    }


    /**
     * Attempt to retrieve the ExternalContext from the FacesContext and if present, store within
     * the props for subsequent internal access.
     *
     * @param props A mutable map containing ADFContext environment content
     * @return Null or the ExternalContext
     */
    private Object getFacesExternalContext(Map<String,Object> props)
    {
        final String METHOD_NAME = "getFacesExternalContext";
        // The map is keyed by the FacesContext class name but holds the ExternalContext, which is
        // what is returned from the cache.
        Object facesContext = props.get(FACESCONTEXT_CLASS);
        if (facesContext != null)
        {
           return facesContext;
        }
        try
        {
            // Loading relative to the ADFContext class lets JSF be found through that class's
            // loader when it differs from this one.
            Class refClass = ADFContext.hasCurrent() ? (ADFContext.getCurrent()).getClass() : this.getClass();
            Class cls = ClassUtils.forName(FACESCONTEXT_CLASS, refClass);
            Method instanceMethod = cls.getMethod("getCurrentInstance", (Class[]) null);
            Object obj = instanceMethod.invoke(null, (Object[]) null);
            if (obj == null)
            {
                return null;
            }
            Method method = cls.getMethod("getExternalContext", (Class[]) null);
            facesContext = method.invoke(obj, (Object[]) null);
            // Only a non-null external context is cached; a missing FacesContext is looked up
            // again on each call.
            props.put(FACESCONTEXT_CLASS, facesContext);
        }
        catch (Exception e) 
        {
            if (_adfSecLogger.isFinest())
            {
              _adfSecLogger.throwing(CLASS_NAME, METHOD_NAME, e);
            }
            return null;
        }
        return facesContext;
    }

    /**
     * Attempt to retrieve the ExternalContext from the FacesContext and cache it
     * returning any HttpServletResponse present
     *
     * @return Null or the FacesContext HttpServletResponse
     */
    private Object getFacesResponse(Map<String,Object> props)
    {
        final String METHOD_NAME = "getFacesResponse";
        Object externalContext = getFacesExternalContext(props);
        if (externalContext == null)
        {
            return null; 
        }
        try
        {
            // Looked up on the runtime class, so any ExternalContext implementation with a
            // no-argument getResponse works; failures return null to trigger the fallback.
            Method method = externalContext.getClass().getMethod("getResponse", (Class[]) null);
            return method.invoke(externalContext, (Object[]) null);
        }
        catch (Exception e) 
        {
            if (_adfSecLogger.isFinest())
            {
              _adfSecLogger.throwing(CLASS_NAME, METHOD_NAME, e);
            }
        }
        return null;
    }

    /**
     * Attempt to retrieve the ExternalContext from the FacesContext and cache it
     * returning any HttpServletRequest present
     *
     * @return Null or the FacesContext HttpServletRequest
     */
    private Object getFacesRequest(Map<String,Object> props)
    {
        final String METHOD_NAME = "getFacesRequest";
        Object externalContext = getFacesExternalContext(props);
        if (externalContext == null)
        {
          return null; 
        }
        try
        {
            Method method = externalContext.getClass().getMethod("getRequest", (Class[]) null);
            return method.invoke(externalContext, (Object[]) null);
        }
        catch (Exception e) 
        {
            if (_adfSecLogger.isFinest())
            {
              _adfSecLogger.throwing(CLASS_NAME, METHOD_NAME, e);
            }
            return null;
        }
    }

    /**
     * Set the 'key' attribute into the session with the value
     *
     * @param request The servlet request
     */
    @Concealed
    protected void ensureRedirectUrl(HttpServletRequest request, String key, String value)
    {
        // A missing session is logged as SEVERE and then created, because the redirect values must
        // outlive this request.
        HttpSession session = request.getSession(false);
        if (session == null)
        {
            ADFDIAGNOSTICSSECURITYLOGGER.log(Level.SEVERE, key + " session is NULL");
            session = request.getSession(true);
        }
        if (session != null)
        {
           Object redirect = session.getAttribute(key);
           // Existing values are never overwritten, so the first value stored for a key stays
           // until it is removed elsewhere.
           if (redirect == null)
           {
              session.setAttribute(key, value);
           }
        }
    }

    // -----------------------------------------------------------------
    // logging support
    // -----------------------------------------------------------------
    private static final ADFLogger ADFDIAGNOSTICSSECURITYLOGGER = 
    ADFLoggerUtil.getADFDiagnosticsSecurityLogger();

    static String getSessionId(HttpServletRequest request) 
    {
        // Never creates a session; returns null for a null request or no session.
        HttpSession session = (request != null) ? request.getSession(false) : null;
        return (session != null) ? session.getId() : null;
    }

    // -----------------------------------------------------------------
    // String constants
    // -----------------------------------------------------------------
    protected static final String PARAM_KEY_LOGOUT = "logout";

    protected Environment adfEnv = null;

}
