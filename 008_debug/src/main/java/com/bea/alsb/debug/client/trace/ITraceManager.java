package com.bea.alsb.debug.client.trace;

import com.bea.alsb.debug.client.IALSBDebuggerObject;

/**
 * Trace events come from their own queue, separate from IEventQueue. Tracing is switched on or off
 * as a whole through toggleTracing rather than through event requests.
 */
public interface ITraceManager
	extends IALSBDebuggerObject
{
	/**
	 * Enable or disable statement trace.
	 * @param toggle true to enable tracing, false to disable it.
	 */
	public void toggleTracing(boolean toggle);

    /**
     * Remove a trace event from the ALSB Debugger trace queue. If none available, 
     * wait until one is received. 
     *
     * @return ITraceEvent - trace event. 
     * @throws InterruptedException if another thread has interrupted this thread.
     */
    public ITraceEvent remove() throws InterruptedException;

    /**
     * Remove a trace event from the ALSB Debugger trace queue. If none available, 
     * wait until one is received or until the specified timeout has expired.
     * @param timeout (in milliseconds).
     *
     * @return ITraceEvent - trace event. 
     * @throws InterruptedException if another thread has interrupted this thread.
     */
    public ITraceEvent remove(long timeout) throws InterruptedException;
}
