package oracle.as.scheduler;

/**
 * A general runtime exception raised by the scheduler.
 */
public class SchedulerRuntimeException extends RuntimeException {

  /**
   * Unchecked, so scheduler code may throw it without declaring it.
   */
  public SchedulerRuntimeException() {
    super();
  }

  /**
   * Constructs a new SchedulerRuntimeException with the specified message
   * as the detail message.
   *
   * @param msg
   */
  public SchedulerRuntimeException(String msg)
  {
    // Message-only form with no cause attached.
    super(msg);
  }

  /**
   * <p>
   * Creates an instance of the <code>SchedulerRuntimeException</code> error condition with the given <code>cause</code>
   * and a detail mesage of <code>(cause == null ? null : cause.toString())</code>.
   *
   * @param cause
   */
  public SchedulerRuntimeException(Throwable cause)
  {
    super(cause);
  }

  /**
   * <p>
   * Creates an instance of the <code>SchedulerRuntimeException</code> error condition with the given <code>cause</code>.
   * The detail mesage of the resulting <code>SchedulerRuntimeException</code> is set to the <code>msg</code>
   * parameter.
   *
   * @param msg
   * @param cause
   */
  public SchedulerRuntimeException(String msg, Throwable cause) 
  {
    super(msg, cause);
  }
}
