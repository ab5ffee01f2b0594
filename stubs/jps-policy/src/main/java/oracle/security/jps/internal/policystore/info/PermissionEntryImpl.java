// Stand-in for the policy store's permission entry, so that 003_oracle runs here.
package oracle.security.jps.internal.policystore.info;

import java.security.Permission;
import java.security.UnresolvedPermission;

import oracle.security.jps.service.policystore.info.PermissionEntry;

public class PermissionEntryImpl implements PermissionEntry {
    private final String className;
    private final String targetName;
    private final String actions;

    public PermissionEntryImpl(String className, String targetName, String actions) {
        this.className = className;
        this.targetName = targetName;
        this.actions = actions;
    }

    public String getClassName() {
        return className;
    }

    public String getTargetName() {
        return targetName;
    }

    /** The entry's name: its target. */
    public String getName() {
        return targetName;
    }

    public String getActions() {
        return actions;
    }

    public Permission getPermission() {
        return new UnresolvedPermission(className, targetName, actions, null);
    }

    @Override
    public String toString() {
        return "Permission[" + className + ", " + targetName + ", " + actions + "]";
    }
}
