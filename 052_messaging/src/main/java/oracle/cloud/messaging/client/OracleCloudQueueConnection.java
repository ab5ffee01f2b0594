package oracle.cloud.messaging.client;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.ServerSessionPool;

/**
 * Queue connection that also offers the Oracle Cloud session and timeout features.
 */
public interface OracleCloudQueueConnection extends OracleCloudConnection,
		QueueConnection {

	/**
	 * Method used to create Queue Sessions for the JMS Connection.
	 * 
	 * @param transacted
	 *            boolean flag to indicate is transacted mode
	 * @param acknowledgeMode
	 *            for the Session
	 * @return OracleCloudQueueSession
	 * @throws JMSException
	 */
	public OracleCloudQueueSession createQueueSession(boolean transacted,
			int acknowledgeMode) throws JMSException;

	/**
	 * Create a session connection consumer capable of driving concurrent work
	 * in a JMS (outside container) container.
	 * 
	 * 
	 * @param queue
	 * @param messageSelector
	 * @param sessionPool
	 * @param maxMessages
	 * @return
	 * @throws JMSException
	 */
	public ConnectionConsumer createConnectionConsumer(Queue queue,
			String messageSelector, ServerSessionPool sessionPool,
			int maxMessages) throws JMSException;

}
