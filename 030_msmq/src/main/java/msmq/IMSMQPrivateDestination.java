/*
 * Declares a COM-facing contract for reading and writing one untyped handle value.
 */
package msmq;

/**
 * COM interface IMSMQPrivateDestination.
 */
public interface IMSMQPrivateDestination
{
	Object getHandle() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setHandle(Object pvarHandle) throws java.io.IOException, com.linar.jintegra.AutomationException;
}
