// Stand-in for the web service connection's port bean, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.webservice;

import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebServicePortType {
    private final ConfigFile file;
    private final Element port;

    WebServicePortType(ConfigFile file, Element port) {
        this.file = file;
        this.port = port;
    }

    public String getPortName() {
        return port.getAttribute("name");
    }

    /** The addressUrl of the port's address element. */
    public String getAddressUrl() {
        Element address = address();
        return address == null ? null : address.getAttribute("addressUrl");
    }

    public void setAddressUrl(String url) {
        Element address = address();
        if (address == null) {
            address = (Element) port.appendChild(port.getOwnerDocument().createElementNS(port.getNamespaceURI(), "soap"));
        }
        address.setAttribute("addressUrl", url);
        file.markChanged();
    }

    private Element address() {
        for (Node n = port.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).hasAttribute("addressUrl")) {
                return (Element) n;
            }
        }
        return null;
    }
}
