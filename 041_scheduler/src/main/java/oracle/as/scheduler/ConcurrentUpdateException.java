package oracle.as.scheduler;

/**
 * The object was changed by someone else since it was read.
 */
public class ConcurrentUpdateException extends MetadataServiceException {
    /**
     * A MetadataServiceException, so handlers for that catch it too. MetadataService.close
     * declares it, since changes are kept at close.
     */
    private static final long serialVersionUID = 1L;

    public ConcurrentUpdateException() {
        super();
    }

    public ConcurrentUpdateException(String message) {
        super(message);
    }

    public ConcurrentUpdateException(Throwable cause) {
        super(cause);
    }

    public ConcurrentUpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
