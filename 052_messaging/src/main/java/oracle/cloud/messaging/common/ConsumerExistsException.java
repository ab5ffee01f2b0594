package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * An attempt was made to create a consumer when one of the same name already exists.
 */
public class ConsumerExistsException extends MessagingException {
    private static final long serialVersionUID = 1000001L;

    /**
     * The name of the consumer that exists.
     */
    private String name = null;


    /**
     * Initialize a consumer exists exception with no detail.
     */
    public ConsumerExistsException() {
        super();
    }

    /**
     * Initialize a consumer exists exception with the given detail message.
     *
     * @param msg the detail message
     */
    public ConsumerExistsException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a consumer exists exception with a given cause.
     *
     * @param cause the cause
     */
    public ConsumerExistsException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a consumer exists exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public ConsumerExistsException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the name of the consumer existing.
     *
     * @return the name of the consumer that exists
     */
    public String getConsumerName() {
        return name;
    }

    /**
     * Set the name of the consumer that exists.
     *
     * @param name the name of the existing consumer
     * @return This consumer exists exception
     */
    public ConsumerExistsException setConsumerName(final String name) {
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
