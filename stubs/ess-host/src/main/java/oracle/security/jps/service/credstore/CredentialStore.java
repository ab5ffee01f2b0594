// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.service.credstore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The credential store: password credentials by map and key. They are read from the properties
 * file the system property {@value #STORE_FILE_PROPERTY} names, one line a credential:
 * {@code <map>/<key>=<user>:<password>}. Without the property the store is empty.
 */
public class CredentialStore {
    public static final String STORE_FILE_PROPERTY = "oracle.security.jps.credstore.file";

    /** @return the credential, or null when the store has none under that map and key */
    public PasswordCredential getCredential(String mapName, String key) throws CredStoreException {
        String file = System.getProperty(STORE_FILE_PROPERTY);
        if (file == null) {
            return null;
        }
        Properties store = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            store.load(in);
        } catch (IOException e) {
            throw new CredStoreException("Cannot read the credential store " + file, e);
        }
        String value = store.getProperty(mapName + "/" + key);
        if (value == null) {
            return null;
        }
        int colon = value.indexOf(':');
        if (colon < 0) {
            throw new CredStoreException("Not a password credential: " + mapName + "/" + key);
        }
        return new PasswordCredential(value.substring(0, colon), value.substring(colon + 1).toCharArray());
    }
}
