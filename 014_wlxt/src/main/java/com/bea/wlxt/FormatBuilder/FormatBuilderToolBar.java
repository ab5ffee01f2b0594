/*
 * Builds the Format Builder's tool bar and keeps each button's enabled state matched to the
 * matching menu item whenever the editor's state changes. Every button forwards its click to the
 * FormatBuilder passed to the constructor, so the tool bar holds no document state of its own.
 * Three refresh methods handle separate concerns: the undo/redo buttons follow the builder's
 * UndoManager, the file buttons follow whether a tree is loaded, and the node-editing buttons
 * follow the tree selection, its position among its siblings, and the node the builder currently
 * holds for pasting. setUpToolBar must run before any refresh method, because the refresh methods
 * use the button fields it assigns.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.FormatTester.FormatTester;
import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.MFLVersion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.undo.UndoManager;

/**
 *  Tool bar of the Format Builder; keeps its buttons in step with the menu items.
 *
 */

class FormatBuilderToolBar extends JToolBar
{
    /**
     * Owner of every action the buttons trigger; the refresh methods also read the tree, undo
     * manager and held node from it.
     */
    private FormatBuilder formatBuilder;

    /**
     * Each button field stays null until setUpToolBar runs, and the fields are public so other
     * classes can reach the buttons directly.
     */
    public JButton newButton;
    public JButton openButton;
    public JButton saveButton;
    public JButton cutButton;
    public JButton copyButton;
    public JButton pasteButton;
    public JButton pasteAsReferenceButton;    
    public JButton undoButton;
    public JButton redoButton;
    public JButton insertFieldButton;
    public JButton insertGroupButton;
    public JButton insertCommentButton;
    public JButton upButton;
    public JButton downButton;
    public JButton promoteButton;
    public JButton demoteButton;
    public JButton expandAllButton;
    public JButton collapseAllButton;
    public JButton testerButton;

    /**
     * Fetched once in the constructor, so the builder's menu bar must already exist when the tool
     * bar is created; a menu bar replaced later would not be seen here.
     */
    private FormatBuilderMenuBar menu;

    /**
     * Only stores the references; no buttons exist until setUpToolBar is called.
     */
    public FormatBuilderToolBar(FormatBuilder fb)
    {
        formatBuilder = fb;
        menu = formatBuilder.getMenuBar();
    }

