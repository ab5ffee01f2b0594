/*
 * Frozen snapshot that copy() leaves in the old thread when it splits one. It keeps the id, model
 * id, location and attributes, but it exposes no variables and no handle. Because sanitize rejects
 * inactive frames, it cannot be stepped or exited.
 */
package com.bea.alsb.debug.internal.server.model;

import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.server.IStackFrame;
import com.bea.alsb.debug.server.IVariable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InactiveStackFrame implements IInternalStackFrame {
	private String _modelID;
	private ILocation _location;
	private String _id;
	private Map<String, String> _attributes;
		
	public InactiveStackFrame(IStackFrame frame) {
		_modelID = frame.modelID();
		_location = frame.location();
		_id = frame.id();
		// The attributes are copied when the snapshot is built and then wrapped read-only, so
		// later changes to the source frame never show here.
		_attributes = Collections.unmodifiableMap(new HashMap<String, String>(frame.attributes()));
	}
	@Override
	public boolean isActive() {
		return false;
	}
	@Override
	public ProgramThreadHandle handle() {
		return null;
	}
	@Override
	public String modelID() {
		return _modelID;
	}
	@Override
	public ILocation location() {
		return _location;
	}
	@Override
	public String id() {
		return _id;
	}
	@Override
	public Map<String, String> attributes() {
		return _attributes;
	}
	@Override
	public List<IVariable> variables() {
		return Collections.emptyList();
	}
	@Override
	public IVariable variable(String name) {
		// Always null, so a variable lookup against a snapshot frame finds nothing.
		return null;
	}
	
	@Override
	public void dispose() {		
	}
}
