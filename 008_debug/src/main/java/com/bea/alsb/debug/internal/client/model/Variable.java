/*
 * One named variable in a stack frame. Its value is fetched, decoded and cached on first read, and
 * encoded and sent on write. A value provider chosen by model id converts between IValue objects
 * and raw bytes. Reads and writes both require the owning thread to be suspended, and writes are
 * refused for immutable variables.
 */
package com.bea.alsb.debug.internal.client.model;

import com.bea.alsb.debug.client.IVariable;
import com.bea.alsb.debug.client.InvalidStackFrameException;
import com.bea.alsb.debug.client.VariableImmutableException;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.client.command.GetVariableValueCommand;
import com.bea.alsb.debug.internal.client.command.SetVariableValueCommand;
import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.IValueProvider;
import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.value.ValueInputStream;
import com.bea.alsb.debug.value.ValueOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Variable extends ALSBDebuggerObject implements IVariable {
	
	private StackFrame _frame;
	
	private String _modelID;
	
	private String _name;
	
	private String _type;
	
	private boolean _immutable;
	
	/**
	 * Cache shared by getValue and setValue; it is set only after a successful read or write.
	 */
	private IValue _value;
	
	private final Object _lock = new Object();
	
	public Variable(StackFrame frame, String modelID, String name, String type, boolean immutable) {
		super(frame.debugger());
		_frame = frame;
		_modelID = modelID;
		_name = name;
		_type = type;
		_immutable = immutable;
	}

	@Override
	public String modelID() {
		return _modelID;
	}
	
	@Override
	public String name() {
		return _name;
	}

	@Override
	public String type() {
		return _type;
	}

	@Override
	public StackFrame frame() {
		return _frame;
	}

	@Override
	public boolean immutable() {
		return _immutable;
	}

	@Override
	public IValue getValue() throws InvalidStackFrameException, InvalidValueException {
		checkState();
		if(_value == null) {
			synchronized(_lock) {
				if(_value == null) {
					GetVariableValueCommand.ValueContent content = GetVariableValueCommand.value(this);
					// The provider is chosen by the model id returned with the fetched content,
					// not by this variable's own model id.
					IValueProvider provider = debugger().valueProviders().get(content._modelID);
					if(provider == null) {
						throw new IllegalStateException("the model Id " + content._modelID + " is not recognized.");
					}
					ValueInputStream dis = new ValueInputStream(new ByteArrayInputStream(content._data),debugger().valueProviders());
					try {
						// Any decoding failure, checked or not, becomes InvalidValueException and
						// leaves the cache empty, so the next call fetches again.
						_value = provider.read(content._type, dis);
					}
					catch(Exception e) {
						throw new InvalidValueException(e.getMessage(), e);
					}
				}
			}
		}
		return _value;
	}

	@Override
	public void setValue(IValue value) throws InvalidStackFrameException, VariableImmutableException, InvalidValueException {
		// Immutability is checked before thread state, so an immutable variable throws this even
		// when its thread has resumed.
		if(_immutable) {
			throw new VariableImmutableException();
		}
		checkState();
		synchronized(_lock) {
			// Encoding uses the new value's model id and type, which may differ from this
			// variable's declared ones.
			IValueProvider provider = debugger().valueProviders().get(value.modelID());
			if(provider == null) {
				throw new IllegalStateException("the model Id " + value.modelID() + " is not recognized.");
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				ValueOutputStream dos = new ValueOutputStream(baos,debugger().valueProviders());
				provider.write(value, dos);
				dos.close();
			}
			catch(Exception e) {
				throw new InvalidValueException(e.getMessage(), e);
			}
			SetVariableValueCommand.ValueContent content = new SetVariableValueCommand.ValueContent(
				value.modelID(),value.type(),baos.toByteArray()
			);
			// The cache changes only after the command returns; if it throws, the previously
			// cached value stays.
			SetVariableValueCommand.value(this, content);
			_value = value;
		}
	}

	private void checkState() throws InvalidStackFrameException {
		if(!_frame.thread().isSuspended()) {
			throw new InvalidStackFrameException();
		}
	}

	@Override
	public String toString() {
		StringBuilder strbuf = new StringBuilder();
		strbuf.append("Variable:");
		strbuf.append(" name = ").append(_name);
		strbuf.append(" model = ").append(_modelID);
		strbuf.append(" type = ").append(_type);
		return strbuf.toString();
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
