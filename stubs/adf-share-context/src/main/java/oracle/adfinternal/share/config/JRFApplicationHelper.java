// Stand-in for the UI framework runtime (oracle.adfinternal.share.config), so that 034_oracle runs here.
package oracle.adfinternal.share.config;

public class JRFApplicationHelper {
  /** The application's name: the system property oracle.adf.application.name, or null outside one. */
  public static String getMDSInstanceAppName() {
    return System.getProperty("oracle.adf.application.name");
  }
}
