/*
 * Turns an incoming event packet into a typed event. The body starts with a type byte and a
 * request id, and this pair is looked up in the request manager. Only a known request with type 0,
 * 1 or 2 yields an event, which then reads the rest of the body.
 */
package com.bea.alsb.debug.internal.client.event;

import com.bea.alsb.debug.client.event.IEvent;
import com.bea.alsb.debug.client.request.IEventRequest;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;
import com.bea.alsb.debug.internal.client.request.EventRequestManager;
import com.bea.alsb.debug.internal.protocol.Packet;
import com.bea.alsb.debug.internal.protocol.ProtocolException;

import java.io.IOException;
import java.util.logging.Level;

public class EventFactory extends ALSBDebuggerObject {

	private EventRequestManager _requestManager;
	
	public EventFactory(ALSBDebugger debugger) {
		super(debugger);
		_requestManager = debugger.eventRequestManager();
	}

	public IEvent create(Packet packet) throws IOException, ProtocolException {
		PacketInputStream pis = new PacketInputStream(debugger(), packet.data());
		int type = pis.readByte();
		int id = pis.readInt();
		// An unmatched pair, or further down an unknown type, yields null rather than an
		// exception, so callers must expect null.
		IEventRequest request = _requestManager.request(type, id);
		if(request == null) {
			if(debugger().logger().isLoggable(Level.FINE)) {
				debugger().logger().fine("Received event not associated to any request:" + packet);
			}
			return null;
		}
		Event event;
		switch(type) {
		case 0:
			event = new BreakpointEvent(debugger(),request);
			break;
		case 1:
			event = new ExceptionBreakpointEvent(debugger(),request);
			break;
		case 2:
			event = new StepEvent(debugger(),request);
			break;
		default:
			return null;
		}
		event.read(pis);
		return event;
	}
}
