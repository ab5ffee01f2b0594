package oracle.cloud.messaging;

/**
 * Generic exception thrown in the push messaging service when an error occurs.
 */
public class MessagingException extends Exception {
    /**
     * Generated serialVersionUID
     */
    private static final long serialVersionUID = 1000001L;

    /**
     * Constructs a new Exception with no message nor cause.
     */
    public MessagingException() {
        super();
    }

    /**
     * Constructs a new Exception with a message.
     */
    public MessagingException(String msg) {
        super(msg);
    }

    /**
     * Constructs a new Exception with the specified cause and a detail message of (cause==null ? null : cause.toString()) (which typically contains the class and
     * detail message of cause).
     */
    public MessagingException(Throwable t) {
        // The detail message becomes the cause's toString(), or null when the cause is null.
        super(t);
    }

    /**
     * Constructs a new Exception with the specified cause and a detail message.
     */
    public MessagingException(String msg, Throwable t) {
        super(msg, t);
    }
}
