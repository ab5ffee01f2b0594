// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

/** A directory of users and groups. */
public interface IdentityDirectory {
  UserManager getUserManager() throws IDSException;

  GroupManager getGroupManager() throws IDSException;
}
