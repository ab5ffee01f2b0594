/*
 * Accepts trees by checking their id against a set. In EXCLUDE mode, the default, trees whose id
 * is in the set are rejected; in INCLUDE mode only those trees are accepted.
 */
package com.oracle.cie.common.tree;

import java.util.HashSet;

/**
 * Doesn't accept or includes all trees identified by the key - default mode
 * is excluds.
 */
public class TreeIdFilter extends TreeFilterAdapter
{
    public static final int EXCLUDE = -1;
    public static final int INCLUDE = 1;
    
    private int _mode = EXCLUDE;
    private HashSet<String> _filterSet = new HashSet<String> ();
    
    
    public TreeIdFilter ()
    {
        
    }
    
    
    public TreeIdFilter (int mode)
    {
        this (mode, null);
    }   
    
    
    public TreeIdFilter (int mode, String id)
    {
        // Any positive mode means INCLUDE and every other value means EXCLUDE; for example, 0
        // gives EXCLUDE.
        this._mode = mode > 0 ? INCLUDE : EXCLUDE;
        
        if (id != null)
            this._filterSet.add (id);
    }
    
    
    public TreeIdFilter (HashSet<String> ids)
    {
        if (ids == null)
        {
            _filterSet.clear ();
        }
        else
        {
            // The given set itself is kept, so later changes the caller makes to it change what
            // this filter accepts.
            this._filterSet = ids;
        }
    }
    
    public void setMode (int mode)
    {
        this._mode = mode > 0 ? INCLUDE : EXCLUDE;
    }
    
    public void clear ()
    {
        _filterSet.clear ();
    }
    
    
    public void addId (String id)
    {
        _filterSet.add (id);
    }
    
    public boolean isAccepted (Tree t)
    {
        return _mode == EXCLUDE ? !_filterSet.contains (t.getId()) : _filterSet.contains (t.getId());
    }
}
