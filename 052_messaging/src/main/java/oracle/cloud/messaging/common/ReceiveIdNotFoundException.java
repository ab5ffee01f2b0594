package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Exception thrown when a receive ID provided
 * by the client cannot be found.
 */
public class ReceiveIdNotFoundException extends MessagingException {
	/** Generated serial version UID */
	private static final long serialVersionUID = 1000000L;
	// no instance variables

    /**
     * Default constructor.
     */
    public ReceiveIdNotFoundException() {
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     */
    public ReceiveIdNotFoundException(String msg) {
        // The message is passed through unchanged, with no null check in this class.
        super(msg);
    }

    /**
     * Constructor.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public ReceiveIdNotFoundException(Throwable cause) {
        // The cause is chained through the superclass, so the original failure stays reachable.
        super(cause);
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public ReceiveIdNotFoundException(String msg, Throwable cause) {
        // Both values go to the superclass; this class adds no fields.
        super(msg, cause);
    }
}
