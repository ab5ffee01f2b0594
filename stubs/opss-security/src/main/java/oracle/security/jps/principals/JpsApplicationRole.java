// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.principals;

import java.io.Serializable;
import java.security.Principal;
import java.util.Objects;

/** An application role held by a subject: its name and the application it belongs to. */
public class JpsApplicationRole implements Principal, Serializable {
  private static final long serialVersionUID = 1L;
  private final String _name;
  private final String _appId;

  public JpsApplicationRole(String name, String appId) {
    _name = name;
    _appId = appId;
  }

  public String getName() {
    return _name;
  }

  public String getAppID() {
    return _appId;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof JpsApplicationRole && ((JpsApplicationRole) o)._name.equals(_name)
        && Objects.equals(((JpsApplicationRole) o)._appId, _appId);
  }

  @Override
  public int hashCode() {
    return _name.hashCode();
  }

  @Override
  public String toString() {
    return "JpsApplicationRole[" + _appId + "/" + _name + "]";
  }
}
