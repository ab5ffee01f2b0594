package oracle.adf.share.customizationset.util;

/**
 * Tells whether a customization-set command runs from the server's scripting tool. The tool marks
 * its calls with the system property oracle.adf.share.customizationset.wlst.
 */
class CSMigratorWLSTUtil {
  static final String WLST_PROPERTY = "oracle.adf.share.customizationset.wlst";

  private CSMigratorWLSTUtil() {
  }

  /**
   * True only when the system property equals "true", ignoring case; an unset property means
   * false.
   */
  static boolean isWLSTInvocation(Number customizationSetID) {
    return Boolean.getBoolean(WLST_PROPERTY);
  }
}
