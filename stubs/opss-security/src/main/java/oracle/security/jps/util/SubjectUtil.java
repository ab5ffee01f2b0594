// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.util;

import java.security.Principal;

import javax.security.auth.Subject;

/** Helpers on subjects: the anonymous subject, with its user "anonymous" and role "anonymous-role". */
public class SubjectUtil {
  public static final String ANONYMOUS_USER = "anonymous";
  public static final String ANONYMOUS_ROLE = "anonymous-role";

  private static final class Named implements Principal, java.io.Serializable {
    private final String _name;
    private final boolean _role;

    Named(String name, boolean role) {
      _name = name;
      _role = role;
    }

    public String getName() {
      return _name;
    }

    @Override
    public String toString() {
      return (_role ? "role:" : "user:") + _name;
    }
  }

  private static final Subject ANONYMOUS = anonymous();

  private static Subject anonymous() {
    Subject s = new Subject();
    s.getPrincipals().add(new Named(ANONYMOUS_USER, false));
    s.getPrincipals().add(new Named(ANONYMOUS_ROLE, true));
    s.setReadOnly();
    return s;
  }

  /** The subject the current thread runs as (Subject.doAs), or null. */
  @SuppressWarnings("removal")
  public static Subject getCurrentSubject() {
    return Subject.getSubject(java.security.AccessController.getContext());
  }

  /**
   * The user principal of a subject: its first principal that is not a role (principals whose
   * class names a role or group are roles), or null.
   */
  public static Principal getUserPrincipal(Subject subject) {
    if (subject == null) {
      return null;
    }
    for (Principal p : subject.getPrincipals()) {
      String cls = p.getClass().getSimpleName().toLowerCase();
      boolean role = (p instanceof Named && ((Named) p)._role) || cls.contains("role") || cls.contains("group");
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

  public static Subject getAnonymousSubject() {
    return ANONYMOUS;
  }

  public static Principal getAnonymousUser(Subject subject) {
    return find(subject, false);
  }

  public static Principal getAnonymousRole(Subject subject) {
    return find(subject, true);
  }

  private static Principal find(Subject subject, boolean role) {
    for (Principal p : subject.getPrincipals()) {
      if (p instanceof Named && ((Named) p)._role == role) {
        return p;
      }
    }
    return null;
  }
}
