package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Attempt to perform a disallowed operation in the current state of the channel.
 */
public class IllegalMessagingStateException extends MessagingException {
    /**
     * This exception only carries a message and a cause and adds no state of its own.
     */
    private static final long serialVersionUID = 1000000L;

    /**
     * Initialize a state exception with no detail.
     */
    public IllegalMessagingStateException() {
        super();
    }

    /**
     * Initialize a state exception with the given detail message.
     *
     * @param msg the detail message
     */
    public IllegalMessagingStateException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a state exception with a given cause.
     *
     * @param cause the cause
     */
    public IllegalMessagingStateException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a state exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public IllegalMessagingStateException(final String msg, final Throwable cause) {
        super(msg, cause);
    }
}
