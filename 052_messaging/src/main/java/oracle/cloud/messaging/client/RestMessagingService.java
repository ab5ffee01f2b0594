/*
 * Builds the REST form of the messaging service. The constructor gives the base class a
 * RestMessagingServiceAdmin made from the namespace and credentials and keeps both. Each factory
 * getter builds a new REST connection factory from them on every call, so callers do not share
 * factory instances.
 */
package oracle.cloud.messaging.client;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.admin.RestMessagingServiceAdmin;
import oracle.cloud.messaging.common.Credentials;

public class RestMessagingService extends BaseMessagingService {
    
    private Credentials credentials = null;
    private MessagingServiceNamespace namespace = null;
    
    public RestMessagingService(MessagingServiceNamespace ns, Credentials c) throws MessagingException {
        super(new RestMessagingServiceAdmin(ns, c), ns, c);
        this.namespace = ns;
        this.credentials = c;
    }
    
    
    @Override
    public RestConnectionFactory getConnectionFactory() throws MessagingException {
        return new RestConnectionFactory(namespace, credentials);
    }
    
    @Override
    public OracleCloudQueueConnectionFactory getQueueConnectionFactory() throws MessagingException {
        return new RestQueueConnectionFactory(namespace, credentials);
    }
    
    @Override
    public OracleCloudTopicConnectionFactory getTopicConnectionFactory() throws MessagingException {
        return new RestTopicConnectionFactory(namespace, credentials);
    }
    
}
