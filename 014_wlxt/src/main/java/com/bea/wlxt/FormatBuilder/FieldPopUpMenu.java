/*
 * Builds the right-click menu for one tree node, with each item delegating to a FormatBuilder
 * action: cut, copy, paste as sibling or as reference, insert group, field or comment, duplicate
 * and delete. The constructor only stores its arguments. setUpMenu must be called to populate the
 * menu, and it adds nothing when the tree or the node is null. Enabled states are computed once,
 * at build time, from the builder's current node.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

public class FieldPopUpMenu extends JPopupMenu
{
	private FormatBuilder formatBuilder;
	private JTree tree;
	private MFLChildNode node;
	private JMenu pasteMenu;
	private JMenuItem pasteAsReferenceItem;
	
	public FieldPopUpMenu(FormatBuilder fb, MFLChildNode n, JTree t)
	{
		node =n;
		formatBuilder = fb;
		tree = t;
	}
	
	public void setUpMenu()
	{
		// Returning here leaves the popup empty rather than half built.
		if ( tree == null || node == null )
		{ return; }
		
		JMenuItem menuItem = new JMenuItem("Cut");
		menuItem.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										formatBuilder.cutNode();
									}
								});
		this.add(menuItem);

		menuItem = new JMenuItem("Copy");
		menuItem.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										formatBuilder.copyNode();
									}
								});
		this.add(menuItem);

		pasteMenu = new JMenu("Paste");
		// The whole Paste submenu is disabled when isCurrentNodeNull reports true. Its items are
		// still added, so they appear greyed out.
		if ( formatBuilder.isCurrentNodeNull()  )
		{
				pasteMenu.setEnabled(false);
		}

		menuItem = new JMenuItem("As Sibling");
		menuItem.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										formatBuilder.pasteAsSibling();
									}
								});
		pasteMenu.add(menuItem);

		pasteAsReferenceItem = new JMenuItem("As Reference");
		if ( !formatBuilder.isCurrentNodeNull() )
		{
			MFLChildNode currentNode = formatBuilder.getCurrentNode();
			int currentNodeType = currentNode.getNodeType();
			// Paste as reference stays enabled only when the current node's type is 1 or 2 and the
			// version allows a FieldFormatRef element, e.g. a current node of type 3 disables it.
			if ( currentNodeType != 1 
			  && currentNodeType != 2 )
			{
				pasteAsReferenceItem.setEnabled(false);
			}
			// The version comes from the clicked node's root, not from the builder's current node.
			if ( !node.getRootNode().getVersion().validElement("FieldFormatRef") )
			{
				pasteAsReferenceItem.setEnabled(false);
			}
		}
		pasteAsReferenceItem.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										formatBuilder.pasteAsReference();
									}
								});
		pasteMenu.add(pasteAsReferenceItem);
			
		this.add(pasteMenu);

		addSeparator();

		menuItem = new JMenuItem("Insert Group");
		menuItem.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										formatBuilder.insertGroupAsSibling();
									}
								});
		this.add(menuItem);

		menuItem = new JMenuItem("Insert Field");
		menuItem.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										formatBuilder.insertFieldAsSibling();
									}
								});
		this.add(menuItem);

		// Comments can be inserted as a child or as a sibling, while groups and fields are only
		// offered as siblings here.
		JMenu insertComment = new JMenu("Insert Comment");
		menuItem = new JMenuItem("As Child");
		menuItem.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										formatBuilder.insertComment();
									}
								});
		insertComment.add(menuItem);
									
		menuItem = new JMenuItem("As Sibling");
		menuItem.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										formatBuilder.insertCommentAsSibling();
									}
								});
		insertComment.add(menuItem);
		this.add(insertComment);

									
		menuItem = new JMenuItem("Duplicate");
		menuItem.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										formatBuilder.duplicate();
									}
								});
		this.add(menuItem);
		
		addSeparator();

		menuItem = new JMenuItem("Delete");
		menuItem.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										formatBuilder.deleteNode();
									}
								});
		this.add(menuItem);
	}
}
