/*
 * Line breakpoint request of type 0. It fires when a frame's location equals the stored location,
 * and its event reports the thread key and that location.
 */
package com.bea.alsb.debug.internal.server.request;

import com.bea.alsb.debug.ILocatable;
import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.protocol.PacketOutputStream;
import com.bea.alsb.debug.server.IStackFrame;

import java.io.IOException;

public class BreakpointRequest extends AbstractRequest implements ILocatable
{
	private ILocation _location;
	
	public BreakpointRequest(ILocation aLocation)
	{
		super((short) 0);
		
		_location = aLocation;
	}

	public ILocation location()
	{
		return _location;
	}

	public boolean matches(ProgramThread aThread, IStackFrame aFrame)
	{
		// Matching uses the location's equals, so the location type decides what counts as the
		// same spot.
		return _location.equals(aFrame.location());
	}
	
	public void write(PacketOutputStream aStream, ProgramThread aThread, IStackFrame aFrame) throws IOException
	{
		// Writes the thread key first, then the location; both follow the type byte and id that
		// sendEvent has already written.
		aStream.writeThread(aThread.key());
		aStream.writeLocation(aFrame.location());
	}
}
