package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Exception thrown when a queue browser specified by the
 * client cannot be found.
 */
public class QueueBrowserNotFoundException extends MessagingException {
	/** Generated serial version UID */
	private static final long serialVersionUID = 1000001L;
	// no instance variables

	/**
     * Default constructor.
     */
    public QueueBrowserNotFoundException() {
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     */
    public QueueBrowserNotFoundException(String msg) {
        // The message is passed through unchanged, with no null check in this class.
        super(msg);
    }

    /**
     * Constructor.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public QueueBrowserNotFoundException(Throwable cause) {
        // The cause is chained through the superclass, so the original failure stays reachable.
        super(cause);
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public QueueBrowserNotFoundException(String msg, Throwable cause) {
        // Both values go to the superclass; this class keeps no state of its own.
        super(msg, cause);
    }

}
