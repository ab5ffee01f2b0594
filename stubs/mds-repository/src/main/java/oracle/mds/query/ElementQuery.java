// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import oracle.mds.core.MDSSession;

import org.w3c.dom.Document;

/** A query for the root elements of documents, in the order asked for. */
public class ElementQuery extends BaseQuery<ElementResult> {
    private final List<QueryItem> m_retrieved = new ArrayList<>();
    private QueryItem m_orderBy;
    private boolean m_ascending = true;

    ElementQuery(MDSSession session, Condition condition) {
        super(session, condition);
    }

    public void addRetrievedItem(QueryItem item) {
        m_retrieved.add(item);
    }

    public void addOrdering(QueryItem item, boolean ascending) {
        m_orderBy = item;
        m_ascending = ascending;
    }

    @Override
    ElementResult result(String absoluteName, Document document) {
        return new ElementResult(absoluteName, document);
    }

    public Iterator<ElementResult> execute() {
        List<ElementResult> results = run();
        if (m_orderBy != null) {
            Comparator<ElementResult> c = Comparator.comparing(r -> r.getItemValue(m_orderBy),
                                                               Comparator.nullsFirst(Comparator.naturalOrder()));
            results.sort(m_ascending ? c : c.reversed());
        }
        return results.iterator();
    }
}
