// Stand-in for the operating system's message-queuing service, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import com.linar.jintegra.AutomationException;
import devtools.stubs.jintegra.ComClasses;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message-queuing service of this machine, in memory: its queues by path name, and the COM
 * classes of its automation objects.
 */
public class MessageQueuing
{
	static final int MQ_ERROR_QUEUE_NOT_FOUND = 0xC00E0003;
	static final int MQ_ERROR_QUEUE_EXISTS = 0xC00E0005;
	static final int MQ_ERROR_INVALID_PARAMETER = 0xC00E0006;
	static final int MQ_ERROR_INVALID_HANDLE = 0xC00E0007;
	static final int MQ_ERROR_MACHINE_NOT_FOUND = 0xC00E000D;
	static final int MQ_ERROR_ILLEGAL_QUEUE_PATHNAME = 0xC00E0014;
	static final int MQ_ERROR_IO_TIMEOUT = 0xC00E001B;
	static final int MQ_ERROR_ILLEGAL_FORMATNAME = 0xC00E001E;
	static final int MQ_ERROR_ACCESS_DENIED = 0xC00E0025;
	static final int MQ_ERROR_TRANSACTION_USAGE = 0xC00E0050;
	static final int XACT_E_NOTRANSACTION = 0x8004D00E;

	static final Map<String, QueueStore> QUEUES = new ConcurrentHashMap<>();

	public static void registerClasses()
	{
		ComClasses.register("d7d6e07c-dccd-11d0-aa4b-0060970debae", QueueInfoObject::new);
		ComClasses.register("d7d6e079-dccd-11d0-aa4b-0060970debae", QueueObject::new);
		ComClasses.register("d7d6e075-dccd-11d0-aa4b-0060970debae", MessageObject::new);
		ComClasses.register("d7d6e073-dccd-11d0-aa4b-0060970debae", QueryObject::new);
		ComClasses.register("d7d6e07e-dccd-11d0-aa4b-0060970debae", () -> new QueueInfosObject(new ArrayList<>()));
		ComClasses.register("d7d6e07a-dccd-11d0-aa4b-0060970debae", EventObject::new);
		ComClasses.register("d7d6e086-dccd-11d0-aa4b-0060970debae", ApplicationObject::new);
		ComClasses.register("d7d6e082-dccd-11d0-aa4b-0060970debae", TransactionDispenserObject::new);
		ComClasses.register("39ce96fe-f4c5-4484-a143-4c2d5d324229", ManagementObject::new);
		ComClasses.register("0188401c-247a-4fed-99c6-bf14119d7055", OutgoingQueueManagementObject::new);
		ComClasses.register("eba96b18-2168-11d3-898c-00e02c074f6b", DestinationObject::new);
	}

	static AutomationException error(int code, String text)
	{
		return new AutomationException(code, "MSMQ", text);
	}

	static String machineName()
	{
		try
		{
			return InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e)
		{
			return "localhost";
		}
	}

	static String machineId(String name) throws AutomationException
	{
		if (!isLocal(name))
		{
			throw error(MQ_ERROR_MACHINE_NOT_FOUND, "Machine not found: " + name);
		}
		// The id here is a name-based UUID of the host name. Real MSMQ uses the machine id stored
		// when the service is installed.
		return "{" + UUID.nameUUIDFromBytes(machineName().toLowerCase(Locale.ROOT).getBytes()) + "}";
	}

	static boolean isLocal(String machine)
	{
		return machine == null || machine.isEmpty() || machine.equals(".") || machine.equalsIgnoreCase("localhost")
				|| machine.equalsIgnoreCase(machineName());
	}

	/** The key of a path name "machine\name" or "machine\private$\name" of this machine. */
	static String key(String pathName) throws AutomationException
	{
		int slash = pathName == null ? -1 : pathName.indexOf('\\');
		if (slash <= 0 || slash == pathName.length() - 1)
		{
			throw error(MQ_ERROR_ILLEGAL_QUEUE_PATHNAME, "Illegal queue path name: " + pathName);
		}
		if (!isLocal(pathName.substring(0, slash)))
		{
			throw error(MQ_ERROR_MACHINE_NOT_FOUND, "Machine not found: " + pathName.substring(0, slash));
		}
		return pathName.substring(slash + 1).toLowerCase(Locale.ROOT);
	}

	/** The queue of a path name or, where none is given, of a format name. */
	static QueueStore find(String pathName, String formatName) throws AutomationException
	{
		QueueStore store = null;
		if (pathName != null && !pathName.isEmpty())
		{
			store = QUEUES.get(key(pathName));
		}
		else if (formatName != null && !formatName.isEmpty())
		{
			String upper = formatName.toUpperCase(Locale.ROOT);
			// Only PUBLIC=, PRIVATE= and DIRECT= format names are taken here. MSMQ also knows
			// others, such as MULTICAST= and DL=.
			if (!upper.startsWith("PUBLIC=") && !upper.startsWith("PRIVATE=") && !upper.startsWith("DIRECT="))
			{
				throw error(MQ_ERROR_ILLEGAL_FORMATNAME, "Illegal format name: " + formatName);
			}
			for (QueueStore q : QUEUES.values())
			{
				if (q.formatName().equalsIgnoreCase(formatName))
				{
					store = q;
				}
			}
		}
		else
		{
			throw error(MQ_ERROR_ILLEGAL_QUEUE_PATHNAME, "No path name or format name");
		}
		if (store == null)
		{
			throw error(MQ_ERROR_QUEUE_NOT_FOUND, "Queue not found: " + (pathName != null && !pathName.isEmpty() ? pathName : formatName));
		}
		return store;
	}

	static List<QueueStore> queues()
	{
		return new ArrayList<>(QUEUES.values());
	}
}
