// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

/** A document of that name exists already. */
public class MetadataExistsException extends oracle.mds.exception.MDSException {
    private static final long serialVersionUID = 1L;

    public MetadataExistsException(String message) {
        super(message);
    }

    public MetadataExistsException(String message, Throwable cause) {
        super(message, cause);
    }

    public MetadataExistsException(Throwable cause) {
        super(cause);
    }
}
