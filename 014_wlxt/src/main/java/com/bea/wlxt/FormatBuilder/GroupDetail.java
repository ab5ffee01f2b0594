/*
 * Swing editor panel for one group node of a message format. setUpPanel builds the controls and
 * takes the frame, tree and undo manager from the FormatBuilder; initializeFields copies the
 * node's settings into the controls, and saveFields writes them back. Radio buttons pick one
 * occurrence mode and one delimiter mode, and their item listeners enable, clear or swap the
 * matching inputs. Saving first runs checkPanelForErrors, then records an undoable edit, resets
 * and rewrites the node, and validates both the node and the whole message format, undoing the
 * edit on any failure. setUpPanel must run before the other methods, because it creates every
 * control they touch.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLMessage;
import com.bea.wlxt.mfl.MFLTagField;
import com.bea.wlxt.mfl.MFLVersion;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.undo.UndoManager;

/**
 * Inherits changedState, applyButton and resetButton from DetailPanel, which must also be the
 * action and document listener type, since this is passed to the inputs as both.
 */
public  class GroupDetail extends DetailPanel
{
	/**
	 * Return codes of checkPanelForErrors; saveFields only compares the result against the failure
	 * value.
	 */
	private static final int ERROR_CHECK_SUCCESSFUL = 0;
	private static final int ERROR_CHECK_FAILURE = -1;

	private FormatBuilder formatBuilder;
	private UndoManager undoManager;
	private JFrame jframe;
	/**
	 * Group being edited; setUpPanel sets it by casting the given child node, so a node that is
	 * not an MFLMessage fails there with a ClassCastException.
	 */
	private MFLMessage node;
	private JTree tree;
	/**
	 * Format version of the root node; it decides which optional controls are added (tag,
	 * delimiter field, shared delimiter) and is passed to every validation.
	 */
	private MFLVersion mflversion;
	// GUI attributes
	private FBTextField name;
	private FBTextField delim;
	private FBTextField repeatNumber;
	private FBTextField repeatDelim;
	/**
	 * Field name for the Repeat Field mode, chosen from a PreviousFieldComboBoxModel built on this
	 * node.
	 */
	private JComboBox repeatField;
	/**
	 * Default delimiter for the Delimiter Field mode, shown beside the Default label.
	 */
	private FBTextField delimRefDelim;
	/**
	 * Tag value; saveFields stores it as an MFLTagField of type String.
	 */
	private FBTextField tagField;
	
	private JRadioButton onceButton;
	private JRadioButton repeatDelimButton;
	private JRadioButton repeatFieldButton;
	private JRadioButton repeatNumberButton;
	private JRadioButton unlimitedButton;
	private JRadioButton noneButton;
	private JRadioButton delimButton;
	private JRadioButton delimFieldButton;

	private JCheckBox alternativeBox;
	private JCheckBox optionalBox;
	private JCheckBox taggedBox;
	private JCheckBox sharedDelim;
	/**
	 * The box reads Not Optional, so its selection is the inverse of the node's delimiter-optional
	 * flag.
	 */
	private JCheckBox delimOptional;
	
	private JComboBox delimRefComboBox;

	/**
	 * Holder inside the delimiter box whose single child the delimiter radio listeners swap
	 * between emptyPanel, valuePanel and delimRefPanel.
	 */
	private JPanel attributePanel;
	private JPanel emptyPanel;
	private JPanel valuePanel;
	private JPanel delimRefPanel;
	private JPanel tagPanel;
	/**
	 * Places the swapped child at cell (0,0) of attributePanel; it is a field because the
	 * listeners reuse it.
	 */
	private GridBagConstraints constraint;
	private JLabel valueLabel;
	private JLabel fieldLabel;
	private JLabel defaultLabel;

