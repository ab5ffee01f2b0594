package oracle.adf.share.security.providers.jps.actions;

import java.security.PrivilegedExceptionAction;

import oracle.adf.share.security.providers.jps.WrappedCredential;
import oracle.security.jps.internal.credstore.GenericCredentialImpl;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialStore;

/**
 * Reads a credential of a map with the library's own permissions. The result, read back with
 * {@link #getCredential}, is null when the map holds no such key; the object a generic credential
 * holds (a text as a {@link WrappedCredential}); else the store's credential.
 */
public class FetchCredentialAction implements PrivilegedExceptionAction<Object>
{
  private final CredentialStore mStore;
  private final String mMapName;
  private final String mKey;
  private Object mCredential;

  public FetchCredentialAction(CredentialStore store, String mapName, String key)
  {
    mStore = store;
    mMapName = mapName;
    mKey = key;
  }

  public Object run() throws Exception
  {
    // Reset first, so a rerun on a map without the key leaves null rather than the previous
    // result.
    mCredential = null;
    if (mStore.containsCredential(mMapName, mKey))
    {
      Credential cred = mStore.getCredential(mMapName, mKey);
      if (cred instanceof GenericCredentialImpl)
      {
        Object held = ((GenericCredentialImpl) cred).getCredential();
        // A String held by a generic credential comes back wrapped, so callers can tell it from
        // other held objects. Any other object is returned unchanged.
        mCredential = held instanceof String ? new WrappedCredential((String) held) : held;
      }
      else
      {
        mCredential = cred;
      }
    }
    return mCredential;
  }

  public Object getCredential()
  {
    return mCredential;
  }
}
