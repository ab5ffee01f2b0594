package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.Medium;

/**
 * An attempt was made to perform an operation on a destination that does not exist (such an attempt can be illegal).
 */
public class DestinationNotFoundException extends MessagingException {
    private static final long serialVersionUID = 1000001L;

    /**
     * The destination that does not exist.
     */
    private Medium destination = null;


    /**
     * Initialize a destination not found exception with no detail.
     */
    public DestinationNotFoundException() {
        super();
    }

    /**
     * Initialize a destination not found exception with the given detail message.
     *
     * @param msg the detail message
     */
    public DestinationNotFoundException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a destination not found exception with a given cause.
     *
     * @param cause the cause
     */
    public DestinationNotFoundException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a destination not found exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public DestinationNotFoundException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the destination.
     *
     * @return the destination that does not exist
     */
    public Medium getDestination() {
        return destination;
    }

    /**
     * Set the destination.
     *
     * @param destination the destination
     * @return This destination not found exception
     */
    public DestinationNotFoundException setDestination(final Medium destination) {
        // The destination can be set only once, to a non-null value; a second call throws
        // IllegalStateException.
        if (destination == null) {
            throw new IllegalArgumentException("destination == null");
        }
        if (this.destination != null) {
            throw new IllegalStateException("destination != null");
        }
        this.destination = destination;
        return this;
    }
}
