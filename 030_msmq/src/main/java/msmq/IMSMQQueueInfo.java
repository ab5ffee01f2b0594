/*
 * Declares the Java view of the first queue-info interface: property getters and setters, plus
 * create, delete, open, refresh and update. The queue guid, transactional flag, create and modify
 * times and world-readable flag have getters only. open takes access and share-mode ints and
 * returns IMSMQQueue.
 */
package msmq;

/**
 * COM interface IMSMQQueueInfo.
 */
public interface IMSMQQueueInfo
{
	String getQueueGuid() throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getServiceTypeGuid() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setServiceTypeGuid(String value) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getLabel() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setLabel(String value) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getPathName() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setPathName(String value) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getFormatName() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setFormatName(String value) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Flags come back as a short, like IMSMQQueue.getIsOpen; getIsWorldReadable below does the
	 * same.
	 */
	short getIsTransactional() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * PrivLevel, Journal, Quota, BasePriority, Authenticate and JournalQuota are all int getter
	 * and setter pairs.
	 */
	int getPrivLevel() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setPrivLevel(int value) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getJournal() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setJournal(int value) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getQuota() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setQuota(int value) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getBasePriority() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setBasePriority(int value) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Times are returned as Object rather than a Java date type.
	 */
	Object getCreateTime() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getModifyTime() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getAuthenticate() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setAuthenticate(int value) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getJournalQuota() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setJournalQuota(int value) throws java.io.IOException, com.linar.jintegra.AutomationException;
	short getIsWorldReadable() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Both arguments are typed Object, like the optional arguments on the queue interfaces.
	 */
	void create(Object isTransactional, Object isWorldReadable) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void delete() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * access and shareMode are plain ints here, matching the int getAccess and getShareMode on
	 * IMSMQQueue.
	 */
	IMSMQQueue open(int access, int shareMode) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void refresh() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void update() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
