package oracle.cloud.messaging.client;

/**
 * Connection State
 */
public enum ConnectionState {
    /**
     * Connection is started.
     */
    STARTED,

    /**
     * Connection is stopped.
     */
    STOPPED;

}
