package msmq;

/**
 * Event interface _DMSMQEventEvents of MSMQEvent; listeners are registered with
 * MSMQEvent.add_DMSMQEventEventsListener.
 */
public interface _DMSMQEventEvents extends java.util.EventListener
{
	/**
	 * Called once per enableNotification; the test receives the message inside the handler.
	 */
	void arrived(_DMSMQEventEventsArrivedEvent theEvent) throws java.io.IOException, com.linar.jintegra.AutomationException;
	void arrivedError(_DMSMQEventEventsArrivedErrorEvent theEvent) throws java.io.IOException, com.linar.jintegra.AutomationException;
}
