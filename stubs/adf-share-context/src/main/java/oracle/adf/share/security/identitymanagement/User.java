// Stand-in for the framework's identity management API, so that 034_oracle runs here.
package oracle.adf.share.security.identitymanagement;

import java.io.Serializable;

/** A user definition as the identity management API hands it around: its user name. */
public class User implements Serializable {
  private static final long serialVersionUID = 1L;
  private String _username;

  public User() {
  }

  public User(String username) {
    _username = username;
  }

  public String getUsername() {
    return _username;
  }

  public void setUsername(String username) {
    _username = username;
  }

  @Override
  public String toString() {
    return _username;
  }
}
