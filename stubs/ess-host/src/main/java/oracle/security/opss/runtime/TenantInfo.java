// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.opss.runtime;

/** The tenant of a user. */
public class TenantInfo {
    private final String m_tenantId;
    private final String m_tenantName;

    public TenantInfo(String tenantId, String tenantName) {
        m_tenantId = tenantId;
        m_tenantName = tenantName;
    }

    public String getTenantId() {
        return m_tenantId;
    }

    public String getTenantName() {
        return m_tenantName;
    }
}
