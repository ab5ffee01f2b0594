// Stand-in for the web services dispatch API, so that 041_scheduler runs here.
package com.oracle.webservices.api.disi;

import javax.xml.ws.WebServiceFeature;

/** Names the transport that sends a dispatcher's requests. */
public class ClientTransportFeature extends WebServiceFeature {
    public static final String ID = "com.oracle.webservices.api.disi.ClientTransportFeature";

    private final ClientRequestTransport m_transport;

    public ClientTransportFeature(ClientRequestTransport transport) {
        m_transport = transport;
        enabled = true;
    }

    public ClientRequestTransport getTransport() {
        return m_transport;
    }

    @Override
    public String getID() {
        return ID;
    }
}
