// Stand-in for the credential store's map of credentials, so that 003_oracle runs here.
package oracle.security.jps.service.credstore;

public interface CredentialMap {
    boolean containsKey(String key);

    void setCredential(String key, Credential credential) throws CredStoreException;

    void resetCredential(String key, Credential credential) throws CredStoreException;
}
