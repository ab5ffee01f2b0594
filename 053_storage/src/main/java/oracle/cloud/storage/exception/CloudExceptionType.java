package oracle.cloud.storage.exception;

/**
 * The kind of a {@link CloudException}, one for each of its subclasses.
 */
public enum CloudExceptionType {
    /**
     * SYSTEM covers every failure that has no more specific kind below.
     */
    SYSTEM,
    AUTHENTICATION,
    ACCESS_DENIED,
    NO_SUCH_CONTAINER,
    NO_SUCH_OBJECT,
    CONTAINER_NOT_EMPTY,
    INVALID_CONTAINER_NAME
}
