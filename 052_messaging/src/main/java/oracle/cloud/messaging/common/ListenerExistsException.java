package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * An attempt was made to create a listener when it already exists.
 */
public class ListenerExistsException extends MessagingException {
    private static final long serialVersionUID = 1000000L;

    /**
     * The name of the colliding listener.
     */
    private String name = null;


    /**
     * Initialize a listener exists exception with no detail.
     */
    public ListenerExistsException() {
        super();
    }

    /**
     * Initialize a listener exists exception with the given detail message.
     *
     * @param msg the detail message
     */
    public ListenerExistsException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a listener exists exception with a given cause.
     *
     * @param cause the cause
     */
    public ListenerExistsException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a listener exists exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public ListenerExistsException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the name of the listener that exists.
     *
     * @return the name of the listener that exists
     */
    public String getListenerName() {
        return name;
    }

    /**
     * Set the name of the listener that exists.
     *
     * @param name the name of the listener that exists
     * @return This listener exists exception
     */
    public ListenerExistsException setListenerName(final String name) {
        // The name can be set only once, to a non-null value; a second call throws
        // IllegalArgumentException.
        if (name == null) {
            throw new IllegalArgumentException("name == null");
        }
        if (this.name != null) {
            throw new IllegalArgumentException("listenerName != null");
        }
        this.name = name;
        return this;
    }
}
