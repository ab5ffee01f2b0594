package oracle.adf.share.security.policystore;

import java.security.BasicPermission;
import java.security.Permission;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The permission to administer an application's policy through the policy support: the target
 * is the application, the actions are "grant" and/or "revoke" (comma separated, "*" for all).
 */
public final class PolicySupportPermission extends BasicPermission {
  private static final long serialVersionUID = 1L;

  private final Set<String> actions;

  public PolicySupportPermission(String name, String actions) {
    // A null name becomes "*", which BasicPermission treats as covering every target.
    super(name == null ? "*" : name);
    this.actions = new LinkedHashSet<String>();
    if (actions != null) {
      for (String a : actions.split(",")) {
        if (a.trim().length() > 0)
          this.actions.add(a.trim().toLowerCase());
      }
    }
  }

  @Override
  public String getActions() {
    return String.join(",", actions);
  }

  /** The target must be implied by name, and every asked action be held (or "*" be held). */
  @Override
  public boolean implies(Permission p) {
    if (!(p instanceof PolicySupportPermission) || !super.implies(p))
      return false;
    PolicySupportPermission other = (PolicySupportPermission) p;
    // Targets follow BasicPermission wildcards. Holding "*" covers any actions asked for, and an
    // empty action set implies only requests with no actions.
    return actions.contains("*") || actions.containsAll(other.actions);
  }

  @Override
  public boolean equals(Object o) {
    // Actions are compared as sets, so "grant,revoke" equals "revoke,grant".
    return o instanceof PolicySupportPermission && super.equals(o)
      && actions.equals(((PolicySupportPermission) o).actions);
  }

  @Override
  public int hashCode() {
    return super.hashCode() * 31 + actions.hashCode();
  }
}
