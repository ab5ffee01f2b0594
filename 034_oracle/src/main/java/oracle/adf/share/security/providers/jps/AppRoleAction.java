/*
 * Wraps one application-role search as a privileged action: run queries the stripe with the stored
 * query and keeps the entries, which getAppRoleEntries reads back afterwards.
 */
package oracle.adf.share.security.providers.jps;

import java.security.PrivilegedExceptionAction;
import java.util.List;

import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.search.AppRoleSearchQuery;

/**
 * Searches the application roles of a stripe with the policy store's privileges.
 */
class AppRoleAction implements PrivilegedExceptionAction<Object>
{
  private final ApplicationPolicy mPolicy;
  private final AppRoleSearchQuery mQuery;
  /**
   * Null until run returns normally; a failing search leaves the earlier value, and a later run
   * replaces it.
   */
  private List<AppRoleEntry> mEntries;

  AppRoleAction(ApplicationPolicy policy, AppRoleSearchQuery query)
  {
    mPolicy = policy;
    mQuery = query;
  }

  public Object run() throws Exception
  {
    mEntries = mPolicy.searchAppRoles(mQuery);
    return mEntries;
  }

  List<AppRoleEntry> getAppRoleEntries()
  {
    return mEntries;
  }
}
