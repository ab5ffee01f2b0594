// Stand-in for the policy store's application stripe, so that 003_oracle runs here.
package oracle.security.jps.service.policystore;

import java.security.Principal;
import java.util.List;

import oracle.security.jps.service.policystore.info.AppRoleEntry;

public interface ApplicationPolicy {
    String getName();

    List<AppRoleEntry> getAllAppRoleEntries() throws PolicyStoreException;

    /** Application roles whose name is the given one. */
    List<AppRoleEntry> searchAppRoles(String name) throws PolicyStoreException;

    /** The direct members of the role. */
    List<Principal> getAppRolesMembers(String roleName) throws PolicyStoreException;

    /** The roles the principal holds: itself where it is a role here, and the roles it is a member of, directly or not. */
    List<AppRoleEntry> getAllGrantedAppRoleEntries(Principal principal) throws PolicyStoreException;

    <T> T getEntityManager(Class<T> type);
}
