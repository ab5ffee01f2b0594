package oracle.as.scheduler;

/**
 * The object is not in a state for the call.
 */
public class IllegalStateException extends SchedulerRuntimeException {
    /**
     * Shadows java.lang.IllegalStateException for unqualified use in this package; code needing
     * the JDK type must name it in full.
     */
    private static final long serialVersionUID = 1L;

    public IllegalStateException() {
        super();
    }

    public IllegalStateException(String message) {
        super(message);
    }

    public IllegalStateException(Throwable cause) {
        super(cause);
    }

    public IllegalStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
