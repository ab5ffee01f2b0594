// Stand-in for the application server's security context, so that 012_wli runs here.
package weblogic.security.service;

import weblogic.security.Security;
import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;

public final class SecurityServiceManager {

    private SecurityServiceManager() {
    }

    /** @return the user the current code runs as, or the anonymous identity */
    public static AuthenticatedSubject getCurrentSubject(AuthenticatedSubject kernelId) {
        // kernelId goes unchecked here; the server accepts only its kernel identity.
        String user = SubjectUtils.getUsername(Security.getCurrentSubject());
        return user == null ? SubjectUtils.getAnonymousSubject() : new AuthenticatedSubject(user);
    }
}
