/*
 * A breakpoint event request at one location, filed in the manager's list 0 through the base
 * constructor and serialized as just that location when the request is sent.
 */
package com.bea.alsb.debug.internal.client.request;

import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.client.request.IBreakpointRequest;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;

import java.io.IOException;

public class BreakpointRequest extends EventRequest implements IBreakpointRequest {
	private ILocation _location;
	
	public BreakpointRequest(EventRequestManager manager, ILocation location) {
		super(manager,0);
		_location = location;
	}

	public ILocation location() {
		return _location;
	}

	public void write(PacketOutputStream stream) throws IOException {
		stream.writeLocation(_location);
	}
	
	public String toString() {
		return  "Breakpoint: " + _location.toString(); //$NON-NLS-1$
	}

	/**
	 * Two breakpoints match only when their locations are equal and the EventRequest checks on id
	 * and type also pass; hashCode folds in the same location, so equal requests hash alike.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof BreakpointRequest))
			return false;
		BreakpointRequest bpr = (BreakpointRequest) obj;
		return _location.equals(bpr._location) && super.equals(obj);
	}

	public int hashCode() {
		return super.hashCode()*31 + _location.hashCode();
	}
}
