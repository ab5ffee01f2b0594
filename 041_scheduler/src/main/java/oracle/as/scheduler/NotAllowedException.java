package oracle.as.scheduler;

/**
 * This exception is thrown by a service method if caller is not allowed 
 * to invoke the servicemethod call - may need some special configuration, etc.
 * 
 */
public class NotAllowedException extends SchedulerException {

    /* Class Methods */

    public  NotAllowedException() {
        super();
    }

    public  NotAllowedException(String msg) {
        super(msg);
    }

    public  NotAllowedException(Throwable cause) {
        super(cause);
    }

    public  NotAllowedException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
