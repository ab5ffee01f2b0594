package oracle.adf.share.security.providers.jps;

import oracle.adf.share.security.identitymanagement.UserProfileType;

/**
 * The user profile properties the identity directory keeps, by the framework's profile type.
 */
public enum IdsUserProfileType
{
  GUID(UserProfileType.GUID),
  NAME(UserProfileType.USER_NAME),
  FIRSTNAME(UserProfileType.FIRST_NAME),
  LASTNAME(UserProfileType.LAST_NAME),
  DISPLAYNAME(UserProfileType.DISPLAY_NAME),
  EMAIL(UserProfileType.EMAIL);

  /**
   * Delegates to the framework's profile type, so the directory attribute always follows whatever
   * that type names.
   */
  private final UserProfileType mType;

  IdsUserProfileType(UserProfileType type)
  {
    mType = type;
  }

  /** The directory attribute: the one the framework's profile type names. */
  public String getAttributeName()
  {
    return mType.getAttributeName();
  }

  public UserProfileType getUserProfileType()
  {
    return mType;
  }
}
