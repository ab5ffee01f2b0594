/*
 * Handles mouse events on the format builder's tree. Right-button presses, releases and clicks
 * move the selection to the row nearest the pointer, and popup-trigger events then open a context
 * menu chosen by the selected node's type. Left clicks on an already expanded row expand its
 * childless children in one step. The selection is set before the popup check in each handler
 * because showPopup reads the last selected node rather than the clicked point.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLMessageRef;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FormatBuilderMouseListener implements MouseListener {

    private FormatBuilder formatBuilder;

    /**
     * Fetched once in the constructor and never reassigned, so a builder that returns null here
     * leaves every handler doing nothing.
     */
    private JTree tree = null;

    /**
     * Constructor
     * 
     * @param pfb Format builder whose tree this listener handles
     */
    public FormatBuilderMouseListener(FormatBuilder pfb) {
        formatBuilder = pfb;
        tree = formatBuilder.getJTree();
    }

    public void mousePressed(MouseEvent event) {
        if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

        }
        // Left-button presses are not acted on here; one-click expansion is handled in
        // mouseClicked.
        if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

        }
        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            System.out.println("came to mouse pressed and  right button ");
            if (tree != null) {
                int x = event.getX();
                int y = event.getY();
                // The closest row is used, so a right-click in blank space below the last row
                // still selects that last row before any popup is shown.
                tree.setSelectionPath(tree.getClosestPathForLocation(x, y));
            }
        }

        // Popup triggers arrive on press on some platforms and on release on others, which is why
        // press, release and click all run this check.
        if (event.isPopupTrigger()) {
            if (tree == null) {
                return;
            }
            // The selected component is cast to MFLChildNode, so every node this tree can select
            // is expected to be one.
            this.showPopup(event.getPoint(), (MFLChildNode) tree.getLastSelectedPathComponent(), tree);
        }
    }

    public void mouseReleased(MouseEvent event) {

        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            if (tree != null) {
                int x = event.getX();
                int y = event.getY();
                tree.setSelectionPath(tree.getClosestPathForLocation(x, y));
            }
        }
        if (event.isPopupTrigger()) {
            if (tree == null) {
                return;
            }
            this.showPopup(event.getPoint(), (MFLChildNode) tree.getLastSelectedPathComponent(), tree);
        }
    }

    public void mouseClicked(MouseEvent event) {

        if ((event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
        }
        if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
        {
           
            if(tree !=null)
            {   
                int x = event.getX();
                int y = event.getY();
                TreePath path = tree.getClosestPathForLocation(x,y);
                TreeNode  node =  (TreeNode)path.getLastPathComponent();
                // Allows one click expansion of all child nodes
                if (!tree.isCollapsed(path) && node != null)  // only when the clicked path is already expanded
                {
                    
                    // For a reference node, rows are counted from the reference's parent rather
                    // than from the reference itself.
                    if (node instanceof MFLMessageRef)  // If an MFLMessageRef is single clicked expand the rows following the REF's parent
                    {
                        TreeNode n =  node.getParent();
                        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
                        TreeNode[] childPathToNode = model.getPathToRoot(n);
                        TreePath childPath= new TreePath(childPathToNode);
                        // Rows are numbered from this parent row. If the reference sits directly
                        // below its parent, the i-th child is at row parent+2+i. For example, with
                        // the parent at row 5, child 0 is expanded at row 7 and child 1 at row 8.
                        int currentRow = tree.getRowForPath(childPath);      
                        for (int i =0; i<node.getChildCount(); i++)
                        {
                            TreeNode n1 = node.getChildAt(i);           
                            // Only children that report no children of their own are expanded; the
                            // same filter applies in the branch below.
                            if (n1.getChildCount() == 0)
                                tree.expandRow(currentRow+i+2);
                        }      
                    }
                    else
                    {
                        for (int i =0; i<node.getChildCount(); i++)
                        {
                            TreeNode n =  node.getChildAt(i);           
                            if (n.getChildCount() == 0)
                            {
                                // The cast requires the tree to use a DefaultTreeModel, whose
                                // getPathToRoot builds the full root-to-child path that expandPath
                                // needs.
                                DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
                                TreeNode[] childPathToNode = model.getPathToRoot(n);
                                TreePath childPath= new TreePath(childPathToNode);
                                tree.expandPath(childPath);
                            }
                        }
                    }                            
                }   
            }
        }
        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            System.out.println("came to mouse clciked and  right button ");
            if (tree != null) {
                int x = event.getX();
                int y = event.getY();
                tree.setSelectionPath(tree.getClosestPathForLocation(x, y));
            }
        }
        if (event.isPopupTrigger())
        {
            if (tree == null)
            {
                return;
            }
            this.showPopup(event.getPoint(), (MFLChildNode) tree.getLastSelectedPathComponent(), tree);
        }
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    /**
     * Show Popup menu
     * 
     * @param pPoint
     * @param pNode
     */
    private void showPopup(Point pPoint, MFLChildNode pNode, JTree tree) {
        // A null node means nothing is selected, for example after a click on an empty tree, so no
        // menu is shown.
        if (pNode == null) {
            return;
        }
        Point newPoint = null;
        switch (pNode.getNodeType()) {
        case 1:
            
            FieldPopUpMenu fpum = new FieldPopUpMenu(formatBuilder, pNode, tree);
            // setUpMenu runs before getPointWithinScreen, so the menu passed for placement already
            // holds its items.
            fpum.setUpMenu();
            newPoint = FormatBuilderUtil.getPointWithinScreen(tree, fpum, pPoint);
            // Nodes below a reference still get their menu, but with every item disabled. The same
            // holds for group, reference and misc menus.
            if(formatBuilder.AncesterIsAReference(pNode))
            {
                Disabler.disableAll(fpum);
            }
            fpum.show(tree, (int) newPoint.getX(), (int) newPoint.getY());
            
            break;
        case 2:
            // The MFL root shares node type 2 with groups but gets its own menu, which is never
            // disabled.
            if (pNode.isMFLRoot()) {
                MFLRootPopUpMenu mflrpum = new MFLRootPopUpMenu(formatBuilder, pNode, tree);
                mflrpum.setUpMenu();
                System.out.println("MFL ROOT sizes are "+mflrpum.getWidth() + ":"+mflrpum.getHeight());
                newPoint = FormatBuilderUtil.getPointWithinScreen(tree, mflrpum,pPoint);
                mflrpum.show(tree, (int) newPoint.getX(), (int) newPoint.getY());
            }
            else
            {
            GroupPopUpMenu gpum =  new GroupPopUpMenu(formatBuilder,pNode,tree);
            gpum.setUpMenu();
            newPoint = FormatBuilderUtil.getPointWithinScreen(tree, gpum,pPoint);
            if(formatBuilder.AncesterIsAReference(pNode))
            {
                Disabler.disableAll(gpum);
            }
            gpum.show(tree, (int) newPoint.getX(), (int) newPoint.getY());
            
            } 
            break;
        case 3:
        case 4:
            ReferencePopUpMenu refpum = new ReferencePopUpMenu(formatBuilder, pNode, tree);
            refpum.setUpMenu();
            newPoint = FormatBuilderUtil.getPointWithinScreen(tree, refpum, pPoint);
            if(formatBuilder.AncesterIsAReference(pNode))
            {
                Disabler.disableAll(refpum);
            }
            refpum.show(tree, (int)newPoint.getX(), (int)newPoint.getY());
            break;
        case 5:
        case 7:
        case 8:
            MiscPopUpMenu mpum = new MiscPopUpMenu(formatBuilder, pNode, tree);
            mpum.setUpMenu();
            newPoint = FormatBuilderUtil.getPointWithinScreen(tree, mpum, pPoint);
            if(formatBuilder.AncesterIsAReference(pNode))
            {
                Disabler.disableAll(mpum);
            }           
            mpum.show(tree, (int)newPoint.getX(), (int)newPoint.getY());
            break;
        case 6:
            // This menu is built without the format builder and receives its node and tree through
            // setMembers, after it is positioned and before it is shown.
            RootPopUpMenu rpum = new RootPopUpMenu();
            rpum.setUpMenu();
            newPoint = FormatBuilderUtil.getPointWithinScreen(tree, rpum, pPoint);
            rpum.setMembers(pNode,tree);
            rpum.show(tree, (int)newPoint.getX(), (int)newPoint.getY());
            break;

        default:
            // An unrecognised type is reported through the builder's message dialog with code 257
            // and then through a separate error dialog.
            formatBuilder.showMessageDialog(tree, "257");
            JOptionPane.showMessageDialog(tree, "Unknown node type.", "Error", JOptionPane.ERROR_MESSAGE);
            break;
        }
    }

}
