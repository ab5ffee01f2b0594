// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

import java.security.Principal;
import java.util.List;

/** Finds, creates and deletes the users of a directory. */
public interface UserManager {
  /** The one user whose attribute has the value. */
  User searchUser(String attributeName, String value, ReadOptions options) throws IDSException;

  User getUser(Principal principal, ReadOptions options) throws IDSException;

  /** The user of that name. */
  default User searchUser(String name, ReadOptions options) throws IDSException {
    return searchUser("name", name, options);
  }

  ResultSet<User> searchUsers(SearchFilter filter, SearchOptions options) throws IDSException;

  Principal createUser(List<Attribute> attributes, CreateOptions options) throws IDSException;

  void deleteUser(Principal principal, DeleteOptions options) throws IDSException;

  Capabilities getCapabilities();
}
