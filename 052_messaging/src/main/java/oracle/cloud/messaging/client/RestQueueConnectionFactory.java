/*
 * Makes the point-to-point connection factory from a namespace and credentials, which the
 * package-private constructor passes unchanged to RestConnectionFactory.
 */
package oracle.cloud.messaging.client;

import oracle.cloud.messaging.common.Credentials;

/**
 * Connection factory for the point-to-point (queue) interfaces.
 */
public class RestQueueConnectionFactory extends RestConnectionFactory
    implements OracleCloudQueueConnectionFactory {
    private static final long serialVersionUID = 1L;

    RestQueueConnectionFactory(MessagingServiceNamespace namespace, Credentials credentials) {
        super(namespace, credentials);
    }
}
