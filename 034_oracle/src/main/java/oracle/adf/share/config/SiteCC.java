package oracle.adf.share.config;

import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustomizationClass;

/** The site customization layer: one value, "SITE", the same for every user. */
public class SiteCC extends CustomizationClass {
  private static final String LAYER_NAME = "site";
  private static final String[] VALUE = { "SITE" };

  /**
   * ALL_USERS fits the single value, so this layer can be cached once for every user.
   */
  public CacheHint getCacheHint() {
    return CacheHint.ALL_USERS;
  }

  public String getName() {
    return LAYER_NAME;
  }

  public String[] getValue(RestrictedSession sess, MetadataObject mo) {
    // A copy, so a caller that changes the array cannot alter the value every session shares.
    return VALUE.clone();
  }
}
