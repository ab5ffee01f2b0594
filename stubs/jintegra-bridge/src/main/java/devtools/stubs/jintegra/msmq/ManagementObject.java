// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import com.linar.jintegra.AutomationException;
import devtools.stubs.jintegra.ComObject;

/** Management of one local queue: its message count and size. */
public class ManagementObject extends ComObject
{
	private String machine;
	private QueueStore store;

	public void init(Object machine, Object pathName, Object formatName) throws AutomationException
	{
		// Only this machine is accepted here. Real MSMQ management objects can also be initialised
		// for a remote computer.
		if (!MessageQueuing.isLocal((String) machine))
		{
			throw MessageQueuing.error(MessageQueuing.MQ_ERROR_MACHINE_NOT_FOUND, "Machine not found: " + machine);
		}
		this.machine = machine == null ? MessageQueuing.machineName() : (String) machine;
		this.store = MessageQueuing.find((String) pathName, (String) formatName);
	}

	private QueueStore store() throws AutomationException
	{
		if (store == null)
		{
			throw MessageQueuing.error(MessageQueuing.MQ_ERROR_INVALID_HANDLE, "init was not called");
		}
		return store;
	}

	public String getFormatName() throws AutomationException { return store().formatName(); }

	public String getMachine() throws AutomationException { store(); return machine; }

	public boolean isLocal() throws AutomationException { store(); return true; }

	public int getMessageCount() throws AutomationException
	{
		QueueStore q = store();
		synchronized (q)
		{
			return q.messages.size();
		}
	}

	public Object getBytesInQueue() throws AutomationException
	{
		return store().bytes();
	}
}
