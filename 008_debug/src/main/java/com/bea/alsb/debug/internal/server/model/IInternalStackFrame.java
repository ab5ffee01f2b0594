/*
 * Frame as tracked inside a program thread: either live or a snapshot, together with its handle.
 */
package com.bea.alsb.debug.internal.server.model;

import com.bea.alsb.debug.server.IStackFrame;

public interface IInternalStackFrame extends IStackFrame {
	boolean isActive();
	ProgramThreadHandle handle();
	void dispose();
}
