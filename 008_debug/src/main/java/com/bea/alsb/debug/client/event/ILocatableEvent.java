package com.bea.alsb.debug.client.event;

import com.bea.alsb.debug.ILocatable;
import com.bea.alsb.debug.client.IProgramThread;

/**
 * Represents an Event that occurs in a location in the remote program.
 *
 */
public interface ILocatableEvent
    extends IEvent, ILocatable
{

    /**
     * Returns the thread in which the event occurred.
     * @return the thread in which the event occurred.
     */
    public IProgramThread thread();
}
