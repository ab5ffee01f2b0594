package oracle.cloud.messaging.client.admin;

import java.util.Collection;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.DurableSubscriptionManager;
import oracle.cloud.messaging.client.MessagePushListenerManager;
import oracle.cloud.messaging.client.admin.properties.BaseConnectionProperties;
import oracle.cloud.messaging.client.admin.properties.BaseDestinationConnectionProperties;
import oracle.cloud.messaging.client.admin.properties.QueueProperties;
import oracle.cloud.messaging.client.admin.properties.ServiceProperties;
import oracle.cloud.messaging.client.admin.properties.TopicProperties;
import oracle.cloud.messaging.common.DestinationExistsException;
import oracle.cloud.messaging.common.DestinationNotFoundException;

/**
 * The basic administrative interface of an Oracle Cloud Messaging Service.
 * That is, it supports the creation and deletion of queues and topics and
 * the retrieval of the underlying properties of all of these objects.
 * Furthermore, it can be used to access the properties required
 * to connect to the named queue or topic.
 */
public interface MessagingServiceAdmin extends MessagePushListenerManager, 
                                               DurableSubscriptionManager {
  /**
   * Return the JMS connection properties that are specific to the Oracle
   * Cloud Messaging Service.
   * Note: the access token acts a password. Therefore, the caller needs
   * to protect the returned access token.
   *
   * @return the JMS connection properties that are specific to the Oracle
   * Cloud Messaging Service.
   *
   * @exception MessagingException if there's an unexpected exception
   */
  public BaseConnectionProperties getServiceConnectionProperties() 
    throws MessagingException;

  /**
   * Return the JMS connection properties that are specific to the Oracle
   * Cloud Messaging Service for the named queue. The name of the 
   * queue must exclude the '/queues/' prefix. 
   * Note: the access token acts as a password. 
   * Therefore, the caller needs to protect the returned access token.
   *
   * @param queueName the name of queue without the "/queues/" prefix
   *
   * @exception MessagingException if there's an unexpected exception
   */
  public BaseDestinationConnectionProperties getQueueConnectionProperties(
    String queueName)
    throws MessagingException;

  /**
   * Return the JMS connection properties that are specific to the Oracle
   * Cloud Messaging Service for the named topic.
   * The name of the topic must exclude the '/topics/' prefix. 
   * Note: the access token acts as a password. 
   * Therefore, the caller needs to protect the returned access token.
   * 
   * @exception MessagingException if there's an unexpected exception
   */
  public BaseDestinationConnectionProperties getTopicConnectionProperties(
    String topicName)
    throws MessagingException;

  /**
   * Return the properties of the messaging service. The properties are
   * specific to accessing the service using REST (e.g., the base REST URI
   * for the service).
   *
   * @return the properties of the named messaging service
   *
   * @exception MessagingException if there's an unexpected exception
   */
  public ServiceProperties getServiceProperties()
    throws MessagingException;

  /**
   * Create the named queue. The name of the queue must have the 
   * '/queues/' prefix.
   *
   * @param name the name of the queue including the '/queues/' prefix
   *
   * @exception DestinationExistsException if the given name already exists
   * @exception MessagingException if there's an unexpected exception
   */
  public void createQueue(String name)
    throws MessagingException, DestinationExistsException;

  /**
   * Delete the named queue. The name of the queue must have the 
   * '/queues/' prefix.
   *
   * @param name the name of the queue including the '/queues/' prefix
   *
   * @exception DestinationNotFoundException if the given name doesn't exist
   * @exception MessagingException if there's an unexpected exception
   */
  public void deleteQueue(String name)
    throws MessagingException, DestinationNotFoundException;

  /**
   * Return the properties of the named queue. The name of the 
   * queue must have the '/queues/' prefix.
   *
   * @param name the name of the queue including the '/queues/' prefix
   *
   * @return the properties of the named queue
   *
   * @exception DestinationNotFoundException if the given name doesn't exist
   * @exception MessagingException if there's an unexpected exception
   */
  public QueueProperties getQueueProperties(String name)
    throws MessagingException, DestinationNotFoundException;

  /**
   * Return all the queues whose names start with the given 
   * prefix. If the prefix is null, then return all queues. 
   * The name of the given prefix must have the '/queues/' prefix.
   *
   * @param prefix the prefix including the '/queues/' prefix; null returns all
   *
   * @exception MessagingException if there's an unexpected exception
   */
  public Collection<QueueProperties> listQueueProperties(String prefix)
    throws MessagingException;

  /**
   * Create the named topic. The name of the topic must have the 
   * '/topics/' prefix.
   *
   * @param name the name of the topic including the '/topics/' prefix
   *
   * @exception DestinationExistsException if the given name already exists
   * @exception MessagingException if there's an unexpected exception
   */
  public void createTopic(String name)
    throws MessagingException, DestinationExistsException;

  /**
   * Delete the named topic. The name of the topic must have the 
   * '/topics/' prefix.
   *
   * @param name the name of the topic including the '/topics/' prefix
   *
   * @exception DestinationNotFoundException if the given name doesn't exist
   * @exception MessagingException if there's an unexpected exception
   */
  public void deleteTopic(String name)
    throws MessagingException, DestinationNotFoundException;

  /**
   * Return the properties of the named topic. The name of the 
   * Topic must have the '/topics/' prefix.
   *
   * @param name the name of the topic including the '/topics/' prefix
   *
   * @return the properties of the named topic
   *
   * @exception DestinationNotFoundException if the given name doesn't exist
   * @exception MessagingException if there's an unexpected exception
   */
  public TopicProperties getTopicProperties(String name)
    throws MessagingException, DestinationNotFoundException;

  /**
   * Return all the topics whose names start with the given 
   * prefix. If the prefix is null, then return all topics. 
   * The name of the given prefix must have the '/topics/' prefix.
   *
   * @param prefix the prefix including the '/topics/' prefix; null returns all
   *
   * @exception MessagingException if there's an unexpected exception
   */
  public Collection<TopicProperties> listTopicProperties(String prefix)
    throws MessagingException;

}
