package com.oracle.cie.wizard.tasks;

/**
 *  Defines the state of execution the task can expect.  FORWARD mode indicates
 *  that Tasks should perform their work moving forward.  REVERSE execution mode
 *  is used to notify the tasks that the controller is re-running through past
 *  steps to undo their actions.
*/
public enum TraversalMode {
    /**
     * Normal progress through the workflow.
     */
    FORWARD,
    /**
     * Steps are rerun to undo their work.
     */
    REVERSE
}
