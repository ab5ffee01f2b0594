// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.exception;

/** A repository failure that callers need not declare. */
public class MDSRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MDSRuntimeException(String message) {
        super(message);
    }

    public MDSRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public MDSRuntimeException(Throwable cause) {
        super(cause);
    }
}
