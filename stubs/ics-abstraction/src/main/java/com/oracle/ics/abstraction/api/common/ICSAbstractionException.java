// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.common;

/** A call to the integration service failed. */
public class ICSAbstractionException extends Exception {
    private static final long serialVersionUID = 1L;

    public ICSAbstractionException(String message) {
        super(message);
    }

    public ICSAbstractionException(String message, Throwable cause) {
        super(message, cause);
    }
}
