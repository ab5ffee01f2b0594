// Stand-in for the web service connection's service bean, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.webservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebServiceType {
    private final ConfigFile file;
    private final Element service;

    WebServiceType(ConfigFile file, Element service) {
        this.file = file;
        this.service = service;
    }

    /** The service's qualified name, written {namespace}local. */
    public QName getServiceName() {
        return QName.valueOf(service.getAttribute("name"));
    }

    public List<WebServicePortType> getPorts() {
        List<WebServicePortType> ports = new ArrayList<>();
        for (Node n = service.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "port".equals(n.getLocalName())) {
                ports.add(new WebServicePortType(file, (Element) n));
            }
        }
        return ports;
    }
}
