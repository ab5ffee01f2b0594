/*
 * Writes the proxy's current mode to a workflow property as the lower-case name of its enum
 * constant, under cie.wizard.mode unless workflowKey names another property.
 */
package com.oracle.cie.wizard.internal.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

@TaskDescription(name = "getMode", cachingPolicy = TaskCachingPolicy.REUSE)
public class GetModeTask extends AbstractInternalTask {

    public static final String GET_MODE_WORKFLOW_DEFAULT_KEY = "cie.wizard.mode";

    private String _key = GET_MODE_WORKFLOW_DEFAULT_KEY;

    @TaskAttribute(type = TaskAttributeType.LITERAL, required = false, defaultValue = GET_MODE_WORKFLOW_DEFAULT_KEY)
    public void setWorkflowKey(String key) {
        _key = key;
    }
    
    public void execute() throws TaskExecutionException {
        // The property key is used literally, with no context substitution.
        _context.setWorkflowProperty(_key, _context.getProxy().getMode().name().toLowerCase());
    }

    
}
