// Stand-in for the service table, so that 041_scheduler runs here.
package com.oracle.cie.servicetable.external;

public class ServiceTableException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServiceTableException() {
        super();
    }

    public ServiceTableException(String message) {
        super(message);
    }

    public ServiceTableException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceTableException(Throwable cause) {
        super(cause);
    }
}
