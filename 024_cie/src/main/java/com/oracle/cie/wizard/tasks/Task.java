package com.oracle.cie.wizard.tasks;

import com.oracle.cie.wizard.wcf.TaskEntry;

/**
 * <p>Task extension point</p>
 *
 */
public interface Task<C extends TaskContext> {

	/**
	 * Sets the task entry for this task instance.
	 * 
	 * @param entry The task entry this task belongs to
	 */
    public void setEntry(TaskEntry entry);
    
	/**
	 * Gets the task entry currently set for this task.
	 * 
	 * @return The task entry as set on this task
	 */
    public TaskEntry getEntry();
    
    /**
     * The configure method should be used to
     * configure a task instance with task-entry data and execution context
     * 
     * @see com.oracle.cie.wizard.wcf.TaskEntry
     */
    public void configure(C context) throws TaskExecutionException;

    /**
     *  Provides notification to the task to allow for any pausing of actions
     *  (e.g. suspending a thread)
     */
    public void suspend();
    
    /**
     *  Provides notification to continue any action suspended by calling
     *  suspend().
     */
    public void resume();
    
    /**
     *  Provides notification to the task that it will not execute any
     *  additional work
     */
    public void exiting();
    
    /**
     * Provides notification to the task to clear any data stored 
     * when the task was configured. 
     */
    public void unconfigure();

    /**
     * Returns the context handed to configure(), or null before it.
     */
    public C getContext();

    /**
     * Namespace of the task entry this task was set on.
     */
    public String getNamespace();
}
