// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What is recorded about a sandbox: its name and custom properties. */
public class SandboxMetadata {
  private final String _name;
  private final Map<String, String> _properties = new ConcurrentHashMap<String, String>();

  public SandboxMetadata(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  public String getCustomProperty(String name) {
    return _properties.get(name);
  }

  public void setCustomProperty(String name, String value) {
    if (value == null) {
      _properties.remove(name);
    } else {
      _properties.put(name, value);
    }
  }
}
