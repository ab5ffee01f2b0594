package oracle.adf.share.security.providers.jps;

import oracle.adf.share.security.identitymanagement.UserProfileType;

/**
 * The user profile properties the identity directory keeps, with the directory attribute each is
 * kept in and the framework's profile type.
 */
public enum IdsUserProfileType
{
  GUID("guid", UserProfileType.GUID),
  NAME("name", UserProfileType.USER_NAME),
  FIRSTNAME("firstname", UserProfileType.FIRST_NAME),
  LASTNAME("lastname", UserProfileType.LAST_NAME),
  DISPLAYNAME("displayname", UserProfileType.DISPLAY_NAME),
  EMAIL("mail", UserProfileType.EMAIL);

  private final String mAttributeName;
  private final UserProfileType mType;

  IdsUserProfileType(String attributeName, UserProfileType type)
  {
    mAttributeName = attributeName;
    mType = type;
  }

  public String getAttributeName()
  {
    return mAttributeName;
  }

  public UserProfileType getUserProfileType()
  {
    return mType;
  }
}
