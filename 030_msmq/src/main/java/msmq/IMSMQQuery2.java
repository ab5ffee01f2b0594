/*
 * Declares a queue lookup over nine optional filter values that returns IMSMQQueueInfos2, and a
 * getter for an untyped properties value.
 */
package msmq;

/**
 * COM interface IMSMQQuery2.
 */
public interface IMSMQQuery2
{
	IMSMQQueueInfos2 IMSMQQuery2_lookupQueue(Object QueueGuid, Object ServiceTypeGuid, Object Label, Object CreateTime, Object ModifyTime, Object RelServiceType, Object RelLabel, Object RelCreateTime, Object RelModifyTime) throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
