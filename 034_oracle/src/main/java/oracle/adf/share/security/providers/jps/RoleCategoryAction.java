/*
 * Wraps one role-category read as a privileged action: run asks the stripe for the categories
 * matching the stored query and keeps them for getRoleCategoryEntries.
 */
package oracle.adf.share.security.providers.jps;

import java.security.PrivilegedExceptionAction;
import java.util.List;

import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.info.RoleCategoryEntry;
import oracle.security.jps.service.policystore.search.RoleCategorySearchQuery;

/**
 * Reads the role categories of a stripe with the policy store's privileges.
 */
class RoleCategoryAction implements PrivilegedExceptionAction<Object>
{
  private final ApplicationPolicy mPolicy;
  private final RoleCategorySearchQuery mQuery;
  /**
   * Null until run returns normally; if the store throws, the field keeps its earlier value, and a
   * later successful run replaces it.
   */
  private List<RoleCategoryEntry> mEntries;

  RoleCategoryAction(ApplicationPolicy policy, RoleCategorySearchQuery query)
  {
    mPolicy = policy;
    mQuery = query;
  }

  public Object run() throws Exception
  {
    mEntries = mPolicy.getRoleCategories(mQuery);
    return mEntries;
  }

  List<RoleCategoryEntry> getRoleCategoryEntries()
  {
    return mEntries;
  }
}
