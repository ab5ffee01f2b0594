/*
 * Wraps a live frame reported by the engine and forwards each query to it, so variables, location
 * and attributes show current state. It ties the frame to its thread through a handle whose key
 * can later be repointed.
 */
package com.bea.alsb.debug.internal.server.model;

import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.server.IStackFrame;
import com.bea.alsb.debug.server.IVariable;

import java.util.List;
import java.util.Map;

public class ActiveStackFrame implements IInternalStackFrame {
	private ProgramThreadHandle _handle;
	private IStackFrame _frame;
	public ActiveStackFrame(ProgramThreadHandle handle, IStackFrame frame) {
		_handle = handle;
		_frame = frame;
	}
	@Override
	public boolean isActive() {
		return true;
	}
	@Override
	public String id() {
		return _frame.id();
	}
	@Override
	public Map<String, String> attributes() {
		return _frame.attributes();
	}
	@Override
	public List<IVariable> variables() {
		return _frame.variables();
	}
	@Override
	public IVariable variable(String name) {
		return _frame.variable(name);
	}
	@Override
	public ILocation location() {
		return _frame.location();
	}
	@Override
	public String modelID() {
		return _frame.modelID();
	}
	@Override
	public ProgramThreadHandle handle() {
		return _handle;
	}
	
	@Override
	public void dispose() {
		// Once disposed, the wrapped frame is gone, and any further query throws
		// NullPointerException.
		_handle = null;
		_frame = null;
	}
}
