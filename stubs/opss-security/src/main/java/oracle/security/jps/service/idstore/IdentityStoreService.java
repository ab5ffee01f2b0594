// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.service.idstore;

/** The identity store service of a security context. */
public interface IdentityStoreService {
  /** The store as the identity management API sees it. */
  oracle.security.idm.IdentityStore getIdmStore() throws oracle.security.jps.JpsException;

  /** The store as the identity directory API sees it. */
  oracle.igf.ids.IdentityDirectory getIdentityStore() throws oracle.security.jps.JpsException;

  /** The identity domain searches run in when none is named. */
  String getDefaultIdentityDomain();
}
