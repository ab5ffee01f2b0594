/*
 * Contract for a node in an id-labelled tree. A node holds optional data, a link to its parent and
 * an ordered list of children. It offers lookups by id and by path, depth and height measures,
 * depth-first iteration and deep cloning.
 */
package com.oracle.cie.common.tree;

import java.util.List;

/**
 * A generic tree interface.
 *
 */
public interface Tree extends Cloneable
{
    public String getId ();
    
    public void setId (String id);
    
    public DepthFirstTreeIterator depthIterator ();
    
    public DepthFirstTreeIterator depthIterator (TreeFilter filter);
    
    public Tree getChild (int index);
    
    public void addChild (Tree child);
    
    public void removeChild (Tree child);
    
    public void insertChild (int index, Tree child);
    
    public int getIndexOfChild (Tree child);
    
    public List<Tree> getChildTreesWithId (String id);
    
    public Tree getParent ();
    
    public void setParent (Tree parent);
    
    /**
     * In BasicTree, returns null when this tree is not an ancestor of the argument.
     */
    public TreePath getPathToSubTree (Tree subTree);

    public List<Tree> getSubTreesWithId (String id);
    
    public List<Tree> getSubTreesWithPath (TreePath path);
    
    public boolean isLeaf ();
    
    public boolean isRoot ();
    
    public int getChildCount ();
    
    public int getHeight ();
    
    public int getDepth();
    
    public TreeData getData ();
    
    public void setData (TreeData data);
    
    public TreePath getPath ();

    public Object clone () throws CloneNotSupportedException;
}
