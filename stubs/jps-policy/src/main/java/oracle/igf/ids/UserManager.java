// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here (kept with the identity store service that hands it out).
package oracle.igf.ids;

/** Finds the users of a directory. */
public interface UserManager {
  /** The one user whose attribute has the value. */
  User searchUser(String attributeName, String value, ReadOptions options) throws IDSException;
}
