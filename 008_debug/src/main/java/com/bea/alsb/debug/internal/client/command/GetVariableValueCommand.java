/*
 * Fetches the raw value of one variable: the request names its thread, frame index and variable
 * name, and the reply gives a model ID, a type and a length-prefixed byte block.
 */
package com.bea.alsb.debug.internal.client.command;

import com.bea.alsb.debug.ALSBDebuggerRuntimeException;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.model.Variable;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;

import java.io.IOException;

public class GetVariableValueCommand extends Command<Variable, GetVariableValueCommand.ValueContent>
{
    protected GetVariableValueCommand(ALSBDebugger debugger) {
        super(debugger, (short) 12, (short) 0);
    }
    
    /**
     * Errors from the round trip, including a negative length, surface as
     * ALSBDebuggerRuntimeException.
     */
    public static ValueContent value(Variable variable) {
        try {
            GetVariableValueCommand cmd = new GetVariableValueCommand(variable.debugger());
            return cmd.run(variable);
        } 
        catch (Exception e) {
           throw new ALSBDebuggerRuntimeException(e.getMessage(), e);
        }
    }
    
    @Override
    protected void write(Variable variable, PacketOutputStream stream) throws IOException {
        stream.writeThread(variable.frame().thread().handle());
        stream.writeInt(variable.frame().index());
        stream.writeUTF(variable.name());
    }

    @Override
    protected ValueContent read(PacketInputStream stream) throws IOException {
        String modelID = stream.readUTF();
        String type = stream.readUTF();
        
        // The value bytes are preceded by their count; readFully fails unless all of them arrive,
        // so a length of 4 needs exactly four more bytes.
        int length = stream.readInt();
        byte[] data = new byte[length];
        stream.readFully(data);
        
        return new ValueContent(modelID, type, data);
    }
    
    /**
     * Holds the reply as received; the bytes are not interpreted here.
     */
    public static class ValueContent {
        public String _modelID;
        public String _type;
        public byte[] _data;
        
        public ValueContent(String modelID, String type, byte[] data) {
            _modelID = modelID;
            _type = type;
            _data = data;
        }
    }
}
