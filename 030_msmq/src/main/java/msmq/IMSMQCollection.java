package msmq;

/**
 * COM interface IMSMQCollection: the collection that eodGetSendInfo returns.
 */
public interface IMSMQCollection
{
	/**
	 * item takes its index as an untyped Object, and getCount gives the number of elements.
	 */
	Object item(Object index) throws java.io.IOException, com.linar.jintegra.AutomationException;
	int getCount() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
