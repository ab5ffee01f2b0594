package oracle.glcm.opatch.common.api;

/**
 * DomainInventoryLoadingException represents Exception for problem while loading DomainConfig
 * inventory. You can view the exception message and cause to find out the kind of error resulting
 * this exception.
 */
public class DomainInventoryLoadingException extends Exception {
  /**
   * Fixed serial version so serialized instances stay compatible while fields are unchanged.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor for DomainInventoryLoadingException.
   *
   * @param message The exception message.
   */
  public DomainInventoryLoadingException(String message) {
    // Message only; no cause is attached.
    super(message);
  }

  /**
   * Constructor for DomainInventoryLoadingException.
   *
   * @param message The exception message.
   * @param cause A throwable wrapping this exception object.
   */
  public DomainInventoryLoadingException(String message, Throwable cause) {
    // Keeps the underlying failure as the cause so the original stack trace is preserved.
    super(message, cause);
  }
}
