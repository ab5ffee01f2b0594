/*
 * Declares the Java view of the third queue interface, which holds the members of the first two
 * versions alongside new ones. Each receive or peek call comes in two forms: a _v1 form that
 * returns IMSMQMessage, and an IMSMQQueue3_ form that returns IMSMQMessage3 and takes an extra
 * wantConnectorType argument. A lookup-id family and purge appear here and in neither of the other
 * two queue interfaces. Receive methods take a transaction argument and peek methods do not, and
 * every family follows that split.
 */
package msmq;

/**
 * COM interface IMSMQQueue3.
 */
public interface IMSMQQueue3
{
	int getAccess() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getShareMode() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Unlike IMSMQQueue.getQueueInfo, this returns the third-version info interface, under a
	 * prefixed name.
	 */
	IMSMQQueueInfo3 IMSMQQueue3_getQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * getHandle returns an int here, while getHandle2 below returns an Object.
	 */
	int getHandle() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Reports openness as a short; isOpen2 at the end returns a Java boolean instead.
	 */
	short getIsOpen() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void close() throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage receive_v1(Object transaction, Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage peek_v1(Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Takes IMSMQEvent3, where IMSMQQueue and IMSMQQueue2 take IMSMQEvent and IMSMQEvent2.
	 */
	void enableNotification(IMSMQEvent3 event, Object cursor, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void reset() throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage receiveCurrent_v1(Object transaction, Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage peekNext_v1(Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage peekCurrent_v1(Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * These prefixed methods take the same arguments as the receive, peek, receiveCurrent,
	 * peekNext and peekCurrent of IMSMQQueue2, but return IMSMQMessage3.
	 */
	IMSMQMessage3 IMSMQQueue3_receive(Object transaction, Object wantDestinationQueue, Object wantBody, Object receiveTimeout, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 IMSMQQueue3_peek(Object wantDestinationQueue, Object wantBody, Object receiveTimeout, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 IMSMQQueue3_receiveCurrent(Object transaction, Object wantDestinationQueue, Object wantBody, Object receiveTimeout, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 IMSMQQueue3_peekNext(Object wantDestinationQueue, Object wantBody, Object receiveTimeout, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 IMSMQQueue3_peekCurrent(Object wantDestinationQueue, Object wantBody, Object receiveTimeout, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Object-typed counterpart of the int getHandle.
	 */
	Object getHandle2() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * None of the lookup-id methods takes a receive timeout. The ByLookupId, Next and Previous
	 * forms take a lookupId first, while the First and Last forms take none.
	 */
	IMSMQMessage3 receiveByLookupId(Object lookupId, Object transaction, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 receiveNextByLookupId(Object lookupId, Object transaction, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 receivePreviousByLookupId(Object lookupId, Object transaction, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 receiveFirstByLookupId(Object transaction, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 receiveLastByLookupId(Object transaction, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 peekByLookupId(Object lookupId, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 peekNextByLookupId(Object lookupId, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 peekPreviousByLookupId(Object lookupId, Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 peekFirstByLookupId(Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQMessage3 peekLastByLookupId(Object wantDestinationQueue, Object wantBody, Object wantConnectorType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void purge() throws java.io.IOException, com.linar.jintegra.AutomationException;
	boolean isOpen2() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
