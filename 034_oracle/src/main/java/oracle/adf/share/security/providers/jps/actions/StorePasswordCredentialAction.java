package oracle.adf.share.security.providers.jps.actions;

import java.security.PrivilegedExceptionAction;

import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialStore;

/**
 * Stores a user name and password as a password credential of a map with the library's own
 * permissions, replacing one under the same key.
 */
public class StorePasswordCredentialAction implements PrivilegedExceptionAction<Object>
{
  private final CredentialStore mStore;
  private final String mMapName;
  private final String mKey;
  private final String mUserName;
  /**
   * The array is kept as given, not copied, so changes the caller makes before run reach the
   * stored credential.
   */
  private final char[] mPassword;
  private final String mDescription;

  public StorePasswordCredentialAction(CredentialStore store, String mapName, String key, String userName,
                                       char[] password, String description)
  {
    mStore = store;
    mMapName = mapName;
    mKey = key;
    mUserName = userName;
    mPassword = password;
    mDescription = description;
  }

  public Object run() throws Exception
  {
    // Password credentials are not generic, so FetchCredentialAction returns them as the store's
    // credential object, unwrapped.
    mStore.resetCredential(mMapName, mKey,
                           CredentialFactory.newPasswordCredential(mUserName, mPassword, mDescription));
    return null;
  }
}
