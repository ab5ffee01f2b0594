/*
 * Decodes the body of a set-request command into a request object, choosing the kind by the event
 * type that was read earlier. Type 0 builds a line breakpoint from a location, type 1 builds an
 * exception breakpoint from an exception type, and type 2 builds a step request bound to the top
 * frame of a suspended thread. Any other type is rejected with IllegalArgumentException before
 * anything is stored.
 */
package com.bea.alsb.debug.internal.server.request;

import com.bea.alsb.debug.IExceptionType;
import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.internal.protocol.ProtocolException;
import com.bea.alsb.debug.internal.server.model.IInternalStackFrame;
import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.model.ProgramThreadKey;
import com.bea.alsb.debug.internal.server.model.ThreadStateManager;
import com.bea.alsb.debug.internal.server.protocol.PacketInputStream;

public class RequestFactory
{
	private ThreadStateManager _stateManager;
	
	public RequestFactory(ThreadStateManager aStateManager)
	{
		_stateManager = aStateManager;
	}
	
	public AbstractRequest create(short aEventID, PacketInputStream aStream) throws Exception
	{
		switch (aEventID)
		{
			case 0:
				return createBreakpoint(aStream);
			case 1:
				return createExceptionBreakpoint(aStream);
			case 2:
				return createStep(aStream);
			default:
				throw new IllegalArgumentException("Unrecognized event type: " + aEventID);
		}
	}

	private AbstractRequest createBreakpoint(PacketInputStream aStream) throws Exception
	{
		ILocation location = aStream.readLocation();
		
		return new BreakpointRequest(location);
	}
	
	private AbstractRequest createExceptionBreakpoint(PacketInputStream aStream) throws Exception
	{
		IExceptionType type = aStream.readExceptionType();
		
		return new ExceptionBreakpointRequest(type);
	}
	
	private AbstractRequest createStep(PacketInputStream aStream) throws Exception
	{
		// A step body is a step-kind byte followed by a thread key. The kind is passed through as
		// given, and StepRequest only ever matches for kinds 0 to 3.
		int step = aStream.readByte();
		ProgramThreadKey key = aStream.readThread();
		ProgramThread thread = _stateManager.threads().get(key);
		// Stepping is anchored to the thread's current top frame, so the thread must be known and
		// suspended. These checks throw before any request exists, so a rejected step leaves no
		// state behind.
		if (thread == null)
		{
			throw new ProtocolException((short) 10);
		}
		if (!thread.suspended())
		{
			throw new ProtocolException((short) 11);
		}
		IInternalStackFrame iframe = thread.top();
		
		// The request keeps a handle and a frame id rather than the thread or frame objects, so
		// each later match looks the thread up again by key.
		return new StepRequest(_stateManager, iframe.handle(), iframe.id(), step);
	}
}
