package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLRoot;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * FormatBuilderDropTarget implements the DropTargetListener interface
 * which is invoked by the DropTarget when the user is interacting 
 * with the tree during a drag and drop operation.
 */
public class FormatBuilderDropTarget
  implements
    DropTargetListener,
    PropertyChangeListener
{
// member variables

  private JTree            tree;

  @SuppressWarnings("unused")
private JTree            sourceTree;
  
  private FBMessageCatalog msgCatlg;

  /**
   * This is set only in checkTransferType, which runs once per entry in dragEnter. dragOver and
   * dropActionChanged reuse the value from that entry.
   */
  protected boolean       acceptableType;

  /**
   * These hold the selection saved by saveTreeSelection. Either may be null when nothing was
   * selected. They are restored on drag exit or when a drop fails.
   */
  TreePath[]              selections;

  TreePath                leadSelection;

  protected DropTarget    dropTarget;

// constructor

  /**
   * The constructor
   */
  public FormatBuilderDropTarget(JTree t, FBMessageCatalog msg) {
    // The tree is listened to so that the drop target follows its enabled state (see
    // propertyChange).
    tree = t;
    msgCatlg = msg;
    tree.addPropertyChangeListener( this );
    // The final 'true' makes the target active at once. A null flavor map selects the system
    // default.
    dropTarget = new DropTarget(tree, DnDConstants.ACTION_COPY_OR_MOVE,
     this, true, null );
  }


// DropTargetListener Interface methods

  /**
   * Called once when the user drags the mouse or other input device
   * into the control for the Drop Target.  This only occurs once per
   * entry into the control.  Moving the pointer around the control
   * will invoke dragOver and should not be handled by this method.
   */  
  public void dragEnter(DropTargetDragEvent dtde) {
    // Order matters here. The selection must be saved before dragUnderFeedback, which replaces it
    // with the row under the pointer. The transfer type must be checked before acceptOrRejectDrag
    // reads acceptableType.
    DnDUtils.debugPrintln( "dragEnter, drop action = "
     + DnDUtils.showActions( dtde.getDropAction() ) );
     
    // Save current selections and clear selections
    saveTreeSelection( );
     
    // Do we have the correct kind of data?
    checkTransferType( dtde );
    
    // Accept or reject the drag.
    boolean acceptedDrag = acceptOrRejectDrag( dtde );
     
    // Do drag under feedback.
    dragUnderFeedback( dtde, acceptedDrag );
  }

  /**
   * Called when the user moves the mouse or other input device outside
   * the control for the Drop Target.  This only occurs once for each
   * exit from the control.  Moving the pointer within the control will
   * invoke dragOver and should not be handled by this method.
   */  
  public void dragExit( DropTargetEvent dte ) {
    // Feedback is cleared first so that the restored selection is not overwritten.
    DnDUtils.debugPrintln( "DropTarget dragExit" );
  
    // Do drag under feedback.
    dragUnderFeedback( null, false );

    // Roll back selections
    restoreTreeSelection( );
  }

  /**
   * This method is invoked by the DropTarget repeatedly while the input
   * device pointer is over the control for the DropTarget.
   */  
  public void dragOver( DropTargetDragEvent dtde ) {
    DnDUtils.debugPrintln( "DropTarget dragOver, drop action = "
     + DnDUtils.showActions( dtde.getDropAction() ) );
     
    // Accept or reject the drag.
    boolean acceptedDrag = acceptOrRejectDrag( dtde );
    
    // Do drag under feedback.
    dragUnderFeedback( dtde, acceptedDrag );
  }

  /**
   * This method is invoked when the user changes the drop actions.
   */  
  public void dropActionChanged( DropTargetDragEvent dtde ) {
    DnDUtils.debugPrintln( "DropTarget dropActionChanged, drop action = "
     + DnDUtils.showActions( dtde.getDropAction() ) );

    // Accept or reject the drag.
    boolean acceptedDrag = acceptOrRejectDrag( dtde );
    
    // Do drag under feedback.
    dragUnderFeedback( dtde, acceptedDrag );
  }

  /**
   * This method is invoked when the user finishes the drop.
   */  
  public void drop( DropTargetDropEvent dtde ) {
    DnDUtils.debugPrintln( "DropTarget drop, drop action = "
      + DnDUtils.showActions( dtde.getDropAction() ) );
    
    // A pure reference action is refused at drop time as well. acceptOrRejectDrag only checks the
    // source actions, not the chosen drop action.
    if (dtde.getDropAction() == DnDConstants.ACTION_REFERENCE) {

      // Flag this as a non-drop.
      DnDUtils.debugPrintln( "Drop target rejected drop" );
      dtde.dropComplete( false );
    } else {
  
      // Accept the drop and get the transfer data
      dtde.acceptDrop( dtde.getDropAction() );
      Transferable transferable = dtde.getTransferable();
  
      boolean dropSucceeded = false;
  
      // Any failure inside dropNode is reported with message "252". The finally block always
      // resets the cursor and always calls dropComplete, so the DnD session is closed even on
      // error.
      try {
        // Change the cursor to the hourglass cursor while the tree is
        // being updated.
        tree.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        
        // Save current selections and clear selections
        saveTreeSelection( );
  
        // The selection saved just before this reflects the drag feedback row at the moment of
        // drop. That is what a failed drop rolls back to.
        dropSucceeded = dropNode( dtde.getDropAction(),
         transferable, dtde.getLocation() );
  
        DnDUtils.debugPrintln( "Drop completed, success: " + dropSucceeded );
      } catch (Exception e) {
        msgCatlg.showMessageDialog(tree,"252",e.getMessage());
        if (System.getProperty("print.StackTrace") != null)
          e.printStackTrace();
        
      } finally {
        tree.setCursor( Cursor.getDefaultCursor() );
        // On success the selection is left to setSelectedNode, which selects the dropped node.
        if (!dropSucceeded) 
          restoreTreeSelection( );
        dtde.dropComplete( dropSucceeded );
      }
    }
  }

// PropertyChangeListener Interface method

  /**
   * Handle a property change.
   */  
  public void propertyChange( PropertyChangeEvent evt ) {
    String propertyName = evt.getPropertyName();
    if ( propertyName.equals( "enabled" ) ) {
      // Only the "enabled" property is acted on. A disabled tree stops accepting drags.
      dropTarget.setActive( tree.isEnabled() );
    }
  }

// Methods called by the DropTargetListener methods.

  /**
   * We can only accept a drop if the following are all true:
   *   1) We can transfer the flavor
   *   2) The source actions are not a reference action
   *   3) The drop point is on a valid drop target node
   * Returns true if the drag was accepted, or false if it was rejected.
   */  
  protected boolean acceptOrRejectDrag( DropTargetDragEvent dtde ) {
    int dropAction = dtde.getDropAction();
    int sourceActions = dtde.getSourceActions();
    boolean acceptedDrag = false;
    
    DnDUtils.debugPrintln( "\tSource actions are " +
      DnDUtils.showActions( sourceActions ) +
      ", drop action is " + DnDUtils.showActions( dropAction ) );

    // Reject if go anywhere but on a node
    Point location = dtde.getLocation();
    // The location is evaluated on every call, even when the type check alone would reject.
    boolean acceptableDropLocation = isAcceptableDropLocation( location );

    // Reject unsupported data or reference operations.
    if ( !acceptableType || 
          sourceActions == DnDConstants.ACTION_REFERENCE ) {
      DnDUtils.debugPrintln( "Drop target rejecting drag 1" );
      dtde.rejectDrag();
    } else if ( !acceptableDropLocation ) {

      // If the location is not acceptable, reject the drag.
      DnDUtils.debugPrintln( "Drop target rejecting drag 2" );
      dtde.rejectDrag();
    } else{

      // By default, accept what ever the user wants to do
      DnDUtils.debugPrintln( "Drop target accepting drag" );
      dtde.acceptDrag( dropAction );
      acceptedDrag = true;
    }
    
    return acceptedDrag;
  }
  
  /**
   * Perform any visual feed back to the user about where the drop would
   * occur if the drop were accepted.
   */  
  protected void dragUnderFeedback( DropTargetDragEvent dtde,
   boolean acceptedDrag ) {
    
    // Select the row under the pointer, or clear the selection.
    if ( (dtde != null) && acceptedDrag) {
      Point location = dtde.getLocation();
      if ( isAcceptableDropLocation( location ) ) {
        // The row is always valid here, because an acceptable location implies a path exists under
        // the point.
        tree.setSelectionRow(tree.getRowForLocation(location.x, location.y));
      } else {
        tree.clearSelection();
      }
    } else {
      tree.clearSelection();
    }
  }
  
  /**
   * Check whether the data type is acceptable for dropping here.
   */  
  protected void checkTransferType( DropTargetDragEvent dtde ) {
    // The flag is reset first so that a previous drag's result never carries over.
    acceptableType = false;
    if ( dtde.isDataFlavorSupported(
           MFLChildNodeTransferable.MFLChildNodeFlavor ) ) {
      acceptableType = true;
    }

    DnDUtils.debugPrintln( "Data type acceptable - " + acceptableType );
  }

// Methods called by the drop code.

  /**
   * Perform the actual drop.
   */  
  protected boolean dropNode( int action, Transferable transferable,
      Point location )
    throws IOException, UnsupportedFlavorException
  {
    boolean result = false;

    // Retrive the node corresponding to the drop point.
    MFLChildNode target = findTargetNode( location );
    // The target can be null when the pointer leaves all nodes between the last dragOver and the
    // drop. The drop then reports failure.
    if ( target == null )
    {
      // This should never happen because we should not drop here 
      // if we cannot find a target.
      result = false;
    }
    else
    {
      // Get the node that was dropped. 
      MFLChildNode node = (MFLChildNode)transferable.getTransferData(
        MFLChildNodeTransferable.MFLChildNodeFlavor);
  
      // Is it an MFLRoot? If so handle that specially.
      if ( target.isMFLRoot() )
      {
        result = dropOnMFLRoot( action, node, target );
      }
      else // Otherwise ...
      {
        // Calculate if we want to drop before or after the 'target'.
        // Get the row boundary first.
        Rectangle r = tree.getPathBounds( tree.getPathForLocation(location.x,
          location.y) );
        // We will drop before or after 'target' depending on whether the y
        // coridinate of the drop point is above or below the mid point
        // of the rectangle.
        if ( location.y >= (r.y + r.height/2) )
          result = dropOnSibling ( action, node, target );
        else
          result = dropAboveSibling( action, node, target );
      }
    }

    return result;
  }

  /** 
   * Drop it on the MFLRoot (i.e. add it as a child of MFLRoot)
   */
  protected boolean dropOnMFLRoot( int action, MFLChildNode node, MFLChildNode mflRoot )
   throws IOException, UnsupportedFlavorException
  {
    DnDUtils.debugPrintln( "Dropped on MFLRoot." );

    // In one place I need an Object[] version, make it now.
    Object[] objects = new Object [] { node };
    
    // For a move, remove the node from the old parent node.
    int[] originalIndices;
    // The dragged node must have a parent, and that parent must be an MFLChildNode; otherwise this
    // cast or the next line fails.
    MFLChildNode oldParent = (MFLChildNode)node.getParent();
    MFLRoot oldRoot = oldParent.getRootNode();
    // The original position is recorded before any change, so that undo can put the node back and
    // so that the removal event carries the right index.
    int originalIndex = oldParent.getIndex( node );
    
    originalIndices = new int [] { originalIndex };
    
    // Add the node to the new parent node
    int index = mflRoot.getChildCount();
    DefaultTreeModel model = (DefaultTreeModel)(tree.getModel());
    
    MFLRoot newRoot = mflRoot.getRootNode();

    // The trees are treated as the same only when their roots' hash codes are equal.
    boolean treesAreSame = ( oldRoot.hashCode() == newRoot.hashCode() );
    if ( treesAreSame )
    {
      // Within one tree, a move reuses the dragged node and a copy inserts a duplicate. Across
      // trees the node is always copied into newRoot, so a cross-tree move leaves the source
      // unchanged, and the removal below is skipped.
      if (action == DnDConstants.ACTION_COPY) 
        node = node.copy();
    } else {
      node    = node.copy(newRoot);
    }
    mflRoot.insert( node, index );
    int[] insertIndices = new int[] { index };
    model.nodesWereInserted( mflRoot, insertIndices );

    if (action == DnDConstants.ACTION_MOVE && treesAreSame)
    {
       DnDUtils.debugPrintln( "DropTarget: Removing node from old parent" );
       // The removal happens only after the insert. originalIndices was captured beforehand, so
       // the model event still names the old slot.
       oldParent.remove( node );
       model.nodesWereRemoved( oldParent, originalIndices, objects );
    }

    // Validate the MFL Tree's. if invalid as a result of this operation,
    // undo the operation and show error message.
    // This is for the tree we are dragging from.
    try
    {     
      // The source tree is validated first. If it fails, the target-side insert is undone, and for
      // a same-tree move the node is re-inserted at its original index.
      oldRoot.getMessageFormat().validate( oldRoot.getVersion() );
    }
    catch ( Exception error )
    {
      msgCatlg.showMessageDialog(tree,"254",error.toString());
      if (System.getProperty("print.StackTrace") != null)
        error.printStackTrace();

      // Undo the operation.
      int currentIndex = mflRoot.getIndex( node );
      mflRoot.remove( node );
      int[] currentIndices = new int [] { currentIndex };
      model.nodesWereRemoved( mflRoot, currentIndices, objects );
      if ( action == DnDConstants.ACTION_MOVE && treesAreSame ) {
        oldParent.insert( node, originalIndex );
        model.nodesWereInserted( oldParent, originalIndices );
      }
      
      return false;
    }

    // Sometimes this operation while valid in the source MFL can still be
    // invalid in the target MFL. Check that out too.
    try
    {     
      // Here the whole target message format is validated against the target version.
      newRoot.getMessageFormat().validate( newRoot.getVersion() );
    }
    catch ( Exception error )
    {
      msgCatlg.showMessageDialog(tree,"255",error.toString());
      if (System.getProperty("print.StackTrace") != null)
        error.printStackTrace();

      // Undo the operation.
      mflRoot.remove( node );
      // insertIndices is reused because nothing has shifted the inserted node in this path.
      model.nodesWereRemoved( mflRoot, insertIndices, objects );
      if ( action == DnDConstants.ACTION_MOVE && treesAreSame ) {
        oldParent.insert( node, originalIndex );
        model.nodesWereInserted( oldParent, originalIndices );
      }
      
      return false;
    }
    
    // And set the new node as selected.
    DnDUtils.debugPrintln( "DropTarget: Before setSelectedNode" );
    setSelectedNode( node );
    return true;
  }
    
  /** 
   * Drop it as a following sibling
   */
  protected boolean dropOnSibling( int action, MFLChildNode node, MFLChildNode sibling)
   throws IOException, UnsupportedFlavorException
  {  
    // In one place I need an Object[] version, make it now.
    Object[] objects = new Object [] { node };
	    
    // For a move, remove the node from the old parent node.
    int[] originalIndices;
    MFLChildNode oldParent = (MFLChildNode)node.getParent();
    MFLRoot oldRoot = oldParent.getRootNode();
    int originalIndex = oldParent.getIndex( node );
    
    originalIndices = new int [] { originalIndex };
    // Add the node to the new parent node
    MFLChildNode parent = (MFLChildNode)sibling.getParent();
    int index = parent.getIndex( sibling );
    DefaultTreeModel model = (DefaultTreeModel)(tree.getModel());

    // Special case for move with same parent:
    // We need to insert first then remove.
    if ( oldParent.hashCode() == parent.hashCode() &&
       action == DnDConstants.ACTION_MOVE && (originalIndex > index+1) )
    {
      parent.insert( node, index+1 );
      int[] insertIndices = new int[] { index+1 };
      model.nodesWereInserted( parent, insertIndices );
      
      // Remove from original position
      int removeIndex = originalIndex+1;
      int[] removeIndices = new int [] { removeIndex };
      parent.remove( removeIndex );
      model.nodesWereRemoved( oldParent, removeIndices, objects );

      // Validate the MFL Tree.
      try
      {     
        // Only one tree is involved in this branch, so validating the source tree covers it.
        oldRoot.getMessageFormat().validate( oldRoot.getVersion() );
      }
      catch ( Exception error )
      {         
        msgCatlg.showMessageDialog(tree,"253",error.toString());
        if (System.getProperty("print.StackTrace") != null)
          error.printStackTrace();
        
        // Undo the operations
        parent.remove( node );
          model.nodesWereRemoved( parent, insertIndices, objects );
        // Undo puts the node back at its recorded original index.
        parent.insert( node, originalIndex );
        originalIndices = new int[] { originalIndex };
        model.nodesWereInserted( oldParent, originalIndices );
        return false;
      }      
      setSelectedNode( node );
      return true;
    }
    
    MFLRoot newRoot = parent.getRootNode();

    boolean treesAreSame = ( oldRoot.hashCode() == newRoot.hashCode() );
    if ( treesAreSame )
    {
      if (action == DnDConstants.ACTION_COPY) 
        node = node.copy();
    } else {
      node    = node.copy(newRoot);
    }
    // The node goes directly after the sibling.
    parent.insert( node, index+1 );
    int[] insertIndices = new int[] { index+1 };
    model.nodesWereInserted( parent, insertIndices );

    if (action == DnDConstants.ACTION_MOVE && treesAreSame)
    {
       DnDUtils.debugPrintln( "DropTarget: Removing node from old parent" );
       oldParent.remove( node );
       model.nodesWereRemoved( oldParent, originalIndices, objects );
    }

    // Validate the MFL Tree's. if invalid as a result of this operation,
    // undo the operation and show error message.
    // This is for the tree we are dragging from.
    try
    {     
      oldRoot.getMessageFormat().validate( oldRoot.getVersion() );
    }
    catch ( Exception error )
    {
      msgCatlg.showMessageDialog(tree,"254",error.toString());
      if (System.getProperty("print.StackTrace") != null)
        error.printStackTrace();

      // Undo the operation.
      int currentIndex = parent.getIndex( node );
      parent.remove( node );
      int[] currentIndices = new int [] { currentIndex };
      model.nodesWereRemoved( parent, currentIndices, objects );
      if ( action == DnDConstants.ACTION_MOVE && treesAreSame ) {
        oldParent.insert( node, originalIndex );
        model.nodesWereInserted( oldParent, originalIndices );
      }
      
      return false;
    }

    // Sometimes this operation while valid in the source MFL can still be
    // invalid in the target MFL. Check that out too.
    try
    {     
      newRoot.getMessageFormat().validate( newRoot.getVersion() );
    }
    catch ( Exception error )
    {
      msgCatlg.showMessageDialog(tree,"255",error.toString());
      if (System.getProperty("print.StackTrace") != null)
        error.printStackTrace();

      // Undo the operation.
      parent.remove( node );
      model.nodesWereRemoved( parent, insertIndices, objects );
      if ( action == DnDConstants.ACTION_MOVE && treesAreSame ) {
        oldParent.insert( node, originalIndex );
        model.nodesWereInserted( oldParent, originalIndices );
      }
      
      return false;
    }
    
    // And set the new node as selected.
    DnDUtils.debugPrintln( "DropTarget: Before redrawAllExpanded nodes" );
    setSelectedNode( node );
    return true;
  }

  /** 
   * Drop it as a preceding sibling
   */
  protected boolean dropAboveSibling( int action, MFLChildNode node, MFLChildNode sibling)
   throws IOException, UnsupportedFlavorException
  {
    // In one place I need an Object[] version, make it now.
    Object[] objects = new Object [] { node };
	    
    // For a move, remove the node from the old parent node.
    int[] originalIndices;
    MFLChildNode oldParent = (MFLChildNode)node.getParent();
    MFLRoot oldRoot = oldParent.getRootNode();
    int originalIndex = oldParent.getIndex( node );
    
    originalIndices = new int [] { originalIndex };
    // Add the node to the new parent node
    MFLChildNode parent = (MFLChildNode)sibling.getParent();
    int index = parent.getIndex( sibling );
    DefaultTreeModel model = (DefaultTreeModel)(tree.getModel());

    // Special case for move with same parent:
    // We need to insert first then remove.
    if ( oldParent.hashCode() == parent.hashCode() &&
       action == DnDConstants.ACTION_MOVE && (originalIndex > index) )
    {
      parent.insert( node, index );
      int[] insertIndices = new int[] { index };
      model.nodesWereInserted( parent, insertIndices );
      
      // Remove from original position
      int removeIndex = originalIndex+1;
      int[] removeIndices = new int [] { removeIndex };
      parent.remove( removeIndex );
      model.nodesWereRemoved( oldParent, removeIndices, objects );

      // Validate the MFL Tree.
      try
      {     
        oldRoot.getMessageFormat().validate( oldRoot.getVersion() );
      }
      catch ( Exception error )
      {         
        msgCatlg.showMessageDialog(tree,"253",error.toString());
        if (System.getProperty("print.StackTrace") != null)
          error.printStackTrace();
        
        // Undo the operations
        parent.remove( node );
          model.nodesWereRemoved( parent, insertIndices, objects );
        parent.insert( node, originalIndex );
        originalIndices = new int[] { originalIndex };
        model.nodesWereInserted( oldParent, originalIndices );
        return false;
      }      
      setSelectedNode( node );
      return true;
    }
    
    MFLRoot newRoot = parent.getRootNode();

    boolean treesAreSame = ( oldRoot.hashCode() == newRoot.hashCode() );
    if ( treesAreSame )
    {
      if (action == DnDConstants.ACTION_COPY) 
        node = node.copy();
    } else {
      node    = node.copy(newRoot);
    }
    // The node goes at the sibling's index, pushing the sibling down one.
    parent.insert( node, index );
    int[] insertIndices = new int[] { index };
    model.nodesWereInserted( parent, insertIndices );

    if (action == DnDConstants.ACTION_MOVE && treesAreSame)
    {
       DnDUtils.debugPrintln( "DropTarget: Removing node from old parent" );
       oldParent.remove( node );
       model.nodesWereRemoved( oldParent, originalIndices, objects );
    }

    // Validate the MFL Tree's. if invalid as a result of this operation,
    // undo the operation and show error message.
    // This is for the tree we are dragging from.
    try
    {     
      oldRoot.getMessageFormat().validate( oldRoot.getVersion() );
    }
    catch ( Exception error )
    {
      msgCatlg.showMessageDialog(tree,"254",error.toString());
      if (System.getProperty("print.StackTrace") != null)
        error.printStackTrace();

      // Undo the operation.
      int currentIndex = parent.getIndex( node );
      parent.remove( node );
      int[] currentIndices = new int [] { currentIndex };
      model.nodesWereRemoved( parent, currentIndices, objects );
      if ( action == DnDConstants.ACTION_MOVE && treesAreSame ) {
        oldParent.insert( node, originalIndex );
        model.nodesWereInserted( oldParent, originalIndices );
      }
      
      return false;
    }

    // Sometimes this operation while valid in the source MFL can still be
    // invalid in the target MFL. Check that out too.
    try
    {     
      newRoot.getMessageFormat().validate( newRoot.getVersion() );
    }
    catch ( Exception error )
    {
      msgCatlg.showMessageDialog(tree,"255",error.toString());
      if (System.getProperty("print.StackTrace") != null)
        error.printStackTrace();

      // Undo the operation.
      parent.remove( node );
      model.nodesWereRemoved( parent, insertIndices, objects );
      if ( action == DnDConstants.ACTION_MOVE && treesAreSame ) {
        oldParent.insert( node, originalIndex );
        model.nodesWereInserted( oldParent, originalIndices );
      }
      
      return false;
    }     
    
    // And set the new node as selected.
    DnDUtils.debugPrintln( "DropTarget: Before redrawAllExpanded nodes" );
    setSelectedNode( node );
    
    return true;
  }
  
  /**
   * Select the given node and scroll it into view.
   */  
  public void setSelectedNode( TreeNode node ) {
    DefaultTreeModel model =
      (DefaultTreeModel)(tree.getModel());

    // The path runs from the model root to the node, so the node must already be attached to this
    // model's tree.
    TreeNode[] pathToNode    = model.getPathToRoot( node );
    TreePath   pathForNewNode = new TreePath( pathToNode );
    tree.setSelectionPath( pathForNewNode );
    tree.scrollPathToVisible( pathForNewNode );    
  }

  /**
   * Return the node for the given drop location.  
   */  
  protected MFLChildNode findTargetNode( Point location )
  { 
    TreePath targetPath = tree.getPathForLocation( location.x, location.y );
    if ( targetPath != null )
    {
      MFLChildNode target = (MFLChildNode)targetPath.getLastPathComponent();
      
      // Reject a node of type 5 whose parent is the root or a node of type 1.
      if ( target.getNodeType() == 5 )
      {
        MFLChildNode parent = (MFLChildNode)target.getParent();
        if ( parent.isRoot() || parent.getNodeType() == 1 )
          return null;   // explicitly reject it
      }
      return target; // drop is allowed.
    }
    else
    {
      // No node at this location.
      return null; // drop NOT allowed.
    }
  }

  /**
   * Return true if the location is a valid location to drop on, false otherwise.  
   */  
  protected boolean isAcceptableDropLocation( Point location )
  {    
    // A location is acceptable exactly when findTargetNode returns a node.
    return ( findTargetNode( location ) != null );
  }

  /**
   * Save currently selected rows so they can be restored if necessary.
   */  
  protected void saveTreeSelection( ) {
    // getSelectionPaths returns null when nothing is selected, and restoring null leaves the tree
    // unselected.
    selections =  tree.getSelectionPaths( );
    leadSelection = tree.getLeadSelectionPath();
    tree.clearSelection( );
  }

  /**
   * Restore previously selected paths.
   */  
  protected void restoreTreeSelection( ) {

    tree.setSelectionPaths( selections );
    
    // restore the lead selection.
    if ( leadSelection != null )
    {
      // Remove the current lead selection path and then add it again.
      // This sets the lead selection and anchor correctly.
      tree.removeSelectionPath( leadSelection );
      tree.addSelectionPath( leadSelection );
    }
  }
}
