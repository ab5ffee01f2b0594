package oracle.adf.share.security.policystore;

/**
 * An application role as the framework hands it out: with the role category it is filed under.
 */
public interface ADFAppRole extends AppRole {
  /** The role category, or null. */
  String getRoleCategory();
}
