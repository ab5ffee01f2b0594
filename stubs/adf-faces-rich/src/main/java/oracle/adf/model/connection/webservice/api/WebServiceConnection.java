// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.model.connection.webservice.api;

import java.net.URL;

/** A named web-service connection: where its WSDL is. */
public class WebServiceConnection {
    private final URL wsdlUrl;

    public WebServiceConnection(URL wsdlUrl) {
        this.wsdlUrl = wsdlUrl;
    }

    public URL getWsdlUrl() {
        return wsdlUrl;
    }
}
