/*
 * Exposes a policy-store role category entry through the framework's category interface, passing
 * each getter to the entry.
 */
package oracle.adf.share.security.providers.jps;

import oracle.adf.share.security.policystore.AppRoleCategory;
import oracle.security.jps.service.policystore.info.RoleCategoryEntry;

/**
 * A role category of the policy store.
 */
public class JpsAppRoleCategory implements AppRoleCategory
{
  private final RoleCategoryEntry mEntry;

  public JpsAppRoleCategory(RoleCategoryEntry entry)
  {
    // The entry is not checked, so a null entry makes every getter throw NullPointerException.
    mEntry = entry;
  }

  public String getName()
  {
    return mEntry.getName();
  }

  public String getDisplayName()
  {
    return mEntry.getDisplayName();
  }

  public String getDescription()
  {
    return mEntry.getDescription();
  }
}
