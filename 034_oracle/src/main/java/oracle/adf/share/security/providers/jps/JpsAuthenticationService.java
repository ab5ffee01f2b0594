/*
 * Sends login and logout through the OPSS SSO service when one can be obtained, and falls back to
 * the base JEE implementation otherwise. On the SSO path, both operations copy the caller's props
 * into a new map, take the request from it, add the application context and target URLs, call
 * responseComplete, and then hand off to the SSO service. Logout also ends the servlet login
 * before the SSO logout. The SSO service is looked up once and cached in a static field that every
 * instance shares.
 */
package oracle.adf.share.security.providers.jps;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.adf.share.ADFContext;
import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.authentication.AuthenticationServiceUtil;
import oracle.adf.share.security.authentication.JEEAuthenticationService;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.internal.api.servlet.ServletAuthentication;
import oracle.security.jps.service.sso.SsoService;

/**
 * Enable authentication operations via OPSS.
 */
public class JpsAuthenticationService extends JEEAuthenticationService {
  @CodeSharingSafe("MutableStaticField")
  private static SsoService ssoService = null;
    
  private static final String CLASS_NAME =
    JpsAuthenticationService.class.getName();
  private static final String AUTHENTICATION_SERVICE_LOGGER_NAME =
    "oracle.adfinternal.share.security.providers.jps.JpsAuthenticationService";
  /**
   * A separate logger used only by debugCallStack.
   */
  private static final ADFLogger debugLogger =
    ADFLogger.createADFLogger(AUTHENTICATION_SERVICE_LOGGER_NAME);

  /**
     * Note:
     * Does not handle cancelurl param other than passing it thru the properties.
     *
     * Uses the OPSS SSO service when it is available, otherwise the base
     * implementation.
   */
  @Override
  public synchronized void login(String successUrl, String cancelUrl, Map<String, ?> props) {

    String METHOD_NAME = "login";
    _adfSecLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                       (successUrl != null? ": successUrl=" + successUrl : ""));
    
    // use the base ADF implementation as the default.
    if (!hasSsoSupport()) {
      super.login(successUrl, cancelUrl, props);
      return;
    }
    // A copy, so the url and context keys added below never reach the caller's map; null props
    // give an empty map.
    HashMap<String, Object> _props = props != null? new HashMap(props) : new HashMap(); 
     
    HttpServletRequest request = internalGetRequest(_props);
    
    logRequestHeaders(request);
    
    // upcall to OPSS implementation, with reasonable defaults
    _props.put("app.context", getAppContext(request));
    _props.put("url.success", successUrl);
    ensureRedirectUrl(request, "success_url", successUrl);
   
    if (cancelUrl != null) {
      // the cancel url is only passed through to OPSS
      _props.put("url.cancel", cancelUrl);
    }
    
    try {
      responseComplete();
      
      _adfSecLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "---- OPSS SSO login...");
      // Any exception here is wrapped under the unexpected-authentication message key.
      getSsoService().login(request, internalGetResponse(_props), _props);
    } catch (Exception e) {
      // The original exception is kept as the cause.
      throw new ADFSecurityRuntimeException("EXC_UNEXPECTED_AUTHENTICATION_ERROR", e);
    }
  }

  @Override
  public synchronized void logout(String targetUrl, Map<String, ?> props) {
    
    String METHOD_NAME = "logout";

    _adfSecLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "targetUrl=" + (targetUrl != null? targetUrl : ""));

    // use the base ADF implementation as the default.
    if (!hasSsoSupport()) {
      super.logout(targetUrl, props);
      return;
    }
    
    HashMap<String, Object> _props = props != null? new HashMap(props) : new HashMap();
    
    HttpServletRequest request = internalGetRequest(_props);
    
    logRequestHeaders(request);

    ensureRedirectUrl(request, "logout", Boolean.TRUE.toString());
    
    // When no target URL results, neither the servlet logout nor the SSO logout runs.
    String url = AuthenticationServiceUtil.getTargetUrl(targetUrl, request.getContextPath());
    if (url != null) {
      HttpServletResponse response = internalGetResponse(_props);
      // The servlet encodeURL call can add session tracking to the URL before it is passed on as
      // url.target.
      url = response.encodeURL(url);
      
      _props.put("app.context", getAppContext(request));
      _props.put("url.target", url);
      
      try {
        responseComplete();
        
        // The servlet-level logout runs before the SSO logout; null is passed because props are
        // not used there.
        internalLogout(request, response, null);
        
        getSsoService().logout(request, response, _props);
      } catch (Exception e) {
        throw new ADFSecurityRuntimeException(e);
      }
    }    
    // This runs whether or not a target URL was found.
    debugCallStack();
  }  
  
  /**
   * The first successful call builds a JPS context from the factory and caches its SsoService; a
   * lookup failure throws instead of returning null.
   */
  static SsoService getSsoService() {
    
    if (ssoService != null) {
      return ssoService;
    }
    
    try {
      JpsContextFactory factory = JpsContextFactory.getContextFactory();
      JpsContext context = factory.getContext();
    
      ssoService = context.getServiceInstance(SsoService.class);
    
    } catch (Exception e) {
      throw new ADFSecurityRuntimeException("EXC_UNEXPECTED_AUTHENTICATION_ERROR", e);
    }
    return ssoService;
  }
  /**
   * Only one leading slash is removed, so "/myapp" becomes "myapp", and both "/" and "" become "",
   * which means the root context.
   */
  String getAppContext(HttpServletRequest request) {

    // may have a leading slash that is not filtered out 
    // appContext == "/" || appContext == ""  ==> root
    
    String appContext = request.getContextPath();
    if (appContext.startsWith("/")) {
      appContext = appContext.substring(1);
    }
    return appContext;
  }
  void invalidateSession(HttpServletRequest request) {
    String METHOD_NAME = "invalidateSession";
    if (request == null || !(request instanceof HttpServletRequest)) {
      return;
    }

    // The flag is set in session scope before the session is invalidated.
    if (ADFContext.hasCurrent()) {
      // flag the binding container definitions for invalidation
      ADFContext.getCurrent().getSessionScope().put("adf_session_invalidate_bindingcontainer_def", "true");    
    }
    
    // Passing false avoids creating a new session only to invalidate it.
    HttpSession session = request.getSession(false);
    if (session != null) {
      _adfSecLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME," invalidate ...");
      session.invalidate();
    }
  }
  
  @Override
  public void internalLogout(HttpServletRequest request, HttpServletResponse response, Map<String, ?> props) {
    String METHOD_NAME = "internalLogout";
        
    _adfSecLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "OPSS logout ...");
    // The props argument is ignored here.
    ServletAuthentication.logout(request, response, true);
  }
  
  @Override
  public boolean hasSsoSupport() {
    // SSO is supported when the OPSS SSO service is available
    return getSsoService() != null;
  }
  /**
   * Debug utility for callstacks
   */
  private static void debugCallStack() {
    // The check avoids building the call-stack string unless FINEST logging is on.
    if (debugLogger.isFinest()) {
      debugLogger.finest(JpsUtil.getDebugCallStack());
    }
  }
}
