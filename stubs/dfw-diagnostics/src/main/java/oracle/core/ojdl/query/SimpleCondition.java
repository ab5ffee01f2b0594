// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl.query;

import java.util.Arrays;
import java.util.List;

import oracle.core.ojdl.LogMessage;

/**
 * Compares one field of a message (a header field such as EXEC_CONTEXT_UNIQUE_ID, or a
 * supplemental attribute) with a value or a list of values. With isAttrName, the condition holds
 * when the message carries an attribute named by the value.
 */
public class SimpleCondition extends Condition {
  private final String _field;
  private final List<String> _values;
  private final boolean _isAttrName;
  private final int _op;

  public SimpleCondition(String field, String[] values, int op) {
    this(field, values, false, op);
  }

  public SimpleCondition(String field, String value, boolean isAttrName, int op) {
    this(field, new String[] { value }, isAttrName, op);
  }

  public SimpleCondition(String field, String[] values, boolean isAttrName, int op) {
    if (op != EQUALS) {
      throw new IllegalArgumentException("operator " + op);
    }
    _field = field;
    _values = Arrays.asList(values);
    _isAttrName = isAttrName;
    _op = op;
  }

  @Override
  public boolean matches(LogMessage message) {
    if (_isAttrName) {
      for (String v : _values) {
        if (message.getSupplAttrs().containsKey(v)) return true;
      }
      return false;
    }
    return _values.contains(message.getField(_field));
  }
}
