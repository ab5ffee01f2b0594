package com.oracle.cie.wizard.ext.progress;

/**
 * An immutable phase whose identity is its ID alone. Two phases with the same ID but different
 * names or lengths count as equal.
 */
public class OperationPhase implements Phase {

    private String _name;

    private int _id;

    private int _length;
    
    private int _estimatedTimeMillis;

    /**
     * Create a new phase.
     * 
     * @param id the ID of this phase
     * @param length the estimate progress length for this phase
     * @param estimatedTimeMillis the estimated duration of this phase, in milliseconds
     * @param nameKey the name key of this phase
     */
    public OperationPhase(int id, int length, int estimatedTimeMillis, String nameKey) {
        this._id = id;
        this._length = length;
        this._estimatedTimeMillis = estimatedTimeMillis;
        this._name = nameKey;
    }

    public String getNameKey() {
        return this._name;
    }

    public int getID() {
        return _id;
    }

    public int getLength() {
        return _length;
    }
    
    public int getEstimatedTimeMillis() {
        return _estimatedTimeMillis;
    }
    
    /**
     * Must match equals, which compares only the ID.
     */
    public int hashCode() {
        return this._id;
    }
    
    public boolean equals(Object obj) {
        // Casting first means a non-Phase argument throws ClassCastException instead of returning
        // false.
        Phase phase = (Phase)obj;
        return phase != null && phase.getID() == this._id;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Phase ID:");
        buffer.append(this.getID());
        buffer.append(", Phase Name Key:");
        buffer.append(this.getNameKey());
        return buffer.toString();
    }

}
