/*
 * Tells the server the session is ending, sending no payload and ignoring the reply body.
 */
package com.bea.alsb.debug.internal.client.command;

import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;

import java.io.IOException;

public class DisconnectCommand extends Command<Command.EmptyCommandData, Command.EmptyCommandData>
{
    public DisconnectCommand(ALSBDebugger debugger) {
        super(debugger, (short) 1, (short) 0);
    }

    /**
     * Used during shutdown; anything thrown by the round trip is swallowed so cleanup can
     * continue.
     */
    public static void disconnect(ALSBDebugger debugger) {
        DisconnectCommand cmd = new DisconnectCommand(debugger);
        try {
            cmd.run(EMPTY_DATA);
        }
        catch (Throwable t) {
            // ignore any exceptions
        }
    }
    
    @Override
    protected void write(EmptyCommandData data, PacketOutputStream stream) throws IOException {
    }

    /**
     * The reply carries nothing, so the shared empty marker is returned.
     */
    @Override
    protected EmptyCommandData read(PacketInputStream stream) throws IOException {
        return EMPTY_DATA;
    }
}
