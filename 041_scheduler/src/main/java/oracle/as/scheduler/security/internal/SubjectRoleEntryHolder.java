/*
 * Holds one role's name, guid and stripe label, copied from either a JpsRole or a PrincipalHolder.
 * Roles that arrive without a guid get a fixed one when they are the built-in anonymous or
 * authenticated role. Equality looks only at guid and name, so the same role seen in several
 * stripes collapses to one entry in a HashSet.
 */
package oracle.as.scheduler.security.internal;

import java.io.Serializable;
import java.util.Objects;

import oracle.security.jps.principals.JpsRole;
import oracle.security.jps.util.PrincipalHolder;

public class SubjectRoleEntryHolder implements Serializable
{
  private String m_name;
  private String m_guid;
  private String m_stripe;
  
  SubjectRoleEntryHolder(JpsRole principal, String stripeId)
  {
    m_name = principal.getName();
    m_guid = principal.getGuid();
    m_stripe = stripeId;
    _adjustGuid();
  }

  SubjectRoleEntryHolder(PrincipalHolder principal, String stripeId)
  {
    // The PrincipalHolder path takes the unique name, not the plain name.
    m_name = principal.getUniqueName();
    m_guid = principal.getGUID();
    m_stripe = stripeId;
    _adjustGuid();
  }

  /**
   * Assigns fixed guids to the built-in roles anonymous-role and
   * authenticated-role when they come without one.
   */
  private void _adjustGuid()
  {
    if (m_guid == null)
    {
      // Any other role without a guid keeps a null guid.
      if ("anonymous-role".equals(m_name))
        m_guid = "ANONYMOUS_ROLE_GUID";
      else if ("authenticated-role".equals(m_name))
        m_guid = "AUTHENTICATED_ROLE_GUID";
    }
  }
  public String getName()
  {
    return m_name;
  }

  public String getGuid()
  {
    return m_guid;
  }

  public String getStripe()
  {
    return m_stripe;
  }

  public boolean equals(Object o)
  {
    boolean result = false;
    
    if (o instanceof SubjectRoleEntryHolder)
    {
      SubjectRoleEntryHolder that = (SubjectRoleEntryHolder)o;
      
      // The stripe is ignored here, and both comparisons are null-safe.
      result = (Objects.equals(this.getGuid(), that.getGuid()) && Objects.equals(this.getName(), that.getName()));
    }
    
    return result;
  }
  
  public String toString()
  {
    return getName() + ":" + getGuid();
  }

  public int hashCode()
  {
    // This is consistent with equals because toString is built from the same two fields; for
    // example, an anonymous-role with no guid hashes the string
    // "anonymous-role:ANONYMOUS_ROLE_GUID".
    return toString().hashCode();
  }
}
