// Stand-in for the configuration notification service, so that 041_scheduler runs here.
package oracle.as.config.notification;

import javax.activation.DataSource;

/** A configuration document changed: its new content. */
public class DocumentChangedEvent {
    private final DataSource m_document;

    public DocumentChangedEvent(DataSource document) {
        m_document = document;
    }

    public DataSource getDataSource() {
        return m_document;
    }
}
