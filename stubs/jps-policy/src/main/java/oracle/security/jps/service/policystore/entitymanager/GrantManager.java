// Stand-in for the policy store's grant manager, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.entitymanager;

import java.util.List;

import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.search.GrantSearchQuery;

public interface GrantManager {
    /** The grants whose grantee names one of the roles; inherited: also those of the roles they hold. */
    List<GrantEntry> getGrantsForApplicationRoles(List<AppRoleEntry> roles, boolean inherited) throws PolicyStoreException;

    List<GrantEntry> getGrants(GrantSearchQuery query) throws PolicyStoreException;
}
