// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A group of the directory and its member users. */
public class Group extends Entity {
  private final Set<User> _members = new LinkedHashSet<User>();

  public Group(Map<String, ?> attributes) {
    super(attributes);
  }

  /** The members the filter accepts; nesting is not followed here (levels are ignored). */
  public synchronized ResultSet<User> getMembers(int nestingLevel, SearchFilter filter, SearchOptions options)
      throws IDSException {
    List<User> out = new ArrayList<User>();
    for (User u : _members) {
      if (filter == null || filter.accepts(u)) {
        out.add(u);
      }
    }
    return new ResultSet<User>(out, options == null ? -1 : options.getPageSize());
  }

  public synchronized void addMember(User user, ModifyOptions options) throws IDSException {
    if (!_members.add(user)) {
      throw new IDSException(user.getName() + " is a member of " + getName() + " already");
    }
  }

  public synchronized void deleteMember(User user, ModifyOptions options) throws IDSException {
    if (!_members.remove(user)) {
      throw new IDSException(user.getName() + " is not a member of " + getName());
    }
  }
}
