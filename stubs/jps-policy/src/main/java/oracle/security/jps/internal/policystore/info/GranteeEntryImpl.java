// Stand-in for the policy store's grantee entry, so that 003_oracle runs here.
package oracle.security.jps.internal.policystore.info;

import java.util.List;

import oracle.security.jps.service.policystore.info.CodeSourceEntry;
import oracle.security.jps.service.policystore.info.GranteeEntry;
import oracle.security.jps.service.policystore.info.RoleMemberEntry;

public class GranteeEntryImpl implements GranteeEntry {
    private final CodeSourceEntry codeSource;
    private final List<RoleMemberEntry> principals;

    public GranteeEntryImpl(CodeSourceEntry codeSource, List<RoleMemberEntry> principals) {
        this.codeSource = codeSource;
        this.principals = principals;
    }

    public CodeSourceEntry getCodeSourceEntry() {
        return codeSource;
    }

    public List<RoleMemberEntry> getPrincipalEntries() {
        return principals;
    }

    @Override
    public String toString() {
        return "Grantee[" + principals + (codeSource == null ? "" : ", " + codeSource) + "]";
    }
}
