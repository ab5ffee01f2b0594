// Stand-in for the UI framework runtime (oracle.adf.share.common.util), so that 034_oracle runs here.
package oracle.adf.share.common.util;

/** Reads a system property. */
public class ADFPropertiesUtil {
  public static String getSystemProperty(String name) {
    return System.getProperty(name);
  }
}
