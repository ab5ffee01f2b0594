// Stand-in for the installer metadata's exception, so that 015_oracle runs here.
package com.oracle.cie.gdr.utils;

public class GdrException extends Exception {
    private static final long serialVersionUID = 1L;

    public GdrException(String message) {
        super(message);
    }

    public GdrException(Throwable cause) {
        super(cause);
    }
}
