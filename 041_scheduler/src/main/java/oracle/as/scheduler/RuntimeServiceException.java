/*
 * The checked parent exception of the runtime service: catching it also catches RollbackException,
 * RuntimeServiceAccessControlException, RuntimeStoreAccessException and
 * RuntimeIllegalOperationException.
 */
package oracle.as.scheduler;

/**
 * A runtime service operation failed.
 */
public class RuntimeServiceException extends SchedulerException {
    private static final long serialVersionUID = 1L;

    public RuntimeServiceException() {
        super();
    }

    public RuntimeServiceException(String message) {
        super(message);
    }

    public RuntimeServiceException(Throwable cause) {
        super(cause);
    }

    public RuntimeServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
