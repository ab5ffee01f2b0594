package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * An attempt was made to create a connection when it already exists.
 */
public class ConnectionExistsException extends MessagingException {
    private static final long serialVersionUID = 1000000L;

    /**
     * The name of the conflicting connection.
     */
    private String connectionName = null;


    /**
     * Initialize a connection exists exception with no detail.
     */
    public ConnectionExistsException() {
        super();
    }

    /**
     * Initialize a connection exists exception with the given detail message.
     *
     * @param msg the detail message
     */
    public ConnectionExistsException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a connection exists exception with a given cause.
     *
     * @param cause the cause
     */
    public ConnectionExistsException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a connection exists exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public ConnectionExistsException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the name of the conflicting connection.
     *
     * @return the name of the connection that exists
     */
    public String getConnectionName() {
        return connectionName;
    }

    /**
     * Set the name of the connection that exists.
     *
     * @param connectionName the name of the connection that exists
     * @return This connection exists exception
     */
    public ConnectionExistsException setConnectionName(final String connectionName) {
        // The name is not checked: it may be null and may be overwritten. The method returns this
        // so the call can be chained onto a throw.
        this.connectionName = connectionName;
        return this;
    }
}
