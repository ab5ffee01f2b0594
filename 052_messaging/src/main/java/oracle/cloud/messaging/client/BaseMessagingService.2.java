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
 * Base service that sends every admin call to the MessagingServiceAdmin given at construction.
 * Subclasses supply the connection factories.
 */
public abstract class BaseMessagingService implements MessagingService
{
  private Namespace _namespace = null;
  private Credentials _credentials = null;
  private MessagingServiceAdmin _msm = null;

  /**
   * Package-private and leaves all fields null; any admin call on an instance made this way throws
   * NullPointerException.
   */
  BaseMessagingService()
  {
  }

  /**
   * Arguments are stored without null checks; a null msm only fails later, at the first delegated
   * call.
   */
  public BaseMessagingService(MessagingServiceAdmin msm, Namespace namespace,
                              Credentials credentials)
  {
    _msm = msm;
    // Namespace and credentials are stored but never read by the methods in this class.
    _namespace = namespace;
    _credentials = credentials;
  }

  /**
   * Get a {@link OracleCloudConnectionFactory} that is used to make connections to
   * the messaging service.
   */
  public abstract OracleCloudConnectionFactory getConnectionFactory()
    throws MessagingException;

  /**
   * Get a {@link OracleCloudQueueConnectionFactory} that is used to make
   * queue connections to the messaging service.
   * @throws MessagingException If there is a problem getting the connection.
   */
  public abstract OracleCloudQueueConnectionFactory getQueueConnectionFactory()
    throws MessagingException;

  /**
   * Get a {@link OracleCloudTopicConnectionFactory} that is used to make
   * topic connections to the messaging service.
   * @throws MessagingException If there is a problem getting the connection.
   */
  public abstract OracleCloudTopicConnectionFactory getTopicConnectionFactory()
    throws MessagingException;

  /** Get the properties of this messaging service. */
  public ServiceProperties getServiceProperties()
    throws MessagingException
  {
    // This and every method below forward straight to the admin object, with no checking or
    // translation of arguments or exceptions.
    return _msm.getServiceProperties();
  }

  /**
   * Create a queue with a given <code>name</code>.
   */
  public void createQueue(String name)
    throws MessagingException, DestinationExistsException
  {
    _msm.createQueue(name);
  }

  /**
   * Delete a queue with a given <code>queueName</code>.
   */
  public void deleteQueue(String queueName)
    throws MessagingException, DestinationNotFoundException
  {
    _msm.deleteQueue(queueName);
  }

  /**
   * Get the properties of a queue.
   */
  public QueueProperties getQueueProperties(String name)
    throws MessagingException, DestinationNotFoundException
  {
    return _msm.getQueueProperties(name);
  }

  /**
   * Get the properties of all of the queues.
   */
  public Collection<QueueProperties> listQueueProperties(String prefix)
    throws MessagingException
  {
    // The prefix is passed through unchanged; how null or empty prefixes match is up to the admin
    // object.
    return _msm.listQueueProperties(prefix);
  }

  /**
   * Get the properties used by a client to connect to a queue.
   */
  public BaseDestinationConnectionProperties getQueueConnectionProperties(String name)
    throws MessagingException
  {
    return _msm.getQueueConnectionProperties(name);
  }

  /**
   * Create a servlet-based listener for push messages.
   */
  public void createListener(String verificationToken, MessagePushListener listener)
    throws MessagingException
  {
    // The verification token goes to the admin object together with the listener.
    _msm.createListener(verificationToken, listener);
  }

  /**
   * Delete a servlet-based listener for push messages.
   */
  public void deleteListener(String name)
    throws MessagingException
  {
    _msm.deleteListener(name);
  }

  /**
   * Get the names of all of the servlet-based listeners.
   */
  public List<String> getListenerNames()
    throws MessagingException
  {
    return _msm.getListenerNames();
  }

  /**
   * Get the names of listeners of a particular {@link Medium}.
   */
  public List<String> getListenerNames(Medium medium)
    throws MessagingException
  {
    // Narrows getListenerNames() to listeners of one Medium.
    return _msm.getListenerNames(medium);
  }

  /**
   * Get a servlet-based listener with a given <code>name</code>.
   */
  public MessagePushListener getListener(String name)
    throws MessagingException
  {
    return _msm.getListener(name);
  }

  /**
   * Create a topic with a given <code>name</code>.
   */
  public void createTopic(String name)
    throws MessagingException, DestinationExistsException
  {
    _msm.createTopic(name);
  }

  /**
   * Delete a topic with a given <code>topicName</code>.
   */
  public void deleteTopic(String topicName)
    throws MessagingException, DestinationNotFoundException
  {
    _msm.deleteTopic(topicName);
  }

  /**
   * Get the properties of a topic.
   */
  public TopicProperties getTopicProperties(String name)
    throws MessagingException, DestinationNotFoundException
  {
    return _msm.getTopicProperties(name);
  }

  /**
   * Get the properties of all of the Topics.
   */
  public Collection<TopicProperties> listTopicProperties(String prefix)
    throws MessagingException
  {
    return _msm.listTopicProperties(prefix);
  }

  /**
   * Get the properties used by a client to connect to a Topic.
   */
  public BaseDestinationConnectionProperties getTopicConnectionProperties(String name)
    throws MessagingException
  {
    return _msm.getTopicConnectionProperties(name);
  }

  /**
   * Get details of a particular durable subscription.
   * @param clientID Client ID of the subscription whose details are to be returned.
   * @param subscriptionName Name of durable subscription to get.
   * @throws MessagingException If subscription does not exist or an error occurs.
   */
  public DurableSubscription getDurableSubscription(String clientID, String subscriptionName)
    throws MessagingException
  {
    // Per the documentation, a missing subscription is reported as MessagingException, not a
    // not-found return value.
    return _msm.getDurableSubscription(clientID, subscriptionName);
  }

  /**
   * Get list of all durable subscriptions in this namespace.
   * @throws MessagingException If an error occurs.
   */
  public List<DurableSubscription> getAllDurableSubscriptions()
    throws MessagingException
  {
    return _msm.getAllDurableSubscriptions();
  }

  /**
   * Get list of durable subscriptions with a particular client ID.
   * @param clientID Client ID to match.
   * @throws MessagingException If an error occurs.
   */
  public List<DurableSubscription> getDurableSubscriptionsByClientID(String clientID)
    throws MessagingException
  {
    return _msm.getDurableSubscriptionsByClientID(clientID);
  }

  /**
   * Get list of durable subscriptions with a particular Topic.
   * @param topicName Name of Topic.
   * @throws MessagingException If an error occurs.
   */
  public List<DurableSubscription> getDurableSubscriptionsByTopic(String topicName)
    throws MessagingException
  {
    return _msm.getDurableSubscriptionsByTopic(topicName);
  }
}
