// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.exception;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Several repository failures reported together; its message joins theirs. */
public class MDSExceptionList extends MDSException {
  private static final long serialVersionUID = 1L;
  private final List<Exception> _exceptions;

  public MDSExceptionList(List<? extends Exception> exceptions) {
    super(join(exceptions));
    _exceptions = new ArrayList<Exception>(exceptions);
  }

  private static String join(List<? extends Exception> exceptions) {
    StringBuilder sb = new StringBuilder();
    for (Exception e : exceptions) {
      sb.append(sb.length() == 0 ? "" : "; ").append(e.getMessage());
    }
    return sb.toString();
  }

  public List<Exception> getExceptions() {
    return Collections.unmodifiableList(_exceptions);
  }
}
