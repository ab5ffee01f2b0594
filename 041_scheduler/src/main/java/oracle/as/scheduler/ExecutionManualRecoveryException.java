package oracle.as.scheduler;

/**
 * This exception should be thrown by an executable to intentionally put a request
 * into a NON-BIZ ERROR state requiring manual recovery. This exception can be
 * thrown by executables or used as an example of "Manual Recovery".
 *
 *
 */

public final class ExecutionManualRecoveryException extends ExecutionErrorException
{

  /**
   * Creates a new ExecutionManualRecoveryException instance.
   *
   */
  public ExecutionManualRecoveryException()
  {
  }

  /**
   *
   * Creates a new ExecutionManualRecoveryException instance.
   *
   * @param message
   *          the detail message of this exception.
   */
  public ExecutionManualRecoveryException(String message)
  {
    // Carries only a detail message explaining why manual recovery is needed.
    super(message);
  }

  /**
   *
   * Creates a new ExecutionManualRecoveryException instance.
   *
   * @param message
   *          the detail message of this exception.
   * @param cause
   *          the original cause of this exception.
   */
  public ExecutionManualRecoveryException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   *
   * Creates a new ExecutionManualRecoveryException instance.
   *
   * @param cause
   *          the original cause of this exception.
   */
  public ExecutionManualRecoveryException(Throwable cause)
  {
    super(cause);
  }

}
