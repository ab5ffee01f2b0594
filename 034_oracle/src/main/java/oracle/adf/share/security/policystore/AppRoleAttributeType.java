package oracle.adf.share.security.policystore;

/**
 * The attributes of an application role a search can compare.
 */
public enum AppRoleAttributeType {
  /**
   * One constant for each role attribute that a search value is compared with.
   */
  NAME, DISPLAY_NAME, DESCRIPTION, ROLE_CATEGORY
}
