package oracle.glcm.common.inventory.api;

/**
 * Failure reading or changing the central inventory.
 */
public class InventoryException extends Exception
{
  public InventoryException(String message)
  {
    super(message);
  }

  /**
   * Keeps the underlying failure as the cause.
   */
  public InventoryException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
