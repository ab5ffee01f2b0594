// Stand-in for the service table, so that 041_scheduler runs here.
package com.oracle.cie.servicetable.external;

/** Makes the service table and its query filters. */
public final class ServiceTableFactory {
    private ServiceTableFactory() {
    }

    public static ServiceTable createServiceTable() throws ServiceTableException {
        return new ServiceTable();
    }

    public static Filter createFilter() {
        return new Filter();
    }
}
