/* Stand-in for the application server's management service, so that 009_service and 012_wli run here. */
package weblogic.management.provider;

import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Hands out the running server's runtime and domain access. The host (the server, or here a test
 * or an example standing in for it) installs them with {@link #setRuntimeAccess} and
 * {@link #setDomainAccess}.
 */
public final class ManagementService {

    private static volatile RuntimeAccess runtimeAccess;
    private static volatile DomainAccess domainAccess;

    private ManagementService() {
    }

    public static RuntimeAccess getRuntimeAccess(AuthenticatedSubject subject) {
        RuntimeAccess access = runtimeAccess;
        if (access == null) {
            throw new IllegalStateException("No server runtime is running.");
        }
        return access;
    }

    public static DomainAccess getDomainAccess(AuthenticatedSubject subject) {
        DomainAccess access = domainAccess;
        if (access == null) {
            throw new IllegalStateException("This server has no domain access; only the admin server has.");
        }
        return access;
    }

    /** The host's part: installs the runtime of the server this code runs in. */
    public static void setRuntimeAccess(RuntimeAccess access) {
        runtimeAccess = access;
    }

    /** The host's part: installs the domain access of the admin server. */
    public static void setDomainAccess(DomainAccess access) {
        domainAccess = access;
    }
}
