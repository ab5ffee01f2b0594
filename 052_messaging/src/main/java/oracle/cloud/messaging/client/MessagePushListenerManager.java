package oracle.cloud.messaging.client;

import java.util.List;

import oracle.cloud.messaging.MessagingException;

/**
 * Manages push listeners; creation takes an optional verification token with the listener, and
 * deletion and lookup are by listener name.
 */
public interface MessagePushListenerManager
{
	public void createListener(String verificationToken, MessagePushListener
			listener) throws MessagingException;

	public void deleteListener(String listenerName) throws MessagingException;

	public List<String> getListenerNames() throws MessagingException;

	/**
	 * Lists only the names of listeners bound to the given medium.
	 */
	public List<String> getListenerNames(Medium medium)
			throws MessagingException;

	public MessagePushListener getListener(String listenerName) throws
			MessagingException;

}
