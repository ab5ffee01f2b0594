// Stand-in for the service table, so that 041_scheduler runs here.
package com.oracle.cie.servicetable.external;

/** The URL a service endpoint is connected to. */
public class EndPointConnection {
    private final String m_url;

    EndPointConnection(String url) {
        m_url = url;
    }

    public String getURL() {
        return m_url;
    }
}
