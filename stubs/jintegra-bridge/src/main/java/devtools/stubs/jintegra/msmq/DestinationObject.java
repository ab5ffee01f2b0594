// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import com.linar.jintegra.AutomationException;

/** A destination that messages can be sent to, named by path or format name and opened. */
public class DestinationObject extends PropertyObject
{
	private QueueStore store;

	public synchronized void open() throws AutomationException
	{
		store = MessageQueuing.find((String) props.get("PathName"), (String) props.get("FormatName"));
	}

	public synchronized void close()
	{
		store = null;
	}

	public synchronized boolean isOpen()
	{
		return store != null;
	}

	public synchronized String getFormatName()
	{
		Object formatName = props.get("FormatName");
		return formatName != null || store == null ? (String) formatName : store.formatName();
	}

	synchronized QueueStore store() throws AutomationException
	{
		if (store == null)
		{
			throw MessageQueuing.error(MessageQueuing.MQ_ERROR_INVALID_HANDLE, "The destination is not open");
		}
		return store;
	}
}
