package oracle.cloud.storage.exception;

/**
 * The named object does not exist in its container.
 */
public class NoSuchObjectException extends CloudException {

    private static final long serialVersionUID = 1L;

    public NoSuchObjectException(final String message) {
        // Fixes the kind to NO_SUCH_OBJECT, matching this subclass one to one.
        super(CloudExceptionType.NO_SUCH_OBJECT, message);
    }
}
