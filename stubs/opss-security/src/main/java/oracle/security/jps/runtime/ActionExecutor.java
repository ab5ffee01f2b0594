// Stand-in for the security platform (oracle.security.jps, oracle.security.opss), so that 034_oracle runs here.
package oracle.security.jps.runtime;

import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

/** Runs actions as a subject. */
public class ActionExecutor {
  private final Subject _subject;

  protected ActionExecutor(Subject subject) {
    _subject = subject;
  }

  public Subject getSubject() {
    return _subject;
  }

  @SuppressWarnings("removal")
  public <T> T execute(PrivilegedAction<T> action) {
    return Subject.doAs(_subject, action);
  }

  @SuppressWarnings("removal")
  public <T> T execute(PrivilegedExceptionAction<T> action) throws PrivilegedActionException {
    return Subject.doAs(_subject, action);
  }
}
