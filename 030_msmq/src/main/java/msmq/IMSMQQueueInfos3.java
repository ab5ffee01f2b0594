/*
 * Declares one prefixed next method, which returns an IMSMQQueueInfo3.
 */
package msmq;

/**
 * COM interface IMSMQQueueInfos3.
 */
public interface IMSMQQueueInfos3
{
	IMSMQQueueInfo3 IMSMQQueueInfos3_next() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
