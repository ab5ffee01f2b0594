/*
 * Wraps a plain TreeVisitor so that a pre/post traversal calls it only before each tree's
 * children, giving pre-order visits; the visit and post-visit callbacks do nothing.
 */
package com.oracle.cie.common.tree;

public class PreTreeVisitorAdapter implements PrePostTreeVisitor
{
    private TreeVisitor _visitor = null;
    
    public PreTreeVisitorAdapter(TreeVisitor visitor)
    {
        this._visitor = visitor;
    }


    public void visitTree (Tree t, TreeFilter filter)
    {        
    }


    public void preVisitTree (Tree t, TreeFilter filter)
    {        
        _visitor.visitTree (t, filter);
    }


    public void postVisitTree (Tree t, TreeFilter filter)
    {
        
    }

}
