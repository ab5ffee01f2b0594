// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.naming;

import oracle.mds.core.MDSReference;
import oracle.mds.core.MOReference;

/** The name of a metadata object: the name of the document that holds it. */
public class MOName extends DocumentName {
    private static final long serialVersionUID = 1L;

    protected MOName(String absoluteName) throws InvalidReferenceException {
        super(absoluteName);
    }

    public static MOName create(String absoluteName) throws InvalidReferenceException, InvalidReferenceTypeException {
        return new MOName(absoluteName);
    }

    public MDSReference getMDSReference() {
        return new MOReference(this);
    }

    @Override
    public boolean isMetadataObjectName() {
        return true;
    }
}
