/*
 * Joins the OracleCloud producer with the JMS QueueSender: getQueue returns an OracleCloudQueue,
 * and both send overloads take an explicit Queue, with either the producer's settings or primitive
 * ones.
 */
package oracle.cloud.messaging.client;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;

public interface OracleCloudQueueSender extends OracleCloudMessageProducer, QueueSender
{
	public OracleCloudQueue getQueue()throws JMSException;

   	public void send(Queue queue,Message message) throws JMSException;
   	public void send(Queue queue, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException;
}
