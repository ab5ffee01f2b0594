/*
 * Builds the right-click menu for a group node in the format tree: Cut, Copy, a Paste submenu,
 * Insert Group, Insert Field and Insert Comment submenus, Duplicate and Delete. The constructor
 * only stores the builder, node and tree, and no items appear until setUpMenu is called. Every
 * item's listener calls a FormatBuilder method with no arguments, so the node acted on comes from
 * the builder's own state, not from the node held here. The held node is read only to get the
 * root's version when deciding whether Paste As Reference is offered.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

public class GroupPopUpMenu extends JPopupMenu {		
	
	private FormatBuilder formatBuilder;
	private JTree tree;
	private MFLChildNode node;
	/**
	 * Kept as fields so the Paste submenu and its As Reference item can be reached after setUpMenu
	 * has built them; both stay null until then.
	 */
	private JMenu pasteMenu;
	private JMenuItem pasteAsReferenceItem;
	
	public GroupPopUpMenu (final FormatBuilder aFormatBuilder, final MFLChildNode aNode, final JTree aTree) {
		super();
		this.node = aNode;
		this.formatBuilder = aFormatBuilder;
		this.tree = aTree;
	}

	// ===============================================
	// setUpMenu
	// ===============================================
	public void setUpMenu () {
		// Without a tree or node the menu is left empty, which also keeps getRootNode from being
		// called on a null node further down.
		if (tree==null || node==null) {return;} 
		// ================================
		// Cut...
		// ================================
		JMenuItem menuItem = new JMenuItem("Cut");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.cutNode();
			}
		});
		add(menuItem);	    	
		// ================================
		// Copy...
		// ================================
		menuItem = new JMenuItem("Copy");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.copyNode();
			}
		});
		add(menuItem);	    	
		// =============================================================
		// Paste submenu...
		// =============================================================
		pasteMenu = new JMenu ("Paste");
		// When the builder reports no current node, the whole submenu is disabled; its items are
		// still built and added, and As Reference keeps its own enabled state.
		if (formatBuilder.isCurrentNodeNull()) {
			pasteMenu.setEnabled(false);
		}
		menuItem = new JMenuItem("As Child");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.pasteNode();
			}
		});
		pasteMenu.add(menuItem);
		menuItem = new JMenuItem("As Sibling");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.pasteAsSibling();
			}
		});
		pasteMenu.add(menuItem);
		pasteAsReferenceItem = new JMenuItem("As Reference");
		// As Reference stays enabled only if the current node's type is 1 or 2 and the root's
		// version accepts a FieldFormatRef element; failing either check disables it, so a type 3
		// node is refused even on a version that allows references. With no current node both
		// checks are skipped and the item stays enabled, though it sits behind the disabled
		// submenu.
		if (! formatBuilder.isCurrentNodeNull()) {
			MFLChildNode currentNode = formatBuilder.getCurrentNode();
			int currentNodeType = currentNode.getNodeType();
			if (currentNodeType != 1 && 
				currentNodeType != 2) { 
				pasteAsReferenceItem.setEnabled(false);
			}
			if (! node.getRootNode().getVersion().validElement("FieldFormatRef")) {
				pasteAsReferenceItem.setEnabled(false);
			}
		}
		pasteAsReferenceItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.pasteAsReference();
			}
		});
		pasteMenu.add(pasteAsReferenceItem);
		add(pasteMenu);	    
		// Separators split the clipboard actions from the insertions, and Duplicate from Delete.
		this.addSeparator();
		// =============================================================
		// Insert Group submenu...
		// =============================================================
		JMenu insertGroup = new JMenu ("Insert Group");
		menuItem = new JMenuItem("As Child");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.insertGroup();
			}
		});
		insertGroup.add(menuItem);
		menuItem = new JMenuItem("As Sibling");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.insertGroupAsSibling();
			}
		});
		insertGroup.add(menuItem);
		add(insertGroup);
		// =============================================================
		// Insert Field submenu...
		// =============================================================
		JMenu insertField = new JMenu ("Insert Field");
		menuItem = new JMenuItem("As Child");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.insertField();
			}
		});
		insertField.add(menuItem);
		menuItem = new JMenuItem("As Sibling");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.insertFieldAsSibling();
			}
		});
		insertField.add(menuItem);
		add(insertField);
		// =============================================================
		// Insert Comment submenu...
		// =============================================================
		JMenu insertComment = new JMenu ("Insert Comment");
		menuItem = new JMenuItem("As Child");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.insertComment();
			}
		});
		insertComment.add(menuItem);
		menuItem = new JMenuItem("As Sibling");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.insertCommentAsSibling();
			}
		});
		insertComment.add(menuItem);
		add(insertComment);
		// ================================
		// Duplicate...
		// ================================
		menuItem = new JMenuItem("Duplicate");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.duplicate();
			}
		});
		add(menuItem);	    	
		this.addSeparator();
		// ================================
		// Delete...
		// ================================
		menuItem = new JMenuItem("Delete");
		menuItem.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				formatBuilder.deleteNode();
			}
		});
		add(menuItem);		    
	}
}
