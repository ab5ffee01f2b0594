/*
 * A checked exception with the usual four constructors: none, a message, a message and a cause, or
 * a cause alone.
 */
package oracle.adf.share.mt;

public class MultiTenantException extends Exception {
  public MultiTenantException() {
  }

  public MultiTenantException(String message) {
    super(message);
  }

  public MultiTenantException(String message, Throwable cause) {
    super(message, cause);
  }

  public MultiTenantException(Throwable cause) {
    super(cause);
  }
}
