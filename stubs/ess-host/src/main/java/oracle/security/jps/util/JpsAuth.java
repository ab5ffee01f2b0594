// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.util;

import java.security.AccessController;
import java.security.Permission;

/** Checks permissions of the current code and subject: here against the JVM's security policy. */
public final class JpsAuth {
    private JpsAuth() {
    }

    /** @throws java.security.AccessControlException when the permission is not granted */
    @SuppressWarnings("removal")
    public static void checkPermission(Permission permission) {
        AccessController.checkPermission(permission);
    }
}
