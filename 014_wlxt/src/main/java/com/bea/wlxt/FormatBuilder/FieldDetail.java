/*
 * Provides the Swing editor panel for a single MFL field node. setUpPanel builds every control
 * once and wires its listeners. initializeFields copies the node's stored values into those
 * controls, and saveFields checks the controls and writes them back into the node. The chosen data
 * type, held in MFLType, drives setBulletinBoard, which rebuilds the visible groups and tabs by
 * asking the MFLVersion which properties that type allows. The length, imbedded length and
 * delimiter radio buttons each swap their own tabbed pane into one shared attribute panel, moving
 * the shared trim, pad, truncate and delimiter-match panels between panes. setUpPanel must run
 * before initializeFields or saveFields, because both use the components and the node it stores.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLDelim;
import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLLenField;
import com.bea.wlxt.mfl.MFLTagField;
import com.bea.wlxt.mfl.MFLVersion;

import java.awt.BorderLayout;
import java.awt.Component;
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
import java.util.ArrayList;
import java.util.StringTokenizer;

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
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.undo.UndoManager;

/**
 * Detail panel for editing an MFL field.
 */
public class FieldDetail extends DetailPanel {
	
	/**
	 * Return codes of checkPanelForErrors. saveFields goes on only when the result differs from
	 * ERROR_CHECK_FAILURE; success is reported as zero.
	 */
	private final static int ERROR_CHECK_SUCCESSFUL = 0;
	private final static int ERROR_CHECK_FAILURE = -1;
	
	/**
	 * Collaborators taken from the FormatBuilder in setUpPanel. The frame parents the error
	 * dialogs, the undo manager receives one edit per Apply, and the tree's model is told about
	 * the node after a good save.
	 */
	private FormatBuilder formatBuilder;
	private UndoManager undoManager;
	private JFrame jframe;
	/**
	 * The field being edited. setUpPanel casts the given child node to MFLField, so any other node
	 * kind fails there with a ClassCastException.
	 */
	private MFLField node;
	/**
	 * Version of the node's root format. Every is...Valid question below is put to it, so the
	 * controls offered depend on both this version and MFLType.
	 */
	private MFLVersion mflversion;
	private JTree tree;
    
	/**
	 * Field name. checkPanelForErrors rejects it when empty and validates it as the last part of
	 * the field's full path.
	 */
	private FBTextField name;

    //length and delimiter
    private FBTextField length;				//value field for length
    private FBTextField delim;				//value field for delimiter
    private FBTextField separator;			//field separator
    private FBTextField dataDelim;			//data delimiter
    private FBTextField delimEscChar;		//escape char that precedes delimiter instances in data
    private JComboBox delimEscCharRefComboBox; //Reference field for escape char
    private FBTextField value;
    private FBTextField literalSeparator;
    /**
     * Declared alongside the other text fields, but the length-field inputs actually used here are
     * lenFieldLength and lenFieldDelim.
     */
    private FBTextField lenField;
    private FBTextField tagField;			//tag value (if the field is tagged)
    private FBTextField lenFieldLength;
    private FBTextField lenFieldDelim;
    /**
     * Read-only view of the node's delimiter reference. It is filled in setUpPanel and refreshed
     * when RefFieldsDialog reports OK.
     */
    private FBTextField refflds;
    /**
     * Default value text; it is enabled only while defaultBox is checked, and optionalBox is
     * disabled at the same time.
     */
    private FBTextField defaultField;
    /**
     * Pad characters. saveFields stores them only when the type allows padding and padBox is
     * checked; the pad direction comes from the Trailing and Leading buttons.
     */
    private FBTextField pad;
    /**
     * Trim and truncate inputs. Each is enabled by its own check box and cleared when that box is
     * unchecked. The truncate values must parse as non-negative integers when saved.
     */
    private FBTextField trimTrailing;
    private FBTextField trimLeading;
    private FBTextField truncateFirst;
    private FBTextField truncateAfter;

    private JLabel tagFieldLabel;
    private JLabel cutoffLabel;             // "Year Cutoff"
    private JLabel basetypeLabel;           // "Data Base Type"
    private JLabel zonedbasetypeLabel;      // "Zoned Data Base Type"
    private JLabel codepageLabel;           // "Code Page"
    private JLabel decimalPlacesLabel;      // "Decimal Position"
    private JLabel delimSeparatorLabel;     // "Separator"
    private JCheckBox delimOptionalBox;     // "Optional" check box to accompany the delimiter
    private JCheckBox strlenInCharsBox;     // "String Length in Characters" (or bytes)
    private JLabel characterLabel;          // "Characters" for the Truncate Panel (first row)
    private JLabel characterLabel1;         // "Characters" for the Truncate Panel (second row)

    /**
     * Outer "Field Attributes" box. setBulletinBoard empties it and refills it with the sub-panels
     * that suit the current type.
     */
    private JPanel bulletinBoard;           // "Field Attributes" GroupBox
    private JPanel optionalPanel;           // GroupBox containing: Codepage, Decimal Position, Base Types and Year Cutoff
    private JPanel requiredPanel;           // "Literal"
    private JPanel selectPanel;             // "Termination"
    private JPanel tag_defaultPanel;        // Tag and Default Fields
    /**
     * Grid panel inside tag_defaultPanel that holds the tag check box, the tag text, the default
     * check box and the default text on one row, placed with tdConstraint.
     */
    private JPanel bufferPanel2;
    
    private JCheckBox taggedBox;			// "Field is Tagged"
    private JCheckBox optionalBox;
    private JCheckBox defaultBox;           // "Field Default Value"
    private JCheckBox lenBeforeTag;			// "Length Occurs Before Tag Field"
    private JCheckBox padBox;				// "Pad Value"
    /**
     * Groups the two pad-direction buttons so exactly one of Trailing or Leading is selected;
     * Trailing is selected at setup.
     */
    final ButtonGroup padGroup = new ButtonGroup();
    private JRadioButton padTrailingButton;
    private JRadioButton padLeadingButton;
    private JCheckBox passLiteralBox;		// "Pass Thru"
    private JPanel dataDelimPanel;
    /**
     * Child of dataDelimPanel that shows only the inputs for the chosen skip method.
     * updateDataDelimPanel replaces it with a new panel each time it runs.
     */
    private JPanel dataDelimSkipMethodPanel = new JPanel();
    /**
     * Skip-method chooser. Index 0 is none, 1 is data delimiter and 2 is escape character, while
     * -1 means no selection. initializeFields, initializeDataDelimPanel and updateDataDelimPanel
     * all rely on these positions.
     */
    private JComboBox DelimMatchMethodComboBox;
    private JCheckBox trimTrailingBox;		// "Trim Trailing"
    private JCheckBox trimLeadingBox;		// "Trim Leading"
    private JCheckBox truncateFirstBox;		// "Truncate First"
    private JCheckBox truncateAfterBox;		// "Truncate After"
    /**
     * lengthButton and delimButton belong to the imbedded-length description tab and choose how
     * the length field ends. The three buttons below choose how the field itself ends.
     */
    private JRadioButton lengthButton;		// "Length" (for length field panel)
    private JRadioButton delimButton;
    private JRadioButton lengthRadioButton; // "Length"  Term field panel
    private JRadioButton lengthFieldButton; // "Imbedded Length"
    private JRadioButton delimRadioButton;  // "Delimiter"
    
    /**
     * Data type chooser. Its action listener maps the shown text to the internal type in MFLType
     * and rebuilds the bulletin board.
     */
    private JComboBox cbox;                 // Data Type Field
    private JComboBox codepageComboBox;
    private JComboBox basetypeComboBox;
    private JComboBox zonedbasetypeComboBox;
    private JComboBox cutoffComboBox;
    /**
     * Type of the imbedded length field. Its action listener enables the length and delimiter
     * choices only for a type that supports one of them.
     */
    private JComboBox lenFieldTypeBox;
    private JComboBox decimalPlacesComboBox;
    
    /**
     * Holds exactly one tabbed pane at a time. Each termination radio button empties it and adds
     * its own pane on selection.
     */
    private JPanel attributePanel;			// "Attributes" GroupBox in "Termination" GroupBox
    private JPanel padPanel;
    private JPanel trimPanel;
    private JPanel truncatePanel;
    private JPanel lengthValuePanel;
    /**
     * The three tabbed panes share trimPanel and truncatePanel, and the length pane alone gets
     * padPanel. A Swing component has one parent, so adding a shared panel to one pane removes its
     * tab from another.
     */
    private JTabbedPane lengthTabbedPane;
    private JPanel lengthFieldDescriptionPanel;
    private JPanel lengthFieldOrderPanel;       //for the imbed length field
    private JTabbedPane lengthFieldTabbedPane;  //for the imbed length field
    private JPanel delimPanel;                  //for the delimiter
    private JTabbedPane delimTabbedPane;        //for the delimiter

    /**
     * Constraint used whenever a tabbed pane is placed in attributePanel; it stays at grid cell
     * 0,0, so the new pane takes the place of the old one.
     */
    private GridBagConstraints constraint;
    /**
     * Constraint for bufferPanel2; gridx advances as the tag and default controls are added left
     * to right.
     */
    private GridBagConstraints tdConstraint;
    private TitledBorder bulletinBoardTitle;
    /**
     * Internal type name of the selected data type, not its shown text. It is set only by cbox's
     * action listener, so it is null until that listener has fired once.
     */
    private String MFLType;

    /**
     * Occurrence controls, built only by setUpOccurrencePanel. Every later use is guarded by
     * canFieldsRepeat, because these stay null when the version has no repeating fields.
     */
    private FBTextField repeatNumber;
    private FBTextField repeatDelim;
    private JComboBox repeatField;
    private JRadioButton onceButton;
    private JRadioButton repeatDelimButton;
    private JRadioButton repeatFieldButton;
    private JRadioButton repeatNumberButton;
    private JRadioButton unlimitedButton;