    /**
     * Creates each button with an icon loaded relative to this class, a tool tip and a listener,
     * then adds them to the bar in display order. Calling it a second time would create fresh
     * buttons and add them to the bar again.
     */
    public void setUpToolBar()
    {
        //
        // Set up the tool bar buttons
        // 
       
        newButton = new JButton(new ImageIcon(getClass().getResource("new.gif")));
        newButton.setToolTipText("New");
        // Each listener only forwards to the builder, so what a button does, and whether it
        // succeeds, depends entirely on the FormatBuilder method it calls.
        newButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.newTree();
                }
            });

        openButton = new JButton(new ImageIcon(getClass().getResource("open.gif")));
        openButton.setToolTipText("Open");
        openButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Passing null leaves it to the builder's open method to decide which file to
                    // open.
                    formatBuilder.open(null);
                }
            });

        saveButton = new JButton(new ImageIcon(getClass().getResource("save.gif")));
        saveButton.setToolTipText("Save");
        saveButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.saveMFL();

                }
            });
        
        cutButton = new JButton(new ImageIcon(getClass().getResource("cut.gif")));
        cutButton.setToolTipText("Cut");
        cutButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.cutNode();
                }
            });
        
        copyButton = new JButton(new ImageIcon(getClass().getResource("copy.gif")));
        copyButton.setToolTipText("Copy");
        copyButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.copyNode();
                }
            });
         
        pasteButton = new JButton(new ImageIcon(getClass().getResource("paste.gif")));
        // The tool tip says sibling because the click calls pasteAsSibling; no separate
        // paste-as-child button is created.
        pasteButton.setToolTipText("Paste As Sibling");
        pasteButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.pasteAsSibling();
                }
            });

        pasteAsReferenceButton = new JButton(new ImageIcon(getClass().getResource("paste_reference.gif")));
        pasteAsReferenceButton.setToolTipText("Paste As Reference");
        pasteAsReferenceButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.pasteAsReference();
                }
            });
 
        undoButton = new JButton(new ImageIcon(getClass().getResource("undo.gif")));
        undoButton.setToolTipText("Undo");
        undoButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.undo();
                }
            });

        redoButton = new JButton(new ImageIcon(getClass().getResource("Redo.gif")));
        redoButton.setToolTipText("Redo");
        redoButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.redo();
                }
            });

        insertFieldButton = new JButton(new ImageIcon(getClass().getResource("insert_field.gif")));
        insertFieldButton.setToolTipText("Insert Field As Sibling");
        insertFieldButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.insertFieldAsSibling();
                }
            });
        
        insertGroupButton = new JButton(new ImageIcon(getClass().getResource("insert_group.gif")));
        insertGroupButton.setToolTipText("Insert Group As Sibling");
        insertGroupButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.insertGroupAsSibling();
                }
            });
        
        insertCommentButton = new JButton(new ImageIcon(getClass().getResource("insert_comment.gif")));
        insertCommentButton.setToolTipText("Insert Comment As Sibling");
        insertCommentButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.insertCommentAsSibling();
                }
            });
        
        upButton = new JButton(new ImageIcon(getClass().getResource("move_up.gif")));
        upButton.setToolTipText("Move Up");
        upButton.addActionListener( new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.moveUp();
                }
            });
        
        downButton = new JButton(new ImageIcon(getClass().getResource("move_down.gif")));
        downButton.setToolTipText("Move Down");
        downButton.addActionListener( new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.moveDown();
                }
            });

        promoteButton = new JButton(new ImageIcon(getClass().getResource("promote.gif")));
        promoteButton.setToolTipText("Promote");
        promoteButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.promote();
                }
            });

        demoteButton = new JButton(new ImageIcon(getClass().getResource("demote.gif")));
        demoteButton.setToolTipText("Demote");
        demoteButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.demote();
                }
            });
        
        expandAllButton = new JButton(new ImageIcon(getClass().getResource("expand_all.gif")));
        expandAllButton.setToolTipText("Expand All");
            expandAllButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.expandAll();
                }
            });

        collapseAllButton = new JButton(new ImageIcon(getClass().getResource("collapse_all.gif")));
        collapseAllButton.setToolTipText("Collapse All");
        collapseAllButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatBuilder.collapseAll();
                }
            });

        testerButton = new JButton(new ImageIcon(getClass().getResource("verify.gif")));
        testerButton.setToolTipText("Format Tester");
        // Keeps at most one tester per builder: an existing tester is only shown again, and a new
        // one is created only when the builder has none.
        testerButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // check to see if a Format Tester already exists for this buffer
                    FormatTester tester = formatBuilder.getFormatTester();
                    if (tester != null)
                    {
                        tester.Visible();
                    } else
                    {
                        try
                        {
                            // The tester is registered with the builder before it is shown, so a
                            // later click reuses it instead of building another one.
                            FormatTester ft = new FormatTester(formatBuilder);
                            formatBuilder.setFormatTester(ft);
                            ft.Visible();
                        } catch (Exception excp)
                        {		
                            // Any failure while constructing or showing the new tester ends in a
                            // message dialog over the builder's frame with the exception text;
                            // nothing is registered if the constructor itself throws.
                            formatBuilder.showMessageDialog(
                                                                            formatBuilder.getJFrame(),
                                                                            "256", excp.toString());
                            return;
                        }         
                    }
                }
            });

        // The order of these add calls sets the left-to-right layout, and the separators split the
        // bar into file, clipboard, undo, insert, move, view and tester groups.
        add(newButton);
        add(openButton);
        add(saveButton);
        addSeparator();
        add(cutButton);
        add(copyButton);
        add(pasteButton);
        add(pasteAsReferenceButton);
        addSeparator();
        add(undoButton);
        add(redoButton);
        addSeparator();
        add(insertFieldButton);
        add(insertGroupButton);
        add(insertCommentButton);
        addSeparator();
        add(upButton);
        add(downButton);
        add(promoteButton);
        add(demoteButton);
        addSeparator();
        add(expandAllButton);
        add(collapseAllButton);
        addSeparator(); 
        add(testerButton);
        
    }

    /**
     * Sets the undo and redo buttons and their menu items from the builder's current UndoManager.
     * Each button is enabled only when the manager can perform that step, and its tool tip then
     * shows the manager's presentation name for the pending edit.
     */
    public void setStateOfUndoButtons()
    {
        // get the undo manager for the current buffer
        UndoManager undoManager=  formatBuilder.getUndoManager(); 

        // With no manager there is nothing to undo or redo, so both buttons and both menu items
        // are disabled and the tool tips go back to the plain labels.
        if (null == undoManager) 
        {
            // disable undo action
            undoButton.setEnabled(false);
            undoButton.setToolTipText("Undo"); // the default
            // disable undo menu item
            menu.getUndoItem().setEnabled(false);
            // disable redo action
            redoButton.setEnabled(false);
            redoButton.setToolTipText("Redo"); // the default
            // disable redo menu item
            menu.getRedoItem().setEnabled(false);
            
        } else // there are actions to undo/redo 
        {
            if (undoManager.canUndo())
            {
                //enable undo actions 
                undoButton.setEnabled(true);
                // UndoManager builds this text from the edit that would be undone next, so the
                // tool tip names the specific change rather than just saying Undo.
                undoButton.setToolTipText(undoManager.getUndoPresentationName());
                // enable undo menu item
                menu.getUndoItem().setEnabled(true);
            } else 
            {
                //disable undo action
                undoButton.setEnabled(false);
                undoButton.setToolTipText("Undo"); // the default
                // disable undo menu item
                menu.getUndoItem().setEnabled(false);
            }

            if (undoManager.canRedo())
            {
                //enable redo actions
                redoButton.setEnabled(true);
                redoButton.setToolTipText(undoManager.getRedoPresentationName());
                // enable  redo menu item
                menu.getRedoItem().setEnabled(true);
            } else
            {
                //disable redo actions 
                redoButton.setEnabled(false);
                redoButton.setToolTipText("Redo"); // the default
                // disable redo menu item
                menu.getRedoItem().setEnabled(false);
            }
        }
        // Repaints so the tool tip and enabled changes show at once.
        repaint();
    }


    /**
     * Ties save, close, expand, collapse and the tester to whether the builder has a tree loaded.
     * Every one of these controls is switched together, all on or all off.
     */
    public void setStateOfFileButtons() 
    {
	// A null tree means no format is open, so no control that needs a tree may stay enabled.
	if (null == formatBuilder.getJTree()) 
        {
	    saveButton.setEnabled(false);
	    menu.getSaveItem().setEnabled(false);
	    menu.getCloseItem().setEnabled(false);
	    expandAllButton.setEnabled(false);
	    menu.getExpandItem().setEnabled(false);
	    collapseAllButton.setEnabled(false);
	    menu.getCollapseItem().setEnabled(false);
	    testerButton.setEnabled(false);
	    menu.getTestMessageFormatItem().setEnabled(false);
	} else 
        {	    	    
	    saveButton.setEnabled(true);
	    menu.getSaveItem().setEnabled(true);
	    menu.getCloseItem().setEnabled(true);
	    expandAllButton.setEnabled(true);
	    menu.getExpandItem().setEnabled(true);
	    collapseAllButton.setEnabled(true);
	    menu.getCollapseItem().setEnabled(true);
	    testerButton.setEnabled(true);
	    menu.getTestMessageFormatItem().setEnabled(true);
	}

	// Tool tips are reset in both cases, which clears any other text that may have been set on
	// these two buttons.
	openButton.setToolTipText("Open");
	saveButton.setToolTipText("Save");
	repaint();
    }


    /**
     * Refreshes every node-editing control from the selected tree node. The controls are first all
     * enabled, then each rule below can only disable some, so the rules stack and the order of the
     * checks does not matter. If a rule is added that needs to re-enable a control, it has to
     * account for the earlier disables.
     */
    public void setStateOfNodeButtons() 
    {

	MFLChildNode node = null;
	
        JTree tree = formatBuilder.getJTree();
	// The cast assumes every node in the builder's tree is an MFLChildNode; with no selection the
	// node stays null.
	if (null != tree) node = (MFLChildNode) tree.getLastSelectedPathComponent();

	/* if the node is null; disable all the tool buttons and menu items for node operations */
	if ((null == tree) || (null == node) || (formatBuilder.AncesterIsAReference(node)) || (node.isRoot()))
        {
	    // No tree, no selection, a node under a reference, or the tree root: every node operation
	    // is disabled and the method returns before reading the parent, which the root would not
	    // have.
	    cutButton.setEnabled(false);
	    menu.getCutItem().setEnabled(false);
	    
	    copyButton.setEnabled(false);
	    menu.getCopyItem().setEnabled(false);;
	    
	    pasteButton.setEnabled(false);
	    menu.getPasteItem().setEnabled(false);;
		
	    pasteAsReferenceButton.setEnabled(false);
	    menu.getPasteAsReferenceItem().setEnabled(false);
	    
	    insertFieldButton.setEnabled(false);
 	    menu.getInsertFieldItem().setEnabled(false);
		
     	    insertGroupButton.setEnabled(false);
  	    menu.getInsertGroupItem().setEnabled(false);;
		
     	    insertCommentButton.setEnabled(false);
  	    menu.getInsertCommentItem().setEnabled(false);;

	    upButton.setEnabled(false);
  	    menu.getMoveUpItem().setEnabled(false);;
		
	    downButton.setEnabled(false);
  	    menu.getMoveDownItem().setEnabled(false);;
	    
	    promoteButton.setEnabled(false);
  	    menu.getPromoteItem().setEnabled(false);;
	    
	    demoteButton.setEnabled(false);
  	    menu.getDemoteItem().setEnabled(false);;

	    return;
	}
	
	// all the node operations can be done on this node,
	// so enable the buttons and menu items;
	// disable them later in the steps below...

	cutButton.setEnabled(true);
	menu.getCutItem().setEnabled(true);
	    
	copyButton.setEnabled(true);
	menu.getCopyItem().setEnabled(true);;
	    
	pasteButton.setEnabled(true);
	menu.getPasteItem().setEnabled(true);;

	pasteAsReferenceButton.setEnabled(true);
	menu.getPasteAsReferenceItem().setEnabled(true);;
	    
	insertFieldButton.setEnabled(true);
	menu.getInsertFieldItem().setEnabled(true);;
	    
	insertGroupButton.setEnabled(true);
	menu.getInsertGroupItem().setEnabled(true);;

	insertCommentButton.setEnabled(true);
	menu.getInsertCommentItem().setEnabled(true);;

	upButton.setEnabled(true);
	menu.getMoveUpItem().setEnabled(true);;
	
	downButton.setEnabled(true);
	menu.getMoveDownItem().setEnabled(true);;

	promoteButton.setEnabled(true);
	menu.getPromoteItem().setEnabled(true);;

	demoteButton.setEnabled(true);
	menu.getDemoteItem().setEnabled(true);;

	/* If Not the root node */

	MFLChildNode parent = (MFLChildNode)node.getParent();
	// These values are read before the MFL-root branch because that branch also needs index and
	// parentChildCount for its move checks; root and version are used only by the paste rules.
	int index = parent.getIndex(node);
	int parentChildCount = parent.getChildCount();
	int type = node.getNodeType();
	MFLRoot root = node.getRootNode();
	MFLVersion version = root.getVersion();
	    
	/* If root node of a format */
	    
	if (node.isMFLRoot()) {
	    
	    // A format's root node may only be moved and may have a comment inserted; cut, copy, both
	    // pastes, field and group insertion, promote and demote are all switched off.
	    cutButton.setEnabled(false);
	    menu.getCutItem().setEnabled(false);
	    
	    copyButton.setEnabled(false);
	    menu.getCopyItem().setEnabled(false);;
	    
	    pasteButton.setEnabled(false);
	    menu.getPasteItem().setEnabled(false);;
		
	    pasteAsReferenceButton.setEnabled(false);
	    menu.getPasteAsReferenceItem().setEnabled(false);;
		
	    insertFieldButton.setEnabled(false);
 	    menu.getInsertFieldItem().setEnabled(false);
		
     	    insertGroupButton.setEnabled(false);
  	    menu.getInsertGroupItem().setEnabled(false);;
		
	    promoteButton.setEnabled(false);
  	    menu.getPromoteItem().setEnabled(false);;
	    
	    demoteButton.setEnabled(false);
  	    menu.getDemoteItem().setEnabled(false);;

	    // Move up and move down still follow position. With three children, index 0 disables up,
	    // index 2 equals 3 - 1 and disables down, and index 1 keeps both.
	    if (0 == index) 
            {
		upButton.setEnabled(false);
  	        menu.getMoveUpItem().setEnabled(false);
	    }
	    if (index == (parentChildCount - 1)) 
            {
		downButton.setEnabled(false);
  	        menu.getMoveDownItem().setEnabled(false);
	    }
	    
	    // Returns here so that none of the child-node rules below are applied to a format root.
	    return;
	}
	    
	/* If NOT a root node */
	
	/* If not a copyable node */
	if (node.canBeCopied() == false) 
        {
		// Copy depends on the node's own canBeCopied; cut stays enabled either way.
		copyButton.setEnabled(false);
		menu.getCopyItem().setEnabled(false);
	    }

	    /* If current gestured node is null */
	    if (formatBuilder.isCurrentNodeNull()) 
            {
		// With no node held by the builder there is nothing to paste, so both paste controls are
		// disabled and the paste rules below are skipped.
		pasteButton.setEnabled(false);
		menu.getPasteItem().setEnabled(false);;
		pasteAsReferenceButton.setEnabled(false);
		menu.getPasteAsReferenceItem().setEnabled(false);
	    } 
            else 
            {
		// The held node's type drives each later paste check, so both pastes are judged against
		// the selected node's parent, where a sibling paste would go.
		MFLChildNode currentNode = formatBuilder.getCurrentNode();
		int currentNodeType = currentNode.getNodeType();
		
		/* Only node types 1 and 2 can be pasted as a reference */
		if (currentNodeType != 1 && currentNodeType != 2) 
                {
		    // For example, a held node of type 3 disables paste as reference here but may still
		    // allow a plain paste.
		    pasteAsReferenceButton.setEnabled(false);
		    menu.getPasteAsReferenceItem().setEnabled(false);;
		}
		                                                                      
		/* If references are not valid in this format version */
		if (!version.validElement("FieldFormatRef")) 
                {
		    // The format version must accept a FieldFormatRef element before any reference can be
		    // pasted.
		    pasteAsReferenceButton.setEnabled(false);
		    menu.getPasteAsReferenceItem().setEnabled(false);;
		}
		
		/* Current gestured node may not be a child of selected node's parent */
		if (parent.isValidChild(currentNodeType) == false) 
                {
		    // A plain paste places the held node beside the selection, so the parent must accept
		    // its type; if not, paste as reference is disabled too.
		    pasteButton.setEnabled(false);
		    menu.getPasteItem().setEnabled(false);;
		    pasteAsReferenceButton.setEnabled(false);
		    menu.getPasteAsReferenceItem().setEnabled(false);;
		}

		/* Parent does not accept children of node type 3; cannot paste as reference */
		if (parent.isValidChild(3) == false) 
                {
		    // Paste as reference is offered only when the parent accepts type 3 children as well
		    // as the held node's type.
		    pasteAsReferenceButton.setEnabled(false);
		    menu.getPasteAsReferenceItem().setEnabled(false);;
		}
	    }
	// For a node of type 5 whose parent is of type 1 or 6, field and group insertion are blocked,
	// while comment insertion is left enabled.
	if (5 == type) 
        {
		int parentType = parent.getNodeType();
		if ((1 == parentType) || (6 == parentType)) 
                {
		    insertFieldButton.setEnabled(false);
		    menu.getInsertFieldItem().setEnabled(false);
		    
		    insertGroupButton.setEnabled(false);
		    menu.getInsertGroupItem().setEnabled(false);;
		}
	}
	
	    /* If selected node is the first child of parent */
	if (0 == index) 
        {
	    // Demote needs a previous sibling to become the new parent, so the first child can neither
	    // move up nor be demoted.
	    upButton.setEnabled(false);
  	    menu.getMoveUpItem().setEnabled(false);
	    
	    demoteButton.setEnabled(false);
  	    menu.getDemoteItem().setEnabled(false);;
	    
	} 
        else 
        {
		// The sibling just before the selection is the node that demote would move it under.
		MFLChildNode sibling = (MFLChildNode)parent.getChildAt(index - 1);
		
		/* If node previous to current node is a field or message reference, disallow demote */
		if (sibling.isFieldRef() || sibling.isMessageRef()) 
                {
		    demoteButton.setEnabled(false);
  	            menu.getDemoteItem().setEnabled(false);;
		}
		
	    /* Prevent node demotion if its previous sibling cannot support
	       it of a its type as a child */
	    if (sibling.isValidChild(type) == false) 
            {
		// Demote is also refused when that sibling cannot accept a child of the selected node's
		// type, whatever kind of node the sibling is.
		demoteButton.setEnabled(false);
  	        menu.getDemoteItem().setEnabled(false);;
	    }
	}
	
	/* If selected node is the last child of parent */
	if (index == (parentChildCount - 1)) 
        {
	    // The last child cannot move down; when a node is the only child, index 0 also equals the
	    // count minus one, so up and down are both disabled.
	    downButton.setEnabled(false);
  	    menu.getMoveDownItem().setEnabled(false);
	}
	
	/* If selected node is a child of root node, disable promote */
	if (parent.isRoot()) 
        {
	    // Children of the tree root are already at the top level, so there is nowhere to promote
	    // them.
	    promoteButton.setEnabled(false);
  	    menu.getPromoteItem().setEnabled(false);
	}
	
	/* If selected node is a child of the Format Node
	   and not of node type 5, disallow promote to top level */
	else if ((parent.isMFLRoot()) && (type != 5)) 
            {
		// Under a format's root node, only a node of type 5 may be promoted; nodes of every other
		// type keep promote disabled.
		promoteButton.setEnabled(false);
  	        menu.getPromoteItem().setEnabled(false);;
	    }
    }
}
