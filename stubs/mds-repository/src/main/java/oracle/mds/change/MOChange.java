// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.change;

import oracle.mds.core.MOReference;

/** A change made to a document. */
public class MOChange {
    private final MOReference m_reference;
    private final ChangeType m_type;

    public MOChange(MOReference reference, ChangeType type) {
        m_reference = reference;
        m_type = type;
    }

    public MOReference getMOReference() {
        return m_reference;
    }

    public ChangeType getChangeType() {
        return m_type;
    }
}
