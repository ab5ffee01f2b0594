package com.bea.alsb.debug.internal.server.model;

import com.bea.alsb.debug.server.IProgramThread;

/**
 * Handle given to the engine for a thread. The key can change, so that when a thread is split the
 * handles move with their frames to the new thread.
 */
public class ProgramThreadHandle implements IProgramThread {
	private ProgramThreadKey _key;
	public ProgramThreadHandle(ProgramThreadKey key) {
		_key = key;
	}
	
	public ProgramThreadKey getKey() {
		return _key;
	}
	public void setKey(ProgramThreadKey key) {
		_key = key;
	}
	@Override
	public String toString() {
		return _key.toString();
	}
}
