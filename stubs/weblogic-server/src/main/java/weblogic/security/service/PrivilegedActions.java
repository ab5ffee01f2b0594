/* Stand-in for the application server's privileged actions, so that 009_service runs here. */
package weblogic.security.service;

import java.security.PrivilegedAction;

import weblogic.security.acl.internal.AuthenticatedSubject;

public final class PrivilegedActions {

    private static final AuthenticatedSubject KERNEL_IDENTITY = new AuthenticatedSubject("<WLS Kernel>");

    private PrivilegedActions() {
    }

    /** @return an action that yields the server's own (kernel) identity. */
    public static PrivilegedAction<AuthenticatedSubject> getKernelIdentityAction() {
        return () -> KERNEL_IDENTITY;
    }
}
