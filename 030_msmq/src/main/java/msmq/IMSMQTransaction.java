package msmq;

/**
 * COM interface IMSMQTransaction: the transaction that beginTransaction returns; it is passed to send and receive.
 */
public interface IMSMQTransaction
{
	/**
	 * The test passes null for all three, and a transacted send becomes receivable only after
	 * commit.
	 */
	void commit(Object fRetaining, Object grfTC, Object grfRM) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void abort(Object fRetaining, Object fAsync) throws java.io.IOException, com.linar.jintegra.AutomationException;
}
