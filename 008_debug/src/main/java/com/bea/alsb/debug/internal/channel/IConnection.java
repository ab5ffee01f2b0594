package com.bea.alsb.debug.internal.channel;

import java.io.IOException;

/**
 * Defines a channel between two points for transferring data.
 */
public interface IConnection
{
	/**
	 * Checks the state of this connection.
	 * @return true if this connection is open.
	 */
	public boolean isOpen();
	
	/**
	 * Closes this connection.
	 */
	public void close() throws IOException;

	/**
	 * Reads a message as a sized packet of bytes.
	 */
	public byte[] readPacket() throws IOException;
	
	/**
	 * Writes a message as a sized packet of bytes.
	 */
	public void writePacket(byte[] packet) throws IOException;
}
