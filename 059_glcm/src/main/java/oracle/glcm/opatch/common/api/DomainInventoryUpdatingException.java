package oracle.glcm.opatch.common.api;

/**
 * DomainInventoryUpdatingException represents Exception for any problem while performing update
 * operations on DomainConfig inventory. You can view the exception message and cause to find out
 * the kind of error resulting this exception.
 */
public class DomainInventoryUpdatingException extends Exception {
  /**
   * Fixed serial version so serialized instances stay compatible while fields are unchanged.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor for DomainInventoryUpdatingException.
   *
   * @param message The exception message.
   */
  public DomainInventoryUpdatingException(String message) {
    // Message only; no cause is attached.
    super(message);
  }

  /**
   * Constructor for DomainInventoryUpdatingException.
   *
   * @param message The exception message.
   * @param cause A throwable wrapping this exception object.
   */
  public DomainInventoryUpdatingException(String message, Throwable cause) {
    // Keeps the underlying failure as the cause so the original stack trace is preserved.
    super(message, cause);
  }
}
