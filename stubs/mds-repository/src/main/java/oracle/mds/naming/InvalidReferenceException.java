// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.naming;

/** The name is not a valid document name. */
public class InvalidReferenceException extends ReferenceException {
    private static final long serialVersionUID = 1L;

    public InvalidReferenceException(String message) {
        super(message);
    }

    public InvalidReferenceException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidReferenceException(Throwable cause) {
        super(cause);
    }
}
