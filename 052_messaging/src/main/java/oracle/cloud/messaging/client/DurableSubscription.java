package oracle.cloud.messaging.client;

/**
 * Class representing a durable topic subscription:
 * <ul>
 * <li>Associates a topic name with a subscription name.</li>
 * <li>Associates a client ID with a subscription name.</li>
 * <li>Associates an optional selector with a subscription name.</li>
 * </ul>
 * 
 */
public class DurableSubscription {

    /**
     * Client ID, subscription name and topic name are required; a null selector is accepted and
     * stored as null.
     */
    public static DurableSubscription getInstance(String clientID, String subscriptionName, String topicName, Selector selector) {
        if (clientID == null) {
            throw new IllegalArgumentException("clientID == null");
        }
        if (subscriptionName == null) {
            throw new IllegalArgumentException("subscriptionName == null");
        }
        if (topicName == null) {
            throw new IllegalArgumentException("topicName == null");
        }

        DurableSubscription ds = new DurableSubscription();
        ds.clientID = clientID;
        ds.subscriptionName = subscriptionName;
        ds.topicName = topicName;
        ds.selector = selector;

        return ds;
    }

    /**
     * Fields are assigned only in getInstance and have no setters, so a built instance does not
     * change.
     */
    private String clientID = null;
    private String subscriptionName = null;
    private String topicName = null;
    private Selector selector = null;

    /**
     * Subclasses calling this constructor bypass the null checks in getInstance.
     */
    protected DurableSubscription() {
        // Intentionally blank;
    }

    public String getClientID() {
        return clientID;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public String getTopicName() {
        return topicName;
    }

    public Selector getSelector() {
        return selector;
    }

}
