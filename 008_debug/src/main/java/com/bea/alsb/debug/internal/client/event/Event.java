/*
 * Base for debugger events: each carries a numeric type and the request that caused it, and
 * subclasses fill in their remaining fields from a packet stream through read. Equality and
 * hashing combine type and request, so the request must be non-null.
 */
package com.bea.alsb.debug.internal.client.event;

import com.bea.alsb.debug.client.event.IEvent;
import com.bea.alsb.debug.client.request.IEventRequest;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;

import java.io.IOException;

public abstract class Event extends ALSBDebuggerObject implements IEvent {
	
	protected int _type;
	
	protected IEventRequest _request;
	
	public Event(ALSBDebugger debugger, int type, IEventRequest request) {
		super(debugger);
		_type = type;
		_request = request;
	}

	@Override
	public int type() {
		return _type;
	}

	@Override
	public IEventRequest request() {
		return _request;
	}
	
	/**
	 * Called after EventFactory has already consumed the type byte and request id from the stream.
	 */
	public abstract void read(PacketInputStream stream) throws IOException;

	@Override
	public int hashCode() {
		return 31 * _type + _request.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj instanceof Event) {
			Event event = (Event)obj;
			return _type == event._type && _request.equals(event._request);
		}
		return false;
	}
	
	

}
