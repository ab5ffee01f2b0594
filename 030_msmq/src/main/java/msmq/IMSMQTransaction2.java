package msmq;

/**
 * COM interface IMSMQTransaction2: the transaction that beginTransaction returns; it is passed to send and receive.
 */
public interface IMSMQTransaction2
{
	/**
	 * This has the same members as IMSMQTransaction, but the two Java types are unrelated and not
	 * interchangeable.
	 */
	void commit(Object fRetaining, Object grfTC, Object grfRM) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void abort(Object fRetaining, Object fAsync) throws java.io.IOException, com.linar.jintegra.AutomationException;
}
