/*
 * Walks the descendants of a tree in pre-order using an explicit stack. The constructor pushes the
 * root's children, and each next pops one tree and pushes its children, so a whole subtree is
 * returned before its next sibling. The starting tree itself is never returned. With a filter,
 * child counts and children come from the filter, so rejected children and everything below them
 * are skipped.
 */
package com.oracle.cie.common.tree;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Stack;

public class DepthFirstTreeIterator implements TreeIterator
{
    // fields -------------------------------------------------------------------------------------
    
    private Stack<Tree>         _stack = new Stack<Tree> ();
    private TreeFilter          _filter = null;
    

    // constructor --------------------------------------------------------------------------------
    
    public DepthFirstTreeIterator (Tree t)
    {
        this (t, null);
    }
    
    
    public DepthFirstTreeIterator (Tree t, TreeFilter filter)
    {
        this._filter = filter;
        pushSubtrees (t);   
    }
    
    
    // implementation -----------------------------------------------------------------------------
    
    public boolean hasNext ()
    {
        return !_stack.empty ();
    }
    
    
    /**
     * Converts an empty-stack pop into NoSuchElementException, as the Iterator contract requires.
     */
    public Object next ()
    {
        try
        {
            Tree top = _stack.pop ();
            pushSubtrees (top);
            return top;
        }
        catch (EmptyStackException esx)
        {
            throw new NoSuchElementException ("No elements in iterator!");
        }
    }


    public void remove ()
    {
        // doesn't make sense
        throw new UnsupportedOperationException ("DepthFirstTreeIterator");
    }


    /**
     * Peek at the next element in stack.
     */
    public Tree peek()
    {
        // Unlike next, returns null instead of throwing when nothing is left.
        Tree t = null;
        if (!_stack.isEmpty())
            t = _stack.peek();
        
        return t;
    }


    private void pushSubtrees (Tree t)
    {
        int childCount = _filter == null ? t.getChildCount() : _filter.getChildCount (t);
        // Children are pushed last to first so the first child ends on top; for children A and B
        // the stack holds B under A, and A is returned first.
        for (int i=childCount-1; i>=0; --i)
        {
            Tree child = _filter == null ? t.getChild (i) : _filter.getChild (t, i);
            _stack.push (child);
        }
    }
}
