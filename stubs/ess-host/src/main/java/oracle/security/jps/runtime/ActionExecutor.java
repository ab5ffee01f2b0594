// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.runtime;

import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

/** Runs actions as a subject. */
public class ActionExecutor {
    private final Subject m_subject;

    protected ActionExecutor(Subject subject) {
        m_subject = subject;
    }

    public Subject getSubject() {
        return m_subject;
    }

    @SuppressWarnings("removal")
    public <T> T execute(PrivilegedExceptionAction<T> action) throws PrivilegedActionException {
        return Subject.doAs(m_subject, action);
    }

    @SuppressWarnings("removal")
    public <T> T execute(PrivilegedAction<T> action) {
        return Subject.doAs(m_subject, action);
    }
}
