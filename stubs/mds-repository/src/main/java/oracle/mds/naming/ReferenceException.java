// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.naming;

/** A name does not denote a document. */
public class ReferenceException extends oracle.mds.exception.MDSException {
    private static final long serialVersionUID = 1L;

    public ReferenceException(String message) {
        super(message);
    }

    public ReferenceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReferenceException(Throwable cause) {
        super(cause);
    }
}
