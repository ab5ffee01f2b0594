package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Exception thrown when a subscription provided
 * by the client already exists.
 */
public class SubscriptionExistsException extends MessagingException {
	/** Generated serial version UID */
	private static final long serialVersionUID = 1000000L;
	// instance variables
    private String clientID = null;
    /**
     * This is set together with clientID through setSubscription, and is null until then.
     */
    private String name = null;

    /**
     * Default constructor.
     */
    public SubscriptionExistsException() {
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     */
    public SubscriptionExistsException(String msg) {
        // The subscription identity is not taken here; setSubscription supplies it.
        super(msg);
    }

    /**
     * Constructor.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public SubscriptionExistsException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public SubscriptionExistsException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the client ID.
     * @return See {@link String}. May be null.
     */
    public String getClientID() {
        // This is null until setSubscription has been called.
        return clientID;
    }

    /**
     * Get the subscription name.
     * @return See {@link String}. May be null.
     */
    public String getSubscriptionName() {
        // This is null until setSubscription has been called.
        return name;
    }

    /**
     * Set the subscription name and client ID. Note: These may only be set
     * once.
     * @param clientID See {@link String}. Must not be null.
     * @param name See {@link String}. Must not be null.
     * @return See {@link SubscriptionExistsException}. Never null.
     */
    public SubscriptionExistsException setSubscription(String clientID,
    		String name) {
        // Both values are required, so the two fields are always set or unset together.
        if (clientID == null || name == null)
            throw new IllegalArgumentException("clientID or name == null");
        // The pair is write-once: a second call throws even with the same values.
        if (this.clientID != null || this.name != null)
            throw new IllegalArgumentException("clientID or subscriptionName != null");
        // Both checks run before any field is written, so a failed call leaves the fields
        // unchanged.
        this.clientID = clientID;
        this.name = name;
        // Returning this lets a caller set the values and throw in one expression.
        return this;
    }

}
