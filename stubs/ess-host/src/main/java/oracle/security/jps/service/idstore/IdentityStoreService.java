// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.service.idstore;

import oracle.igf.ids.IdentityDirectory;

/** The identity store service: gives the directory of users. */
public class IdentityStoreService {
    private final IdentityDirectory m_directory = new IdentityDirectory();

    public IdentityDirectory getIdentityStore() {
        return m_directory;
    }
}
