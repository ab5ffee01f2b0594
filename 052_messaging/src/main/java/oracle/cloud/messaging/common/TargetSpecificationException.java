package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Exception thrown when the client specified an unacceptable
 * target property specification.
 */
public class TargetSpecificationException extends MessagingException {
	/** Generated serial version UID */
	private static final long serialVersionUID = 1000000L;
	// no instance variables

    /**
     * Default constructor.
     */
    public TargetSpecificationException() {
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     */
    public TargetSpecificationException(String msg) {
        // The message is passed through unchanged, with no null check in this class.
        super(msg);
    }

    /**
     * Constructor.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public TargetSpecificationException(Throwable cause) {
        // The cause is chained through the superclass, so the original failure stays reachable.
        super(cause);
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public TargetSpecificationException(String msg, Throwable cause) {
        // Both values go to the superclass; this class adds no fields.
        super(msg, cause);
    }
}
