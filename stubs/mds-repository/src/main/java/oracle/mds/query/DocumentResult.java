// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import oracle.mds.naming.DocumentName;
import oracle.mds.naming.ReferenceException;
import oracle.mds.naming.MOName;

/** A document that met a query's condition. */
public class DocumentResult implements QueryResult {
    private final DocumentName m_name;
    final org.w3c.dom.Document m_document;

    DocumentResult(String absoluteName, org.w3c.dom.Document document) {
        try {
            m_name = DocumentName.create(absoluteName);
        } catch (ReferenceException e) {
            throw new IllegalStateException(e);
        }
        m_document = document;
    }

    public String getAbsoluteName() {
        return m_name.getAbsoluteName();
    }

    public MOName getMOName() {
        try {
            return MOName.create(m_name.getAbsoluteName());
        } catch (ReferenceException e) {
            throw new IllegalStateException(e);
        }
    }

    public DocumentName getDocumentName() {
        return m_name;
    }

    public ResultType getResultType() {
        return ResultType.DOCUMENT_RESULT;
    }
}
