/*
 * A JMS QueueBrowser whose queue, message enumeration and selector come back as this client's own
 * types.
 */
package oracle.cloud.messaging.client;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.QueueBrowser;

public interface OracleCloudQueueBrowser extends QueueBrowser
{
	OracleCloudQueue getQueue() throws JMSException;
	Enumeration<? extends OracleCloudMessage> getEnumeration() throws JMSException;
	Selector getSelector() throws JMSException;
}
