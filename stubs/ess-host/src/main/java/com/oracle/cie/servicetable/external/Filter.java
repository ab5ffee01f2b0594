// Stand-in for the service table, so that 041_scheduler runs here.
package com.oracle.cie.servicetable.external;

import java.net.URI;

/** Selects service table entries by service id; no ids selects all. */
public class Filter {
    private URI[] m_serviceIds = new URI[0];

    Filter() {
    }

    public void setServiceIds(URI[] serviceIds) {
        m_serviceIds = serviceIds.clone();
    }

    public URI[] getServiceIds() {
        return m_serviceIds.clone();
    }
}
