package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

/**
 * Task used to check and see if an object store value is null.
 * 
 */
@TaskDescription(name = "isNull", cachingPolicy = TaskCachingPolicy.REUSE)
public class IsNullTask extends AbstractSetSilentTask {

    /**
     * Configures which OSKey will be used from the Object Store.
     * Nested <attribute/> value.
     * @param key - The OSKey to be used from the Object Store.
     */
    @TaskAttribute(type = TaskAttributeType.OBJECT_STORE_KEY, required = true)
    public void setKey(String key) {
        this._key = key;
    }

    /**
     * Executes the task.
     *
     * @throws TaskExecutionException - Wraps an exception thrown during execution.
     */
    @Override
    public void execute() throws TaskExecutionException {
        // The result is "true" both when the key is absent and when it maps to null; the two cases
        // cannot be told apart.
        setKeyOnTarget(String.valueOf(_context.retrieveObject(_namespace, _key) == null));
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
        _key = null;
    }

    private String _key;
}
