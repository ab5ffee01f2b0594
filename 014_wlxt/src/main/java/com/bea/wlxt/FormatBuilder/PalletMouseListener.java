package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Class to implement mouse listener for the FormatBuilderPallet.<br>
 * This class creates a pop-up menu of options the user has on right-mouse click.
 * @see FormatBuilderPallet
 * @see PalletPopUpMenu
 */
class PalletMouseListener implements MouseListener
{
	private FormatBuilderPallet pallet;
	private JTree tree = null;

	/**
	 * Constructor
	 * @param p The pallet where this listener is monitoring.
	 */
	public PalletMouseListener(FormatBuilderPallet p)
	{
		pallet = p;
		tree = pallet.getJTree();
	}

	/**
	 * Implementation of the method of the MouseListener interface.<br>
	 * It displays a pop-up menu on right-mouse button press.
	 * @param evt The mouse event that has occured.
	 * @see showPopup
	 */
	public void mousePressed(MouseEvent evt)
	{
		// A right-button press first moves the selection to the row under the pointer, so the
		// popup acts on the clicked node rather than the earlier selection.
		if((evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0 && tree != null){
			int x = evt.getX();
			int y = evt.getY();
			tree.setSelectionPath(tree.getClosestPathForLocation(x, y));
		}
		// Which event is the popup trigger depends on the platform (press on some, release on
		// others), so press, release and click all check it.
		if (evt.isPopupTrigger())
		{
			if (tree == null)
				return;
			// The cast assumes every node in the pallet tree is an MFLChildNode; a null selection
			// is ignored by showPopup.
			showPopup(evt.getPoint(), (MFLChildNode)tree.getLastSelectedPathComponent(), tree);
		}
	}

	/**
	 * Implementation of the method of the MouseListener interface.<br>
	 * It displays a pop-up menu on right-mouse button release.
	 * @param evt The mouse event that has occured.
	 * @see showPopup
	 */
	public void mouseReleased(MouseEvent evt)
	{
		if((evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0 && tree != null){
			int x = evt.getX();
			int y = evt.getY();
			tree.setSelectionPath(tree.getClosestPathForLocation(x, y));
		}
		if (evt.isPopupTrigger())
		{
			if (tree == null)
				return;
			showPopup(evt.getPoint(), (MFLChildNode)tree.getLastSelectedPathComponent(), tree);
		}
	}

	/**
	 * Implementation of the method of the MouseListener interface.<br>
	 * On left-mouse button click it expands the leaf children of an expanded node;
	 * it displays a pop-up menu on right-mouse button click.
	 * @param evt The mouse event that has occured.
	 * @see showPopup
	 */
	public void mouseClicked(MouseEvent evt)
	{
		// With button 1, every child that has no children of its own is expanded once the clicked
		// node is expanded.
		if((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0 && tree != null){
			int x = evt.getX();
			int y = evt.getY();
			// getClosestPathForLocation returns the nearest row even when the click falls below
			// the last row, and null only when the tree shows no rows, which
			// path.getLastPathComponent would not survive.
			TreePath path = tree.getClosestPathForLocation(x, y);
			TreeNode node = (TreeNode)path.getLastPathComponent();
			if (!tree.isCollapsed(path))
			{
				System.out.println("came to clicked & then collapsed");
				if (node != null)
				{
					for (int i = 0; i < node.getChildCount(); i++)
					{
						TreeNode n = node.getChildAt(i);
						if (n.getChildCount() == 0)
						{
							// The cast assumes the tree uses a DefaultTreeModel, which is needed
							// to build the full path from the root to each child.
							DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
							TreeNode[] childPathToNode = model.getPathToRoot(n);
							TreePath childPath = new TreePath(childPathToNode);
							tree.expandPath(childPath);
						}
					}
				}
			}
		}
		if((evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0 && tree != null){
			int x = evt.getX();
			int y = evt.getY();
			tree.setSelectionPath(tree.getClosestPathForLocation(x, y));
		}
		if (evt.isPopupTrigger())
		{
			if (tree == null)
				return;
			showPopup(evt.getPoint(), (MFLChildNode)tree.getLastSelectedPathComponent(), tree);
		}
	}

	/**
	 * Implementation of the method of the MouseListener interface.<br>
	 * Does nothing
	 * @param evt The mouse event that has occured.
	 */
	public void mouseEntered(MouseEvent evt){}

	/**
	 * Implementation of the method of the MouseListener interface.<br>
	 * Does nothing
	 * @param evt The mouse event that has occured.
	 */
	public void mouseExited(MouseEvent evt){}

	//  Display the node popup menu, kept within the screen
	private void showPopup(Point point, MFLChildNode node, JTree tree)
	{
		if(node == null) return;
		PalletPopUpMenu ppum = new PalletPopUpMenu(pallet, node, tree);
		ppum.setUpMenu();
		// The point is adjusted so the whole menu stays on screen near the click position.
		Point newPoint = FormatBuilderUtil.getPointWithinScreen(tree, ppum, point);
		ppum.show(tree, (int)newPoint.getX(), (int)newPoint.getY());
	}
}
