package oracle.cloud.storage.exception;

/**
 * The identity of the request may not do what it asked.
 */
public class AccessDeniedException extends CloudException {

    private static final long serialVersionUID = 1L;

    public AccessDeniedException(final String message) {
        // Fixes the kind to ACCESS_DENIED, matching this subclass one to one.
        super(CloudExceptionType.ACCESS_DENIED, message);
    }
}
