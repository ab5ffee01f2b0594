// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.internal.ess;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import oracle.security.jps.internal.credstore.CredentialMapImpl;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialMap;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.PasswordCredential;

/**
 * Password credentials by map and key, kept in the properties file the system property
 * {@value #STORE_FILE_PROPERTY} names, one line a credential: {@code <map>/<key>=<user>:<password>}.
 * Without the property the store is empty and cannot be written.
 */
public class FileCredentialStore implements CredentialStore {
    public static final String STORE_FILE_PROPERTY = "oracle.security.jps.credstore.file";

    private static String file() {
        return System.getProperty(STORE_FILE_PROPERTY);
    }

    private static Properties read() throws CredStoreException {
        Properties store = new Properties();
        String file = file();
        if (file != null && new java.io.File(file).exists()) {
            try (InputStream in = new FileInputStream(file)) {
                store.load(in);
            } catch (IOException e) {
                throw new CredStoreException("Cannot read the credential store " + file, e);
            }
        }
        return store;
    }

    private static void write(Properties store) throws CredStoreException {
        String file = file();
        if (file == null) {
            throw new CredStoreException("No credential store file: set " + STORE_FILE_PROPERTY);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, null);
        } catch (IOException e) {
            throw new CredStoreException("Cannot write the credential store " + file, e);
        }
    }

    private static Credential credential(String mapName, String key, String value) throws CredStoreException {
        int colon = value.indexOf(':');
        if (colon < 0) {
            throw new CredStoreException("Not a password credential: " + mapName + "/" + key);
        }
        try {
            return CredentialFactory.newPasswordCredential(value.substring(0, colon),
                                                           value.substring(colon + 1).toCharArray(), null);
        } catch (CredentialInvalidException e) {
            throw new CredStoreException("Not a password credential: " + mapName + "/" + key, e);
        }
    }

    @Override
    public synchronized boolean containsCredential(String mapName, String key) throws CredStoreException {
        return read().getProperty(mapName + "/" + key) != null;
    }

    /** @return the credential, or null when the store has none under that map and key */
    @Override
    public synchronized Credential getCredential(String mapName, String key) throws CredStoreException {
        String value = read().getProperty(mapName + "/" + key);
        return value == null ? null : credential(mapName, key, value);
    }

    @Override
    public synchronized void setCredential(String mapName, String key, Credential credential) throws CredStoreException {
        if (containsCredential(mapName, key)) {
            throw new CredStoreException("credential " + mapName + "/" + key + " already exists");
        }
        resetCredential(mapName, key, credential);
    }

    @Override
    public synchronized void resetCredential(String mapName, String key, Credential credential) throws CredStoreException {
        // This stub refuses any credential other than a password credential and throws a
        // CredStoreException, unlike the library's credential store, which also keeps generic
        // credentials.
        if (!(credential instanceof PasswordCredential)) {
            throw new CredStoreException("The credential store file keeps password credentials only");
        }
        PasswordCredential password = (PasswordCredential) credential;
        Properties store = read();
        store.setProperty(mapName + "/" + key, password.getName() + ":" + new String(password.getPassword()));
        write(store);
    }

    @Override
    public synchronized void deleteCredential(String mapName, String key) throws CredStoreException {
        Properties store = read();
        if (store.remove(mapName + "/" + key) != null) {
            write(store);
        }
    }

    @Override
    public synchronized Set<String> getMapNames() throws CredStoreException {
        Set<String> names = new TreeSet<>();
        for (String k : read().stringPropertyNames()) {
            if (k.indexOf('/') > 0) {
                names.add(k.substring(0, k.indexOf('/')));
            }
        }
        return names;
    }

    @Override
    public synchronized Map<String, Credential> readAllCredentials(String mapName) throws CredStoreException {
        Properties store = read();
        Map<String, Credential> credentials = new Hashtable<>();
        for (String k : store.stringPropertyNames()) {
            if (k.startsWith(mapName + "/")) {
                String key = k.substring(mapName.length() + 1);
                credentials.put(key, credential(mapName, key, store.getProperty(k)));
            }
        }
        return credentials;
    }

    @Override
    public synchronized CredentialMap getCredentialMap(String mapName) throws CredStoreException {
        return getMapNames().contains(mapName) ? new CredentialMapImpl(readAllCredentials(mapName)) : null;
    }

    @Override
    public synchronized void setCredentialMap(String mapName, CredentialMap map) throws CredStoreException {
        if (!(map instanceof CredentialMapImpl)) {
            throw new CredStoreException("not a credential map of this store");
        }
        Properties store = read();
        store.keySet().removeIf(k -> ((String) k).startsWith(mapName + "/"));
        write(store);
        for (Map.Entry<String, Credential> e : ((CredentialMapImpl) map).content().entrySet()) {
            resetCredential(mapName, e.getKey(), e.getValue());
        }
    }
}
