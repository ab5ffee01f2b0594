// Stand-in for the framework's identity management API, so that 034_oracle runs here.
package oracle.adf.share.security.identitymanagement;

/** The properties of a user profile, with the directory attribute each is kept in. */
public enum UserProfileType {
  GUID("guid"),
  USER_NAME("name"),
  FIRST_NAME("firstname"),
  LAST_NAME("lastname"),
  DISPLAY_NAME("displayname"),
  EMAIL("mail"),
  TENANT_GUID("tenantguid"),
  TENANT_NAME("tenantname");

  private final String _attributeName;

  UserProfileType(String attributeName) {
    _attributeName = attributeName;
  }

  public String getAttributeName() {
    return _attributeName;
  }
}
