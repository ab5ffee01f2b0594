package oracle.cloud.messaging.client;

import oracle.cloud.messaging.common.Namespace;

/**
 * A connection that is used through the point-to-point (queue) interfaces.
 */
public class RestQueueConnection extends RestConnection implements OracleCloudQueueConnection {
    /**
     * All state and behaviour come from RestConnection. This class adds the queue interface.
     */
    RestQueueConnection(Namespace namespace, RestContext context) {
        super(namespace, context);
    }
}
