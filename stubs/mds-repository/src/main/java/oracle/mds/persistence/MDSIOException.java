// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.persistence;

/** The store could not be read or written. */
public class MDSIOException extends oracle.mds.exception.MDSException {
    private static final long serialVersionUID = 1L;

    public MDSIOException(String message) {
        super(message);
    }

    public MDSIOException(String message, Throwable cause) {
        super(message, cause);
    }

    public MDSIOException(Throwable cause) {
        super(cause);
    }
}
