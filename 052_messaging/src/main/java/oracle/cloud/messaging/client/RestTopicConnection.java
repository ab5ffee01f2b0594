package oracle.cloud.messaging.client;

import oracle.cloud.messaging.common.Namespace;

/**
 * A connection that is used through the publish/subscribe (topic) interfaces.
 */
public class RestTopicConnection extends RestConnection implements OracleCloudTopicConnection {
    /**
     * All state and behaviour come from RestConnection. This class adds the topic interface.
     */
    RestTopicConnection(Namespace namespace, RestContext context) {
        super(namespace, context);
    }
}
