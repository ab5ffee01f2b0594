package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Starts drags of MFL tree nodes; the listener callbacks only log.
 */
public class FormatBuilderDragSource 
  implements DragGestureListener, DragSourceListener { 

  JTree tree;
  MFLChildNode node;

  public FormatBuilderDragSource(JTree tree) {
    // set the drag source object to be JTree
    this.tree = tree;

    // set the drag source action to be DnDConstants.ACTION_COPY_OR_MOVE 
    DragSource dragSource = DragSource.getDefaultDragSource();
    dragSource.createDefaultDragGestureRecognizer(this.tree, 
                                                  DnDConstants.ACTION_COPY_OR_MOVE,
                                                  this);
  }
  
  // Drag Gesture Recognizer
  // Instantiate a transferable object and the actual drag
  public void dragGestureRecognized(DragGestureEvent dge) {

    // Drag is not started on 1.1 runtimes or on 1.2 runtimes older than 1.2.2 build 6

    Properties props = System.getProperties();
    // Example: "1.2.2" splits on '.' and '_' into "1", "2", "2", giving major "1.2" and third
    // number 2. "1.3.1" gives "1.3" and skips the checks below.
    String version    = props.getProperty("java.version");
    
    StringTokenizer versionTokenizer = 
      new StringTokenizer(version, "._");
    String majorVersion = 
      versionTokenizer.nextToken() + 
      "." + 
      (versionTokenizer.hasMoreTokens() ? versionTokenizer.nextToken() : "");
    
    if (majorVersion.equals("1.1"))
      return;
    
    if (majorVersion.equals("1.2")) {
      int thirdDigit = 
        (Integer.decode(versionTokenizer.nextToken())).intValue();
      
      if (thirdDigit < 2)
        return;

      // Build number follows the '_' in the first token of java.vm.info
      String build = System.getProperty("java.vm.info");
      StringTokenizer buildTokenizer = new StringTokenizer(build, ",");
      StringBuffer buffer = new StringBuffer(buildTokenizer.nextToken());
      // The index is taken in the full string but applied to its first token. Both start at the
      // same place, so it matches when '_' lies in the first token. A first token ending in
      // "1.2.2_006" leaves "006", which decode reads as 6 and allows the drag.
      build = buffer.substring(build.indexOf('_')+1);
      
      int i = -1;
      try {
        i = Integer.decode(build).intValue();
      } catch (NumberFormatException nfe) {
        // A build part that is not a number blocks the drag instead of throwing.
        return;
      }
      if (i < 6) 
        return;
    }

    Point location = dge.getDragOrigin();
    TreePath dragPath = tree.getPathForLocation(location.x, location.y);

    if (dragPath != null &&
        tree.isPathSelected(dragPath)) {

      // The dragged node comes from the path under the pointer.
      node = (MFLChildNode) dragPath.getLastPathComponent();

      // Only perform drag initiation if no ancestor is a reference and the node is not the root

      if (!(AncesterIsAReference(node)) &&
          !node.isMFLRoot()) { 
        Transferable transferable = 
          new MFLChildNodeTransferable(node);
        dge.startDrag(null,transferable,this);
      }
    }
  }

  // DragSourceListener Interface
  public void dragEnter(DragSourceDragEvent dsde) {
    DnDUtils.debugPrintln("Drag Source: dragEnter, drop action = "+
                          DnDUtils.showActions(dsde.getDropAction()));
  }

  public void dragOver(DragSourceDragEvent dsde) {
    DnDUtils.debugPrintln("Drag Source: dragOver, drop action = "+
                          DnDUtils.showActions(dsde.getDropAction()));
  }
  
  public void dragExit(DragSourceEvent dse) {
    DnDUtils.debugPrintln("Drag Source: dragExit");
  }
  
  public void dropActionChanged(DragSourceDragEvent dsde) {
    DnDUtils.debugPrintln("Drag Source: dropActionChanged, drop action = "+
                          DnDUtils.showActions(dsde.getDropAction()));
  }

  public void dragDropEnd(DragSourceDropEvent dsde) {
    DnDUtils.debugPrintln("Drag Source: drop completed, drop action = "+ 
                          DnDUtils.showActions(dsde.getDropAction()) + 
                          ", success: " +
                          dsde.getDropSuccess());


    if (dsde.getDropSuccess()) {
      MFLChildNode parent = (MFLChildNode) this.node.getParent();
    }
  }

  /**
   * Expanded paths are copied out before reload, since reload collapses the subtree, and are
   * expanded again afterwards.
   */
  private void redrawAllExpandedNodes(TreeNode t) {
    DefaultTreeModel model = (DefaultTreeModel)this.tree.getModel();

    TreeNode[] path = model.getPathToRoot(((MFLChildNode)t).getRootNode());        
    
    TreePath fullPath      = new TreePath(path);
    Enumeration enumeration = tree.getExpandedDescendants(fullPath);
    Vector vector = new Vector();

    while (enumeration.hasMoreElements()) {
      TreePath current = (TreePath) enumeration.nextElement(); 
      vector.add(current);
    }

    model.reload(t);
    
    Iterator iter = vector.iterator();
    while (iter.hasNext()) {
      TreePath p = (TreePath)iter.next();
      model.reload((TreeNode)p.getLastPathComponent());
    }


    // expand the saved paths again after the reload
    Iterator anotheriter = vector.iterator();
    while (anotheriter.hasNext()) {
      TreePath p = (TreePath)anotheriter.next();
      tree.expandPath(p);
    }
    
    
  }


  /**
   * Reads the path from the root to n. The last element is the node itself, so
   * only its ancestors can block a drag.
   */
  public boolean AncesterIsAReference(TreeNode n) { 
  
    TreePath tp = new TreePath(((DefaultTreeModel)tree.getModel()).getPathToRoot(n));
    Object[] nodes = tp.getPath();

    // Test all nodes but the end node
    int max = (nodes.length)-1;
    for (int i = 0; i < max; i++) {
      MFLChildNode p = (MFLChildNode)nodes[i];
      // node types 4 and 3 are the reference node types
      if ((p.getNodeType() == 4) ||
          (p.getNodeType() == 3)) {
        return true;
      }
    }
    // no ancestor is a reference
    return false;
  }

}
