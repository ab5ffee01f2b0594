package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

/**
 * Class to display the content (the actions), and on click, execute the appropriate method on its parent (the pallet)
 * It displays options like delete depending on the selected node
 * @see FormatBuilderPallet
 */
class PalletPopUpMenu extends JPopupMenu
{

	//  Our pallet (the parent) where this menu needs to be displayed
	private FormatBuilderPallet pallet;

	//  The tree (on the pallet) which has been selected
	private JTree tree;

	//  The node in focus
	private MFLChildNode node;

	//  The JMenuItem corresponding to the action
	private JMenuItem insertItem;
	private JMenuItem renameItem;
	private JMenuItem deleteItem;
	private JMenuItem moveUpItem;
	private JMenuItem moveDownItem;
	private JMenuItem promoteItem;
	private JMenuItem demoteItem;
	private JMenuItem saveItem;

	/**
	 * Constructor for the PopUpMenu
	 * @param p The pallet
	 * @param n The node (on the tree) from which this menu had popup.
	 * @param t The tree on the pallet whose node this pops up from.
	 * @see FormatBuilderPallet
	 */
	public PalletPopUpMenu(FormatBuilderPallet p, MFLChildNode n, JTree t)
	{
		node = n;
		pallet = p;
		tree = t;
	}

	/**
	 * This method sets up the pop-up menu for the user to interact
	 * with. This method is invoked from PalletMouseListener
	 * @see PalletMouseListener
	 */
	public void setUpMenu()
	{

		// Without a tree or node the menu stays empty and no listeners are attached.
		if (tree == null || node == null)
			return;
		/**
		 * Item to insert a element at the same level as the current selection
		 */
		insertItem = new JMenuItem("Insert");
		insertItem.addActionListener(new ActionListener()
									 {
										 public void actionPerformed(ActionEvent e)
										 {
											 pallet.insertGroupAsSibling();
										 }
									 }
									 );
		add(this.insertItem);
		/**
		 * Rename the current tree selection
		 */
		renameItem = new JMenuItem("Rename");
		renameItem.addActionListener(new ActionListener()
									 {
										 public void actionPerformed(ActionEvent e)
										 {
											 pallet.rename();
										 }
									 }
									 );
		add(this.renameItem);
		addSeparator();
		/**
		 * Delete current selection node from the tree
		 */
		deleteItem = new JMenuItem("Delete");
		deleteItem.addActionListener(new ActionListener()
									 {
										 public void actionPerformed(ActionEvent e)
										 {
											 pallet.deleteNode();
										 }
									 }
									 );
		add(this.deleteItem);
		addSeparator();
		/**
		 * Move the current selection up
		 */
		moveUpItem = new JMenuItem("Move Up");
		moveUpItem.addActionListener(new ActionListener()
									 {
										 public void actionPerformed(ActionEvent e)
										 {
											 pallet.moveUp();
										 }
									 }
									 );
		add(this.moveUpItem);
		/**
		 * Move the current selection down
		 */
		moveDownItem = new JMenuItem("Move Down");
		moveDownItem.addActionListener(new ActionListener()
									   {
										   public void actionPerformed(ActionEvent e)
										   {
											   pallet.moveDown();
										   }
									   }
									   );
		add(this.moveDownItem);
		/**
		 * promote current selection to be a sibling of its parent
		 */
		promoteItem = new JMenuItem("Promote");
		promoteItem.addActionListener(new ActionListener()
									  {
										  public void actionPerformed(ActionEvent e)
										  {
											  pallet.promote();
										  }
									  }
									  );
		add(this.promoteItem);
		/**
		 * demote current selection to be a child of the preceding sibling
		 */
		demoteItem = new JMenuItem("Demote");
		demoteItem.addActionListener(new ActionListener()
									 {
										 public void actionPerformed(ActionEvent e)
										 {
											 pallet.demote();
										 }
									 }
									 );
		add(this.demoteItem);
		// Disable items appropriately
		if(pallet.AncesterIsAReference(node) || node.isRoot())
		{	// no reference allowed
			insertItem.setEnabled(false);
			renameItem.setEnabled(false);
			deleteItem.setEnabled(false);
			moveUpItem.setEnabled(false);
			moveDownItem.setEnabled(false);
			promoteItem.setEnabled(false);
			demoteItem.setEnabled(false);
			return;
		}
		// From here on the node has a parent, since the root case returned above.
		MFLChildNode parent = (MFLChildNode)node.getParent();
		int index = parent.getIndex(node);
		int parentChildCount = parent.getChildCount();
		int type = node.getNodeType();
		// The MFL root may only be reordered among its siblings, so only Move Up and Move Down
		// stay enabled where its position allows it.
		if(node.isMFLRoot())
		{
			insertItem.setEnabled(false);
			renameItem.setEnabled(false);
			deleteItem.setEnabled(false);
			promoteItem.setEnabled(false);
			demoteItem.setEnabled(false);
			if(0==index) moveUpItem.setEnabled(false);
			if(index == parentChildCount - 1) // if it is the last element in the group
				moveDownItem.setEnabled(false);
			return;
		}
		// Insert and Rename stay enabled only for node type 2.
		if(type != 2)
		{
			insertItem.setEnabled(false);
			renameItem.setEnabled(false);
		}
		// Index 0 means the element is the first element of the parent
		// and cannot be moved any further up
		if(0 == index)
		{
			moveUpItem.setEnabled(false);
			demoteItem.setEnabled(false);
		}
		else
		{
			// Demote makes the node a child of the previous sibling, so that sibling must not be a
			// field or message reference and must accept this node's type.
			MFLChildNode sibling = (MFLChildNode)parent.getChildAt(index-1);
			if(sibling.isFieldRef() || sibling.isMessageRef() || (!(sibling.isValidChild(type))))
				demoteItem.setEnabled(false);
		}
		if(index == parentChildCount - 1) // if it is the last element in the group
			moveDownItem.setEnabled(false);
		// Promote makes the node a sibling of its parent, which cannot happen when the parent is
		// the tree root.
		if(parent.isRoot()) // if the parent is root then the element cannot be promoted
			promoteItem.setEnabled(false);
		// Directly under the MFL root, only node type 5 may be promoted.
		if(parent.isMFLRoot())
		{
			if(type != 5)
			promoteItem.setEnabled(false);
		}
	}
}
