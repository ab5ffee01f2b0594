package com.oracle.cie.common.tree;

/**
 * TreeVisitor is an interface for visiting nodes of a Tree and is the driving
 * force behind depth first and breadth first traversals of a tree structure.
 *
 */
public interface TreeVisitor {

   /**
    * Called on each node of the tree
    *
    * @param t          The tree object being visited
    * @param filter     Filter to determine if visitation should occur on subtrees,
    *                   if null no pruning happens
    */
   void visitTree(Tree t, TreeFilter filter);
}
