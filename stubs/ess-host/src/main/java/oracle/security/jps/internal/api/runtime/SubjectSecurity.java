// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.internal.api.runtime;

import java.security.Principal;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;

/** Gives executors that run actions as a subject, a named user, or no one. */
public class SubjectSecurity {
    private static final SubjectSecurity s_instance = new SubjectSecurity();

    public static SubjectSecurity getInstance() {
        return s_instance;
    }

    public ActionExecutor getActionExecutor(Subject subject) {
        return new ActionExecutor(subject);
    }

    /** Runs as a subject holding only the named user. */
    public ActionExecutor getActionExecutor(String userName) {
        Subject subject = new Subject();
        Principal user = () -> userName;
        subject.getPrincipals().add(user);
        return new ActionExecutor(subject);
    }

    /** Runs as the user the handler names. */
    public ActionExecutor getActionExecutor(CallbackHandler handler) throws Exception {
        NameCallback name = new NameCallback("user");
        handler.handle(new javax.security.auth.callback.Callback[] {name});
        return getActionExecutor(name.getName());
    }

    public ActionExecutor getAnonymousActionExecutor() {
        return new ActionExecutor(new Subject());
    }
}
