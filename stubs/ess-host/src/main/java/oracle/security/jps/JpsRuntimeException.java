// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps;

public class JpsRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JpsRuntimeException() {
        super();
    }

    public JpsRuntimeException(String message) {
        super(message);
    }

    public JpsRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public JpsRuntimeException(Throwable cause) {
        super(cause);
    }
}
