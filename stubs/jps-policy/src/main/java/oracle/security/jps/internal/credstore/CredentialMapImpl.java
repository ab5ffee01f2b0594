// Stand-in for the credential store's map of credentials, so that 003_oracle runs here.
package oracle.security.jps.internal.credstore;

import java.util.Hashtable;
import java.util.Map;

import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialMap;

public class CredentialMapImpl implements CredentialMap, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private final Hashtable<String, Credential> credentials = new Hashtable<>();

    public CredentialMapImpl() {
    }

    public CredentialMapImpl(Map<String, Credential> content) {
        credentials.putAll(content);
    }

    public boolean containsKey(String key) {
        return credentials.containsKey(key);
    }

    public void setCredential(String key, Credential credential) throws CredStoreException {
        if (credentials.containsKey(key)) {
            throw new CredStoreException("credential " + key + " already exists");
        }
        credentials.put(key, credential);
    }

    public void resetCredential(String key, Credential credential) {
        credentials.put(key, credential);
    }

    public Hashtable<String, Credential> content() {
        return credentials;
    }
}
