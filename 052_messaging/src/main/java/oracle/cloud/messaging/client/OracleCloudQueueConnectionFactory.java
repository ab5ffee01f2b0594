package oracle.cloud.messaging.client;

import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;

/**
 * The OracleCloudQueueConnectionFactory interface allows a production point to
 * point style client to create javax.jms.QueueConnection instances with the
 * Oracle Messaging Cloud.
 * 
 * 
 */
public interface OracleCloudQueueConnectionFactory extends
		OracleCloudConnectionFactory, QueueConnectionFactory {
	/**
	 * Creates a javax.jms.QueueConnection instance using the default credentials.
	 * 
	 * @return the newly created long lived javax.jms.QueueConnection instance
	 *         capable of sending messages to, and receiving messages from,
	 *         Queues.
	 */
	public OracleCloudQueueConnection createQueueConnection()
			throws JMSException;

	/**
	 * Creates a javax.jms.QueueConnection instance for the specified
	 * [username, password]
	 * 
	 * @param username
	 *            String to get a QueueConnection as.
	 * @param password
	 *            String to use to authenticate the specified user.
	 * @return the newly created javax.jms.QueueConnection instance capable of
	 *         sending and receiving javax.jms.Messages to and from JMS
	 *         Queues.
	 */
	public OracleCloudQueueConnection createQueueConnection(String username,
			String password) throws JMSException;
}
