package oracle.adf.share.security.policystore;

/**
 * A category application roles are filed under.
 */
public interface AppRoleCategory {
  /**
   * Name, display name and description of one category.
   */
  String getName();

  String getDisplayName();

  String getDescription();
}
