// Stand-in for the framework's identity management API, so that 034_oracle runs here.
package oracle.adf.share.security.identitymanagement;

import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

/** A role definition: its name and member principals. */
public class Role implements Serializable {
  private static final long serialVersionUID = 1L;
  private String _name;
  private final List<Principal> _members = new ArrayList<Principal>();

  public Role() {
  }

  public Role(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }

  public Principal[] getMembers() {
    return _members.toArray(new Principal[0]);
  }

  public void addMember(Principal member) {
    _members.add(member);
  }

  @Override
  public String toString() {
    return _name + _members;
  }
}
