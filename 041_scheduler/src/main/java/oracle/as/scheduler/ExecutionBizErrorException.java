package oracle.as.scheduler;

/**
 * This exception should be thrown by an executable if an error occurs. The system will move
 * the request to ERROR state or it will schedule it for re-attempts
 * based on the request definition.
 *
 */
public  final class ExecutionBizErrorException extends ExecutionErrorException
{

  /**
   * Creates a new ExecutionBizErrorException instance.
   * 
   */
  public ExecutionBizErrorException()
  {
  }

  /**
   * 
   * Creates a new ExecutionBizErrorException instance.
   *
   * @param message
   *          the detail message of this exception.
   */
  public ExecutionBizErrorException(String message)
  {
    // Carries only a detail message; the cause is left unset.
    super(message);
  }

  /**
   * 
   * Creates a new ExecutionBizErrorException instance.
   *
   * @param message
   *          the detail message of this exception.
   * @param cause
   *          the original cause of this exception.
   */
  public ExecutionBizErrorException(String message, Throwable cause)
  {
    // Keeps both the message and the underlying cause for the error state.
    super(message, cause);
  }

  /**
   * 
   * Creates a new ExecutionBizErrorException instance.
   *
   * @param cause
   *          the original cause of this exception.
   */
  public ExecutionBizErrorException(Throwable cause)
  {
    super(cause);
  }

}
