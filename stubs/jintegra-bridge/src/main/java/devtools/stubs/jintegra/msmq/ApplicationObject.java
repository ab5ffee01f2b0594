// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import com.linar.jintegra.AutomationException;
import devtools.stubs.jintegra.ComObject;

import java.util.ArrayList;
import java.util.List;

/** The service of a machine: its name and id, and the queues it holds. */
public class ApplicationObject extends ComObject
{
	private String machine = MessageQueuing.machineName();

	public String getMachine()
	{
		return machine;
	}

	public void setMachine(String machine) throws AutomationException
	{
		MessageQueuing.machineId(machine);
		this.machine = machine;
	}

	public String machineIdOfMachineName(String name) throws AutomationException
	{
		return MessageQueuing.machineId(name);
	}

	public String machineNameOfMachineId(String guid) throws AutomationException
	{
		// Only this machine's id is known here. MSMQ also looks other machines up in its
		// directory.
		if (!MessageQueuing.machineId(null).equalsIgnoreCase(guid))
		{
			throw MessageQueuing.error(MessageQueuing.MQ_ERROR_MACHINE_NOT_FOUND, "Machine not found: " + guid);
		}
		return MessageQueuing.machineName();
	}

	/** The path names of the private queues. */
	public Object getPrivateQueues()
	{
		List<String> names = new ArrayList<>();
		for (QueueStore q : MessageQueuing.queues())
		{
			if (q.isPrivate())
			{
				names.add(q.pathName);
			}
		}
		return names.toArray(new String[0]);
	}

	/** The format names of the queues that are open. */
	public Object getActiveQueues()
	{
		List<String> names = new ArrayList<>();
		for (QueueStore q : MessageQueuing.queues())
		{
			synchronized (q)
			{
				if (q.openHandles > 0)
				{
					names.add(q.formatName());
				}
			}
		}
		return names.toArray(new String[0]);
	}

	public Object getBytesInAllQueues()
	{
		long n = 0;
		for (QueueStore q : MessageQueuing.queues())
		{
			n += q.bytes();
		}
		return n;
	}
}
