// Stand-in for the policy store's grantee entry, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.info;

import java.util.List;

public interface GranteeEntry {
    CodeSourceEntry getCodeSourceEntry();

    List<RoleMemberEntry> getPrincipalEntries();
}
