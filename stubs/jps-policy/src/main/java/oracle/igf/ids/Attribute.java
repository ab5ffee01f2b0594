// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A named attribute of an entity with its values (one or more). */
public class Attribute extends ArrayList<Object> {
  private static final long serialVersionUID = 1L;
  private final String _name;

  /** The attribute with one value, or the values of a collection. */
  public Attribute(String name, Object value) {
    _name = name;
    if (value instanceof Collection) {
      addAll((Collection<?>) value);
    } else if (value != null) {
      add(value);
    }
  }

  public String getName() {
    return _name;
  }

  /** The values as text (a char[] value as its characters). */
  public List<String> getStringValues() {
    List<String> out = new ArrayList<String>();
    for (Object v : this) {
      out.add(v instanceof char[] ? new String((char[]) v) : String.valueOf(v));
    }
    return out;
  }
}
