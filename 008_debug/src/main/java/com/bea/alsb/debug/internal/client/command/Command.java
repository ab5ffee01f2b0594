/*
 * Base for request-reply commands: a subclass serialises its input with write, run wraps the bytes
 * in a packet tagged with the command set and command ID, sends it through the session's packet
 * manager and parses the reply with read. The type parameters are the input and the parsed reply
 * types; commands without either use the shared EmptyCommandData marker.
 */
package com.bea.alsb.debug.internal.client.command;

import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.protocol.PacketManager;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;
import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.protocol.ProtocolException;

import java.io.IOException;

public abstract class Command<I, O> extends ALSBDebuggerObject
{
    protected PacketManager _packetManager;
    
    protected short _cmdSetID;
    protected short _cmdID;
    
    protected Command(ALSBDebugger debugger, short cmdSetID, short cmdID) {
        super(debugger);
        
        // packetManager() fails with ALSBDebuggerDisconnectedException once the session has
        // disconnected, so no command can be built after that.
        _packetManager = debugger.packetManager();
        
        _cmdSetID = cmdSetID;
        _cmdID = cmdID;
    }
         
    /**
     * The packet returned by send is treated as the reply, and only its data bytes are handed to
     * read.
     */
    public O run(I data) throws IOException, ProtocolException {
        PacketOutputStream pos = new PacketOutputStream();
        write(data, pos);
        
        Packet packet = new Packet(_cmdSetID, _cmdID, pos.toByteArray());
        packet = _packetManager.send(packet);
        
        PacketInputStream pis = new PacketInputStream(this.debugger(), packet.data());
        return read(pis);
    }
    
    protected abstract void write(I data, PacketOutputStream stream) throws IOException;
    protected abstract O read(PacketInputStream stream) throws IOException;

    /**
     * Marker type for commands that send or return nothing; EMPTY_DATA is the single shared
     * instance.
     */
    public static class EmptyCommandData {}
    public static final EmptyCommandData EMPTY_DATA = new EmptyCommandData();
    
    @Override
    public int hashCode() {
        // Uses only the two IDs, which equal commands always share; for set 20 and ID 1 the hash
        // is 31 * 20 + 1 = 621.
        return 31 * _cmdSetID + _cmdID;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        
        if (obj instanceof Command<?, ?>) {
            Command<?, ?> command = (Command<?, ?>)obj;
            // Also requires the same debugger instance through the superclass check.
            return _cmdSetID == command._cmdSetID && _cmdID == command._cmdID && super.equals(obj);
        }
        
        return false;
    }
}
