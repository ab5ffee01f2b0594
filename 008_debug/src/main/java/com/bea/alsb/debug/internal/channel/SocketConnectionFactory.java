package com.bea.alsb.debug.internal.channel;

import com.bea.alsb.debug.internal.Messages;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketConnectionFactory
{
	private static final String HANDSHAKE_KEY = "ALSB-Handshake";
	/**
	 * Both timeouts are in milliseconds, so 5000 gives the connect and the handshake five seconds
	 * each.
	 */
	private static final int ATTACH_TIMEOUT = 5000;
	private static final int HANDSHAKE_TIMEOUT = 5000;
	
	/**
	 * Client-side connection to a socket channel.  This creates and connects
	 * a client socket to the server port to which it is attached.  Note that all
	 * connections made with this method must perform a basic handshake before
	 * their connection is allowed to be used; to wait on both sides of the
	 * channel to perform the handshake, call this method in a separate thread.
	 * @param host the host on which to connect; the local host if null.
	 * @param port the port to connect to.
	 * @return the connection.
	 * @throws IOException if the attach or the handshake failed.
	 */
	public static SocketConnection connect( String host, int port )
	throws IOException
	{
		if( host == null ){
			host = InetAddress.getLocalHost().getHostName();
		}
		InetSocketAddress socketAddress = new InetSocketAddress(host, port);
		Socket socket = new Socket();
		try{
			// Only a timeout is turned into CHANNEL_ATTACH_TIMEOUT; other connect failures
			// propagate unchanged.
			socket.connect(socketAddress, ATTACH_TIMEOUT);
		}
		catch( SocketTimeoutException ste ){
			try{
				socket.close();
			}
			catch( IOException ignore ){
			}
			throw new IOException( Messages.CHANNEL_ATTACH_TIMEOUT.get() );
		}
		try{
			// On a failed handshake the socket is closed before the exception is rethrown, so no
			// unverified connection is returned.
			handshake(socket);
		}
		catch( IOException ioe ){
			try{
				socket.close();
			}
			catch( IOException ignore ){
			}
			throw ioe;
		}
		return new SocketConnection(socket);
	}

	/**
	 * Server-side connection to a socket channel.  Note that all
	 * connections made with this method must perform a basic handshake before
	 * their connection is allowed to be used; to wait on both sides of the
	 * channel to perform the handshake, call this method in a separate thread.
	 * @param socket the socket to connect.
	 * @return the connection.
	 * @throws IOException if the handshake failed.
	 */
	public static SocketConnection connect( Socket socket )
	throws IOException
	{
		try{
			handshake(socket);
		}
		catch( IOException ioe ){
			try{
				socket.close();
			}
			catch( IOException ignore ){
			}
			throw ioe;
		}
		return new SocketConnection(socket);
	}
	
	// Sends the handshake key and expects the peer to send the same key back.
	private static void handshake( Socket socket )
	throws IOException
	{
		// Bounds each handshake read, so a silent peer fails after five seconds instead of
		// blocking forever.
		socket.setSoTimeout(HANDSHAKE_TIMEOUT);
		byte[] request = HANDSHAKE_KEY.getBytes("UTF-8");
		// Both sides write the key before reading, so neither side waits on the other before
		// sending.
		socket.getOutputStream().write(request);
		byte[] response = new byte[request.length];
		int n = 0;
		// A read may return fewer bytes than requested. The loop keeps reading until all 14 bytes
		// of the key have arrived.
		while( n < request.length ){
			int count;
			try{
				count = socket.getInputStream().read( response, n, request.length - n );
			}
			catch( SocketTimeoutException ste ){
				throw new IOException( Messages.CHANNEL_HANDSHAKE_TIMEOUT.get() );
			}
			if( count < 0 ){
				socket.close();
				throw new IOException( Messages.CHANNEL_HANDSHAKE_CLOSED.get() );
			}
			n += count;
		}
		// Any differing byte means the peer is not using this handshake.
		for( int k = 0; k < response.length; k++ ){
			if( request[k] != response[k] ){
				throw new IOException( Messages.CHANNEL_HANDSHAKE_UNKNOWN.get() );
			}
		}
		// Zero removes the timeout, so later reads on the connection block without limit.
		socket.setSoTimeout(0);
	}
}
