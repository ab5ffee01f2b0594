// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.as.management.tracing;

/** An active selective trace: the attribute (such as USER_ID) and value it traces. */
public class TraceInfo {
  private final String _attrName;
  private final String _attrValue;

  public TraceInfo(String attrName, String attrValue) {
    _attrName = attrName;
    _attrValue = attrValue;
  }

  public String getAttrName() { return _attrName; }
  public String getAttrValue() { return _attrValue; }
}
