package msmq;

/**
 * COM interface IMSMQPrivateEvent.
 */
public interface IMSMQPrivateEvent
{
	int getHwnd() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void fireArrivedEvent(IMSMQQueue pq, int msgcursor) throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * hrStatus is a long placed between pq and msgcursor; proxies must keep this order.
	 */
	void fireArrivedErrorEvent(IMSMQQueue pq, long hrStatus, int msgcursor) throws java.io.IOException, com.linar.jintegra.AutomationException;
}
