/*
 * Event raised when a step completes, built by EventFactory for type code 2; LocatableEvent reads
 * its thread and location.
 */
package com.bea.alsb.debug.internal.client.event;

import com.bea.alsb.debug.client.event.IStepEvent;
import com.bea.alsb.debug.client.request.IEventRequest;
import com.bea.alsb.debug.internal.client.ALSBDebugger;

public class StepEvent extends LocatableEvent implements IStepEvent {

	public StepEvent(ALSBDebugger debugger, IEventRequest request) {
		super(debugger,2, request);
	}

}
