package oracle.cloud.storage.exception;

/**
 * The service did not accept the identity of the request.
 */
public class AuthenticationException extends CloudException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(final String message) {
        // Fixes the kind to AUTHENTICATION, matching this subclass one to one.
        super(CloudExceptionType.AUTHENTICATION, message);
    }
}
