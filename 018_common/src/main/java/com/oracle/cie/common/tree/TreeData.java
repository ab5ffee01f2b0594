package com.oracle.cie.common.tree;

import java.io.Serializable;

/**
 * Data attached to a tree; it must be cloneable so that tree clones share no state.
 */
public interface TreeData extends Serializable, Cloneable
{
    /**
     * All implementors must provide a clone implementation that
     * has no shared state with the source object.
     */
    public Object clone () throws CloneNotSupportedException;
}
