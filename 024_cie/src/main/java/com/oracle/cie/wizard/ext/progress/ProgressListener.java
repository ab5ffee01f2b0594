/*
 * Receives progress callbacks; AbstractProgressOperation's notifyListeners overloads forward phase
 * status changes and total-length changes to each registered listener.
 */
package com.oracle.cie.wizard.ext.progress;

public interface ProgressListener {

    public void started(ProgressOperator po);

    public void updateTotalProgress(ProgressOperator po, int total);

    public void updateProgress(ProgressOperator po, Phase phase, int value);

    public void updatePhaseStatus(Phase phase, Phase.Status status);

    public void completed(ProgressOperator po);

}
