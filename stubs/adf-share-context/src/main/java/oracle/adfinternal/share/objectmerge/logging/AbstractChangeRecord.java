// Stand-in for the UI framework runtime's object merge log (oracle.adfinternal.share.objectmerge.logging), so that 034_oracle runs here.
package oracle.adfinternal.share.objectmerge.logging;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** A logged change to one object: what it is, how it changed, and its values on both sides. */
public abstract class AbstractChangeRecord<R extends AbstractChangeRecord<R>> {
  public enum ChangeType { ADDED, MODIFIED, REMOVED }

  protected final Map<String, Object> _values = new LinkedHashMap<String, Object>();

  protected AbstractChangeRecord(String objectName, String objectType, String summary) {
    _values.put("objectName", objectName);
    _values.put("objectType", objectType);
    _values.put("summary", summary);
  }

  @SuppressWarnings("unchecked")
  protected R put(String key, Object value) {
    _values.put(key, value);
    return (R) this;
  }

  public R isConflict(boolean conflict) { return put("isConflict", conflict); }
  public R objectId(String id) { return put("objectId", id); }
  public R changeType(ChangeType type) { return put("changeType", type); }
  public R mainlineValue(String value) { return put("mainlineValue", value); }
  public R sandboxValue(String value) { return put("sandboxValue", value); }
  public R loggedBy(String by) { return put("loggedBy", by); }
  public R reportedBy(String by) { return put("reportedBy", by); }
  public R changeDate(Date date) { return put("changeDate", date); }

  public Object get(String key) {
    return _values.get(key);
  }

  @Override
  public String toString() {
    return _values.toString();
  }
}
