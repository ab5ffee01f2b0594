// Stand-in for the web service connection bean of connections.xml (its wsconnection content: WSDL URL, services and ports), so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.webservice;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WebServiceConnectionType extends AdfConnectionsCredentialsChildType {
    public WebServiceConnectionType(ConfigFile file, Element reference) {
        super(file, reference);
    }

    private Element wsconnection() {
        NodeList list = reference.getElementsByTagNameNS("*", "wsconnection");
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    /** The WSDL location (the wsconnection description); null where it is not a URL. */
    public URL getWsdlUrl() {
        Element ws = wsconnection();
        try {
            return ws == null ? null : new URL(ws.getAttribute("description"));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public void setWsdlUrl(URL url) {
        wsconnection().setAttribute("description", url.toString());
        file.markChanged();
    }

    public List<WebServiceType> getServices() {
        List<WebServiceType> services = new ArrayList<>();
        Element ws = wsconnection();
        if (ws != null) {
            NodeList list = ws.getElementsByTagNameNS("*", "service");
            for (int i = 0; i < list.getLength(); i++) {
                services.add(new WebServiceType(file, (Element) list.item(i)));
            }
        }
        return services;
    }
}
