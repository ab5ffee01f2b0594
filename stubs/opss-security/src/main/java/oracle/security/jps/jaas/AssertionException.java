// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.jaas;

public class AssertionException extends Exception {
    private static final long serialVersionUID = 1L;

    public AssertionException() {
        super();
    }

    public AssertionException(String message) {
        super(message);
    }

    public AssertionException(String message, Throwable cause) {
        super(message, cause);
    }

    public AssertionException(Throwable cause) {
        super(cause);
    }
}
