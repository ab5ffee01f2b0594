// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.internal.api.runtime;

import javax.security.auth.Subject;

/** Runs actions as a subject. */
public class ActionExecutor extends oracle.security.jps.runtime.ActionExecutor {
    ActionExecutor(Subject subject) {
        super(subject);
    }
}
