package oracle.adf.share.security.providers.jps.actions;

import java.security.PrivilegedExceptionAction;

import oracle.security.jps.service.credstore.CredentialNotFoundException;
import oracle.security.jps.service.credstore.CredentialStore;

/**
 * Removes a credential of a map with the library's own permissions; a key the map does not hold
 * fails with the store's CredentialNotFoundException.
 */
public class RemoveCredentialAction implements PrivilegedExceptionAction<Object>
{
  private final CredentialStore mStore;
  private final String mMapName;
  private final String mKey;

  public RemoveCredentialAction(CredentialStore store, String mapName, String key)
  {
    mStore = store;
    mMapName = mapName;
    mKey = key;
  }

  public Object run() throws Exception
  {
    // Checked first, so a missing key always fails with a CredentialNotFoundException naming key
    // and map, and nothing is deleted.
    if (!mStore.containsCredential(mMapName, mKey))
    {
      throw new CredentialNotFoundException("No credential " + mKey + " in map " + mMapName);
    }
    mStore.deleteCredential(mMapName, mKey);
    return null;
  }
}
