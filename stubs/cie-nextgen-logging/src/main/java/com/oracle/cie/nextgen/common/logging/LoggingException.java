// Stand-in for the installer framework's log manager, so that 021_launcher runs here.
package com.oracle.cie.nextgen.common.logging;

public class LoggingException extends Exception {
    private static final long serialVersionUID = 1L;

    public LoggingException(String message) {
        super(message);
    }

    public LoggingException(String message, Throwable cause) {
        super(message, cause);
    }
}
