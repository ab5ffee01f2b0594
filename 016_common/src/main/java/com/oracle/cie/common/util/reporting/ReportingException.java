package com.oracle.cie.common.util.reporting;

/**
 * Thrown when a report message can't be written or read.
 */
public class ReportingException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The only constructor takes a cause, so every instance wraps an underlying failure.
     */
    public ReportingException(String message, Throwable cause) {
        super(message, cause);
    }
}
