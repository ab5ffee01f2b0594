/*
 * Signals that a scheduler operation is not supported; each constructor hands its message and
 * cause straight to SchedulerRuntimeException. In this package the simple name means this class,
 * not java.lang's.
 */
package oracle.as.scheduler;

/**
 * The operation is not supported.
 */
public class UnsupportedOperationException extends SchedulerRuntimeException {
    private static final long serialVersionUID = 1L;

    public UnsupportedOperationException() {
        super();
    }

    public UnsupportedOperationException(String message) {
        super(message);
    }

    public UnsupportedOperationException(Throwable cause) {
        super(cause);
    }

    public UnsupportedOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
