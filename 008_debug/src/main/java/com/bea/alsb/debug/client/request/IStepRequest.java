package com.bea.alsb.debug.client.request;

import com.bea.alsb.debug.client.IProgramThread;

/**
 * This interface represents a Step in the remote program. After creation, IStepRequest
 * objects are not enabled and thus no Events are generated for them. IEventRequest.enable() method must be used 
 * in order to enable them and activate the StepRequest on the remote program.
 *
 */
public interface IStepRequest
    extends IEventRequest
{
	/**
	 * Step into.
	 */
	public static final int STEP_INTO = 0;

	/**
	 * Step one statement.
	 */
	public static final int STEP = 1;

	/**
	 * Step over.
	 */
	public static final int STEP_OVER = 2;

	/**
	 * Step out.
	 */
	public static final int STEP_OUT = 3;

	/**
	 * @return type of this step request.
	 */
	public int stepType();
	
    /**
     * Returns the thread to step.
     * @return the thread to step.
     */
    public IProgramThread thread();

}
