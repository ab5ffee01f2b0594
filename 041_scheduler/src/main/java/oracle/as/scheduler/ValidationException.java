package oracle.as.scheduler;

/**
 * Metadata failed validation.
 */
public class ValidationException extends MetadataServiceException {
    private static final long serialVersionUID = 1L;

    /**
     * It is false unless the (String, boolean) constructor set it; every other constructor leaves
     * it false.
     */
    private boolean m_refIntegrity;

    public ValidationException() {
        super();
    }

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }

    /** A validation failure that is a referential integrity violation when refIntegrity is set. */
    public ValidationException(String message, boolean refIntegrity) {
        super(message);
        m_refIntegrity = refIntegrity;
    }

    public boolean isRefIntegrityException() {
        return m_refIntegrity;
    }
}
