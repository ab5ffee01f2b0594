package com.oracle.cie.common.util.logging;

/**
 * Thrown when a logger or destination can't be configured.
 */
public class LogConfigurationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public LogConfigurationException(String message)
    {
        super(message);
    }

    /**
     * The underlying failure is kept as the cause.
     */
    public LogConfigurationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
