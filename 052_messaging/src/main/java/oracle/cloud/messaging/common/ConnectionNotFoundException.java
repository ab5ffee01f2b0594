package oracle.cloud.messaging.common;

import oracle.cloud.messaging.MessagingException;

/**
 * Signals that an attempt was made to perform an action on an unknown connection.
 */
public class ConnectionNotFoundException extends MessagingException {
    private static final long serialVersionUID = 1000000L;

    /**
     * The name of the connection that does not exist.
     */
    private String connectionName = null;


    /**
     * Initialize a connection not found exception with no detail.
     */
    public ConnectionNotFoundException() {
        super();
    }

    /**
     * Initialize a connection not found exception with the given detail message.
     *
     * @param msg the detail message
     */
    public ConnectionNotFoundException(final String msg) {
        super(msg);
    }

    /**
     * Initialize a connection not found exception with a given cause.
     *
     * @param cause the cause
     */
    public ConnectionNotFoundException(final Throwable cause) {
        super(cause);
    }

    /**
     * Initialize a connection not found exception with a detail message and a cause.
     *
     * @param msg the detail message
     * @param cause the cause
     */
    public ConnectionNotFoundException(final String msg, final Throwable cause) {
        super(msg, cause);
    }

    /**
     * Get the name of the connection that does not exist.
     *
     * @return the name of the connection that does not exist
     */
    public String getConnectionName() {
        return connectionName;
    }

    /**
     * Set the name of the connection that does not exist.
     *
     * @param connectionName the name of the nonexistant connection
     * @return This connection not found exception
     */
    public ConnectionNotFoundException setConnectionName(final String connectionName) {
        // The name is not checked: it may be null and may be overwritten. The method returns this
        // so the call can be chained onto a throw.
        this.connectionName = connectionName;
        return this;
    }
}
