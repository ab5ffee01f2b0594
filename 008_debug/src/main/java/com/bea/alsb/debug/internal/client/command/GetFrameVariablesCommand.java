/*
 * Fetches the variable descriptors of one stack frame: the request names the thread and frame
 * index, and the reply lists each variable's model ID, name, type and whether it is immutable.
 */
package com.bea.alsb.debug.internal.client.command;

import com.bea.alsb.debug.ALSBDebuggerRuntimeException;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.model.StackFrame;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetFrameVariablesCommand extends Command<StackFrame, List<GetFrameVariablesCommand.Var>>
{
    protected GetFrameVariablesCommand(ALSBDebugger debugger) {
        super(debugger, (short) 11, (short) 0);
    }
    
    /**
     * Builds a command for the frame's own debugger and wraps any failure in
     * ALSBDebuggerRuntimeException.
     */
    public static List<Var> variables(StackFrame frame) {
        try {
            GetFrameVariablesCommand cmd = new GetFrameVariablesCommand(frame.debugger());
            return cmd.run(frame);
        } 
        catch (Exception e) {
           throw new ALSBDebuggerRuntimeException(e.getMessage(), e);
        }

    }
    
    @Override
    protected void write(StackFrame frame, PacketOutputStream stream) throws IOException {
        stream.writeThread(frame.thread().handle());
        stream.writeInt(frame.index());
    }

    @Override
    protected List<Var> read(PacketInputStream stream) throws IOException {
        int count = stream.readInt();
        List<Var> variables = new ArrayList<Var>();
        
        for (int i = 0; i < count; i++) {
            // Each entry is read in this fixed order: model ID, name, type, immutable flag,
            // matching the server's layout.
            String modelId = stream.readUTF();
            String name = stream.readUTF();
            String type = stream.readUTF();
            boolean immutable = stream.readBoolean();
            
            Var var = new Var(modelId, name, type, immutable);
            variables.add(var);
        }
        
        return variables;
    }
    
    /**
     * Plain holder for one variable descriptor; the fields are public and set only by the
     * constructor.
     */
    public static class Var
    {
        public String _modelID;
        public String _name;
        public String _type;
        public boolean _immutable;
        
        public Var(String modelID, String name, String type, boolean immutable) {
            _modelID = modelID;
            _name = name;
            _type = type;
            _immutable = immutable;
        }
    }
}
