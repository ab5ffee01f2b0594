// Stand-in for the adapter framework's credential store, so that 050_cloud runs here.
package oracle.tip.adapter.api;

import java.util.Map;

/**
 * The credential store: maps of keys, each key holding a credential (a name/value map, or bytes).
 */
public interface CredentialStoreFrameworkWrapper {

    void createCSFMap(String map) throws Exception;

    Map<String, String> getCSFCredentials(String map, String key) throws Exception;

    /**
     * @param usernamePassword true for a user name/password credential, false for a generic one
     */
    Map<String, String> getCSFCredentials(String map, String key, boolean create, boolean usernamePassword) throws Exception;

    void storeCSFCredentials(String map, String key, Map<String, String> credentials, boolean usernamePassword) throws Exception;

    void removeKey(String map, String key) throws Exception;

    void storeGenericCredential(String map, String key, byte[] credential) throws Exception;

    byte[] getGenericCredential(String map, String key) throws Exception;
}
