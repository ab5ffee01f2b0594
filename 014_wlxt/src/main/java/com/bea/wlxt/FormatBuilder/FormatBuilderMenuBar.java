/*
 * Builds the application's menu bar for editing a tree of MFL nodes, and forwards every menu
 * action to the FormatBuilder given to the constructor. That FormatBuilder owns the open JTree,
 * the undo manager, the current node used for pasting, and the list of importers. The constructor
 * only stores that reference, so setUpMenuBar must run before any getter returns an item rather
 * than null and before the bar does anything. The File, Edit, Insert, View and Tools menus each
 * carry a MenuListener that recomputes which items are enabled from the open tree and its selected
 * node. It does this every time the menu opens, so item states stay as last computed between
 * openings. The About box and F1 help are handled in this class.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.FormatTester.FormatTester;
import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.MFLVersion;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.undo.UndoManager;

/**
 * FormatBuilderMenuBar extends JMenuBar and is a menu bar for the Format Builder application
 */

public class FormatBuilderMenuBar extends JMenuBar
{
    /**
     * Every listener calls into this object, which is set once by the constructor. The menu
     * listeners read it to find the open tree, the selection, the undo manager and the current
     * node used for pasting.
     */
    private FormatBuilder       formatBuilder;

    // File and Edit menu items
    private JMenuItem			undoItem, redoItem, closeItem, saveItem, saveAsItem, filePropsItem;

    // View menu items
    private JMenuItem			expandItem, collapseItem;

    // Edit menu items
    private JMenuItem			cutItem, copyItem, 
    							pasteAsChildItem, pasteAsSiblingItem, pasteAsReferenceItem, 
    							duplicateItem, deleteItem, 
    							moveUpItem, moveDownItem, promoteItem, demoteItem;
    
    // Insert menu items
    private JMenuItem			insertFieldAsChildItem, insertFieldAsSiblingItem;
    private JMenuItem			insertGroupAsChildItem, insertGroupAsSiblingItem;
    private JMenuItem			insertCommentAsChildItem, insertCommentAsSiblingItem;

    // Tools menu items
    private JMenuItem			testMessageFormatItem, logInItem, logOutItem, retrieveItem, storeItem, storeAsItem;

    // sub-menus
    private JMenu				pasteMenu, insertField, insertGroup, insertComment, importMenu;
    
    // View menu items
    private JCheckBoxMenuItem	showPallet;
    
    //------------------------------------------------------------------------------------------------
    // FormatBuilderMenuBar
    //------------------------------------------------------------------------------------------------
    public FormatBuilderMenuBar(FormatBuilder fb)
    {
        // Only stores the builder; every item field stays null until setUpMenuBar creates the
        // menus.
        formatBuilder = fb;
    }

