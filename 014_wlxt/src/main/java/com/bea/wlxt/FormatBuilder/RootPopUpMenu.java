/*
 * Context menu for the root of an MFL document tree. setMembers must be called before any item is
 * used. Insert Message Format and Insert Comment append a new child to the root and validate it
 * against the document version. On success they refresh the tree and select the new node; if
 * validation throws, they remove the node again and show an error. Expand and Collapse act on the
 * tree's current selection.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLComment;
import com.bea.wlxt.mfl.MFLMessage;
import com.bea.wlxt.mfl.MFLRoot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class RootPopUpMenu extends JPopupMenu
{
  private JTree tree; 
  private MFLRoot node;

  /**
   * The cast throws ClassCastException when the node is not an MFLRoot, so this menu can only be
   * bound to a root.
   */
  public void setMembers(MFLChildNode n, JTree t)
  {
    node = (MFLRoot) n;
    tree = t;
  }

  public void setUpMenu()
  {
    JMenuItem menuItem;
    menuItem = new JMenuItem("Insert Message Format");
    menuItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   // A document may hold only one message format. The check runs
                                   // when the item is clicked, not when the menu is built.
                                   if(node.getMessageFormat() != null)
                                   {
                                     JOptionPane.showMessageDialog(tree, 
"Can only have one Message Format per MFL document.",
                                         "Error", 
                                         JOptionPane.ERROR_MESSAGE);
                                   }
                                   else
                                   {
                                     MFLMessage newMessageNode = 
                                       new MFLMessage();
                                     newMessageNode.setName
                                         ("NewMessageFormat");
                                     // Inserting at getChildCount() appends the new message after
                                     // all existing children.
                                     node.insert(newMessageNode,
                                       node.getChildCount());
				     // Validation runs after the insert, so the node is checked in place. On
				     // failure the node is removed and the tree model is never reloaded, leaving
				     // both document and view as they were.
				     try
				     {
				       newMessageNode.validate
				   (node.getRootNode().getVersion());
				     }
				     catch(Exception error)
				     {
				       JOptionPane.showMessageDialog(tree, 
  "Caught exception while validating message node:\n"+error,
                                           "Error",
                                           JOptionPane.ERROR_MESSAGE);
				       node.remove(newMessageNode);
				         // The stack trace is printed only when the print.StackTrace system
				         // property is set, whatever its value.
				         if (System.getProperty("print.StackTrace") != null)
				         error.printStackTrace();
				       return;
				     }
				     DefaultTreeModel model = 
					 (DefaultTreeModel)tree.getModel();
                                     // The child was inserted into the node directly rather than
                                     // through the model, so reloading the root's subtree is what
                                     // makes it appear; it is then selected and scrolled into
                                     // view.
                                     model.reload(node);
                                     TreeNode[] pathToNode = 
                                       model.getPathToRoot(newMessageNode); 
                                     TreePath path = new TreePath(pathToNode); 
                                     tree.setSelectionPath(path);
                                     tree.scrollPathToVisible(path);
                                   }
                                 }
                               });
    this.add(menuItem);

    menuItem = new JMenuItem("Insert Comment");
    menuItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
				     // Unlike message formats, comments may be added any number of times, so there
				     // is no existence check.
				     MFLComment newCommentNode = 
                                       new MFLComment();
                                     node.insert(newCommentNode,
                                       node.getChildCount());
				     try
				     {
				       newCommentNode.validate
				   (node.getRootNode().getVersion());
				     }
				     catch(Exception error)
				     {
				       JOptionPane.showMessageDialog(tree, 
  "Caught exception while validating comment node:\n"+error,
                                           "Error",
                                           JOptionPane.ERROR_MESSAGE);
				       node.remove(newCommentNode);
				           if (System.getProperty("print.StackTrace") != null)
				         error.printStackTrace();
				       return;
				     }
				     DefaultTreeModel model = 
					 (DefaultTreeModel)tree.getModel();
                                     model.reload(node);
                                     TreeNode[] pathToNode =
                                         model.getPathToRoot(newCommentNode);
                                     TreePath path = new TreePath(pathToNode);
                                     tree.setSelectionPath(path);
                                     tree.scrollPathToVisible(path);
                                 }
                               });
    this.add(menuItem);
    
    this.addSeparator();
    menuItem = new JMenuItem("Expand");
    menuItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   // Acts on whatever path is selected in the tree, which need not
                                   // be the root this menu was opened for.
                                   tree.expandPath(tree.getSelectionPath());
                                 }
                               });
    this.add(menuItem);

    menuItem = new JMenuItem("Collapse");
    menuItem.addActionListener(new ActionListener()
                               {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   tree.collapsePath(tree.getSelectionPath());
                                 }
                               });
    this.add(menuItem);
  }
}
