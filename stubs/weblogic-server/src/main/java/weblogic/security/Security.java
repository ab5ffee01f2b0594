// Stand-in for the application server, so that 012_wli, 025_difftool and 041_scheduler run here.
package weblogic.security;

import java.security.AccessController;

import javax.security.auth.Subject;

/** The subject of the current call. */
public final class Security {
    private Security() {
    }

    @SuppressWarnings("removal")
    public static Subject getCurrentSubject() {
        return Subject.getSubject(AccessController.getContext());
    }
}
