/*
 * Chooses one logout implementation when the class is initialized and sends each static logout
 * call to it. On WebLogic JRF or Core, the static initializer loads a WebLogic authenticator by
 * name through the thread's context class loader. On other platforms it uses
 * ADFNoServletAuthenticator, and subclasses do the actual work in internalLogout.
 */
package oracle.adfinternal.share.security.authentication.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.share.platform.AdfServerPlatformUtil;
import oracle.adf.share.security.ADFSecurityRuntimeException;

/**
 * Platform specific servlet authenticator. The implementation is chosen
 * by the server platform and handles logging out the calling client.
 */
public abstract class ADFServletAuthenticator {

    /**
     * Assigned only in the static initializer and non-null once initialization succeeds, so logout
     * needs no null check.
     */
    private static ADFServletAuthenticator authenticator = null;
    
    private static final String WLS_SERVLET_AUTHENTICATOR_CLASS = "oracle.adfinternal.share.weblogic.servlet.security.WLSServletAuthenticator";
    
    static {
        String className = null;

        if (AdfServerPlatformUtil.isWebLogicJRF()
            || AdfServerPlatformUtil.isWebLogicCore())
          className = WLS_SERVLET_AUTHENTICATOR_CLASS;
        
        if (className != null) {
          try {
            // Loading by name means the WebLogic class needs to be present only on WebLogic. Any
            // failure is rethrown as ADFSecurityRuntimeException, which aborts class
            // initialization, so later uses of this class raise NoClassDefFoundError.
            authenticator = (ADFServletAuthenticator)Class.forName(className, true, Thread.currentThread().getContextClassLoader()).newInstance();
          } catch (ClassNotFoundException e) {
             throw new ADFSecurityRuntimeException(e);
          } catch (InstantiationException e) {
             throw new ADFSecurityRuntimeException(e);
          } catch (IllegalAccessException e) {
             throw new ADFSecurityRuntimeException(e);
          }
        }
        if (authenticator == null)
          authenticator = new ADFNoServletAuthenticator();
    }
        
    public static void logout(HttpServletRequest request,
                                               HttpServletResponse response, boolean cleanSession) {
        authenticator.internalLogout(request, response, cleanSession);
    }
  
    protected abstract void internalLogout(HttpServletRequest request,
                                               HttpServletResponse response, boolean cleanSession);
}
