// Stand-in for the policy store's grant entry, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.info;

import java.util.List;

public interface GrantEntry {
    GranteeEntry getGranteeEntry();

    List<PermissionEntry> getPermissionEntries();

    /** The grant's name; grants of the file store have none (null). */
    default String getName() {
        return null;
    }
}
