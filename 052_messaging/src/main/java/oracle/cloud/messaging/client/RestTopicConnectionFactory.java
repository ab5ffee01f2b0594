/*
 * Makes the publish/subscribe connection factory from a namespace and credentials, which the
 * package-private constructor passes unchanged to RestConnectionFactory.
 */
package oracle.cloud.messaging.client;

import oracle.cloud.messaging.common.Credentials;

/**
 * Connection factory for the publish/subscribe (topic) interfaces.
 */
public class RestTopicConnectionFactory extends RestConnectionFactory
    implements OracleCloudTopicConnectionFactory {
    private static final long serialVersionUID = 1L;

    RestTopicConnectionFactory(MessagingServiceNamespace namespace, Credentials credentials) {
        super(namespace, credentials);
    }
}
