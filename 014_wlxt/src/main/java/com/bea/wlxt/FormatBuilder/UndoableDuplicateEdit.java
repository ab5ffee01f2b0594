/*
 * Records the insertion of a duplicated child node so that it can be undone and redone. The
 * constructor only stores the parent, the node and its target index. redo inserts the node at that
 * index and undo removes it again. Each step notifies the tree model, selects the node that was
 * affected and validates the whole message format through the parent's root. On a validation
 * failure an error dialog shows the exception text and the opposite step is passed to rollBack.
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

public class UndoableDuplicateEdit extends ValidatedUndoableEdit {
   private FormatBuilder formatBuilder;
   private JFrame        jframe;
   private JTree         tree;
   private MutableTreeNode parent;
   private MFLChildNode    child;
   private int           index;

   public UndoableDuplicateEdit(FormatBuilder fb, MutableTreeNode p, MFLChildNode c, int i)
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

      return "Duplicate " + child.getName();
   }

   public void redo() throws CannotRedoException
   {
      super.redo();
      // With index 1 and children [a, b], the duplicate lands between a and b, and
      // nodesWereInserted reports {1}.
      parent.insert(child,this.index);
      DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
      int [] insertIndices = {index};
      model.nodesWereInserted(parent, insertIndices);
      // The path leads to the new duplicate, so the inserted node becomes the selected node.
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
         formatBuilder.showMessageDialog(jframe,"359",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         // A validation failure removes the inserted duplicate again through undo, unless this
         // redo is itself reverting an undo.
         rollBack(this::undo);
      }
   }

   public void undo() throws CannotUndoException
   {
      super.undo();
      // The position is read from the parent at this moment because nodesWereRemoved has to
      // receive the index the node actually held, or the model's view of the children goes out of
      // step.
      int removeIndex = parent.getIndex(child);
      parent.remove(child);
      DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
      int [] removeIndices = {removeIndex};
      Object[] objects = {child};
      model.nodesWereRemoved(parent,removeIndices,objects);
      // Selection falls back to the parent because the removed duplicate is no longer in the tree.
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
         formatBuilder.showMessageDialog(jframe,"359",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         // If removing the duplicate leaves an invalid format, the duplicate is inserted again,
         // unless this undo is itself reverting a redo.
         rollBack(this::redo);
      }
   }
}
