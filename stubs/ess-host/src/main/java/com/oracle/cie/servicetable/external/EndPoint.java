// Stand-in for the service table, so that 041_scheduler runs here.
package com.oracle.cie.servicetable.external;

/** Where a service is reached. */
public class EndPoint {
    private final EndPointConnection m_connection;

    EndPoint(EndPointConnection connection) {
        m_connection = connection;
    }

    /** @return the connection, or null when the endpoint has none */
    public EndPointConnection getConnection() {
        return m_connection;
    }
}
