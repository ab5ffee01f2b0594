/*
 * Tracks debuggee threads as stacks of frames, driven by engine callbacks. enter and fork create
 * or extend a thread, step and stepped may suspend it when a request matches, and exit pops frames
 * and drops threads that no longer have an active top. Threads live in a concurrent map keyed by
 * ProgramThreadKey, and the current key travels through the affinity handler, so a later enter
 * with stack behavior joins the same thread. Before stepping or exiting, sanitize splits a thread
 * whose target frame is not on top. init must run before any step, stepped or exit call that can
 * suspend or trace.
 */
package com.bea.alsb.debug.internal.server.model;

import com.bea.alsb.debug.IException;
import com.bea.alsb.debug.internal.server.IDisconnectListener;
import com.bea.alsb.debug.internal.server.request.AbstractRequest;
import com.bea.alsb.debug.internal.server.request.RequestManager;
import com.bea.alsb.debug.internal.server.trace.TraceManager;
import com.bea.alsb.debug.server.IALSBAffinityHandler;
import com.bea.alsb.debug.server.IEventManager;
import com.bea.alsb.debug.server.IProgramThread;
import com.bea.alsb.debug.server.IStackFrame;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadStateManager implements IEventManager, IDisconnectListener {
	private RequestManager _requestManager;
	private IALSBAffinityHandler _affinityHandler;
	private TraceManager _traceManager;
	private Map<ProgramThreadKey, ProgramThread> _threads;
	private Logger _logger;
	
	public ThreadStateManager(Logger logger) {
		_logger = logger;
		_threads = new ConcurrentHashMap<ProgramThreadKey, ProgramThread>();
	}
	
	/**
	 * The affinity handler may be null; key propagation is then skipped, and stack behavior always
	 * starts a new thread.
	 */
	public void init(RequestManager requestManager, TraceManager traceManager, IALSBAffinityHandler affinityHandler) {
		_requestManager = requestManager;
		_traceManager = traceManager;
		_affinityHandler = affinityHandler;
	}
	
	@Override
	public void disconnected() {
		if (_logger.isLoggable(Level.FINE)) {
			_logger.fine("++++ Debugger.disconnected()");
		}
		
		for (ProgramThread thread: _threads.values()) {
			resume(thread);
		}
	}
	
	@Override
	public boolean threadExist(IProgramThread ithread) {
		assert ithread instanceof ProgramThreadHandle;
		ProgramThread thread = _threads.get(((ProgramThreadHandle)ithread).getKey());
		return (thread != null);		
	}
	
	
	@Override
	public IProgramThread enter(IStackFrame frame, StackBehavior behavior) {
		assert behavior != null;
				
		if (_logger.isLoggable(Level.FINE)) {
			_logger.fine("++++ Debugger.enter:  behavior:" + behavior + "  frame=" + frame.id() +"  "
					+ frame.location());
		}
		
		// require always starts a new thread; stack reuses the thread whose key the affinity
		// handler holds, if there is one. Any other behavior is rejected.
		if (behavior == StackBehavior.require) {
			return newThread(frame);
		} 
		if (behavior == StackBehavior.stack) {
			ProgramThreadKey key =  getThreadKey();
			if (key == null) {
				return newThread(frame);
			} else {
				return continueThread(key, frame);
			}
		}
		throw new IllegalStateException("Invalid StackBehavior");
	}
	
	/**
	 * Creates a root thread holding one active frame and publishes its key as the current affinity
	 * key.
	 */
	private ProgramThreadHandle newThread(IStackFrame frame) {
		ProgramThread thread = new ProgramThread();
		ProgramThreadHandle handle = new ProgramThreadHandle(thread.key());
		ActiveStackFrame iframe = new ActiveStackFrame(handle, frame);
		thread.add(iframe);
		setThreadKey(thread.key());
		_threads.put(thread.key(), thread);
		return handle;
	}
	
	private ProgramThreadHandle continueThread(ProgramThreadKey key, IStackFrame frame) {
		ProgramThread thread = _threads.get(key);
		// A stale key whose thread was already removed falls back to a new thread.
		if (thread == null) {
			return newThread(frame);
		}
		thread.acquire();
		try {
			ProgramThreadHandle handle = new ProgramThreadHandle(thread.key());
			ActiveStackFrame iframe = new ActiveStackFrame(handle, frame);
			thread.add(iframe);
			// Pushing a frame clears the recorded exception, so stepped can report an exception of
			// the same type again.
			thread.setException(null);
			return handle;			
		} finally {
			thread.release();
		}
	}
	
	@Override
	public IProgramThread fork(IProgramThread ithread, IStackFrame frame) {
		assert ithread instanceof ProgramThreadHandle;		
	
		if (_logger.isLoggable(Level.FINE)) {
			_logger.fine("++++ Debugger.enter:  behavior: fork  frame=" + frame.id() +"  "
					+ frame.location());
		}
		
		ProgramThread parentThread = _threads.get(((ProgramThreadHandle)ithread).getKey());
		// If the parent is unknown, the child becomes a new root thread. Otherwise the child links
		// to its parent, so locking the child later also locks the parent.
		if (parentThread == null) {
			return newThread(frame);
		}
		parentThread.acquire();
		try {
			ProgramThread childThread = new ProgramThread(parentThread);
			ProgramThreadHandle handle = new ProgramThreadHandle(childThread.key());
			ActiveStackFrame iframe = new ActiveStackFrame(handle, frame);
			childThread.add(iframe);
			setThreadKey(childThread.key());
			_threads.put(childThread.key(), childThread);
			return handle;
		} finally {
			parentThread.release();
		}
	}
	
	@Override
	public void step(IProgramThread ithread, IStackFrame frame) {
		assert ithread instanceof ProgramThreadHandle;	
		
		if (_logger.isLoggable(Level.FINE)) {
			_logger.fine("++++ Debugger.step:  " + ithread + "  - frame=" + frame.id() +"  "
				+ frame.location());
		}
		
		ProgramThreadHandle handle = (ProgramThreadHandle)ithread;
		ProgramThread thread = _threads.get(handle.getKey());
		if (thread == null) {
			return;
		}		
		// sanitize may return a different thread when the frame sits below the top; everything
		// after this works on that returned thread.
		thread = sanitize(thread, frame);
		thread.acquire();
		try {
			thread.setException(null);
			IInternalStackFrame iframe = thread.pop();
			// The top is replaced by a new wrapper around the new frame data. It reuses the old
			// handle, so the handle the engine holds still reaches this thread.
			iframe = new ActiveStackFrame(iframe.handle(), frame); 
			thread.add(iframe);
		} finally {
			thread.release();
		}
		// The lock is already released here because suspend may block until resume, and resume
		// takes the same lock.
		setThreadKey(thread.key());
		suspend(thread, frame);
		_traceManager.step(thread, frame);
	}
	
	@Override
	public void stepped(IProgramThread ithread, IStackFrame frame) {
		stepped(ithread, frame, null);
	}
	@Override
	public void stepped(IProgramThread ithread, IStackFrame frame, IException exception) {
		assert ithread instanceof ProgramThreadHandle;
		if (_logger.isLoggable(Level.FINE)) {
			if (exception == null) {
				_logger.fine("++++ Debugger.stepped:  " + ithread + "  - frame=" + frame.id() +"  "
						+ frame.location());				
			} else {
				_logger.fine("++++ Debugger.stepped:  " + ithread + "  - frame=" + frame.id() +"  "
					+ frame.location() + "  - ex: " + exception.type().type() + "  " + exception.message());
			}
		}
		ProgramThreadHandle handle = (ProgramThreadHandle)ithread;
		ProgramThread thread = _threads.get(handle.getKey());
		if (thread == null) {
			return;
		}
		thread = sanitize(thread, frame);
		thread.acquire();
		try {
			// The exception is recorded and triggers a suspend only if none is recorded yet or its
			// type differs from the recorded one. A second stepped call with the same type leaves
			// exception null, so it suspends once until step or enter clears the record.
			if (exception != null) {
				IException curException = thread.getException();
				if (curException == null) {
					thread.setException(exception);
				} else if (!curException.type().equals(exception.type())) {
					thread.setException(exception);
				} else {
					exception = null;
				}
			}
		} finally {
			thread.release();
		}
		setThreadKey(thread.key());
		if (exception != null) {
			suspendEx(thread, frame);
		}
		_traceManager.stepped(thread, frame);
	}
	
	/**
	 * Searches from the top for the frame's id. A match on top returns the thread unchanged, and a
	 * lower match splits it. An inactive match or no match throws. Example: with frames [A,B,C],
	 * stepping B finds index 1, copy(thread, 2) moves A and B to a new thread, and the old thread
	 * keeps snapshots A', B' under active C.
	 */
	private ProgramThread sanitize(ProgramThread thread, IStackFrame frame) {
		thread.acquire();
		try {
			int idx = -1;
			for (int i = thread.size()-1; i >= 0; i--) {
				IInternalStackFrame iframe = thread.get(i);
				if (iframe.id().equals(frame.id())) {
					if (iframe.isActive()) {
						idx = i;
						break;
					} else {
						throw new IllegalStateException("Stepping an inactive frame.");
					}
				}
			}
			if (idx == -1) {					
				throw new IllegalStateException("Stepping an inexisting frame.");				
			} else if (idx == (thread.size()-1)) {
				return thread;
			} else {
				if (_logger.isLoggable(Level.FINE)) { 
					_logger.fine("++++ Debugger.sanitizing:  frame=" + frame.id() +"  " + frame.location());
				}
				return copy(thread, idx+1);
			}
		} finally {
			thread.release();
		}
	}
	
	/**
	 * The whole parent chain is copied first, so the new thread gets parents of its own and the
	 * old parents are left holding only snapshots. The new thread is registered, the live frames
	 * move into it, and handles of active frames are repointed to its key. The old thread stays in
	 * the map.
	 */
	private ProgramThread copy(ProgramThread thread, int length) {		
		ProgramThread parentThread = thread.parent();
		if (parentThread != null) {
			parentThread = copy(parentThread, parentThread.size());
		}
		ProgramThread newThread = new ProgramThread(parentThread); 
		_threads.put(newThread.key(), newThread);
		for (int i = 0; i < length; i++) {
			IInternalStackFrame iframe = thread.get(i);
			// The old slot gets a snapshot so the old stack keeps its shape without sharing the
			// live frame.
			thread.set(i, new InactiveStackFrame(iframe));
			if (iframe.isActive()) {
				iframe.handle().setKey(newThread.key());
			}
			newThread.add(iframe);
		}
		return newThread;
	}
	
	@Override
	public void exit(IProgramThread ithread, IStackFrame frame) {
		assert ithread instanceof ProgramThreadHandle;
		if (_logger.isLoggable(Level.FINE)) {
			_logger.fine("++++ Debugger.exit:  " + ithread + "  - frame=" + frame.id() +"  "
					+ frame.location());
		}
		
		ProgramThreadHandle handle = (ProgramThreadHandle)ithread;
		ProgramThread thread = _threads.get(handle.getKey());
		if (thread == null) {
			return;
		}
		thread = sanitize(thread, frame);
		thread.acquire();
		try {
			// After sanitize the exited frame should be on top; these checks reject an empty
			// stack, an inactive top or a different id.
			if (thread.isEmpty()) {
				throw new IllegalStateException("Exit: empty program thread.");
			}
			IInternalStackFrame iframe = thread.pop();
			if (!iframe.isActive()) {				
				throw new IllegalStateException("Exit: inactive program thread.");
			} else {
				if (!iframe.id().equals(frame.id())) {
					throw new IllegalStateException("Exit: frame mismatch.");				
				}
			}
			iframe.dispose();
			dispose(thread);
		} finally {
			thread.release();			
		}		
	}
	
	/**
	 * A thread is removed once it is empty or its top is a snapshot left by a split, and each
	 * parent is then checked the same way. Suspended threads are kept; resume checks them again
	 * later.
	 */
	private void dispose(ProgramThread thread) {
		if (thread.isEmpty() || !thread.top().isActive()) {
			if (thread.suspended()) {
				//When a suspended thread got resumed, the last frame will expire.
				return;
			}
			_threads.remove(thread.key());
			ProgramThread parentThread = thread.parent();
			if (parentThread != null) {
				dispose(parentThread);
			}
		}
	}
	
	/**
	 * Blocks only when the request manager matches a request; the flag is set before the event
	 * goes out, so a resume sent in reply is never lost.
	 */
	private void suspend(ProgramThread thread, IStackFrame frame) {
		AbstractRequest request = _requestManager.match(thread, frame);
		if (request != null) {
			thread.prepareSuspend();			
			_requestManager.sendEvent(request, thread, frame);
			thread.suspend();
		}
	}
	
	private void suspendEx(ProgramThread thread, IStackFrame frame) {
		AbstractRequest request = _requestManager.matchEx(thread, frame);
		if (request != null) {
			thread.prepareSuspend();	
			_requestManager.sendEvent(request, thread, frame);
			thread.suspend();
		}
	}
	
	/**
	 * The thread is resumed first, which clears its flag, so dispose can then remove a thread
	 * whose last frame exited while it was suspended.
	 */
	public void resume(ProgramThread thread) {
		thread.resume();
		thread.acquire();
		try {
			dispose(thread);
		} finally {
			thread.release();			
		}
	}
	
	public Map<ProgramThreadKey, ProgramThread> threads() {
		return _threads;
	}
	
	public Logger logger() {
		return _logger;
	}
	
	private ProgramThreadKey getThreadKey() {
		if (_affinityHandler != null) {
			// The cast assumes the handler holds only keys placed there by setThreadKey.
			return (ProgramThreadKey)_affinityHandler.get();
		} else {
			return null;
		}
	}
	
	private void setThreadKey(ProgramThreadKey key) {
		if (_affinityHandler != null) {
			_affinityHandler.set(key);
		}
	}
}
