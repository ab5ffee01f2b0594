package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.Medium;

/**
 * Destination exists exception.  Used for "destination already exists" errors.
 */
public class DestinationExistsException extends MessagingException {
  private static final long serialVersionUID = 1000000L;
  /**
   * This stays null until setDestination is called, whichever constructor was used.
   */
  private Medium destination = null;

  /**
   * Default constructor.
   */
  public DestinationExistsException() {
  }

  /**
   * Constructor with error message.
   * 
   * @param msg
   *          error message
   */
  public DestinationExistsException(String msg) {
    super(msg);
  }

  /**
   * Constructor with exception cause.
   * 
   * @param cause
   *          exception cause
   */
  public DestinationExistsException(Throwable cause) {
    super(cause);
  }

  /**
   * Constructor with error message and exception cause.
   * 
   * @param msg
   *          error message
   * @param cause
   *          exception cause
   */
  public DestinationExistsException(String msg, Throwable cause) {
    super(msg, cause);
  }

  /**
   * Destination getter.
   * 
   * @return destination
   */
  public Medium getDestination() {
    return destination;
  }

  /**
   * Destination setter. Can only be set once.
   * 
   * @param destination
   *          destination
   * @return this exception
   * @throws IllegalArgumentException
   *           if destination is null
   * @throws IllegalStateException
   *           if destination is already set
   */
  public DestinationExistsException setDestination(Medium destination) {
    // Null is rejected, so a non-null field always means the destination was set, which the
    // one-time check below relies on.
    if (destination == null) {
      throw new IllegalArgumentException("destination == null");
    }
    // A second call throws even when it passes the same destination, and the first value is kept.
    if (this.destination != null) {
      throw new IllegalStateException("destination != null");
    }

    this.destination = destination;
    // Returning this lets the setter be chained in a throw statement, for example throw new
    // DestinationExistsException(msg).setDestination(d).
    return this;
  }
}
