package com.bea.alsb.debug.client.trace;

import com.bea.alsb.debug.ILocatable;
import com.bea.alsb.debug.client.IALSBDebuggerObject;
import com.bea.alsb.debug.client.IProgramThread;

/**
 * A statement-level trace record read from ITraceManager.remove(). It carries no event request,
 * and its type codes are separate from IEvent's: TYPE_STEP is 0 here but 2 in IEvent.
 */
public interface ITraceEvent
	extends IALSBDebuggerObject, ILocatable
{
    /**
     * Value returned by ITraceEvent.type() indicating a statement is about to execute.
     */
	public static final int TYPE_STEP = 0;

    /**
     * Value returned by ITraceEvent.type() indicating scope just stepped.
     */
	public static final int TYPE_STEPPED = 1;

	/**
	 * Returns type of this trace event.
	 * @return type of this trace event.
	 */
	public int type();

	/**
	 * Returns thread that generated this event.
	 * @return thread that generated this event.
	 */
	public IProgramThread thread();

	/**
	 * Provides pretty print formatted stack frame of this execution moment.
	 * @return stack frame
	 */
	public String frame();
}
