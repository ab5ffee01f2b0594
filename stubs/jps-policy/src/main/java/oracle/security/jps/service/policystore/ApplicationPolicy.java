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

    /**
     * Application roles whose property (a name of AppRoleSearchQuery.SEARCH_PROPERTY) equals the
     * value, or with negation does not.
     */
    default List<AppRoleEntry> searchAppRoles(String property, String value, boolean negation) throws PolicyStoreException {
        return searchAppRoles(new oracle.security.jps.service.policystore.search.AppRoleSearchQuery(
            oracle.security.jps.service.policystore.search.AppRoleSearchQuery.SEARCH_PROPERTY.valueOf(property), negation,
            oracle.security.jps.service.policystore.search.ComparatorType.EQUALITY, value, oracle.security.jps.search.SearchQuery.MATCHER.EXACT));
    }

    /** Application roles the query accepts. */
    default List<AppRoleEntry> searchAppRoles(oracle.security.jps.service.policystore.search.AppRoleSearchQuery query)
        throws PolicyStoreException {
        List<AppRoleEntry> result = new java.util.ArrayList<>();
        for (AppRoleEntry e : getAllAppRoleEntries()) {
            if (query.accepts(e)) {
                result.add(e);
            }
        }
        return result;
    }

    /** The role categories the query accepts: the categories the application roles name. */
    default List<oracle.security.jps.service.policystore.info.RoleCategoryEntry> getRoleCategories(
        oracle.security.jps.service.policystore.search.RoleCategorySearchQuery query) throws PolicyStoreException {
        java.util.Set<String> names = new java.util.LinkedHashSet<>();
        for (AppRoleEntry e : getAllAppRoleEntries()) {
            if (e.getRoleCategory() != null) {
                names.add(e.getRoleCategory());
            }
        }
        List<oracle.security.jps.service.policystore.info.RoleCategoryEntry> result = new java.util.ArrayList<>();
        for (String n : names) {
            if (query.matches(n)) {
                result.add(() -> n);
            }
        }
        return result;
    }

    /** Grants the permissions to the principals in this application's policy; the file store's stripes are read-only here. */
    default void grant(Principal[] principals, java.security.CodeSource codeSource, java.security.Permission[] permissions)
        throws PolicyStoreException {
        throw new PolicyStoreException("application policy " + getName() + " is read-only");
    }

    /** Takes the permissions back; the file store's stripes are read-only here. */
    default void revoke(Principal[] principals, java.security.CodeSource codeSource, java.security.Permission[] permissions)
        throws PolicyStoreException {
        throw new PolicyStoreException("application policy " + getName() + " is read-only");
    }
}
