/*
 * Resolves a username and password, taking them from an optional backup map when it holds both,
 * and otherwise reading the entry for a key from a credential store map through a wrapper. The
 * constructor records the settings and loads the credentials at once, and the two getters read
 * from that cached map.
 */
package oracle.cloud.security.oauth.connectors;

import java.util.HashMap;
import java.util.Map;

import oracle.tip.adapter.api.CredentialStoreFrameworkWrapper;
import oracle.tip.adapter.fw.security.CredentialStoreFrameworkWrapperImpl;

public class BasicAuthenticationManager {

  public static final String USERNAME_PROPERTY = "username";
  public static final String PASSWORD_PROPERTY = "password";

  private static final String DEFAULT_CSF_MAP = "SOA";

  private String csfKey;
  private String csfMap;
  private Map<String, String> backupStore;

  private CredentialStoreFrameworkWrapper csfWrapper;

  private Map<String, String> credentialMap;


  public BasicAuthenticationManager(String csfKey, String csfMap) {
    this(csfKey, csfMap, null);
  }


  public BasicAuthenticationManager(String csfKey, String csfMap, Map<String, String> backupStore) {
    this(new CredentialStoreFrameworkWrapperImpl(), csfKey, csfMap, backupStore);
  }


  public BasicAuthenticationManager(CredentialStoreFrameworkWrapper csfWrapper, String csfKey,
                                    String csfMap, Map<String, String> backupStore) {
    this.csfWrapper = csfWrapper;
    // A null map name falls back to the default store name, so csfMap is never null after
    // construction.
    this.csfMap = (csfMap != null ? csfMap : DEFAULT_CSF_MAP);
    this.backupStore = backupStore;
    this.csfKey = csfKey;

    getAuthenticationProperties();
  }


  public String getCredentialStoreKey() {
    return csfKey;
  }

  public String getCredentialStoreName() {
    return csfMap;
  }


  public Map<String, String> getAuthenticationProperties() {
    if (credentialMap == null) {
      credentialMap = new HashMap<>();

      if (backupStore != null) {

        String username = backupStore.get(USERNAME_PROPERTY);
        String password = backupStore.get(PASSWORD_PROPERTY);

        // Backup values count only as a complete pair; if either is missing, the map stays empty
        // and the credential store is consulted.
        if (username != null && password != null) {
          credentialMap.put(USERNAME_PROPERTY, username);
          credentialMap.put(PASSWORD_PROPERTY, password);
        }
      }

      // With a null key or no wrapper, and no backup pair, the result is an empty map rather than
      // null.
      if (csfMap != null && csfKey != null && credentialMap.size() == 0) {
        if (csfWrapper != null) {
          credentialMap = getCSFCredentials();
        }
      }
    }

    return credentialMap;
  }

  private Map<String, String> getCSFCredentials() {
    try {
      return csfWrapper.getCSFCredentials(csfMap, csfKey);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A lookup failure is printed and returns null, which leaves credentialMap null, so the next
    // call repeats the store lookup.
    return null;
  }


  public String getUsername() {
    Map<String, String> credentials = getAuthenticationProperties();
    // The null check covers a failed store lookup.
    return credentials == null ? null : credentials.get("username");
  }


  public String getPassword() {
    Map<String, String> credentials = getAuthenticationProperties();
    return credentials == null ? null : credentials.get("password");
  }

}
