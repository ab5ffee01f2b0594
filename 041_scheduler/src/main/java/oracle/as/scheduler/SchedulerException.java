/*
 * The root checked exception of the scheduler: it extends Exception, so every subclass must be
 * caught or declared, and each constructor only forwards its message and cause.
 */
package oracle.as.scheduler;

/**
 * The root of the scheduler's checked exceptions.
 */
public class SchedulerException extends Exception {
    private static final long serialVersionUID = 1L;

    public SchedulerException() {
        super();
    }

    public SchedulerException(String message) {
        super(message);
    }

    public SchedulerException(Throwable cause) {
        super(cause);
    }

    public SchedulerException(String message, Throwable cause) {
        super(message, cause);
    }
}
