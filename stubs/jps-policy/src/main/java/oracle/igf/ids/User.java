// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here (kept with the identity store service that hands it out).
package oracle.igf.ids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A user of the directory: its attributes by name. */
public class User {
  private final Map<String, Object> _attributes = new LinkedHashMap<String, Object>();

  public User(Map<String, ?> attributes) {
    _attributes.putAll(attributes);
  }

  public Object getAttributeValue(String name) {
    return _attributes.get(name);
  }

  public Map<String, Object> getAllAttributes() {
    return Collections.unmodifiableMap(_attributes);
  }
}
