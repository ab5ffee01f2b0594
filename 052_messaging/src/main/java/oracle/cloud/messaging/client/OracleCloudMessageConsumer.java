package oracle.cloud.messaging.client;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;

/**
 * The OracleCloudMessageConsumer interface is the publicly exposed JMS client
 * interface for receiving messages from the Oracle <em>Messaging
 * Cloud</em>.
 * 
 * 
 */
public interface OracleCloudMessageConsumer extends
		MessageConsumer {

	/**
	 * @return OracleCloudMessage
	 * @throws JMSException
	 */
	public OracleCloudMessage receive() throws JMSException;

	/**
	 * @return OracleCloudMessage
	 * @throws JMSException
	 */
	public OracleCloudMessage receive(long timeout) throws JMSException;

	/**
	 * @return OracleCloudMessage
	 * @throws JMSException
	 */
	public OracleCloudMessage receiveNoWait() throws JMSException;

	/**
	 * @return OracleCloudSession
	 */
	public OracleCloudSession getSession();

	/**
	 * @return OracleCloudDestination
	 */
	public OracleCloudDestination getDestination();
}
