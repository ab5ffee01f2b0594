/*
 * Chooses and instantiates the authentication service implementation, and builds the URLs used
 * around login. The class name comes from the security context environment property or, when that
 * is unset, from the platform. On JEE the choice depends on whether the JpsContext class can be
 * loaded. create loads the named class reflectively and calls its public no-argument constructor.
 * getLoginUrl and addUrlParam build the login address with an optional encoded success URL, and
 * getTargetUrl turns a relative return address into one under the context path.
 */
package oracle.adf.share.security.authentication;

import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;

import oracle.adf.share.ADFContext;
import oracle.adf.share.DefaultContext;
import oracle.adf.share.Environment;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.platform.AdfServerPlatformUtil;
import oracle.adf.share.security.ADFSecurityAuthenticationException;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.AuthenticationService;
import oracle.adf.share.security.SecurityContext;

/**
 * Utility class intended primarily for internal use to support the
 * authentication service.
 */
public class AuthenticationServiceUtil
{
  private static final ADFLogger _adfSecLogger =
    ADFSecurityUtil.getADFLogger();
  private static final String    CLASS_NAME =
    AuthenticationServiceUtil.class.getName();

  /**
   * This class name is probed only to detect whether the JPS classes are present.
   */
  private static final String JPS_CONTEXT = "oracle.security.jps.JpsContext";

  /**
   * Returns the Authentication service.
   * The implementation class is read from the security context environment
   * property "oracle.adf.security.authentication.service". If it is not set,
   * the implementation is chosen according to the platform, defaulting to
   * the JAAS implementation outside of JEE.
   * @return an AuthenticationService instance
   * @throws ADFSecurityAuthenticationException
   */
  public static AuthenticationService getAuthenticationService()
    throws ADFSecurityAuthenticationException
  {
    Object authService = null;
    String className = getAuthenticationServiceClass();
    // The resolver falls back to a default only when the property is absent. A property set to "
    // " passes that null check, so this branch throws ADFSecurityAuthenticationException. The cast
    // passes on null, so a null from create is returned to the caller unchanged.
    if ((className != null) && (className.trim().length() > 0))
    {
      authService = AuthenticationServiceUtil.create(className);

      return (AuthenticationService)authService;
    }
    else
    {
      throw
          new ADFSecurityAuthenticationException(ADFSecurityUtil.getMessage("EXC_NO_AUTHENTICATION_SERVICE"));
    }
  }

  /**
   * Returns null when the built object is not an AuthenticationService. Any loading, constructor
   * or instantiation failure is wrapped in ADFSecurityRuntimeException.
   */
  private static AuthenticationService create(String implClassName)
  {
    final String METHOD_NAME = "create";
    _adfSecLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, implClassName);
    try
    {
      Class implClass = ClassUtils.forName(implClassName,
          AuthenticationServiceUtil.class);

      Constructor constr = implClass.getConstructor();

      // A null argument array calls the no-argument constructor.
      Object intf = constr.newInstance((Object[])null);

      if (!(intf instanceof AuthenticationService))
      {
        return null;
      }

      return (AuthenticationService)intf;
    }
    catch (Exception e)
    {
      throw new ADFSecurityRuntimeException("EXC_AUTHENTICATION_SERVICE_INIT",
                                            e);
    }
  }

  /**
   * The order is the environment property first, then the JPS or JEE class on JEE, then the JAAS
   * class everywhere else.
   */
  static String getAuthenticationServiceClass()
  {
    final String METHOD_NAME = "getAuthenticationServiceClass";
    String value = null;
    ADFContext adfContext = ADFContext.hasCurrent() ? ADFContext.getCurrent() : null;
    SecurityContext secCtx = null;
    // No context, or a DefaultContext, skips the property lookup and goes straight to the platform
    // default.
    if ((adfContext != null)  && !(adfContext instanceof  DefaultContext))
    {
      secCtx = adfContext.getSecurityContext(); 
    }

    if (secCtx != null)
    {
      try
      {
        Hashtable env = secCtx.getEnvironment();
        value = (String)env.get("oracle.adf.security.authentication.service");
      }
      catch (Exception e)
      {
        if (_adfSecLogger.isFinest())
        {
          _adfSecLogger.throwing(Level.FINEST, CLASS_NAME, METHOD_NAME, e);
        }
      }
    }
    if (value == null)
    {
      if (AdfServerPlatformUtil.isJEE())
      {
        value = hasOPSS()? "oracle.adf.share.security.providers.jps.JpsAuthenticationService" : "oracle.adf.share.security.authentication.JEEAuthenticationService";
      } else
      {
        value = "oracle.adf.share.security.authentication.JAASAuthenticationService";
      }
    }
    return value;
  }
  
  /** Returns the encoded login url, adding the success url unless the session already holds one.*/
  public static String getLoginUrl(String successUrl)
  {
     // Example: with context path "/app" and success URL "/app/home?x=1", the result before
     // resource encoding is "/app/adfAuthentication?success_url=%2Fapp%2Fhome%3Fx%3D1".
     Environment adfEnv = ADFContext.getCurrent().getEnvironment();
     String url = String.format("%s/%s", adfEnv.getRequestContextPath(), "adfAuthentication");
     Map sessionScope = ADFContext.getCurrent().getSessionScope();
     // When the session already holds a success_url, the argument is ignored and the bare login
     // URL is returned.
     if(sessionScope != null && sessionScope.get("success_url") != null)
      return adfEnv.encodeResourceURL(url);
     if(successUrl !=null){
      url = addUrlParam(url, "success_url", URLEncoder.encode(successUrl, StandardCharsets.UTF_8));
     }
     return adfEnv.encodeResourceURL(url);
  }

/** Appends a query parameter to the given url.*/  
  public static String addUrlParam(String url, String name, Object value){
    // The value is appended without encoding, so callers encode it first, as getLoginUrl does.
    // Example: "/a?x=1" with b=2 gives "/a?x=1&b=2", and "/a" gives "/a?b=2".
    StringBuilder builder = new StringBuilder(url);
    char delim = '&';
    if(url.indexOf('?') < 0) delim = '?';    
    builder.append(delim).append(name).append('=').append(value);
    return builder.toString();
  }

  /** Returns back destination url for the login.*/
  public static String getTargetUrl(String targetUrl, String contextPath)
  {
    // Returns null for null input. A string with a colon after its first character that parses as
    // a URL with a non-null host is returned unchanged. Anything else, including a string that
    // fails to parse, is treated as a path under contextPath.
    final String METHOD_NAME = "getTargetUrl";
    if(targetUrl == null) return null;
    if(targetUrl.indexOf(':')> 0){
        try
        {
          URL url = new URL(targetUrl);
          if(url.getHost() != null)  //allows whole urls, use it as is
            return targetUrl;
        }
        catch (MalformedURLException e)
        {
        } //ignore, it's normal
    }
      //not protocol url some kind partial, prepend with contextPath if needed
      if(!targetUrl.startsWith(contextPath)){
          targetUrl = targetUrl.startsWith("/")?
              String.format("%s%s", contextPath, targetUrl) : String.format("%s/%s", contextPath, targetUrl);
      }
      _adfSecLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "targetUrl: "+targetUrl);
      return targetUrl;
  }
  
  /**
   * Reports whether the JpsContext class can be loaded. A ClassNotFoundException means false.
   */
  private static boolean hasOPSS (){
      try
      {
          ClassUtils.forName(JPS_CONTEXT, AuthenticationServiceUtil.class);
          return true;
      }
      catch (ClassNotFoundException e)
      {
      }
      return false;
  }
  
}
