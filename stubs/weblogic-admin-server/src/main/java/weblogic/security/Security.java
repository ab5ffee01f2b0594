// Stand-in for the application server's security context, so that 012_wli runs here.
package weblogic.security;

import java.security.AccessController;

import javax.security.auth.Subject;

/** The identity the current code runs as. */
public final class Security {

    private Security() {
    }

    /** @return the subject of the current access control context, or null */
    @SuppressWarnings("removal")
    public static Subject getCurrentSubject() {
        return Subject.getSubject(AccessController.getContext());
    }
}
