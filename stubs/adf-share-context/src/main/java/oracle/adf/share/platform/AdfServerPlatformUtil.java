// Stand-in for the UI framework runtime (oracle.adf.share.platform), so that 034_oracle runs here.
package oracle.adf.share.platform;

public class AdfServerPlatformUtil {
  /** The level incidents are logged at. */
  public static final java.util.logging.Level INCIDENT_ERROR = java.util.logging.Level.SEVERE;
  /** The server platform: the system property oracle.adf.platform (weblogic-jrf, weblogic, jee); none outside a server. */
  private static String platform() {
    return System.getProperty("oracle.adf.platform", "");
  }

  public static boolean isWebLogicJRF() {
    return "weblogic-jrf".equals(platform());
  }
  public static boolean isWebLogicCore() {
    return "weblogic".equals(platform());
  }
  public static boolean isJEE() {
    return !platform().isEmpty();
  }
}
