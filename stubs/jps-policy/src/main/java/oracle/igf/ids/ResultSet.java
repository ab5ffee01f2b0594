// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The entities a search found, read one after the other (at most the page size, where set). */
public class ResultSet<T> {
  private final Iterator<T> _it;
  private int _left;

  public ResultSet(List<T> found, int pageSize) {
    _it = new ArrayList<T>(found).iterator();
    _left = pageSize > 0 ? pageSize : Integer.MAX_VALUE;
  }

  public boolean hasMore() {
    return _left > 0 && _it.hasNext();
  }

  public T getNext() {
    _left--;
    return _it.next();
  }

  public void close() {
    _left = 0;
  }
}
