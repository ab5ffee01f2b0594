package oracle.cloud.storage.exception;

/**
 * A container name holds a '/' or is too long.
 */
public class InvalidContainerNameException extends CloudException {

    private static final long serialVersionUID = 1L;

    public InvalidContainerNameException(final String message) {
        // Fixes the kind to INVALID_CONTAINER_NAME, matching this subclass one to one.
        super(CloudExceptionType.INVALID_CONTAINER_NAME, message);
    }
}
