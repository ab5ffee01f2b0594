// Stand-in for the security platform (oracle.security.jps, oracle.security.opss), so that 034_oracle runs here.
package oracle.security.jps.service.sso;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** The single sign-on service of a security context: sends the browser to log in or out. */
public interface SsoService {
  void login(HttpServletRequest request, HttpServletResponse response, Map<String, ?> properties) throws Exception;

  void logout(HttpServletRequest request, HttpServletResponse response, Map<String, ?> properties) throws Exception;
}
