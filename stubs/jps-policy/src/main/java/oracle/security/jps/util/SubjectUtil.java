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
        subject.getPrincipals().add(new JpsPrincipal(ANONYMOUS_USER, JpsPrincipalType.JPS_ANONYMOUS_USER));
        subject.getPrincipals().add(new JpsPrincipal(ANONYMOUS_ROLE, JpsPrincipalType.JPS_ANONYMOUS_ROLE));
        return subject;
    }

    /** The subject's anonymous role, or null. */
    public static Principal getAnonymousRole(Subject subject) {
        return firstOfType(subject, JpsPrincipalType.JPS_ANONYMOUS_ROLE);
    }

    private static Principal firstOfType(Subject subject, JpsPrincipalType type) {
        for (JpsPrincipal p : subject.getPrincipals(JpsPrincipal.class)) {
            if (p.getType() == type) {
                return p;
            }
        }
        return null;
    }

    public static final String ANONYMOUS_USER = "anonymous";
    public static final String ANONYMOUS_ROLE = "anonymous-role";

    /** The subject's anonymous user, or null. */
    public static Principal getAnonymousUser(Subject subject) {
        return firstOfType(subject, JpsPrincipalType.JPS_ANONYMOUS_USER);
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

    /** The role every authenticated user holds. */
    public static final String AUTHENTICATED_ROLE = "authenticated-role";

    /** The name of the subject's user principal, or null. */
    public static String getUserName(Subject subject) {
        Principal p = getUserPrincipal(subject);
        return p == null ? null : p.getName();
    }

    /** The unique identifier of the subject's user: here its name. */
    public static String getUserUniqueIdentifier(Subject subject) throws oracle.security.jps.JpsException {
        return getUserName(subject);
    }

    /** Whether the subject has an authenticated (not anonymous) user. */
    public static boolean isUserAuthenticated(Subject subject) {
        return isUserInAuthenticatedRole(subject);
    }

    public static boolean isUserAnonymous(Subject subject) {
        return !isUserAuthenticated(subject);
    }

    /** Users here are never virtual (made up by an identity assertion). */
    public static boolean isUserVirtual(Subject subject) {
        return false;
    }

    public static String getVirtualUserName(Subject subject) {
        return null;
    }

    /** There is one identity domain here: none is named. */
    public static String getIdentityDomain(Subject subject) {
        return null;
    }

    /** The authenticated role where the subject has an authenticated user, else null. */
    public static Principal getAuthenticatedRole(Subject subject) {
        return isUserAuthenticated(subject) ? new JpsPrincipal(AUTHENTICATED_ROLE, JpsPrincipalType.JPS_AUTHENTICATED_ROLE)
            : null;
    }

    /** The holders of the subject's principals other than its user. */
    public static java.util.Set<PrincipalHolder> getRolePrincipalHolder(Subject subject) {
        java.util.Set<PrincipalHolder> roles = new java.util.LinkedHashSet<>();
        if (subject != null) {
            Principal user = getUserPrincipal(subject);
            for (Principal p : subject.getPrincipals()) {
                if (p != user) {
                    roles.add(new PrincipalHolder(p.getName(), null));
                }
            }
        }
        return roles;
    }

    /**
     * The subject's role principals of that kind: the authenticated or anonymous role, else its
     * role principals (a JpsPrincipal of that type, or a principal of another class that is not its user).
     */
    public static java.util.Set<Principal> getJpsPrincipals(Subject subject, JpsPrincipalType type) {
        java.util.Set<Principal> result = new java.util.LinkedHashSet<>();
        Principal role = type == JpsPrincipalType.JPS_AUTHENTICATED_ROLE ? getAuthenticatedRole(subject)
            : type == JpsPrincipalType.JPS_ANONYMOUS_ROLE && subject != null ? getAnonymousRole(subject) : null;
        if (role != null) {
            result.add(role);
        } else if (subject != null && type != JpsPrincipalType.JPS_AUTHENTICATED_ROLE
                   && type != JpsPrincipalType.JPS_ANONYMOUS_ROLE) {
            Principal user = getUserPrincipal(subject);
            for (Principal p : subject.getPrincipals()) {
                if (p != user && (!(p instanceof JpsPrincipal) || ((JpsPrincipal) p).getType() == type)) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    /** Whether the subject holds a role principal of that name. */
    public static boolean isUserInEnterpriseRole(Subject subject, String roleName) {
        return isUserInAppRole(subject, roleName);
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
