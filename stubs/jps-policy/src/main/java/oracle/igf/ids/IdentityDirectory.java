// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here (kept with the identity store service that hands it out).
package oracle.igf.ids;

/** A directory of users. */
public interface IdentityDirectory {
  UserManager getUserManager() throws IDSException;
}
