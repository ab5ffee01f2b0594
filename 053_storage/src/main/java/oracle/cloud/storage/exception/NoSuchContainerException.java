/*
 * Signals a missing container; each instance carries the NO_SUCH_CONTAINER type, so callers can
 * branch on the type instead of the class.
 */
package oracle.cloud.storage.exception;

/**
 * The named container does not exist.
 */
public class NoSuchContainerException extends CloudException {

    private static final long serialVersionUID = 1L;

    public NoSuchContainerException(final String message) {
        super(CloudExceptionType.NO_SUCH_CONTAINER, message);
    }
}
