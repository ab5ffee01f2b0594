// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import com.linar.jintegra.AutomationException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/** A queue of the service: its properties and its messages, highest priority first. */
class QueueStore
{
	final String pathName;
	final String guid = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
	final boolean transactional;
	final boolean worldReadable;
	final Date createTime = new Date();
	Date modifyTime = createTime;
	final Map<String, Object> props = new HashMap<>();
	final List<MessageObject> messages = new ArrayList<>();
	int openHandles;
	boolean deleted;

	QueueStore(String pathName, boolean transactional, boolean worldReadable)
	{
		this.pathName = pathName;
		this.transactional = transactional;
		this.worldReadable = worldReadable;
	}

	boolean isPrivate()
	{
		return pathName.toLowerCase().contains("\\private$\\");
	}

	String formatName()
	{
		return isPrivate() ? "DIRECT=OS:" + MessageQueuing.machineName() + pathName.substring(pathName.indexOf('\\'))
				: "PUBLIC=" + guid.substring(1, guid.length() - 1);
	}

	synchronized void add(MessageObject message)
	{
		int i = 0;
		while (i < messages.size() && messages.get(i).priority() >= message.priority())
		{
			i++;
		}
		messages.add(i, message);
		notifyAll();
	}

	synchronized void remove(MessageObject message)
	{
		messages.remove(message);
	}

	synchronized void delete()
	{
		deleted = true;
		notifyAll();
	}

	/**
	 * The message that pick chooses, waiting for one up to timeout milliseconds (-1: no limit);
	 * null when the time runs out.
	 */
	synchronized MessageObject await(Function<List<MessageObject>, MessageObject> pick, int timeout) throws AutomationException
	{
		long end = System.currentTimeMillis() + timeout;
		while (true)
		{
			if (deleted)
			{
				throw MessageQueuing.error(MessageQueuing.MQ_ERROR_QUEUE_NOT_FOUND, "Queue deleted: " + pathName);
			}
			MessageObject m = pick.apply(messages);
			if (m != null)
			{
				return m;
			}
			long left = end - System.currentTimeMillis();
			if (timeout >= 0 && left <= 0)
			{
				return null;
			}
			try
			{
				wait(timeout < 0 ? 0 : left);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				return null;
			}
		}
	}

	synchronized long bytes()
	{
		long n = 0;
		for (MessageObject m : messages)
		{
			n += m.getBodyLength();
		}
		return n;
	}
}
