// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.runtime;

import java.io.IOException;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import oracle.security.jps.JpsException;
import oracle.security.jps.callback.IdentityCallback;
import oracle.security.jps.jaas.AssertionException;

/** Gives executors that run actions as a subject. */
public class SubjectSecurity {
  private static final SubjectSecurity INSTANCE = new SubjectSecurity();

  public static SubjectSecurity getInstance() throws JpsException {
    return INSTANCE;
  }

  public ActionExecutor getActionExecutor(Subject subject) {
    if (subject == null) {
      throw new IllegalArgumentException("No subject to run as");
    }
    return new ActionExecutor(subject);
  }

  /** Runs as a subject holding only the named user. */
  public ActionExecutor getActionExecutor(String userName) {
    Subject subject = new Subject();
    Principal user = new com.sun.security.auth.UserPrincipal(userName);
    subject.getPrincipals().add(user);
    return new ActionExecutor(subject);
  }

  /**
   * Runs as the identity the handler asserts (through an IdentityCallback).
   * @throws AssertionException when the handler cannot assert an identity
   */
  public ActionExecutor getActionExecutor(CallbackHandler handler) throws AssertionException, JpsException {
    IdentityCallback identity = new IdentityCallback();
    try {
      handler.handle(new Callback[] {identity});
    } catch (IOException | UnsupportedCallbackException e) {
      throw new AssertionException("The identity could not be asserted", e);
    }
    if (identity.getIdentity() == null) {
      throw new AssertionException("The handler asserted no identity");
    }
    return getActionExecutor(identity.getIdentity());
  }

  public ActionExecutor getAnonymousActionExecutor() {
    return new ActionExecutor(new Subject());
  }

  /** Runs the action as the subject (012_wli's deployment service). */
  @SuppressWarnings("removal")
  public <T> T executeAs(Subject subject, PrivilegedAction<T> action) {
    return Subject.doAs(subject, action);
  }

  @SuppressWarnings("removal")
  public <T> T executeAs(Subject subject, PrivilegedExceptionAction<T> action) throws PrivilegedActionException {
    return Subject.doAs(subject, action);
  }
}
