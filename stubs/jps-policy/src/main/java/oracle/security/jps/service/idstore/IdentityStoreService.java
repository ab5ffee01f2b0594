// Stand-in for the identity store service, so that 003_oracle runs here.
package oracle.security.jps.service.idstore;

import oracle.security.idm.IdentityStore;

public interface IdentityStoreService {
    IdentityStore getIdmStore() throws oracle.security.jps.JpsException;
}
