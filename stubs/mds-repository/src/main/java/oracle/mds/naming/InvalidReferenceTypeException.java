// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.naming;

/** The name denotes something that is not a document. */
public class InvalidReferenceTypeException extends ReferenceException {
    private static final long serialVersionUID = 1L;

    public InvalidReferenceTypeException(String message) {
        super(message);
    }

    public InvalidReferenceTypeException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidReferenceTypeException(Throwable cause) {
        super(cause);
    }
}
