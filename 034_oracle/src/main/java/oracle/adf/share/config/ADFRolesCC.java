/*
 * Customization class for the role layer. getValue returns roles fixed through setValue, or
 * otherwise reads them from the current security context in reversed order.
 */
package oracle.adf.share.config;

import oracle.adf.share.ADFContext;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustomizationClass;

public class ADFRolesCC extends CustomizationClass
{

  private String[] mRoles = null;
  private boolean mValueSet = false;
  public static final String CUST_LAYER_ROLE = "role";

  public ADFRolesCC()
  {
    super();
  }

  /**
   * Returns null when the security context reports no roles. Example: roles {a, b, c} come back as
   * {c, b, a}.
   */
  String[] getRolesFromSecurity()
  {
    String[] rolesStr = ADFContext.getCurrent().getSecurityContext().getUserRoles();
    String[] roles = null;
    // Using an order-preserving data structure is needed.
    int noRoles = rolesStr != null ? rolesStr.length : 0;
    ADFContext.getCurrent().getSecurityContext().getUserName();
    if (noRoles > 0)
    {
      roles = new String[rolesStr.length];
      // roles are returned in reverse order
      for (int j = 0; j < rolesStr.length; j++)
      {
        roles[j] = rolesStr[rolesStr.length - j - 1];
      }
    }
    return roles;
  }

  public CacheHint getCacheHint()
  {
    return CacheHint.USER;
  }

  public String getName()
  {
    return CUST_LAYER_ROLE;
  }

  void setValue(String[] val)
  {
    this.mRoles = val;
    this.mValueSet = true;
  }
  
  public String[] getValue(RestrictedSession sess,
                           MetadataObject mo)
  {
    // Once setValue has been called, even with null, that value is returned for every session and
    // object, and the security context is no longer consulted.
    if (mValueSet)
      return mRoles;
    else
      return getRolesFromSecurity();
  }

}
