package com.oracle.cie.common.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tree node that keeps an id, optional data, a lazily created child list and a parent link; the id
 * must never be null.
 */
public class BasicTree implements Tree
{
    // fields -------------------------------------------------------------------------------------
    
    private String      _id         = "";
    private TreeData    _treeData   = null;
    private List<Tree>  _children   = null;
    private Tree        _parent     = null;
    

    // constructor --------------------------------------------------------------------------------

    /**
     * Creates a new empty 'tree'.
     * @param id A custom String id, dependent on the context in which
     * the tree will be used, used to identify subtrees that match it.
     * cannot be null.
     */
    public BasicTree (String id)
    {
        // This checks the field, which is already "", not the argument, so a null id is not
        // rejected here and is stored.
        if (_id == null)
        {
            throw new IllegalArgumentException ("Id must not be null!");
        }
        _id = id;
    }


    /**
     * Creates a new 'tree'. with associated parent.
     */
    public BasicTree (String id, Tree parent)
    {
        this (id);
        this._parent = parent;
    }


    /**
     * Creates a new 'tree'. with associated data.
     */
    public BasicTree (String id, TreeData data)
    {
        this (id);
        this._treeData = data;
    }


    /**
     * Creates a new 'tree'. with associated parent and data.
     */
    public BasicTree (String id, Tree parent, TreeData data)
    {
        this (id, parent);
        this._treeData = data;
    }
    // implementation -----------------------------------------------------------------------------
    

    /**
     * Number of children...
     */
    public int getChildCount()
    {
        // Children are created lazily, so a null list means no children.
        return _children == null ? 0 : _children.size ();
    }
    

    /**
     * returns the path to subTree as a TreePath, return null if it isn't a subTree.  
     */
    public TreePath getPathToSubTree (Tree subTree)
    {
        // Walks up from subTree until it reaches this tree; if the root is reached first the
        // result is null, and when subTree is this tree itself the walk also ends with null.
        TreePath path = new TreePath (subTree.getId());
        
        Tree parent = subTree.getParent ();
        while (parent != null  && this != parent)
        {
            path.prepend (parent.getId ());
            parent = parent.getParent ();
        }
        // The loop ends either on null (this is not an ancestor) or on this tree, whose own id is
        // not part of the path.
        return parent == null ? null : path;
    }


    /**
     * Returns this tree and all its subtrees whose id equals the argument id.
     */
    public List<Tree> getSubTreesWithId (String id)
    {
        final ArrayList<Tree> treeList = new ArrayList<Tree> ();
        TreeVisitor nameVisitor = new TreeVisitor ()
        {
            public void visitTree (Tree t, TreeFilter filter)
            {
                if (t.getId().equals (id))
                {
                    treeList.add (t);
                }
            }
        };
        // The traversal visits this tree first, so this tree itself is included when its id
        // matches.
        TreeHelper.depthFirstTraversal (this, nameVisitor);
        return treeList;
    }


    /**
     * Returns the child at the given index, or null if the index is out of range.
     */
    public Tree getChild (int index)
    {       
        return _children == null ? null : (index >= 0 && index < _children.size ()) ? _children.get (index) : null;
    }


    /**
     * Adds a child to the end of the list of children.
     */
    public void addChild (Tree t)
    {
        if (_children == null)
        {
            _children = new ArrayList<Tree> ();
        }
        // Sets the parent link but does not detach t from a previous parent, so the caller must
        // remove it there first.
        t.setParent (this);
        _children.add (t);
    }
 

    /**
     * Exception thrown if element is not child.
     */ 
    public void removeChild (Tree t)
    {
        // indexOf matches with equals, so the child removed is the first one equal to t.
        int index = getIndexOfChild (t);
        if (index == -1)
        {
            throw new IllegalArgumentException ("The tree is not a child.");
        }
        t.setParent (null);
        _children.remove (index);
    }
   
    
    /**
     * Inserts a child before the argument index.
     * 
     * Exception thrown if index > number of children.
     */
    public void insertChild (int index, Tree t)
    {
        // Index equal to the child count appends; a negative index passes this check and the list
        // then throws IndexOutOfBoundsException.
        if (index > getChildCount())
        {
            throw new IllegalArgumentException ("Index out of range.");
        }
        if (_children == null)
        {
            _children = new ArrayList<Tree> ();
        }
        t.setParent (this);
        _children.add (index, t);    

    }
  
    
    /**
     * If the argument Tree is a child, the index is returned or -1 if it is not.
     */
    public int getIndexOfChild (Tree t)
    {        
        return _children == null ? -1 : _children.indexOf (t);
    }


