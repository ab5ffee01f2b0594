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

  /** A profile filled from its properties (setProperties); its user name is the "name" property. */
  public UserProfile() {
    this(null);
  }

  private java.util.HashMap _properties = new java.util.HashMap();

  public void setProperties(java.util.HashMap properties) {
    _properties = properties == null ? new java.util.HashMap() : properties;
  }

  public java.util.HashMap getProperties() {
    return _properties;
  }

  public Object getProperty(Object key) {
    return _properties.get(key);
  }

  public String getUserName() {
    return _userName != null ? _userName : (String) _properties.get("name");
  }
}
