/*
 * Wraps a plain TreeVisitor so that a pre/post traversal calls it only after each tree's children
 * are done, giving post-order visits; the visit and pre-visit callbacks do nothing.
 */
package com.oracle.cie.common.tree;

public class PostTreeVisitorAdapter implements PrePostTreeVisitor
{
    private TreeVisitor _visitor = null;
    
    public PostTreeVisitorAdapter(TreeVisitor visitor)
    {
        this._visitor = visitor;
    }


    public void visitTree (Tree t, TreeFilter filter)
    {        
    }


    public void preVisitTree (Tree t, TreeFilter filter)
    {        
    }


    public void postVisitTree (Tree t, TreeFilter filter)
    {
        _visitor.visitTree (t, filter);
    }

}
