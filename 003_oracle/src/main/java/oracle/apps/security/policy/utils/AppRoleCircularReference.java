/*
 * Holds a role name, the member role that loops back, and the roles it inherits. Two records are
 * equal when name and circular reference match.
 */
package oracle.apps.security.policy.utils;

import java.util.List;

/**
 * An application role that holds as a member a role that it also inherits.
 */
public class AppRoleCircularReference {

    private final String name;
    private final String circularRoleReference;
    private final List<String> inheritedRoles;

    public AppRoleCircularReference(String name, String circularRoleReference, List<String> inheritedRoles) {
        this.name = name;
        this.circularRoleReference = circularRoleReference;
        this.inheritedRoles = inheritedRoles;
    }

    public String getName() {
        return name;
    }

    public String getCircularRoleReference() {
        return circularRoleReference;
    }

    public List<String> getInheritedRoles() {
        return inheritedRoles;
    }

    public boolean equals(Object o) {
        if (!(o instanceof AppRoleCircularReference)) {
            return false;
        }
        AppRoleCircularReference other = (AppRoleCircularReference)o;
        // Inherited roles are left out of equality and hashing, so records for the same pair with
        // different inheritance lists count as duplicates in sets. Both names must be non-null, or
        // this throws NullPointerException.
        return name.equals(other.name) && circularRoleReference.equals(other.circularRoleReference);
    }

    public int hashCode() {
        return name.hashCode() * 31 + circularRoleReference.hashCode();
    }
}
