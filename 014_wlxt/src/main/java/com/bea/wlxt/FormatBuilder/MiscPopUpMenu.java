/*
 * Builds the context menu for a tree node, with sibling inserts of a group, field or comment, and
 * a delete item. setUpMenu must be called after construction. It reads the node type of the parent
 * and disables the group and field items when that type is 1 or 6, while the comment and delete
 * items stay enabled. Each item forwards to a FormatBuilder action without passing the stored
 * node.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

public class MiscPopUpMenu extends JPopupMenu
{
	
	private FormatBuilder formatBuilder;
	private JTree tree;
	private MFLChildNode node;
	/**
	 * These two items are kept as fields so they can be disabled after being added.
	 */
	private JMenuItem insertGroupItem;
	private JMenuItem insertFieldItem;
	
	public MiscPopUpMenu (FormatBuilder fb, MFLChildNode n, JTree t)
	{
		node = n;
		formatBuilder = fb;
		tree = t;
	}
	
	public void setUpMenu ()
	{
		if ((tree == null) || (node == null))
		{
			return;
		}
		
		JMenuItem menuItem;
		// The node must have a parent; otherwise getNodeType is called on null.
		MFLChildNode parent = (MFLChildNode) node.getParent();
		int type = parent.getNodeType();
		
		insertGroupItem = new JMenuItem ("Insert Group");
		insertGroupItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					formatBuilder.insertGroupAsSibling();
				}
			}
		);
		add(insertGroupItem);

		insertFieldItem = new JMenuItem ("Insert Field");
		insertFieldItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					formatBuilder.insertFieldAsSibling();
				}
			}
		);
		add(insertFieldItem);
		
		// Parent node types 1 and 6 allow no inserted groups or fields
		if ((1 == type) || 
		    (6 == type))
		{
			insertFieldItem.setEnabled(false);
			insertGroupItem.setEnabled(false);
		}

		menuItem = new JMenuItem ("Insert Comment");
		menuItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					formatBuilder.insertCommentAsSibling();
				}
			}
		);
		add(menuItem);
		
		addSeparator();

		menuItem = new JMenuItem ("Delete");
		menuItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					formatBuilder.deleteNode();
				}
			}
		);
		add(menuItem);
	}
}
