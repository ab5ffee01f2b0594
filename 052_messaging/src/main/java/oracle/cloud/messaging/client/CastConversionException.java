package oracle.cloud.messaging.client;

/**
 * Exception representing any exception that occurs during a Cast operation, for example when a Message is used in a way that is incompatible with the Target and Protocol
 * chosen.
 */
public class CastConversionException extends Exception {

    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1000000L;

    /**
     * Constructs a new Exception with no message nor cause.
     */
    public CastConversionException() {
        super();
    }

    /**
     * Constructs a new Exception with a message.
     */
    public CastConversionException(String msg) {
        super(msg);
    }

    /**
     * Constructs a new Exception with the specified cause and a detail message of (cause==null ? null : cause.toString()) (which typically contains the class and
     * detail message of cause).
     */
    public CastConversionException(Throwable t) {
        // The detail message becomes the cause's toString(), or null when the cause is null.
        super(t);
    }

    /**
     * Constructs a new Exception with the specified cause and a detail message.
     */
    public CastConversionException(String msg, Throwable t) {
        super(msg, t);
    }
}
