// Stand-in for the platform security's run-as support, so that 012_wli runs here.
package oracle.security.jps.runtime;

import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

import oracle.security.jps.JpsException;

/** Runs actions as a subject. */
public final class SubjectSecurity {

    private static final SubjectSecurity INSTANCE = new SubjectSecurity();

    private SubjectSecurity() {
    }

    public static SubjectSecurity getInstance() throws JpsException {
        return INSTANCE;
    }

    @SuppressWarnings("removal")
    public <T> T executeAs(Subject subject, PrivilegedAction<T> action) {
        return Subject.doAs(subject, action);
    }

    @SuppressWarnings("removal")
    public <T> T executeAs(Subject subject, PrivilegedExceptionAction<T> action) throws PrivilegedActionException {
        return Subject.doAs(subject, action);
    }
}
