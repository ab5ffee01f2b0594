// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import java.util.Iterator;

import oracle.mds.core.MDSSession;

import org.w3c.dom.Document;

/** A query for documents. */
public class DocumentQuery extends BaseQuery<DocumentResult> {
    DocumentQuery(MDSSession session, Condition condition) {
        super(session, condition);
    }

    @Override
    DocumentResult result(String absoluteName, Document document) {
        return new DocumentResult(absoluteName, document);
    }

    /** Every document type is queried here anyway. */
    public void queryAllDocumentTypes(boolean all) {
    }

    public Iterator<DocumentResult> execute() {
        return run().iterator();
    }
}
