/*
 * Breakpoint-hit event; its type code 0 matches the EventFactory case that builds it, and
 * LocatableEvent reads its payload.
 */
package com.bea.alsb.debug.internal.client.event;

import com.bea.alsb.debug.client.event.IBreakpointEvent;
import com.bea.alsb.debug.client.request.IEventRequest;
import com.bea.alsb.debug.internal.client.ALSBDebugger;

public class BreakpointEvent extends LocatableEvent implements IBreakpointEvent {

	public BreakpointEvent(ALSBDebugger debugger, IEventRequest request) {
		super(debugger,0, request);
	}

}
