// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import devtools.stubs.jintegra.ComObject;

import java.util.List;

/** The queues a lookup found, read one by one with next. */
public class QueueInfosObject extends ComObject
{
	private final List<QueueInfoObject> found;
	private int position;

	QueueInfosObject(List<QueueInfoObject> found)
	{
		this.found = found;
	}

	public synchronized void reset()
	{
		position = 0;
	}

	/** The next queue, or null after the last. */
	public synchronized Object next()
	{
		return position < found.size() ? found.get(position++) : null;
	}
}
