/*
 * Extends the shared packet writer so that a thread key is written as its UTF id, the form that
 * readThread in the server PacketInputStream reads back.
 */
package com.bea.alsb.debug.internal.server.protocol;

import com.bea.alsb.debug.internal.server.model.ProgramThreadKey;

import java.io.IOException;

public class PacketOutputStream extends com.bea.alsb.debug.internal.protocol.PacketOutputStream
{
	public void writeThread(ProgramThreadKey aThread) throws IOException
	{
		writeUTF(aThread.id());
	}
}
