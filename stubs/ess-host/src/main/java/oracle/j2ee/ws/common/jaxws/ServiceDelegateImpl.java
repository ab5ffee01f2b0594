// Stand-in for the web services stack, so that 041_scheduler runs here.
package oracle.j2ee.ws.common.jaxws;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceFeature;

/** Makes the ports of a service described by a WSDL, through the standard web services runtime. */
public class ServiceDelegateImpl {
    private final Service m_service;

    public ServiceDelegateImpl(URL wsdlLocation, QName serviceName, Class<? extends Service> serviceClass) {
        m_service = Service.create(wsdlLocation, serviceName);
    }

    public <T> T getPort(QName portName, Class<T> endpointInterface, WebServiceFeature... features) {
        return m_service.getPort(portName, endpointInterface, features);
    }
}
