package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * A namespace-related exception.
 */
public class NamespaceException extends MessagingException {
    /**
     * This exception only carries a message and a cause and adds no state of its own.
     */
    private static final long serialVersionUID = 1000001L;

    /**
     * Initialize a namespace exception with no detail.
     */
    public NamespaceException() {
        super();
    }

    /**
     * Initialize a namespace exception with the given detail message.
     *
     * @param msg the detail message
     */
    public NamespaceException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a namespace exception with a given cause.
     *
     * @param cause the cause
     */
    public NamespaceException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a namespace exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public NamespaceException(final String msg, final Throwable cause) {
        super(msg, cause);
    }
}
