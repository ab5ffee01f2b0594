// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import com.linar.jintegra.AutomationException;
import devtools.stubs.jintegra.ComObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** An open queue: access and share mode, and a cursor for peeking through its messages. */
public class QueueObject extends ComObject
{
	static final int MQ_RECEIVE_ACCESS = 1;
	static final int MQ_SEND_ACCESS = 2;
	static final int MQ_PEEK_ACCESS = 32;
	static final int MQMSG_CURRENT = 1;
	static final int MQMSG_NEXT = 2;
	private static final AtomicInteger HANDLES = new AtomicInteger(1);

	QueueStore store;
	private QueueInfoObject info;
	private int access;
	private int shareMode;
	private boolean open;
	private MessageObject cursor;
	private final int handle = HANDLES.getAndIncrement();

	public QueueObject()
	{
	}

	QueueObject(QueueStore store, QueueInfoObject info, int access, int shareMode)
	{
		this.store = store;
		this.info = info;
		this.access = access;
		this.shareMode = shareMode;
		this.open = true;
		synchronized (store)
		{
			store.openHandles++;
		}
	}

	public int getAccess() { return access; }

	public int getShareMode() { return shareMode; }

	public Object getQueueInfo() { return info; }

	public int getHandle() { return open ? handle : -1; }

	public Object getHandle2() { return Integer.valueOf(getHandle()); }

	public boolean getIsOpen() { return open; }

	public boolean isOpen2() { return open; }

	public void close()
	{
		if (open)
		{
			open = false;
			synchronized (store)
			{
				store.openHandles--;
			}
		}
	}

	void check(int... allowed) throws AutomationException
	{
		if (!open)
		{
			throw MessageQueuing.error(MessageQueuing.MQ_ERROR_INVALID_HANDLE, "The queue is not open");
		}
		for (int a : allowed)
		{
			if (access == a)
			{
				return;
			}
		}
		throw MessageQueuing.error(MessageQueuing.MQ_ERROR_ACCESS_DENIED, "The queue is not open for this access");
	}

	static int timeout(Object receiveTimeout)
	{
		return receiveTimeout == null ? -1 : ((Number) receiveTimeout).intValue();
	}

	private MessageObject next(List<MessageObject> messages)
	{
		int i = cursor == null ? 0 : messages.indexOf(cursor) + 1;
		return i < messages.size() ? messages.get(i) : null;
	}

	private MessageObject current(List<MessageObject> messages)
	{
		return cursor != null && messages.contains(cursor) ? cursor : next(messages);
	}

	private Object take(MessageObject m, Object transaction)
	{
		if (m != null)
		{
			store.remove(m);
			if (m == cursor)
			{
				cursor = null;
			}
			if (transaction instanceof TransactionObject)
			{
				((TransactionObject) transaction).onAbort(() -> store.add(m));
			}
		}
		return m;
	}

	/**
	 * wantDestinationQueue and wantBody are ignored in this stub, so every received message keeps
	 * its body, unlike the service's Receive, which leaves the body out when WantBody is false.
	 */
	public Object receive(Object transaction, Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws AutomationException
	{
		check(MQ_RECEIVE_ACCESS);
		return take(store.await(ms -> ms.isEmpty() ? null : ms.get(0), timeout(receiveTimeout)), transaction);
	}

	public Object receiveCurrent(Object transaction, Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws AutomationException
	{
		check(MQ_RECEIVE_ACCESS);
		return take(store.await(this::current, timeout(receiveTimeout)), transaction);
	}

	public Object peek(Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws AutomationException
	{
		check(MQ_RECEIVE_ACCESS, MQ_PEEK_ACCESS);
		return store.await(ms -> ms.isEmpty() ? null : ms.get(0), timeout(receiveTimeout));
	}

	public Object peekCurrent(Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws AutomationException
	{
		check(MQ_RECEIVE_ACCESS, MQ_PEEK_ACCESS);
		cursor = store.await(this::current, timeout(receiveTimeout));
		return cursor;
	}

	public Object peekNext(Object wantDestinationQueue, Object wantBody, Object receiveTimeout) throws AutomationException
	{
		check(MQ_RECEIVE_ACCESS, MQ_PEEK_ACCESS);
		MessageObject m = store.await(this::next, timeout(receiveTimeout));
		if (m != null)
		{
			cursor = m;
		}
		return m;
	}

	public void reset()
	{
		cursor = null;
	}

	public void purge() throws AutomationException
	{
		check(MQ_RECEIVE_ACCESS);
		synchronized (store)
		{
			store.messages.clear();
		}
	}

	/**
	 * Raises Arrived on the event object once a message is at the cursor (MQMSG_FIRST, _CURRENT or
	 * _NEXT), or ArrivedError with MQ_ERROR_IO_TIMEOUT when the timeout runs out first.
	 */
	public void enableNotification(Object event, Object cursorAction, Object receiveTimeout) throws AutomationException
	{
		check(MQ_RECEIVE_ACCESS, MQ_PEEK_ACCESS);
		if (!(event instanceof EventObject))
		{
			throw MessageQueuing.error(MessageQueuing.MQ_ERROR_INVALID_PARAMETER, "No event object");
		}
		EventObject target = (EventObject) event;
		int action = cursorAction == null ? 0 : ((Number) cursorAction).intValue();
		int timeout = timeout(receiveTimeout);
		Thread t = new Thread(() -> {
			try
			{
				MessageObject m = store.await(action == MQMSG_NEXT ? this::next
						: action == MQMSG_CURRENT ? this::current : ms -> ms.isEmpty() ? null : ms.get(0), timeout);
				if (m == null)
				{
					target.fireArrivedErrorEvent(this, MessageQueuing.MQ_ERROR_IO_TIMEOUT, action);
					return;
				}
				if (action == MQMSG_NEXT)
				{
					cursor = m;
				}
				target.fireArrivedEvent(this, action);
			}
			catch (AutomationException e)
			{
				target.fireArrivedErrorEvent(this, e.getCode(), action);
			}
		}, "msmq-notification-" + handle);
		t.setDaemon(true);
		t.start();
	}
}
