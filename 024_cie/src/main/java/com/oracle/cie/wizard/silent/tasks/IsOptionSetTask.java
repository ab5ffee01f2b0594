package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

/**
 * Task that sets the supplied OS Key to true/false depending upon whether or not
 * the configured option name it set in the wizard.
 *
 * 
 */
@TaskDescription(name = "isOptionSet", cachingPolicy = TaskCachingPolicy.REUSE)
public class IsOptionSetTask extends AbstractSetSilentTask {
    
    
    /**
     * Set the option name to check.
     * Normally set via a nested <attribute/> element.
     * @param value - The option name to check.
     */
    @TaskAttribute(type=TaskAttributeType.LITERAL, required = true)
    public void setOptionName(String value) {
        _optionName = value;
    }

    /**
     * Executes the task.
     * @throws TaskExecutionException - Wraps an exception thrown during execution.
     */
    @Override
    public void execute() throws TaskExecutionException {
        // The option name is passed as configured; no substitution is applied to it.
        setKeyOnTarget(String.valueOf(_context.getConfiguration().isOptionSet(_optionName)));
    }

    /**
     * Completely uninitialize the task.
     *
     * <p>Implementers should assume that this method could be called even when
     * configure was not called.</p>
     */
    @Override
    public void unconfigure() {
        super.unconfigure();
        this._optionName = null;
    }

    private String _optionName;
}
