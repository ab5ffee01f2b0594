// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

import java.security.Principal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An identity directory kept in memory (what the platform makes of an identity store it is
 * configured with; here a program fills it through its managers).
 */
public class MemoryIdentityDirectory implements IdentityDirectory {
  private final Map<String, User> _users = new LinkedHashMap<String, User>();
  private final Map<String, Group> _groups = new LinkedHashMap<String, Group>();

  public UserManager getUserManager() {
    return _userManager;
  }

  public GroupManager getGroupManager() {
    return _groupManager;
  }

  private static Map<String, Object> map(List<Attribute> attributes) {
    Map<String, Object> m = new LinkedHashMap<String, Object>();
    for (Attribute a : attributes) {
      m.put(a.getName(), a.size() == 1 ? a.get(0) : new ArrayList<Object>(a));
    }
    return m;
  }

  private static <T extends Entity> T search(Map<String, T> all, String attribute, String value, String what)
      throws EntityNotFoundException {
    for (T e : all.values()) {
      Attribute a = e.getAttribute(attribute);
      if (a != null && a.getStringValues().contains(value)) {
        return e;
      }
    }
    throw new EntityNotFoundException("no " + what + " with " + attribute + "=" + value);
  }

  private static <T extends Entity> T byPrincipal(Map<String, T> all, Principal p, String what)
      throws EntityNotFoundException {
    for (T e : all.values()) {
      if (p instanceof IDSPrincipal ? e.getGuid().equals(((IDSPrincipal) p).getGuid()) : e.getName().equals(p.getName())) {
        return e;
      }
    }
    throw new EntityNotFoundException("no " + what + " " + p.getName());
  }

  private static <T extends Entity> ResultSet<T> filter(Map<String, T> all, SearchFilter f, SearchOptions o) {
    List<T> out = new ArrayList<T>();
    for (T e : all.values()) {
      if (f == null || f.accepts(e)) {
        out.add(e);
      }
    }
    return new ResultSet<T>(out, o == null ? -1 : o.getPageSize());
  }

  private final UserManager _userManager = new UserManager() {
    public User searchUser(String attributeName, String value, ReadOptions options) throws IDSException {
      synchronized (MemoryIdentityDirectory.this) {
        return search(_users, attributeName, value, "user");
      }
    }

    public User getUser(Principal principal, ReadOptions options) throws IDSException {
      synchronized (MemoryIdentityDirectory.this) {
        return byPrincipal(_users, principal, "user");
      }
    }

    public ResultSet<User> searchUsers(SearchFilter filter, SearchOptions options) {
      synchronized (MemoryIdentityDirectory.this) {
        return filter(_users, filter, options);
      }
    }

    public Principal createUser(List<Attribute> attributes, CreateOptions options) throws IDSException {
      User u = new User(map(attributes));
      synchronized (MemoryIdentityDirectory.this) {
        if (u.getName() == null || _users.containsKey(u.getName())) {
          throw new IDSException("cannot create user " + u.getName());
        }
        _users.put(u.getName(), u);
      }
      return u.getPrincipal();
    }

    public void deleteUser(Principal principal, DeleteOptions options) throws IDSException {
      synchronized (MemoryIdentityDirectory.this) {
        User u = byPrincipal(_users, principal, "user");
        _users.remove(u.getName());
        for (Group g : _groups.values()) {
          try {
            g.deleteMember(u, null);
          } catch (IDSException notAMember) {
            // the user was not in this group
          }
        }
      }
    }

    public Capabilities getCapabilities() {
      return new Capabilities(true, true);
    }
  };

  private final GroupManager _groupManager = new GroupManager() {
    public Group searchGroup(String attributeName, String value, ReadOptions options) throws IDSException {
      synchronized (MemoryIdentityDirectory.this) {
        return search(_groups, attributeName, value, "group");
      }
    }

    public Group getGroup(Principal principal, ReadOptions options) throws IDSException {
      synchronized (MemoryIdentityDirectory.this) {
        return byPrincipal(_groups, principal, "group");
      }
    }

    public ResultSet<Group> searchGroups(SearchFilter filter, SearchOptions options) {
      synchronized (MemoryIdentityDirectory.this) {
        return filter(_groups, filter, options);
      }
    }

    public Principal createGroup(List<Attribute> attributes, CreateOptions options) throws IDSException {
      Group g = new Group(map(attributes));
      synchronized (MemoryIdentityDirectory.this) {
        if (g.getName() == null || _groups.containsKey(g.getName())) {
          throw new IDSException("cannot create group " + g.getName());
        }
        _groups.put(g.getName(), g);
      }
      return g.getPrincipal();
    }

    public void deleteGroup(String name, DeleteOptions options) throws IDSException {
      synchronized (MemoryIdentityDirectory.this) {
        if (_groups.remove(name) == null) {
          throw new EntityNotFoundException("no group " + name);
        }
      }
    }

    public Capabilities getCapabilities() {
      return new Capabilities(true, true);
    }
  };
}
