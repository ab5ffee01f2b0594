// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

import java.security.Principal;
import java.util.List;

/** Finds, creates and deletes the groups of a directory. */
public interface GroupManager {
  Group searchGroup(String attributeName, String value, ReadOptions options) throws IDSException;

  Group getGroup(Principal principal, ReadOptions options) throws IDSException;

  ResultSet<Group> searchGroups(SearchFilter filter, SearchOptions options) throws IDSException;

  Principal createGroup(List<Attribute> attributes, CreateOptions options) throws IDSException;

  void deleteGroup(String name, DeleteOptions options) throws IDSException;

  Capabilities getCapabilities();
}
