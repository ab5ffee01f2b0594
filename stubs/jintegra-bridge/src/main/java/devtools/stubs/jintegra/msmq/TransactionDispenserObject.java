// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import devtools.stubs.jintegra.ComObject;

/** Begins transactions. */
public class TransactionDispenserObject extends ComObject
{
	public Object beginTransaction()
	{
		return new TransactionObject();
	}
}
