/*
 * Exception reporting that a job ended in error; it adds no state, and each of its four
 * constructors hands its message and cause to SchedulerException unchanged.
 */
package oracle.as.scheduler;

/**
 * A job ended in error.
 */
public class ExecutionErrorException extends SchedulerException {
    private static final long serialVersionUID = 1L;

    public ExecutionErrorException() {
        super();
    }

    public ExecutionErrorException(String message) {
        super(message);
    }

    public ExecutionErrorException(Throwable cause) {
        super(cause);
    }

    public ExecutionErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
