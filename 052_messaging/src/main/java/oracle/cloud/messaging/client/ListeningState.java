package oracle.cloud.messaging.client;

/**
 * State of a MessagePushListener indicating if it is currently listening.
 * 
 */
public enum ListeningState {
    /**
     * Currently listening.
     */
    LISTENING,

    /**
     * Currently not listening.
     */
    NOT_LISTENING;

}
