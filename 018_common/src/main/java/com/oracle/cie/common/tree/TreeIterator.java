package com.oracle.cie.common.tree;

import java.util.Iterator;

/**
 * Extension of the iterator interface that allows for filtered peeking.
 */
public interface TreeIterator extends  Iterator
{
    /**
     * Peek at the next tree to return - enables a filtered iterator to 
     * perform custom pre-next opterations required by the filter.
     */
    public Tree peek();
}
