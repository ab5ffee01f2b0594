/*
 * Decides which trees are accepted and presents a tree's children as if only the accepted ones
 * existed, with indexes counted among those.
 */
package com.oracle.cie.common.tree;

import java.util.List;

public interface TreeFilter
{
    public boolean isAccepted (Tree t);
    
    public Tree getChild (Tree t, int index);
    
    public int getChildCount (Tree t);
    
    public List<Tree> getChildren(Tree t);
    
    public int getIndexOfChild (Tree parent, Tree child);
    
    public boolean isLeaf (Tree t);
}
