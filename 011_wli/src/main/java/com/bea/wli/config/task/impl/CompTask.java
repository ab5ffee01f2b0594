/*
 * Runs a list of sessioned tasks in order as one task and returns the last task's result. It needs
 * a system transaction if any child does, and is read-only only if every child is. An empty list
 * therefore yields null, read-only, and no system transaction.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.task.TaskDescription;

import java.util.ArrayList;
import java.util.List;

public class CompTask extends SessionedTask<Object> {
    private final List<SessionedTask> tasks;

    public CompTask(List<SessionedTask> tasks, TaskDescription desc) {
        // Transaction flags are derived from the children before the list is copied.
        super(_requiresSystemTransaction(tasks), _readOnlyTransaction(tasks), desc);
        assertNotNull("tasks", tasks);
        this.tasks = new ArrayList<SessionedTask>(tasks);
    }

    protected Object _execute() throws Exception {
        Object lastValue = null;
        for (SessionedTask task : tasks) {
            // Children are run through _execute directly rather than their own doExecute; an
            // exception from one child stops the remaining children.
            lastValue = task._execute();
        }
        return lastValue;
    }

    private static boolean _requiresSystemTransaction(List<SessionedTask> tasks) {
        for (SessionedTask task : tasks) {
            if (task.requiresSystemTransaction()) {
                return true;
            }
        }
        return false;
    }

    private static boolean _readOnlyTransaction(List<SessionedTask> tasks) {
        for (SessionedTask task : tasks) {
            if (!task.isReadOnlyTransaction()) {
                return false;
            }
        }
        return true;
    }



}
