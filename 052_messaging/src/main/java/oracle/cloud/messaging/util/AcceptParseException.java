package oracle.cloud.messaging.util;

import oracle.cloud.messaging.MessagingException;

/**
 * Exception class representing a problem parsing the
 * {@code Accept} value.
 */
public class AcceptParseException extends MessagingException {
	/** Generated serial version UID */
	private static final long serialVersionUID = 1000001L;

	/**
     * Default constructor.
     */
    public AcceptParseException() {
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     */
    public AcceptParseException(String msg) {
        // The message is passed through unchanged, with no null check in this class.
        super(msg);
    }

    /**
     * Constructor.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public AcceptParseException(Throwable cause) {
        // The cause is chained through the superclass, so the original failure stays reachable.
        super(cause);
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public AcceptParseException(String msg, Throwable cause) {
        // Both values go to the superclass; this class adds no fields.
        super(msg, cause);
    }
}
