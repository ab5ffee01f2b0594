// Stand-in for the policy store's permission entry, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.info;

import java.security.Permission;

public interface PermissionEntry {
    String getClassName();

    String getTargetName();

    String getActions();

    /** The permission itself (unresolved where its class is not loaded here). */
    Permission getPermission();
}
