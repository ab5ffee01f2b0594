// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.util;

import java.security.AccessControlException;
import java.security.CodeSource;
import java.security.Permission;
import java.security.Policy;
import java.security.Principal;
import java.security.ProtectionDomain;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.security.jps.principals.JpsApplicationRole;

/** Permission checks for the subject the current thread runs as, against the installed policy. */
@SuppressWarnings("removal")
public final class JpsAuth {
  private JpsAuth() {
  }

  /** @throws AccessControlException when the policy grants the current subject's principals no such permission */
  public static void checkPermission(Permission permission) {
    Subject subject = SubjectUtil.getCurrentSubject();
    Principal[] principals = subject == null ? new Principal[0]
        : subject.getPrincipals().toArray(new Principal[0]);
    ProtectionDomain domain = new ProtectionDomain(new CodeSource(null, (java.security.cert.Certificate[]) null),
                                                   null, null, principals);
    if (!Policy.getPolicy().implies(domain, permission)) {
      throw new AccessControlException("access denied " + permission, permission);
    }
  }

  /** The application roles the subject holds in the given applications. */
  public static Set<JpsApplicationRole> getAllGrantedAppRoles(Subject subject, Set<String> applications) {
    Set<JpsApplicationRole> roles = new LinkedHashSet<>();
    if (subject != null) {
      for (JpsApplicationRole r : subject.getPrincipals(JpsApplicationRole.class)) {
        if (applications == null || applications.contains(r.getAppID())) {
          roles.add(r);
        }
      }
    }
    return roles;
  }
}
