package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Signals that an exception occurred that has to do with registering or de-registering a client ID.
 */
public class ClientIDException extends MessagingException {
    /**
     * This exception only carries a message and a cause and adds no state of its own.
     */
    private static final long serialVersionUID = 1000000L;

    /**
     * Initialize a client ID exception with no detail.
     */
    public ClientIDException() {
        super();
    }

    /**
     * Initialize a client ID exception with the given detail message.
     *
     * @param msg the detail message
     */
    public ClientIDException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a client ID exception with a given cause.
     *
     * @param cause the cause
     */
    public ClientIDException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a client ID exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public ClientIDException(final String msg , final Throwable cause) {
        super(msg, cause);
    }
}
