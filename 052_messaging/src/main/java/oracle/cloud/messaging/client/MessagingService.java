package oracle.cloud.messaging.client;

import java.util.Collection;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.admin.properties.QueueProperties;
import oracle.cloud.messaging.client.admin.properties.ServiceProperties;
import oracle.cloud.messaging.client.admin.properties.TopicProperties;
import oracle.cloud.messaging.common.DestinationExistsException;
import oracle.cloud.messaging.common.DestinationNotFoundException;

/**
 * Public service API. Listener and durable subscription operations come from the two parent
 * interfaces; this interface adds factories and queue and topic administration.
 */
public interface MessagingService extends MessagePushListenerManager,
  DurableSubscriptionManager
{
  /**
   * Get a {@link OracleCloudConnectionFactory} that is used to make connections to
   * the messaging service.
   */
  public OracleCloudConnectionFactory getConnectionFactory()
    throws MessagingException;

  /**
   * Get a {@link OracleCloudQueueConnectionFactory} that is used to make
   * queue connections to the messaging service.
   * @throws MessagingException If there is a problem getting the connection.
   */
  public OracleCloudQueueConnectionFactory getQueueConnectionFactory()
    throws MessagingException;

  /**
   * Get a {@link OracleCloudTopicConnectionFactory} that is used to make
   * Topic connections to the messaging service.
   * @throws MessagingException If there is a problem getting the connection.
   */
  public OracleCloudTopicConnectionFactory getTopicConnectionFactory()
    throws MessagingException;

  /** Get the properties of this messaging service. */
  public ServiceProperties getServiceProperties()
    throws MessagingException;

  /**
   * Create a queue with a given <code>name</code>.
   */
  public void createQueue(String name)
    throws MessagingException, DestinationExistsException;

  /**
   * Delete a queue with a given <code>queueName</code>.
   */
  public void deleteQueue(String queueName)
    throws MessagingException, DestinationNotFoundException;

  /**
   * Get the properties of a queue.
   */
  public QueueProperties getQueueProperties(String name)
    throws MessagingException, DestinationNotFoundException;

  /**
   * Get the properties of all of the queues.
   */
  public Collection<QueueProperties> listQueueProperties(String prefix)
    throws MessagingException;

  /**
   * Create a topic with a given <code>name</code>.
   */
  public void createTopic(String name)
    throws MessagingException, DestinationExistsException;

  /**
   * Delete a topic with a given <code>topicName</code>.
   */
  public void deleteTopic(String topicName)
    throws MessagingException, DestinationNotFoundException;

  /**
   * Get the properties of a topic.
   */
  public TopicProperties getTopicProperties(String name)
    throws MessagingException, DestinationNotFoundException;

  /**
   * Get the properties of all of the Topics.
   */
  public Collection<TopicProperties> listTopicProperties(String prefix)
    throws MessagingException;
}
