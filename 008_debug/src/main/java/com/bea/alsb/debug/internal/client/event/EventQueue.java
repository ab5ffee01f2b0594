/*
 * Event queue whose packets become events through an EventFactory. init must be called before the
 * base queue invokes createEvent, because the constructor does not build the factory and it stays
 * null until then.
 */
package com.bea.alsb.debug.internal.client.event;

import com.bea.alsb.debug.client.event.IEvent;
import com.bea.alsb.debug.client.event.IEventQueue;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.AbstractEventQueue;
import com.bea.alsb.debug.internal.protocol.Packet;

public class EventQueue extends AbstractEventQueue<IEvent> implements IEventQueue {

	private EventFactory _factory;
	
	public EventQueue(ALSBDebugger debugger) {
		super(debugger);
	}
	
	public void init() {
		_factory = new EventFactory(debugger());
	}

	@Override
	protected IEvent createEvent(Packet packet) throws Exception {
		return _factory.create(packet);
	}
	
}
