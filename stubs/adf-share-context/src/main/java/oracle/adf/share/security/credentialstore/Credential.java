// Stand-in for the framework's credential store API, so that 034_oracle runs here.
package oracle.adf.share.security.credentialstore;

import java.io.Serializable;
import java.util.Hashtable;

/** A credential: its properties by name (user name, password, ...). */
public class Credential implements Serializable {
  private static final long serialVersionUID = 1L;
  private final Hashtable<Object, Object> _properties = new Hashtable<Object, Object>();

  public Object put(Object key, Object value) {
    return _properties.put(key, value);
  }

  public Object get(Object key) {
    return _properties.get(key);
  }

  public Hashtable getProperties() {
    return _properties;
  }

  @Override
  public String toString() {
    return "Credential" + _properties.keySet();
  }
}
