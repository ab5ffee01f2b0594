package oracle.as.scheduler.metadata;

import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustomizationClass;

/**
 * EssTenantCC
 *   Tenant ESS customization class; its value is always its name, ESS_TENANT,
 *   cached for all users.
 */
public class EssTenantCC extends CustomizationClass
{
  /**
   * ALL_USERS caching fits because the value never depends on the session or the object.
   */
  public CacheHint getCacheHint()
  {
    return CacheHint.ALL_USERS;
  }

  public String getName()
  {
    return "ESS_TENANT";
  }

  public String[] getValue(RestrictedSession restrictedSession,
                           MetadataObject metadataObject)
  {
    // The one value is always the name "ESS_TENANT".
    return new String[] { getName() };
  }

}
