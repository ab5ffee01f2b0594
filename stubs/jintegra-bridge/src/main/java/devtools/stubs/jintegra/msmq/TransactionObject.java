// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import com.linar.jintegra.AutomationException;
import devtools.stubs.jintegra.ComObject;

import java.util.ArrayList;
import java.util.List;

/** A transaction: sends take effect on commit, receives are undone on abort. */
public class TransactionObject extends ComObject
{
	private final List<Runnable> onCommit = new ArrayList<>();
	private final List<Runnable> onAbort = new ArrayList<>();
	private boolean done;

	synchronized void onCommit(Runnable action)
	{
		onCommit.add(action);
	}

	synchronized void onAbort(Runnable action)
	{
		onAbort.add(action);
	}

	public synchronized void commit(Object retaining, Object grfTC, Object grfRM) throws AutomationException
	{
		end(onCommit);
	}

	public synchronized void abort(Object retaining, Object async) throws AutomationException
	{
		end(onAbort);
	}

	private void end(List<Runnable> actions) throws AutomationException
	{
		if (done)
		{
			throw MessageQueuing.error(MessageQueuing.XACT_E_NOTRANSACTION, "The transaction has ended");
		}
		done = true;
		actions.forEach(Runnable::run);
	}
}
