package com.bea.alsb.debug.internal.channel;

import com.bea.alsb.debug.internal.Messages;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A connection over a socket that frames packets: each packet starts with its total length
 * (4 bytes, big-endian, counting those 4 bytes too) and is read and written whole.
 */
public class SocketConnection
	implements IConnection
{
	private final Socket _socket;
	private final DataInputStream _in;
	private final OutputStream _out;

	public SocketConnection( Socket socket )
	throws IOException
	{
		_socket = socket;
		_in = new DataInputStream(socket.getInputStream());
		_out = socket.getOutputStream();
	}

	public boolean isOpen()
	{
		return ! _socket.isClosed();
	}

	public void close()
	throws IOException
	{
		_socket.close();
	}

	/**
	 * Reads one whole packet, length field included.
	 * @throws ClosedConnectionException if the peer closed the connection between packets.
	 */
	public byte[] readPacket()
	throws IOException
	{
		int length;
		try{
			length = _in.readInt();
		}
		catch( EOFException eof ){
			throw new ClosedConnectionException();
		}
		// A length under 4 cannot cover its own field and would make the readFully count below
		// negative.
		if( length < 4 ){
			throw new IOException( Messages.CHANNEL_PROTOCOL_LENGTH_ERROR.get() );
		}
		byte[] packet = new byte[length];
		// The length is written back so callers get the packet as sent, length field included.
		packet[0] = (byte) (length >>> 24);
		packet[1] = (byte) (length >>> 16);
		packet[2] = (byte) (length >>> 8);
		packet[3] = (byte) length;
		try{
			_in.readFully( packet, 4, length - 4 );
		}
		catch( EOFException eof ){
			// EOF inside a packet is a protocol error, not a clean close between packets, so it is
			// not a ClosedConnectionException.
			throw new IOException( Messages.CHANNEL_PROTOCOL_EOF.get() );
		}
		return packet;
	}

	/**
	 * Writes one whole packet; the bytes already hold their length field.
	 */
	public synchronized void writePacket( byte[] packet )
	throws IOException
	{
		// The method lock keeps packets written from different threads from interleaving. The
		// flush sends each packet at once.
		_out.write(packet);
		_out.flush();
	}
}
