package oracle.adf.share.security.utils;

/** What the security code asks the application server. */
public interface ServerUtils {
  /** The class names of the server's authentication providers, in order; null when it has none. */
  String[] getAuthenticationProviders();
}
