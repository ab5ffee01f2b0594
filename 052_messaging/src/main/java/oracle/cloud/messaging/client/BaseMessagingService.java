/*
 * Implements MessagingService by forwarding every queue, topic, listener, durable subscription and
 * service-property operation to the wrapped MessagingServiceAdmin. Results come back unchanged and
 * its exceptions propagate untouched. Creating connection factories is left to subclasses. The
 * constructor stores the admin, namespace and credentials, and no method here changes them
 * afterwards.
 */
package oracle.cloud.messaging.client;

import java.util.Collection;
import java.util.List;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.admin.MessagingServiceAdmin;
import oracle.cloud.messaging.client.admin.properties.BaseDestinationConnectionProperties;
import oracle.cloud.messaging.client.admin.properties.QueueProperties;
import oracle.cloud.messaging.client.admin.properties.ServiceProperties;
import oracle.cloud.messaging.client.admin.properties.TopicProperties;
import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.common.DestinationExistsException;
import oracle.cloud.messaging.common.DestinationNotFoundException;
import oracle.cloud.messaging.common.Namespace;

/**
 * Base {@link MessagingService} that delegates administrative operations to a {@link MessagingServiceAdmin}.
 */
public abstract class BaseMessagingService implements MessagingService {

    private Namespace _namespace = null;
    private Credentials _credentials = null;

    /**
     * Receives every delegated call; if it is null, as after the no-argument constructor, each of
     * those calls throws NullPointerException.
     */
    private MessagingServiceAdmin _msm = null;

    /**
     * Package-private, so only classes in this package can build an instance this way, and all
     * three fields stay null.
     */
    BaseMessagingService() {
        // Intentionally blank.
    }

    /**
     * Create {@link BaseMessagingService} that wraps a {@link MessagingServiceAdmin MessagingServiceAdmin}.
     * 
     * @param msm {@link MessagingServiceAdmin MessagingServiceAdmin} to wrap.
     * @param namespace Namespace qualifying the {@link MessagingService MessagingService} and its components.
     * @param credentials Credentials authenticating the invoker to the {@link MessagingService MessagingService}.
     */
    public BaseMessagingService(MessagingServiceAdmin msm, Namespace namespace, Credentials credentials) {
        // The arguments are stored as given without null checks, so a null msm only shows up at
        // the first delegated call.
        this._msm = msm;
        this._namespace = namespace;
        this._credentials = credentials;
    }

    /**
     * The three factory getters are declared abstract again here, so every concrete service must
     * supply its own connection, queue connection and topic connection factories.
     */
    @Override
    public abstract OracleCloudConnectionFactory getConnectionFactory() throws MessagingException;

    @Override
    public abstract OracleCloudQueueConnectionFactory getQueueConnectionFactory() throws MessagingException;

    @Override
    public abstract OracleCloudTopicConnectionFactory getTopicConnectionFactory() throws MessagingException;

    @Override
    public ServiceProperties getServiceProperties() throws MessagingException {
        return _msm.getServiceProperties();
    }

    /**
     * A DestinationExistsException from the admin reaches the caller unchanged, so this layer
     * cannot be relied on to make creation idempotent.
     */
    @Override
    public void createQueue(String name) throws MessagingException, DestinationExistsException {
        _msm.createQueue(name);
    }

    /**
     * A DestinationNotFoundException is passed straight through, so deleting a queue that does not
     * exist fails rather than being ignored.
     */
    @Override
    public void deleteQueue(String queueName) throws MessagingException, DestinationNotFoundException {
        _msm.deleteQueue(queueName);
    }

    @Override
    public QueueProperties getQueueProperties(String name) throws MessagingException, DestinationNotFoundException {
        return _msm.getQueueProperties(name);
    }

    /**
     * The prefix is forwarded as is; how a null or empty prefix is treated depends on the admin.
     */
    @Override
    public Collection<QueueProperties> listQueueProperties(String prefix) throws MessagingException {
        return _msm.listQueueProperties(prefix);
    }

    /**
     * Returns the admin's connection properties for the named queue unchanged.
     */
    public BaseDestinationConnectionProperties getQueueConnectionProperties(String name) throws MessagingException {
        return _msm.getQueueConnectionProperties(name);
    }

    /**
     * Neither the verification token nor the listener is checked here before the admin receives
     * them.
     */
    @Override
    public void createListener(String verificationToken, MessagePushListener listener) throws MessagingException {
        _msm.createListener(verificationToken, listener);
    }

    @Override
    public void deleteListener(String name) throws MessagingException {
        _msm.deleteListener(name);
    }

    @Override
    public List<String> getListenerNames() throws MessagingException {
        return _msm.getListenerNames();
    }

    /**
     * Same lookup as the no-argument variant, but narrowed to listeners for the given medium by
     * the admin.
     */
    @Override
    public List<String> getListenerNames(Medium medium) throws MessagingException {
        return _msm.getListenerNames(medium);
    }

    @Override
    public MessagePushListener getListener(String name) throws MessagingException {
        return _msm.getListener(name);
    }

    @Override
    public void createTopic(String name) throws MessagingException, DestinationExistsException {
        _msm.createTopic(name);
    }

    @Override
    public void deleteTopic(String topicName) throws MessagingException, DestinationNotFoundException {
        _msm.deleteTopic(topicName);
    }

    @Override
    public TopicProperties getTopicProperties(String name) throws MessagingException, DestinationNotFoundException {
        return _msm.getTopicProperties(name);
    }

    @Override
    public Collection<TopicProperties> listTopicProperties(String prefix) throws MessagingException {
        return _msm.listTopicProperties(prefix);
    }

    public BaseDestinationConnectionProperties getTopicConnectionProperties(String name) throws MessagingException {
        return _msm.getTopicConnectionProperties(name);
    }

    /**
     * Durable subscription queries also go to the admin, not through a ClientContext.
     */
    @Override
    public DurableSubscription getDurableSubscription(String clientID, String subscriptionName) throws MessagingException {
        return _msm.getDurableSubscription(clientID, subscriptionName);
    }

    @Override
    public List<DurableSubscription> getAllDurableSubscriptions() throws MessagingException {
        return _msm.getAllDurableSubscriptions();
    }

    @Override
    public List<DurableSubscription> getDurableSubscriptionsByClientID(String clientID) throws MessagingException {
        return _msm.getDurableSubscriptionsByClientID(clientID);
    }

    @Override
    public List<DurableSubscription> getDurableSubscriptionsByTopic(String topicName) throws MessagingException {
        return _msm.getDurableSubscriptionsByTopic(topicName);
    }

}
