package com.oracle.cie.wizard.internal.tasks;

import com.oracle.cie.wizard.internal.cont.InternalTaskContext;
import com.oracle.cie.wizard.tasks.Task;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

/**
 * Tasks that run against the internal context. Each one says whether it may be skipped when a
 * workflow is resumed.
 */
public interface InternalTask extends Task<InternalTaskContext> {
    public void execute() throws TaskExecutionException;
    /**
     * An internal task is "independent" if it can be excluded from a workflow during a 
     * resume of the workflow. True means it can be excluded, false means it must
     * be included.
     * @return true if the task can be excluded during a workflow resume.
     */
    public boolean isIndependent();
}
