/*
 * Signals that an object with the given id already exists in metadata; each constructor hands its
 * arguments unchanged to MetadataServiceException.
 */
package oracle.as.scheduler;

/**
 * An object of that id exists already.
 */
public class AlreadyExistsException extends MetadataServiceException {
    private static final long serialVersionUID = 1L;

    public AlreadyExistsException() {
        super();
    }

    public AlreadyExistsException(String message) {
        super(message);
    }

    public AlreadyExistsException(Throwable cause) {
        super(cause);
    }

    public AlreadyExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
