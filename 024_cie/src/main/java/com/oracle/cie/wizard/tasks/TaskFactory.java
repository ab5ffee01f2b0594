package com.oracle.cie.wizard.tasks;

import com.oracle.cie.wizard.wcf.TaskDefinition;
import com.oracle.cie.wizard.wcf.TaskEntry;

/**
 * Creates, caches and configures Task instances for workflow entries.
 */
public interface TaskFactory {
  /**
   * Classes named by task definitions are loaded through this loader, so set it before creating
   * tasks.
   */
  public void setTaskClazzLoader(ClassLoader loader);
  /**
   * Returns an instance for the entry, whose reuse follows the definition's caching policy.
   */
  public Task<?> getTaskInstance(TaskEntry entry) throws InvalidTaskException;
  
	/**
	 * Allocates a new inner-most Task instance, if configured to do so.
	 * 
	 */
	public Task<?> createTask(TaskDefinition taskDef) throws InvalidTaskException;
                
	/**
	 * Configures a inner-most Task instance based on the provided entry. Values
	 * from the entry are extracted, made available via the context and injected
	 * into the target task via the associated task descriptor.
	 * 
	 */
	public void configureTask(Task<?> task, TaskEntry entry);
}
