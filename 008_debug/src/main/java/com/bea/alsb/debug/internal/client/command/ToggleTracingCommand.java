/*
 * Sends a single boolean that switches tracing on or off, and reads nothing back. toggle runs the
 * command and rethrows any failure as an unchecked debugger exception, so callers need no checked
 * handling.
 */
package com.bea.alsb.debug.internal.client.command;

import com.bea.alsb.debug.ALSBDebuggerRuntimeException;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;

import java.io.IOException;

public class ToggleTracingCommand extends Command<Boolean,Command.EmptyCommandData> {

	public ToggleTracingCommand(ALSBDebugger debugger) {
		super(debugger,(short)0x1E,(short)0x0);
	}
	
	public void toggle(Boolean enable) {
		try {
			super.run(enable);
		}
		catch(Exception e) {
			throw new ALSBDebuggerRuntimeException(e.getMessage(), e);
		}
	}

	@Override
	protected void write(Boolean enable, PacketOutputStream stream)
			throws IOException {
		stream.writeBoolean(enable);
	}

	@Override
	protected EmptyCommandData read(PacketInputStream stream)
			throws IOException {
		// The reply carries no fields, so the shared empty marker is returned without touching the
		// stream.
		return EMPTY_DATA;
	}

}
