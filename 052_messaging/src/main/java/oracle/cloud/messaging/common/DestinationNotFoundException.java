package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.Medium;

/**
 * Destination not found exception.  Used for "not found" errors.
 */
public class DestinationNotFoundException extends MessagingException {
  /**
   * This value differs from the other exceptions' 1000000L; it only needs to stay stable for this
   * class.
   */
  private static final long serialVersionUID = 1000001L;
  /**
   * This stays null until setDestination is called, whichever constructor was used.
   */
  private Medium destination = null;

  /**
   * Default constructor.
   */
  public DestinationNotFoundException() {
  }

  /**
   * Constructor with error message.
   * 
   * @param msg
   *          error message
   */
  public DestinationNotFoundException(String msg) {
    super(msg);
  }

  /**
   * Constructor with exception cause.
   * 
   * @param cause
   *          exception cause
   */
  public DestinationNotFoundException(Throwable cause) {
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
  public DestinationNotFoundException(String msg, Throwable cause) {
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
  public DestinationNotFoundException setDestination(Medium destination) {
    // Null is rejected, so a non-null field always means the destination was set, which the
    // one-time check relies on.
    if (destination == null) {
      throw new IllegalArgumentException("destination == null");
    }
    // A second call throws even when it passes the same destination, and the first value is kept.
    if (this.destination != null) {
      throw new IllegalStateException("destination != null");
    }

    this.destination = destination;
    // Returning this allows chaining, for example throw new
    // DestinationNotFoundException(msg).setDestination(d).
    return this;
  }
}
