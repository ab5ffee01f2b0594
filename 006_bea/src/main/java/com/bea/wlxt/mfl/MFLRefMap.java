package com.bea.wlxt.mfl;

import java.util.HashMap;
import java.util.Map;

/* A hash map for old nodes to new nodes, used when copying node trees.
 */
public class MFLRefMap
{
    /**
     * Keyed by node identity as defined by the nodes' equals and hashCode.
     */
    private Map _nodeMap;
    
    public MFLRefMap()
    {
        _nodeMap = new HashMap();
    }
    
    public void put(MFLChildNode oldNode, MFLChildNode newNode)
    {
        _nodeMap.put(oldNode, newNode);
    }
    
    public MFLChildNode get(MFLChildNode oldNode)
    {
        return (MFLChildNode) _nodeMap.get(oldNode);
    }
}
