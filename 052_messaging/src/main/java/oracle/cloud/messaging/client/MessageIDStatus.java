package oracle.cloud.messaging.client;

/**
 * MessageIDStatus indicates whether duplicate detection based on message IDs is enabled.
 */
public enum MessageIDStatus {
    /**
     * Duplicates will be detected for DurableSubscription subscribers
     */
    ENABLED,

    /**
     * Duplicates will not be detected for DurableSubscription subscribers
     */
    DISABLED;

}
