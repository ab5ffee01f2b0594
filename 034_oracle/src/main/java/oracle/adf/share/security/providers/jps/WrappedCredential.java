package oracle.adf.share.security.providers.jps;

import java.io.Serializable;

/**
 * A credential kept in the credential store as text: the streamed form of a serializable object
 * (see oracle.adf.share.common.SerializableObject).
 */
public class WrappedCredential implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Kept as given, null included. FetchCredentialAction wraps a generic credential's String in
   * this type.
   */
  private final String mWrappedCredential;

  public WrappedCredential(String wrappedCredential)
  {
    mWrappedCredential = wrappedCredential;
  }

  public String getWrappedCredential()
  {
    return mWrappedCredential;
  }
}
