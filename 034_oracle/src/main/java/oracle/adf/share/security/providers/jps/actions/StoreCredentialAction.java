package oracle.adf.share.security.providers.jps.actions;

import java.security.PrivilegedExceptionAction;

import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialStore;

/**
 * Stores an object (a credential's properties, or any serializable object) as a generic
 * credential of a map with the library's own permissions, replacing one under the same key.
 */
public class StoreCredentialAction implements PrivilegedExceptionAction<Object>
{
  private final CredentialStore mStore;
  private final String mMapName;
  private final String mKey;
  private final Object mCredential;

  public StoreCredentialAction(CredentialStore store, String mapName, String key, Object credential)
  {
    mStore = store;
    mMapName = mapName;
    mKey = key;
    mCredential = credential;
  }

  public Object run() throws Exception
  {
    // Goes in as a generic credential. FetchCredentialAction reads it back as the held object, or
    // as a WrappedCredential when it is a String.
    mStore.resetCredential(mMapName, mKey, CredentialFactory.newGenericCredential(mCredential));
    return null;
  }
}
