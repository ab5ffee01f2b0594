package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.Medium;

/**
 * An illegal attempt was made to create a destination.
 */
public class DestinationExistsException extends MessagingException {
    private static final long serialVersionUID = 1000000L;

    /**
     * The colliding destination. This object can be in proxy state; do not rely on having the full state of the
     * destination available.
     */
    private Medium destination = null;


    /**
     * Initialize a destination exists exception with no detail.
     */
    public DestinationExistsException() {
        super();
    }

    /**
     * Initialize a destination exists exception with the given detail message.
     *
     * @param msg the detail message
     */
    public DestinationExistsException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a destination exists exception with a given cause.
     *
     * @param cause the cause
     */
    public DestinationExistsException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a destination exists exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public DestinationExistsException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the destination.
     *
     * @return the colliding destination if non-null; <tt>null</tt> otherwise
     */
    public Medium getDestination() {
        return destination;
    }

    /**
     * Set the destination.
     *
     * @param destination the colliding destination
     * @return This destination exists exception
     */
    public DestinationExistsException setDestination(final Medium destination) {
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
