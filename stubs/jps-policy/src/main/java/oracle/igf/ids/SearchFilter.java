// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

/**
 * A condition on entities: an attribute compared with a value ("*" matches any value, a value
 * with "*" matches as a pattern), or filters joined with AND or OR.
 */
public class SearchFilter {
  public enum Operator { EQUALS, NOT_EQUALS }

  public enum LogicalOp { AND, OR }

  private final String _attribute;
  private final Operator _operator;
  private final String _value;
  private final LogicalOp _op;
  private final SearchFilter[] _filters;

  public SearchFilter(String attribute, Operator operator, String value) {
    _attribute = attribute;
    _operator = operator;
    _value = value;
    _op = null;
    _filters = null;
  }

  public SearchFilter(LogicalOp op, SearchFilter[] filters) {
    _attribute = null;
    _operator = null;
    _value = null;
    _op = op;
    _filters = filters.clone();
  }

  public boolean accepts(Entity e) {
    if (_filters != null) {
      for (SearchFilter f : _filters) {
        boolean hit = f.accepts(e);
        if (hit && _op == LogicalOp.OR) {
          return true;
        }
        if (!hit && _op == LogicalOp.AND) {
          return false;
        }
      }
      return _op == LogicalOp.AND;
    }
    Attribute a = e.getAttribute(_attribute);
    boolean hit = false;
    if (a != null) {
      String regex = _value == null ? null
          : java.util.regex.Pattern.quote(_value).replace("*", "\\E.*\\Q");
      for (String v : a.getStringValues()) {
        hit |= regex != null && v.matches(regex);
      }
    }
    return _operator == Operator.NOT_EQUALS ? !hit : hit;
  }
}
