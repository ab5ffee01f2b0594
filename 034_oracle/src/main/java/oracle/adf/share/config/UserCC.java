/*
 * A customization class for the "user" layer whose value is the current user's principal name,
 * with a USER cache hint. getValue returns that name only when a principal exists and the security
 * context reports the user as authenticated. Otherwise it returns null, so unauthenticated
 * requests get no user-layer value.
 */
package oracle.adf.share.config;

import java.security.Principal;

import oracle.adf.share.ADFContext;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustomizationClass;

public class UserCC extends CustomizationClass {
  private static final String DEFAULT_LAYER_NAME = "user";

  public UserCC() {
    super();
    mLayerName = DEFAULT_LAYER_NAME;
  }

  private String mLayerName;

  public CacheHint getCacheHint() {
    return CacheHint.USER;
  }

  @Override
  public String getName() {
    return mLayerName;
  }

  @Override
  public String[] getValue(RestrictedSession sess, MetadataObject mo) {
    Principal p =
      ADFContext.getCurrent().getSecurityContext().getUserPrincipal();
    if (p != null) {
      if (!ADFContext.getCurrent().getSecurityContext().isAuthenticated())
        return null;
      else
        return new String[] { p.getName() };
    }
    return null;
  }
}
