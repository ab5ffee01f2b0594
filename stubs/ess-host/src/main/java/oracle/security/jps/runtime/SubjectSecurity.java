// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.runtime;

import java.io.IOException;
import java.security.Principal;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import oracle.security.jps.JpsException;
import oracle.security.jps.callback.IdentityCallback;
import oracle.security.jps.jaas.AssertionException;

/** Gives executors that run actions as a subject, a named user, or no one. */
public class SubjectSecurity {
    private static final SubjectSecurity s_instance = new SubjectSecurity();

    public static SubjectSecurity getInstance() throws JpsException {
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
}
