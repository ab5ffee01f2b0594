/*
 * Holds one trace notification decoded from an event packet payload. The debugger's trace event
 * queue creates it empty, calls read once to fill the fields, and hands it to consumers as an
 * ITraceEvent; the accessors return whatever read stored, or the field defaults if read was never
 * called.
 */
package com.bea.alsb.debug.internal.client.trace;

import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.client.IProgramThread;
import com.bea.alsb.debug.client.trace.ITraceEvent;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.client.model.ProgramThreadHandle;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;

import java.io.IOException;

public class TraceEvent extends ALSBDebuggerObject implements ITraceEvent {

    public TraceEvent(ALSBDebugger debugger) {
        super(debugger);
    }

    @Override
    public int type() {
        return _type;
    }

    @Override
    public IProgramThread thread() {
        return _thread;
    }

    @Override
    public String frame() {
        return _frame;
    }

    @Override
    public ILocation location() {
        return _location;
    }

    /**
     * Fields must be read in wire order: a signed type byte (range -128..127), a thread handle,
     * the frame string and then the location. The handle is resolved through the debugger's state
     * manager, so the event refers to that manager's thread object rather than to a fresh copy.
     */
    public void read(PacketInputStream in) throws IOException {
        _type = in.readByte();
        ProgramThreadHandle threadHandle = in.readThread();
        _thread = debugger().stateManager().thread(threadHandle);
        _frame = in.readUTF();
        _location = in.readLocation();
    }

    protected int _type;
    protected IProgramThread _thread;
    protected String _frame;
    protected ILocation _location;
}
