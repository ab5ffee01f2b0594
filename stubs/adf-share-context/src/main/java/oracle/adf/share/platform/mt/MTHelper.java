// Stand-in for the UI framework runtime (oracle.adf.share.platform.mt), so that 034_oracle runs here.
package oracle.adf.share.platform.mt;

/** Whether the application runs shared by tenants (system property oracle.adf.mt.shared). */
public class MTHelper {
  public static boolean getSharedMode() {
    return Boolean.getBoolean("oracle.adf.mt.shared");
  }
}