	/**
	 * Runs saveFields. It is bound to the Apply button, to Enter on several combo boxes and pad
	 * buttons, and to Enter anywhere inside this panel.
	 */
	private ActionListener applyListener;
	
	
    /**
     * Builds the panel's components for the given field node.
     */
    public void setUpPanel(FormatBuilder fb, MFLChildNode n) {
    	// Keep the builder's frame, undo manager and tree; the listeners and saveFields use them
    	// later, so they must be stored before any control can fire.
    	formatBuilder = fb;
    	jframe = formatBuilder.getJFrame();
    	undoManager = formatBuilder.getUndoManager();
    	tree = formatBuilder.getJTree();
    	
    	node = (MFLField) n;    	
    	// The version is read from the root node once; all type checks made while this panel is
    	// alive use this one object.
    	mflversion = node.getRootNode().getVersion();
    	
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		applyListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveFields();
			}};
		// Enter with no modifiers, on key press. It is reused below to trigger applyListener on
		// focused combo boxes and on the whole panel.
		KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
	
        //
        // Field Names and Attributes
        //

        JPanel namePanel = new JPanel();
        namePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        TitledBorder Title = new TitledBorder("Field Description");
        namePanel.setBorder(Title);
         
        JPanel bufferPanel = new JPanel();
        bufferPanel.setLayout(new GridBagLayout()); 
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0; c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 0, 4);

        JLabel nameLabel = new JLabel ("Name");
        bufferPanel.add(nameLabel, c);
        c.insets = new Insets(0, 0, 0, 0);
        
        name = new FBTextField("", 23);
        // The panel itself listens to the text, as it does for every text field here, so typing is
        // reported back to the panel.
        name.getDocument().addDocumentListener(this);
        c.gridx++;
        bufferPanel.add(name, c);

        optionalBox = new JCheckBox("Optional");
        optionalBox.addActionListener(this);
        // Optional and default value are kept mutually exclusive. Checking Optional disables the
        // default controls and enables and checks the delimiter's Optional box. Unchecking it
        // restores the default controls to match defaultBox and turns the delimiter's Optional box
        // off.
        optionalBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    defaultBox.setEnabled(false);
                    defaultField.setEnabled(false);
                    delimOptionalBox.setEnabled(true);
                    delimOptionalBox.setSelected(true);
                    jframe.setVisible(true);
                } else {
                    defaultBox.setEnabled(true);
                    if (defaultBox.isSelected()) {
                        defaultField.setEnabled(true);
                    } else {
                        defaultField.setEnabled(false);
                    }
                    delimOptionalBox.setEnabled(false);
                    delimOptionalBox.setSelected(false);
                    jframe.setVisible(true);
                }
            }});
        c.gridx++;
        c.insets = new Insets(0, 10, 0, 0);
        bufferPanel.add(optionalBox, c);
        c.insets = new Insets(0, 0, 0, 0);
 
        JLabel cboxLabel = new JLabel ("Type");
        c.gridx = 0 ; c.gridy++;
        bufferPanel.add(cboxLabel,c);
        namePanel.add(bufferPanel);

        // The list of shown type names comes from the version-specific model; refreshTypes later
        // asks the same model to refresh.
        cbox = new JComboBox(new DisplayDataTypesComboBoxModel(mflversion));
        cbox.addActionListener(this);
        cbox.setMaximumRowCount(9);
        // Enter while the type box has focus applies the panel, because an open combo box would
        // otherwise consume the key.
        cbox.registerKeyboardAction(applyListener, k, JComponent.WHEN_FOCUSED);
        // Prints each selection change to standard output; it has no effect on the panel state.
        cbox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    System.out.println("Combo event: " + evt);
                }
            });
        cbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Converts the shown name back to the internal type before setBulletinBoard runs,
                // because every validity check in that method and in saveFields uses MFLType.
                MFLType = mflversion.displayTypeToType((String)cbox.getSelectedItem());
                setBulletinBoard();
            }
        });
        c.gridx++;
        bufferPanel.add(cbox, c);

        c.gridwidth = 1;
        passLiteralBox = new JCheckBox("Pass Thru");
        c.gridx++;
        c.insets = new Insets(0, 10, 0, 0);
        bufferPanel.add(passLiteralBox, c);
        c.insets = new Insets(0, 0, 0, 0);
        // At build time the Pass Thru box follows the node's stored type; setBulletinBoard later
        // follows the type chosen in cbox.
        if(mflversion.isPassLiteralValid(node.getType())) {
        	passLiteralBox.setVisible(true);
        } else {
            passLiteralBox.setVisible(false);
        }

        passLiteralBox.addActionListener(this);
        // Writes the flag into the node as soon as the box is clicked, without waiting for Apply;
        // saveFields sets it again from the box for types that allow it.
        passLiteralBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                node.setPassLiteral((passLiteralBox.isSelected()));
            }});
 
        namePanel.add(bufferPanel);
        add(namePanel);

        // The occurrence panel sits between the description and the attributes, and only versions
        // that allow repeating fields get it.
        if (mflversion.canFieldsRepeat()) {
            add(setUpOccurrencePanel());
        }

        //
        // The bulletin board is where items actually stay or go depending on the data type.
		//
        bulletinBoard = new JPanel();
        bulletinBoard.setLayout(new BoxLayout(bulletinBoard, BoxLayout.Y_AXIS));
        bulletinBoardTitle =  new TitledBorder ("Field Attributes");
        bulletinBoard.setBorder(bulletinBoardTitle);

        add(bulletinBoard);

        // Row with the tag and default controls. setBulletinBoard always adds it first, but hides
        // the default controls for types without a default value.
        tag_defaultPanel = new JPanel();
        tag_defaultPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Buffer panel #2
        bufferPanel2 = new JPanel();
        bufferPanel2.setLayout(new GridBagLayout());
        tdConstraint = new GridBagConstraints();
        tdConstraint.gridy = 0; tdConstraint.gridx = 0;
        tdConstraint.anchor = GridBagConstraints.WEST;

        //
        // Tag Checkbox
        //////////////////
        taggedBox = new JCheckBox("Field is Tagged");
        taggedBox.addActionListener(this);
        // Checking the tag box enables the tag text and the length-before-tag choice. Unchecking
        // it empties the tag text and clears and disables lenBeforeTag, so an untagged field never
        // keeps a tag value or a tag order.
        taggedBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    tagField.setEnabled(true);
                    lenBeforeTag.setEnabled(true);
                    tagField.requestFocus();
                    jframe.setVisible(true);
                } else {
                    tagField.setEnabled(false);
                    lenBeforeTag.setSelected(false);
                    lenBeforeTag.setEnabled(false);
                    tagField.setText("");
                    jframe.setVisible(true);
                }
            }});
        bufferPanel2.add(taggedBox, tdConstraint);
        
        tagField = new FBTextField("", 10);
        // Disabled until taggedBox is checked; initializeFields enables it again for a node that
        // already has a tag.
        tagField.setEnabled(false);
        tagField.getDocument().addDocumentListener(this);
        tdConstraint.gridx++;
        bufferPanel2.add(tagField, tdConstraint);

        // Default Value Checkbox
        ///////////////////////////
        defaultBox = new JCheckBox("Field Default Value");
        defaultBox.addActionListener(this);
        // Mirror of the optional rule: a default value disables Optional. Unchecking the box
        // clears the default text so saveFields has nothing left to store.
        defaultBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    defaultField.setEnabled(true);
                    optionalBox.setEnabled(false);
                    defaultField.requestFocus();
                    jframe.setVisible(true);
                } else {
                    defaultField.setEnabled(false);
                    defaultField.setText("");
                    optionalBox.setEnabled(true);
                    jframe.setVisible(true);
                }
            }});            
        defaultField = new FBTextField("", 10);
        defaultField.setEnabled(false);
        defaultField.getDocument().addDocumentListener(this);
        tdConstraint.gridx++;
        tdConstraint.insets = new Insets(0, 4, 0, 0);
        bufferPanel2.add(defaultBox, tdConstraint);
        tdConstraint.gridx++;
        bufferPanel2.add(defaultField, tdConstraint);

        tag_defaultPanel.add(bufferPanel2);
        // Fixed preferred size for the tag and default row, so the row does not resize when the
        // default controls are hidden.
        tag_defaultPanel.setPreferredSize(new Dimension(476, 33));

        // ----------------------------------------------------------------------
        //          O P T I O N A L   P A N E L   C O M P O N E N T S
        // ----------------------------------------------------------------------
        // "CODEPAGE"
        codepageLabel = new JLabel("Code Page");
        codepageComboBox = new JComboBox(new codepageComboBoxModel(mflversion));
        codepageComboBox.addActionListener(this);
        codepageComboBox.setMaximumRowCount(5);
        // As with cbox, Enter on each focused combo box below applies the panel.
        codepageComboBox.registerKeyboardAction(applyListener, k, JComponent.WHEN_FOCUSED);

        // "Decimal Places"
        decimalPlacesLabel = new JLabel("Decimal Position");
        decimalPlacesComboBox = new JComboBox(new decimalPlacesComboBoxModel(mflversion));
        decimalPlacesComboBox.addActionListener(this);
        decimalPlacesComboBox.setMaximumRowCount(5);
        decimalPlacesComboBox.registerKeyboardAction(applyListener, k, JComponent.WHEN_FOCUSED);

        // "Base Data Type"
        basetypeLabel = new JLabel("Data Base Type");
        basetypeComboBox = new JComboBox(new basetypeComboBoxModel(mflversion));
        basetypeComboBox.addActionListener(this);
        basetypeComboBox.setMaximumRowCount(5);
        basetypeComboBox.registerKeyboardAction(applyListener, k, JComponent.WHEN_FOCUSED);

        // "Zoned Data Base Type"
        zonedbasetypeLabel = new JLabel("Zoned Data Base Type");
        zonedbasetypeComboBox = new JComboBox(new zonedbasetypeComboBoxModel(mflversion));
        zonedbasetypeComboBox.addActionListener(this);
        zonedbasetypeComboBox.setMaximumRowCount(5);
        zonedbasetypeComboBox.registerKeyboardAction(applyListener, k, JComponent.WHEN_FOCUSED);

        // "Year Cutoff"
        cutoffLabel = new JLabel("Year Cutoff");
        cutoffComboBox = new JComboBox(new cutoffComboBoxModel(mflversion));
        cutoffComboBox.addActionListener(this);
        cutoffComboBox.setMaximumRowCount(5);
        cutoffComboBox.registerKeyboardAction(applyListener, k, JComponent.WHEN_FOCUSED);

        // ----------------------------------------------------------------------
        //              T E R M I N A T I O N   P A N E L
        // ----------------------------------------------------------------------
        // "Termination"
        selectPanel = new JPanel();
        TitledBorder selectTitle = new TitledBorder ("Termination");
        selectPanel.setBorder(selectTitle);
        selectPanel.setLayout(new GridBagLayout());

        // "Length", "Imbedded Length", and "Delimiter" in left side of Termination panel
        //////////////////////////////////////////////////////////////////////////////////
        GridBagConstraints c_term = new GridBagConstraints();
        // A gridy of -1 is GridBagConstraints.RELATIVE, so each button added with c_term goes
        // directly below the previous one.
        c_term.gridy = -1; c_term.gridx = 0;
        c_term.anchor = GridBagConstraints.WEST;

        //constraint:  used for attributePanel
        constraint = new GridBagConstraints();
        constraint.gridx = 0; constraint.gridy = 0;
        
        // "Length" radio button
        lengthRadioButton = new JRadioButton("Length");
        lengthRadioButton.addActionListener(this);
        lengthRadioButton.setNextFocusableComponent(lengthFieldButton);
        // When selected, builds the length pane's tabs: Trim, Pad and Truncate, each only if not
        // yet present and valid for MFLType, after the fixed Length tab. When deselected, clears
        // the length value and removes and clears those tabs. Switching to another termination in
        // the group fires this deselect before the new button's select.
        lengthRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            	// When selected, replace the attribute panel contents with the length tabs
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Empty the shared area first so only the length pane is shown; repaint wipes
                    // the old pane's image.
                    attributePanel.removeAll();
                    attributePanel.repaint();

                    // If the "Trim" tab is not already added and
                    // the data type (e.g. Integer, Double, etc.) allows trimming
                    // then add the Trim tab to the end of the lengthTabbedPane
                    if (-1 == lengthTabbedPane.indexOfComponent(trimPanel) &&  mflversion.isTrimValid(MFLType)) {
                        initializeTrimPanel();
                        lengthTabbedPane.addTab("Trim", null, trimPanel, "Trim Characters");
                    }
                   
                    // if "Pad" tab (panel) is not already added to the lengthTabbedPane, 
                    // and if mflversion says the data type contains Pad (panel) values, then add padPanel
                    if(-1 == lengthTabbedPane.indexOfComponent(padPanel) && mflversion.isPadValid(MFLType)) {
                        initializePadPanel();
                        lengthTabbedPane.addTab("Pad", null, padPanel, "Pad Characters");
                    }

                    // If the "Truncate" tab is not already added and the data type allows truncation, add it
                    if (-1 == lengthTabbedPane.indexOfComponent(truncatePanel) &&  mflversion.isTruncateValid(MFLType)) {
                        initializeTruncatePanel();
                        lengthTabbedPane.addTab("Truncate", null, truncatePanel, "Truncate Characters");
                    }
                    // Add the pane and only then load the length text and the characters box from
                    // the node, so switching back to Length shows the node's stored length.
                    attributePanel.add(lengthTabbedPane, constraint);                    
                    initializeLengthPanel();
                    length.requestFocus();
                    jframe.setVisible(true);
                } else {
                    // Deselecting empties the length value and unchecks the characters box.
                    // Unchecking the trim, pad and truncate boxes also clears their texts through
                    // those boxes' own listeners.
                    clearLengthPanel();
                    if(mflversion.isTrimValid(MFLType)) {
                        lengthTabbedPane.remove(trimPanel);
                        clearTrimPanel();
                    }
                    if(mflversion.isPadValid(MFLType)) {
                        lengthTabbedPane.remove(padPanel);
                        clearPadPanel();
                    }
                    if(mflversion.isTruncateValid(MFLType)) {
                        lengthTabbedPane.remove(truncatePanel);
                        clearTruncatePanel();                        
                    }
                }
            }});
        selectPanel.add(lengthRadioButton, c_term);

        // "Imbedded Length" radio button
        lengthFieldButton = new JRadioButton("Imbedded Length");
        lengthFieldButton.addActionListener(this);
        lengthFieldButton.setNextFocusableComponent(delimRadioButton);
        // Imbedded length works like Length but without a Pad tab. Its pane always has the
        // Description and Tag/Length Order tabs, followed by optional Trim and Truncate.
        lengthFieldButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    attributePanel.removeAll();
                    attributePanel.repaint();
                    if (-1 == lengthFieldTabbedPane.indexOfComponent(trimPanel) && mflversion.isTrimValid(MFLType)) {
                        initializeTrimPanel();
                        //Trim characters
                        lengthFieldTabbedPane.addTab("Trim", null, trimPanel, "Trim characters");
                    }
                    if (-1 == lengthFieldTabbedPane.indexOfComponent(truncatePanel) && mflversion.isTruncateValid(MFLType)) {
                        initializeTruncatePanel();
                        lengthFieldTabbedPane.addTab("Truncate", null, truncatePanel, "Truncate Characters");
                    }
                    attributePanel.add(lengthFieldTabbedPane, constraint);
                    // Loads the length-field type, its length or delimiter and the tag order from
                    // the node, then moves focus to the type box, which is the first thing to
                    // choose.
                    initializeLengthFieldPanel();
                    lenFieldTypeBox.requestFocus();
                    jframe.setVisible(true);
                } else {
                    // Deselecting resets the length-field type, both inputs, both buttons and the
                    // tag order, then drops the trim and truncate tabs and clears their values.
                    clearLengthFieldPanel();
                    if (mflversion.isTrimValid(MFLType)) {
                        lengthFieldTabbedPane.remove(trimPanel);
                        clearTrimPanel();
                    }
                    if (mflversion.isTruncateValid(MFLType)) {
                        lengthFieldTabbedPane.remove(truncatePanel);
                        clearTruncatePanel();
                    }
                }
            }});
        selectPanel.add(lengthFieldButton, c_term);

        // "Delimiter" radio button
        delimRadioButton = new JRadioButton("Delimiter");
        delimRadioButton.addActionListener(this);
        // Delimiter selection adds the Trim, Delim Match Rule and Truncate tabs the type allows
        // and removes those it no longer allows, because the delimiter pane can still hold tabs
        // from an earlier type.
        delimRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {

                    attributePanel.removeAll();
                    attributePanel.repaint();

                    // add or remove the "Trim", "Delim Match Rule" and "Truncate" tabs
                    // depending on whether the data type allows them
                    if ( -1 == delimTabbedPane.indexOfComponent(trimPanel) && mflversion.isTrimValid(MFLType)) {
                        initializeTrimPanel();
                        delimTabbedPane.addTab("Trim", null, trimPanel, "Trim characters");
                    }
                    // An index above 0 means the tab is present; index 0 is always the fixed
                    // Delimiter tab, so that tab is never removed here.
                    if ( delimTabbedPane.indexOfComponent(trimPanel) > 0 && !mflversion.isTrimValid(MFLType)) {
                        delimTabbedPane.remove(trimPanel);
                    }
                    if ( -1 == delimTabbedPane.indexOfComponent(dataDelimPanel) && mflversion.isDataDelimValid(MFLType)) {
                        // initializeDataDelimPanel makes new dataDelim and escape inputs and loads
                        // the node's match rule, so the tab is only added after the inputs exist.
                        initializeDataDelimPanel();
                        delimTabbedPane.addTab("Delim Match Rule", null, dataDelimPanel, "Data Delimiter");
                    }
                    if ( delimTabbedPane.indexOfComponent(dataDelimPanel) > 0 && !mflversion.isDataDelimValid(MFLType)) {
                        delimTabbedPane.remove(dataDelimPanel);
                    }
                    if ( -1 == delimTabbedPane.indexOfComponent(truncatePanel) && mflversion.isTruncateValid(MFLType)) {
                        initializeTruncatePanel();
                        delimTabbedPane.addTab("Truncate", null, truncatePanel, "Truncate Characters");
                    }
                    if ( delimTabbedPane.indexOfComponent(truncatePanel) > 0 && !mflversion.isTruncateValid(MFLType)) {
                        delimTabbedPane.remove(truncatePanel);
                    }

                    attributePanel.add(delimTabbedPane, constraint);
                    // Loads the delimiter, the separator and the optional flag from the node
                    // before focus moves to the delimiter text.
                    initializeDelimPanel();
                    delim.requestFocus();
                    jframe.setVisible(true);
                } else {
                    // Deselecting clears the delimiter text and the data-delimiter text. dataDelim
                    // is null until the Delim Match Rule tab has been set up once, hence the
                    // check.
                    delim.setText("");
                    if (mflversion.isTrimValid(MFLType)) {
                        delimTabbedPane.remove(trimPanel);
                        clearTrimPanel();
                    }
                    if (dataDelim != null)
                        dataDelim.setText("");
                    if (mflversion.isTruncateValid(MFLType)) {
                        delimTabbedPane.remove(truncatePanel);
                        clearTruncatePanel();
                    }
                }
            }});
        selectPanel.add(delimRadioButton, c_term);

        // Add length, lengthField, and delimiter radio buttons to group
        ButtonGroup termGroup = new ButtonGroup();
        termGroup.add(lengthRadioButton);
        termGroup.add(lengthFieldButton);
        termGroup.add(delimRadioButton);
        
        c_term.gridx++;
        c_term.gridy = 0;
        
        // "Attributes" panel in the "Termination" panel to the right of Length, Imbedded Length, Delimiter
        attributePanel = new JPanel();
        attributePanel.setLayout(new GridBagLayout());
        TitledBorder attributeTitle = new TitledBorder ("Attributes");
        attributePanel.setBorder(attributeTitle);
        // A grid height of 5 lets the attribute panel span the rows taken by the three radio
        // buttons.
        c_term.gridheight = 5;
        selectPanel.add(attributePanel, c_term);
        c_term.gridheight = 1;

        // Pad, trim, truncate and match-rule panels are built once and then moved between tabbed
        // panes as the termination changes.
        padPanel = new JPanel();
        setUpPadPanel();

        trimPanel = new JPanel();
        setUpTrimPanel();

        truncatePanel = new JPanel();
        setUpTruncatePanel();

        dataDelimPanel = new JPanel();
        setUpDataDelimPanel();

        // -------------------------- Set up Length panel ----------------------------------------

        // "Description" tab a/k/a lenfieldDescriptionPanel
        //////////////////////////////////////////////////////////
        lengthFieldDescriptionPanel = new JPanel();
        setUpLengthFieldDescriptionPanel();

        lengthFieldTabbedPane = new JTabbedPane();
        lengthFieldTabbedPane.addTab("Description", null, lengthFieldDescriptionPanel, "Description of the imbedded length.");
        // Description is the first tab and is shown first; checkPanelForErrors switches back to it
        // when a length-field input is wrong.
        lengthFieldTabbedPane.setSelectedIndex(0);
        
        lengthFieldOrderPanel  = new JPanel();
        setUpLengthFieldOrderPanel();
        lengthFieldTabbedPane.addTab("Tag/Length Order", null, lengthFieldOrderPanel, "Specify order of imbedded length and tag.");

        // "Length" field
        ///////////////////
        Dimension d = lengthFieldTabbedPane.getPreferredSize();
        lengthValuePanel = new JPanel();
        lengthValuePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        JLabel lengthLabel = new JLabel("Value");
        lengthValuePanel.add(lengthLabel);        
        
        length = new FBTextField("", 20);
        length.getDocument().addDocumentListener(this);
        lengthValuePanel.add(length);

        strlenInCharsBox = new JCheckBox("String Length in Characters", false);
        // Without this box, the length is taken as given, and the tooltip ties the choice to
        // multi-byte encodings. saveFields stores the choice with the length.
        strlenInCharsBox.setToolTipText("Used in multi-byte character set encoded strings");
        strlenInCharsBox.addActionListener(this);
        lengthValuePanel.add(strlenInCharsBox);
        
        lengthTabbedPane = new JTabbedPane();
        lengthTabbedPane.addTab("Length", null, lengthValuePanel, "The exact length of the field");
        lengthTabbedPane.setSelectedIndex(0);
        // Same preferred size as the imbedded-length pane, from d above.
        lengthTabbedPane.setPreferredSize(d);
        
        // -------------------------- Set up delimiter tab ------------------------------
        delimTabbedPane = new JTabbedPane();
        delimPanel = new JPanel();
        refflds = new FBTextField("", 20);

        delimPanel.setLayout(new GridBagLayout());
        GridBagConstraints cdelim = new GridBagConstraints();
        cdelim.gridy = 0; cdelim.gridx  = 0; cdelim.gridwidth = 2;
        cdelim.insets = new Insets(2, 0, 0, 0);
        cdelim.anchor = GridBagConstraints.WEST;

        // "Ref Fields" reference button and refflds
        refflds.setText(node.getDelimRef());
        refflds.setMinimumSize(refflds.getPreferredSize());
        refflds.setEditable(false);
        refflds.setToolTipText(refflds.getText());
        JButton reffldbtn = new JButton("Ref Fields");
        reffldbtn.setMinimumSize(reffldbtn.getPreferredSize());
        // Opens RefFieldsDialog on the node and reads rfd.ok right after the dialog is
        // constructed. On OK the new reference comes back from the node, not from the dialog, and
        // the panel is marked changed.
        reffldbtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                RefFieldsDialog rfd = new RefFieldsDialog(node);
                if (rfd.ok) {
                	refflds.setText(node.getDelimRef());
                	//Text to appear when cursor lingers over the component 
                	refflds.setToolTipText(refflds.getText());
                	//Set caret position to beginning of text. 
                	refflds.setCaretPosition(0);
                	changedState(true);
                }
                rfd.dispose();
            }});

        delimPanel.add(reffldbtn, cdelim);
        // The button spans two columns and the reference text spans six from column 2, so the row
        // is wider than the value row below.
        cdelim.gridx = cdelim.gridx + 2;
        cdelim.gridwidth = 6;
        cdelim.insets = new Insets(2, 4, 0, 0);
        delimPanel.add(refflds, cdelim);

        JLabel delimLabel = new JLabel ("Value(s)");
        cdelim.gridwidth = 1;cdelim.gridx = 0; cdelim.gridy++;
        cdelim.insets = new Insets(2, 0, 0, 0);
        delimPanel.add(delimLabel,cdelim);

        // "Value(s)" field delim
        /////////////////////////
        delim = new FBTextField("", 10);
        delim.setMinimumSize(delim.getPreferredSize());
        delim.getDocument().addDocumentListener(this);

        cdelim.gridx++;
        cdelim.gridwidth = 2;
        cdelim.insets = new Insets(2, 4, 0, 0);
        delimPanel.add(delim, cdelim);
               
        // "Separator" delimSeparator
        ///////////////////////////
        delimSeparatorLabel = new JLabel("Separator");
        cdelim.gridx = cdelim.gridx + 2;
        cdelim.gridwidth = 2;
        cdelim.insets = new Insets(2, 8, 0, 0);
        delimPanel.add(delimSeparatorLabel, cdelim);
        
        // Separator field
        /////////////////////
        separator = new FBTextField("", 1);
        separator.setHorizontalAlignment(SwingConstants.CENTER);
        separator.setMinimumSize(separator.getPreferredSize());
        separator.getDocument().addDocumentListener(this);
        cdelim.gridx = cdelim.gridx + 2;
        cdelim.gridwidth = 1;
        cdelim.insets = new Insets(2, 4, 0, 0);
        delimPanel.add(separator, cdelim);

        // At build time visibility follows the node's stored type; setBulletinBoard updates it
        // when the type changes.
        delimSeparatorLabel.setVisible(mflversion.isDelimSeparatorValid(node.getType()));
        separator.setVisible(mflversion.isDelimSeparatorValid(node.getType()));
        
        cdelim.gridx++;
        cdelim.gridwidth = 2;        
        // Enabled and checked only when the whole field is optional, through optionalBox's
        // listener. saveFields copies it to the node's delimiter-optional flag.
        delimOptionalBox = new JCheckBox("Optional");
        delimOptionalBox.addActionListener(this);
        delimPanel.add(delimOptionalBox, cdelim);       
        
        delimTabbedPane.addTab("Delimiter", null, delimPanel, "Value of the fields delimiter");
        delimTabbedPane.setSelectedIndex(0);
        delimTabbedPane.setPreferredSize(d);
                        
        // "Literal" field
        //////////////////
        requiredPanel = new JPanel();
        TitledBorder requiredTitle = new TitledBorder ("Literal");
        c = new GridBagConstraints();
        c.gridy = 0; c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 0, 4);
        requiredPanel.setBorder(requiredTitle);
        requiredPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        JLabel valueLabel = new JLabel ("Value");
        requiredPanel.add(valueLabel, c);

        value = new FBTextField("", 30);
        value.getDocument().addDocumentListener(this);
        c.insets = new Insets(0, 0, 0, 0);
        c.gridx++;
        requiredPanel.add(value, c);

        JLabel literalSeparatorLabel = new JLabel("Literal Separator");
        c.insets = new Insets(0, 0, 0, 0);
        c.gridx = 0; c.gridy++;
        requiredPanel.add(literalSeparatorLabel, c);

        literalSeparator = new FBTextField("", 10);
        literalSeparator.getDocument().addDocumentListener(this);
        c.insets = new Insets(0, 0, 0, 0);
        c.gridx++;
        requiredPanel.add(literalSeparator, c);

        // "optional" panel (with Code page, Decimal Position, Base Types and Year Cutoff)
        /////////////////////////////////////////////////////////////////////////////
        optionalPanel = new JPanel();
        optionalPanel.setLayout(new GridBagLayout());

        JPanel buttonPanel = new JPanel();
        applyButton = new JButton("Apply");
        applyButton.addActionListener(applyListener);
        buttonPanel.add(applyButton);

        JButton duplicateButton = new JButton("Duplicate");
        duplicateButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Duplicating is handled by the format builder, not by this panel.
                    formatBuilder.duplicate();
                }});
        buttonPanel.add(duplicateButton);

        resetButton = new JButton("Reset");
        // Tab focus moves from Reset back to the name field.
        resetButton.setNextFocusableComponent(name);
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Reset reloads every control from the node, dropping edits that were not applied.
                initializeFields();
            }});
        buttonPanel.add(resetButton);

        ActionListener helpListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                formatBuilder.displayHelp("field_detail");
            }};
        JButton helpButton = new JButton("Help");
        helpButton.addActionListener(helpListener);
        buttonPanel.add(helpButton);

        add(buttonPanel);

        // Register the components with the keyboard listener
        registerKeyboardAction(helpListener,
                               KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false),
                               JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        registerKeyboardAction(applyListener,k,
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    }

    /**
     * Place the values stored in "node" into each of the fields displayed in the detail panel.
     * Also called when the "reset" button is pressed.
     */
    public void initializeFields() {
        // If a padPanel is already installed, remove it
        Container parent = padPanel.getParent();
        // Take the pad panel out of its pane, so that when the node selects Length the Length
        // listener sees it missing, adds it again and reloads it from the node.
        if (parent != null && (parent instanceof JTabbedPane)) {
            ((JTabbedPane)parent).remove(padPanel);
        }
     
        // The name shown comes from the node's toString.
        name.setText(node.toString());
        // Setting the type fires cbox's action listeners. They set MFLType and rebuild the
        // bulletin board before the rest of this method reads MFLType.
        cbox.setSelectedItem(mflversion.typeToDisplayType(node.getType()));
        // Pass Thru is loaded only for literal fields; its visibility follows the version's answer
        // for the literal type.
        if(node.getType().equalsIgnoreCase("Literal")) {            
            passLiteralBox.setSelected(node.isPassLiteral());
            passLiteralBox.setVisible(mflversion.isPassLiteralValid("Literal"));
        }

        // A tagged node enables the tag text with its value; an untagged one empties and disables
        // it.
        if (node.hasTagField()) {
            MFLTagField tf = node.getTagField();
            taggedBox.setSelected(true);
            tagField.setEnabled(true);
            tagField.setText(tf.getValue());
        } else {
            taggedBox.setSelected(false);
            tagField.setEnabled(false);
            tagField.setText("");
        }

        initializeDefaultValue();

        // Selecting Optional fires its listener, which disables the default controls and enables
        // the delimiter's Optional box.
        if (node.isOptional()) {
            optionalBox.setSelected(true);
        } else {
            optionalBox.setSelected(false);
        }

        // The literal value and the literal separator are only written when the node has them.
        if (node.hasValue()) {
            value.setText(node.getValue());
        }

        if(node.getLiteralSeparator() != null)
            literalSeparator.setText(node.getLiteralSeparator());
        
        // Selecting Length fires its listener, which sets up the length tabs and reloads the
        // length from the node; the text is set here first as well.
        if (node.hasLength()) {
            Integer i = new Integer(node.getLength());
            length.setText(i.toString());
            lengthRadioButton.setSelected(true);
            strlenInCharsBox.setSelected(node.isStrlenInChars());
        }

        if (node.hasPad()) {
            padBox.setSelected(true);
            pad.setText(node.getPad());
            // A missing pad type is shown as trailing, the same as the value "trailing"; any other
            // stored value selects Leading.
            if(node.getPadType() == null)
            	padTrailingButton.setSelected(true);
            else {
            if( node.getPadType().equals("trailing"))
                padTrailingButton.setSelected(true);
            else
                padLeadingButton.setSelected(true);
            }
        } else {
            padBox.setSelected(false);
        }

        // Each trim or truncate box is checked when the node has that setting. Checking a box
        // enables its text through the box's listener.
        if (node.hasTrimLeading()) {
            trimLeadingBox.setSelected(true);
            trimLeading.setText(node.getTrimLeading());
        } else {
            trimLeadingBox.setSelected(false);
        }

        if (node.hasTrimTrailing()) {
            trimTrailingBox.setSelected(true);
            trimTrailing.setText(node.getTrimTrailing());
        } else {
            trimTrailingBox.setSelected(false);
        }
        
        if (node.hasTruncateFirst()) {
            truncateFirstBox.setSelected(true);
            truncateFirst.setText(""+node.getTruncateFirst());
        } else {
            truncateFirstBox.setSelected(false);
        }
        
        if (node.hasTruncateAfter()) {
            truncateAfterBox.setSelected(true);
            truncateAfter.setText(""+node.getTruncateAfter());
        } else {
            truncateAfterBox.setSelected(false);
        }

        // Delimiter and separator are shown escaped. The delimiter-optional box is enabled only
        // for an optional field; for a required field the node's delimiter-optional flag is set to
        // false here, while loading.
        if (node.hasDelim()) {
            String espLiteral = MFLChildNode.escapeLiteral(node.getDelim());
            delim.setText(espLiteral);
            if (node.hasSeparator()) {
            	separator.setText(MFLChildNode.escapeLiteral(node.getSeparator()));
            }
            delimRadioButton.setSelected(true);
            delimOptionalBox.setEnabled(node.isOptional());
            if(node.isOptional())
                delimOptionalBox.setSelected(node.getIsDelimOptional());
            else {
                node.setDelimOptional(false);
                delimOptionalBox.setSelected(false);
            }
        }
        
        // Chooses the skip method: a stored data delimiter selects index 1, no data delimiter and
        // no escape setting selects -1, and otherwise index 2 loads the escape character and its
        // reference field. Each choice fires the chooser's listener, which rebuilds the method
        // panel.
        if (mflversion.isDataDelimValid(MFLType) && node.hasDataDelim()) {
            dataDelim.setText(MFLField.escapeLiteral(node.getDataDelim()));
            DelimMatchMethodComboBox.setSelectedIndex(1);
        }
        else if (!node.hasDelimEscChar() && !node.hasDelimEscCharRef()) // has nothing set, clear the selection
            DelimMatchMethodComboBox.setSelectedIndex(-1);
        else {
            if (node.hasDelimEscChar()) {
                delimEscChar.setText(MFLField.escapeLiteral(node.getDelimEscChar()));
            }
            if (node.hasDelimEscCharRef()){
                delimEscCharRefComboBox.setSelectedItem(node.getDelimEscCharRef());
            }
            DelimMatchMethodComboBox.setSelectedIndex(2);
        }

        // For an imbedded length, the length or delimiter of the length field sets the matching
        // button; a delimiter wins if both are present, since it is checked second.
        if(node.hasLenField()) {
            MFLLenField lf = node.getLenField();  
            lenFieldTypeBox.setSelectedItem( mflversion.typeToDisplayType(lf.getType()) );

            if (lf.hasLength()) {
                lengthButton.setSelected(true);
                Integer i = new Integer(lf.getLength());
                lenFieldLength.setText(i.toString());
                delimButton.setSelected(false);
            }

            if (lf.hasDelim()) {                
                delimButton.setSelected(true);
                lenFieldDelim.setText(lf.getDelim());
                lengthButton.setSelected(false);
            }
            
            // The check box is the inverse of the node flag: tag before length leaves it
            // unchecked.
            if(node.isTagBeforeLength())
                lenBeforeTag.setSelected(false);
            else
                lenBeforeTag.setSelected(true);
            // Selecting Imbedded Length last fires its listener, which sets up that pane and
            // reloads the same values through initializeLengthFieldPanel.
            lengthFieldButton.setSelected(true);

        }
        
        if(node.hasDelimRef()){
            refflds.setText(node.getDelimRef());            
        }

        // A stored code page is shown directly. Otherwise the CODEPAGE_ENCODING property is used,
        // or failing that the local encoding's description; it is turned into an encoding name and
        // shown only if the type takes a code page.
        if(node.hasCodepage()) {
            codepageComboBox.setSelectedItem(mflversion.codepageToDisplayCodepage(node.getCodepage()));
        } else {
            MFLEncodingsComboBoxModel mflECBM = new MFLEncodingsComboBoxModel();
            String encodingDisplayDescr = formatBuilder.getProperties().getProperty("CODEPAGE_ENCODING",
                                           mflECBM.getDisplayDescriptionFromEncodingName(
                                             MFLEncodingsComboBoxModel.getLocalEncodingName()));
            String encodingName = MFLEncodingsComboBoxModel.getEncodingNameFromDisplay(encodingDisplayDescr);

            if(mflversion.isCodepageValid(MFLType)){
                codepageComboBox.setSelectedItem(mflversion.codepageToDisplayCodepage(encodingName));
            }
        }
        
        // Decimal places, base type and cutoff are kept in their combo boxes as text, so the
        // stored integers are converted to strings.
        if(node.hasDecimalPlaces()) {
            Integer i = new Integer(node.getDecimalPlaces());
            decimalPlacesComboBox.setSelectedItem(i.toString());
        }

        // The one stored base type is placed in both base-type boxes; setBulletinBoard shows only
        // the box the type uses.
        if(node.hasBaseType()) {
            basetypeComboBox.setSelectedItem(node.getBaseType());
        }

        if(node.hasBaseType()) {
            zonedbasetypeComboBox.setSelectedItem(node.getBaseType());
        }

        if(node.hasCutoff()) {
            Integer i = new Integer(node.getCutoff());
            cutoffComboBox.setSelectedItem(i.toString());
        }
        // Disable and empty all three repeat inputs, then choose one button in this order:
        // unbounded, count, field, delimiter, otherwise Once.
        if (mflversion.canFieldsRepeat()) {
            repeatNumber.setEnabled(false);
            repeatNumber.setText("");
            repeatDelim.setEnabled(false);
            repeatDelim.setText("");
            repeatField.setEnabled(false);
            repeatField.setSelectedItem("");
            if (node.isRepeatUnbounded()) {
                unlimitedButton.setSelected(true);
            } else if (node.hasRepeatCount()) {
                // Selecting a repeat button fires its listener, which clears its input, so the
                // stored count, field or delimiter is written after the button is selected.
                repeatNumberButton.setSelected(true);
                repeatNumber.setEnabled(true);
                repeatNumber.setText(new Integer(node.getRepeatCount()).toString());
            } else if (node.hasRepeatField()) {
                repeatFieldButton.setSelected(true);
                repeatField.setEnabled(true);
                repeatField.setSelectedItem(node.getRepeatField());
            } else if (node.hasRepeatDelim()) {
                repeatDelimButton.setSelected(true);
                repeatDelim.setEnabled(true);
                repeatDelim.setText(node.getRepeatDelim());
            } else {
                onceButton.setSelected(true);
            }
        }
        // Re-lays out the match-rule panel when it is the visible delimiter tab, since its method
        // panel may have been replaced above.
        if(delimTabbedPane.getSelectedComponent().equals(dataDelimPanel)){
            dataDelimPanel.validate();
        }
        // Runs last because many control updates above fire listeners that mark the panel changed;
        // a freshly loaded panel counts as unchanged.
        changedState(false);
    }
    
    private Object[] parseDelimiters(String dls){
        if(null == dls || dls.length() == 0)
            return null;
        StringTokenizer st = new StringTokenizer(dls, " ");
        ArrayList delimiter = new ArrayList(st.countTokens());
        while (st.hasMoreElements()) {
            delimiter.add(st.nextElement());
        }
        return delimiter.toArray();
    }

    /**
     * parseDelimiters returns null for empty input, so delims.length throws, the catch turns that
     * into null, and any escape failure also yields null.
     */
    private String[] escapeLiterals(String lit) {
        try {
            Object[] delims = parseDelimiters(lit);
            String[] escapeDelims = new String[delims.length];
            for(int i=0; i<delims.length; i++){
                escapeDelims[i] = MFLChildNode.escapeLiteral((String)delims[i]);
            }
            return escapeDelims;        
        } catch (Exception e) {
            return null;
        }
    }
    
    private String[] unEscapeLiterals(String lit){
        try {
            Object[] delims = parseDelimiters(lit);
            if(delims == null)
                return null;
            String[] unEscapeDelims = new String[delims.length];
            for(int i=0; i<delims.length; i++){
                unEscapeDelims[i] = MFLChildNode.unescapeLiteral((String)delims[i]);
            }
            return unEscapeDelims;
        } catch (Exception e) {
            return null;
        }
    }
    
    private String concatData(String[] espLiterals){
        String concatStr = "";
        if(espLiterals == null)
            return concatStr;
        for(int i=0; i < espLiterals.length; i++){
            if(i == 0)
                concatStr = concatStr + espLiterals[i];
            else
                concatStr = concatStr + " " + espLiterals[i];
        }
        return concatStr;
    }

    /**
     * Used when a setter throws partway through saveFields. It records the node's current state as
     * the edit's after state, asks the undo manager to undo, kills the edit and refreshes the
     * toolbar's undo buttons.
     */
    private void rollBackEdit(UndoableFieldEdit edit) {
        edit.setAfter(node);
        undoManager.undo();
        edit.die();
        formatBuilder.getToolBar().setStateOfUndoButtons();
    }

    /**
     * Save the values from the screen fields into the appropriate place in node.
     * Returns true for success or false for any type of failure.
     */
    public boolean saveFields() {

        // Input checks run before any node change, so a rejected panel never creates an undo edit.
        if (ERROR_CHECK_FAILURE == checkPanelForErrors()) {
            return false;
        }

        // The edit is added before the node is touched. Every failure below either passes it to
        // rollBackEdit or undoes it directly.
        UndoableFieldEdit edit = new UndoableFieldEdit(node, formatBuilder);
        undoManager.addEdit(edit);

        // "Reset" the node so changes take effect

        node.setName("");
        node.setTagField(null);
        node.setOptional(false);
        node.setValue("");
        node.setLength(0);
        node.setDelim(null);

        node.setDataDelim("");
        node.setDelimEscCharRef(null);

        node.setSeparator("");
        node.setPassLiteral(false);
        node.setDelimRef(null);
        node.setLenField(null);
        node.setCodepage( null );
        node.setDecimalPlaces( 0 );
        node.setBaseType( "" );
        node.setCutoff( -1 );
        node.setTagBeforeLength( true );
        node.setDefaultValue( null );
        node.setPad( null );

        node.setPadType( null );
        node.setTrimTrailing(null);
        node.setTrimLeading(null);
        node.setTruncateFirst(0);
        node.setTruncateAfter(0);        
        node.setDelimOptional(true);
        node.setLiteralSeparator(null);

        node.setName(name.getText());
        
        // The tag is built as a String tag field from the tag text. If building it throws, the
        // message is shown, the edit is rolled back and false is returned.
        if (taggedBox.isSelected()) {
            MFLTagField tf = null;
            try {
                tf = new MFLTagField("String", tagField.getText());
            } catch (Exception error) {
            	formatBuilder.showMessageDialog(tree, "100", error.toString());
            	rollBackEdit(edit);
            	if( null != System.getProperty("print.StackTrace") ) error.printStackTrace();
                return false;
            }
            	
            node.setTagField(tf);
            tf.setParent(node);
        }

        // A default value is stored only when the type allows one and the box is checked. A setter
        // failure rolls the whole save back.
        if(mflversion.isDefaultValueValid(MFLType)){
            if (defaultBox.isSelected())
        	    try {
        		    node.setDefaultValue(defaultField.getText());
        	    } catch (Exception error) {
        		    formatBuilder.showMessageDialog(tree, "368", error.toString());
        		    rollBackEdit(edit);
        		    if (null != System.getProperty("print.StackTrace"))
        			    error.printStackTrace();
        		    return false;
        	    }
        }

        if (optionalBox.isSelected()) {
            node.setOptional(true);
        }

        // Change the node's type before storing the type-specific properties, using the internal
        // name of the chosen entry.
        node.changeType(mflversion.displayTypeToType((String)cbox.getSelectedItem()));        
        if(mflversion.isPassLiteralValid(node.getType())) {
            node.setPassLiteral(passLiteralBox.isSelected());
        }
        // The repeat settings are cleared again so exactly one occurrence style stays set. Once
        // sets nothing, and the repeat number was already checked to parse as an integer above
        // zero.
        if (mflversion.canFieldsRepeat()) {
            // Clear the values so that only the appropriate ones are set
            node.setRepeatCount(0);
            node.setRepeatDelim(null);
            node.setRepeatField(null);
            node.setRepeatUnbounded(false);

            if (unlimitedButton.isSelected()) {
                node.setRepeatUnbounded(true);
            } else if (repeatDelimButton.isSelected()) {
                node.setRepeatDelim(repeatDelim.getText());
            } else if (repeatFieldButton.isSelected())
                node.setRepeatField((String) repeatField.getSelectedItem());
            else if (repeatNumberButton.isSelected())
                node.setRepeatCount(Integer.parseInt(repeatNumber.getText()));
        }

        // Value and literal separator are stored together, and a failure on either rolls back the
        // save.
        if(mflversion.isValueValid(MFLType)) {
            try {
        	    node.setValue(value.getText());
        	    node.setLiteralSeparator(literalSeparator.getText());
            } catch (Exception error) {
        	    formatBuilder.showMessageDialog(tree, "101", error.toString());
        	    rollBackEdit(edit);
        	    if( null != System.getProperty("print.StackTrace") ) error.printStackTrace();
        	    return false;
            }
        }
                        
        // The termination, pad, delimiter-match, trim and truncate settings are stored only for a
        // type that allows at least one of these properties.
        if(mflversion.isLengthValid(MFLType) || mflversion.isDelimValid(MFLType) || 
           mflversion.isLenFieldValid(MFLType) || mflversion.isTruncateValid(MFLType) ||
           mflversion.isDelimSeparatorValid(MFLType)) {
            if (lengthRadioButton.isSelected()) {
                // The length text was checked in checkPanelForErrors to be an integer above zero,
                // so parseInt here sees text already accepted there.
                node.setLength(Integer.parseInt(length.getText()));
                node.setStrlenInChars(strlenInCharsBox.isSelected());
            }

            if (delimRadioButton.isSelected()) {
                try {                    
                    // unescape delim and separator and then split
                    
                    String unEscapeLiteral = MFLChildNode.unescapeLiteral(delim.getText());
                    node.setDelim(unEscapeLiteral);
       
                    // The delimiter reference is stored only when the version supports field
                    // delimiter references.
                    if(mflversion.isFieldDelimRefValid())
                        node.setDelimRef(refflds.getText());
                    if(mflversion.isDelimSeparatorValid(MFLType)) {                        
                        node.setSeparator(MFLChildNode.unescapeLiteral(separator.getText()));
                    } else
                        node.setDelims(MFLDelim.parseDelimiters(node.getDelim().getBytes()));
                    
                    node.setDelimOptional(delimOptionalBox.isSelected());

                } catch (Exception error) {
                    formatBuilder.showMessageDialog(tree, "102", error.toString());
                    rollBackEdit(edit);
                    if( null != System.getProperty("print.StackTrace") ) error.printStackTrace();
                    return false;
                }
            }

            // Builds a new length field of the chosen type. A length or delimiter is set on it
            // only when that type supports one, and the field is attached as this node's child.
            if (lengthFieldButton.isSelected()) {
                String lenFieldType =
                    mflversion.displayTypeToType((String)lenFieldTypeBox.getSelectedItem());
                MFLLenField lf = new MFLLenField(lenFieldType);
                if(mflversion.isLengthValid(lenFieldType) || mflversion.isDelimValid(lenFieldType)) {
                    if (lengthButton.isSelected()) {
                        lf.setLength(Integer.parseInt(lenFieldLength.getText()));
                    }
                    if (delimButton.isSelected()) {
                        try {                            
                            lf.setDelim(lenFieldDelim.getText());
                        } catch (Exception error) {
                        	formatBuilder.showMessageDialog(tree, "103", error.toString());
                        	rollBackEdit(edit);
                        	if( null != System.getProperty("print.StackTrace") ) error.printStackTrace();
                            return false;
                        }                        
                    }
                }
                node.setLenField(lf);
                lf.setParent(node);

                // The box is the inverse of tag before length, so a checked box stores false; the
                // reset above already stored true.
                if (lenBeforeTag.isSelected()) {
                    node.setTagBeforeLength(false);
                }
            }

            // The pad and its direction are stored only when the type allows padding and the box
            // is checked. A failure on the pad text rolls back the save.
            if (mflversion.isPadValid(MFLType) && padBox.isSelected()) {
                try {
                    node.setPad(pad.getText());
                    if(padTrailingButton.isSelected())
                        node.setPadType("trailing");
                    else
                        node.setPadType("leading");
                } catch (Exception error) {
                    formatBuilder.showMessageDialog(tree, "372", error.toString());
                    rollBackEdit(edit);
                    if( null != System.getProperty("print.StackTrace") )
                        error.printStackTrace();
                    return false;
                } 
            }
            
            // The data delimiter, escape reference and escape character are stored when the type
            // allows data delimiters. The data delimiter and escape character are unescaped first;
            // the reference is taken when the chooser has a selection.
            if(mflversion.isDataDelimValid(MFLType)) {
                try {
                    if (dataDelim != null && !dataDelim.equals(""))
                        node.setDataDelim(MFLField.unescapeLiteral(dataDelim.getText()));
                    if (delimEscCharRefComboBox != null  && delimEscCharRefComboBox.getSelectedIndex() != -1)
                        node.setDelimEscCharRef((String)delimEscCharRefComboBox.getSelectedItem());
                    if (delimEscChar != null && !delimEscChar.equals(""))
                        node.setDelimEscChar(MFLField.unescapeLiteral(delimEscChar.getText()));
                } catch (Exception e) {
                    formatBuilder.showMessageDialog(tree, "398", e.toString());
                    rollBackEdit(edit);
                    if (null != System.getProperty("print.StackTrace"))
                        e.printStackTrace();
                    return false;
                }
            }
            
            // Trailing and leading trim are stored separately, each only when its box is checked,
            // and each failure shows its own message.
            if(mflversion.isTrimValid(MFLType)) {
                if (trimTrailingBox.isSelected()) {
                    try {
                        node.setTrimTrailing(trimTrailing.getText());
                    } catch (Exception error) {
                        formatBuilder.showMessageDialog(tree, "373", error.toString());
                        rollBackEdit(edit);
                        if( null != System.getProperty("print.StackTrace") ) error.printStackTrace();
                        return false;
                    }                
                }
                if (trimLeadingBox.isSelected()) {
                    try {
                        node.setTrimLeading(trimLeading.getText());
                    } catch (Exception error) {
                    	    formatBuilder.showMessageDialog(tree, "374", error.toString());
                    	    rollBackEdit(edit);
                    	    if( null != System.getProperty("print.StackTrace") ) error.printStackTrace();
                    	    return false;
                    }
                }
            }
            // Truncate values must be non-negative integers. "3" is stored, "-3" throws the
            // explicit exception and "x" throws NumberFormatException; either way the save is
            // rolled back.
            if(mflversion.isTruncateValid(MFLType)) {
                if (truncateFirstBox.isSelected()) {
                    try {
                        int i  = new Integer(truncateFirst.getText());
                        if(i<0)
                            throw new Exception("Integer value cannot be negative");
                        node.setTruncateFirst(new Integer(truncateFirst.getText()));
                    } catch (Exception error) {
                    	    formatBuilder.showMessageDialog(tree, "394", error.toString());
                    	    rollBackEdit(edit);
                    	    if( null != System.getProperty("print.StackTrace") ) error.printStackTrace();
                    	    return false;
                    }                
                }
                if (truncateAfterBox.isSelected()) {
                    try {
                        int i  = new Integer(truncateAfter.getText());
                        if(i<0)
                            throw new Exception("Integer value cannot be negative");
                        node.setTruncateAfter(new Integer(truncateAfter.getText()));
                    } catch (Exception error) {
                    	    formatBuilder.showMessageDialog(tree, "394", error.toString());
                    	    rollBackEdit(edit);
                    	    if( null != System.getProperty("print.StackTrace") ) error.printStackTrace();
                    	    return false;
                    }                
                }
            }
        }
        
        // "Optional" field panel items
        if(mflversion.isCodepageValid(MFLType))
        {
            Object o = codepageComboBox.getSelectedItem();
            if ( o != null) {
                String codepage = mflversion.displayCodepageToCodepage((String)o);
                node.setCodepage( codepage );
            }
        }
        if(mflversion.isDecimalPlacesValid(MFLType)) {
            Object o = decimalPlacesComboBox.getSelectedItem();
            if ( null != o ) {
                // The decimal-position entry is trimmed before parsing, so surrounding spaces in
                // the list text do not break parseInt.
                node.setDecimalPlaces(Integer.parseInt(((String) o).trim()));
            }
        }

        // Both base-type boxes write the same node property; if a type allows both, the zoned box
        // is written last and its value stays.
        if(mflversion.isBasetypeValid(MFLType)) {
            node.setBaseType(( String )basetypeComboBox.getSelectedItem());
        }

        if(mflversion.isZonedBasetypeValid(MFLType)) {
            node.setBaseType(( String )zonedbasetypeComboBox.getSelectedItem());
        }

        if(mflversion.isCutoffValid(MFLType)) {
            Object o = cutoffComboBox.getSelectedItem();
            if (null != o) {
                node.setCutoff(Integer.parseInt((String)o));
            }
        }

        // The after state is recorded only once every setter has succeeded; the validation
        // failures below undo the edit without resetting it.
        edit.setAfter(node);

        FormatBuilderToolBar toolBar = formatBuilder.getToolBar();
        toolBar.setStateOfUndoButtons();

        // First the field alone is validated, then the whole message format; a failure at either
        // step undoes the edit, kills it and returns false.
        try {
            node.validate(mflversion);
        } catch (Exception error) {
        	formatBuilder.showMessageDialog(jframe, "105", error.toString());
        	if( null != System.getProperty("print.StackTrace") ) error.printStackTrace();
            undoManager.undo();
            edit.die();
            toolBar.setStateOfUndoButtons();
            return false;
        }

        try {
            node.getRootNode().getMessageFormat().validate(mflversion);
        } catch (Exception error) {
        	formatBuilder.showMessageDialog(jframe, "106", error.toString());
        	if( null != System.getProperty("print.StackTrace") ) error.printStackTrace();
            undoManager.undo();
            edit.die();
            toolBar.setStateOfUndoButtons();
            return false;
        }

        // Tell the tree model the node changed so its label shows the new name, then let the
        // builder react before the panel is marked unchanged.
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        model.nodeChanged(node);
        
        formatBuilder.treeHasChanged();
        changedState(false);
        return true;
    }

	private int checkPanelForErrors() {
        // Each failure below shows its message in the frame, moves focus to the bad input and
        // returns at once, so only the first problem is reported.
        if (name.getText().equals("")) {
        	formatBuilder.showMessageDialog(jframe, "107");
        	name.requestFocus();
            return ERROR_CHECK_FAILURE;
        }
        
        // Builds the field's full path with the new name. For a root "Msg", a group "Hdr" and the
        // name typed as "Id", getPathToRoot gives the root, the group and the node; the loop skips
        // the node, so fqn becomes "/Msg/Hdr/Id". Any exception from validateName is shown as
        // message 108.
        try {
            DefaultTreeModel dtm = (DefaultTreeModel)tree.getModel();
            TreeNode[] tn = dtm.getPathToRoot(node);
            String fqn = "";
            for(int i = 0; i < tn.length - 1; i++) {
                fqn += "/" + ((MFLChildNode)tn[i]).getName();
            }
            fqn += "/" + name.getText();
            node.validateName(mflversion, fqn);
        } catch(Exception e) {
        	formatBuilder.showMessageDialog(jframe, "108", e.getMessage());
            name.requestFocus();
            return ERROR_CHECK_FAILURE;
        }
        
        // A checked tag box needs tag text.
        if (taggedBox.isSelected() && tagField.getText().equals("")) {
        	formatBuilder.showMessageDialog(jframe, "110");
            tagField.requestFocus();
            return ERROR_CHECK_FAILURE;
        }

        // For each selected repeat style its input must be filled. A repeat number must also
        // parse: "x" is rejected with message 114, "0" and "-2" with message 332, and "3" passes.
        if (mflversion.canFieldsRepeat()) {
            if (repeatDelimButton.isSelected() && repeatDelim.getText().equals("")) {
            	formatBuilder.showMessageDialog(jframe, "111");
                repeatDelim.requestFocus();
                return ERROR_CHECK_FAILURE;
            }
            if (repeatFieldButton.isSelected()) {
                // If the combo box has no selection, getSelectedItem is null and that counts
                // as no field chosen.
                if (repeatField.getSelectedItem() == null || ((String) repeatField.getSelectedItem()).equals("")) {
                    formatBuilder.showMessageDialog(jframe, "112");
                    repeatField.requestFocus();
                    return ERROR_CHECK_FAILURE;
                }
            }
            if (repeatNumberButton.isSelected()) {
            	if (repeatNumber.getText().equals("")) {
                	formatBuilder.showMessageDialog(jframe, "113");
                    repeatNumber.requestFocus();
                    return ERROR_CHECK_FAILURE;
                }
            	int i = -1;
            	try {
            		i = Integer.parseInt(repeatNumber.getText());
            	} catch (NumberFormatException de) {
                	formatBuilder.showMessageDialog(jframe, "114");
                    repeatNumber.requestFocus();
                    return ERROR_CHECK_FAILURE;
        		}
            	if (i <= 0) { 
                	formatBuilder.showMessageDialog(jframe, "332");
                    repeatNumber.requestFocus();
                    return ERROR_CHECK_FAILURE;
            	}
            }
        }

        // Types that take a literal value must have one.
        if (mflversion.isValueValid(MFLType) && value.getText().equals("")) {
        	formatBuilder.showMessageDialog(jframe, "115");
            value.requestFocus();
            return ERROR_CHECK_FAILURE;
        }

        // The length must be an integer above zero: "" gives message 116, "1a" gives 117 and "0"
        // gives 334. Each failure also brings the length tab to the front.
        if ((mflversion.isLengthValid(MFLType) || mflversion.isDelimValid(MFLType) || mflversion.isLenFieldValid(MFLType)))
        {
            if (lengthRadioButton.isSelected()) {
            	if (length.getText().equals("")) {
                	formatBuilder.showMessageDialog(jframe, "116");
                    lengthTabbedPane.setSelectedComponent(lengthValuePanel);
                    length.requestFocus();
                    return ERROR_CHECK_FAILURE;
           	}
            	int i = -1;
            	try {
            		i = Integer.parseInt(length.getText());
            	} catch (NumberFormatException de) {
                	formatBuilder.showMessageDialog(jframe, "117");
                    lengthTabbedPane.setSelectedComponent(lengthValuePanel);
                    length.requestFocus();
                    return ERROR_CHECK_FAILURE;
        		}
            
            	if (i <= 0) { 
                	formatBuilder.showMessageDialog(jframe, "334");
                    lengthTabbedPane.setSelectedComponent(lengthValuePanel);
                    length.requestFocus();
                    return ERROR_CHECK_FAILURE;
            	}
            }

            // A selected delimiter termination needs delimiter text; only emptiness is checked
            // here, while escapes are checked when saveFields unescapes the text.
            if (delimRadioButton.isSelected()) {
                if (delim.getText().equals("")) {
                	formatBuilder.showMessageDialog(jframe, "118");
                    delimTabbedPane.setSelectedComponent(delimPanel);
                    delim.requestFocus();
                    return ERROR_CHECK_FAILURE;
                }
            }

            // The length field needs a type. When that type supports length or delimiter, the
            // chosen input must be filled, and a length must be an integer above zero, using the
            // same checks as the field length with their own messages.
            if (lengthFieldButton.isSelected()) {
                String lenFieldType =
                    mflversion.displayTypeToType((String)lenFieldTypeBox.getSelectedItem());
                if (lenFieldType == null || lenFieldType.equals("")) {
                	formatBuilder.showMessageDialog(jframe, "119");
                    lengthFieldTabbedPane.
                        setSelectedComponent(lengthFieldDescriptionPanel);
                    lenFieldTypeBox.requestFocus();
                    return ERROR_CHECK_FAILURE;
                }

                if (mflversion.isLengthValid(lenFieldType) || mflversion.isDelimValid(lenFieldType)) {
                    if (lengthButton.isSelected()) {
                    	if (lenFieldLength.getText().equals("")) {
                        	formatBuilder.showMessageDialog(jframe, "120");
                            lengthFieldTabbedPane.
                                setSelectedComponent(lengthFieldDescriptionPanel);
                            lenFieldLength.requestFocus();
                            return ERROR_CHECK_FAILURE;
                    	}
                    	int i = -1;
                    	try {
                    		i = Integer.parseInt(lenFieldLength.getText());
                    	} catch (NumberFormatException de) {
                    	    formatBuilder.showMessageDialog(jframe, "121");
                    	    lengthFieldTabbedPane.setSelectedComponent(lengthFieldDescriptionPanel);
                            lenFieldLength.requestFocus();
                            return ERROR_CHECK_FAILURE;
                		}
			    
                    	if (i <= 0) { 
                    		formatBuilder.showMessageDialog(jframe, "335");
                            lengthFieldTabbedPane.setSelectedComponent(lengthFieldDescriptionPanel);
                            lenFieldLength.requestFocus();
                            return ERROR_CHECK_FAILURE;
                    	}
                    }

                    if (delimButton.isSelected() && lenFieldDelim.getText().equals("")) {
                    	formatBuilder.showMessageDialog(jframe, "122");
                        lengthFieldTabbedPane.setSelectedComponent(lengthFieldDescriptionPanel);
                        lenFieldDelim.requestFocus();
                        return ERROR_CHECK_FAILURE;
                    }
                }
            }
            
            // The pad, trim and truncate checks select the failing tab only when its shared panel
            // is currently inside a tabbed pane; the message is shown either way.
            if(mflversion.isPadValid(MFLType) && padBox.isSelected()) {
                if (pad.getText().equals("")) {
                	formatBuilder.showMessageDialog(jframe, "369");
                	Container parent = padPanel.getParent();
                    if(parent != null && parent instanceof JTabbedPane) {
                    	((JTabbedPane) parent).setSelectedComponent(padPanel);
                    	pad.requestFocus();
                    }
                    return ERROR_CHECK_FAILURE;
                }
            }
            
            if(mflversion.isTrimValid(MFLType)) {
                if (trimTrailingBox.isSelected() && trimTrailing.getText().equals("")) {
                	formatBuilder.showMessageDialog(jframe, "370");
                	Container parent = trimPanel.getParent();
                    if(parent != null && parent instanceof JTabbedPane) {
                    	((JTabbedPane) parent).setSelectedComponent(trimPanel);
                    	trimTrailing.requestFocus();
                    }
                    return ERROR_CHECK_FAILURE;
                }
                if (trimLeadingBox.isSelected() && trimLeading.getText().equals("")) {
                	formatBuilder.showMessageDialog(jframe, "371");
                	Container parent = trimPanel.getParent();
                    if(parent != null && parent instanceof JTabbedPane) {
                    	((JTabbedPane) parent).setSelectedComponent(trimPanel);
                    	trimLeading.requestFocus();
                    }
                    return ERROR_CHECK_FAILURE;
                }
            }
            // Only emptiness is checked here; saveFields rejects negative or non-numeric truncate
            // values.
            if(mflversion.isTruncateValid(MFLType)) {
                if (truncateFirstBox.isSelected()) {
                	if( truncateFirst.getText().equals("")) {
		                	formatBuilder.showMessageDialog(jframe, "395");
		                	Container parent = truncatePanel.getParent();
		                    if(parent != null && parent instanceof JTabbedPane) {
		                    	((JTabbedPane) parent).setSelectedComponent(truncatePanel);
		                    	truncateFirst.requestFocus();
		                    }
		                    return ERROR_CHECK_FAILURE;
                	}
                }
                if (truncateAfterBox.isSelected()) {
                	if( truncateAfter.getText().equals("")) {
		                	formatBuilder.showMessageDialog(jframe, "396");
		                	Container parent = truncatePanel.getParent();
		                    if(parent != null && parent instanceof JTabbedPane) {
		                    	((JTabbedPane) parent).setSelectedComponent(truncatePanel);
		                    	truncateAfter.requestFocus();
		                    }
		                    return ERROR_CHECK_FAILURE;
                	}
                }
            }
        }
        return ERROR_CHECK_SUCCESSFUL;
	}

	/**
     * Sets the visibility of the components on the bulletin board.
     */
    private void setBulletinBoard() {
        // Both panels are emptied and refilled in a fixed order: the tag and default row, the
        // literal group, termination, then the optional group.
        bulletinBoard.removeAll();
        optionalPanel.removeAll();

        // For types without a default value the default box is unchecked and hidden. Unchecking
        // fires its listener, which clears the text and enables Optional again.
        if (mflversion.isDefaultValueValid(MFLType)) {
            defaultBox.setVisible(true);
            defaultField.setVisible(true);
            initializeDefaultValue();
        } else {
            defaultBox.setSelected(false);
            defaultField.setText(null);
            defaultBox.setVisible(false);
            defaultField.setVisible(false);
        }
        bulletinBoard.add(tag_defaultPanel);

        if (mflversion.isValueValid(MFLType)) {
            bulletinBoard.add(requiredPanel);
        }

        // Termination is shown for types with a length, a delimiter or an imbedded length. Here
        // the delimiter pane gets its separator visibility and its Trim, Delim Match Rule and
        // Truncate tabs set for the new type.
        if (mflversion.isLengthValid(MFLType) ||
            mflversion.isDelimValid(MFLType) ||
	    mflversion.isLenFieldValid(MFLType)) {
            // "Separator" label is shown only where the data type allows a delimiter separator
            delimSeparatorLabel.setVisible(mflversion.isDelimSeparatorValid(MFLType));
         
            // Separator field is shown only where the data type allows a delimiter separator
            separator.setVisible(mflversion.isDelimSeparatorValid(MFLType));
            
            // Unlike the delimiter listener, this adds the trim tab without loading it from the
            // node.
            if (-1 == delimTabbedPane.indexOfComponent(trimPanel) && mflversion.isTrimValid(MFLType)) {
                delimTabbedPane.addTab("Trim", null, trimPanel, "Trim characters");
            }

            if( delimTabbedPane.indexOfComponent(trimPanel) > 0 && !mflversion.isTrimValid(MFLType)) {
                delimTabbedPane.remove(trimPanel);
            }

            if ( -1 == delimTabbedPane.indexOfComponent(dataDelimPanel) && mflversion.isDataDelimValid(MFLType)) {
                initializeDataDelimPanel();
                delimTabbedPane.addTab("Delim Match Rule", null, dataDelimPanel, "Data Delimiter");
            }            
            if ( delimTabbedPane.indexOfComponent(dataDelimPanel) > 0 && !mflversion.isDataDelimValid(MFLType)) {
                delimTabbedPane.remove(dataDelimPanel);
            }

            if ( -1 == delimTabbedPane.indexOfComponent(truncatePanel) && mflversion.isTruncateValid(MFLType)) {
               delimTabbedPane.addTab("Truncate", null, truncatePanel, "Truncate Characters");
            }

            if( delimTabbedPane.indexOfComponent(truncatePanel) > 0 && !mflversion.isTruncateValid(MFLType)) {
                delimTabbedPane.remove(truncatePanel);
            }
            
            bulletinBoard.add(selectPanel);

            // Pick length radio button
            if (!node.hasLength() &&
                !node.hasDelim() &&
                !node.hasLenField() &&
	            !node.hasDelimRef()) {
                lengthRadioButton.setSelected(true);
            }
        }

        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;

        // Add codepage to the bulletin board if it is valid for the given data type
        // and select the default codepage
        if(mflversion.isCodepageValid(MFLType)) {
            c.gridx = 0;
            c.insets = new Insets(0, 0, 0, 4);
            optionalPanel.add(codepageLabel, c);
            c.insets = new Insets(0, 0, 0, 0);
            c.gridx++;
            c.gridwidth = 2;
            optionalPanel.add(codepageComboBox, c);
            codepageComboBox.setSelectedItem(mflversion.codepageToDisplayCodepage("Default"));        
            c.gridwidth = 1;
            c.gridy++;
        }
        
        if (mflversion.isDecimalPlacesValid(MFLType)) {
            // The decimal position, base type and cutoff get a fixed starting entry only when the
            // node has no stored value; a stored value is left to initializeFields.
            if(!node.hasDecimalPlaces()) {
                decimalPlacesComboBox.setSelectedItem("0");
            }
            c.gridx = 0;
            optionalPanel.add(decimalPlacesLabel, c);
            c.gridx++;
            optionalPanel.add(decimalPlacesComboBox, c);
            c.gridy++;
        }

        if (mflversion.isBasetypeValid(MFLType)) {
            if(!node.hasBaseType()) {
                basetypeComboBox.setSelectedItem("String");
            }
            c.gridx = 0;
            optionalPanel.add(basetypeLabel, c);
            c.gridx++;
            optionalPanel.add(basetypeComboBox, c);
            c.gridy++;
        }

        if (mflversion.isZonedBasetypeValid(MFLType)) {
            if(!node.hasBaseType()) {
                zonedbasetypeComboBox.setSelectedItem("String");
            }
            c.gridx = 0;
            optionalPanel.add(zonedbasetypeLabel, c);
            c.gridx++;
            optionalPanel.add(zonedbasetypeComboBox, c);
            c.gridy++;
        }

        if (mflversion.isCutoffValid(MFLType)) {
            if(!node.hasCutoff()) {
                cutoffComboBox.setSelectedItem("50");
            }
            c.gridx = 0;
            optionalPanel.add(cutoffLabel, c);
            c.gridx++;
            optionalPanel.add(cutoffComboBox, c);
            c.gridy++;
        }

        bulletinBoard.add(optionalPanel);

        // Pass Thru visibility follows the newly chosen type, replacing the choice made from the
        // node's type at setup.
        passLiteralBox.setVisible(mflversion.isPassLiteralValid(MFLType));

        jframe.setVisible(true);
    }
    
    // Builds the "Field Occurrence" panel; only shown when fields can repeat.
    private JPanel setUpOccurrencePanel() {
        JPanel occurrencePanel = new JPanel();
        occurrencePanel.setLayout(new GridBagLayout());
        TitledBorder occurrenceTitle = new TitledBorder ("Field Occurrence");
        occurrencePanel.setBorder(occurrenceTitle);
        GridBagConstraints c = new GridBagConstraints();
        // The relative gridy stacks the five buttons in column 0, rows 0 to 4, with Once on top
        // and selected at first.
        c.gridy = -1; c.gridx  = 0;
        c.anchor = GridBagConstraints.WEST;

        onceButton = new JRadioButton("Once");
        onceButton.setSelected(true);
        onceButton.addActionListener(this);
        // Each occurrence button enables only its own input and empties the other inputs, so at
        // most one repeat value can be entered. Selecting a repeat button also clears its own
        // input.
        onceButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    repeatDelim.setEnabled(false);
                    repeatDelim.setText("");
                    repeatField.setEnabled(false);
                    repeatField.setSelectedItem("");
                    repeatNumber.setEnabled(false);
                    repeatNumber.setText("");
                    jframe.setVisible(true);
                }
            }});
        occurrencePanel.add(onceButton, c);

        repeatDelimButton = new JRadioButton("Repeat Delimiter");
        repeatDelimButton.addActionListener(this);
        repeatDelimButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    repeatDelim.setEnabled(true);
                    repeatDelim.setText("");
                    repeatDelim.requestFocus();
                    repeatField.setEnabled(false);
                    repeatField.setSelectedItem("");
                    repeatNumber.setEnabled(false);
                    repeatNumber.setText("");
                    jframe.setVisible(true);
                }
            }});
        occurrencePanel.add(repeatDelimButton, c);

        repeatFieldButton = new JRadioButton("Repeat Field");
        repeatFieldButton.addActionListener(this);
        repeatFieldButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    repeatDelim.setEnabled(false);
                    repeatDelim.setText("");
                    repeatField.setEnabled(true);
                    repeatField.setSelectedItem("");
                    repeatField.requestFocus();
                    repeatNumber.setEnabled(false);
                    repeatNumber.setText("");
                    jframe.setVisible(true);
                }
            }});
        occurrencePanel.add(repeatFieldButton, c);

        repeatNumberButton = new JRadioButton("Repeat Number");
        repeatNumberButton.addActionListener(this);
        repeatNumberButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    repeatDelim.setEnabled(false);
                    repeatDelim.setText("");
                    repeatField.setEnabled(false);
                    repeatField.setSelectedItem("");
                    repeatNumber.setEnabled(true);
                    repeatNumber.setText("");
                    repeatNumber.requestFocus();
                    jframe.setVisible(true);
                }
            }});
        occurrencePanel.add(repeatNumberButton, c);

        unlimitedButton = new JRadioButton("Unlimited");
        unlimitedButton.addActionListener(this);
        unlimitedButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    repeatDelim.setEnabled(false);
                    repeatDelim.setText("");
                    repeatField.setEnabled(false);
                    repeatField.setSelectedItem("");
                    repeatNumber.setEnabled(false);
                    repeatNumber.setText("");
                    jframe.setVisible(true);
                }
            }});
        occurrencePanel.add(unlimitedButton, c);

        // Add onceButton, repeatDelimButton, repeatFieldButton, repeatNumberButton,
        // and unlimitedButton to occurrenceGroup
        ButtonGroup occurrenceGroup = new ButtonGroup();
        occurrenceGroup.add(onceButton);
        occurrenceGroup.add(repeatDelimButton);
        occurrenceGroup.add(repeatFieldButton);
        occurrenceGroup.add(repeatNumberButton);
        occurrenceGroup.add(unlimitedButton);

        // The fields on the right of the RepeatDelimiter, RepeatField, and RepeatNumber
        c.gridx ++; c.gridy = 1;

        repeatDelim = new FBTextField("", 30);
        repeatDelim.getDocument().addDocumentListener(this);
        repeatDelim.setEnabled(false);
        occurrencePanel.add(repeatDelim, c);
        c.gridy++;

        // The repeat field chooser gets its entries from a model built on this node; an empty
        // selection is checked in checkPanelForErrors.
        repeatField = new JComboBox(new PreviousFieldComboBoxModel(node));
        repeatField.addActionListener(this);
        repeatField.setEnabled(false);
        repeatField.registerKeyboardAction(applyListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),  JComponent.WHEN_FOCUSED);
        occurrencePanel.add(repeatField, c);
        c.gridy++;

        repeatNumber = new FBTextField("", 30);
        repeatNumber.getDocument().addDocumentListener(this);
        repeatNumber.setEnabled(false);
        occurrencePanel.add(repeatNumber, c);
        return occurrencePanel;
    }
    
    /**
     * Set the focus on the name (the most important parameter as far as the UI is concerned).
     */
	public void setFocusOnFirstComponent() {
        name.requestFocus();
        name.selectAll();
	}

	/**
	 * Convert a node to a readable string for testing.
	 * @return Pretty String.
	 */
	public String toString() {
        return "FieldDetail " + name.getText();
	}

    /**
     * Refresh the types that appear when you pop down "Field Data Types".
     */
    public void refreshTypes() {
        DisplayDataTypesComboBoxModel mdl = (DisplayDataTypesComboBoxModel) cbox.getModel();
        mdl.refresh();
    }
    
    private void setUpLengthFieldDescriptionPanel() {
        lengthFieldDescriptionPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0; c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;

        JLabel typeLabel = new JLabel ("Type");
        lengthFieldDescriptionPanel.add(typeLabel, c);

        lenFieldTypeBox = new JComboBox(new lenFieldTypeComboBoxModel(mflversion));
        lenFieldTypeBox.addActionListener(this);
        lenFieldTypeBox.setMaximumRowCount(5);
        lenFieldTypeBox.registerKeyboardAction(applyListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),  JComponent.WHEN_FOCUSED);
        c.gridx ++;
        lengthFieldDescriptionPanel.add(lenFieldTypeBox, c);

        // Length starts selected but disabled, like Delimiter, until the type box chooses a type
        // that supports either one.
        lengthButton = new JRadioButton("Length");
        lengthButton.addActionListener(this);
        lengthButton.setSelected(true);
        lengthButton.setEnabled(false);
        // Choosing Length for the length field empties and enables its length text and empties and
        // disables the delimiter text; the Delimiter button does the reverse.
        lengthButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    lenFieldLength.setEnabled(true);
                    lenFieldLength.setText("");
                    lenFieldLength.requestFocus();
                    lenFieldDelim.setEnabled(false);
                    lenFieldDelim.setText("");
                    jframe.setVisible(true);
                }
            }});
        c.gridx = 0; c.gridy++;
        lengthFieldDescriptionPanel.add(lengthButton, c);
        c.gridx ++;

        lenFieldLength = new FBTextField("", 20);
        lenFieldLength.getDocument().addDocumentListener(this);
        lengthFieldDescriptionPanel.add(lenFieldLength, c);
        lenFieldLength.setEnabled(false);

        c.gridx = 0; c.gridy++;
        delimButton = new JRadioButton("Delimiter");
        delimButton.setEnabled(false);
        delimButton.addActionListener(this);
        delimButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    lenFieldLength.setEnabled(false);
                    lenFieldLength.setText("");
                    lenFieldDelim.setEnabled(true);
                    lenFieldDelim.setText("");
                    lenFieldDelim.requestFocus();
                    jframe.setVisible(true);
                }
            }});
        lengthFieldDescriptionPanel.add(delimButton, c);
        c.gridx ++;

        lenFieldDelim = new FBTextField("", 20);
        lenFieldDelim.getDocument().addDocumentListener(this);
        lenFieldDelim.setEnabled(false);
        lengthFieldDescriptionPanel.add(lenFieldDelim, c);

        // Add lengthButton and delimButton to selectGroup
        ButtonGroup selectGroup = new ButtonGroup();
        selectGroup.add(lengthButton);
        selectGroup.add(delimButton);

        // For a length-field type that supports neither a length nor a delimiter, both buttons and
        // both inputs are disabled. Otherwise both buttons are enabled, along with the input of
        // whichever button is selected.
        lenFieldTypeBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String lenFieldType =
                    mflversion.displayTypeToType((String)lenFieldTypeBox.getSelectedItem());
                if (!mflversion.isLengthValid(lenFieldType) && !mflversion.isDelimValid(lenFieldType)) {
                    lengthButton.setEnabled(false);
                    lenFieldLength.setEnabled(false);
                    delimButton.setEnabled(false);
                    lenFieldDelim.setEnabled(false);
                } else {
                    lengthButton.setEnabled(true);
                    delimButton.setEnabled(true);
                    if (lengthButton.isSelected())
                        lenFieldLength.setEnabled(true);
                    else
                        lenFieldDelim.setEnabled(true);
                }
            }});
    }

    private void setUpPadPanel() {
        String leadingMessage = "Leading";
        String trailingMessage = "Trailing";
        
        padPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        padBox = new JCheckBox("Pad Value");
        padBox.addActionListener(this);
        padBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    pad.setEnabled(true);
                    pad.requestFocus();
                    padTrailingButton.setEnabled(true);
                    padLeadingButton.setEnabled(true);                    
                    // Pad direction is enabled only when MFLVersion.versionOK accepts this
                    // format's version for the bounds given; otherwise the buttons are locked on
                    // Trailing.
                    if(!MFLVersion.versionOK(mflversion.getVersion(), "2.02", "2.02")) {
                        padTrailingButton.setEnabled(false);
                        padLeadingButton.setEnabled(false);
                        padTrailingButton.setSelected(true);
                    }
                    jframe.setVisible(true);
                } else {
                    pad.setEnabled(false);
                    pad.setText("");
                    padTrailingButton.setEnabled(false);
                    padLeadingButton.setEnabled(false);
                    jframe.setVisible(true);
                }
            }});
        pad = new FBTextField("", 20);
        pad.getDocument().addDocumentListener(this);
                    
        padPanel.add(padBox);
        padPanel.add(pad);
    
        padTrailingButton = new JRadioButton("Trailing");
        padTrailingButton.setActionCommand("Trailing");
        padTrailingButton.addActionListener(this);

        KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        // Enter on a focused pad direction button applies the panel, the same as on the combo
        // boxes.
        padTrailingButton.registerKeyboardAction(applyListener, k,  JComponent.WHEN_FOCUSED);
        padLeadingButton = new JRadioButton("Leading");
        padLeadingButton.setActionCommand("Leading");
        padLeadingButton.addActionListener(this);
        padLeadingButton.registerKeyboardAction(applyListener, k,  JComponent.WHEN_FOCUSED);
        padTrailingButton.setSelected(true);
        padGroup.add(padTrailingButton);
        padGroup.add(padLeadingButton);
        padPanel.add(padTrailingButton);
        padPanel.add(padLeadingButton);                

    }
    
    private void setUpTruncatePanel() {
        // Two rows of check box, four-column count and "Characters" label; each count is enabled
        // by its box and emptied when the box is unchecked.
        truncatePanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
                
        characterLabel = new JLabel( "   Characters" );
        characterLabel1 = new JLabel( "   Characters" );
        
        truncateFirstBox = new JCheckBox( "Truncate First" );
        truncateFirstBox.addActionListener(this);
        truncateFirstBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    truncateFirst.setEnabled(true);
                    truncateFirst.requestFocus();
                    jframe.setVisible(true);
                } else {
                	truncateFirst.setEnabled(false);
                	truncateFirst.setText("");
                	jframe.setVisible(true);
                }
            }});
        truncateFirst = new FBTextField("", 4);
        truncateFirst.getDocument().addDocumentListener(this);

        
        truncateAfterBox = new JCheckBox( "Truncate After" );
        truncateAfterBox.addActionListener(this);
        truncateAfterBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    truncateAfter.setEnabled(true);
                    truncateAfter.requestFocus();
                    jframe.setVisible(true);
                } else {
                	truncateAfter.setEnabled(false);
                	truncateAfter.setText("");
                	jframe.setVisible(true);
                }
            }});
        truncateAfter = new FBTextField("", 4);
        truncateAfter.getDocument().addDocumentListener(this);
  

        truncatePanel.add(truncateFirstBox, c);
        c.gridx++;
        truncatePanel.add(truncateFirst, c);
        c.gridx++;
        truncatePanel.add(characterLabel, c);
        c.gridy++;
        c.gridx = 0;
        truncatePanel.add(truncateAfterBox, c);
        c.gridx++;
        truncatePanel.add(truncateAfter, c);
        c.gridx++;
        truncatePanel.add(characterLabel1, c);
    }
    
    private void setUpDataDelimPanel(){
        dataDelimPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The items are added in the order the index numbers depend on: 0 none, 1 Data Delimiter,
        // 2 Escape Character; it starts with no selection.
        DelimMatchMethodComboBox = new JComboBox();
        DelimMatchMethodComboBox.addItem("none");
        DelimMatchMethodComboBox.addItem("Data Delimiter");
        DelimMatchMethodComboBox.addItem("Escape Character");
        DelimMatchMethodComboBox.setSelectedIndex(-1);
        dataDelimPanel.add(new JLabel("Skip Delim in data using:"));
        dataDelimPanel.add(DelimMatchMethodComboBox);
        // Each choice rebuilds the method panel, marks the panel changed and repaints the parent
        // so the replaced controls are drawn again.
        DelimMatchMethodComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JComboBox cb = (JComboBox)e.getSource();
                    updateDataDelimPanel(cb.getSelectedIndex());
                    changedState(true);
                    cb.getParent().repaint();
                }});
    }
    
    private void updateDataDelimPanel(int index) {
        // The old method panel is dropped and a new one is built, so controls from an earlier
        // choice never stay on screen.
        dataDelimPanel.remove(dataDelimSkipMethodPanel);
        dataDelimSkipMethodPanel = new JPanel();
        switch(index) {
        // Data delimiter: the dataDelim field moves into the new panel, and the escape character
        // and its reference are cleared so only one method stays set for saveFields.
        case 1:
            JLabel dataDelimLabel = new JLabel("Data Delim Char:");
            dataDelimSkipMethodPanel.add(dataDelimLabel);
            dataDelimSkipMethodPanel.add(dataDelim);                            
            delimEscChar.setText("");
            delimEscCharRefComboBox.setSelectedIndex(-1);
            break;
        case 2:
            // The reference box is capped at half the match-rule panel's preferred width, keeping
            // its own height, so the escape character input still fits on the row.
            delimEscCharRefComboBox.setMaximumSize(
                                                   new Dimension(dataDelimPanel.getPreferredSize().width/2,
                                                                 delimEscCharRefComboBox.getPreferredSize().height));
            delimEscCharRefComboBox.setPreferredSize(delimEscCharRefComboBox.getMaximumSize());
            dataDelimSkipMethodPanel.add(new JLabel("Ref Field:"));
            dataDelimSkipMethodPanel.add(delimEscCharRefComboBox);
            dataDelimSkipMethodPanel.add(new JLabel("Esc Char:"));
            dataDelimSkipMethodPanel.add(delimEscChar);
            dataDelim.setText("");
            break;
        // None or no selection: the chooser is reset to -1 and every method input is emptied.
        default:
            DelimMatchMethodComboBox.setSelectedIndex(-1);
            // the fields may not have been created yet.
            if(delimEscChar != null)
                delimEscChar.setText("");
            if(delimEscCharRefComboBox != null)
                delimEscCharRefComboBox.setSelectedIndex(-1);
            if(dataDelim != null)
                dataDelim.setText("");
            break;
        }
        dataDelimPanel.add(dataDelimSkipMethodPanel);
    }
        
    private void setUpTrimPanel() {
        trimPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
                
        // Trailing is on the first row and leading on the second; each text is enabled only while
        // its box is checked and emptied when it is unchecked.
        trimTrailingBox = new JCheckBox( "Trim Trailing:" );
        trimTrailingBox.addActionListener(this);
        trimTrailingBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    trimTrailing.setEnabled(true);
                    trimTrailing.requestFocus();
                    jframe.setVisible(true);
                } else {
                    trimTrailing.setEnabled(false);
                    trimTrailing.setText("");
                    jframe.setVisible(true);
                }
            }});
        trimTrailing = new FBTextField("", 20);
        trimTrailing.getDocument().addDocumentListener(this);
        
        trimLeadingBox = new JCheckBox( "Trim Leading:" );
        trimLeadingBox.addActionListener(this);
        trimLeadingBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    trimLeading.setEnabled(true);
                    trimLeading.requestFocus();
                    jframe.setVisible(true);
                } else {
                    trimLeading.setEnabled(false);
                    trimLeading.setText("");
                    jframe.setVisible(true);
                }
            }});
        trimLeading = new FBTextField("", 20);
        trimLeading.getDocument().addDocumentListener(this);

        trimPanel.add(trimTrailingBox, c);
        c.gridx++;
        trimPanel.add(trimTrailing, c);
        c.gridy++;
        c.gridx = 0;
        trimPanel.add(trimLeadingBox, c);
        c.gridx++;
        trimPanel.add(trimLeading, c);
    }

    private void setUpLengthFieldOrderPanel() {
        lengthFieldOrderPanel.setLayout( new FlowLayout( FlowLayout.LEFT));
        lenBeforeTag = new JCheckBox( "Length Occurs Before Tag Field" );
        lenBeforeTag.addActionListener(this);
        // Disabled until the tag box is checked, since the tag box's listener enables it and
        // unchecking the tag clears it.
        lenBeforeTag.setEnabled(false);
        lengthFieldOrderPanel.add(lenBeforeTag);
    }

    // This happens when unchecking the "length" radio button.
    private void clearLengthPanel() {
        // Unchecking the boxes in the clear methods below fires their own listeners, which disable
        // and empty the matching texts.
        length.setText("");
        strlenInCharsBox.setSelected(false);
    }

    private void clearPadPanel() {
        padBox.setSelected(false);
    }

    private void clearTrimPanel() {
        trimTrailingBox.setSelected(false);
        trimLeadingBox.setSelected(false);
    }

    private void clearTruncatePanel() {
        truncateFirstBox.setSelected(false);
        truncateAfterBox.setSelected(false);
    }

    private void clearLengthFieldPanel() {
        // Resets every imbedded-length input and disables both buttons; they are enabled again
        // only by the type box's listener.
        lenFieldTypeBox.setSelectedItem("");
        lenBeforeTag.setSelected(false);
        lenFieldLength.setEnabled(false);
        lenFieldLength.setText("");
        lenFieldDelim.setEnabled(false);
        lenFieldDelim.setText("");
        delimButton.setEnabled(false);
        lengthButton.setEnabled(false);
    }

    private void initializeLengthPanel() {
        // Called when Length is selected; a node without a length gets an empty value and an
        // unchecked characters box.
        if (node.hasLength()) {
            Integer i = new Integer(node.getLength());
            length.setText(i.toString());
            strlenInCharsBox.setSelected(node.isStrlenInChars());
        } else {
            length.setText("");
            strlenInCharsBox.setSelected(false);
        }
    }

    private void initializePadPanel() {
        // Only the box and text are loaded; the pad direction is left as it is, and
        // initializeFields sets it from the node.
        if(node.hasPad()) {
            padBox.setSelected(true);
            pad.setText(node.getPad());
        } else {
            padBox.setSelected(false);
        }
    }

    private void initializeTrimPanel() {
        // Checking a box from the node fires its listener, which enables the matching text before
        // it is filled.
        if (node.hasTrimLeading()) {
            trimLeadingBox.setSelected(true);
            trimLeading.setText(node.getTrimLeading());
        } else {
            trimLeadingBox.setSelected(false);
        }
        if (node.hasTrimTrailing()) {
            trimTrailingBox.setSelected(true);
            trimTrailing.setText(node.getTrimTrailing());
        } else {
            trimTrailingBox.setSelected(false);
        }
    }

    private void initializeTruncatePanel() {
    }

    private void initializeLengthFieldPanel() {
        // Same loading as in initializeFields; for a node without a length field, the type is
        // emptied, both buttons are disabled, Delimiter is unselected, and both inputs and the tag
        // order are cleared.
        if (node.hasLenField()) {
            MFLLenField lf = node.getLenField();
            lenFieldTypeBox.setSelectedItem(mflversion.typeToDisplayType(lf.getType()));
            if (lf.hasLength()) {
                lengthButton.setSelected(true);
                Integer i = new Integer(lf.getLength());
                lenFieldLength.setText(i.toString());
                delimButton.setSelected(false);
            }
            if (lf.hasDelim()) {                
                delimButton.setSelected(true);
                lenFieldDelim.setText(lf.getDelim());
                lengthButton.setSelected(false);
            }
            
            if(node.isTagBeforeLength())
                lenBeforeTag.setSelected(false);
            else
                lenBeforeTag.setSelected(true);
        } else {
            lenFieldTypeBox.setSelectedItem("");
            lengthButton.setEnabled(false);
            delimButton.setSelected(false);
            delimButton.setEnabled(false);
            lenFieldLength.setText("");
            lenFieldDelim.setText("");
            lenBeforeTag.setSelected(false);
        }
    }
    private void initializeDataDelimPanel(){
        // New text inputs are made on each call, so each time the tab is added it starts from the
        // node's stored values.
        dataDelim = new FBTextField("", 5);
        dataDelim.getDocument().addDocumentListener(this);
        delimEscChar = new FBTextField("", 3);
        delimEscChar.getDocument().addDocumentListener(this);
        // Reference fields for the escape char are the fields preceding this node
        delimEscCharRefComboBox = new JComboBox(new PreviousFieldComboBoxModel(node));
        delimEscCharRefComboBox.addActionListener(this);
        // Let the popup keep its own preferred size instead of the box width
        BasicComboPopup popup = (BasicComboPopup) delimEscCharRefComboBox.getUI().
            getAccessibleChild(this, 0);
        popup.setPreferredSize(popup.getPreferredSize());
        // Re-add the popup's scroll pane in a border layout so it fills the popup
        Component scrollpane = popup.getComponent(0);
        popup.setLayout(new BorderLayout());
        popup.add(scrollpane, BorderLayout.CENTER);

        
        delimEscChar.setMinimumSize(delimEscChar.getPreferredSize());
        // Clear everything, then load the node's settings in this order: a data delimiter selects
        // index 1, and an escape reference or escape character then selects index 2. If both kinds
        // are stored, the escape-character method wins.
        dataDelim.setText("");
        delimEscChar.setText("");
        delimEscCharRefComboBox.setSelectedIndex(-1);
        DelimMatchMethodComboBox.setSelectedIndex(-1);
        if (node.hasDataDelim()) {
            dataDelim.setText(MFLField.escapeLiteral(node.getDataDelim()));
            DelimMatchMethodComboBox.setSelectedIndex(1);
        }
        if (node.hasDelimEscCharRef()){
            delimEscCharRefComboBox.setSelectedItem(node.getDelimEscCharRef());
            DelimMatchMethodComboBox.setSelectedIndex(2);
        }
        if (node.hasDelimEscChar()) {
            delimEscChar.setText(MFLField.escapeLiteral(node.getDelimEscChar()));
            DelimMatchMethodComboBox.setSelectedIndex(2);
        }
            
        
    }
    private String concatDelims(String[] dlm){
        String concatStr = "";
        
        for(int i=0; i < dlm.length; i++) {
            String escDlm = MFLField.escapeLiteral(dlm[i]);
            if(i == dlm.length-1) {
                concatStr = concatStr + escDlm;
            } else {
                concatStr = concatStr + escDlm + " ";
            }
        }
        return concatStr ;
    }
        
    private void initializeDelimPanel() {
        // The delimiter and separator are shown escaped. For a node without a delimiter, only the
        // delimiter text is emptied, while the separator and the optional box keep their contents.
        if (node.hasDelim()) {
            
            String espLiteral = MFLChildNode.escapeLiteral(node.getDelim());
            delim.setText(espLiteral);
            if (node.hasSeparator()) {
                espLiteral = MFLChildNode.escapeLiteral(node.getSeparator());
            	separator.setText(espLiteral);
            }
            delimOptionalBox.setSelected(node.getIsDelimOptional());
        } else {
            delim.setText("");
        }
    }

    private void initializeDefaultValue() {
        // Checked and filled from the node when a default value exists; otherwise the box is
        // unchecked and the text emptied and disabled.
        if (node.hasDefaultValue()) {
            defaultBox.setSelected(true);
            defaultField.setEnabled(true);
            defaultField.setText(node.getDefaultValue());
        } else {
            defaultBox.setSelected(false);
            defaultField.setEnabled(false);
            defaultField.setText("");
        }
    }

    public static void main(String[] args) {
        JFrame jframe = new JFrame("Field Details Test Screen");
        jframe.setSize(400,400);
        Container contentPane = jframe.getContentPane();
        FieldDetail mainPanel = new FieldDetail();
        mainPanel.initializeFields();
        contentPane.add(mainPanel);
        WindowListener l = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {System.exit(0);}};
        jframe.addWindowListener(l);
        jframe.pack();
        jframe.setVisible(true);
    }
}
