// Stand-in for the installer platform's remote connection layer, so that 027_auto runs here.
package com.oracle.cie.remote;

public class RemoteConnectionException extends Exception {
    public RemoteConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
