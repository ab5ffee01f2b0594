// Stand-in for the platform security's subject helper, so that 003_oracle and 034_oracle run here.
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

    public static final String ANONYMOUS_USER = "anonymous";
    public static final String ANONYMOUS_ROLE = "anonymous-role";

    /** The subject's anonymous user, or null. */
    public static Principal getAnonymousUser(Subject subject) {
        for (JpsPrincipal p : subject.getPrincipals(JpsPrincipal.class)) {
            if (p.getType() == JpsPrincipalType.JPS_ANONYMOUS_USER) {
                return p;
            }
        }
        return null;
    }

    /** The subject the current thread runs as (Subject.doAs), or null. */
    @SuppressWarnings("removal")
    public static Subject getCurrentSubject() {
        return Subject.getSubject(java.security.AccessController.getContext());
    }

    /**
     * The user principal of a subject: its first principal that is not a role (a role-typed
     * JpsPrincipal, or a principal whose class names a role or group), or null.
     */
    public static Principal getUserPrincipal(Subject subject) {
        if (subject == null) {
            return null;
        }
        for (Principal p : subject.getPrincipals()) {
            String cls = p.getClass().getSimpleName().toLowerCase();
            boolean role = p instanceof JpsPrincipal ? ((JpsPrincipal) p).getType() != JpsPrincipalType.JPS_ANONYMOUS_USER
                : cls.contains("role") || cls.contains("group");
            if (!role) {
                return p;
            }
        }
        return null;
    }

    /** The subject's user principal unless it is the anonymous user, else null. */
    public static Principal getAuthenticatedUser(Subject subject) {
        Principal p = getUserPrincipal(subject);
        return p == null || ANONYMOUS_USER.equals(p.getName()) ? null : p;
    }

    /** Whether the subject has an authenticated (not anonymous) user. */
    public static boolean isUserInAuthenticatedRole(Subject subject) {
        return getAuthenticatedUser(subject) != null;
    }

    /** The holder of the subject's user principal, or null where it has none. */
    public static PrincipalHolder getUserPrincipalHolder(Subject subject) {
        Principal p = getUserPrincipal(subject);
        return p == null ? null : new PrincipalHolder(p.getName(), null);
    }

    /** Whether the subject holds a role principal of that name. */
    public static boolean isUserInAppRole(Subject subject, String appRoleName) {
        if (subject == null || appRoleName == null) {
            return false;
        }
        Principal user = getUserPrincipal(subject);
        for (Principal p : subject.getPrincipals()) {
            if (p != user && appRoleName.equals(p.getName())) {
                return true;
            }
        }
        return false;
    }
}
