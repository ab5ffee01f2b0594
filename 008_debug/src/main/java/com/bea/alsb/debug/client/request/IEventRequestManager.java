package com.bea.alsb.debug.client.request;

import com.bea.alsb.debug.IExceptionType;
import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.client.IALSBDebuggerObject;
import com.bea.alsb.debug.client.IProgramThread;

import java.util.List;

/**
 * ALSB Debugger terminology: A Request describes a Debugger's activity that has to be delivered by ALSB Debugger (Events).
 * Events are always associated with a Request.
 *
 * An EventManager supports creation and deletion for all Event Requests: BreakpointRequest, ExceptionRequest, StepRequest
 * BreakpointRequests and StepRequests - are disabled when first requested or created.
 *
 */

public interface IEventRequestManager
    extends IALSBDebuggerObject
{
	/********************************************************
	 ** Breakpoint Event Request 
	 ********************************************************/
    /**
     * Lists all breakpoint requests for this remote program.
     *
     * @return a list of IBreakpointRequest objects.
     */
    public List<IBreakpointRequest> breakpointRequests();

    /**
     * Creates a new disabled breakpoint request.
     * Use IEventRequest.enable() to activate this breakpoint.
     *
     * @param location the Location for the Breakpoint.
     *
     * @return a breakpoint request
     */
    public IBreakpointRequest createBreakpointRequest(ILocation location);

    /**
     * Deletes all breakpoints.
     */
    public void deleteBreakpoints();

	
	/********************************************************
	 ** Exception Breakpoint Event Request 
	 ********************************************************/
    /**
     * Lists all exception breakpoint requests for this remote program.
     *
     * @return a list of IExceptionBreakpointRequest objects.
     */
    public List<IExceptionBreakpointRequest> exceptionBreakpointRequests();

    /**
     * Creates a new disabled exception breakpoint request.
     * Use IEventRequest.enable() to activate this breakpoint.
     *
     * @param exceptionType the Exception Type for the Breakpoint.
     *
     * @return a exception breakpoint request
     */
    public IExceptionBreakpointRequest createExceptionBreakpointRequest(IExceptionType exceptionType);

    /**
     * Deletes all exception breakpoints.
     */
    public void deleteExceptionBreakpoints();

    
	/********************************************************
	 ** Step Event Request 
	 ********************************************************/
    /**
     * Creates a new disabled step request.
     * Use IEventRequest.enable() to activate this step request.
     *
     * @param thread program's thread to step.
     * @param step type of the step request.
     *
     * @return a step request
     */
    public IStepRequest createStepRequest(IProgramThread thread, int step)
    	throws DuplicateRequestException;

    /**
     * Returns a list of all step requests.
     *
     * @return a list of all step requests.
     */
    public List<IStepRequest> stepRequests();

    
	/********************************************************
	 ** All Event Requests 
	 ********************************************************/
    /**
     * Deletes an Event request.
     * This request must not be used for other operations after this method is called.
     */
    public void deleteEventRequest(IEventRequest eventRequest);

    /**
     * Deletes a list of Event request.
     */
    public void deleteEventRequests(List<IEventRequest> eventRequests);
}
