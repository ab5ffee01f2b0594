package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Exception thrown when a queue browser specified by the
 * client exists.
 */
public class QueueBrowserExistsException extends MessagingException {
	/** Generated serial version UID */
	private static final long serialVersionUID = 1000000L;
	// no instance variables

    /**
     * Default constructor.
     */
    public QueueBrowserExistsException() {
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     */
    public QueueBrowserExistsException(String msg) {
        // The message is handed to the superclass unchanged, with no null check here.
        super(msg);
    }

    /**
     * Constructor.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public QueueBrowserExistsException(Throwable cause) {
        // The cause is passed straight to the superclass, so it becomes the chained cause.
        super(cause);
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public QueueBrowserExistsException(String msg, Throwable cause) {
        // Both message and cause go to the superclass, which keeps them for callers.
        super(msg, cause);
    }
}
