/*
 * Event for a thread stopped by an exception breakpoint, built by EventFactory for type code 1. It
 * also carries the exception record that is read after the thread and location.
 */
package com.bea.alsb.debug.internal.client.event;

import com.bea.alsb.debug.IException;
import com.bea.alsb.debug.client.event.IExceptionBreakpointEvent;
import com.bea.alsb.debug.client.request.IEventRequest;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;

import java.io.IOException;

public class ExceptionBreakpointEvent extends LocatableEvent implements IExceptionBreakpointEvent {

	private IException _exception;
	
	public ExceptionBreakpointEvent(ALSBDebugger debugger,
			IEventRequest request) {
		super(debugger,1, request);
	}

	@Override
	public IException exception() {
		return _exception;
	}

	@Override
	public void read(PacketInputStream stream) throws IOException {
		super.read(stream);
		// The exception follows thread and location in the payload, so the super call must come
		// first.
		_exception = stream.readException();
	}

	@Override
	public int hashCode() {
		// Needs read to have run, since the exception is null until then.
		return 31 * super.hashCode() + _exception.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj instanceof ExceptionBreakpointEvent) {
			ExceptionBreakpointEvent event = (ExceptionBreakpointEvent)obj;
			return _exception.equals(event._exception) && super.equals(obj);
		}
		return false;
	}

}
