/*
 * Declares the Java view of a message: its properties as getter and setter pairs, plus send and
 * attachCurrentSecurityContext as the only two actions. Nine properties have a getter but no
 * setter: zz_getClass, getIsAuthenticated, getSourceMachineGuid, getBodyLength, getId,
 * getSentTime, getArrivedTime, getDestinationQueueInfo and getSenderId. Every member can throw
 * IOException or AutomationException, so callers must handle both on each property access.
 */
package msmq;

/**
 * COM interface IMSMQMessage.
 */
public interface IMSMQMessage
{
	int zz_getClass() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getPrivLevel() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setPrivLevel(int plPrivLevel) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getAuthLevel() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setAuthLevel(int plAuthLevel) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Returned as short, unlike the int used by every other numeric property here.
	 */
	short getIsAuthenticated() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getDelivery() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setDelivery(int plDelivery) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getTrace() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setTrace(int plTrace) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getPriority() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setPriority(int plPriority) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getJournal() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setJournal(int plJournal) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQQueueInfo getResponseQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * The response and admin queue-info setters take an IMSMQQueueInfo and carry a ByRef suffix;
	 * the destination queue info has a getter only.
	 */
	void setResponseQueueInfoByRef(IMSMQQueueInfo ppqinfoResponse) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getAppSpecific() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setAppSpecific(int plAppSpecific) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getSourceMachineGuid() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getBodyLength() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Body is an untyped Object in both directions; its length is a separate int read with no
	 * setter.
	 */
	Object getBody() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setBody(Object pvarBody) throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQQueueInfo getAdminQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setAdminQueueInfoByRef(IMSMQQueueInfo ppqinfoAdmin) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Id is read-only and untyped, while CorrelationId has an untyped setter, so an Id value can
	 * be passed to setCorrelationId with no cast.
	 */
	Object getId() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getCorrelationId() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setCorrelationId(Object pvarMsgId) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Ack, like Delivery, Trace, Priority and Journal, is an int read and written through a
	 * get/set pair.
	 */
	int getAck() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setAck(int plAck) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getLabel() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setLabel(String pbstrLabel) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * The two time limits are int pairs with setters, unlike the sent and arrived times.
	 */
	int getMaxTimeToReachQueue() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setMaxTimeToReachQueue(int plMaxTimeToReachQueue) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getMaxTimeToReceive() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setMaxTimeToReceive(int plMaxTimeToReceive) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * The hash and encryption algorithms are int codes with setters.
	 */
	int getHashAlgorithm() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setHashAlgorithm(int plHashAlg) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getEncryptAlgorithm() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setEncryptAlgorithm(int plEncryptAlg) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Both timestamps come back as untyped Object and have no setters.
	 */
	Object getSentTime() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getArrivedTime() throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQQueueInfo getDestinationQueueInfo() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * The certificate is untyped in both directions; SenderId is read-only, while its type code
	 * has an int setter.
	 */
	Object getSenderCertificate() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setSenderCertificate(Object pvarSenderCert) throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getSenderId() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getSenderIdType() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setSenderIdType(int plSenderIdType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * destinationQueue is typed IMSMQQueue, while transaction is an untyped Object.
	 */
	void send(IMSMQQueue destinationQueue, Object transaction) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void attachCurrentSecurityContext() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
