/*
 * Asks the server to resume a suspended program thread, identified by its handle, and expects an
 * empty reply.
 */
package com.bea.alsb.debug.internal.client.command;

import com.bea.alsb.debug.ALSBDebuggerRuntimeException;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.model.ProgramThread;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;

import java.io.IOException;

public class ResumeThreadCommand extends Command<ProgramThread, Command.EmptyCommandData>
{
    protected ResumeThreadCommand(ALSBDebugger debugger) {
        super(debugger, (short) 10, (short) 0);
    }
    
    /**
     * The command is bound to the thread's own debugger; any failure is wrapped in
     * ALSBDebuggerRuntimeException.
     */
    public static void resume(ProgramThread thread) {
        try {
            ResumeThreadCommand cmd = new ResumeThreadCommand(thread.debugger());
            cmd.run(thread); 
        } 
        catch (Exception e) {
           throw new ALSBDebuggerRuntimeException(e.getMessage(), e);
        }

    }
    
    @Override
    protected void write(ProgramThread thread, PacketOutputStream stream) throws IOException {
        stream.writeThread(thread.handle());
    }

    /**
     * The reply body is ignored.
     */
    @Override
    protected EmptyCommandData read(PacketInputStream stream) throws IOException {
        return EMPTY_DATA;
    }
}
