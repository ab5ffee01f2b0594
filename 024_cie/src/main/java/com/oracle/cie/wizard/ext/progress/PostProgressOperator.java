package com.oracle.cie.wizard.ext.progress;

import com.oracle.cie.wizard.tasks.Task;

/**
 * An operation to be performed once a task has finished.
 */
public interface PostProgressOperator {
   
   /**
    * Called when the task is finished.
    *
    * @param task The task that is finished.
    */
   void postProgressOperation(Task<?> task);
}
