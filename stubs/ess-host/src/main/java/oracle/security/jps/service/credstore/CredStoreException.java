// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.service.credstore;

public class CredStoreException extends Exception {
    private static final long serialVersionUID = 1L;

    public CredStoreException() {
        super();
    }

    public CredStoreException(String message) {
        super(message);
    }

    public CredStoreException(String message, Throwable cause) {
        super(message, cause);
    }

    public CredStoreException(Throwable cause) {
        super(cause);
    }
}
