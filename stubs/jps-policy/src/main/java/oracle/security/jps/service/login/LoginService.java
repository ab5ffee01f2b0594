// Stand-in for the login service, so that 003_oracle runs here.
package oracle.security.jps.service.login;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public interface LoginService {
    LoginContext getLoginContext(Subject subject, CallbackHandler handler) throws LoginException;
}
