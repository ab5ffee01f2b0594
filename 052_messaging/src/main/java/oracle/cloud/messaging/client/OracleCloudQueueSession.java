package oracle.cloud.messaging.client;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueSession;

/**
 * Queue session whose senders and receivers are the Oracle Cloud types.
 */
public interface OracleCloudQueueSession extends OracleCloudSession,
		QueueSession {

	/**
	 * Creates a QueueSender to send messages to the specified queue.
	 * 
	 * @throws JMSException
	 *             if the sender cannot be created.
	 */
	public OracleCloudQueueSender createSender(Queue queue) throws JMSException;

	/**
	 * Creates a QueueReceiver to receive messages from the specified queue.
	 * 
	 * @throws JMSException
	 *             if the receiver cannot be created.
	 */
	public OracleCloudQueueReceiver createReceiver(Queue queue)
			throws JMSException;

	/**
	 * Creates a QueueReceiver to receive messages from the specified queue.
	 * 
	 * @param queue
	 *            the queue to receive from.
	 * @param messageSelector
	 *            only messages whose header and properties match the selector
	 *            are delivered. A Null message selector enables all messages
	 *            from this OracleCloudQueueSession.
	 * @throws JMSException
	 *             if the receiver cannot be created.
	 */
	public OracleCloudQueueReceiver createReceiver(Queue queue,
			String messageSelector) throws JMSException;
}
