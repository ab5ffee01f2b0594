/*
 * Undo record for cutting one child node out of its parent in the format tree. redo removes the
 * child and selects the parent, and undo reinserts the child at its original index and selects it.
 * Each direction tells the tree model exactly which child changed and then validates the whole
 * message format. If validation throws, it reports the error and rolls back with the opposite
 * operation.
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

public class UndoableCutEdit extends ValidatedUndoableEdit
{
  private FormatBuilder formatBuilder;
  private JFrame jframe;
  private JTree tree;
  private MutableTreeNode parent;
  private MFLChildNode child;
  /**
   * Position the child had when it was cut; undo reinserts it here.
   */
  private int index;

  public UndoableCutEdit (FormatBuilder fb, MutableTreeNode p,
    MFLChildNode c, int i)
  {
    formatBuilder = fb;
    parent = p;
    child = c;
    index = i;
    tree = formatBuilder.getJTree();
    jframe = formatBuilder.getJFrame();
  }

  public String getPresentationName()
  {
    return "Cut "+child.getName();
  }

  public void redo() throws CannotRedoException
  {
    super.redo();
    // The index is read before removal because nodesWereRemoved needs the position the child held.
    int removeIndex = parent.getIndex(child);
    parent.remove(child);
    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
    int [] removeIndices = {removeIndex};
    Object [] objects = {child};
    model.nodesWereRemoved(parent, removeIndices, objects);
    TreeNode[] pathToNode = model.getPathToRoot(parent); 
    TreePath path = new TreePath(pathToNode); 
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
    try
    {
      // This cast requires the parent to be an MFLChildNode. Validation covers the whole message
      // format reached from the root, not just the parent.
      MFLRoot root = (((MFLChildNode)parent).getRootNode());
      root.getMessageFormat().validate(root.getVersion());
    }
    catch (Exception error)
    {
      formatBuilder.showMessageDialog(jframe, "357", error.toString());
      if (System.getProperty("print.StackTrace") != null)
        error.printStackTrace();
      // If validation fails, the change is rolled back once; a rollback is not itself rolled back.
      rollBack(this::undo);
    }
  } 

  public void undo() throws CannotUndoException
  {
    super.undo();
    parent.insert(child, index);
    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
    int [] insertIndices = {index};
    // Only the one inserted index is reported, so the view updates without reloading the parent's
    // subtree.
    model.nodesWereInserted(parent, insertIndices);
    TreeNode[] pathToNode = model.getPathToRoot(child); 
    TreePath path = new TreePath(pathToNode); 
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
    try
    {
      MFLRoot root = (((MFLChildNode)parent).getRootNode());
      root.getMessageFormat().validate(root.getVersion());
    }
    catch (Exception error)
    {
      formatBuilder.showMessageDialog(jframe, "357", error.toString());
      if (System.getProperty("print.StackTrace") != null)
        error.printStackTrace();
      rollBack(this::redo);
    }
  } 
}
