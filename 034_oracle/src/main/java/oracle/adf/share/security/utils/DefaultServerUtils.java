package oracle.adf.share.security.utils;

/** Outside an application server there are no authentication providers. */
public class DefaultServerUtils implements ServerUtils {
  public String[] getAuthenticationProviders() {
    // Null, not an empty array, as ServerUtils documents for no providers.
    return null;
  }
}
