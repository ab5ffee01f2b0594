package com.bea.alsb.debug.client.event;

import com.bea.alsb.debug.client.IALSBDebuggerObject;

/**
 * An EventQueue buffers the Event objects it receives.
 * Each Event is delivered to a thread blocked on remove().
 *
 */
public interface IEventQueue 
	extends IALSBDebuggerObject
{
    /**
     * Remove an Event from the event queue. If none are waiting 
     * wait until one is received. 
     *
     * @return the next event. 
     * @throws InterruptedException if another thread has interrupted
     *           this thread.
     */
    public IEvent remove() throws InterruptedException;

    /**
     * Remove an Event from the event queue. If none are waiting 
     * wait until one is received or until the specified timeout has expired.
     * @param timeout - in milliseconds.
     *
     * @return the next event. 
     * @throws InterruptedException if another thread has interrupted
     *           this thread.
     */
    public IEvent remove(long timeout) throws InterruptedException;
}
