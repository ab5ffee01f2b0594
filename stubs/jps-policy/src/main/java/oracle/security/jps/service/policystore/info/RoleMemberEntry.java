// Stand-in for the policy store's role-member entry, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.info;

public interface RoleMemberEntry {
    String getPrincipalName();

    String getPrincipalClassName();
}