	/**
	 * Each getter returns null until setUpMenuBar has run. The paste and insert getters return the
	 * As Sibling items, which carry the Ctrl+V, Ctrl+F, Ctrl+G and Ctrl+K accelerators.
	 */
	public JMenuItem getCutItem()				{ return cutItem; }
	public JMenuItem getSaveItem()				{ return saveItem; }
	public JMenuItem getCopyItem()				{ return copyItem; }
	public JMenuItem getPasteItem()				{ return pasteAsSiblingItem; }
	public JMenuItem getPasteAsReferenceItem()	{ return pasteAsReferenceItem; }
	public JMenuItem getUndoItem()				{ return undoItem; }
	public JMenuItem getRedoItem()				{ return redoItem; }
	public JMenuItem getInsertFieldItem()		{ return insertFieldAsSiblingItem; }
	public JMenuItem getInsertGroupItem()		{ return insertGroupAsSiblingItem; }
	public JMenuItem getInsertCommentItem()		{ return insertCommentAsSiblingItem; }
	public JMenuItem getCloseItem()				{ return closeItem; }
	public JMenuItem getMoveUpItem()			{ return moveUpItem; }
	public JMenuItem getMoveDownItem()			{ return moveDownItem; }
	public JMenuItem getPromoteItem()			{ return promoteItem; }
	public JMenuItem getDemoteItem()			{ return demoteItem; }
	public JMenuItem getExpandItem()			{ return expandItem; }
	public JMenuItem getCollapseItem()			{ return collapseItem; }
	public JMenuItem getTestMessageFormatItem()	{ return testMessageFormatItem; }
	public JMenuItem getLogInItem()				{ return logInItem; }
	public JMenuItem getLogOutItem()			{ return logOutItem; }
	public JMenuItem getRetrieveItem()			{ return retrieveItem; }
	public JMenuItem getStoreItem()				{ return storeItem; }
	public JMenuItem getStoreAsItem()			{ return storeAsItem; }
	public JMenuItem getFilePropsItem()			{ return filePropsItem; }
	
    
    //------------------------------------------------------------------------------------------------
    // setUpMenuBar()
    //------------------------------------------------------------------------------------------------
    public void setUpMenuBar()
    {
        // One fixed Ctrl mask is used for every accelerator below, whatever the platform.
        int menuShortcutKeyMask = Event.CTRL_MASK;

        // File menu
        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);
		// Enabled states are set only here, when the menu opens. Close, Save As and Properties
		// need an open tree, and Save also needs a non-empty current file name.
		fileMenu.addMenuListener(new MenuListener()
		{
			public void menuSelected(MenuEvent evt)
			{
				if (null == formatBuilder.getJTree())
				{
					closeItem.setEnabled(false);
					saveItem.setEnabled(false);
					saveAsItem.setEnabled(false);
					filePropsItem.setEnabled(false);
				}
				else  // A JTree is open
				{
					closeItem.setEnabled(true);
					saveAsItem.setEnabled(true);
					filePropsItem.setEnabled(true);
					if (formatBuilder.getCurrentFile().equals(""))
					{
						// This is a new format that has not be saved, so don't allow them to save it
						// Only allow them to save as
						saveItem.setEnabled(false);
					}
					else
					{
						saveItem.setEnabled(true);
					}
				}
			}

			public void   menuDeselected(MenuEvent evt) {;}
			public void   menuCanceled(MenuEvent evt) {;}
		});
        add(fileMenu);

