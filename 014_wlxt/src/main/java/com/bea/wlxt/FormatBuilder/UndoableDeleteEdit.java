/*
 * Records the removal of one child node from its parent in the format tree so that the removal can
 * be redone and undone through the Swing undo framework. redo takes the child out of the parent,
 * and undo puts it back at the index given to the constructor. Each step tells the
 * DefaultTreeModel what changed, moves the selection and then validates the whole message format
 * reached through the parent's root node. If validation throws, the error is shown and the
 * opposite step is handed to rollBack so the tree goes back to the state it had before.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLRoot;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class UndoableDeleteEdit extends ValidatedUndoableEdit {
   private FormatBuilder formatBuilder;
   private JFrame        jframe;
   private JTree         tree;
   private MutableTreeNode parent;
   private MFLChildNode    child;
   private int           index;

   public UndoableDeleteEdit(FormatBuilder fb, MutableTreeNode p, MFLChildNode c, int i)
   {
      super();
      formatBuilder = fb;
      parent = p;
      child  = c;
      index  = i;
      tree   = formatBuilder.getJTree();
      jframe = formatBuilder.getJFrame();
   }

   public String getPresentationName()
   {
      return "Delete " + child.getName();
   }
   
   public void redo() throws CannotRedoException
   {
      super.redo();
      // The index is read before the removal because nodesWereRemoved must receive the position
      // the child held; with children [a, b, c] and c removed, the event carries {2} and {c}.
      int removeIndex = parent.getIndex(child);
      parent.remove(child);
      DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
      int [] removeIndices = {removeIndex};
      Object[] objects = {child};
      model.nodesWereRemoved(parent,removeIndices,objects);
      // The child no longer has a path in the tree, so the selection moves to its parent instead.
      TreeNode[] nodes = model.getPathToRoot(parent);
      TreePath treePath = new TreePath(nodes);
      tree.setSelectionPath(treePath);
      tree.scrollPathToVisible(treePath);
      try {
         MFLRoot MFLRoot  = ((MFLChildNode)parent).getRootNode();
         MFLRoot.getMessageFormat().validate(MFLRoot.getVersion());
      }
      catch (Exception e)
      {
         formatBuilder.showMessageDialog(jframe,"356",e.toString());
         // The stack trace is printed only when the print.StackTrace system property is set,
         // whatever its value.
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         rollBack(this::undo);
      }
   }

   public void undo() throws CannotUndoException
   {

      super.undo();
      // Reinsertion uses the index stored at construction, not the position read during redo, so
      // the caller must pass the child's original position.
      parent.insert(child,index);
      DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
      int [] insertIndices = {index};
      model.nodesWereInserted(parent, insertIndices);
      TreeNode[] nodes = model.getPathToRoot(child);
      TreePath treePath = new TreePath(nodes);
      tree.setSelectionPath(treePath);
      tree.scrollPathToVisible(treePath);
      try {
         MFLRoot MFLRoot  = ((MFLChildNode)parent).getRootNode();
         MFLRoot.getMessageFormat().validate(MFLRoot.getVersion());
      }
      catch (Exception e)
      {
         formatBuilder.showMessageDialog(jframe,"356",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         // A failed validation after reinsertion re-applies the deletion, so the tree returns to
         // the state it had before this undo, unless this undo is itself reversing a failed redo.
         rollBack(this::redo);
      }
   }
}
