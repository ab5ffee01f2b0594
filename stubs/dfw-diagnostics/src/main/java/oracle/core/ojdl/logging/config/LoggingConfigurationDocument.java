// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl.logging.config;

import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A logging.xml: log_handler elements with their property children. */
public class LoggingConfigurationDocument {
  private final Document _doc;

  public LoggingConfigurationDocument(InputStream in) throws Exception {
    _doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
  }

  /** The properties of the handler of that name, or null if there is none. */
  public Properties getHandlerProperties(String handler) {
    NodeList handlers = _doc.getElementsByTagName("log_handler");
    for (int i = 0; i < handlers.getLength(); i++) {
      Element h = (Element) handlers.item(i);
      if (handler.equals(h.getAttribute("name"))) {
        Properties p = new Properties();
        NodeList props = h.getElementsByTagName("property");
        for (int j = 0; j < props.getLength(); j++) {
          Element e = (Element) props.item(j);
          p.setProperty(e.getAttribute("name"), e.getAttribute("value"));
        }
        return p;
      }
    }
    return null;
  }
}
