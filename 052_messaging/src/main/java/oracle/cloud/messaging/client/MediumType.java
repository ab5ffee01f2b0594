package oracle.cloud.messaging.client;

/**
 * MediumType represents the type of Medium.
 * <p>
 * Subclasses of {@link Medium Medium} are:
 * <ul>
 * <li>{@link QueueMedium QueueMedium}</li>
 * <li>{@link TopicMedium TopicMedium}</li>
 * </ul>
 */
public enum MediumType {

    /**
     * Message queue. Messages are push to exactly one Listener.
     */
    QUEUE,

    /**
     * Message topic. Messages are push to any number (greater than or equal zero) of Listeners.
     */
    TOPIC;
}
