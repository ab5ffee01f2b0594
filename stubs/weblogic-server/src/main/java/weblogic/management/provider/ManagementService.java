/* Stand-in for the application server's management service, so that 009_service runs here. */
package weblogic.management.provider;

import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Hands out the running server's runtime access. The host (the server, or here a test or an
 * example standing in for it) installs that runtime with {@link #setRuntimeAccess}.
 */
public final class ManagementService {

    private static volatile RuntimeAccess runtimeAccess;

    private ManagementService() {
    }

    public static RuntimeAccess getRuntimeAccess(AuthenticatedSubject subject) {
        RuntimeAccess access = runtimeAccess;
        if (access == null) {
            throw new IllegalStateException("No server runtime is running.");
        }
        return access;
    }

    /** The host's part: installs the runtime of the server this code runs in. */
    public static void setRuntimeAccess(RuntimeAccess access) {
        runtimeAccess = access;
    }
}
