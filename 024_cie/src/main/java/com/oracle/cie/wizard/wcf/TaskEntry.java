package com.oracle.cie.wizard.wcf;

import java.util.Map;

public interface TaskEntry {
    public enum ExecutionDirection {
        /**
         * ALWAYS runs the entry in both directions.
         */
        FORWARD, BACK, ALWAYS
    };

    public String getName();

    public String getNamespace();

    public TaskDefinition getTaskDefinition();

    /**
     * Raw attribute values from the entry, before typed injection into the task.
     */
    public Map<String,String> getAttributeMap();

    /**
     * Returns whether this entry is marked as non-reversable.
     * 
     */
    public boolean isReverseDisallowed();

    /**
     * 
     * @return the execution direction of the current Task Entry
     * 
     */
    public ExecutionDirection getExectutionDirection();
	
}
