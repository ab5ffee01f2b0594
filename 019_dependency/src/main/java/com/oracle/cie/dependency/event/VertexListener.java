package com.oracle.cie.dependency.event;

/**
 * Told of every installed or selected state change of a VKey it was added to.
 */
public interface VertexListener {
    /**
     * Exactly one of the event's two states is non-null.
     */
    void stateChanged(VertexStateChangeEvent event);
}
