/*
 * Stack of frames for one debuggee thread, with the top at the end of the list. It also holds a
 * mutex, a suspend gate and the last recorded exception. A forked thread keeps its parent, and
 * locking it locks the whole parent chain, root first.
 */
package com.bea.alsb.debug.internal.server.model;

import com.bea.alsb.debug.IException;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public class ProgramThread extends ArrayList<IInternalStackFrame> {
	private final ProgramThreadKey _key;
	private final ProgramThread _parentThread;
	private IException _exception;
	
	private final Semaphore _threadLock = new Semaphore(1);
	/**
	 * It starts with no permits, so suspend() blocks until resume() releases one.
	 */
	private final Semaphore _suspendLock = new Semaphore(0);
	
	private volatile boolean _suspended;
	
	
	public ProgramThread() {
		this(null);
	}
	
	public ProgramThread(ProgramThread parent) {
		_key = new ProgramThreadKey();
		_parentThread = parent;
	}
	
	public ProgramThreadKey key() {
		return _key;
	}
	
	public ProgramThread parent() {
		return _parentThread;
	}
	
	
	/**
	 * This is set before the suspend event goes out, so a resume that arrives before suspend()
	 * blocks still leaves a permit and suspend returns at once. Calling resume on a thread whose
	 * flag is not set adds no permit.
	 */
	public void prepareSuspend() {
		_suspended = true;
	}
	
	public void suspend() {
		_suspendLock.acquireUninterruptibly();
	}
	
	public void resume() {
		if (_suspended) {
			_suspended = false;
			_suspendLock.release();
		}
	}
	
	public boolean suspended() {
		return _suspended;
	}
	
	public void acquire() {
		if (_parentThread != null) {
			_parentThread.acquire();
		}
		// The semaphore is not reentrant, so a holder that calls acquire again on this thread or
		// on an ancestor blocks forever.
		_threadLock.acquireUninterruptibly();
	}
	
	public void release() {
		_threadLock.release();
		if (_parentThread != null) {
			_parentThread.release();
		}
	}

	public IInternalStackFrame top() {
		return get(size()-1);
	}
	
	public IInternalStackFrame pop() {
		return remove(size()-1);
	}
	public void setException(IException ex) {
		_exception = ex;
	}
	
	public IException getException() {
		return _exception;
	}
}
