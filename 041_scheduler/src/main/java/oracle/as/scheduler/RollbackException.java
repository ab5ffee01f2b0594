/*
 * A checked exception, since RuntimeServiceException and SchedulerException lead up to Exception;
 * as a subclass, its catch must come before a catch of RuntimeServiceException or compilation
 * fails.
 */
package oracle.as.scheduler;

/**
 * The transaction was rolled back.
 */
public class RollbackException extends RuntimeServiceException {
    private static final long serialVersionUID = 1L;

    public RollbackException() {
        super();
    }

    public RollbackException(String message) {
        super(message);
    }

    public RollbackException(Throwable cause) {
        super(cause);
    }

    public RollbackException(String message, Throwable cause) {
        super(message, cause);
    }
}
