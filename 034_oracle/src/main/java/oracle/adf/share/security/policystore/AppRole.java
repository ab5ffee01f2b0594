package oracle.adf.share.security.policystore;

/**
 * An application role of the application's security policy.
 */
public interface AppRole {
  /**
   * The role's name within the application's policy.
   */
  String getName();
}
