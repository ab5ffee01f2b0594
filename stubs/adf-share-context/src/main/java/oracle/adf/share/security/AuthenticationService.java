// Stand-in for the UI framework runtime (oracle.adf.share.security), so that 034_oracle runs here.
package oracle.adf.share.security;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;

/** Logs a user in and out: by name and password, by callbacks, or by a redirecting flow. */
public interface AuthenticationService {
  void login(String successUrl, String cancelUrl, Map<String, ?> props);

  void logout(String targetUrl, Map<String, ?> props);

  void login(String username, String password);

  void login(CallbackHandler callbackHandler);

  void logout();

  Subject getSubject();

  void setLoginConfig(String loginConfig);

  void setLoginConfigProvider(String loginProvider);

  boolean hasSsoSupport();
}
