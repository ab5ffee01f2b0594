package oracle.glcm.opatch.common.api.install;

/**
 * Indicates that a home operations service provider could not be found
 * that supports the given home.
 * 
 */
public class HomeOperationsProviderNotFoundException
  extends HomeOperationsException
{
  /**
   * Constructs a HomeOperationsProviderNotFoundException with no detail message.
   */
  public HomeOperationsProviderNotFoundException()
  {
    super();
  }
  
  /**
   * Constructs an HomeOperationsProviderNotFoundException with the specified detail message.
   * @param message the detail message.
   */
  public HomeOperationsProviderNotFoundException(String message)
  {
    super(message);
  }

  /**
   * Constructs a HomeOperationsProviderNotFoundException with the specified detail message and nested exception.
   * @param message the detail message.
   * @param cause the nested exception.
   */
  public HomeOperationsProviderNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
  /**
   * Constructs a HomeOperationsProviderNotFoundException with the nested exception.
   * @param cause the nested exception.
   */
  public HomeOperationsProviderNotFoundException(Throwable cause)
  {
    super(cause);
  }
  
}
