package oracle.adf.share.security.providers.jps;

/**
 * A property of a user kept in the identity store, with the name of its attribute there (and of
 * its part of a distinguished name).
 */
public enum UserPropertyType
{
  /**
   * JpsIdentityManagementProvider matches property names against these constant names, so renaming
   * one changes the names it accepts.
   */
  GUID("guid");

  private final String mAttributeName;

  UserPropertyType(String attributeName)
  {
    mAttributeName = attributeName;
  }

  public String getAttributeName()
  {
    return mAttributeName;
  }
}
