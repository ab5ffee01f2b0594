// Stand-in for the UI framework runtime (oracle.adf.share.security), so that 034_oracle runs here.
package oracle.adf.share.security;

/** No credential under a key in a store. */
public class CredentialNotFoundException extends Exception {
  private final String _key;

  public CredentialNotFoundException(String key, String store) {
    this(key, store, null);
  }

  public CredentialNotFoundException(String key, String store, Throwable cause) {
    super("No credential for key " + key + " in " + store, cause);
    _key = key;
  }

  public String getKey() {
    return _key;
  }
}
