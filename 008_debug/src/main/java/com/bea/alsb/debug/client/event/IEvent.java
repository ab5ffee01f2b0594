package com.bea.alsb.debug.client.event;

import com.bea.alsb.debug.client.IALSBDebuggerObject;
import com.bea.alsb.debug.client.request.IEventRequest;

/**
 * Represents an Event in the remote program.
 *
 */
public interface IEvent
    extends IALSBDebuggerObject
{
    /**
     * Value returned by Event.type() indicating an Event associated with a BreakpointRequest.
     */
    public static final int TYPE_BREAKPOINT = 0;

    /**
     * Value returned by Event.type() indicating an Event associated with an ExceptionBreakpointRequest.
     */
    public static final int TYPE_EXBREAKPOINT = 1;

    /**
     * Value returned by Event.type() indicating an Event associated with a StepRequest.
     */
    public static final int TYPE_STEP = 2;

    /**
     * Returns the type of Event as one of the defined types.
     *
     * @return type of Event
     */
    public int type();

    /**
     * Provides the EventRequest for which this Event was generated.
     *
     * @return EventRequest of this Event
     */
    public IEventRequest request();
}
