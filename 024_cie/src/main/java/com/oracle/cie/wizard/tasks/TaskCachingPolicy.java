package com.oracle.cie.wizard.tasks;

/**
 * Chosen per task through TaskDescription.cachingPolicy(), which defaults to NONE.
 */
public enum TaskCachingPolicy {
  /**
   * Indicates no instance caching will be provided. Each encountered task-entry
   * will cause a new task-instance to be created using the factory associated
   * with the controller
   */
  NONE,
  
  /**
   * Indicates the task instances will be created for each unique task-definition.
   * Subsequently repeated references to the same task-definition will return a
   * cached instance of the configured task
   */
  REUSE,
  
  /**
   * Indicates that task instances are specific to a task entry.  Each time an entry
   * is traversed, a fresh, configured task is returned.  Once cached, the task instance
   * is not reconfigured or executed again.
   */
  TASK_ENTRY;

}
