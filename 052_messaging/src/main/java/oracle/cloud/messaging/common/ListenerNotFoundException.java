package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * An attempt was made to perform an illegal action on a listener that does not exist.
 */
public class ListenerNotFoundException extends MessagingException {
    private static final long serialVersionUID = 1000000L;

    /**
     * The name of the listener that does not exist.
     */
    private String name = null;


    /**
     * Initialize a listener not found exception with no detail.
     */
    public ListenerNotFoundException() {
        super();
    }

    /**
     * Initialize a listener not found exception with the given detail message.
     *
     * @param msg the detail message
     */
    public ListenerNotFoundException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a listener not found exception with a given cause.
     *
     * @param cause the cause
     */
    public ListenerNotFoundException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a listener not found exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public ListenerNotFoundException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the name of the listener that does not exist.
     *
     * @return the name of the listener that does not exist
     */
    public String getListenerName() {
        return name;
    }

    /**
     * Set the name of the listener that does not exist.
     *
     * @param name the name of the listener that does not exist
     * @return This listener not found exception
     */
    public ListenerNotFoundException setListenerName(final String name) {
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
