// Stand-in for the UI framework runtime (oracle.adfinternal.share.mt), so that 034_oracle runs here.
package oracle.adfinternal.share.mt;

/** Whether the server runs multi-tenant (system property oracle.adf.mt.enabled). */
public class MultiTenantHelper {
  public static boolean isOracleMTEnabled() {
    return Boolean.getBoolean("oracle.adf.mt.enabled");
  }
}
