// Stand-in for the UI framework runtime (oracle.adf.share), so that 034_oracle runs here.
package oracle.adf.share;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The parsed sections of the adf-settings.xml files, by namespace. */
public class ADFSettings {
  private final Map<String, Map> _sections = new ConcurrentHashMap<>();

  public Map getConfigObject(String namespace) {
    return _sections.get(namespace);
  }

  public void setConfigObject(String namespace, Map section) {
    if (section == null) {
      _sections.remove(namespace);
    } else {
      _sections.put(namespace, section);
    }
  }
}
