// Stand-in for the policy store's application-role entry, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.info;

import java.security.Principal;
import java.util.List;

public interface AppRoleEntry extends PrincipalEntry {
    String getName();

    String getPrincipalName();

    Principal getPrincipal();

    /** The members of this role that are application roles. */
    List<RoleMemberEntry> getInheritedAppRoleMemberEntries();

    /** The role category of the role; the file store keeps it in the app-role's category element (null: none). */
    default String getRoleCategory() {
        return null;
    }
}
