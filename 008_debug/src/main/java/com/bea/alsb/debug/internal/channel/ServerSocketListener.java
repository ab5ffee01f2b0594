package com.bea.alsb.debug.internal.channel;

import com.bea.alsb.debug.internal.Messages;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Object that waits for new socket connections and passes them
 * off to a listener.
 */
public class ServerSocketListener
	implements Runnable
{
	private String _name;
	private ServerSocket _serverSocket;
	private boolean _closed;
	private ISocketListener _listener;
	
	/**
	 * Prepares a new server socket listener instance to listen on a port.
	 * @param name the name of this listener, used for naming a daemon thread.
	 * @param port the port number to listen on.
	 * @param listener the listener to notify for new connections.
	 */
	public ServerSocketListener( String name, int port, ISocketListener listener )
	throws IOException
	{
		_name = name;
		_serverSocket = new ServerSocket(port);
		_listener = listener;
	}

	/**
	 * Starts a daemon thread that listens for connections and notifies
	 * the listener.
	 * @param threadGroup the thread group in which to launch the thread.
	 */
	public void start( ThreadGroup threadGroup )
	{
		Thread listener = new Thread
			( threadGroup, this, Messages.DEBUGGER_MESSAGE_FORMAT.toString(new Object[] { _name, "Connection listener" }) );
		// As a daemon, this thread never keeps the JVM running on its own.
		listener.setDaemon(true);
		listener.start();
	}
	
	/**
	 * Main method for listener thread.
	 */
	public void run()
	{
		// Loops until close() is called. Accept errors are ignored and retried unless the server
		// socket itself has closed.
		while( ! _closed ){
			try{
				Socket socket = _serverSocket.accept();
				// This runs on the listener thread, so no new connection is accepted until the
				// listener returns.
				_listener.accept(socket);
			}
			catch( IOException ignore ){
				if( _serverSocket.isClosed() ){ break; }
			}
		}
	}
	
	/**
	 * Closes this listener, preventing any new connections from being made.
	 */
	public void close()
	{
		_closed = true;
		try{
			// Closing the socket unblocks a pending accept() with an IOException, which ends the
			// run loop.
			_serverSocket.close();
		}
		catch( IOException ignore ){
		}
	}
}
