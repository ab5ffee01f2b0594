/*
 * Asks the server to clear breakpoints, with an empty payload and an empty reply, using command
 * set 20 like the other request commands.
 */
package com.bea.alsb.debug.internal.client.command;

import com.bea.alsb.debug.ALSBDebuggerRuntimeException;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;

import java.io.IOException;

public class ClearBreakpointsCommand extends Command<Command.EmptyCommandData, Command.EmptyCommandData>
{
    public ClearBreakpointsCommand(ALSBDebugger debugger) {
        super(debugger, (short) 20, (short) 2);
    }
    
    /**
     * Any failure, including a disconnected session, is rethrown as ALSBDebuggerRuntimeException
     * carrying the original as its cause.
     */
    public void clear() {
        try {
            super.run(EMPTY_DATA);
        } 
        catch (Exception e) {
           throw new ALSBDebuggerRuntimeException(e.getMessage(), e);
        }
    }
    
    @Override
    protected void write(EmptyCommandData data, PacketOutputStream stream) throws IOException {
    }

    /**
     * The reply body is not read; the shared empty marker is returned.
     */
    @Override
    protected EmptyCommandData read(PacketInputStream stream) throws IOException {
        return EMPTY_DATA;
    }
}
