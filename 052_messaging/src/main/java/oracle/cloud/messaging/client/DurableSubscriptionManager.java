package oracle.cloud.messaging.client;

import java.util.List;

import oracle.cloud.messaging.MessagingException;

/**
 * DurableSubscriptionManager interface defines operations for managing durable topic subscriptions.
 */
public interface DurableSubscriptionManager {

    /**
     * Retrieve a particular {@link DurableSubscription DurableSubscription}
     * 
     * @param clientID
     *            Client ID of the subscription to retrieve
     * @param subscriptionName
     *            Name of subscription to retrieve
     */
    public DurableSubscription getDurableSubscription(String clientID, String subscriptionName) throws MessagingException;

    /**
     * Retrieve a list of all {@link DurableSubscription DurableSubscriptions}
     */
    public List<DurableSubscription> getAllDurableSubscriptions() throws MessagingException;

    /**
     * Retrieve a list DurableSubscriptions for the given client ID.
     * 
     * @param clientID
     *            Client ID for which to retrieve DurableSubscriptions
     */
    public List<DurableSubscription> getDurableSubscriptionsByClientID(String clientID) throws MessagingException;

    /**
     * Retrieve a list of all {@link DurableSubscription DurableSubscriptions} with the given topic name.
     * 
     * @param topicName
     *            Topic name for which to retrieve {@link DurableSubscription DurableSubscriptions}
     */
    public List<DurableSubscription> getDurableSubscriptionsByTopic(String topicName) throws MessagingException;

}
