package com.bea.alsb.debug.client.request;

import com.bea.alsb.debug.ILocatable;

/**
 * This interface represents a Breakpoint in the remote program. After creation, IBreakpointRequest
 * objects are not enabled and thus no Events are generated for them. IEventRequest.enable() method must be used 
 * in order to enable them and activate the BreakpointRequest on the remote program.
 *
 */
public interface IBreakpointRequest
    extends IEventRequest, ILocatable
{

}
