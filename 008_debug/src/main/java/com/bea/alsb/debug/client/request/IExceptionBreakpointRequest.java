package com.bea.alsb.debug.client.request;

import com.bea.alsb.debug.IExceptionType;

/**
 * This interface represents an Exception Breakpoint in the remote program. After creation, IExceptionBreakpointRequest
 * objects are not enabled and thus no Events are generated for them. IEventRequest.enable() method must be used 
 * in order to enable them and activate the ExceptionBreakpointRequest on the remote program.
 *
 */
public interface IExceptionBreakpointRequest
     extends IEventRequest
{
	/**
	 * Returns Exception Type associated with this request.
	 * 
	 * @return Exception Type associated with this request.
	 */
	public IExceptionType exceptionType();
}
