/*
 * Fetches the stack frames of one program thread: the request carries the thread handle, and the
 * reply is a count followed by that many frames, each parsed by Frame.read.
 */
package com.bea.alsb.debug.internal.client.command;

import com.bea.alsb.debug.ALSBDebuggerRuntimeException;
import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.model.ProgramThread;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetThreadFramesCommand extends Command<ProgramThread, List<GetThreadFramesCommand.Frame>>
{
    protected GetThreadFramesCommand(ALSBDebugger debugger) {
        super(debugger, (short) 10, (short) 1);
    }
    
    /**
     * Runs against the thread's own debugger; any failure becomes ALSBDebuggerRuntimeException
     * with the original as its cause.
     */
    public static List<Frame> frames(ProgramThread thread) {
        try {
            GetThreadFramesCommand cmd = new GetThreadFramesCommand(thread.debugger());
            return cmd.run(thread);
        } 
        catch (Exception e) {
           throw new ALSBDebuggerRuntimeException(e.getMessage(), e);
        }

    }
    
    @Override
    protected void write(ProgramThread thread, PacketOutputStream stream) throws IOException {
        stream.writeThread(thread.handle());
    }

    @Override
    protected List<Frame> read(PacketInputStream stream) throws IOException {
        int count = stream.readInt();
        List<Frame> frames = new ArrayList<Frame>();
        
        for (int i = 0; i < count; i++) {
            Frame frame = new Frame();
            frame.read(stream);
            
            frames.add(frame);
        }
        
        return frames;
    }
    
    /**
     * Mutable holder filled in place by read; the fields stay null or false until read is called.
     */
    public static class Frame
    {
        public String _modelID;
        public boolean _active;
        public ILocation _location;
        public Map<String, String> _attributes;
        
        /**
         * Reads the model ID, active flag, location and attribute map in this order; a different
         * order would misread every later frame in the reply.
         */
        public void read(PacketInputStream stream) throws IOException {
            _modelID = stream.readUTF();
            _active = stream.readBoolean();
            _location = stream.readLocation();
            _attributes = stream.readAttributes();
        }
    }
}
