// Stand-in for the UI framework runtime (oracle.adf.share.platform.mt), so that 034_oracle runs here.
package oracle.adf.share.platform.mt;

import java.util.UUID;

/**
 * Gives the tenant context of the current call. Outside a multi-tenant server the tenant is named
 * by the system property oracle.adf.tenant (default GLOBAL) and the service by
 * oracle.adf.tenant.service.uuid (none by default).
 */
public class TenantContextFactory {
  private static final TenantContextFactory INSTANCE = new TenantContextFactory();

  public static TenantContextFactory getInstance() {
    return INSTANCE;
  }

  public TenantContext getTenantContext() {
    String uuid = System.getProperty("oracle.adf.tenant.service.uuid");
    return new TenantContext(new Tenant(System.getProperty("oracle.adf.tenant", "GLOBAL")),
                             uuid == null ? null : UUID.fromString(uuid));
  }
}
