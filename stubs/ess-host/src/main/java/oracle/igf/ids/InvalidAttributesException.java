// Stand-in for the identity directory API, so that 041_scheduler runs here.
package oracle.igf.ids;

public class InvalidAttributesException extends IDSException {
    private static final long serialVersionUID = 1L;

    public InvalidAttributesException() {
        super();
    }

    public InvalidAttributesException(String message) {
        super(message);
    }

    public InvalidAttributesException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidAttributesException(Throwable cause) {
        super(cause);
    }
}
