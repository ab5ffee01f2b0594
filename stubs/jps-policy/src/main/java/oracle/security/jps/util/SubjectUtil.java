// Stand-in for the platform security's subject helper, so that 003_oracle runs here.
package oracle.security.jps.util;

import java.security.Principal;

import javax.security.auth.Subject;

import oracle.security.jps.principals.JpsPrincipal;
import oracle.security.jps.principals.JpsPrincipalType;

public final class SubjectUtil {
    private SubjectUtil() {
    }

    /** A subject of the anonymous user holding the anonymous role. */
    public static Subject getAnonymousSubject() {
        Subject subject = new Subject();
        subject.getPrincipals().add(new JpsPrincipal("anonymous", JpsPrincipalType.JPS_ANONYMOUS_USER));
        subject.getPrincipals().add(new JpsPrincipal("anonymous-role", JpsPrincipalType.JPS_ANONYMOUS_ROLE));
        return subject;
    }

    /** The subject's anonymous role, or null. */
    public static Principal getAnonymousRole(Subject subject) {
        for (JpsPrincipal p : subject.getPrincipals(JpsPrincipal.class)) {
            if (p.getType() == JpsPrincipalType.JPS_ANONYMOUS_ROLE) {
                return p;
            }
        }
        return null;
    }
}
