/*
 * Builds the context menu for the root node of a format tree: a paste item, group and field
 * inserts, and an Insert Comment submenu that places a comment as a child or as a sibling. The
 * constructor only stores the builder, node and tree, so setUpMenu must be called afterwards to
 * fill the menu. Each item forwards to a no-argument FormatBuilder action, and none of them passes
 * the stored node.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

public class MFLRootPopUpMenu extends JPopupMenu {

  private FormatBuilder formatBuilder;
  private JTree tree;
  private MFLChildNode node;

  public MFLRootPopUpMenu(FormatBuilder fb, MFLChildNode n, JTree t) {
    node = n;
    formatBuilder = fb;
    tree = t;
  }

  public void setUpMenu() {

    // Without a tree or a node, the method returns before adding any item, so the popup stays
    // empty.
    if ((tree == null) || (node == null)) {
      return;
    }

    JMenuItem menuItem = new JMenuItem("Paste As Child");
    // Paste stays in the menu but is disabled whenever formatBuilder.isCurrentNodeNull() reports
    // true.
    if (formatBuilder.isCurrentNodeNull()) {
      menuItem.setEnabled(false);
    }
    menuItem.addActionListener(
			       new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
				   formatBuilder.pasteNode();
				 }
			       }
			       );
    add(menuItem);
    addSeparator();

    // Groups and fields are offered here only through the plain insertGroup and insertField calls,
    // while comments get both placements in the submenu below.
    menuItem = new JMenuItem("Insert Group");
    menuItem.addActionListener(
			       new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
				   formatBuilder.insertGroup();
				 }
			       }
			       );
    add(menuItem);

    menuItem = new JMenuItem("Insert Field");
    menuItem.addActionListener(
			       new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
				   formatBuilder.insertField();
				 }
			       }
			       );
    add(menuItem);

    JMenu insertComment = new JMenu("Insert Comment");

    menuItem = new JMenuItem("As Child");
    menuItem.addActionListener(
			       new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
				   formatBuilder.insertComment();
				 }
			       }
			       );
    insertComment.add(menuItem);

    menuItem = new JMenuItem("As Sibling");
    menuItem.addActionListener(
			       new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
				   formatBuilder.insertCommentAsSibling();
				 }
			       }
			       );
    insertComment.add(menuItem);

    add(insertComment);
  }
}
