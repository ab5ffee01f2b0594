// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.util;

import oracle.security.jps.JpsException;

import java.security.AccessController;
import java.security.Principal;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.security.jps.principals.JpsPrincipalType;

/**
 * Reads users and roles from a Subject. A principal whose class name holds "Role" or "Group" is
 * a role; the first other principal is the user. A subject without a user is anonymous.
 */
public final class SubjectUtil {
    /** The role every authenticated user has. */
    public static final String AUTHENTICATED_ROLE = "authenticated-role";
    /** The role every user has. */
    public static final String ANONYMOUS_ROLE = "anonymous-role";

    private SubjectUtil() {
    }

    private static boolean isRole(Principal p) {
        String cls = p.getClass().getSimpleName();
        return cls.contains("Role") || cls.contains("Group");
    }

    private static Principal user(Subject subject) {
        if (subject != null) {
            for (Principal p : subject.getPrincipals()) {
                if (!isRole(p)) {
                    return p;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("removal")
    public static Subject getCurrentSubject() {
        return Subject.getSubject(AccessController.getContext());
    }

    public static String getUserName(Subject subject) {
        Principal user = user(subject);
        return user == null ? null : user.getName();
    }

    public static PrincipalHolder getUserPrincipalHolder(Subject subject) {
        Principal user = user(subject);
        return user == null ? null : new PrincipalHolder(user.getName());
    }

    public static String getUserUniqueIdentifier(Subject subject) throws JpsException {
        return getUserName(subject);
    }

    public static Set<PrincipalHolder> getRolePrincipalHolder(Subject subject) {
        Set<PrincipalHolder> roles = new LinkedHashSet<>();
        if (subject != null) {
            for (Principal p : subject.getPrincipals()) {
                if (isRole(p)) {
                    roles.add(new PrincipalHolder(p.getName()));
                }
            }
        }
        return roles;
    }

    /** The role principals of the subject; the authenticated role is given to authenticated users. */
    public static Set<Principal> getJpsPrincipals(Subject subject, JpsPrincipalType type) {
        Set<Principal> result = new LinkedHashSet<>();
        if (type == JpsPrincipalType.JPS_AUTHENTICATED_ROLE) {
            Principal role = getAuthenticatedRole(subject);
            if (role != null) {
                result.add(role);
            }
        } else if (type == JpsPrincipalType.JPS_ANONYMOUS_ROLE) {
            result.add(getAnonymousRole(subject));
        } else if (subject != null) {
            for (Principal p : subject.getPrincipals()) {
                if (isRole(p)) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    public static Principal getAuthenticatedRole(Subject subject) {
        return isUserAuthenticated(subject) ? () -> AUTHENTICATED_ROLE : null;
    }

    public static Principal getAnonymousRole(Subject subject) {
        return () -> ANONYMOUS_ROLE;
    }

    public static boolean isUserAuthenticated(Subject subject) {
        return user(subject) != null;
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

    private static boolean hasRole(Subject subject, String role) {
        for (PrincipalHolder r : getRolePrincipalHolder(subject)) {
            if (r.getName().equals(role)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUserInEnterpriseRole(Subject subject, String role) {
        return hasRole(subject, role);
    }

    public static boolean isUserInAppRole(Subject subject, String role) {
        return hasRole(subject, role);
    }
}
