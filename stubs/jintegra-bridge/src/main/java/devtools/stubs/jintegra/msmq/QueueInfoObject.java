// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import com.linar.jintegra.AutomationException;

import java.util.Date;

/**
 * What describes a queue: its path or format name and its properties. create, delete, open,
 * refresh and update act on the queue of that name.
 */
public class QueueInfoObject extends PropertyObject
{
	private static final String[] QUEUE_PROPERTIES = {"Label", "ServiceTypeGuid", "Quota", "Journal", "BasePriority",
			"PrivLevel", "Authenticate", "JournalQuota"};

	public QueueInfoObject()
	{
		props.put("Label", "");
		props.put("ServiceTypeGuid", "{00000000-0000-0000-0000-000000000000}");
		props.put("Quota", -1);
		props.put("Journal", 0);
		props.put("BasePriority", 0);
		props.put("PrivLevel", 1);
		props.put("Authenticate", 0);
		props.put("JournalQuota", -1);
	}

	QueueInfoObject(QueueStore store)
	{
		this();
		props.put("PathName", store.pathName);
		copyFrom(store);
	}

	private synchronized void copyFrom(QueueStore store)
	{
		synchronized (store)
		{
			props.putAll(store.props);
		}
	}

	private synchronized String text(String name)
	{
		return (String) props.get(name);
	}

	private QueueStore store() throws AutomationException
	{
		return MessageQueuing.find(text("PathName"), text("FormatName"));
	}

	public synchronized void setPathName(Object pathName)
	{
		props.put("PathName", pathName);
		props.remove("FormatName");
	}

	public String getFormatName() throws AutomationException
	{
		String formatName = text("FormatName");
		return formatName != null ? formatName : store().formatName();
	}

	public String getQueueGuid() throws AutomationException { return store().guid; }

	public boolean getIsTransactional() throws AutomationException { return store().transactional; }

	public boolean getIsWorldReadable() throws AutomationException { return store().worldReadable; }

	public Date getCreateTime() throws AutomationException { return store().createTime; }

	public Date getModifyTime() throws AutomationException { return store().modifyTime; }

	public String getPathNameDNS() throws AutomationException
	{
		return store().pathName.replaceFirst("^[^\\\\]*", MessageQueuing.machineName());
	}

	public void create(Object isTransactional, Object isWorldReadable) throws AutomationException
	{
		String pathName = text("PathName");
		String key = MessageQueuing.key(pathName);
		QueueStore store = new QueueStore(pathName, truth(isTransactional), truth(isWorldReadable));
		synchronized (this)
		{
			for (String p : QUEUE_PROPERTIES)
			{
				store.props.put(p, props.get(p));
			}
		}
		if (MessageQueuing.QUEUES.putIfAbsent(key, store) != null)
		{
			throw MessageQueuing.error(MessageQueuing.MQ_ERROR_QUEUE_EXISTS, "Queue exists: " + pathName);
		}
	}

	static boolean truth(Object value)
	{
		return value instanceof Boolean ? (Boolean) value : value instanceof Number && ((Number) value).intValue() != 0;
	}

	public void delete() throws AutomationException
	{
		QueueStore store = store();
		MessageQueuing.QUEUES.values().remove(store);
		store.delete();
	}

	/**
	 * The share mode is only stored here; the real service refuses an open that conflicts with it,
	 * such as a second receiver under MQ_DENY_RECEIVE_SHARE.
	 */
	public Object open(int access, int shareMode) throws AutomationException
	{
		return new QueueObject(store(), this, access, shareMode);
	}

	public void refresh() throws AutomationException
	{
		copyFrom(store());
	}

	public void update() throws AutomationException
	{
		QueueStore store = store();
		synchronized (store)
		{
			synchronized (this)
			{
				for (String p : QUEUE_PROPERTIES)
				{
					store.props.put(p, props.get(p));
				}
			}
			store.modifyTime = new Date();
		}
	}
}