        // Items whose enabled state no listener ever changes reuse this local variable and need no
        // field.
        JMenuItem menuItem = new JMenuItem("New", KeyEvent.VK_N);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, menuShortcutKeyMask));
        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	formatBuilder.newTree();
            }
        });
        fileMenu.add(menuItem);

        menuItem = new JMenuItem("Open...", KeyEvent.VK_O);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, menuShortcutKeyMask));
        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.open(null);
                formatBuilder.Visible();
            }
        });
        fileMenu.add(menuItem);

        closeItem = new JMenuItem("Close", KeyEvent.VK_C);
        closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, menuShortcutKeyMask));
        closeItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	formatBuilder.closeTree();
            }
        });
        fileMenu.add(closeItem);

        fileMenu.addSeparator();
        
        saveItem = new JMenuItem("Save", KeyEvent.VK_S);
        saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, menuShortcutKeyMask));
		saveItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatBuilder.saveMFL();
			}
		});
        fileMenu.add(saveItem);

        saveAsItem = new JMenuItem("Save As...", KeyEvent.VK_A);
		saveAsItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatBuilder.saveAsMFL();
			}
		});
        fileMenu.add(saveAsItem);

        fileMenu.addSeparator();
		
		filePropsItem = new JMenuItem("Properties", 'r');
        filePropsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, menuShortcutKeyMask));
        filePropsItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // A new dialog object is created on every click.
                new FilePropertiesDialog(formatBuilder);
            }
        });
        fileMenu.add(filePropsItem);

		fileMenu.addSeparator();
 
        menuItem = new JMenuItem("Exit", 'x');
        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.exit();
            }
        });
        fileMenu.add(menuItem);

        // Edit menu
        JMenu editMenu = new JMenu("Edit");
        editMenu.setMnemonic(KeyEvent.VK_E);
		editMenu.addMenuListener(new MenuListener()
		{
			public void menuSelected(MenuEvent evt)
			{
				// The node stays null when no tree is open or nothing is selected. The cast
				// assumes every tree node is an MFLChildNode.
				MFLChildNode node = null;
				JTree tree = formatBuilder.getJTree();

				if (null != tree)
				{
					node = (MFLChildNode)tree.getLastSelectedPathComponent();
				}

				// Undo and Redo labels come from the UndoManager's presentation names when an edit
				// is available. They are reset to the plain words when there is nothing to undo or
				// redo, or no manager exists.
				UndoManager undoManager = formatBuilder.getUndoManager();
				if (null == undoManager)
				{
					undoItem.setEnabled(false);
					undoItem.setText("Undo");
					redoItem.setEnabled(false);
					redoItem.setText("Redo");
				}
				else
				{
					if (undoManager.canUndo())
					{
						undoItem.setEnabled(true);
						undoItem.setText(undoManager.getUndoPresentationName());
					}
					else
					{
						undoItem.setEnabled(false);
						undoItem.setText("Undo");
					}

					if (undoManager.canRedo())
					{
						redoItem.setEnabled(true);
						redoItem.setText(undoManager.getRedoPresentationName());
					}
					else
					{
						redoItem.setEnabled(false);
						redoItem.setText("Redo");
					}

				}
								
				// Everything starts enabled because items keep whatever state the previous opening
				// left. Every rule below only ever turns items off, so the rules can be read
				// independently.
				cutItem.setEnabled(true);
				copyItem.setEnabled(true);

				pasteMenu.setEnabled(true);
				pasteAsChildItem.setEnabled(true);
				pasteAsSiblingItem.setEnabled(true);
				pasteAsReferenceItem.setEnabled(true);

				duplicateItem.setEnabled(true);
				deleteItem.setEnabled(true);

				moveUpItem.setEnabled(true);
				moveDownItem.setEnabled(true);
				promoteItem.setEnabled(true);
				demoteItem.setEnabled(true);

				// The full rule set applies only to a selected node that is not the tree root and
				// has no reference ancestor. Because the root is excluded, getParent is non-null
				// here. Every other case falls to the final else, which turns all editing items
				// off.
				if (null != tree && null != node && 
					!formatBuilder.AncesterIsAReference(node) && !node.isRoot())
				{
					MFLChildNode parent = (MFLChildNode)node.getParent();
					// Worked example: the first of three children gives index 0 and
					// parentChildCount 3, so Move Up and Demote go off while Move Down stays on.
					// The last child has index 2 == 3 - 1, so Move Down goes off.
					int index = parent.getIndex(node);
					int parentChildCount = parent.getChildCount();
					int type = node.getNodeType();
					MFLRoot root = node.getRootNode();
					MFLVersion version = root.getVersion();

					// An MFL root keeps only Paste As Child and the move items possibly enabled.
					// The return skips every later rule, so Paste As Child is not checked against
					// isValidChild for this node.
					if (node.isMFLRoot()) 
					{
						// This node can't be cut or copied, delete, promoted, or demoted
						cutItem.setEnabled(false);
						copyItem.setEnabled(false);
						
						// With no current node there is nothing to paste, so the whole Paste
						// submenu is turned off.
						if (formatBuilder.isCurrentNodeNull())
						{
							pasteMenu.setEnabled(false);
						}

						pasteAsSiblingItem.setEnabled(false);
						pasteAsReferenceItem.setEnabled(false);
						
						duplicateItem.setEnabled(false);
						deleteItem.setEnabled(false);
						promoteItem.setEnabled(false);
						demoteItem.setEnabled(false);

						// Check moves
						if (0 == index) moveUpItem.setEnabled(false);
						if (index == parentChildCount - 1) moveDownItem.setEnabled(false);
			
						return;
					}

					// Only Copy depends on canBeCopied; Cut stays enabled regardless.
					if (false == node.canBeCopied())
					{
						copyItem.setEnabled(false);
					}

					// The paste rules need the current node's type. Without a current node, the
					// submenu is disabled and the items inside are not adjusted individually.
					if (formatBuilder.isCurrentNodeNull())
					{
						pasteMenu.setEnabled(false);
					}
					else
					{
						MFLChildNode currentNode = formatBuilder.getCurrentNode();
						int currentNodeType = currentNode.getNodeType();

						// Check pastes
						switch(type)
						{
							case 1:
							{
								pasteAsChildItem.setEnabled(false);
								break;
							}

							case 3:
							case 4:
							case 5:
							{
								pasteAsChildItem.setEnabled(false);
								break;
							}

							default:
							{
								break;
							}
						}

						// Paste As Reference survives only if all of these hold: the current node
						// is type 1 or 2, the version knows "FieldFormatRef", and the parent
						// accepts both the current node's type and type 3. For example, a type 2
						// current node under a parent that rejects type 3 leaves it off.
						if (currentNodeType != 1 &&
							currentNodeType != 2)
						{
							pasteAsReferenceItem.setEnabled(false);
						}
            
						if (false == version.validElement("FieldFormatRef"))
						{
							pasteAsReferenceItem.setEnabled(false);
						}

						// Paste As Sibling is validated against the selected node's parent, while
						// Paste As Child is validated against the selected node itself.
						if (false == parent.isValidChild(currentNodeType))
						{
							pasteAsSiblingItem.setEnabled(false);
							pasteAsReferenceItem.setEnabled(false);
						}

						if (false == node.isValidChild(currentNodeType))
						{
							pasteAsChildItem.setEnabled(false);
						}
			
						if (false == parent.isValidChild(3))
						{
							pasteAsReferenceItem.setEnabled(false);
						}

						// Once all three paste items are off, the submenu itself is disabled so no
						// empty choice is offered.
						if (false == pasteAsChildItem.isEnabled() && false == pasteAsSiblingItem.isEnabled() && false == pasteAsReferenceItem.isEnabled())
						{
							pasteMenu.setEnabled(false);
						}
					}

					// Check duplicate
					if (type != 1 && type != 2)
					{
						// We can only duplicate fields and groups
						duplicateItem.setEnabled(false);
					}

					// Check moves
					if (0 == index) 
					{
						moveUpItem.setEnabled(false);
						demoteItem.setEnabled(false);
					}
					else
					{
						// Demote checks the sibling just above the node. That sibling must not be
						// a field or message reference, and it must accept the selected node's
						// type as a child.
						MFLChildNode sibling = (MFLChildNode)parent.getChildAt(index-1);

						// Check demote
						if (sibling.isFieldRef() || sibling.isMessageRef())
						{
							demoteItem.setEnabled(false);
						}

						if (false == sibling.isValidChild(type))
						{
							demoteItem.setEnabled(false);
						}
				
					}

					if (index == parentChildCount - 1)
					{
						moveDownItem.setEnabled(false);
					}

					// Promote goes off when the parent is the tree root. It also goes off when the
					// parent is an MFL root and the node is any type other than 5; for example, a
					// type 2 node under an MFL root cannot be promoted.
					if (parent.isRoot())
					{
						promoteItem.setEnabled(false);
					}

					if (parent.isMFLRoot() && type != 5)
					{
						promoteItem.setEnabled(false);
					}
				}
				else 
				{
					// We have a NULL node, a reference, or a root selected
					// Disable everything
					cutItem.setEnabled(false);
					copyItem.setEnabled(false);
					pasteMenu.setEnabled(false);
					pasteAsChildItem.setEnabled(false);
					pasteAsSiblingItem.setEnabled(false);
					pasteAsReferenceItem.setEnabled(false);

					duplicateItem.setEnabled(false);
					deleteItem.setEnabled(false);

					moveUpItem.setEnabled(false);
					moveDownItem.setEnabled(false);
					promoteItem.setEnabled(false);
					demoteItem.setEnabled(false);
				}
			}
			
			public void   menuDeselected(MenuEvent evt) {;}
            public void   menuCanceled(MenuEvent evt) {;}
		});
        add(editMenu);

        // The listener on the Edit menu replaces this item's text and enabled state each time the
        // menu opens.
        undoItem = new JMenuItem("Undo", KeyEvent.VK_U);
        undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, menuShortcutKeyMask));
        undoItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	formatBuilder.undo();
            }
        });
        editMenu.add(undoItem);
        
        redoItem = new JMenuItem("Redo", KeyEvent.VK_R);
        redoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, menuShortcutKeyMask));
        redoItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	formatBuilder.redo();
            }
        });
        editMenu.add(redoItem);

        editMenu.addSeparator();
        
        cutItem = new JMenuItem("Cut", 't');
        cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, menuShortcutKeyMask));
        cutItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.cutNode();
            }
        });
        editMenu.add(cutItem);

        copyItem = new JMenuItem("Copy", KeyEvent.VK_C);
        copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, menuShortcutKeyMask));
        copyItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.copyNode();
            }
        });
        editMenu.add(copyItem);

        // Paste is a submenu so the Edit listener can disable all three paste variants at once
        // through pasteMenu.
        pasteMenu = new JMenu("Paste");
		pasteMenu.setMnemonic(KeyEvent.VK_P);
		
        // As Child calls pasteNode, As Sibling calls pasteAsSibling and As Reference calls
        // pasteAsReference. Only the last two have accelerators.
        pasteAsChildItem = new JMenuItem("As Child", KeyEvent.VK_C);
        pasteAsChildItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
        		formatBuilder.pasteNode();
            }
        });
        pasteMenu.add(pasteAsChildItem);

		pasteAsSiblingItem = new JMenuItem("As Sibling", KeyEvent.VK_S);
        pasteAsSiblingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, menuShortcutKeyMask));
        pasteAsSiblingItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
        		formatBuilder.pasteAsSibling();
            }
        });
        pasteMenu.add(pasteAsSiblingItem);

        pasteAsReferenceItem = new JMenuItem("As Reference", KeyEvent.VK_R);
        pasteAsReferenceItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, menuShortcutKeyMask));
        pasteAsReferenceItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
        		formatBuilder.pasteAsReference();
            }
        });
        pasteMenu.add(pasteAsReferenceItem);

        editMenu.add(pasteMenu);

        duplicateItem = new JMenuItem("Duplicate", 'l');
        duplicateItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	formatBuilder.duplicate();
            }
        });
        editMenu.add(duplicateItem);

        editMenu.addSeparator();

        deleteItem = new JMenuItem("Delete", KeyEvent.VK_D);
        deleteItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.deleteNode();
            }
        });
        editMenu.add(deleteItem);

        editMenu.addSeparator();

        moveUpItem = new JMenuItem("Move Up", 'v');
        moveUpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, menuShortcutKeyMask));
        moveUpItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.moveUp();
            }
        });
        editMenu.add(moveUpItem);

        moveDownItem = new JMenuItem("Move Down", 'w');
        moveDownItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, menuShortcutKeyMask));
        moveDownItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.moveDown();
            }
        });
        editMenu.add(moveDownItem);

        promoteItem = new JMenuItem("Promote", 'm');
        promoteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, menuShortcutKeyMask));
        promoteItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.promote();
            }
        });
        editMenu.add(promoteItem);

        demoteItem = new JMenuItem("Demote", 'o');
        demoteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, menuShortcutKeyMask));
        demoteItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.demote();
            }
        });
        editMenu.add(demoteItem);

        // Insert menu
        JMenu insertMenu = new JMenu("Insert");
        insertMenu.setMnemonic(KeyEvent.VK_I);
		insertMenu.addMenuListener(new MenuListener()
		{
			// Unlike the Edit menu, this check does not exclude the tree root; only a missing
			// tree, a missing selection or a reference ancestor disables inserting.
			public void menuSelected(MenuEvent evt)
			{
				MFLChildNode node = null;
				JTree tree = formatBuilder.getJTree();

				if (null != tree)
				{
					node = (MFLChildNode)tree.getLastSelectedPathComponent();
				}

				// Assume that we can insert all types of elements and turn things off as necessary
				insertField.setEnabled(true);
				insertGroup.setEnabled(true);
				insertComment.setEnabled(true);
				insertFieldAsChildItem.setEnabled(true);
				insertFieldAsSiblingItem.setEnabled(true);
				insertGroupAsChildItem.setEnabled(true);
				insertGroupAsSiblingItem.setEnabled(true);
				insertCommentAsChildItem.setEnabled(true);
				insertCommentAsSiblingItem.setEnabled(true);
							
				if (null != tree && null != node && 
					!formatBuilder.AncesterIsAReference(node))
				{
					// Worked cases: type 1 disables the child Field and Group items but keeps
					// child Comment. Type 2 disables the sibling Field and Group items only when
					// it is an MFL root. Types 3 and 4 disable all child items. Type 6 disables
					// all three submenus. Any other type changes nothing.
					int type = node.getNodeType();
					switch(type)
					{
						case 1:
						{
							insertFieldAsChildItem.setEnabled(false);
							insertGroupAsChildItem.setEnabled(false);
							break;
						}

						case 2:
						{
							// Can't insert another FMT or MSG node
							if (node.isMFLRoot())
							{
								insertFieldAsSiblingItem.setEnabled(false);
								insertGroupAsSiblingItem.setEnabled(false);
							}
							break;
						}

						case 3:
						case 4:
						{
							// Nothing can be inserted as a child of these nodes
							insertFieldAsChildItem.setEnabled(false);
							insertGroupAsChildItem.setEnabled(false);
							insertCommentAsChildItem.setEnabled(false);
							break;
						}

						case 5:
						{
							// Nothing can be inserted as a child of this node
							insertFieldAsChildItem.setEnabled(false);
							insertGroupAsChildItem.setEnabled(false);
							insertCommentAsChildItem.setEnabled(false);

							// For a type 5 node, a parent of type 1 or 6 disables the whole Field
							// and Group submenus, which removes their sibling items from the menu
							// as well.
							MFLChildNode parent = (MFLChildNode)node.getParent();
							int parentType = parent.getNodeType();

							if (1 == parentType || 6 == parentType) 
							{
								// Don't allow fields or groups to be inserted as siblings
								insertField.setEnabled(false);
								insertGroup.setEnabled(false);
							}

							break;
						}

						case 6:
						{
							insertField.setEnabled(false);
							insertGroup.setEnabled(false);
							insertComment.setEnabled(false);
							break;
						}

						default:
						{
							break;
						}
					}
				}
				else 
				{
					// The three submenus are disabled, but the items inside keep the enabled state
					// set above.
					insertField.setEnabled(false);
					insertGroup.setEnabled(false);
					insertComment.setEnabled(false);
				}
			}
			
			public void   menuDeselected(MenuEvent evt) {;}
            public void   menuCanceled(MenuEvent evt) {;}
        });
		add(insertMenu);

		insertField = new JMenu("Field");
        insertField.setMnemonic(KeyEvent.VK_F);
		
		insertFieldAsChildItem = new JMenuItem("As Child", KeyEvent.VK_C);
        insertFieldAsChildItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.insertField();
            }
        });
        insertField.add(insertFieldAsChildItem);

		insertFieldAsSiblingItem = new JMenuItem("As Sibling", KeyEvent.VK_S);
        insertFieldAsSiblingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, menuShortcutKeyMask));
        insertFieldAsSiblingItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.insertFieldAsSibling();
            }
        });
        insertField.add(insertFieldAsSiblingItem);

        insertMenu.add(insertField);

		insertGroup = new JMenu("Group");
        insertGroup.setMnemonic(KeyEvent.VK_G);
		
		insertGroupAsChildItem = new JMenuItem("As Child", KeyEvent.VK_C);
        insertGroupAsChildItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.insertGroup();
            }
        });
        insertGroup.add(insertGroupAsChildItem);
			
		insertGroupAsSiblingItem = new JMenuItem("As Sibling", KeyEvent.VK_S);
        insertGroupAsSiblingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, menuShortcutKeyMask));
        insertGroupAsSiblingItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.insertGroupAsSibling();
            }
        });
        insertGroup.add(insertGroupAsSiblingItem);

        insertMenu.add(insertGroup);

		insertComment = new JMenu("Comment");
        insertComment.setMnemonic(KeyEvent.VK_C);
		
		insertCommentAsChildItem = new JMenuItem("As Child", KeyEvent.VK_C);
        insertCommentAsChildItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.insertComment();
            }
        });
        insertComment.add(insertCommentAsChildItem);
			
		insertCommentAsSiblingItem = new JMenuItem("As Sibling", KeyEvent.VK_S);
        insertCommentAsSiblingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, menuShortcutKeyMask));
        insertCommentAsSiblingItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.insertCommentAsSibling();
            }
        });
        insertComment.add(insertCommentAsSiblingItem);

        insertMenu.add(insertComment);

        // View Menu
        JMenu viewMenu = new JMenu("View");
        viewMenu.setMnemonic(KeyEvent.VK_V);
		viewMenu.addMenuListener(new MenuListener()
		{
			// Expand All and Collapse All need an open tree; otherwise both are turned off.
			public void menuSelected(MenuEvent evt)
			{
				// Assume that we can collapse and expand all of the time and turn things off as necessary
				collapseItem.setEnabled(true);
				expandItem.setEnabled(true);

				JTree tree = formatBuilder.getJTree();

				if (null == tree)
				{
					collapseItem.setEnabled(false);
					expandItem.setEnabled(false);
				}
			}
			
			public void   menuDeselected(MenuEvent evt) {;}
            public void   menuCanceled(MenuEvent evt) {;}
		});
        add(viewMenu);
        
		showPallet = new JCheckBoxMenuItem("Show Palette");
		showPallet.setMnemonic('S');
		
		// Check to see if we should enable the palette or not
		showPallet.setEnabled(enableShowPallet());

		showPallet.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// By the time actionPerformed runs, isSelected already reflects the toggled state.
				// This holds both for user clicks and for clickShowPallet's doClick.
				if (showPallet.isSelected()) formatBuilder.palletVisible();
				else formatBuilder.palletNOTVisible();
			}
		});
		viewMenu.add(showPallet);

        viewMenu.addSeparator();
        
        expandItem = new JMenuItem("Expand All", KeyEvent.VK_E);
        expandItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, menuShortcutKeyMask));
        expandItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	formatBuilder.expandAll();
            }
        });
        viewMenu.add(expandItem);

        collapseItem = new JMenuItem("Collapse All", KeyEvent.VK_C);
        collapseItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, menuShortcutKeyMask));
        collapseItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	formatBuilder.collapseAll();
            }
        });
        viewMenu.add(collapseItem);
        
 
        // Tools Menu
        JMenu toolMenu = new JMenu("Tools");
        toolMenu.setMnemonic(KeyEvent.VK_T);
		// Test needs an open tree; this is refreshed only when the Tools menu opens.
		toolMenu.addMenuListener(new MenuListener()
		{
			public void menuSelected(MenuEvent evt)
			{
				if (null == formatBuilder.getJTree())
				{
					testMessageFormatItem.setEnabled(false);
				}
				else
				{
					testMessageFormatItem.setEnabled(true);
				}
			}
			
			public void   menuDeselected(MenuEvent evt) {;}
            public void   menuCanceled(MenuEvent evt) {;}
		});
        add(toolMenu);
		
		
		// Importers menu
		importMenu = new JMenu("Import");
        importMenu.setMnemonic(KeyEvent.VK_I);
		String[] importers = formatBuilder.getImporterNames();

		// The Import submenu is added to Tools inside the loop, so it appears only when
		// getImporterNames returns at least one name. The separator after the loop is added either
		// way.
		for(int i=0; i<importers.length; i++)
		{
			JMenuItem importer = new JMenuItem(importers[i]+"...");
			// The action command holds the bare importer name, while the label adds "...". The
			// shared listener pattern therefore passes exactly the name to importMFL.
			importer.setActionCommand(importers[i]);
			importer.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					formatBuilder.importMFL(e.getActionCommand());
				}
			});
			importMenu.add(importer);
			toolMenu.add(importMenu);
		}
		
		toolMenu.addSeparator();

        testMessageFormatItem = new JMenuItem("Test...", 's');
        testMessageFormatItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, menuShortcutKeyMask));
		
        testMessageFormatItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Check if the FormatTester has been created yet.  If it has, then just make the window visible
				FormatTester tester = formatBuilder.getFormatTester();
				if ( tester != null )
				{
					tester.Visible();
				}
				else
				{
					FormatTester ft;

					try
					{
						ft = new FormatTester(formatBuilder);
						// The tester is registered before it is sized and shown. If
						// getInitialLocationAndSize or Visible throws, the registered tester
						// remains, and the next click takes the reuse path above.
						formatBuilder.setFormatTester(ft);
						ft.getInitialLocationAndSize();
						ft.Visible();
					}
					catch (Exception excp)
					{
						// On failure the exception text goes to the builder's message dialog over
						// its frame, the trace is printed, and no tester window is shown.
						formatBuilder.showMessageDialog(formatBuilder.getJFrame(), "256", excp.toString());
						excp.printStackTrace();
						return;
					}
				}
			}
		});
		toolMenu.add(testMessageFormatItem);

		menuItem = new JMenuItem("Options...", KeyEvent.VK_O);
        menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A new Options frame is constructed on each click.
				new PropertiesFrame(formatBuilder);
			}
		});
	    toolMenu.add(menuItem);

		menuItem = new JMenuItem("User Defined Types...", KeyEvent.VK_U);
        menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A new User Defined Types dialog is constructed on each click.
				new UserTypesDialog(formatBuilder);
			}
		});
	    toolMenu.add(menuItem);

       
	   // Help
        JMenu helpMenu = new JMenu("Help");
        helpMenu.setMnemonic(KeyEvent.VK_H);
        add(helpMenu);

        menuItem = new JMenuItem("Help Topics", KeyEvent.VK_T);
        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
				 // Each Help item passes a fixed topic id to displayHelp.
				 formatBuilder.displayHelp("wlxt_home");
            }
        });
        helpMenu.add(menuItem);

		helpMenu.addSeparator();
        
		menuItem = new JMenuItem("How do I...", KeyEvent.VK_D);
		menuItem.addActionListener(new ActionListener()
        {
                public void actionPerformed(ActionEvent e)
                {
                        formatBuilder.displayHelp("how_to");
                }
        });
		helpMenu.add(menuItem);

		helpMenu.addSeparator();

		menuItem = new JMenuItem("About", KeyEvent.VK_A);
		menuItem.addActionListener(new ActionListener()
        {
                public void actionPerformed(ActionEvent e)
                {
                        showAboutBox();
                }
        });
		helpMenu.add(menuItem);

		// F1 shows the "menu" topic on key press. It is registered with
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it fires only while the focused component is the
		// menu bar or lies inside it.
		ActionListener helpListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatBuilder.displayHelp("menu");
			}
		};

		// Create a keyboard accelerator for the help key.
		registerKeyboardAction(helpListener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
		
	/**
	Programmatically click the ShowPallet checkbox menu item
	**/
	public void clickShowPallet()
	{
		// doClick toggles the check box and fires its action listener, so palette visibility
		// follows exactly as for a user click. showPallet exists only after setUpMenuBar.
		showPallet.doClick();
	}

    /**
     * Show About box
     */
    public void showAboutBox()
    {
    	// Load a JFC icon
		ImageIcon icon = new ImageIcon( this.getClass().getClassLoader().getResource("com/bea/wlxt/FormatBuilder/logo.gif"));
	
    	// The try covers getJDKVersion and the dialog; any exception there is printed and no
    	// dialog appears. The icon is loaded before the try.
    	try
    	{
    		// JOptionPane shows each array entry on its own line. Only the JDK line is computed at
    		// run time.
    		Object[] contents =
    		{
    			"Acme Integration Format Builder",
    			"Copyright " + '\u00a9' + "2008, Acme Corp.",
    			"All rights reserved.",
    			"Format Builder Version: 1.1.0.0",    			
    			"JDK Version: " + getJDKVersion()
    		};
    		
			JOptionPane.showMessageDialog(formatBuilder.getJFrame(), contents, "Acme Integration", JOptionPane.INFORMATION_MESSAGE, icon);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

   	/**
   	This method returns the JDK version
   	*/
	private String getJDKVersion()
	{
		Properties p = System.getProperties();
		String version = p.getProperty("java.version"); // = 1.1.7b etc...
		
		// The first two dot-separated tokens form majorVersion; for example "1.4.2" gives "1.4"
		// and is returned unchanged. A version with no dot, such as "17", makes the second
		// nextToken throw NoSuchElementException, which reaches showAboutBox's catch.
		StringTokenizer t = new StringTokenizer(version, ".");

		// Check major version
		String majorVersion = t.nextToken() + "." + t.nextToken();
		if (majorVersion.equals("1.2"))
		{
			// Only 1.2 versions read a third token, and it must be a plain integer for
			// Integer.decode. For example, "1.2.2" yields 2 and takes the java.vm.info branch.
			int thirdDigit = Integer.decode(t.nextToken()).intValue();
			if (2 == thirdDigit)
			{
				// Get the internal version number
				version = System.getProperty("java.vm.info");
				
				// The value keeps the text before the first comma, minus everything up to and
				// including the first '-'. The dash index is taken on the whole java.vm.info
				// string, which matches the first piece when the dash precedes the first comma.
				// With no dash, indexOf gives -1 and substring(0) keeps the whole first piece.
				StringTokenizer st = new StringTokenizer(version, ",");
				StringBuffer buffer = new StringBuffer(st.nextToken());
				version = buffer.substring(version.indexOf('-') + 1);	// move past the 1st -
			}
		}

		return version;
	}
	
	
	/**
	This method returns true if the "Show Palette" item will be enabled
	*/
	private boolean enableShowPallet()
	{
		// Always true, so Show Palette is enabled in every case.
		return true;
	}
}
