package oracle.as.scheduler;

/**
 * This exception should be thrown by an executable if it was cancelled.
 *
 */

public final class ExecutionCancelledException extends SchedulerException
{


  /**
   * 
   * Creates a new ExecutionCancelledException instance.
   *
   */
  public ExecutionCancelledException()
  {
  }

  /**
   * 
   * Creates a new ExecutionCancelledException instance.
   *
   * @param message
   *          the detail message of this exception.
   */
  public ExecutionCancelledException(String message)
  {
    // Carries only a detail message describing the cancellation; the cause is left unset.
    super(message);
  }

  /**
   * 
   * Creates a new ExecutionCancelledException instance.
   *
   * @param message
   *          the detail message of this exception.
   * @param cause
   *          the original cause of this exception.
   */
  public ExecutionCancelledException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * 
   * Creates a new ExecutionCancelledException instance.
   *
   * @param cause
   *          the original cause of this exception.
   */
  public ExecutionCancelledException(Throwable cause)
  {
    super(cause);
  }
}
