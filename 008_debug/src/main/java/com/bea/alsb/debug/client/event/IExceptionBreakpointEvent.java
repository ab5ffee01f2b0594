package com.bea.alsb.debug.client.event;

import com.bea.alsb.debug.IException;

/**
 * This interface represents an Event which is associated with an Exception Breakpoint.
 *
 */
public interface IExceptionBreakpointEvent
    extends ILocatableEvent
{
    /**
     * Returns the exception that caused the break.
     * @return Exception that triggered the event.
     */
    public IException exception();
}
