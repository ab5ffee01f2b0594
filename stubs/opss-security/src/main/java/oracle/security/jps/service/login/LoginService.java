// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.service.login;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/** Logs in through JAAS with the login configuration entry named like the security context. */
public class LoginService {
  private final String _entry;

  public LoginService(String entry) {
    _entry = entry;
  }

  public LoginContext getLoginContext(Subject subject, CallbackHandler handler) throws LoginException {
    return subject == null ? new LoginContext(_entry, handler) : new LoginContext(_entry, subject, handler);
  }
}
