package oracle.as.scheduler;

/**
 * Represents an illegal operation with a metadata object, for example, deletion of an object that is in use.
 */
public class MetadataIllegalOperationException extends MetadataServiceException {

    /**
     * Create a new MetadataIllegalOperationException with the specified
     * detail message.
     * <p>
     * @param msg the detail message
     */
    public MetadataIllegalOperationException(String msg) {
        // Carries only a message, with no cause.
        super(msg);
    }
}
