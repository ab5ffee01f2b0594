package com.oracle.cie.wizard.ext.progress;

/**
 * One step of an operation. IDs are expected to be unique, since equality in OperationPhase
 * depends only on them.
 */
public interface Phase {
    
    /**
     * The states a phase moves through, reported to listeners through updatePhaseStatus.
     */
    public static enum Status {
        PENDING,
        IN_PROGRESS,
        PASSED,
        FAILED,
        DISABLED;
    }
    
    /**
     * Get a unique identifier of this phase.
     * 
     * @return the ID
     */
    public int getID();
    
    /**
     * Get a name of this phase.
     * 
     * @return the name
     */
    public String getNameKey();

    /**
     * Get an estimated length of this phase.
     * 
     * @return the estimated length
     */
    public int getLength();
    
    /**
     * Get an estimated duration of this phase, in milliseconds.
     * 
     * @return the estimated duration
     */
    public int getEstimatedTimeMillis();
}
