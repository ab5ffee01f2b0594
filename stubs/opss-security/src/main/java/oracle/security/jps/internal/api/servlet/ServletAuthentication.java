// Stand-in for the security platform (oracle.security.jps, oracle.security.opss), so that 034_oracle runs here.
package oracle.security.jps.internal.api.servlet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** Logs the user of a request out of the servlet container. */
public final class ServletAuthentication {
  private ServletAuthentication() {
  }

  /** Logs the request's user out and, if asked, ends the request's session. */
  public static void logout(HttpServletRequest request, HttpServletResponse response, boolean invalidateSession) {
    try {
      request.logout();
    } catch (ServletException e) {
      throw new IllegalStateException("The container could not log the user out", e);
    }
    HttpSession session = request.getSession(false);
    if (invalidateSession && session != null) {
      session.invalidate();
    }
  }
}
