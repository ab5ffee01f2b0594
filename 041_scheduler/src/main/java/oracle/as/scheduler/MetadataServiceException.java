/*
 * Base failure of metadata operations, declared by every MetadataService method;
 * ConcurrentUpdateException and MetadataServiceAccessControlException extend it, so one catch
 * covers them.
 */
package oracle.as.scheduler;

/**
 * A metadata service operation failed.
 */
public class MetadataServiceException extends SchedulerException {
    private static final long serialVersionUID = 1L;

    public MetadataServiceException() {
        super();
    }

    public MetadataServiceException(String message) {
        super(message);
    }

    public MetadataServiceException(Throwable cause) {
        super(cause);
    }

    public MetadataServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
