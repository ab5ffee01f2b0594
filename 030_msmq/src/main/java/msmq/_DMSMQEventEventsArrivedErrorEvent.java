package msmq;

/**
 * ArrivedError event of _DMSMQEventEvents: the notification ended with an error (a timeout,
 * for example MQ_ERROR_IO_TIMEOUT).
 */
public class _DMSMQEventEventsArrivedErrorEvent extends java.util.EventObject
{
	Object queue;
	int errorCode;
	int cursor;

	public _DMSMQEventEventsArrivedErrorEvent(Object source) { super(source); }

	/**
	 * The constructor sets only the source, so the getters give null and 0 until init runs.
	 */
	public void init(Object queue, int errorCode, int cursor)
	{
		this.queue = queue;
		this.errorCode = errorCode;
		this.cursor = cursor;
	}

	public final Object getQueue() { return queue; }

	/**
	 * Compare with the MQERROR constants, e.g. MQ_ERROR_IO_TIMEOUT after a 50 ms wait.
	 */
	public final int getErrorCode() { return errorCode; }

	public final int getCursor() { return cursor; }
}
