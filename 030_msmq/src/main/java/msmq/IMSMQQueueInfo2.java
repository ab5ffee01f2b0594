/*
 * Declares the second queue-info interface, implemented by IMSMQQueueInfo2Proxy: an open that
 * returns IMSMQQueue2, a DNS path name, and Object-typed properties and security accessors.
 */
package msmq;

/**
 * COM interface IMSMQQueueInfo2.
 */
public interface IMSMQQueueInfo2
{
	IMSMQQueue2 IMSMQQueueInfo2_open(int access, int shareMode) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getPathNameDNS() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getSecurity() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setSecurity(Object value) throws java.io.IOException, com.linar.jintegra.AutomationException;
}
