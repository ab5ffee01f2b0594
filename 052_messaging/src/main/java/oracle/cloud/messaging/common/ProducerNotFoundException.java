package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * An attempt was made to perform an illegal action on a producer that does not exist.
 */
public class ProducerNotFoundException extends MessagingException {
    private static final long serialVersionUID = 1000001L;

    /**
     * The name of the producer that does not exist.
     */
    private String name = null;


    /**
     * Initialize a producer not found exception with no detail.
     */
    public ProducerNotFoundException() {
        super();
    }

    /**
     * Initialize a producer not found exception with the given detail message.
     *
     * @param msg the detail message
     */
    public ProducerNotFoundException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a producer not found exception with a given cause.
     *
     * @param cause the cause
     */
    public ProducerNotFoundException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a producer not found exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public ProducerNotFoundException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the name of the producer that does not exist.
     *
     * @return the name of the producer that does not exist
     */
    public String getProducerName() {
        return name;
    }

    /**
     * Set the name of the producer that does not exist.
     *
     * @param name the nonexistant producer's name
     * @return This producer not found exception
     */
    public ProducerNotFoundException setProducerName(final String name) {
        // The name can be set only once, to a non-null value; a second call throws
        // IllegalArgumentException.
        if (name == null) {
            throw new IllegalArgumentException("name == null");
        }
        if (this.name != null) {
            throw new IllegalArgumentException("producerName != null");
        }
        this.name = name;
        return this;
    }
}
