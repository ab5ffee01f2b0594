package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Exception thrown when a session provided by the client exists.
 */
public class SessionExistsException extends MessagingException {
	/** Generated serial version UID */
	private static final long serialVersionUID = 1000001L;

	// instance variables
    private String name = null;

    /**
     * Default constructor.
     */
    public SessionExistsException() {
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     */
    public SessionExistsException(String msg) {
        // The session name is not taken here; it can be added later through setSessionName.
        super(msg);
    }

    /**
     * Constructor.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public SessionExistsException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor.
     * @param msg See {@link String}. Must not be null.
     * @param cause See {@link Throwable}. Must not be null.
     */
    public SessionExistsException(String msg, Throwable cause) {
        super(msg, cause);
    }


    /**
     * Get the session name.
     * @return See {@link String}. May be null.
     */
    public String getSessionName() {
        // This is null until setSessionName has been called once.
        return name;
    }

    /**
     * Set the session name. Note: This may only be set
     * once.
     * @param name See {@link String}. Must not be null.
     * @return See {@link SessionExistsException}. Never null.
     */
    public SessionExistsException setSessionName(String name) {
        // A null name would look the same as "never set", so it is refused.
        if (name == null)
            throw new IllegalArgumentException("name == null");
        // The name is write-once: a second call throws even when the value is the same.
        if (this.name != null)
            throw new IllegalArgumentException("sessionName != null");
        this.name = name;
        // Returning this lets a caller set the name and throw in one expression.
        return this;
    }

}
