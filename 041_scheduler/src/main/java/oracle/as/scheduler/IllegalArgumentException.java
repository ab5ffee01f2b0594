/*
 * Signals an argument that is not valid, with no state of its own. Inside this package its simple
 * name refers to this class rather than java.lang.IllegalArgumentException, because same-package
 * types shadow java.lang.
 */
package oracle.as.scheduler;

/**
 * An argument is not valid.
 */
public class IllegalArgumentException extends SchedulerRuntimeException {
    private static final long serialVersionUID = 1L;

    public IllegalArgumentException() {
        super();
    }

    public IllegalArgumentException(String message) {
        super(message);
    }

    public IllegalArgumentException(Throwable cause) {
        super(cause);
    }

    public IllegalArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
