// Stand-in for the application server's security context, so that 012_wli runs here.
package weblogic.security;

import java.security.Principal;

import javax.security.auth.Subject;

import weblogic.security.acl.internal.AuthenticatedSubject;

public final class SubjectUtils {

    private static final AuthenticatedSubject ANONYMOUS = new AuthenticatedSubject("<anonymous>");

    private SubjectUtils() {
    }

    /** @return the name of the subject's user, or null for none */
    public static String getUsername(Subject subject) {
        if (subject == null) {
            return null;
        }
        for (Principal p : subject.getPrincipals(AuthenticatedSubject.UserPrincipal.class)) {
            return p.getName();
        }
        return null;
    }

    public static AuthenticatedSubject getAnonymousSubject() {
        return ANONYMOUS;
    }
}
