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

    // The parts (base document, customization layers) the change touches.
    private final java.util.List<MOPartChange> m_parts = new java.util.ArrayList<>();

    public MOChange(MOReference reference, ChangeType type, java.util.List<MOPartChange> parts) {
        this(reference, type);
        m_parts.addAll(parts);
    }

    public java.util.Iterator<MOPartChange> getAffectedParts() {
        return java.util.Collections.unmodifiableList(m_parts).iterator();
    }
}
