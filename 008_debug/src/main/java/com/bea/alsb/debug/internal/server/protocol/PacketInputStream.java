/*
 * Extends the shared packet reader so that a thread key can be decoded from its UTF string id.
 */
package com.bea.alsb.debug.internal.server.protocol;

import com.bea.alsb.debug.internal.server.model.ProgramThreadKey;

import java.io.IOException;

public class PacketInputStream extends com.bea.alsb.debug.internal.protocol.PacketInputStream
{
	public PacketInputStream(byte[] aData)
	{
		super(aData);
	}

	/**
	 * Reads one UTF string and wraps it as a key, which reverses writeThread in the server
	 * PacketOutputStream.
	 */
	public ProgramThreadKey readThread() throws IOException
	{
		String id = readUTF();
		
		return new ProgramThreadKey(id);
	}
}
