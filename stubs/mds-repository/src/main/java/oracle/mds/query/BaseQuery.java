// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.core.MDSSession;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.persistence.MDSIOException;

import org.w3c.dom.Document;

/** Runs a condition over the documents a session sees, in name order. */
abstract class BaseQuery<R extends DocumentResult> implements Query {
    private final MDSSession m_session;
    private final Condition m_condition;

    BaseQuery(MDSSession session, Condition condition) {
        m_session = session;
        m_condition = condition;
    }

    abstract R result(String absoluteName, Document document);

    List<R> run() {
        List<R> results = new ArrayList<>();
        try {
            for (String name : m_session.names()) {
                Document doc = m_session.view(name);
                if (doc != null && doc.getDocumentElement() != null
                    && (m_condition == null || m_condition.matches(name, doc.getDocumentElement()))) {
                    results.add(result(name, doc));
                }
            }
        } catch (MDSIOException e) {
            throw new MDSRuntimeException(e);
        }
        return results;
    }

    @Override
    public void close() {
    }
}
