package com.bea.alsb.debug.internal.client.model;

/**
 * Client-side identity of a remote program thread: the id the server sends for it.
 */
public class ProgramThreadHandle {
	private final String _id;

	public ProgramThreadHandle(String id) {
		_id = id;
	}

	public String id() {
		return _id;
	}

	@Override
	public int hashCode() {
		// Identity is the id alone. A null id makes hashCode and equals throw
		// NullPointerException.
		return _id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof ProgramThreadHandle) {
			return _id.equals(((ProgramThreadHandle)obj)._id);
		}
		return false;
	}

	@Override
	public String toString() {
		return "thread:" + _id;
	}
}
