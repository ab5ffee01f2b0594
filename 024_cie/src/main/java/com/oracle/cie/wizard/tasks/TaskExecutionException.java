package com.oracle.cie.wizard.tasks;

/**
 * 
 * An exception thrown by a task when something goes wrong.
 * 
 */
@SuppressWarnings("serial")
public class TaskExecutionException extends Exception {
    /**
     * The task that failed; may be null when no task is known.
     */
    private Task<?> _task;

    public TaskExecutionException(Task<?> task, String message) {
        super(message);
        _task = task;
    }

    public TaskExecutionException(Task<?> task, String message, Throwable cause) {
        super(message, cause);
        _task = task;
    }

    public Task<?> getTask() {
        return _task;
    }
}
