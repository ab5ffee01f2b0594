// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

import oracle.mds.naming.MOName;

/** A reference to a document, by its name. */
public class MOReference implements MDSReference {
    private final MOName m_name;

    public MOReference(MOName name) {
        m_name = name;
    }

    public MOName getMOName() {
        return m_name;
    }

    @Override
    public MOReference getMOReference() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MOReference && ((MOReference) other).m_name.equals(m_name);
    }

    @Override
    public int hashCode() {
        return m_name.hashCode();
    }

    @Override
    public String toString() {
        return m_name.toString();
    }

    public String getName() {
        return m_name.getAbsoluteName();
    }

    public static MOReference create(String absoluteName) throws oracle.mds.naming.InvalidReferenceException {
        try {
            return new MOReference(MOName.create(absoluteName));
        } catch (oracle.mds.naming.InvalidReferenceTypeException e) {
            // only a DocumentName is checked for its type
            throw new oracle.mds.naming.InvalidReferenceException(e.getMessage());
        }
    }
}
