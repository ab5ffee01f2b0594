/*
 * Adds writeThread to the shared packet writer, which sends a thread handle as its UTF id string.
 */
package com.bea.alsb.debug.internal.client.protocol;

import com.bea.alsb.debug.internal.client.model.ProgramThreadHandle;

import java.io.IOException;

public class PacketOutputStream extends com.bea.alsb.debug.internal.protocol.PacketOutputStream {
	public void writeThread(ProgramThreadHandle thread) throws IOException {
		writeUTF((thread).id());
	}
}
