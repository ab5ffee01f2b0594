// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

import java.io.Serializable;
import java.security.Principal;

/** The principal of a directory entity: its name and unique id. */
public class IDSPrincipal implements Principal, Serializable {
  private static final long serialVersionUID = 1L;
  private final String _name;
  private final String _guid;

  public IDSPrincipal(String name, String guid) {
    _name = name;
    _guid = guid;
  }

  public String getName() {
    return _name;
  }

  public String getGuid() {
    return _guid;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof IDSPrincipal && _guid.equals(((IDSPrincipal) o)._guid);
  }

  @Override
  public int hashCode() {
    return _guid.hashCode();
  }

  @Override
  public String toString() {
    return _name;
  }
}
