package oracle.glcm.opatch.common.api.install;

/**
 * A checked exception to wrap any other exceptions that are thrown by
 * implementations of the home operations interfaces.
 * 
 */
public class HomeOperationsException
    extends Exception
{
  /**
   * Constructs a HomeOperationsException with no detail message.
   */
  public HomeOperationsException()
  {
    super();
  }
  
  /**
   * Constructs an HomeOperationsException with the specified detail message.
   * @param message the detail message.
   */
  public HomeOperationsException(String message)
  {
    super(message);
  }

  /**
   * Constructs a HomeOperationsException with the specified detail message and nested exception.
   * @param message the detail message.
   * @param cause the nested exception.
   */
  public HomeOperationsException(String message, Throwable cause)
  {
    // Keeps the cause so callers can unwrap the original failure from an implementation through
    // getCause.
    super(message, cause);
  }
  
  /**
   * Constructs a HomeOperationsException with the nested exception.
   * @param cause the nested exception.
   */
  public HomeOperationsException(Throwable cause)
  {
    // With no message given, the detail message becomes the cause's toString, or null when the
    // cause is null.
    super(cause);
  }
  
}
