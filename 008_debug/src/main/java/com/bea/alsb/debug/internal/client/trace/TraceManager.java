/*
 * Links tracing to the debugger connection. toggleTracing sends a ToggleTracingCommand to turn
 * tracing on or off. Trace event packets arrive through newEvent and are passed to a
 * TraceEventQueue, which decodes each one into a TraceEvent, and consumers take them out with
 * remove. Calls must come in order: the constructor builds the queue, init must run before
 * toggleTracing, and after close, toggleTracing throws a disconnected exception.
 */
package com.bea.alsb.debug.internal.client.trace;

import com.bea.alsb.debug.client.ALSBDebuggerDisconnectedException;
import com.bea.alsb.debug.client.trace.ITraceEvent;
import com.bea.alsb.debug.client.trace.ITraceManager;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.client.AbstractEventQueue;
import com.bea.alsb.debug.internal.client.command.ToggleTracingCommand;
import com.bea.alsb.debug.internal.client.protocol.IEventPacketListener;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.protocol.Packet;

public class TraceManager extends ALSBDebuggerObject implements ITraceManager,
        IEventPacketListener {

    public TraceManager(ALSBDebugger debugger) {
        super(debugger);
        _queue = new TraceEventQueue(debugger);
    }

    /**
     * The command is only created here, so calling toggleTracing before init leaves _toggleCmd
     * null.
     */
    public void init() {
        _toggleCmd = new ToggleTracingCommand(debugger());
    }

    public void close() {
        // The flag is set before the queue is closed, so a toggle that starts after this point
        // fails in checkState.
        _closed = true;
        _queue.close();
    }

    @Override
    public void toggleTracing(boolean on) {
        checkState();
        _toggleCmd.toggle(on);
    }

    @Override
    public ITraceEvent remove() throws InterruptedException {
        return _queue.remove();
    }

    @Override
    public ITraceEvent remove(long timeout) throws InterruptedException {
        return _queue.remove(timeout);
    }

    @Override
    public void newEvent(Packet packet) {
        _queue.newEvent(packet);
    }

    private void checkState() {
        if (_closed) {
            throw new ALSBDebuggerDisconnectedException();
        }
    }

    private boolean _closed;
    private ToggleTracingCommand _toggleCmd;

    static private class TraceEventQueue extends AbstractEventQueue<ITraceEvent> {
        public TraceEventQueue(ALSBDebugger debugger) {
            super(debugger);
        }

        @Override
        protected ITraceEvent createEvent(Packet packet) throws Exception {
            TraceEvent teq = new TraceEvent(debugger());
            teq.read(new PacketInputStream(debugger(), packet.data()));
            return teq;
        }

    }

    AbstractEventQueue<ITraceEvent> _queue;
}
