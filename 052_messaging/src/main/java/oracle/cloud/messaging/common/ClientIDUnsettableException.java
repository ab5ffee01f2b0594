package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Signals that a client ID cannot be set.
 */
public class ClientIDUnsettableException extends MessagingException {
    /**
     * This exception only carries a message and a cause and adds no state of its own.
     */
    private static final long serialVersionUID = 1000000L;

    /**
     * Initialize a client ID exception with no detail.
     */
    public ClientIDUnsettableException() {
        super();
    }

    /**
     * Initialize a client ID exception with the given detail message.
     *
     * @param msg the detail message
     */
    public ClientIDUnsettableException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a client ID exception with a given cause.
     *
     * @param cause the cause
     */
    public ClientIDUnsettableException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a client ID exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public ClientIDUnsettableException(final String msg , final Throwable cause) {
        super(msg, cause);
    }
}
