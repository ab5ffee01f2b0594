/*
 * Reports that a named object does not exist; it extends SchedulerException directly and only
 * forwards message and cause through four constructors.
 */
package oracle.as.scheduler;

/**
 * The named object does not exist.
 */
public class NotFoundException extends SchedulerException {
    private static final long serialVersionUID = 1L;

    public NotFoundException() {
        super();
    }

    public NotFoundException(String message) {
        super(message);
    }

    public NotFoundException(Throwable cause) {
        super(cause);
    }

    public NotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
