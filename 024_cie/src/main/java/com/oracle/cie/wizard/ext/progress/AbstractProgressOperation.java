package com.oracle.cie.wizard.ext.progress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base for progress operators that records warnings, failures and listeners. Subclasses set _done
 * and _success themselves; nothing here changes them.
 */
public abstract class AbstractProgressOperation implements ProgressOperator {

    /**
     * Any warning messages collected throughout the execution of this
     * ProgressOperator.
     */
    protected List<String> _warningMessages = new ArrayList<String>(5);

    /**
     * Any failures occuring throughout the execution of this ProgressOperator.
     */
    protected volatile List<ProgressOperationException> _failureException =
                new ArrayList<ProgressOperationException>(5);

    /**
     * Starts false and stays false until a subclass marks the run finished.
     */
    protected boolean _done = false;

    /**
     * A flag to track whether the operation succeeded or failed.
     */
    protected boolean _success = false;

    /**
     * Get the warnings collected throughout the execution of this
     * operation.
     *
     * @return An immutable list of warnings.
     */
    public List<String> getWarnings() {
        // A read-only view over the live list, so warnings added later still show through it.
        return Collections.unmodifiableList(this._warningMessages);
    }

    /**
     * Check if this operation was successfully executed.
     *
     * @return true iff this operation was successful.
     */
    public boolean isSuccess() {
        return this._success;
    }

    /**
     * @return true iff this operation has already been run.
     */
    public boolean isDone() {
        // Reports only what a subclass set; a new instance is never done.
        return this._done;
    }

    /**
     * Keep track of the listeners of this operator.
     */
    private List<ProgressListener> _listeners = new ArrayList<ProgressListener>(5);

    /**
     * Null and duplicate listeners are not rejected; a listener added twice is notified twice.
     */
    public void addProgressListener(ProgressListener l) {
        this._listeners.add(l);
    }

    /**
     * Get all registered progress listeners.
     */
    public List<ProgressListener> getProgressListeners() {
        // Returns the live list, so callers can change who gets notified.
        return this._listeners;
    }

    /**
     * @return True iff at least one warning has been logged during the execution of this operation.
     */
    public boolean hasWarnings() {
        // True once any warning has been added, even if it is an empty string.
        return !this._warningMessages.isEmpty();
    }

    /**
     * @return True iff at least one failure occurred during the execution of this operation.
     */
    public boolean hasFailure() {
        // Only the list's contents are checked; _success is set on its own and is not tied to
        // this.
        return !this._failureException.isEmpty();
    }

    /**
     * Get the failures thrown throughout the execution of this operation.
     *
     * @return An immutable list of failures, empty if !hasFailure().
     */
    public List<ProgressOperationException> getFailures() {
        return Collections.unmodifiableList(this._failureException);
    }

    /**
     * Log a warning message into this operation.
     *
     * @param warningMsg The warning message.
     * @see #getWarnings
     */
    protected void addWarningMessage(String warningMsg) {
        // Adds to the list in order with no check for null or repeats.
        this._warningMessages.add(warningMsg);
    }
    
    /**
     * Notify the listeners of a phase status change.
     *
     * @param phase The phase that has a status to report
     * @param status The status 
     * @see #getProgressListeners
     */
    public void notifyListeners(Phase phase, Phase.Status status) {
        // Listeners are called in the order they were added, on the calling thread. An exception
        // from one stops the rest.
        for (ProgressListener pl : getProgressListeners()) {
            pl.updatePhaseStatus(phase, status);
        }
    }
    
    /**
     * Notify the listeners that the total operation length has changed.
     *
     * @param length The new length of the operation
     * @see #getProgressListeners
     */
    public void notifyListeners(int length) {
        // Passes this operator so a listener shared by several operators can tell which one
        // changed length.
        for (ProgressListener pl : getProgressListeners()) {
            pl.updateTotalProgress(this, length);
        }
    }
}
