package com.oracle.cie.wizard.ext.progress;

import java.util.List;

/**
 * An operation that runs through run(), reports progress to its listeners and keeps its failures
 * and warnings.
 */
public interface ProgressOperator extends Runnable {

    /**
     * This is the ID that progress operator classes are referenced by
     * in overall configuration.
     */
    public static final String PROGRESS_OPERATOR_CLASS_NAME = "PROGRESS_OPERATOR_CLASS_NAME";
    
    /**
     * The resource bundle namespace used for published messages.
     */
    public static final String DEFAULT_OPERATION_NAMESPACE = "operation";
    
    /**
     * @throws ProgressOperationException if the operation fails to initialize
     */
    public void init() throws ProgressOperationException;

    /**
     * Register a {@code ProgressListener}.
     *
     * @param pl The listener to be registered.
     */
    public void addProgressListener(ProgressListener pl);

    /**
     * Get all registered progress listeners.
     */
    public List<ProgressListener> getProgressListeners();

    /**
     * @return the length of this operation.
     */
    public int getLength();

    /**
     * @return true iff this operation has already been run.
     */
    public boolean isDone();

    /**
     * Check if this operation was successfully executed.
     *
     * @return true iff this operation was successful.
     */
    public boolean isSuccess();

    /**
     * @return True iff at least one failure occurred during the execution
     * of this operation.
     */
    public boolean hasFailure();

    /**
     * Get the failures thrown throughout the execution of this operation.
     *
     * @return A list of failures.
     */
    public List<ProgressOperationException> getFailures();

    /**
     * @return True iff at least one warning has been logged during the
     * execution of this operation.
     */
    public boolean hasWarnings();

    /**
     * Get the warnings collected throughout the execution of this
     * operation.
     *
     * @return A list of warnings.
     */
    public List<String> getWarnings();

    /**
     * The phases that make up the operation; listeners get status updates keyed by these.
     */
    public List<? extends Phase> getOperationPhases();

}
