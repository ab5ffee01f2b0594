package com.bea.alsb.debug.client.request;

import com.bea.alsb.debug.client.IALSBDebuggerObject;

/**
 * Base interface for all requests for notification of ALSB Debugger activity (Events). 
 * During a debug session, all generated Events must be requested by means of an EventRequest instance. 
 * Subtypes add request specificity and provide a way to define the set of Events they select. 
 *
 */
public interface IEventRequest
	extends IALSBDebuggerObject
{
    /**
     * Returns request type when the subtype request is unknown
     *
     * @return this request type
     */
    public int type();

    /**
     * Determines whether this Event is enabled.
     *
     * @return whether this Event is enabled.
     */
    public boolean isEnabled();

    /**
     * Enables this Event request.
     * Once enabled, Events are generated for this request and are added to the Event queue.
     *
     * @throws InvalidRequestStateException if the request has been deleted.
     */
    public void enable()
        throws InvalidRequestStateException;

    /**
     * Disables this event request for this target program - if it is enabled. After this call you will not receive any notification of Events generated for this request. 
     * Calling disable on a disabled Event request has no effect.
     *
     * @throws InvalidRequestStateException if the request has been deleted.
     */
    public void disable()
        throws InvalidRequestStateException;

}
