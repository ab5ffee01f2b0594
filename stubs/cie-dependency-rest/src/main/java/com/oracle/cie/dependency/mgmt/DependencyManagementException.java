// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

public class DependencyManagementException extends Exception {

    public DependencyManagementException(String message) {
        super(message);
    }

    public DependencyManagementException(String message, Throwable cause) {
        super(message, cause);
    }
}
