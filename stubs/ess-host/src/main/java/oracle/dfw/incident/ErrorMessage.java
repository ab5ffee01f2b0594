// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.incident;

/** The message id an incident is about. */
public class ErrorMessage {
    private final String m_messageId;

    public ErrorMessage(String messageId) {
        m_messageId = messageId;
    }

    public String getMessageId() {
        return m_messageId;
    }
}
