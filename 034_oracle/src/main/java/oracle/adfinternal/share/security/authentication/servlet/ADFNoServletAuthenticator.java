/*
 * Logs out by ending the HTTP session when no platform-specific authenticator is chosen.
 * ADFServletAuthenticator's static logout delegates here, and internalLogout ignores both the
 * response and the cleanSession flag.
 */
package oracle.adfinternal.share.security.authentication.servlet;

import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.ADFSecurityUtil;

/**
 * ADF Security implementation for authentication in standalone mode, applies
 * when container is not servlet enabled.
 */
public final class ADFNoServletAuthenticator extends ADFServletAuthenticator {
    private static final String CLASS_NAME = ADFNoServletAuthenticator.class.getName();
    
    /**
     * Default logger for this class
     */
    private static final ADFLogger _adfSecLogger = ADFSecurityUtil.getADFLogger();


    public ADFNoServletAuthenticator() {
    }

    @Override
    protected void internalLogout(HttpServletRequest request,
                                               HttpServletResponse response, boolean cleanSession) {
        final String METHOD_NAME = "internalLogout";
        // getSession(false) avoids creating a session only to destroy it, so a null request or a
        // request with no session makes logout do nothing.
        HttpSession session = request != null ? request.getSession(false) : null;
        if (session != null) {
          _adfSecLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "invalidate session");                         
          // The attribute must be set before invalidate, because setting attributes on an
          // invalidated session throws IllegalStateException.
          session.setAttribute("adf_session_invalidate_bindingcontainer_def", "true");
          session.invalidate();
        }
    }
}
