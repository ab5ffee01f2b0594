/*
 * Declares the Java view of the first queue interface: queue state getters, close, receive and
 * peek calls that return IMSMQMessage, and notification through IMSMQEvent. Its getQueueInfo
 * returns IMSMQQueueInfo, whose open returns this interface, so each leads to the other.
 */
package msmq;

/**
 * COM interface IMSMQQueue.
 */
public interface IMSMQQueue
{
	int getAccess() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getShareMode() throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQQueueInfo getQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getHandle() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Openness is reported as a short, not a Java boolean.
	 */
	short getIsOpen() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void close() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Optional arguments are typed Object; receive takes a transaction argument that the peek
	 * methods lack.
	 */
	IMSMQMessage receive(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage peek(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void enableNotification(IMSMQEvent varReceive, Object varCursor, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void reset() throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage receiveCurrent(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage peekNext(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage peekCurrent(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
}
