// Stand-in for the policy store's grant entry, so that 003_oracle runs here.
package oracle.security.jps.internal.policystore.info;

import java.util.List;

import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.GranteeEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;

public class GrantEntryImpl implements GrantEntry {
    private final GranteeEntry grantee;
    private final List<PermissionEntry> permissions;

    public GrantEntryImpl(GranteeEntry grantee, List<PermissionEntry> permissions) {
        this.grantee = grantee;
        this.permissions = permissions;
    }

    public GranteeEntry getGranteeEntry() {
        return grantee;
    }

    public List<PermissionEntry> getPermissionEntries() {
        return permissions;
    }

    @Override
    public String toString() {
        return "Grant[" + grantee + " " + permissions + "]";
    }
}
