package oracle.cloud.messaging.util;

import oracle.cloud.messaging.MessagingException;

/**
 * An exception class for {@link RestClient}.
 */
public class RestClientException extends MessagingException {
  /**
   * The fixed serialVersionUID keeps serialized forms compatible as long as the fields stay
   * unchanged.
   */
  private static final long serialVersionUID = 1000001L;

  /**
   * Just like its super constructor.
   */
  public RestClientException() {
    super();
  }

  /**
   * Just like its super constructor.
   * @param msg                Message.
   */
  public RestClientException(String msg) {
    super(msg);
  }

  /**
   * Just like its super constructor.
   * @param cause              Cause.
   */
  public RestClientException(Throwable cause) {
    super(cause);
  }

  /**
   * Just like its super constructor.
   * @param msg                Message.
   * @param cause              Cause.
   */
  public RestClientException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
