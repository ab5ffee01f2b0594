/*
 * Base for client event requests. Construction files the request in the manager's list for its
 * type, and enable sends a set command and keeps the id it returns. disable sends a clear command,
 * and delete unlists and disables the request for good. Subclasses supply the type and write their
 * own payload.
 */
package com.bea.alsb.debug.internal.client.request;

import com.bea.alsb.debug.client.request.IEventRequest;
import com.bea.alsb.debug.client.request.InvalidRequestStateException;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.client.protocol.PacketOutputStream;

import java.io.IOException;
import java.util.List;

public abstract class EventRequest extends ALSBDebuggerObject implements IEventRequest {
	private EventRequestManager _requestManager;
	/**
	 * Assigned from the set command's result on enable; it stays 0 until then.
	 */
	private int _id;
	private boolean _enabled;
	private boolean _deleted;
	protected int _type;
	
	public EventRequest(EventRequestManager reqMgr, int type) {
		super(reqMgr.debugger());
		_requestManager = reqMgr;
		_type = type;
		// Runs in the constructor, so a request is listed as soon as it is made, whether or not it
		// is ever enabled.
		requestList().add(this);
	}

	public int type() {
		return _type;
	}

	public int id() {
		return _id;
	}

	public boolean isEnabled() {
		return _enabled;
	}

	public void enable() throws InvalidRequestStateException {
		if (!_enabled) {
			checkState();
			_id = _requestManager.cmdSetRequest().set(this);
			_enabled = true;
		}
	}

	public void disable() throws InvalidRequestStateException {
		if (_enabled) {
			checkState();
			_requestManager.cmdClearRequest().clear(this);
			_enabled = false;
		}
	}

	public abstract void write(PacketOutputStream stream) throws IOException;
	
	private List requestList() {
		return _requestManager.requestList(_type);
	}
	
	/* package */ void delete() {
		if (!_deleted) {
			requestList().remove(this);
			// disable runs before _deleted is set, so its checkState still passes; setting the
			// flag first would make it throw.
			try{
				disable();
			} catch (InvalidRequestStateException e) {
				// can't happen as disable checks state
			}
			_deleted = true;
		}
	}
	
	private void checkState() throws InvalidRequestStateException {
		if (_deleted) {
			throw new InvalidRequestStateException(toString());
		}
	}
	
	public int hashCode() {
		return _id*31 + _type;
	}
	
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj instanceof EventRequest) {
			EventRequest er = (EventRequest) obj;
			return _id == er._id && _type == er._type && super.equals(obj);
		}
		return false;
	}
}
