// Stand-in for the identity store service, so that 003_oracle and 034_oracle run here.
package oracle.security.jps.service.idstore;

import oracle.security.idm.IdentityStore;

public interface IdentityStoreService {
    IdentityStore getIdmStore() throws oracle.security.jps.JpsException;

    /** The store as the identity directory API sees it; a store that has none says so. */
    default oracle.igf.ids.IdentityDirectory getIdentityStore() throws oracle.security.jps.JpsException {
        throw new oracle.security.jps.JpsException("the identity store service has no identity directory");
    }

    /** The identity domain searches run in when none is named (null: the store's only one). */
    default String getDefaultIdentityDomain() {
        return null;
    }
}
