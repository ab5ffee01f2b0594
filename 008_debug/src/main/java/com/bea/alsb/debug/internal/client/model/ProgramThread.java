/*
 * Client view of one suspended thread, identified by its handle. Stack frames are fetched on first
 * use and cached. After resume the thread is marked resumed, the state manager drops it and sends
 * the resume, and every later frame query throws IncompatibleThreadStateException. A later event
 * for the same handle gets a fresh object, so the cache never outlives one suspension.
 */
package com.bea.alsb.debug.internal.client.model;

import com.bea.alsb.debug.client.IProgramThread;
import com.bea.alsb.debug.client.IStackFrame;
import com.bea.alsb.debug.client.IncompatibleThreadStateException;
import com.bea.alsb.debug.client.request.IBreakpointRequest;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.client.command.GetThreadFramesCommand;

import java.util.ArrayList;
import java.util.List;

public class ProgramThread extends ALSBDebuggerObject implements IProgramThread {

	private ProgramThreadHandle _handle;
	
	/**
	 * Starts false and only ever changes to true.
	 */
	private boolean _resumed;
	
	private List<StackFrame> _frames;
	
	private final Object _lock = new Object();
	
	public ProgramThread(ALSBDebugger debugger, ProgramThreadHandle handle) {
		super(debugger);
		_handle = handle;
		_resumed = false;
	}

	@Override
	public String id() {
		return _handle.id();
	}

	@Override
	public boolean isSuspended() {
		return !_resumed;
	}

	@Override
	public boolean isAtBreakPoint() throws IncompatibleThreadStateException {
		// Only frame 0's location is compared against each breakpoint request's location; with no
		// requests the result is false.
		checkState();
		IStackFrame frame = frame(0);
		List<IBreakpointRequest> breakpoints = debugger().eventRequestManager().breakpointRequests();
		for(IBreakpointRequest breakpoint : breakpoints) {
			if(frame.location().equals(breakpoint.location())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void resume() {
		// Guarded so a second resume call sends no second command.
		if(!_resumed) {
			_resumed = true;
			debugger().stateManager().resume(this);
		}
	}

	@Override
	public int frameCount() throws IncompatibleThreadStateException {
		List<StackFrame> frames = frames0();
		return frames.size();
	}

	@Override
	public IStackFrame frame(int index) throws IncompatibleThreadStateException {
		List<StackFrame> frames = frames0();
		// An index outside the fetched frames throws IndexOutOfBoundsException from the list.
		return frames.get(index);
	}

	@Override
	public List<IStackFrame> frames() throws IncompatibleThreadStateException {
		// Returns a copy, so callers can change the list without touching the cache.
		List<IStackFrame> frames = new ArrayList<IStackFrame>();
		frames.addAll(frames0());
		return frames;
	}

	public ProgramThreadHandle handle() {
		return _handle;
	}
	
	/**
	 * Double-checked lazy fetch: the state check runs on every call, and the server request runs
	 * at most once per object. Each frame gets its list position as its index, so the third frame
	 * returned gets index 2, which SetVariableValueCommand later sends back.
	 */
	private List<StackFrame> frames0() throws IncompatibleThreadStateException {
		checkState();
		if(_frames == null) {
			synchronized(_lock) {
				if(_frames == null) {
					List<GetThreadFramesCommand.Frame> frames = GetThreadFramesCommand.frames(this);
					List<StackFrame> stackFrames = new ArrayList<StackFrame>();
					for(int i = 0 ; i < frames.size() ; i++) {
						GetThreadFramesCommand.Frame frame = frames.get(i);
						StackFrame stackFrame = new StackFrame(this,i,frame);
						stackFrames.add(stackFrame);
					}
					_frames = stackFrames;
				}
			}
		}
		return _frames;
	}
	
	private void checkState() throws IncompatibleThreadStateException {
		if(_resumed) {
			throw new IncompatibleThreadStateException();
		}
	}

	@Override
	public int hashCode() {
		return _handle.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj instanceof ProgramThread) {
			ProgramThread t = (ProgramThread)obj;
			return _handle.equals(t._handle);
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder strbuf = new StringBuilder();
		strbuf.append("Thread: ").append(_handle.id());
		return strbuf.toString();
	}

	
}
