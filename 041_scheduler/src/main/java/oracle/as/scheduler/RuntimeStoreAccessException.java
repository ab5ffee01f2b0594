/*
 * A checked RuntimeServiceException subtype for a failed runtime store access; the explicit
 * serialVersionUID keeps serialized instances readable after compatible class edits, which a
 * computed default would not.
 */
package oracle.as.scheduler;

/**
 * The runtime store could not be accessed.
 */
public class RuntimeStoreAccessException extends RuntimeServiceException {
    private static final long serialVersionUID = 1L;

    public RuntimeStoreAccessException() {
        super();
    }

    public RuntimeStoreAccessException(String message) {
        super(message);
    }

    public RuntimeStoreAccessException(Throwable cause) {
        super(cause);
    }

    public RuntimeStoreAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
