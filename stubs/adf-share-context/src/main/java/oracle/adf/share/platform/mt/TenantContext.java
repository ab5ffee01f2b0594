// Stand-in for the UI framework runtime (oracle.adf.share.platform.mt), so that 034_oracle runs here.
package oracle.adf.share.platform.mt;

import java.util.UUID;

/** The tenant of the current call and the service it uses. */
public class TenantContext {
  private final Tenant _tenant;
  private final UUID _serviceUUID;

  public TenantContext(Tenant tenant, UUID serviceUUID) {
    _tenant = tenant;
    _serviceUUID = serviceUUID;
  }

  public Tenant getCurrentTenant() {
    return _tenant;
  }

  public UUID getServiceUUID() {
    return _serviceUUID;
  }
}
