// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.config;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A metadata-store element: the store class and its property elements (name, value). */
public class MetadataStoreConfig {
  private final String _className;
  private final Map<String, String> _properties = new HashMap<>();

  public MetadataStoreConfig(Element metadataStore) {
    _className = metadataStore.getAttribute("class-name");
    NodeList props = metadataStore.getElementsByTagNameNS("*", "property");
    if (props.getLength() == 0) {
      props = metadataStore.getElementsByTagName("property");
    }
    for (int i = 0; i < props.getLength(); i++) {
      Element p = (Element) props.item(i);
      _properties.put(p.getAttribute("name"), p.getAttribute("value"));
    }
  }

  public String getClassName() {
    return _className;
  }

  public Map<String, String> getProperties() {
    return _properties;
  }
}
