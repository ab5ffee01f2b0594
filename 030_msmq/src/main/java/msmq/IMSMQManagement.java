/*
 * Declares queue-inspection calls: an init taking three untyped arguments, then reads of format
 * name, machine, message count, queue type, foreign and transactional status, locality, and bytes
 * held as an untyped Object.
 */
package msmq;

/**
 * COM interface IMSMQManagement.
 */
public interface IMSMQManagement
{
	/**
	 * All three arguments are Object, so a caller can pass null to leave any of them out.
	 */
	void init(Object Machine, Object PathName, Object FormatName) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getFormatName() throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getMachine() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getMessageCount() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getForeignStatus() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getQueueType() throws java.io.IOException, com.linar.jintegra.AutomationException;
	boolean isLocal() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getTransactionalStatus() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getBytesInQueue() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
