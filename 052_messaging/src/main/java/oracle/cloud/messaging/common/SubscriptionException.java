package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Exception thrown when a subscription provided
 * by the client has an issue.
 */
public class SubscriptionException extends MessagingException {
	/** Generated serial version UID */
	private static final long serialVersionUID = 1000000L;
	// instance variables
    private String clientID = null;
    /**
     * This class has no setter, so this field and clientID stay null after construction.
     */
    private String name = null;

    /**
     * Default constructor.
     */
    public SubscriptionException() {
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     */
    public SubscriptionException(String msg) {
        // Neither the client ID nor the name can be given through any constructor of this class.
        super(msg);
    }

    /**
     * Constructor.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public SubscriptionException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public SubscriptionException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the client ID.
     * @return See {@link String}. May be null.
     */
    public String getClientID() {
        // This always returns null, because nothing in this class assigns clientID.
        return clientID;
    }

    /**
     * Get the subscription name.
     * @return See {@link String}. May be null.
     */
    public String getSubscriptionName() {
        // This always returns null, because nothing in this class assigns the name.
        return name;
    }
}
