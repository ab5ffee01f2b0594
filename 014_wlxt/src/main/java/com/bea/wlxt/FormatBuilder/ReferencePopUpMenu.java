/*
 * Context menu for a reference node in the format tree, offering cut, copy, paste, insert and
 * delete. The constructor only stores the builder, node and tree, and setUpMenu must be called
 * afterwards to add the items. Each item's listener forwards to a FormatBuilder method. The paste
 * items are enabled or disabled once, from the builder's current node at the time setUpMenu runs,
 * and are not updated if that node changes later.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

public class ReferencePopUpMenu extends JPopupMenu
{
  private FormatBuilder formatBuilder;
  private JTree tree; 
  private MFLChildNode node;
  private JMenu pasteMenu;
  private JMenuItem pasteAsReferenceItem;

  public ReferencePopUpMenu(FormatBuilder fb, MFLChildNode n, JTree t)
  {
    node = n;
    formatBuilder = fb;
    tree = t;
  }

  /**
   * Each call appends a full set of items to this menu.
   */
  public void setUpMenu()
  {
    // With no tree or no node, no items are added and the menu stays empty.
    if((tree == null) || (node == null))
      return;

    JMenuItem menuItem;
    // Cut and Copy are enabled unconditionally, unlike the paste items.
    menuItem = new JMenuItem("Cut");
    menuItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   formatBuilder.cutNode();
                                 }
                               });
    this.add(menuItem);

    menuItem = new JMenuItem("Copy");
    menuItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   formatBuilder.copyNode();
                                 }
                               });
    this.add(menuItem);

    pasteMenu = new JMenu("Paste");
    // When the builder reports no current node, the whole Paste submenu is disabled and the
    // node-type check below is skipped.
    if(formatBuilder.isCurrentNodeNull())
      pasteMenu.setEnabled(false);

    menuItem = new JMenuItem("As Sibling");
    menuItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   formatBuilder.pasteAsSibling();
                                 }
                               });
    pasteMenu.add(menuItem);

    pasteAsReferenceItem = new JMenuItem("As Reference");
    if(!formatBuilder.isCurrentNodeNull())
    {
      // The builder's current node is read here only to decide whether As Reference is enabled;
      // the paste itself is left to pasteAsReference.
      MFLChildNode currentNode = formatBuilder.getCurrentNode();
      int currentNodeType = currentNode.getNodeType();
      // Only node types 1 and 2 can be pasted as a reference
      if((currentNodeType != 1) &&
         (currentNodeType != 2))
        pasteAsReferenceItem.setEnabled(false);
    }
    // As Reference stays enabled when there is no current node, but it cannot be reached then,
    // because its Paste submenu is disabled.
    pasteAsReferenceItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   formatBuilder.pasteAsReference();
                                 }
                               });
    pasteMenu.add(pasteAsReferenceItem);
    this.add(pasteMenu);

    this.addSeparator();

    menuItem = new JMenuItem("Insert Group");
    menuItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   formatBuilder.insertGroupAsSibling();
                                 }
                               });
    this.add(menuItem);

    menuItem = new JMenuItem("Insert Field");
    menuItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   formatBuilder.insertFieldAsSibling();
                                 }
                               });
    this.add(menuItem);

    menuItem = new JMenuItem("Insert Comment");
    menuItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   formatBuilder.insertCommentAsSibling();
                                 }
                               });
    this.add(menuItem);
    
    this.addSeparator();
    // Delete is set apart by a separator and, like the insert items, is enabled whatever the
    // builder's state.
    menuItem = new JMenuItem("Delete");
    menuItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   formatBuilder.deleteNode();
                                 }
                               });
    this.add(menuItem);
  }
}
