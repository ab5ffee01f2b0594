// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import com.linar.jintegra.AutomationException;

/**
 * Management of an outgoing queue. This service holds local queues only and sends to no other
 * machine, so it has no outgoing queue to manage.
 */
public class OutgoingQueueManagementObject extends ManagementObject
{
	public void init(Object machine, Object pathName, Object formatName) throws AutomationException
	{
		super.init(machine, pathName, formatName);
		throw MessageQueuing.error(MessageQueuing.MQ_ERROR_QUEUE_NOT_FOUND, "No outgoing queue: " + getFormatName() + " is a local queue");
	}
}
