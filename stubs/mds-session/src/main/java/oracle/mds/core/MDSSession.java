// Stand-in for the metadata repository's session, so that 037_uap runs here.
package oracle.mds.core;

import java.util.HashMap;
import java.util.Map;

import oracle.mds.naming.ReferenceException;

/** The documents of a repository, by absolute name ("/path/doc.xml"). */
public class MDSSession {
    private final Map<String, MetadataObject> documents = new HashMap<String, MetadataObject>();

    public void putMetadataObject(MetadataObject mo) {
        documents.put(mo.getAbsoluteName(), mo);
    }

    public MetadataObject getMetadataObject(String absoluteName)
        throws MetadataNotFoundException, ReferenceException {
        if (absoluteName == null || !absoluteName.startsWith("/") || absoluteName.endsWith("/")) {
            throw new ReferenceException("Not an absolute document name: " + absoluteName);
        }
        MetadataObject mo = documents.get(absoluteName);
        if (mo == null) {
            throw new MetadataNotFoundException("No document " + absoluteName);
        }
        return mo;
    }
}