    /**
     * Get the the list of children with the given id.
     */
    public List<Tree> getChildTreesWithId (String id)
    {
        ArrayList<Tree> treeList = new ArrayList<Tree> ();
        for (int i=0; i<getChildCount(); ++i)
        {
            Tree child = getChild (i);
            if (child.getId().equals (id))
            {
                treeList.add (child);
            }
        }
        return treeList;
    }  
    
    
    /**
     * Returns the subtrees whose path equals the argument path.
     */
    public List<Tree> getSubTreesWithPath (TreePath path)
    {
        final ArrayList<Tree> treeList = new ArrayList<Tree> ();
        TreeVisitor pathVisitor = new TreeVisitor ()
        {
            public void visitTree (Tree t, TreeFilter filter)
            {
                if (filter.isAccepted (t))
                {
                    treeList.add (t);
                }
            }
        };
        TreeFilter filter = new TreeFilterAdapter ()
        {
            public boolean isAccepted (Tree t)
            {
                // The path is compared from the global root, not relative to this tree, because
                // getPath walks every parent.
                return path.equals (t.getPath ());
            }
        };
        // The iterator starts with the children, so this tree itself is never tested against the
        // path.
        Iterator it = depthIterator ();
        while (it.hasNext())
        {
            pathVisitor.visitTree ((Tree)it.next(), filter);
        }
        return treeList;
    }

    public Tree getParent()
    {
        return this._parent;
    }
    
    
    public boolean isLeaf ()
    {
        return _children == null || _children.isEmpty ();
    }
    
    
    public boolean isRoot ()
    {
        return this._parent == null;
    }
    
    
    public void setParent (Tree parent)
    {
       this._parent = parent;
    }
    
    
    /**
     * Returns the height of the tree; if a leaf, returns 0.
     */
    public int getHeight()
    {
        int r = 0;
        
        for (int i = 0; i < getChildCount(); i++)
        {    
            // Height counts edges down the longest branch, so a node with only leaf children has
            // height 1.
            int t = 1 + getChild(i).getHeight();
            if (r < t)
            {   
                r = t;
            }
        }
        return r;
    }


    /**
     * Returns the depth of the tree; if this tree is root node, returns 0.
     */
    public int getDepth()
    {
    	int r = 0;
		for( Tree t = getParent(); t != null; t = t.getParent() )
		{   
			r++;
		}
		return r;
    }
   
 
    /**
     * Gets the custom id for this tree.
     */
    public String getId ()
    {
        return this._id;
    }
    
    
    /**
     * Sets the custom id for this tree.  Must not be null.
     */
    public void setId (String id)
    {
        if (id == null)
        {
            throw new IllegalArgumentException ("Id can't be null!");
        }
        this._id = id;
    }


    /**
     * Get depth fist tree iterator of the tree.
     */
    public DepthFirstTreeIterator depthIterator ()
    {
        return new DepthFirstTreeIterator (this);
    }


    /**
     * Get filtered depth fist tree iterator of the tree.
     */
    public DepthFirstTreeIterator depthIterator (TreeFilter filter)
    {
        return new DepthFirstTreeIterator (this, filter);
    }


    /**
     * @see TreeData
     */
    public TreeData getData ()
    {
        return this._treeData;
    }
    
    public void setData (TreeData data)
    {
        this._treeData = data;
    }


    /**
     * Returns the path of tree ids from the root down to this tree.
     */
    public TreePath getPath ()
    {
        TreePath path = new TreePath (getId());
        Tree parent = getParent ();
        while (parent != null)
        {
            path.prepend (parent.getId ());
            parent = parent.getParent ();
        }
        return path;
    }


    public String toString ()
    {
        return this._treeData == null ? "" : this._treeData.toString();
    }


    /**
     * Implementation of clone for trees.
     */
    public Object clone () throws CloneNotSupportedException
    {
        BasicTree tree = new BasicTree (getId());
        // Data is optional and is copied only when present; the copy
        // gets no parent and the children's parent is set by addChild.
        TreeData data = getData () == null ? null : (TreeData) getData ().clone ();
        tree.setData (data);
        for (int i=0; i<getChildCount(); ++i)
        {
            tree.addChild ((Tree) getChild (i).clone ());
        }
        return tree;
    }

}
