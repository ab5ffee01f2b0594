package com.bea.alsb.debug.client.event;

/**
 * This interface represents an Event which is associated with a Breakpoint.
 *
 */
public interface IBreakpointEvent
    extends ILocatableEvent
{

}
