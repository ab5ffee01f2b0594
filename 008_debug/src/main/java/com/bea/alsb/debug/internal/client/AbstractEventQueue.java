/*
 * Buffers events built from incoming packets in first-in, first-out order and hands them to
 * consumer threads, which may block with or without a timeout. The packet side calls newEvent,
 * which converts a packet through the subclass's createEvent and wakes waiters; the consumer side
 * calls remove. All shared state is guarded by the queue's own monitor, and close wakes every
 * waiter so that blocked callers fail with a disconnected exception.
 */
package com.bea.alsb.debug.internal.client;

import com.bea.alsb.debug.client.ALSBDebuggerDisconnectedException;
import com.bea.alsb.debug.internal.Messages;
import com.bea.alsb.debug.internal.client.protocol.IEventPacketListener;
import com.bea.alsb.debug.internal.protocol.Packet;

import java.util.LinkedList;
import java.util.logging.Level;

public abstract class AbstractEventQueue<E> extends ALSBDebuggerObject implements IEventPacketListener
{
    private boolean _closed;
    /**
     * Pending events; guarded by this queue's monitor.
     */
    private LinkedList<E> _events = new LinkedList<E>();
    
    protected AbstractEventQueue(ALSBDebugger debugger) {
        super(debugger);        
    }
    
    protected abstract E createEvent(Packet packet) throws Exception;
    
    /**
     * A timeout of zero waits until an event arrives or the queue is closed.
     */
    public E remove() throws InterruptedException {
        return remove(0);
    }
    
    /**
     * Returns the oldest event, null when the timeout passes with nothing queued, or throws once
     * closed. For example remove(500) on an empty queue starts a timer; after 500 ms it sets its
     * flag and calls notifyAll, shouldWait turns false and null is returned.
     */
    public synchronized E remove(long timeout) throws InterruptedException {
        assert (timeout >= 0);
        
        if (_closed) throw new ALSBDebuggerDisconnectedException();
        
        // An already queued event is returned without starting a timer.
        if (!_events.isEmpty()) return _events.removeFirst();

        TimerThread timer = null;
        if (timeout > 0) {
            timer = startTimerThread(timeout);
        }
        
        try {
            while (shouldWait(timer)) {
                wait();
            }
            // Interrupting an unexpired timer ends its sleep early so the thread does not linger.
            stop(timer);
        }
        catch (InterruptedException ie) {
            stop(timer);
            throw ie;            
        }

        // Closing clears the list, so an empty list after close means the session ended rather
        // than a timeout.
        if (_events.isEmpty()) {
            if (_closed) {
                throw new ALSBDebuggerDisconnectedException();
            }
            else {
                return null;
            }
        }
        else {
            return _events.removeFirst();
        }
    }
    
    /**
     * The conversion runs outside the monitor, so a slow createEvent does not hold the queue's
     * lock.
     */
    public void newEvent(Packet packet) {
        E event;
        
        try {
            event = createEvent(packet);
        }
        catch (Exception e) {
            // A packet whose conversion throws is dropped and only logged at FINE; a null event is
            // dropped silently.
            if (debugger().logger().isLoggable(Level.FINE)) {
                debugger().logger().fine("Received invalid event:" + packet);
            }
            return;
        }
        
        if (event == null) {
            return;
        }
        
        synchronized (this) {
            _events.add(event);
            notifyAll();
        }
    }
    
    /**
     * Pending events are discarded, so waiters see the disconnected exception instead of leftover
     * events.
     */
    public synchronized void close() {
        _closed = true;
        _events.clear();
        notifyAll();
    }

    /**
     * Daemon helper that wakes waiting callers after a delay; it runs in the session's thread
     * group, so disconnect interrupts it too.
     */
    private class TimerThread extends Thread
    {
        /**
         * Written under the queue's monitor and read by shouldWait and stop while that monitor is
         * held.
         */
        private boolean _timedOut = false;
        private long _timeout;
        
        public TimerThread(long timeout) {
            super(debugger().threadGroup(), 
                Messages.DEBUGGER_MESSAGE_FORMAT.toString(new Object[] { debugger().name(), "Event Queue Timer" }));
            _timeout = timeout;
        }
        
        boolean timedOut() {
            return _timedOut;
        }
        
        public void run() {
            try {
                Thread.sleep(_timeout);
                
                synchronized (AbstractEventQueue.this) {
                    _timedOut = true;
                    AbstractEventQueue.this.notifyAll();
                }
            }
            catch (InterruptedException ie) {                
            }
        }
    }
    
    private TimerThread startTimerThread(long timeout) {
        TimerThread timer = new TimerThread(timeout);
        timer.setDaemon(true);
        timer.start();
        
        return timer;
    }
    
    /**
     * Keeps waiting only while the queue is open, empty and the timer, if any, has not fired.
     */
    private boolean shouldWait(TimerThread timer) {
        return (!_closed) && _events.isEmpty() && (timer == null || !timer.timedOut());
    }
    
    private void stop(TimerThread timer) {
        if (timer != null && !timer.timedOut()) {
            timer.interrupt();
        }
    }
}
