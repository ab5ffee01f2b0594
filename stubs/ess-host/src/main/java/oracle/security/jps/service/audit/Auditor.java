// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.service.audit;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/** Writes the audit events of one component to the log; every event is enabled. */
public class Auditor {
    private static final Logger LOG = Logger.getLogger(Auditor.class.getName());

    private final String m_component;
    private final List<AuditEvent> m_logged = new ArrayList<>();

    Auditor(String component) {
        m_component = component;
    }

    public boolean isEnabled(String category, String eventType, boolean status, Object properties) {
        return true;
    }

    public synchronized boolean log(AuditEvent event) {
        m_logged.add(event);
        LOG.info(m_component + " audit: " + event);
        return true;
    }

    /** The events logged so far. */
    public synchronized List<AuditEvent> getLoggedEvents() {
        return new ArrayList<>(m_logged);
    }
}