	/**
	 * Builds the whole panel once: name box, occurrence box, attribute box with the optional tag
	 * and delimiter controls, and the button row. Listeners here refer to fields created later in
	 * this method, which works because no listener fires until a selection changes after this
	 * method has set things up.
	 */
	public void setUpPanel(FormatBuilder fb, MFLChildNode n)
	{
		this.formatBuilder = fb;
		this.jframe = formatBuilder.getJFrame();
		this.undoManager = formatBuilder.getUndoManager();
		this.tree = formatBuilder.getJTree();
		// Starts unmodified; initializeFields clears the flag again after loading.
		changedState = false;
		node = ((MFLMessage) n);
		this.mflversion = node.getRootNode().getVersion();
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		
		// Shared by the Apply button and the Enter bindings, so pressing Enter saves the panel.
		ActionListener applyListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// This listener will be attached to controls when the Enter Key is pressed
				saveFields();
			}
		};
		
		// Enter on key press, used for the combo-box bindings below.
		KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		
		// Add the name panel
		JPanel namePanel = new JPanel();
        TitledBorder Title = new TitledBorder("Group Description");
        namePanel.setBorder(Title);
        namePanel.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridy=0;
		c.gridx=0;
		c.anchor=GridBagConstraints.WEST;
		c.insets=new Insets(0,0,0,4);
		JLabel nameLabel = new JLabel("Name");
		namePanel.add(nameLabel,c);
		c.gridx++;
		name = new FBTextField("",30);
		name.getDocument().addDocumentListener(this);
		namePanel.add(name,c);
		optionalBox = new JCheckBox("Optional");
		optionalBox.addActionListener(this);
		c.gridx++;
		namePanel.add(optionalBox,c);
		alternativeBox = new JCheckBox("Choice Of Children");
		alternativeBox.addActionListener(this);
		c.gridy++;
		c.gridx=0;
		c.gridwidth=2;
		namePanel.add(alternativeBox,c);
		c.gridwidth=1;
		c.insets=new Insets(0,0,0,0);
		add(namePanel);
		
		// Repeat Panel
		JPanel occurencePanel = new JPanel();
		occurencePanel.setLayout(new GridBagLayout());
		TitledBorder occurenceTitle = new TitledBorder("Group Occurrence");
		occurencePanel.setBorder(occurenceTitle);
		// gridy -1 is GridBagConstraints.RELATIVE, so with gridx fixed at 0 each radio button goes
		// below the previous one: Once in row 0, Repeat Delimiter row 1, Repeat Field row 2,
		// Repeat Number row 3, Unlimited row 4.
		c.gridy= -1;
		c.gridx= 0;
		c.anchor = GridBagConstraints.WEST;
		onceButton = new JRadioButton("Once");
		// Selected before its listener is attached, so no event fires while repeatDelim and the
		// other inputs do not exist yet.
		onceButton.setSelected(true);
		onceButton.addActionListener(this);
		// Each occurrence listener enables only its own input and clears all three inputs, so a
		// value typed for another mode is never saved. Modes that have an input also move the
		// focus to it.
		onceButton.addItemListener(
			new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							if (e.getStateChange() == ItemEvent.SELECTED)
							{
								repeatDelim.setEnabled(false);
								repeatDelim.setText("");
								repeatField.setEnabled(false);
								repeatField.setSelectedItem("");
								repeatNumber.setEnabled(false);
								repeatNumber.setText("");
								jframe.setVisible(true);
							}
						}
					});
		occurencePanel.add(onceButton,c);
		
		repeatDelimButton = new JRadioButton("Repeat Delimiter");
		repeatDelimButton.addActionListener(this);
		repeatDelimButton.addItemListener(
			new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							if (e.getStateChange() == ItemEvent.SELECTED)
							{
								repeatDelim.setEnabled(true);
								repeatDelim.setText("");
								repeatDelim.requestFocus();
								repeatField.setEnabled(false);
								repeatField.setSelectedItem("");
								repeatNumber.setEnabled(false);
								repeatNumber.setText("");
								jframe.setVisible(true);
							}
						}	
						
					});
		occurencePanel.add(repeatDelimButton,c);
		
		repeatFieldButton = new JRadioButton("Repeat Field");
		repeatFieldButton.addActionListener(this);
		repeatFieldButton.addItemListener(
			new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							if (e.getStateChange() == ItemEvent.SELECTED)
							{
								repeatDelim.setEnabled(false);
								repeatDelim.setText("");
								repeatField.setEnabled(true);
								repeatField.setSelectedItem("");
								repeatField.requestFocus();
								repeatNumber.setEnabled(false);
								repeatNumber.setText("");
								jframe.setVisible(true);
							}
						}	
						
					});
		occurencePanel.add(repeatFieldButton,c);

		repeatNumberButton = new JRadioButton("Repeat Number");
		repeatNumberButton.addActionListener(this);
		repeatNumberButton.addItemListener(
			new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							if (e.getStateChange() == ItemEvent.SELECTED)
							{
								repeatDelim.setEnabled(false);
								repeatDelim.setText("");
								repeatField.setEnabled(false);
								repeatField.setSelectedItem("");
								repeatNumber.setEnabled(true);
								repeatNumber.setText("");
								repeatNumber.requestFocus();
								jframe.setVisible(true);
							}
						}	
						
					});
		occurencePanel.add(repeatNumberButton,c);
		
		unlimitedButton = new JRadioButton("Unlimited");
		unlimitedButton.addActionListener(this);
		unlimitedButton.addItemListener(
			new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							if (e.getStateChange() == ItemEvent.SELECTED)
							{
								repeatDelim.setEnabled(false);
								repeatDelim.setText("");
								repeatField.setEnabled(false);
								repeatField.setSelectedItem("");
								repeatNumber.setEnabled(false);
								repeatNumber.setText("");
								jframe.setVisible(true);
							}
						}	
						
					});
		occurencePanel.add(unlimitedButton,c);

		// The group makes the five occurrence modes exclusive, so choosing one deselects the
		// previous button and fires SELECTED only for the new one.
		ButtonGroup occurenceGroup = new ButtonGroup();
		occurenceGroup.add(onceButton);
		occurenceGroup.add(repeatDelimButton);
		occurenceGroup.add(repeatFieldButton);
		occurenceGroup.add(repeatNumberButton);
		occurenceGroup.add(unlimitedButton);
		
		// Inputs go in column 1 starting at row 1, so each sits beside its button: repeatDelim in
		// row 1, repeatField row 2, repeatNumber row 3.
		c.gridx++;
		c.gridy=1;
		repeatDelim = new FBTextField("",26);
		repeatDelim.setEnabled(false);
		repeatDelim.getDocument().addDocumentListener(this);
		occurencePanel.add(repeatDelim, c);
		
		c.gridy++;
		repeatField = new JComboBox(new PreviousFieldComboBoxModel(node));
		repeatField.addActionListener(this);
		repeatField.setEnabled(false);
		// The combo box gets its own focused Enter binding in addition to the panel-wide one added
		// at the end.
		repeatField.registerKeyboardAction( applyListener, k, JComponent.WHEN_FOCUSED);
		occurencePanel.add(repeatField,c);
		
		c.gridy++;
		repeatNumber = new FBTextField("",26);
		repeatNumber.setEnabled(false);
		repeatNumber.getDocument().addDocumentListener(this);
		occurencePanel.add(repeatNumber,c);
		
		add(occurencePanel);
		
		// Add attribute panel
		JPanel groupAttributePanel = new JPanel();
		groupAttributePanel.setLayout(new BoxLayout(groupAttributePanel,BoxLayout.Y_AXIS));
		TitledBorder groupAttributePanelTitle = new TitledBorder("Group Attributes");
		groupAttributePanel.setBorder(groupAttributePanelTitle);
		
		tagPanel = new JPanel();
		tagPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		taggedBox = new JCheckBox("Group is Tagged");
		taggedBox.addActionListener(this);
		// The tag input is enabled only while the box is checked; unchecking also clears the text,
		// so no stale tag is kept.
		taggedBox.addItemListener(
			new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							if (e.getStateChange() == ItemEvent.SELECTED)
							{
								tagField.setEnabled(true);
								tagField.requestFocus();
								jframe.setVisible(true);
							}
							else
							{
								tagField.setEnabled(false);
								tagField.setText("");
								jframe.setVisible(true);
							}
						}
					});
		tagPanel.add(taggedBox);
		tagField = new FBTextField("",20);
		tagField.setEnabled(false);
		tagField.getDocument().addDocumentListener(this);
		tagPanel.add(tagField);
		// The tag row is added only when this format version supports struct tags; saveFields and
		// checkPanelForErrors test the same condition before reading it.
		if (mflversion.isStructTagValid())
			groupAttributePanel.add(tagPanel);
		
		// Add the group delimiter panel
		JPanel delimPanel = new JPanel();
		delimPanel.setLayout(new GridBagLayout());
        TitledBorder delimTitle = new TitledBorder("Group Delimiter");
		delimPanel.setBorder(delimTitle);
		
		GridBagConstraints c_delim = new GridBagConstraints();
		// RELATIVE rows again: None, Delimited and, if supported, Delimiter Field stack in column
		// 0, followed by the shared and Not Optional check boxes.
		c_delim.gridy=-1;
		c_delim.gridx=0;
		c_delim.anchor = GridBagConstraints.WEST;
		
		constraint = new GridBagConstraints();
		constraint.gridx=0;
		constraint.gridy=0;
		
		noneButton = new JRadioButton ("None");
		noneButton.addActionListener(this);
		// None shows the blank placeholder, unchecks and disables both delimiter check boxes, and
		// clears every delimiter input.
		noneButton.addItemListener(
			new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							if (e.getStateChange() == ItemEvent.SELECTED)
							{
								// removeAll runs first so attributePanel keeps a single child,
								// since each listener adds its own panel.
								attributePanel.removeAll();
								attributePanel.repaint();
								attributePanel.add(emptyPanel,constraint);
								sharedDelim.setSelected(false);
								sharedDelim.setEnabled(false);
								delimOptional.setSelected(false);
								delimOptional.setEnabled(false);
								jframe.setVisible(true);
								delim.setText("");
								delimRefDelim.setText("");						
								delimRefComboBox.setSelectedItem("");						
							}
						}		
					});
		delimPanel.add(noneButton,c_delim);
		
		delimButton = new JRadioButton("Delimited");
		delimButton.addActionListener(this);
		// Delimited shows the Value field and clears the field-reference inputs; the delim text
		// itself is kept.
		delimButton.addItemListener(
			new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							if (e.getStateChange() == ItemEvent.SELECTED)
							{
								attributePanel.removeAll();
								attributePanel.repaint();
								attributePanel.add(valuePanel,constraint);
								sharedDelim.setEnabled(true);
								delimOptional.setEnabled(true);
								delim.requestFocus();
								jframe.setVisible(true);
								delimRefDelim.setText("");						
								delimRefComboBox.setSelectedItem("");						
							}
						}
					});
		delimPanel.add(delimButton,c_delim);
		
		delimFieldButton = new JRadioButton("Delimiter Field");
		delimFieldButton.addActionListener(this);
		// Delimiter Field shows the field selector with its default value and clears the plain
		// delimiter text.
		delimFieldButton.addItemListener(
			new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							if (e.getStateChange() == ItemEvent.SELECTED)
							{
								attributePanel.removeAll();
								attributePanel.repaint();
								attributePanel.add(delimRefPanel,constraint);
								sharedDelim.setEnabled(true);
								delimOptional.setEnabled(true);
								delimRefComboBox.requestFocus();
								jframe.setVisible(true);
								delim.setText("");						
							}
						}
					});
		// The Delimiter Field option appears only if this version allows field delimiter
		// references.
		if (mflversion.isFieldDelimRefValid())
			delimPanel.add(delimFieldButton,c_delim);
	
		ButtonGroup delimGroup = new ButtonGroup();
		delimGroup.add(noneButton);
        delimGroup.add(delimButton);
        delimGroup.add(delimFieldButton);
		
		sharedDelim = new JCheckBox("Delimiter Is Shared");
		sharedDelim.addActionListener(this);
		if (mflversion.isStructSharedDelimValid())
			delimPanel.add(sharedDelim,c_delim);
		
		delimOptional = new JCheckBox("Delimiter Is Not Optional");
		delimOptional.addActionListener(this);
		delimPanel.add(delimOptional,c_delim);
		
		c_delim.gridx++;
		c_delim.gridy=0;
		attributePanel = new JPanel();
		attributePanel.setLayout(new GridBagLayout());
        TitledBorder attributeTitle = new TitledBorder("Attributes");
		attributePanel.setBorder(attributeTitle);
		// attributePanel spans the rows of the delimiter radio buttons beside it: three rows when
		// Delimiter Field is present, otherwise two. The span goes back to 1 afterwards so later
		// components take one row.
		if (mflversion.isFieldDelimRefValid())
			c_delim.gridheight = 3;
		else
			c_delim.gridheight = 2;
		delimPanel.add(attributePanel,c_delim);
		c_delim.gridheight=1;
		
		// Create actual components to be swapped
		
		delim = new FBTextField("",20);
		// Tab from the value field jumps to the shared check box, which lies outside the swapped
		// panel.
		delim.setNextFocusableComponent(sharedDelim);
		delim.getDocument().addDocumentListener(this);
		valueLabel = new JLabel("Value");
		
		delimRefComboBox = new JComboBox(new PreviousFieldComboBoxModel(node));
		delimRefComboBox.setMaximumRowCount(5);
		delimRefComboBox.setNextFocusableComponent(delimRefDelim);
		delimRefComboBox.addActionListener(this);
		delimRefComboBox.registerKeyboardAction( applyListener, k, JComponent.WHEN_FOCUSED);
		fieldLabel = new JLabel("Field");
		
		delimRefDelim = new FBTextField("",20);
		delimRefDelim.setNextFocusableComponent(sharedDelim);
		delimRefDelim.getDocument().addDocumentListener(this);		
		defaultLabel = new JLabel("Default");
		
		delimRefPanel = new JPanel();
		delimRefPanel.setLayout(new GridBagLayout());
		GridBagConstraints con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 0;
		con.anchor = GridBagConstraints.WEST;
		delimRefPanel.add(fieldLabel,con);
		con.gridx++;
		delimRefPanel.add(delimRefComboBox,con);
		con.gridx = 0;
		con.gridy++;
		delimRefPanel.add(defaultLabel,con);
		con.gridx++;
		delimRefPanel.add(delimRefDelim,con);
		
		// Let's find how much space is needed to accomodate the delim/delimRef components 
		Dimension d = delimRefPanel.getPreferredSize();
		valuePanel = new JPanel();
		valuePanel.setLayout(new GridBagLayout());
		con.gridx = 0;
		con.gridy = 0;
		valuePanel.add(valueLabel,con);
		con.gridx++;
		valuePanel.add(delim,con);
		valuePanel.setPreferredSize(d);
		
		emptyPanel = new JPanel();
		emptyPanel.setPreferredSize(d);
		
		groupAttributePanel.add(delimPanel);
		add(groupAttributePanel);
		
		// Add the buttons panel
		JPanel buttonPanel = new JPanel();
		
		applyButton = new JButton("Apply");
		applyButton.addActionListener(applyListener);
		buttonPanel.add(applyButton);
		
		// Duplicate is handed to FormatBuilder; nothing on this panel is saved first.
		JButton duplicateButton = new JButton("Duplicate");
		duplicateButton.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					formatBuilder.duplicate();
				}
			});
		buttonPanel.add(duplicateButton);
		
		// Reset reloads every control from the node, discarding unsaved edits.
		resetButton = new JButton("Reset");
        resetButton.setNextFocusableComponent(name);
		resetButton.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					initializeFields();
				}
			});
		buttonPanel.add(resetButton);
		
		ActionListener helpListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				formatBuilder.displayHelp("group_detail");
			}
		};
		JButton helpButton = new JButton("Help");
		helpButton.addActionListener( helpListener);
		buttonPanel.add(helpButton);
		add(buttonPanel);
		
		// Panel-wide bindings: F1 opens the group_detail help and Enter saves, whichever child has
		// focus.
		registerKeyboardAction (helpListener,KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		registerKeyboardAction (applyListener,KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}
	
	/**
	 * Copies the node into the controls and marks the panel unchanged. Selecting a radio button
	 * fires its item listener, which may clear inputs, so each value is set after its button; for
	 * example, delimFieldButton is selected before delimRefComboBox and delimRefDelim are filled.
	 */
	public void initializeFields()
	{		
		name.setText(node.toString());
		if (node.isOptional())
			optionalBox.setSelected(true);
		else
			optionalBox.setSelected(false);
		
		if (node.isAlternative())
			alternativeBox.setSelected(true);
		else
			alternativeBox.setSelected(false);
	
		if (node.hasTagField())
		{
			MFLTagField tf = node.getTagField();
			taggedBox.setSelected(true);
			tagField.setEnabled(true);
			tagField.setText(tf.getValue());
		}
		else
		{
			taggedBox.setSelected(false);
			tagField.setEnabled(false);
			tagField.setText("");
		}
		
		// A delimiter field reference takes priority over a plain delimiter; with a reference,
		// getDelim is the default delimiter shown in delimRefDelim.
		if (node.hasDelimRef())
		{
			delimFieldButton.setSelected(true);
			delimRefComboBox.setSelectedItem(node.getDelimRef());
			delimRefDelim.setText(node.getDelim());
			sharedDelim.setSelected(node.isSharedDelim());
			// Inverted because the box reads Delimiter Is Not Optional.
			delimOptional.setSelected(!node.isDelimOptional());
		}
		else
			if (node.hasDelim())
			{
				delimButton.setSelected(true);
				delim.setText(node.getDelim());
				sharedDelim.setSelected(node.isSharedDelim());
				delimOptional.setSelected(!node.isDelimOptional());
			}
			else
			{
				noneButton.setSelected(true);
			}
		// All repeat inputs start cleared and disabled; only the branch that matches enables and
		// fills its own input.
		repeatNumber.setEnabled(false);
		repeatNumber.setText("");
		repeatDelim.setEnabled(false);
		repeatDelim.setText("");
		repeatField.setEnabled(false);
		repeatField.setSelectedItem("");
		// Modes are checked in the order unbounded, count, field, delimiter; a node with none of
		// them shows Once.
		if (node.isRepeatUnbounded())
			unlimitedButton.setSelected(true);
		else
			if (node.hasRepeatCount())
			{
				repeatNumberButton.setSelected(true);
				repeatNumber.setEnabled(true);
				repeatNumber.setText(new Integer (node.getRepeatCount()).toString());
			}
			else
				if (node.hasRepeatField())
				{
					repeatFieldButton.setSelected(true);
					repeatField.setEnabled(true);
					repeatField.setSelectedItem(node.getRepeatField());
				}
				else
					if (node.hasRepeatDelim())
					{
						repeatDelimButton.setSelected(true);
						repeatDelim.setEnabled(true);
						repeatDelim.setText(node.getRepeatDelim());
					}
					else
					{
						onceButton.setSelected(true);
					}
		changedState(false);
	}
	
	/**
	 * Used when a setter on the node throws. The current, partly changed state is stored as the
	 * after state and the undo manager undoes the edit; die then retires the edit, and the
	 * toolbar's undo buttons are refreshed.
	 */
	private void rollBackEdit(UndoableGroupEdit edit) {
		edit.setAfter(node);
		undoManager.undo();
		edit.die();
		formatBuilder.getToolBar().setStateOfUndoButtons();
	}

	/**
	 * Returns false if the panel fails its checks, a setter throws or validation fails, having
	 * undone the recorded edit in the last two cases. Returns true after the node is rewritten and
	 * validated and the tree is told that it changed.
	 */
	public boolean saveFields()
	{
		if (ERROR_CHECK_FAILURE == checkPanelForErrors())
			return false;

		// Regenerate message object
		UndoableGroupEdit edit = new UndoableGroupEdit(node,formatBuilder);
		undoManager.addEdit(edit);
		FormatBuilderToolBar toolBar = formatBuilder.getToolBar();
		toolBar.setStateOfUndoButtons();
		
		// We need to reset everything in order to validate properly 
		node.setName("");
		node.setAlternative(false);
		node.setOptional(false);
		node.setRepeatCount(0);
		node.setDelim(null);
		node.setDelimRef(null);
		node.setSharedDelim(false);
		node.setRepeatDelim(null);
		node.setRepeatField(null);
		node.setRepeatUnbounded(false);
		node.setTagField(null);
		node.setName(name.getText());
		if (alternativeBox.isSelected())
		{
			node.setAlternative(true);
		}
		if (optionalBox.isSelected())
		{
			node.setOptional(true);
		}
		// Only one occurrence mode is written; Once writes nothing and leaves the cleared
		// defaults.
		if (unlimitedButton.isSelected())
		{
			node.setRepeatUnbounded(true);
		}		
		else
			if (repeatDelimButton.isSelected())
			{
				node.setRepeatDelim(repeatDelim.getText());
			}
			else
			{
				if (repeatFieldButton.isSelected())
				{
					node.setRepeatField((String)repeatField.getSelectedItem());
				}
				else
				{
					if (repeatNumberButton.isSelected())
					{
						// Cannot throw here, because checkPanelForErrors already parsed this text
						// and required it to be above 0.
						node.setRepeatCount(Integer.parseInt(repeatNumber.getText()));
					}
				}
			}
		
		// The delimiter setters may throw on the entered text. Each failure shows its message
		// code, prints the stack trace only when the print.StackTrace system property is set, and
		// rolls the edit back.
		if (delimButton.isSelected())
		{
			node.setSharedDelim(sharedDelim.isSelected());
			try 
			{
			    node.setDelim(delim.getText());
			}
			catch (Exception error)
			{
				formatBuilder.showMessageDialog(tree,"301", error.toString());
				if(System.getProperty("print.StackTrace") != null)
				{
				  error.printStackTrace();
				}

				rollBackEdit(edit);
			    return false;
			}
			// Delimiter optionality is stored only for optional groups, inverted from the Not
			// Optional box; a required group always gets false.
			if (node.isOptional())
                            node.setDelimOptional(!delimOptional.isSelected());
                        else
                            node.setDelimOptional(false);
		}
		
		if (delimFieldButton.isSelected())
		{
			node.setSharedDelim(sharedDelim.isSelected());
			node.setDelimRef((String)delimRefComboBox.getSelectedItem());
			try 
            {
			    // The reference value is cleared and the typed text is stored as the delimiter,
			    // shown on the panel as the Default.
			    node.setDelimRefValue(null);
			    node.setDelim(delimRefDelim.getText());
            }
            catch (Exception error)
            {
                formatBuilder.showMessageDialog(tree,"302", error.toString());
				if(System.getProperty("print.StackTrace") != null)
				{
				  error.printStackTrace();
				}
                rollBackEdit(edit);
                return false;
            }
		}
		// A tag is written only if the version supports tags; otherwise it stays null from the
		// reset above.
		if( mflversion.isStructTagValid() )
		{
			
			if (taggedBox.isSelected())
			{
				MFLTagField tf = null;
				try 
				{
					tf = new MFLTagField("String",tagField.getText());
				}
				catch (Exception error)
				{
					formatBuilder.showMessageDialog(tree,"376", error.toString());
					if(System.getProperty("print.StackTrace") != null)
					{
						error.printStackTrace();
					}
	
					rollBackEdit(edit);
					return false;
				}
				node.setTagField(tf);
	
				// After the tag field is attached, it is linked back to this group as its parent.
				tf.setParent(node);
			}
		}
		// The after state is set here, so the validation failures below undo directly instead of
		// going through rollBackEdit.
		edit.setAfter(node);
		
		try
		{
			// Validates the group itself, then the whole message format reached through the root
			// node; either failure shows its code and undoes the edit.
			node.validate(mflversion);
		}
		catch (Exception error)
		{
			formatBuilder.showMessageDialog(jframe,"303", error.toString());
			if(System.getProperty("print.StackTrace") != null)
			{
			  error.printStackTrace();
			}

			undoManager.undo();
			edit.die();
			toolBar.setStateOfUndoButtons();
			return false;
		}
		try
		{
			node.getRootNode().getMessageFormat().validate(mflversion);
		}
		catch (Exception error)
		{
			formatBuilder.showMessageDialog(jframe,"304", error.toString());
			if(System.getProperty("print.StackTrace") != null)
			{
			  error.printStackTrace();
			}
			undoManager.undo();
			edit.die();
			toolBar.setStateOfUndoButtons();
			return false;
		}
		// Notify the tree that the node has changed
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
		model.nodeChanged(node);
		formatBuilder.treeHasChanged();
		changedState(false);
		return true;
	}	
	
	/**
	 * Checks the inputs in a fixed order and stops at the first problem, showing its message code
	 * and focusing the control concerned. Returns ERROR_CHECK_SUCCESSFUL only when every check
	 * passes.
	 */
	private int checkPanelForErrors()
	{
		// Check to see if name exists
		if (name.getText().equals(""))
		{
			formatBuilder.showMessageDialog(jframe,"305");
			name.requestFocus();
			return ERROR_CHECK_FAILURE;
		}
		// Check to see if group name is valid
		try
		{
			DefaultTreeModel dtm = (DefaultTreeModel)tree.getModel();
			// The path runs from the root to this node; the loop skips the last entry, the node
			// itself, and the typed name is appended instead. For example, a path of Msg, Hdr and
			// this node, with Body typed, gives /Msg/Hdr/Body.
			TreeNode tn[] = dtm.getPathToRoot(node);
			String fqn="";
			for (int i=0;i<tn.length-1;i++)
			{
				fqn = fqn + "/" + ((MFLChildNode)tn[i]).getName();
			}
			fqn=fqn + "/" + name.getText();
			
			node.validateName(mflversion,fqn);
		}
		catch (Exception e)
		{
			formatBuilder.showMessageDialog(jframe,"306", e.getMessage());
			name.requestFocus();
			return ERROR_CHECK_FAILURE;
		}
		// Check the fields for repeat delimiter
		if (repeatDelimButton.isSelected() && repeatDelim.getText().equals(""))
		{
			formatBuilder.showMessageDialog(jframe,"307");
			repeatDelim.requestFocus();
			return ERROR_CHECK_FAILURE;
		}
		// Check the fields for repeat field
		if (repeatFieldButton.isSelected() && (repeatField.getSelectedItem() == null || ((String)repeatField.getSelectedItem()).equals("")))
		{
			formatBuilder.showMessageDialog(jframe,"308");
			repeatField.requestFocus();
			return ERROR_CHECK_FAILURE;
		}
		// Check the fields for repeat number
		if (repeatNumberButton.isSelected())
		{
			if (repeatNumber.getText().equals(""))
			{
				formatBuilder.showMessageDialog(jframe,"309");
				repeatNumber.requestFocus();
				return ERROR_CHECK_FAILURE;
			}
			else
			{
				// For example, abc fails to parse and shows 310, 0 or -2 parse but show 331, and 5
				// passes.
				int i=-1;
				try
				{
					i = Integer.parseInt(repeatNumber.getText());
				}
				catch (NumberFormatException de)
				{
					formatBuilder.showMessageDialog(jframe,"310");
					repeatNumber.requestFocus();
					return ERROR_CHECK_FAILURE;
				}
				if (i<=0)
				{
					formatBuilder.showMessageDialog(jframe,"331");
					repeatNumber.requestFocus();
					return ERROR_CHECK_FAILURE;
				}
			}
		}
		// Check system delim for data
		if (delimButton.isSelected() && delim.getText().equals(""))
		{
			formatBuilder.showMessageDialog(jframe,"311");
			delim.requestFocus();
			return ERROR_CHECK_FAILURE;
		}
		// Check field delim values
		if (delimFieldButton.isSelected())
		{
			if (delimRefComboBox.getSelectedItem() == null || ((String)delimRefComboBox.getSelectedItem()).equals(""))
			{
				formatBuilder.showMessageDialog(jframe,"312");
				delimRefComboBox.requestFocus();
				return ERROR_CHECK_FAILURE;
			}
			
			if (delimRefDelim.getText().equals(""))
			{
				formatBuilder.showMessageDialog(jframe,"313");
				delimRefDelim.requestFocus();
				return ERROR_CHECK_FAILURE;
			}
		}
		// check tagfield
		if (mflversion.isStructTagValid())
		{
			// Tag text is required only while tagging is checked and the version supports tags.
			if (taggedBox.isSelected()
					&& tagField.getText().equals(""))
			{
				formatBuilder.showMessageDialog(jframe,"375");
				tagField.requestFocus();
				return ERROR_CHECK_FAILURE;				
			}
		}
		return ERROR_CHECK_SUCCESSFUL;
	}
	
	/**
	 * Selecting all of the name text lets the user replace it by typing.
	 */
	public void setFocusOnFirstComponent()
	{
		name.requestFocus();
		name.selectAll();
	}
	/**
	 * Standalone window for viewing the panel; closing the window exits the JVM.
	 */
	public static void main(String args[])
	{
		JFrame jframe = new JFrame ("Group Details Test Screen");
		jframe.setSize(400, 400);
		
		Container contentPane = jframe.getContentPane();
		
		GroupDetail mainPanel = new GroupDetail();
		mainPanel.initializeFields();
		contentPane.add(mainPanel);
		
		WindowListener l = new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
				System.exit(0);
			}
		};
		jframe.addWindowListener(l);
		jframe.pack();
		jframe.setVisible(true);
	}	
}
