// Stand-in for the service table, so that 041_scheduler runs here.
package com.oracle.cie.servicetable.external;

import java.net.URI;

/** A service of the table and its endpoint. */
public class ServiceTableEntry {
    private final URI m_serviceId;
    private final EndPoint m_endPoint;

    ServiceTableEntry(URI serviceId, EndPoint endPoint) {
        m_serviceId = serviceId;
        m_endPoint = endPoint;
    }

    public URI getServiceId() {
        return m_serviceId;
    }

    public EndPoint getEndPoint() {
        return m_endPoint;
    }
}
