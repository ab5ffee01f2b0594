// Stand-in for the identity directory API, so that 041_scheduler runs here.
package oracle.igf.ids;

public class AuthorizationException extends IDSException {
    private static final long serialVersionUID = 1L;

    public AuthorizationException() {
        super();
    }

    public AuthorizationException(String message) {
        super(message);
    }

    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuthorizationException(Throwable cause) {
        super(cause);
    }
}
