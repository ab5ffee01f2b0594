/*
 * Tracks HTTP sessions: it counts live sessions and registers each new session as a ServletContext
 * attribute keyed by its id, removing it on destruction, which lets the callback servlet find a
 * session from its state parameter.
 */
package oracle.cloud.security.oauth.connectors;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class OAuthSessionListener implements HttpSessionListener {
    /**
     * Shared by all sessions; raised on creation and lowered on destruction.
     */
    private static int totalActiveSessions;

    public static int getTotalActiveSession() {
        return totalActiveSessions;
    }

    @Override
    public void sessionCreated(HttpSessionEvent se) {
         totalActiveSessions++;
         System.out.println("sessionCreated - add one session into counter");
         HttpSession session = se.getSession();
         ServletContext context = session.getServletContext(); 
         context.setAttribute(session.getId(), session);
    }
 
    @Override
    public void sessionDestroyed(HttpSessionEvent se) {
        totalActiveSessions--;
        System.out.println("sessionDestroyed - deduct one session from counter");
        HttpSession session = se.getSession();
        ServletContext context = session.getServletContext(); 
        context.removeAttribute(session.getId());
    }
    
}
