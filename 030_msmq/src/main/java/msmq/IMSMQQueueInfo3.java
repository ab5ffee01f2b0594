/*
 * Declares the Java view of the IMSMQQueueInfo3 COM interface: accessors for a queue's settings
 * plus create, delete, open, refresh and update, each declared to throw IOException and
 * AutomationException. Its first thirty members follow the same order as the table in
 * IMSMQQueueInfoProxy, except that open is renamed IMSMQQueueInfo3_open and returns IMSMQQueue3.
 * Nine further members follow. Ten getters have no matching setter here, so those values can only
 * be read through this interface.
 */
package msmq;

/**
 * COM interface IMSMQQueueInfo3.
 */
public interface IMSMQQueueInfo3
{
	/**
	 * Read-only here, because the interface declares no setQueueGuid.
	 */
	String getQueueGuid() throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getServiceTypeGuid() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setServiceTypeGuid(String pbstrGuidServiceType) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getLabel() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setLabel(String pbstrLabel) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getPathName() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setPathName(String pbstrPathName) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getFormatName() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setFormatName(String pbstrFormatName) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Returns a short, while isTransactional2 further down returns a boolean; getIsWorldReadable
	 * and isWorldReadable2 pair up the same way.
	 */
	short getIsTransactional() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getPrivLevel() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setPrivLevel(int plPrivLevel) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getJournal() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setJournal(int plJournal) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getQuota() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setQuota(int plQuota) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getBasePriority() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setBasePriority(int plBasePriority) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Both time getters return an untyped Object, so callers must check its runtime type before
	 * casting.
	 */
	Object getCreateTime() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getModifyTime() throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getAuthenticate() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setAuthenticate(int plAuthenticate) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getJournalQuota() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setJournalQuota(int plJournalQuota) throws java.io.IOException, com.linar.jintegra.AutomationException;
	short getIsWorldReadable() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Both arguments are Object rather than boolean, so a caller can pass null or any boxed value;
	 * what null means is left to the implementation.
	 */
	void create(Object isTransactional, Object isWorldReadable) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void delete() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Named with the interface prefix rather than plain open. Java cannot overload on return type
	 * alone, so the prefix lets one class also offer an open(int, int) with another return type.
	 */
	IMSMQQueue3 IMSMQQueueInfo3_open(int access, int shareMode) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void refresh() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void update() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * getPathNameDNS, getProperties and getADsPath, like the two boolean flags below, have no
	 * setters here.
	 */
	String getPathNameDNS() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getSecurity() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setSecurity(Object pvarSecurity) throws java.io.IOException, com.linar.jintegra.AutomationException;
	boolean isTransactional2() throws java.io.IOException, com.linar.jintegra.AutomationException;
	boolean isWorldReadable2() throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getMulticastAddress() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setMulticastAddress(String pbstrMulticastAddress) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getADsPath() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
