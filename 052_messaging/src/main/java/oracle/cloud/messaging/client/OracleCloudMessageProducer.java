/*
 * Extends the JMS MessageProducer with typed overloads: delivery mode, priority and time to live
 * can be set, or passed to send, either as the JMS primitive values or as the DeliveryMode,
 * Priority and TimeToLive types, and the ...Object getters return the typed form. getDestination
 * and getSession narrow their results to this client's OracleCloud types.
 */
package oracle.cloud.messaging.client;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;

public interface OracleCloudMessageProducer extends MessageProducer
{
	public void setDisableMessageTimestamp(boolean disableTimestamp) throws JMSException;

	public void setDeliveryMode(DeliveryMode deliveryMode) throws JMSException;
	public DeliveryMode getDeliveryModeObject() throws JMSException;

	public void setPriority(int priorityLevel) throws JMSException;
	public void setPriority(Priority priorityLevel) throws JMSException;
	public Priority getPriorityObject() throws JMSException;

	public void setTimeToLive(long timeToLiveLevel) throws JMSException;
	public long getTimeToLive() throws JMSException;
	public void setTimeToLive(TimeToLive timeToLiveLevel) throws JMSException;
	public TimeToLive getTimeToLiveObject() throws JMSException;

	public OracleCloudDestination getDestination() throws JMSException;

   	/**
   	 * These two send to the producer's own destination; the overloads below take an explicit one.
   	 */
   	public void send(Message message,int deliveryMode,int priority,long timeToLive) throws JMSException;
   	public void send(Message message,DeliveryMode deliveryMode,Priority priority,TimeToLive timeToLive) throws JMSException;

	public void send(Destination destination,Message message,
			int deliveryMode,int priority,long timeToLive) throws JMSException;
	public void send(Destination destination,Message message,
			DeliveryMode deliveryMode,Priority priority,TimeToLive timeToLive) throws JMSException;
	
	public OracleCloudSession getSession();
}
