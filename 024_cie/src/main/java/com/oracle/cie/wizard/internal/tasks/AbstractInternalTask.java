/*
 * Base class for internal tasks that binds AbstractTask to InternalTaskContext, supplies an
 * execute that does nothing, and reports the task as not independent, so it stays in a resumed
 * workflow.
 */
package com.oracle.cie.wizard.internal.tasks;

import com.oracle.cie.wizard.internal.cont.InternalTaskContext;
import com.oracle.cie.wizard.tasks.AbstractTask;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

public abstract class AbstractInternalTask extends AbstractTask<InternalTaskContext> implements InternalTask {
    protected AbstractInternalTask() {
        super();
    }


    public void execute() throws TaskExecutionException {
        // no-op by default
    }

    public boolean isIndependent() {
        return false;
    }

}
