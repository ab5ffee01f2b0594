package oracle.cloud.messaging.client;

import java.util.Collection;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.admin.properties.QueueProperties;
import oracle.cloud.messaging.client.admin.properties.ServiceProperties;
import oracle.cloud.messaging.client.admin.properties.TopicProperties;
import oracle.cloud.messaging.common.DestinationExistsException;
import oracle.cloud.messaging.common.DestinationNotFoundException;

/**
 * The full client surface: connection factories, queue and topic administration, plus push
 * listener and durable subscription management inherited from its parents.
 */
public interface MessagingService extends MessagePushListenerManager,
		DurableSubscriptionManager {

	/**
	 * Get a Connection Factory.
	 */
	public OracleCloudConnectionFactory getConnectionFactory()
			throws MessagingException;

	/**
	 * Get a Queue Connection Factory.
	 */
	public OracleCloudQueueConnectionFactory getQueueConnectionFactory()
			throws MessagingException;

	/**
	 * Get a Topic Connection Factory.
	 */
	public OracleCloudTopicConnectionFactory getTopicConnectionFactory()
			throws MessagingException;

	public ServiceProperties getServiceProperties() throws MessagingException;

	/**
	 * Creates a new queue.
	 * 
	 * @param name
	 *            the name of the queue.
	 * @throws DestinationExistsException
	 *             thrown if a destination of the same name already exists.
	 * @throws MessagingException
	 *             any other problem.
	 */
	public void createQueue(String name) throws MessagingException,
			DestinationExistsException;

	/**
	 * Throws DestinationNotFoundException when no queue of that name exists.
	 */
	public void deleteQueue(String name) throws MessagingException,
			DestinationNotFoundException;

	public QueueProperties getQueueProperties(String queueName)
			throws MessagingException, DestinationNotFoundException;

	/**
	 * Returns properties of every queue whose name matches the pattern.
	 */
	public Collection<QueueProperties> listQueueProperties(String destinationPattern)
			throws MessagingException;

	/**
	 * Throws DestinationExistsException when a destination of that name already exists.
	 */
	public void createTopic(String name) throws MessagingException,
			DestinationExistsException;

	public void deleteTopic(String name) throws MessagingException,
			DestinationNotFoundException;

	public TopicProperties getTopicProperties(String destinatonName)
			throws MessagingException, DestinationNotFoundException;

	/**
	 * Returns properties of every topic whose name matches the pattern.
	 */
	public Collection<TopicProperties> listTopicProperties(String destinationPattern)
			throws MessagingException; 
}
