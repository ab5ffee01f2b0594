// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import oracle.mds.core.MOReference;

/** A document that met an MO query's condition. */
public class MOResult extends DocumentResult {
    MOResult(String absoluteName, org.w3c.dom.Document document) {
        super(absoluteName, document);
    }

    public MOReference getMOReference() {
        return new MOReference(getMOName());
    }
}
