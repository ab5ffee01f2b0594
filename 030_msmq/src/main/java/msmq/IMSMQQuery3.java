/*
 * Declares two queue lookups that return IMSMQQueueInfos3: one takes nine optional filters, the
 * other takes eleven.
 */
package msmq;

/**
 * COM interface IMSMQQuery3.
 */
public interface IMSMQQuery3
{
	IMSMQQueueInfos3 lookupQueue_v2(Object QueueGuid, Object ServiceTypeGuid, Object Label, Object CreateTime, Object ModifyTime, Object RelServiceType, Object RelLabel, Object RelCreateTime, Object RelModifyTime) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Takes the same nine filters as lookupQueue_v2 in the same order, then two multicast address
	 * filters.
	 */
	IMSMQQueueInfos3 lookupQueue(Object QueueGuid, Object ServiceTypeGuid, Object Label, Object CreateTime, Object ModifyTime, Object RelServiceType, Object RelLabel, Object RelCreateTime, Object RelModifyTime, Object MulticastAddress, Object RelMulticastAddress) throws java.io.IOException, com.linar.jintegra.AutomationException;
}
