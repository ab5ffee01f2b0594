/*
 * Tests login through JAASAuthenticationService against OptionsLoginModule, a login module
 * declared in this class. loginConfiguration writes an "AppLogin" entry for that module, with the
 * accepted user and password as options, into a temp file. It points the JDK's login-config
 * property at the file and initializes the ADF context once for all tests. Each test builds its
 * service through service(), so the entry name and config path always match the file. A good login
 * must reach both the subject and the security context; a wrong password must fail with the JAAS
 * cause kept. The property and the ADF context are reset after all tests.
 */
package oracle.adf.share.security.authentication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Principal;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.ADFSecurityAuthenticationException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A user logs in through JAAS against a login module of the application. */
class JAASAuthenticationServiceTest {
  /** Accepts the user and password given as options of the login configuration entry. */
  public static class OptionsLoginModule implements LoginModule {
    private Subject subject;
    private CallbackHandler handler;
    private Map<String, ?> options;
    private String user;

    public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
      this.subject = subject;
      this.handler = handler;
      this.options = options;
    }

    /**
     * Asks the handler for a name and a password in one call, turns any handler failure into a
     * LoginException, then compares both with the entry's options. With the file written below,
     * "alice"/"s3cret" passes and "alice"/"guess" throws FailedLoginException. user is set only
     * after both match, and commit reads it to build the principal.
     */
    public boolean login() throws LoginException {
      NameCallback name = new NameCallback("user");
      PasswordCallback password = new PasswordCallback("password", false);
      try {
        handler.handle(new Callback[] { name, password });
      } catch (Exception e) {
        throw new LoginException(e.toString());
      }
      if (!options.get("user").equals(name.getName())
          || !options.get("password").equals(new String(password.getPassword()))) {
        throw new FailedLoginException("wrong user or password");
      }
      user = name.getName();
      return true;
    }

    public boolean commit() {
      // The principal is a lambda whose getName returns the stored user, which the first test
      // reads back as "alice".
      subject.getPrincipals().add((Principal) () -> user);
      return true;
    }

    public boolean abort() { return true; }
    /**
     * Logout empties the subject's whole principal set.
     */
    public boolean logout() { subject.getPrincipals().clear(); return true; }
  }

  @TempDir
  static Path dir;
  static String config;

  @BeforeAll
  static void loginConfiguration() throws Exception {
    Path f = dir.resolve("jaas.config");
    // The entry name must equal the name service() passes to JAASAuthenticationService, and
    // "required" makes this module's result decide the login.
    Files.writeString(f, "AppLogin {\n  " + OptionsLoginModule.class.getName()
                         + " required user=\"alice\" password=\"s3cret\";\n};\n");
    // Kept so that service() can hand the same path to setLoginConfig.
    config = f.toString();
    // The host's part: the JDK reads the login configuration named by this property.
    System.setProperty("java.security.auth.login.config", config);
    // The ADF context must exist before any login, since the first test reads the principal from
    // its security context.
    ADFContext.initADFContext(null, null, null, null);
  }

  @AfterAll
  static void reset() {
    // Clearing the property keeps this temp config from reaching later test classes in the same
    // JVM.
    System.clearProperty("java.security.auth.login.config");
    ADFContext.resetADFContext(null);
  }

  private static JAASAuthenticationService service() {
    JAASAuthenticationService svc = new JAASAuthenticationService("AppLogin");
    svc.setLoginConfig(config);
    return svc;
  }

  @Test
  void userLogsInAndTheSecurityContextKnowsHim() throws Exception {
    JAASAuthenticationService svc = service();
    svc.login("alice", "s3cret");
    // The subject holds the single principal that commit added.
    assertEquals("alice", svc.getSubject().getPrincipals().iterator().next().getName());
    // The service also puts the principal into the security context's environment, under the JNDI
    // principal key.
    Principal p = (Principal) ADFContext.getCurrent().getSecurityContext().getEnvironment().get("java.naming.security.principal");
    assertEquals("alice", p.getName());
  }

  @Test
  void wrongPasswordIsRefused() {
    ADFSecurityAuthenticationException e =
      assertThrows(ADFSecurityAuthenticationException.class, () -> service().login("alice", "guess"));
    // The service wraps the module's failure, so the cause is still the FailedLoginException
    // thrown in login.
    assertTrue(e.getCause() instanceof FailedLoginException);
  }
}
