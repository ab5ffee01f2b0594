// Stand-in for the web services stack, so that 041_scheduler runs here.
package oracle.webservices;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

/** A client service of the web services stack: a standard service made from its WSDL. */
public class OracleService extends Service {
    public OracleService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }
}
