package oracle.cloud.storage.exception;

/**
 * An unexpected failure: an unexpected answer from the service, or an error on the client.
 */
public class SystemException extends CloudException {

    private static final long serialVersionUID = 1L;

    public SystemException(final String message) {
        super(CloudExceptionType.SYSTEM, message);
    }

    /**
     * Keeps the underlying failure as the cause when a client-side error is reported as a system
     * failure.
     */
    public SystemException(final String message, final Throwable cause) {
        super(CloudExceptionType.SYSTEM, message, cause);
    }
}
