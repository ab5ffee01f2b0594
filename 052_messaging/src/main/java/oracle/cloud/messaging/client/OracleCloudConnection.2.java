package oracle.cloud.messaging.client;

import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Topic;

/**
 * JMS connection whose factory methods return the Oracle Cloud session and metadata types.
 */
public interface OracleCloudConnection extends Connection {

	/**
	 * Method used to create Sessions for the JMS Connection.
	 * 
	 * @param transacted
	 *            boolean flag to indicate is transacted mode
	 * @param acknowledgeMode
	 *            for the Session
	 * @return Session
	 * @throws JMSException
	 */
	public OracleCloudSession createSession(boolean transacted,
			int acknowledgeMode) throws JMSException;

	/**
	 * Method used to create Sessions for the JMS Connection.
	 * 
	 * @param transactionMode
	 *            transaction mode of the Session
	 * @param acknowledgeMode
	 *            for the Session
	 * @return Session
	 * @throws JMSException
	 */
	public OracleCloudSession createSession(TransactionMode transactionMode,
			AcknowledgementMode acknowledgeMode) throws JMSException;

	/**
	 * Method used to get ConnectionMetaData for the JMS Connection.
	 * 
	 * @return ConnectionMetaData of this connection
	 * @throws JMSException
	 */
	public OracleCloudConnectionMetaData getMetaData() throws JMSException;

	/**
	 * Create a session connection consumer capable of driving concurrent work
	 * in a JMS (outside container) container.
	 * 
	 * 
	 * @param destination
	 * @param messageSelector
	 * @param sessionPool
	 * @param maxMessages
	 * @return
	 * @throws JMSException
	 */
	public ConnectionConsumer createConnectionConsumer(Destination destination,
			String messageSelector, ServerSessionPool sessionPool,
			int maxMessages) throws JMSException;

	/**
	 * Create a durable connection consumer capable of
	 * driving concurrent work in a JMS (outside container) container.
	 * 
	 * @param topic
	 * @param subscriptionName
	 * @param messageSelector
	 * @param sessionPool
	 * @param maxMessages
	 * @return
	 * @throws JMSException
	 */
	public ConnectionConsumer createDurableConnectionConsumer(Topic topic,
			String subscriptionName, String messageSelector,
			ServerSessionPool sessionPool, int maxMessages) throws JMSException;
	
	/**
	 * Should be checked before relying on the timeout getter and setter.
	 */
	public boolean isTimeoutSupported() throws JMSException;
	
	/**
	 * Timeout is in whole seconds.
	 */
	public int getTimeoutInSeconds() throws JMSException;
	
	/**
	 * Takes seconds, not milliseconds.
	 */
	public void setTimeoutInSeconds( int timeoutInSecs ) throws JMSException;

} // end public interface OracleCloudConnection
