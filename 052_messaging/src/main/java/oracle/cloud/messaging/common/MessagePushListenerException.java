package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Signals that an exception occurred that has to do with registering or de-registering a message push listener.
 */
public class MessagePushListenerException extends MessagingException {
    /**
     * This exception only carries a message and a cause and adds no state of its own.
     */
    private static final long serialVersionUID = 1000000L;

    /**
     * Initialize a message push listener exception with no detail.
     */
    public MessagePushListenerException() {
        super();
    }

    /**
     * Initialize a message push listener exception with the given detail message.
     *
     * @param msg the detail message
     */
    public MessagePushListenerException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a message push listener exception with a given cause.
     *
     * @param cause the cause
     */
    public MessagePushListenerException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a message push listener exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public MessagePushListenerException(final String msg , final Throwable cause) {
        super(msg, cause);
    }
}
