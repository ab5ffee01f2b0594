/*
 * Customization class for the user layer. getValue returns a value fixed through setValue.
 * Otherwise it returns the principal's name for authenticated users, and for unauthenticated users
 * either the user name or null, depending on a role-based option.
 */
package oracle.adf.share.config;

import java.security.Principal;

import oracle.adf.share.ADFContext;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustomizationClass;

public class ADFUserCC extends CustomizationClass
{
  private String mUser = null;
  private boolean mValueSet = false;
  /**
   * Three-state cache of the role-based option: -1 means not yet read, 0 off, 1 on. Once read, the
   * value is kept for the lifetime of this object.
   */
  private int mUseRoleBasedCustClass = -1;
  public static final String CUST_LAYER_USER = "user";
  
  public ADFUserCC()
  {
    super();
  }

  public CacheHint getCacheHint()
  {
    return CacheHint.USER;
  }

  public String getName()
  {
    return CUST_LAYER_USER;
  }

  void setValue(String val)
  {
    this.mUser = val;
    this.mValueSet = true;
  }
    
  public String[] getValue(RestrictedSession sess, MetadataObject mo)
  {
    if (mValueSet)
    {
      return new String[] { mUser };
    }
    else
    {
      Principal p =
        ADFContext.getCurrent().getSecurityContext().getUserPrincipal();
      // Without a principal no value is returned, whatever the role-based option says.
      if (p == null)
        return null;
      if (ADFContext.getCurrent().getSecurityContext().isAuthenticated())
        return new String[] { p.getName() };
      else
      {
        // Option to allow role-based customization class on non-authenticated sessions 
        if (mUseRoleBasedCustClass == -1)
        {
          // A session-scope Boolean takes precedence. Only when it is absent is the
          // useRoleBasedCustClass system property read, and only the exact text true enables the
          // option. A non-Boolean session value throws ClassCastException.
          Boolean bVal = (Boolean) ADFContext.getCurrent()
                                                .getSessionScope()
                                                .get("useRoleBasedCustClass");
          mUseRoleBasedCustClass = 0;
          if (bVal == null)
          {
            String propVal = System.getProperty("useRoleBasedCustClass");
            if (propVal != null && propVal.equals("true"))
              mUseRoleBasedCustClass = 1; 
          }
          else if (bVal != null)
          {
            if (bVal.booleanValue())
              mUseRoleBasedCustClass = 1;
          }
        }
               
        if (mUseRoleBasedCustClass == 1)
        {
          return new String[]
          { ADFContext.getCurrent().getSecurityContext().getUserName()};
        }
        else
          return null;
      }
    }
  }  
}
