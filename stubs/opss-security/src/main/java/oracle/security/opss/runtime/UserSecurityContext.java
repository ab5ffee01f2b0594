// Stand-in for the security platform (oracle.security.jps, oracle.security.opss), so that 034_oracle runs here.
package oracle.security.opss.runtime;

/** What the platform knows of the current user: the user's tenant. */
public class UserSecurityContext {
  private final TenantInfo _tenant;

  public UserSecurityContext(TenantInfo tenant) {
    _tenant = tenant;
  }

  public TenantInfo getTenantInfo() {
    return _tenant;
  }
}
