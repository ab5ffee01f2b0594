package oracle.as.scheduler;

/**
 * The operation is not allowed on the request in its state.
 */
public class RuntimeIllegalOperationException extends RuntimeServiceException {
    /**
     * Extends RuntimeServiceException, so a catch of that base type also takes this one; list this
     * catch first if both appear.
     */
    private static final long serialVersionUID = 1L;

    public RuntimeIllegalOperationException() {
        super();
    }

    public RuntimeIllegalOperationException(String message) {
        super(message);
    }

    public RuntimeIllegalOperationException(Throwable cause) {
        super(cause);
    }

    public RuntimeIllegalOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
