// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.runtime;

import javax.security.auth.Subject;

/** Gives executors that run actions as a subject. */
public class SubjectSecurity {
  private static final SubjectSecurity INSTANCE = new SubjectSecurity();

  public static SubjectSecurity getInstance() {
    return INSTANCE;
  }

  public ActionExecutor getActionExecutor(Subject subject) {
    if (subject == null) {
      throw new IllegalArgumentException("No subject to run as");
    }
    return new ActionExecutor(subject);
  }
}
