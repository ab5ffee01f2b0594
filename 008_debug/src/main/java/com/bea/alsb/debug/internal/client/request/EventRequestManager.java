/*
 * Tracks the client's breakpoint, exception breakpoint and step requests in one list per type and
 * builds them for callers. The request classes add themselves to these lists when constructed. The
 * command objects made in init carry the set, clear and bulk-clear operations to the debuggee.
 * init must run before any request is enabled or bulk-deleted, since the commands are null until
 * then. After close empties the lists, the public entry points that call checkState throw
 * ALSBDebuggerDisconnectedException.
 */
package com.bea.alsb.debug.internal.client.request;

import com.bea.alsb.debug.IExceptionType;
import com.bea.alsb.debug.ILocation;
import com.bea.alsb.debug.client.ALSBDebuggerDisconnectedException;
import com.bea.alsb.debug.client.IProgramThread;
import com.bea.alsb.debug.client.request.DuplicateRequestException;
import com.bea.alsb.debug.client.request.IBreakpointRequest;
import com.bea.alsb.debug.client.request.IEventRequest;
import com.bea.alsb.debug.client.request.IEventRequestManager;
import com.bea.alsb.debug.client.request.IExceptionBreakpointRequest;
import com.bea.alsb.debug.client.request.IStepRequest;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.client.command.ClearBreakpointsCommand;
import com.bea.alsb.debug.internal.client.command.ClearExceptionBreakpointsCommand;
import com.bea.alsb.debug.internal.client.command.ClearRequestCommand;
import com.bea.alsb.debug.internal.client.command.SetRequestCommand;
import com.bea.alsb.debug.internal.client.model.ProgramThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventRequestManager extends ALSBDebuggerObject implements IEventRequestManager {
	// one list per request type: 0 breakpoint, 1 exception breakpoint, 2 step
	private List<List> _requestLists = new ArrayList<List>(3);

	private ClearBreakpointsCommand _clearBreakpointsCmd;
	private ClearExceptionBreakpointsCommand _clearExBreakpointsCmd;
	private ClearRequestCommand _clearRequestCmd;
	private SetRequestCommand _setRequestCmd;

	private boolean _closed;
	
	public EventRequestManager(ALSBDebugger debugger) {
		super(debugger);
		for (int i = 0; i < 3; i++) {
			_requestLists.add(new ArrayList());
		}
	}
	
	public void init() {
		_clearBreakpointsCmd = new ClearBreakpointsCommand(debugger());
		_clearExBreakpointsCmd = new ClearExceptionBreakpointsCommand(debugger());
		_clearRequestCmd = new ClearRequestCommand(debugger());
		_setRequestCmd = new SetRequestCommand(debugger());
	}
	
	/**
	 * Returns a copy, so callers can read or change the result without touching the tracked list.
	 */
	public List<IBreakpointRequest> breakpointRequests() {
		checkState();
		return new ArrayList<IBreakpointRequest>(requestList(0));
	}
	
	public IBreakpointRequest createBreakpointRequest(ILocation location) {
		checkState();
		assert(location != null);
		return new BreakpointRequest(this, location);
	}
	
	/**
	 * Empties the local list without calling delete on each request, then sends one clear command
	 * for all breakpoints.
	 */
	public void deleteBreakpoints() {
		checkState();
		requestList(0).clear();
		_clearBreakpointsCmd.clear();
	}

	public List<IExceptionBreakpointRequest> exceptionBreakpointRequests() {
		checkState();
		return new ArrayList<IExceptionBreakpointRequest>(requestList(1));
	}

	public IExceptionBreakpointRequest createExceptionBreakpointRequest(IExceptionType type) {
		checkState();
		assert(type != null);
		return new ExceptionBreakpointRequest(this, type);
	}

	public void deleteExceptionBreakpoints() {
		checkState();
		requestList(1).clear();
		_clearExBreakpointsCmd.clear();
	}

	/**
	 * Only one step request per thread is allowed: if any listed step request's thread equals the
	 * given one, DuplicateRequestException carries the thread id and nothing is created.
	 */
	public IStepRequest createStepRequest(IProgramThread thread, int stepType) throws DuplicateRequestException {
		checkState();
		assert(thread instanceof ProgramThread);
		validate(thread);
		
		List<IStepRequest> requests = requestList(2);
		for (Iterator<IStepRequest> reqIt = requests.iterator(); reqIt.hasNext();) {
			IStepRequest req = reqIt.next();
			if (req.thread().equals(thread)) {
				throw new DuplicateRequestException(thread.id());
			}
		}
		return new StepRequest(this, stepType, (ProgramThread) thread);
	}
	
	public List<IStepRequest> stepRequests() {
		checkState();
		return new ArrayList<IStepRequest>(requestList(2));
	}
	
	public void deleteEventRequest(IEventRequest request) {
		checkState();
		assert(request instanceof EventRequest);
		validate(request);
		((EventRequest)request).delete();
	}
	
	/**
	 * Has no state check of its own; each element is checked by deleteEventRequest, so an empty
	 * list returns quietly even after close.
	 */
	public void deleteEventRequests(List<IEventRequest> requests) {
		for (Iterator<IEventRequest> reqIt = requests.iterator(); reqIt.hasNext();) {
			deleteEventRequest(reqIt.next());
		}
	}
	
	/**
	 * The type indexes the list directly as 0, 1 or 2; any other value makes ArrayList.get throw
	 * IndexOutOfBoundsException. This method does not check the closed state.
	 */
	public List requestList(int type) {
		return _requestLists.get(type);
	}
	
	/**
	 * Linear search by id that returns the first match or null. Requests that were never enabled
	 * keep id 0, so an id of 0 can match one of them.
	 */
	public IEventRequest request(int type, int id) {
		List<IEventRequest> requests = requestList(type);
		for (Iterator<IEventRequest> reqIt = requests.iterator(); reqIt.hasNext();) {
			IEventRequest req = reqIt.next();
			if (((EventRequest)req).id() == id) {
				return req;
			}
		}
		return null;
	}
	
	ClearRequestCommand cmdClearRequest() {
		return _clearRequestCmd;
	}
	
	SetRequestCommand cmdSetRequest() {
		return _setRequestCmd;
	}
	
	public void close() {
		for (Iterator i = _requestLists.iterator(); i.hasNext();) {
			List requests = (List) i.next();
			requests.clear();
		}
		_closed = true;
	}
	
	private void checkState() {
		if (_closed) {
			throw new ALSBDebuggerDisconnectedException();
		}
	}
}
