/*
 * Adapts a security principal to the framework's application role: the name and string form come
 * from the principal, and the category is kept as given.
 */
package oracle.adf.share.security.providers.jps;

import java.security.Principal;

import oracle.adf.share.security.policystore.ADFAppRole;

/**
 * An application role of the policy store: its principal and role category.
 */
public class JpsAppRole implements ADFAppRole
{
  private final Principal mPrincipal;
  private final String mRoleCategory;

  public JpsAppRole(Principal principal, String roleCategory)
  {
    // Rejecting null here lets getName and toString call the principal without checks.
    if (principal == null)
    {
      throw new IllegalArgumentException("Invalid application role principal: null.");
    }
    mPrincipal = principal;
    // The category may be null and is not checked.
    mRoleCategory = roleCategory;
  }

  public Principal getPrincipal()
  {
    return mPrincipal;
  }

  public String getName()
  {
    return mPrincipal.getName();
  }

  public String getRoleCategory()
  {
    return mRoleCategory;
  }

  @Override
  public String toString()
  {
    return getName();
  }
}
