/*
 * Extends the shared packet reader with a link to the owning debugger and a readThread that turns
 * a UTF string id into a ProgramThreadHandle, the inverse of the client
 * PacketOutputStream.writeThread.
 */
package com.bea.alsb.debug.internal.client.protocol;

import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.model.ProgramThreadHandle;

import java.io.IOException;

public class PacketInputStream extends com.bea.alsb.debug.internal.protocol.PacketInputStream {
	protected ALSBDebugger _debugger;
	
	public PacketInputStream(ALSBDebugger debugger, byte[] data) {
		super(data);
		_debugger = debugger;
	}
	
	public ALSBDebugger debugger() {
		return _debugger;
	}
	
	public ProgramThreadHandle	readThread() throws IOException {
		String id = readUTF();
		return new ProgramThreadHandle(id);
	}
}
