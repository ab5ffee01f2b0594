package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * An attempt was made to create a producer when one of the same name already exists.
 */
public class ProducerExistsException extends MessagingException {
    private static final long serialVersionUID = 1000001L;

    /**
     * The name of the producer that exists.
     */
    private String name = null;


    /**
     * Initialize a producer exists exception with no detail.
     */
    public ProducerExistsException() {
        super();
    }

    /**
     * Initialize a producer exists exception with the given detail message.
     *
     * @param msg the detail message
     */
    public ProducerExistsException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a producer exists exception with a given cause.
     *
     * @param cause the cause
     */
    public ProducerExistsException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a producer exists exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public ProducerExistsException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the name of the producer existing.
     *
     * @return the name of the producer that exists
     */
    public String getProducerName() {
        return name;
    }

    /**
     * Set the name of the producer that exists.
     *
     * @param name the name of the existing producer
     * @return This producer exists exception
     */
    public ProducerExistsException setProducerName(final String name) {
        // The name can be set only once, to a non-null value; a second call throws
        // IllegalStateException, unlike the other name setters, which throw
        // IllegalArgumentException.
        if (name == null) {
            throw new IllegalArgumentException("name == null");
        }
        if (this.name != null) {
            throw new IllegalStateException("producerName != null");
        }
        this.name = name;
        return this;
    }
}
