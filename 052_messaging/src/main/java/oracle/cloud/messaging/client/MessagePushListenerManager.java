package oracle.cloud.messaging.client;

import java.util.List;

import oracle.cloud.messaging.MessagingException;

/**
 * Manages push listeners; creation and deletion are keyed by subscription name, lookup by listener
 * name.
 */
public interface MessagePushListenerManager
{
	public void createListener(String subscriptionName, MessagePushListener
			listener) throws MessagingException;

	public void deleteListener(String subscriptionName) throws MessagingException;

	public List<String> getListenerNames() throws MessagingException;

	/**
	 * Lists only the names of listeners bound to the given medium.
	 */
	public List<String> getListenerNames(Medium medium)
			throws MessagingException;

	public MessagePushListener getListener(String listenerName) throws
			MessagingException;

}
