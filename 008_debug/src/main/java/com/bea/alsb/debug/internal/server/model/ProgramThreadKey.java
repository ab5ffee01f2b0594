/*
 * Identity of a program thread; equality and hashing use only its string id.
 */
package com.bea.alsb.debug.internal.server.model;

import java.io.Serializable;

public class ProgramThreadKey implements Serializable {
	private static final long SHIFT = 0x10000L;
	private static long ID = 0;
	
	private final String _ID;
	
	public ProgramThreadKey() {
		_ID = uniqID();
	}
	
	public ProgramThreadKey(String id) {
		_ID = id;
	}
	
	public String id() {
		return _ID;
	}
	
	private static synchronized String uniqID() {
		long l = System.currentTimeMillis();
		l %= SHIFT;
		l += SHIFT;
		// Millis mod 0x10000 plus 0x10000 always has five hex digits, and dropping the first
		// leaves exactly four, zero-padded. For example, low bits 0xab give "100ab" and then
		// "00ab", followed by ":" and a counter that the synchronized method increments without
		// races.
		return  Long.toHexString(l).substring(1) + ":" + ID++;  
	}
	
	@Override
	public int hashCode() {
		return _ID.hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof ProgramThreadKey) {
			return _ID.equals(((ProgramThreadKey)obj)._ID);
		}
		return false;
	}
	
	@Override
	public String toString() {
		return "thread:" + _ID;
	}
}
