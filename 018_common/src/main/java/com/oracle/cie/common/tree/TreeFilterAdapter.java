/*
 * Gives filters the child-related methods of TreeFilter, built only on isAccepted. Each method
 * scans the tree's real children in order and counts, lists or indexes only the accepted ones.
 */
package com.oracle.cie.common.tree;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeFilterAdapter implements TreeFilter
{
    public abstract boolean isAccepted (Tree t);


    public List<Tree> getChildren(Tree t)
    {
        return getAcceptableChildren (t);
    }

    /**
     * Scans until index + 1 accepted children are counted, then returns the last child looked at.
     * For children A (rejected), B and C (accepted), index 1 counts B at i=1 and C at i=2, stops
     * with count 2 and i=3, and returns child 2, which is C. An index past the accepted children
     * returns null.
     */
    public Tree getChild (Tree t, int index)
    {
        int i,  count;
        
        for (i=0,count=0; i<t.getChildCount() && index > count-1; ++i)
        {
            Tree child = t.getChild (i);
            if (isAccepted (child))
            {
                ++count;
            }
        }
        return index == count-1 ? t.getChild (i-1) : null;
    }


    public int getChildCount (Tree t)
    {
        return this.getAcceptableChildCount (t);
    }


    /**
     * Returns the position among accepted children; a rejected or foreign child gives -1.
     */
    public int getIndexOfChild (Tree parent, Tree child)
    {
        int index = -1;
        for (int i=0; i<parent.getChildCount(); ++i)
        {
            Tree t = parent.getChild (i);
            
            if (isAccepted (t))
            {
                ++index;
                if (t == child)
                    return index;
            }
        }
        return -1;
    }

    
    public boolean isLeaf (Tree t)
    {
        return getAcceptableChildCount (t) == 0;
    }

    
    private int getAcceptableChildCount (Tree t)
    {
        int count = 0;
        for (int i=0; i<t.getChildCount(); ++i)
        {
            Tree c = t.getChild (i);
            if (isAccepted (c))
            {
                ++count;
            }
        }
        return count;
    }
    
    
    private List<Tree> getAcceptableChildren (Tree t)
    {
        ArrayList<Tree> children = new ArrayList<Tree> ();
        
        for (int i=0; i<t.getChildCount(); ++i)
        {
            Tree c = t.getChild (i);
            if (isAccepted (c))
            {
                children.add (c);
            }
        }
        return children;
    }
}
