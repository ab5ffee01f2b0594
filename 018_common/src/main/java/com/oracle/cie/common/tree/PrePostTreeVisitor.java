/*
 * Visitor that also gets a call before and after each tree's children.
 */
package com.oracle.cie.common.tree;

public interface PrePostTreeVisitor extends TreeVisitor
{
    public void preVisitTree (Tree t, TreeFilter filter);
    public void postVisitTree (Tree t, TreeFilter filter);
}
