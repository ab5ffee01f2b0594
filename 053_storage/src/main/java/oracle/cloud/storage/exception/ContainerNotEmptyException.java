package oracle.cloud.storage.exception;

/**
 * A container that still holds objects cannot be removed.
 */
public class ContainerNotEmptyException extends CloudException {

    private static final long serialVersionUID = 1L;

    public ContainerNotEmptyException(final String message) {
        // Fixes the kind to CONTAINER_NOT_EMPTY, matching this subclass one to one.
        super(CloudExceptionType.CONTAINER_NOT_EMPTY, message);
    }
}
