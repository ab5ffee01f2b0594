// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.notifications;

import javax.xml.namespace.QName;

import oracle.mds.change.MOChange;

/** Tells a listener that a document changed, and the name of its root element. */
public class MOChangeEvent {
    private final MOChange m_change;
    private final QName m_moType;

    public MOChangeEvent(MOChange change, QName moType) {
        m_change = change;
        m_moType = moType;
    }

    public MOChange getMOChange() {
        return m_change;
    }

    public QName getMOType() {
        return m_moType;
    }
}
