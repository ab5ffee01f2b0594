// Stand-in for the identity store's search result, so that 003_oracle runs here.
package oracle.security.idm;

import java.util.Iterator;
import java.util.List;

public class SearchResponse {
    private final Iterator<?> items;

    SearchResponse(List<?> items) {
        this.items = items.iterator();
    }

    public boolean hasNext() {
        return items.hasNext();
    }

    /** Ends the search; a file store holds nothing open. */
    public void close() {
    }

    public Object next() throws IMException {
        return items.next();
    }
}
