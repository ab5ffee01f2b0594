package com.bea.alsb.debug.internal.channel;

import java.net.Socket;

/**
 * Objects interested in listening to new socket connections should
 * implement this interface and pass them to a server socket listener.
 */
public interface ISocketListener
{
	/**
	 * Accepts a new socket connection.  Implementers of this method
	 * must return quickly if they want to listen for more connections,
	 * as no more connections are established until this method returns.
	 * @param socket the new socket connection.
	 */
	public void accept( Socket socket );
}
