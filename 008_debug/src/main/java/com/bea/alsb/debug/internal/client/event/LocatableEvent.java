/*
 * Event that records which program thread stopped and where. read takes a thread handle from the
 * stream, maps it through the state manager to the ProgramThread for that handle, then reads the
 * location.
 */
package com.bea.alsb.debug.internal.client.event;

import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.client.IProgramThread;
import com.bea.alsb.debug.client.event.ILocatableEvent;
import com.bea.alsb.debug.client.request.IEventRequest;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.model.ProgramThreadHandle;
import com.bea.alsb.debug.internal.client.protocol.PacketInputStream;

import java.io.IOException;

public abstract class LocatableEvent extends Event implements ILocatableEvent {

	protected IProgramThread _thread;
	
	protected ILocation _location;
	
	public LocatableEvent(ALSBDebugger debugger, int type, IEventRequest request) {
		super(debugger,type,request);
	}

	@Override
	public IProgramThread thread() {
		return _thread;
	}

	@Override
	public ILocation location() {
		return _location;
	}

	@Override
	public void read(PacketInputStream stream) throws IOException {
		ProgramThreadHandle handle = stream.readThread();
		// Going through the state manager means events for the same handle share one ProgramThread
		// and its cached frames, until that thread is resumed and dropped.
		_thread = debugger().stateManager().thread(handle);
		_location = stream.readLocation();
	}

	@Override
	public int hashCode() {
		// Location is left out of the hash but checked in equals; this stays consistent because
		// equal events always have equal threads.
		return 31 * super.hashCode() + _thread.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj instanceof LocatableEvent) {
			LocatableEvent event = (LocatableEvent)obj;
			return _thread.equals(event._thread) && _location.equals(event._location) && super.equals(obj);
		}
		return false;
	}

	
}
