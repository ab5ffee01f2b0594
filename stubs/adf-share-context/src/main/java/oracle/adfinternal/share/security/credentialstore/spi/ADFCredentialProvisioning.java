// Stand-in for the framework's credential store API, so that 034_oracle runs here.
package oracle.adfinternal.share.security.credentialstore.spi;

import java.util.Set;

/** Puts password credentials into a store's maps and lists a map's keys. */
public interface ADFCredentialProvisioning {
  void storePasswordCredential(String mapName, String key, String userName, char[] password);

  void storePasswordCredential(String mapName, String key, String userName, char[] password, String description);

  Set<String> keySet(String mapName);
}
