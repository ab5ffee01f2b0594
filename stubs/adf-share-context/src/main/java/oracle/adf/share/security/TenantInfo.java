// Stand-in for the framework's tenant information, so that 034_oracle runs here.
package oracle.adf.share.security;

/** The tenant of the current user, as a security provider finds it. */
public abstract class TenantInfo {
  /** The tenant properties a provider is asked for. */
  public enum TenantInfoType { TENANT_ID, TENANT_NAME }

  /** @return the tenant's id, or null outside a tenant */
  public String getTenantId() {
    return internalGetTenantId();
  }

  /** @return the tenant's name, or null outside a tenant */
  public String getTenantName() {
    return internalGetTenantName();
  }

  protected abstract String internalGetTenantId();

  protected abstract String internalGetTenantName();
}
