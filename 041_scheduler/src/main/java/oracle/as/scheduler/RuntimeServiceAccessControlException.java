/*
 * A checked subtype of RuntimeServiceException for a denied runtime operation; its four
 * constructors pass the message and cause straight up to Exception through the superclasses.
 */
package oracle.as.scheduler;

/**
 * The caller may not perform the runtime operation.
 */
public class RuntimeServiceAccessControlException extends RuntimeServiceException {
    private static final long serialVersionUID = 1L;

    public RuntimeServiceAccessControlException() {
        super();
    }

    public RuntimeServiceAccessControlException(String message) {
        super(message);
    }

    public RuntimeServiceAccessControlException(Throwable cause) {
        super(cause);
    }

    public RuntimeServiceAccessControlException(String message, Throwable cause) {
        super(message, cause);
    }
}
