/*
 * Reports that the caller may not perform a metadata operation. As a MetadataServiceException, it
 * is caught by any handler for that type, which every MetadataService method declares.
 */
package oracle.as.scheduler;

/**
 * The caller may not perform the metadata operation.
 */
public class MetadataServiceAccessControlException extends MetadataServiceException {
    private static final long serialVersionUID = 1L;

    public MetadataServiceAccessControlException() {
        super();
    }

    public MetadataServiceAccessControlException(String message) {
        super(message);
    }

    public MetadataServiceAccessControlException(Throwable cause) {
        super(cause);
    }

    public MetadataServiceAccessControlException(String message, Throwable cause) {
        super(message, cause);
    }
}
