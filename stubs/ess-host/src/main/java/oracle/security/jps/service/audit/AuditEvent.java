// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.service.audit;

import java.util.LinkedHashMap;
import java.util.Map;

/** An audit record: category, type, outcome, initiator, message, context id and named attributes. */
public class AuditEvent {
    private final AuditContext m_context;
    private String m_category;
    private String m_type;
    private Boolean m_status;
    private String m_initiator;
    private String m_messageText;
    private String m_ecid;
    private final Map<String, Object> m_attributes = new LinkedHashMap<>();

    public AuditEvent(AuditContext context) {
        m_context = context;
    }

    public AuditContext getAuditContext() {
        return m_context;
    }

    public void setEventCategory(String category) {
        m_category = category;
    }

    public String getEventCategory() {
        return m_category;
    }

    public void setEventType(String type) {
        m_type = type;
    }

    public String getEventType() {
        return m_type;
    }

    public void setEventStatus(Boolean status) {
        m_status = status;
    }

    public Boolean getEventStatus() {
        return m_status;
    }

    public void setInitiator(String initiator) {
        m_initiator = initiator;
    }

    public String getInitiator() {
        return m_initiator;
    }

    public void setMessageText(String text) {
        m_messageText = text;
    }

    public String getMessageText() {
        return m_messageText;
    }

    public void setECID(String ecid) {
        m_ecid = ecid;
    }

    public String getECID() {
        return m_ecid;
    }

    public void setAttribute(String name, Object value) {
        m_attributes.put(name, value);
    }

    public void setAttribute(String name, String value) {
        m_attributes.put(name, value);
    }

    public void setAttribute(String name, long value) {
        m_attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        m_attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        m_attributes.put(name, value);
    }

    public Map<String, Object> getAttributes() {
        return m_attributes;
    }

    @Override
    public String toString() {
        return m_category + "/" + m_type + " by " + m_initiator + " (" + m_status + "): " + m_messageText + " " + m_attributes;
    }
}
