/*
 * Gives RestMessageProducer the queue sender type and nothing more: the package-private
 * constructor forwards its five arguments unchanged, so all behaviour comes from the superclass.
 */
package oracle.cloud.messaging.client;

import oracle.cloud.messaging.util.RestMessageHeader;

/**
 * A producer made by QueueSession.createSender.
 */
public class RestQueueSender extends RestMessageProducer implements OracleCloudQueueSender {
    RestQueueSender(String producerName, RestDestination defaultDestination, RestSession session,
        RestContext context, RestMessageHeader.DestinationMaker destinationMaker) {
        super(producerName, defaultDestination, session, context, destinationMaker);
    }
}
