/*
 * Static traversals over Tree, plus a Swing view. The depth-first visits go either flat, through
 * the tree's depth-first iterator, or recursively with pre and post callbacks; the breadth-first
 * visit uses a queue. Each traversal can take a TreeFilter, in which case child counts and
 * children come from the filter, so rejected subtrees are never reached. wrapTree mirrors the tree
 * into Swing tree nodes and picks a cell renderer from the root's data type.
 */
package com.oracle.cie.common.tree;

import java.awt.Component;
import java.util.LinkedList;
import java.util.Properties;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.MutableTreeNode;

/**
 * Some useful tree stuff
 * 
 */
public class TreeHelper
{
    /**
     * Depth first traversal.
     */
    public static void depthFirstTraversal (Tree t, TreeVisitor visitor)
    {
        // A null filter means every child is followed.
        TreeHelper.depthFirstTraversal (t, visitor, null);
    }

    
    /**
     * Depth first traversal, will filter out any tree that doesn't pass the filter.
     */
    public static void depthFirstTraversal (Tree t, TreeVisitor visitor, TreeFilter filter)
    {
        // The iterator never returns its starting tree, so the root is visited here first and the
        // rest arrive in pre-order. The root is visited even if the filter would reject it.
        visitor.visitTree (t, filter);
        TreeIterator it = t.depthIterator (filter);
        while (it.hasNext())
        {
            Tree subtree = (Tree)it.next();
            visitor.visitTree (subtree, filter);
        }
    }


    /**
     * Pre/post depth first traversal.
     */
    public static void depthFirstTraversal (Tree t, PrePostTreeVisitor prePostVisitor)
    {
        TreeHelper.depthFirstTraversal (t, prePostVisitor, null);
    }

    
    /**
     * Pre/post depth first traversal, will filter out any tree that doesn't pass the filter.
     */
    public static void depthFirstTraversal (Tree t, PrePostTreeVisitor prePostVisitor, TreeFilter filter)
    {
        // For a tree with children A and B, calls arrive as pre(root), visit(root), then the full
        // sequence for A and then for B, then post(root). Each level of the tree adds one level of
        // recursion.
        prePostVisitor.preVisitTree (t, filter);
        prePostVisitor.visitTree (t, filter);
        int childCount = filter == null ? t.getChildCount() : filter.getChildCount (t);
        for (int i=0; i<childCount; ++i)
        {
            Tree child = filter == null ? t.getChild (i) : filter.getChild (t, i);
            depthFirstTraversal (child, prePostVisitor, filter);
        }
        prePostVisitor.postVisitTree (t, filter);
    }


    /**
     * Breadth first traveral of tree.
     */
    public static void breadthFirstTraversal (Tree t, TreeVisitor visitor)
    {
       TreeHelper.breadthFirstTraversal (t, visitor, null);
    }
    
    
    public static void breadthFirstTraversal (Tree t, TreeVisitor visitor, TreeFilter filter)
    {
        LinkedList<Tree> queue = new LinkedList<Tree> ();
        if (filter == null && !t.isLeaf() || filter != null && !filter.isLeaf (t))
        {
            queue.addLast (t);
        }
        while (!queue.isEmpty ())
        {
            // First-in first-out order visits all trees at one level before any tree of the next
            // level.
            Tree head = queue.removeFirst ();
            visitor.visitTree (head, filter);
            int childCount = filter == null ? head.getChildCount() : filter.getChildCount (head);
            for (int i=0; i<childCount; ++i)
            {
                Tree child = filter == null ? head.getChild (i) : filter.getChild (head, i);
                queue.addLast (child);
            }
        }
    }

    
    /**
     * Creates a JTree that contains a tree.
     */
    public static JTree wrapTree (Tree tree)
    {
        // Each Swing node stores the Tree itself as its user object, and the renderers read it
        // back from there.
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode (tree);
        treeAsNode (tree, rootNode);
        JTree jtree =  new JTree (rootNode);
        // A JTree shows tooltips only after it is registered with the shared ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent (jtree);
        
        // The renderer is chosen once from the root's data, and the XML renderer casts every
        // node's data to XMLTreeData.
        if (tree.getData () instanceof XMLTreeData)
            jtree.setCellRenderer (new XMLTreeDataJTreeCellRenderer());
        else
            jtree.setCellRenderer (new TreeDataJTreeCellRenderer());
        
        return jtree;
    }


    /**
     * Copies the children of tree under node recursively, inserting each at its own index so child
     * order matches; returns the same node it was given.
     */
    private static MutableTreeNode treeAsNode (Tree tree, MutableTreeNode node)
    {
        for (int i=0; i<tree.getChildCount(); ++i)
        {
            Tree childTree = tree.getChild (i);
            MutableTreeNode childNode = new DefaultMutableTreeNode (childTree);
            node.insert (childNode, i);
            if (!childTree.isLeaf())
            {
                treeAsNode (childTree, childNode);
            }
        }
        return node;
    }
    
    
    /**
     * Private cell renderer for any tree that uses XMLTreeData implementation to show the data (java only ).
     */
    private static class XMLTreeDataJTreeCellRenderer extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent (JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            super.getTreeCellRendererComponent (tree, value, sel, expanded, leaf, row, hasFocus);
                
            DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) value;
            Tree t = (Tree) dmtn.getUserObject ();
            XMLTreeData data = (XMLTreeData) t.getData();
            // The label is the tree id followed by the data text; the tooltip lists each attribute
            // as key=value, separated by spaces.
            setText (t.getId() + " " + data.getText());
            
            StringBuffer sb = new StringBuffer();
            Properties attributes = data.getAttributes();
            for (Object o : attributes.keySet()) {
               String key = (String)o;
               sb.append(key).append("=").append(attributes.getProperty(key)).append(" ");
            }
            setToolTipText (sb.toString());
            return this;
        }
    }
    

    /**
     * Private cell renderer for any trees that don't implement extra 
     * renderering information.
     */
    private static class TreeDataJTreeCellRenderer extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent (JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            super.getTreeCellRendererComponent (tree, value, sel, expanded, leaf, row, hasFocus);
    
            DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) value;
            
            Tree t = (Tree) dmtn.getUserObject ();

            // The label is the id and the tooltip is the data's toString.
            setText(t.getId());
            setToolTipText (t.getData().toString());
            return this;
        }
    }

}
