/*
 * Removes one event request on the server by sending its type and ID, and expects an empty reply.
 */
package com.bea.alsb.debug.internal.client.command;

import com.bea.alsb.debug.ALSBDebuggerRuntimeException;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;
import com.bea.alsb.debug.internal.client.request.EventRequest;

import java.io.IOException;

public class ClearRequestCommand extends Command<EventRequest, Command.EmptyCommandData>
{
    public ClearRequestCommand(ALSBDebugger debugger) {
        super(debugger, (short) 20, (short) 1);
    }
    
    /**
     * Failures from writing, sending or the reply are rethrown as ALSBDebuggerRuntimeException.
     */
    public void clear(EventRequest request) {
        try {
            super.run(request);
        } 
        catch (Exception e) {
           throw new ALSBDebuggerRuntimeException(e.getMessage(), e);
        }
    }
    
    /**
     * The payload is one byte of request type followed by the request ID as an int; only the low
     * eight bits of the type survive the cast.
     */
    @Override
    protected void write(EventRequest request, PacketOutputStream stream) throws IOException {
        stream.writeByte((byte)request.type());
        stream.writeInt(request.id());            
    }

    @Override
    protected EmptyCommandData read(PacketInputStream stream) throws IOException {
        return EMPTY_DATA;
    }
}
