// Stand-in for the UI framework runtime's object merge (oracle.adf.share.merge), so that 034_oracle runs here.
package oracle.adf.share.merge;

/** A document type (its root element's local name) a diff-merge manager merges, with its priority. */
public class DiffMergeMgrEntry {
  private final String _defTypeName;
  private final int _priority;

  public DiffMergeMgrEntry(String defTypeName, int priority) {
    _defTypeName = defTypeName;
    _priority = priority;
  }

  public String getDefTypeName() {
    return _defTypeName;
  }

  public int getPriority() {
    return _priority;
  }
}
