package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Signals that no listener for messaging connection exceptions has been set on a connection.
 */
public class NoExceptionListenerException extends MessagingException {
    /**
     * The connectionName field has no accessor in this class and always stays null.
     */
    private static final long serialVersionUID = 1000000L;

    /**
     * The name of the connection.
     */
    private String connectionName = null;


    /**
     * Initialize a no exception listener exception with no detail.
     */
    public NoExceptionListenerException() {
        super();
    }

    /**
     * Initialize a no exception listener exception with the given detail message.
     *
     * @param msg the detail message
     */
    public NoExceptionListenerException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a no exception listener exception with a given cause.
     *
     * @param cause the cause
     */
    public NoExceptionListenerException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a no exception listener exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public NoExceptionListenerException(final String msg, final Throwable cause) {
        super(msg, cause);
    }
}
