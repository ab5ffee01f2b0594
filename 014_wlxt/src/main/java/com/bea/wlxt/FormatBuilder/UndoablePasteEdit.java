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

/**
 * Undoable edit for pasting one MFL node into the tree. redo() inserts the child at the stored
 * index and undo() removes it. Each step refreshes the tree, selects the affected node and
 * validates the whole format.
 */
public class UndoablePasteEdit extends ValidatedUndoableEdit
{
  // Fields

  /** The mutable tree node that will contain the inserted child node. */
  private MutableTreeNode parent;

  /** The child node. */
  private MFLChildNode child;

  /** The index at which the child node is inserted. */
  private int index;

  /** Used in the event of a MFL Validation Exception */
  private FormatBuilder formatBuilder;

  /** Used for error message display positioning */
  private JFrame jframe;

  /** The tree. */
  private JTree tree;

  // Constructors and Initialization

  /**
   * Constructor.
   *
   * @param p The parent node that will get the pasted node as a child node.
   * @param c The pasted node.
   */
  public UndoablePasteEdit(FormatBuilder fb, MutableTreeNode p, MFLChildNode c,
      int i)
  {
    this.formatBuilder = fb;

    this.parent = p;
    this.child = c;
    this.index = i;

    // The tree and frame are read once here, so the edit keeps using the tree that existed when
    // the paste happened.
    this.tree = formatBuilder.getJTree();
    this.jframe = formatBuilder.getJFrame();
  }

  // Get Methods:

  public String getPresentationName()
  {
    return "Paste " + child.getName();
  }

  // Other Methods

  public void redo() throws CannotRedoException
  {
    // super.redo() throws CannotRedoException before the tree is touched when the edit cannot be
    // redone. It also marks the edit as undoable, which the undo() call in the catch block below
    // depends on.
    super.redo();

    // Insert the pasted node into the parent node.
    parent.insert(child, index);

    // Fire a nodes were inserted event notifying the tree that a node was
    // inserted.
    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
    // nodesWereInserted needs the child's index after the insert, which is the same index passed
    // to insert.
    int[] insertIndices = new int[1];
    insertIndices[0] = index;
    model.nodesWereInserted(parent, insertIndices);

    // Make the newly inserted tree node visible
    TreeNode[] pathToNode = model.getPathToRoot(child);
    TreePath path = new TreePath(pathToNode);
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);

    // Attempt to validate the MFL and display an error if the new
    // format is not valid.
    try
    {
      // The cast requires the parent to be an MFLChildNode. A ClassCastException here is caught
      // below and treated like a validation failure, so the paste is rolled back.
      MFLRoot root = ((MFLChildNode)parent).getRootNode();
      root.getMessageFormat().validate(root.getVersion());
    }
    catch (Exception error)
    {
      formatBuilder.showMessageDialog(jframe, "358", error.toString());
      if (System.getProperty("print.StackTrace") != null)
        error.printStackTrace();
      // Rolls the insert back so an invalid format is not left in the tree. super.redo() has
      // already made the edit undoable, so super.undo() inside undo() does not throw.
      rollBack(this::undo);
    }
  }

  /**
   * Removes the pasted child, refreshes the tree and selects the parent, then validates the
   * format. If validation fails, the child is put back through redo().
   */
  public void undo() throws CannotUndoException
  {
    super.undo();

    // Find the index of the node being removed.
    int removeIndex = parent.getIndex(child);

    // Remove the child node from the parent node.
    parent.remove(child);

    // Fire a nodes were removed event notifying the tree that a node was
    // removed.
    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
    int[] removeIndices = new int[1];
    removeIndices[0] = removeIndex;
    Object[] objects = new Object[1];
    objects[0] = child;
    // The indices and removed objects are matched by position. Entry 0 of each describes the same
    // child.
    model.nodesWereRemoved(parent, removeIndices, objects);

    // Make the parent tree node visible
    TreeNode[] pathToNode = model.getPathToRoot(parent);
    TreePath path = new TreePath(pathToNode);
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);

    // Attempt to validate the MFL and display an error if the new
    // format is not valid.
    try
    {
      MFLRoot root = ((MFLChildNode)parent).getRootNode();
      root.getMessageFormat().validate(root.getVersion());
    }
    catch (Exception error)
    {
      formatBuilder.showMessageDialog(jframe, "358", error.toString());
      if (System.getProperty("print.StackTrace") != null)
        error.printStackTrace();
      // Puts the child back so the tree returns to the last state that passed validation.
      rollBack(this::redo);
    }
  }
}
