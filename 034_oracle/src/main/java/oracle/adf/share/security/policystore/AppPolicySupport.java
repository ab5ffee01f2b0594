package oracle.adf.share.security.policystore;

import java.security.Permission;
import java.util.List;

import oracle.adf.share.security.identitymanagement.ADFRole;
import oracle.adf.share.security.search.Comparator;
import oracle.adf.share.security.search.MatcherType;
import oracle.adf.share.security.search.SearchFilter;

/**
 * The application's security policy as the framework lets applications read and administer it:
 * the roles the user holds, their categories, the permissions granted to a role, role searches,
 * and granting and revoking permissions.
 */
public abstract class AppPolicySupport {

  /**
   * Only subclasses create instances.
   */
  protected AppPolicySupport() {
  }

  /** The roles granted to the current user. */
  public abstract List<ADFRole> getGrantedRoles();

  /**
   * The names of all roles granted to the current user.
   */
  public abstract List<String> getAllGrantedRoleNames();

  public abstract void grantPermission(AppRole appRole, Permission permission);

  public abstract void revokePermission(AppRole appRole, Permission permission);

  /** The categories of the application roles the current user holds, or null. */
  public abstract List<String> getRoleCategoryNames();

  public abstract List<AppRoleCategory> getRoleCategories();

  public abstract List<ADFAppRole> findAppRolesByRoleCategory(String roleCategory);

  /** The permissions of the class granted to the role. */
  public abstract List<Permission> findGrantedPermissions(AppRole appRole, String permissionClass);

  /**
   * Whether this implementation supports searches built from filters.
   */
  public abstract boolean isComplexSearchSupported();

  /**
   * With negation true, returns the roles whose attribute does not match the value.
   */
  public abstract List<ADFAppRole> searchAppRoles(String value, AppRoleAttributeType attrType, boolean negation);

  public abstract SearchFilter createSearchFilter(String value, AppRoleAttributeType attrType,
                                                  Comparator comparatorType, MatcherType matcherType);

  /**
   * The filter combines the given filters: isOrMatch chooses any versus all, and negation inverts
   * the result.
   */
  public abstract SearchFilter createSearchFilter(List<SearchFilter> filters, boolean negation, boolean isOrMatch);

  public abstract List<ADFAppRole> searchAppRoles(SearchFilter filter);
}
