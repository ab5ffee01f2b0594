// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

import java.security.Principal;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A user or group of the directory: its attributes by name ("name" and "guid" always). */
public abstract class Entity {
  private final Map<String, Attribute> _attributes = new LinkedHashMap<String, Attribute>();

  protected Entity(Map<String, ?> attributes) {
    for (Map.Entry<String, ?> e : attributes.entrySet()) {
      _attributes.put(e.getKey(), new Attribute(e.getKey(), e.getValue()));
    }
    if (!_attributes.containsKey("guid")) {
      _attributes.put("guid", new Attribute("guid", UUID.randomUUID().toString()));
    }
  }

  public String getName() {
    Attribute a = _attributes.get("name");
    return a == null || a.isEmpty() ? null : String.valueOf(a.get(0));
  }

  public String getGuid() {
    return String.valueOf(_attributes.get("guid").get(0));
  }

  public Principal getPrincipal() {
    return new IDSPrincipal(getName(), getGuid());
  }

  public Attribute getAttribute(String name) {
    return _attributes.get(name);
  }

  /** The attribute's only value, its values where several, or null. */
  public Object getAttributeValue(String name) {
    Attribute a = _attributes.get(name);
    return a == null || a.isEmpty() ? null : a.size() == 1 ? a.get(0) : a;
  }

  public Map<String, Attribute> getAllAttributes() {
    return Collections.unmodifiableMap(_attributes);
  }

  /** Sets (or with null removes) the attribute; name and guid cannot be changed. */
  public synchronized void setAttributeValue(String name, String value, ModifyOptions options) throws IDSException {
    if ("guid".equals(name) || "name".equals(name)) {
      throw new IDSException("attribute " + name + " cannot be modified");
    }
    if (value == null) {
      _attributes.remove(name);
    } else {
      _attributes.put(name, new Attribute(name, value));
    }
  }

  @Override
  public String toString() {
    return getName();
  }
}
