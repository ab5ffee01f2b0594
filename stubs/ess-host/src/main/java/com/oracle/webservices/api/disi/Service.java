// Stand-in for the web services dispatch API, so that 041_scheduler runs here.
package com.oracle.webservices.api.disi;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;
import javax.xml.ws.soap.SOAPBinding;

/** A dispatch service: its ports (binding and endpoint address) and the dispatchers made for them. */
public class Service {
    private final QName m_name;
    private final Map<QName, String[]> m_ports = new HashMap<>();

    Service(QName name) {
        m_name = name;
    }

    public QName getServiceName() {
        return m_name;
    }

    public void addPort(QName portName, String bindingId, String endpointAddress) {
        m_ports.put(portName, new String[] {bindingId, endpointAddress});
    }

    /** @throws WebServiceException for a port not added */
    public DispatcherRequest createDispatcherRequest(QName portName, WebServiceFeature... features) {
        String[] port = m_ports.get(portName);
        if (port == null) {
            throw new WebServiceException("No port " + portName + " in service " + m_name);
        }
        String protocol = SOAPBinding.SOAP12HTTP_BINDING.equals(port[0])
            ? SOAPConstants.SOAP_1_2_PROTOCOL : SOAPConstants.SOAP_1_1_PROTOCOL;
        try {
            return new DispatcherRequest(port[1], MessageFactory.newInstance(protocol), features);
        } catch (SOAPException e) {
            throw new WebServiceException(e);
        }
    }
}
