/*
 * Step request of type 2, tied to one thread by handle and to the frame id that was on top when
 * stepping began. It matches only the original thread or threads linked to it through parent
 * links, then decides by step kind. Kind 0 matches at any frame. Kinds 1 and 2 match once the
 * start frame is gone or back on top. Kind 3 matches only once the start frame is gone from the
 * thread and all its parents.
 */
package com.bea.alsb.debug.internal.server.request;

import com.bea.alsb.debug.internal.server.model.IInternalStackFrame;
import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.model.ProgramThreadHandle;
import com.bea.alsb.debug.internal.server.model.ThreadStateManager;
import com.bea.alsb.debug.internal.server.protocol.PacketOutputStream;
import com.bea.alsb.debug.server.IStackFrame;

import java.io.IOException;

public class StepRequest extends AbstractRequest
{
	private ThreadStateManager _stateManager;
	private ProgramThreadHandle _handle;
	private String _frameID;
	private int _step;
	
	public StepRequest(ThreadStateManager aStateManager, ProgramThreadHandle aHandle, String aFrameID, int aStep)
	{
		super((short) 2);
		
		// This check runs only when assertions are enabled; otherwise a null handle surfaces later
		// in matches.
		assert(aHandle != null);
		
		_stateManager = aStateManager;
		_handle = aHandle;
		_frameID = aFrameID;
		_step = aStep;
	}
	
	public boolean matches(ProgramThread aThread, IStackFrame aFrame)
	{
		if (!matches(aThread))
		{
			return false;
		}
		switch (_step)
		{
			case 0:
				return true;
			case 1:
			case 2:
				// A start frame that is no longer found in this thread or its parents has
				// returned, so the step ends here.
				if (!hasFrame(aThread))
				{
					return true;
				}
				// Example: with start frame f2 above f1, kinds 1 and 2 fire when f2 is on top
				// again or after f2 is gone, but not while a deeper frame f3 sits on top.
				if (aThread.top().id().equals(_frameID))
				{
					return true;
				}
				return false;
			case 3:
				// Kind 3 fires only after the start frame has left the whole parent chain, for
				// example after returning from it.
				return !hasFrame(aThread);
		}
		// Any other step kind never matches.
		return false;
	}
	
	// the current thread is the original thread, one of its ancestors or one of its descendants
	private boolean matches(ProgramThread aThread)
	{
		// The original thread is looked up again by key; once it is gone from the state manager,
		// the step never matches.
		ProgramThread orgThread = _stateManager.threads().get(_handle.getKey());
		if (orgThread == null)
		{
			return false;
		}
		if (orgThread == aThread)
		{
			return true;
		}
		// First walk: checks whether the original thread is an ancestor of the current one.
		ProgramThread thread = aThread.parent();
		while (thread != null)
		{
			if (thread == orgThread)
			{
				return true;
			}
			thread = thread.parent();
		}
		// Second walk: checks whether the current thread is an ancestor of the original one.
		// Siblings and cousins match neither way.
		thread = orgThread.parent();
		while (thread != null)
		{
			if (thread == aThread)
			{
				return true;
			}
			thread = thread.parent();
		}
		return false;
	}
	
	private boolean hasFrame(ProgramThread aThread)
	{
		// Checks this thread's own frames, then recurses into the parent, so a frame id counts as
		// present anywhere along the parent chain.
		for (IInternalStackFrame iframe : aThread)
		{
			if (iframe.id().equals(_frameID))
			{
				return true;
			}
		}
		if (aThread.parent() != null)
		{
			return hasFrame(aThread.parent());
		}
		return false;
	}
	
	public void write(PacketOutputStream aStream, ProgramThread aThread, IStackFrame aFrame) throws IOException
	{
		// Writes the same body as a line breakpoint event: the thread key, then the location of
		// the frame where the step stopped.
		aStream.writeThread(aThread.key());
		aStream.writeLocation(aFrame.location());
	}
}
