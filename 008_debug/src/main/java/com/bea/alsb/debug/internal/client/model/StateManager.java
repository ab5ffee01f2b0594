/*
 * Registry of known program threads keyed by handle. thread returns the stored object for a handle
 * or creates and stores one. resume removes a thread before sending the resume command, threads
 * hands out a snapshot list, and close forgets all entries.
 */
package com.bea.alsb.debug.internal.client.model;

import com.bea.alsb.debug.client.IProgramThread;
import com.bea.alsb.debug.internal.client.ALSBDebugger;
import com.bea.alsb.debug.internal.client.ALSBDebuggerObject;
import com.bea.alsb.debug.internal.client.command.ResumeThreadCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StateManager extends ALSBDebuggerObject {

	private Map<ProgramThreadHandle, ProgramThread> _threads =
		new ConcurrentHashMap<ProgramThreadHandle, ProgramThread>();
	
	public StateManager(ALSBDebugger debugger) {
		super(debugger);
	}
	
	public List<IProgramThread> threads() {
		List<IProgramThread> threads = new ArrayList<IProgramThread>();
		threads.addAll(_threads.values());
		return threads;
	}
	
	public void close() {
		_threads.clear();
	}
	
	public void resume(ProgramThread thread) {
		// Removing first means any later event for this handle builds a new ProgramThread with
		// empty caches.
		_threads.remove(thread.handle());
		ResumeThreadCommand.resume(thread);
	}

	public ProgramThread thread(ProgramThreadHandle handle) {
		ProgramThread thread = _threads.get(handle);
		if(thread == null) {
			thread = new ProgramThread(debugger(),handle);
			_threads.put(handle, thread);
		}
		return thread;
	}
	
}
