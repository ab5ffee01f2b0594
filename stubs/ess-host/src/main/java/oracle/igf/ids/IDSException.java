// Stand-in for the identity directory API, so that 041_scheduler runs here.
package oracle.igf.ids;

public class IDSException extends Exception {
    private static final long serialVersionUID = 1L;

    public IDSException() {
        super();
    }

    public IDSException(String message) {
        super(message);
    }

    public IDSException(String message, Throwable cause) {
        super(message, cause);
    }

    public IDSException(Throwable cause) {
        super(cause);
    }
}
