/*
 * Adds nothing to RestMessageConsumer but the queue receiver type: the package-private constructor
 * forwards all nine arguments unchanged, in the same order, so all behaviour comes from the
 * superclass.
 */
package oracle.cloud.messaging.client;

import java.util.List;

import oracle.cloud.messaging.util.RestMessageHeader;

/**
 * A consumer made by QueueSession.createReceiver.
 */
public class RestQueueReceiver extends RestMessageConsumer implements OracleCloudQueueReceiver {
    RestQueueReceiver(String consumerName, String destinationString, RestSession session,
        Selector messageSelector, LocalMode localMode, RestDestination destination, RestContext context,
        RestMessageHeader.DestinationMaker destinationMaker, List<RestMessageConsumer> consumers) {
        super(consumerName, destinationString, session, messageSelector, localMode, destination, context,
            destinationMaker, consumers);
    }
}
