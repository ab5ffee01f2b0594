/*
 * A customization class that holds a fixed name, value and cache hint given at construction.
 * getValue ignores the session and metadata object and returns a one-element array holding the
 * stored value, which may be null.
 */
package oracle.adfinternal.share.merge;

import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustomizationClass;

public class ConnectionsDummyCC extends CustomizationClass {
  private String mName;
  private String mValue;
  private CacheHint mHint;

  public ConnectionsDummyCC(String name, String value, CacheHint hint) {
    mName = name;
    mValue = value;
    mHint = hint;
  }
  public ConnectionsDummyCC(String name, String value) {
    // The two-argument form uses the multi-user cache hint.
    this(name, value, CacheHint.MULTI_USER);
  }
  public CacheHint getCacheHint() {
    return mHint;
  }
  public String getName() {
    return mName;
  }

  /*
   * Simply return the value including null
   */
  public String[] getValue(RestrictedSession session, MetadataObject mo) {
    return new String[] { mValue };
  }
}
