package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * An illegal attempt was made to operate on a namespace that does not exist.
 */
public class NamespaceNotFoundException extends MessagingException {
    private static final long serialVersionUID = 1000001L;

    /**
     * The namespace that does not exist.
     */
    private Namespace namespace = null;


    /**
     * Initialize a namespace not found exception with no detail.
     */
    public NamespaceNotFoundException() {
        super();
    }

    /**
     * Initialize a namespace not found exception with the given detail message.
     *
     * @param msg the detail message
     */
    public NamespaceNotFoundException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a namespace not found exception with a given cause.
     *
     * @param cause the cause
     */
    public NamespaceNotFoundException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a namespace not found exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public NamespaceNotFoundException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the namespace.
     *
     * @return the namespace that does not exist.
     */
    public Namespace getNamespace() {
        return namespace;
    }

    /**
     * Set the namespace.
     *
     * @param namespace the namespace that does not exist.
     * @return This namespace not found exception
     */
    public NamespaceNotFoundException setNamespace(final Namespace namespace) {
        // The namespace can be set only once, to a non-null value; a second call throws
        // IllegalStateException.
        if (namespace == null) {
            throw new IllegalArgumentException("namespace == null");
        }
        if (this.namespace != null) {
            throw new IllegalStateException("namespace != null");
        }
        this.namespace = namespace;
        return this;
    }
}
