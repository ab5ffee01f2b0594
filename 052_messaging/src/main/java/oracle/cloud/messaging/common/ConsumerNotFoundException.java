package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * An attempt was made to perform an illegal action on a consumer that does not exist.
 */
public class ConsumerNotFoundException extends MessagingException {
    private static final long serialVersionUID = 1000001L;

    /**
     * The name of the consumer that does not exist.
     */
    private String name = null;


    /**
     * Initialize a consumer not found exception with no detail.
     */
    public ConsumerNotFoundException() {
        super();
    }

    /**
     * Initialize a consumer not found exception with the given detail message.
     *
     * @param msg the detail message
     */
    public ConsumerNotFoundException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a consumer not found exception with a given cause.
     *
     * @param cause the cause
     */
    public ConsumerNotFoundException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a consumer not found exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public ConsumerNotFoundException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the name of the consumer that does not exist.
     *
     * @return the name of the consumer that does not exist
     */
    public String getConsumerName() {
        return name;
    }

    /**
     * Set the name of the consumer that does not exist.
     *
     * @param name the nonexistant consumer's name
     * @return This consumer not found exception
     */
    public ConsumerNotFoundException setConsumerName(final String name) {
        // The name can be set only once, to a non-null value; a second call throws
        // IllegalArgumentException.
        if (name == null) {
            throw new IllegalArgumentException("name == null");
        }
        if (this.name != null) {
            throw new IllegalArgumentException("consumerName != null");
        }
        this.name = name;
        return this;
    }
}
