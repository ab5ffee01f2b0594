// Stand-in for the UI framework runtime (oracle.adf.share.config.properties), so that 034_oracle runs here.
package oracle.adf.share.config.properties;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Parses an adf-properties-child element: its property children (name, value) into a map. */
public class ADFContextPropertiesCallback {
  public Map parseADFConfiguration(Element el, Map storedResult, Object currentCtx) {
    Map result = storedResult != null ? storedResult : new HashMap();
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && "property".equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName())) {
        Element p = (Element) n;
        result.put(p.getAttribute("name"), p.getAttribute("value"));
      }
    }
    return result;
  }
}
