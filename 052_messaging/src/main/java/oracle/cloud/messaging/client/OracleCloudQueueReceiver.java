/*
 * A JMS queue receiver that is also an OracleCloudMessageConsumer, returning an OracleCloudQueue.
 */
package oracle.cloud.messaging.client;

import javax.jms.JMSException;
import javax.jms.QueueReceiver;

public interface OracleCloudQueueReceiver extends
		OracleCloudMessageConsumer, QueueReceiver {

	public OracleCloudQueue getQueue() throws JMSException;
}
