package msmq;

/**
 * Arrived event of _DMSMQEventEvents: a message is at the cursor of the queue given in
 * enableNotification.
 */
public class _DMSMQEventEventsArrivedEvent extends java.util.EventObject
{
	Object queue;
	int cursor;

	public _DMSMQEventEventsArrivedEvent(Object source) { super(source); }

	/**
	 * The constructor sets only the source, so queue and cursor stay null and 0 until this runs.
	 */
	public void init(Object queue, int cursor)
	{
		this.queue = queue;
		this.cursor = cursor;
	}

	/** The queue that the message arrived in (wrap it with <code>new MSMQQueue(..)</code>). */
	public final Object getQueue() { return queue; }

	/** The cursor action given to enableNotification (MQMSGCURSOR). */
	public final int getCursor() { return cursor; }
}
