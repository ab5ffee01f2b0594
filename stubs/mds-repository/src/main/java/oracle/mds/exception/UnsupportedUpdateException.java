// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.exception;

/** The change is not supported on this object. */
public class UnsupportedUpdateException extends MDSException {
    private static final long serialVersionUID = 1L;

    public UnsupportedUpdateException(String message) {
        super(message);
    }

    public UnsupportedUpdateException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnsupportedUpdateException(Throwable cause) {
        super(cause);
    }
}
