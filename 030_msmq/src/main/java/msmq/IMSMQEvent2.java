/*
 * Declares one read of an event object's properties, returned untyped.
 */
package msmq;

/**
 * COM interface IMSMQEvent2.
 */
public interface IMSMQEvent2
{
	Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
