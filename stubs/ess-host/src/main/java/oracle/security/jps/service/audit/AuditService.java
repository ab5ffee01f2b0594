// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.service.audit;

import java.util.HashMap;
import java.util.Map;

/** Keeps the registered components and their auditors. */
public class AuditService {
    private final Map<String, Auditor> m_auditors = new HashMap<>();
    private final Map<String, AuditRegistration> m_registrations = new HashMap<>();

    public synchronized Auditor getAuditor(String component) {
        return m_auditors.computeIfAbsent(component, Auditor::new);
    }

    public synchronized void register(AuditRegistration registration) {
        m_registrations.put(registration.getCompType(), registration);
    }
}
