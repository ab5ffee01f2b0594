/*
 * Declares the Java view of the second queue interface, which IMSMQQueue2Proxy implements. Each
 * receive or peek call comes in two forms: a _v1 form that returns IMSMQMessage, and an unsuffixed
 * form that returns IMSMQMessage2 and takes an extra varWantConnectorType argument. In the proxy
 * shown here, a null Object argument is sent as a missing argument, so callers may pass null for
 * any option they leave out.
 */
package msmq;

/**
 * COM interface IMSMQQueue2.
 */
public interface IMSMQQueue2
{
	/**
	 * Returns the second-version info interface, whose IMSMQQueueInfo2_open leads back to
	 * IMSMQQueue2.
	 */
	IMSMQQueueInfo2 IMSMQQueue2_getQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage receive_v1(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage peek_v1(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * In the proxy, varReceive is the only argument that is not replaced when null.
	 */
	void enableNotification(IMSMQEvent2 varReceive, Object varCursor, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage receiveCurrent_v1(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage peekNext_v1(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage peekCurrent_v1(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage2 receive(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage2 peek(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage2 receiveCurrent(Object varTransaction, Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage2 peekNext(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage2 peekCurrent(Object varWantDestinationQueue, Object varWantBody, Object varReceiveTimeout, Object varWantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Declared as a plain Object rather than an interface, so callers get the result with no typed
	 * wrapper.
	 */
	Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
