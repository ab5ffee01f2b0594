/*
 * Declares a prefixed next yielding IMSMQQueueInfo2 and a getProperties returning an untyped
 * Object.
 */
package msmq;

/**
 * COM interface IMSMQQueueInfos2.
 */
public interface IMSMQQueueInfos2
{
	IMSMQQueueInfo2 IMSMQQueueInfos2_next() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
