// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.opss.runtime;

/** The security context of the current user; here no user belongs to a tenant. */
public class UserSecurityContext {
    public TenantInfo getTenantInfo() {
        return null;
    }
}
