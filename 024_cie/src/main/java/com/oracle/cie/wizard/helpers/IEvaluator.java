package com.oracle.cie.wizard.helpers;

import com.oracle.cie.wizard.tasks.TaskContext;

/**
 * Interface for classes that are used by Rule
 * tasks, to evaluate their conditions.
 *
 */
public interface IEvaluator {


    /**
     * Evaluate the conditions of the Rule
     *
     * @param namespace Name of the rule's namespace
     * @param proxy TaskContext of the Rule's task
     *
     * @return true if the condition evaluates to true; false if not
     */
    boolean evaluate(String namespace, TaskContext proxy);
}
