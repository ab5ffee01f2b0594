// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import java.util.Iterator;

import oracle.mds.core.MDSSession;

import org.w3c.dom.Document;

/** A query for metadata objects. */
public class MOQuery extends BaseQuery<MOResult> {
    MOQuery(MDSSession session, Condition condition) {
        super(session, condition);
    }

    @Override
    MOResult result(String absoluteName, Document document) {
        return new MOResult(absoluteName, document);
    }

    public Iterator<MOResult> execute() {
        return run().iterator();
    }
}
