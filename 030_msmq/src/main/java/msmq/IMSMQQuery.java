package msmq;

/**
 * COM interface IMSMQQuery.
 */
public interface IMSMQQuery
{
	/**
	 * Takes nine untyped arguments in fixed order and returns IMSMQQueueInfos.
	 */
	IMSMQQueueInfos lookupQueue(Object QueueGuid, Object ServiceTypeGuid, Object Label, Object CreateTime, Object ModifyTime, Object RelServiceType, Object RelLabel, Object RelCreateTime, Object RelModifyTime) throws java.io.IOException, com.linar.jintegra.AutomationException;
}
