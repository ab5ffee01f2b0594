// Stand-in for the credential store, so that 003_oracle runs here.
package oracle.security.jps.service.credstore;

import java.util.Map;
import java.util.Set;

public interface CredentialStore {
    boolean containsCredential(String mapName, String key) throws CredStoreException;

    /** The store's configuration properties (e.g. "location"). */
    default Map<String, String> getProperties() {
        return java.util.Collections.emptyMap();
    }

    Credential getCredential(String mapName, String key) throws CredStoreException;

    /** Adds a credential; one already under that key is an error. */
    void setCredential(String mapName, String key, Credential credential) throws CredStoreException;

    /** Adds or replaces a credential. */
    void resetCredential(String mapName, String key, Credential credential) throws CredStoreException;

    void deleteCredential(String mapName, String key) throws CredStoreException;

    Set<String> getMapNames() throws CredStoreException;

    /** The credentials of a map by key (a Hashtable); empty for an unknown map. */
    Map<String, Credential> readAllCredentials(String mapName) throws CredStoreException;

    /** A copy of the map, or null where there is none. */
    CredentialMap getCredentialMap(String mapName) throws CredStoreException;

    /** Replaces the whole map by the given one. */
    void setCredentialMap(String mapName, CredentialMap map) throws CredStoreException;
}
