// Stand-in for the framework's identity management API, so that 034_oracle runs here.
package oracle.adf.share.security.identitymanagement;

import java.io.Serializable;

/** The profile of a user, known by the user's name. */
public class UserProfile implements Serializable {
  private static final long serialVersionUID = 1L;
  private final String _userName;

  public UserProfile(String userName) {
    _userName = userName;
  }

  public String getUserName() {
    return _userName;
  }
}
