/*
 * Registers an event request on the server: the payload is the request type byte followed by the
 * request's own encoding, and the reply is a single int that set returns.
 */
package com.bea.alsb.debug.internal.client.command;

import com.bea.alsb.debug.ALSBDebuggerRuntimeException;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;
import com.bea.alsb.debug.internal.client.request.EventRequest;

import java.io.IOException;

public class SetRequestCommand extends Command<EventRequest, Integer>
{
    public SetRequestCommand(ALSBDebugger debugger) {
        super(debugger, (short) 20, (short) 0);
    }
    
    /**
     * The Integer from read is unboxed for the caller; failures become
     * ALSBDebuggerRuntimeException.
     */
    public int set(EventRequest request) {
        try {
            return super.run(request);
        } catch (Exception e) {
            throw new ALSBDebuggerRuntimeException(e.getMessage(), e);
        }
    }

    @Override
    protected void write(EventRequest request, PacketOutputStream stream) throws IOException {
        stream.writeByte((byte)request.type());
        request.write(stream);
    }

    @Override
    protected Integer read(PacketInputStream stream) throws IOException {
        return stream.readInt();
    }
}
