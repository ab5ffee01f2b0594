// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import devtools.stubs.jintegra.ComObject;

/** The object that enableNotification raises Arrived and ArrivedError on. */
public class EventObject extends ComObject
{
	public int getHwnd()
	{
		return System.identityHashCode(this);
	}

	public void fireArrivedEvent(Object queue, int cursor)
	{
		fire("Arrived", queue, cursor);
	}

	public void fireArrivedErrorEvent(Object queue, long status, int cursor)
	{
		fire("ArrivedError", queue, (int) status, cursor);
	}
}
