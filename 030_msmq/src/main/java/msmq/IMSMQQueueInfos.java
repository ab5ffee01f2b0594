/*
 * Declares reset and next, which yields an IMSMQQueueInfo; each may throw IOException or
 * AutomationException.
 */
package msmq;

/**
 * COM interface IMSMQQueueInfos.
 */
public interface IMSMQQueueInfos
{
	void reset() throws java.io.IOException, com.linar.jintegra.AutomationException;
	IMSMQQueueInfo next() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
