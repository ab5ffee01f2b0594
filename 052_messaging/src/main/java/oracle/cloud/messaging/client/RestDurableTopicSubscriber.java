/*
 * Adds a subscription name to a topic subscriber: the constructor passes every other argument
 * unchanged to RestTopicSubscriber and keeps the name, which getSubscriptionName returns as given.
 */
package oracle.cloud.messaging.client;

import java.util.List;

import oracle.cloud.messaging.util.RestMessageHeader;

/**
 * A subscriber of a named durable subscription.
 */
public class RestDurableTopicSubscriber extends RestTopicSubscriber
    implements OracleCloudDurableTopicSubscriber {
    private String subscriptionName = null;

    RestDurableTopicSubscriber(String consumerName, String destinationString, RestSession session,
        Selector messageSelector, LocalMode localMode, RestTopic topic, String subscriptionName,
        RestContext context, RestMessageHeader.DestinationMaker destinationMaker,
        List<RestMessageConsumer> consumers) {
        super(consumerName, destinationString, session, messageSelector, localMode, topic, context,
            destinationMaker, consumers);
        // Assigned only after the superclass constructor has run, so the field is still null while
        // that constructor executes.
        this.subscriptionName = subscriptionName;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }
}
