package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Client ID exception.  Used for duplicate client ID errors.
 */
public class ClientIDException extends MessagingException {
  /**
   * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
   * class stays compatible.
   */
  private static final long serialVersionUID = 1000000L;

  /**
   * Default constructor.
   */
  public ClientIDException() {
  }

  /**
   * Constructor with error message
   * 
   * @param msg error message
   */
  public ClientIDException(String msg) {
    super(msg);
  }

  /**
   * Constructor with exception cause.
   * 
   * @param cause exception cause
   */
  public ClientIDException(Throwable cause) {
    super(cause);
  }

  /**
   * Constructor with error message and exception cause.
   * 
   * @param msg error message
   * @param cause exception cause
   */
  public ClientIDException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
