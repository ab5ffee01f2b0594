// Stand-in for the installer's repository REST client, so that 022_repository runs here.
package com.oracle.cie.rest;

public class RestException extends Exception {

    public RestException(String message) {
        super(message);
    }

    public RestException(String message, Throwable cause) {
        super(message, cause);
    }
}
