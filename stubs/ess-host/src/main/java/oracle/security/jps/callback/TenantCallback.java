// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.callback;

import javax.security.auth.callback.Callback;

/** Asks for the tenant (identity domain) of the identity to assert. */
public class TenantCallback implements Callback {
    private String m_tenantName;

    public String getTenantName() {
        return m_tenantName;
    }

    public void setTenantName(String tenantName) {
        m_tenantName = tenantName;
    }
}
