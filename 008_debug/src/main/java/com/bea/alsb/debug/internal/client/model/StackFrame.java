/*
 * One frame of a suspended thread, built from fetched frame data and its position in the thread's
 * frame list. Variables are fetched lazily on first request and cached. Only active frames report
 * variables, and a fetch requires the owning thread to still be suspended. Frames compare by
 * identity.
 */
package com.bea.alsb.debug.internal.client.model;

import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.client.IStackFrame;
import com.bea.alsb.debug.client.IVariable;
import com.bea.alsb.debug.client.InvalidStackFrameException;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.client.command.GetFrameVariablesCommand;
import com.bea.alsb.debug.internal.client.command.GetThreadFramesCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StackFrame extends ALSBDebuggerObject implements IStackFrame {

	private ProgramThread _thread;
	
	private int _index;
	
	private String _modelID;
	
	private boolean _active;
	
	private Map<String, String> _attributes;
	
	private ILocation _location;
	
	private List<Variable> _variables;
	
	private final Object _lock = new Object();
	
	public StackFrame(ProgramThread thread, int index, GetThreadFramesCommand.Frame frame) {
		super(thread.debugger());
		_thread = thread;
		_index = index;
		_modelID = frame._modelID;
		_active = frame._active;
		_location = frame._location;
		// Wrapped as a read-only view, so callers of attributes cannot change the map through this
		// frame.
		_attributes = Collections.unmodifiableMap(frame._attributes);
	}
	
	@Override
	public String modelID() {
		return _modelID;
	}

	@Override
	public ProgramThread thread() {
		return _thread;
	}

	@Override
	public boolean isActive() {
		return _active;
	}

	@Override
	public ILocation location() {
		return _location;
	}

	@Override
	public Map<String, String> attributes() {
		return _attributes;
	}

	@Override
	public List<IVariable> variables() throws InvalidStackFrameException {
		// An inactive frame returns an empty list without checking thread state or fetching
		// anything.
		if(!_active) {
			return Collections.emptyList();
		}
		List<IVariable> variables = new ArrayList<IVariable>();
		variables.addAll(variables0());
		return variables;
	}

	@Override
	public IVariable variable(String name) throws InvalidStackFrameException {
		// An inactive frame returns null, and when several variables share a name the first in
		// fetched order wins.
		if(!_active) {
			return null;
		}
		List<Variable> variables = variables0();
		for(Variable variable : variables) {
			if(variable.name().equals(name)) {
				return variable;
			}
		}
		return null;
	}
	
	public int index() {
		return _index;
	}

	private void checkState() throws InvalidStackFrameException {
		if(!_thread.isSuspended()) {
			throw new InvalidStackFrameException();
		}
	}

	/**
	 * Same double-checked pattern as ProgramThread: the suspended check runs on every call and the
	 * fetch at most once. Each Var's model id, name, type and immutable flag are copied into a
	 * Variable owned by this frame.
	 */
	private List<Variable> variables0() throws InvalidStackFrameException {
		checkState();
		if(_variables == null) {
			synchronized(_lock) {
				if(_variables == null) {
					List<GetFrameVariablesCommand.Var> vars = GetFrameVariablesCommand.variables(this);
					List<Variable> variables = new ArrayList<Variable>();
					for(GetFrameVariablesCommand.Var var : vars) {
						Variable variable = new Variable(this,var._modelID,var._name,var._type,var._immutable);
						variables.add(variable);
					}
					_variables = variables;
				}
			}
		}
		return _variables;
	}

	// use standard object identity
	
	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj;
	}
	
}
