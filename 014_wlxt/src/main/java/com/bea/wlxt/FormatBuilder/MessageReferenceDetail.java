/*
 * Edits the optional flag and the occurrence rule of a group reference node in a detail panel.
 * setUpPanel must run first: it caches the builder's frame, undo manager and tree, casts the node,
 * and builds the widgets. initializeFields then copies the node's state into the widgets, and
 * saveFields writes it back. Five grouped radio buttons pick the occurrence mode, and their item
 * listeners enable only the matching input (delimiter text, previous-field combo or count text)
 * and clear the others. Saving checks the inputs, records an undoable edit, rewrites the node, and
 * validates both the node and the whole format, undoing the edit if either validation throws.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLMessageRef;
import com.bea.wlxt.mfl.MFLVersion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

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
import javax.swing.undo.UndoManager;

public class MessageReferenceDetail extends DetailPanel {

  /**
   * Return codes of checkPanelForErrors; saveFields compares only against the failure value.
   */
  private static final int ERROR_CHECK_SUCCESSFUL = 0;
  private static final int ERROR_CHECK_FAILURE = -1;

  /**
   * These references are all null until setUpPanel assigns them, so no other method may run before
   * it.
   */
  private FormatBuilder formatBuilder;
  private UndoManager undoManager;
  private JFrame jframe;
  private MFLMessageRef node;
  private JTree tree;
  private MFLVersion mflversion;

  private JCheckBox optionalBox;
  private FBTextField name;
  private FBTextField repeatNumber;
  private FBTextField repeatDelim;
  /**
   * The combo lists the fields that PreviousFieldComboBoxModel derives from this node.
   */
  private JComboBox repeatField;
  private JRadioButton onceButton;
  private JRadioButton repeatDelimButton;
  private JRadioButton repeatFieldButton;
  private JRadioButton repeatNumberButton;
  private JRadioButton unlimitedButton;

  /**
   * The node must be an MFLMessageRef or the cast throws ClassCastException. The version read from
   * its root node is later used for both validations in saveFields.
   */
  public void setUpPanel(FormatBuilder fb, MFLChildNode n) {
    formatBuilder = fb;
    jframe = formatBuilder.getJFrame();
    undoManager = formatBuilder.getUndoManager();
    tree = formatBuilder.getJTree();
    node = (MFLMessageRef) n;
    mflversion = node.getRootNode().getVersion();

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    // One listener is shared by the Apply button, Enter while the combo has focus, and Enter
    // anywhere in the panel.
    ActionListener applyListener =
    new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	saveFields();
      }
    };

    KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);

    JPanel namePanel = new JPanel();
    TitledBorder Title = new TitledBorder("Group Reference Description");
    namePanel.setBorder(Title);
    namePanel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = 0;
    c.gridx = 0;
    c.anchor = GridBagConstraints.WEST;

    JLabel nameLabel = new JLabel("Name                 ");
    namePanel.add(nameLabel, c);

    name = new FBTextField("", 20);
    name.setEnabled(false);
    // The panel itself listens to the name document and the checkbox; the handling is inherited
    // from DetailPanel.
    name.getDocument().addDocumentListener(this);
    c.gridx = c.gridx + 1;
    namePanel.add(name, c);

    optionalBox = new JCheckBox("Optional");
    optionalBox.addActionListener(this);
    c.gridx = c.gridx + 1;
    // A left inset of 10 pixels separates the checkbox from the name field. The inset is reset to
    // zero right after, so later components do not inherit it.
    c.insets = new Insets(0, 10, 0, 0);
    namePanel.add(optionalBox, c);
    c.insets = new Insets(0, 0, 0, 0);

    add(namePanel);

    JPanel occurencePanel = new JPanel();
    occurencePanel.setLayout(new GridBagLayout());
    TitledBorder occurenceTitle = new TitledBorder("Group Reference Occurence");
    occurencePanel.setBorder(occurenceTitle);
    c = new GridBagConstraints();
    // A gridy of -1 is GridBagConstraints.RELATIVE, so each radio button is placed below the
    // previous one in column 0, on rows 0 to 4.
    c.gridy = -1;
    c.gridx = 0;
    c.anchor = GridBagConstraints.WEST;

    onceButton = new JRadioButton("Once");
    // The button is selected before its item listener is attached, so no event fires while
    // repeatDelim, repeatField and repeatNumber are still null.
    onceButton.setSelected(true);
    onceButton.addActionListener(this);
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
      }
    });
    occurencePanel.add(onceButton, c);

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
      }
    });
    occurencePanel.add(repeatDelimButton, c);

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
      }
    });
    occurencePanel.add(repeatFieldButton, c);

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
      }
    });
    occurencePanel.add(repeatNumberButton, c);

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
      }
    });
    occurencePanel.add(unlimitedButton, c);

    // The group makes the five buttons exclusive. Selecting one fires DESELECTED on the old
    // button, which every listener ignores, and SELECTED on the new one.
    ButtonGroup occurenceGroup = new ButtonGroup();
    occurenceGroup.add(onceButton);
    occurenceGroup.add(repeatDelimButton);
    occurenceGroup.add(repeatFieldButton);
    occurenceGroup.add(repeatNumberButton);
    occurenceGroup.add(unlimitedButton);

    // The inputs go in column 1 on rows 1, 2 and 3, lining up with the Repeat Delimiter, Repeat
    // Field and Repeat Number buttons.
    c.gridx = c.gridx + 1;
    c.gridy = 1;
    repeatDelim = new FBTextField("", 30);
    repeatDelim.setEnabled(false);
    repeatDelim.getDocument().addDocumentListener(this);
    occurencePanel.add(repeatDelim, c);

    c.gridy++;

    repeatField = new JComboBox(new PreviousFieldComboBoxModel(node));
    repeatField.setEnabled(false);
    repeatField.addActionListener(this);
    repeatField.registerKeyboardAction(applyListener, k,
				       JComponent.WHEN_FOCUSED);
    occurencePanel.add(repeatField, c);

    c.gridy++;

    repeatNumber = new FBTextField("", 30);
    repeatNumber.setEnabled(false);
    repeatNumber.getDocument().addDocumentListener(this);
    occurencePanel.add(repeatNumber, c);

    add(occurencePanel);

    JPanel buttonPanel = new JPanel();

    // applyButton and resetButton are not declared in this class; they are inherited fields.
    applyButton = new JButton("Apply");
    applyButton.addActionListener(applyListener);
    buttonPanel.add(applyButton);

    JButton goToButton = new JButton("Edit Reference");
    goToButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	// When the panel holds unsaved changes, the user is asked first, and a false answer from
	// askAboutPanel keeps the current selection. Otherwise the tree moves to the referenced node.
	if (getChangedState()) {
	  if (!formatBuilder.askAboutPanel()) {
	    return;
	  }
	}
	formatBuilder.setSelectedNode(node.getReferenced());
      }
    });
    buttonPanel.add(goToButton);

    resetButton = new JButton("Reset");
    // Tab from Reset returns focus to the name field.
    resetButton.setNextFocusableComponent(name);
    resetButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	initializeFields();
      }
    });
    buttonPanel.add(resetButton);

    ActionListener helpListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	formatBuilder.displayHelp("message_ref_detail");
      }
    };
    JButton helpButton = new JButton("Help");
    helpButton.addActionListener(helpListener);
    buttonPanel.add(helpButton);
    add(buttonPanel);

    // These bindings apply whenever any component inside the panel has focus: F1 opens help and
    // Enter applies.
    registerKeyboardAction(helpListener,
			   KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false),
			   JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    registerKeyboardAction(applyListener,
			   KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
			   JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }

  /**
   * Copies the node's state into the widgets and ends with changedState(false), because the fields
   * now match the node. The occurrence mode is chosen by precedence: unbounded, then repeat count,
   * then repeat field, then delimiter, and otherwise Once.
   */
  public void initializeFields() {
    name.setText(node.toString());
    if (node.isOptional()) {
      optionalBox.setSelected(true);
    }
    else {
      optionalBox.setSelected(false);
    }

    // All three inputs are cleared and disabled first, so only the branch taken below re-enables
    // one of them.
    repeatNumber.setEnabled(false);
    repeatNumber.setText("");
    repeatDelim.setEnabled(false);
    repeatDelim.setText("");
    repeatField.setEnabled(false);
    repeatField.setSelectedItem("");

    if (node.isRepeatUnbounded()) {
      unlimitedButton.setSelected(true);
    }
    else if (node.hasRepeatCount()) {
      // The text is set after setSelected, because selecting the button runs its item listener,
      // which empties the field. For a node with repeat count 3, the field ends up enabled and
      // showing "3".
      repeatNumberButton.setSelected(true);
      repeatNumber.setEnabled(true);
      repeatNumber.setText(new Integer(node.getRepeatCount()).toString());
    }
    else if (node.hasRepeatField()) {
      repeatFieldButton.setSelected(true);
      repeatField.setEnabled(true);
      repeatField.setSelectedItem(node.getRepeatField());
    }
    else if (node.hasRepeatDelim()) {
      repeatDelimButton.setSelected(true);
      repeatDelim.setEnabled(true);
      repeatDelim.setText(node.getRepeatDelim());
    }
    else {
      onceButton.setSelected(true);
    }
    changedState(false);
  }

  /**
   * Returns false without touching the node if the input check fails, and false after a rollback
   * if validation throws. Otherwise it refreshes the tree node and returns true.
   */
  public boolean saveFields() {

    if (ERROR_CHECK_FAILURE == checkPanelForErrors()) {
      return false;
    }

    // The edit is created and registered before the node is modified, and setAfter is called once
    // the new values are written.
    UndoableMessageReferenceEdit edit =
	new UndoableMessageReferenceEdit(node, formatBuilder);
    undoManager.addEdit(edit);
    FormatBuilderToolBar toolBar = formatBuilder.getToolBar();
    toolBar.setStateOfUndoButtons();

    // Every occurrence attribute is cleared first, so only the selected mode survives. With Once
    // selected, the node ends with count 0, a null delimiter, a null field and unbounded false.
    node.setOptional(false);
    node.setRepeatCount(0);
    node.setRepeatDelim(null);
    node.setRepeatField(null);
    node.setRepeatUnbounded(false);

    if (optionalBox.isSelected()) {
      node.setOptional(true);
    }
    if (unlimitedButton.isSelected()) {
      node.setRepeatUnbounded(true);
    }
    else if (repeatDelimButton.isSelected()) {
      node.setRepeatDelim(repeatDelim.getText());
    }
    else if (repeatFieldButton.isSelected()) {
      node.setRepeatField((String) repeatField.getSelectedItem());
    }
    else if (repeatNumberButton.isSelected()) {
      // parseInt cannot fail here, because checkPanelForErrors already accepted this text as an
      // integer above zero.
      node.setRepeatCount(Integer.parseInt(repeatNumber.getText()));
    }

    edit.setAfter(node);

    try {
      node.validate(mflversion);
    }
    catch (Exception error) {
      // The message is shown under dialog code "317". The edit is then undone to restore the node,
      // marked dead, and the undo buttons are refreshed.
      formatBuilder.showMessageDialog(jframe, "317", error.toString());
      // A stack trace is printed only when the system property print.StackTrace is set, whatever
      // its value.
      if (null != System.getProperty("print.StackTrace")) {
	error.printStackTrace();
      }

      undoManager.undo();
      edit.die();
      toolBar.setStateOfUndoButtons();

      return false;
    }

    try {
      // After the node passes, the whole message format reached from its root is validated, and a
      // failure rolls back in the same way under code "318".
      node.getRootNode().getMessageFormat().validate(mflversion);
    }
    catch (Exception error) {
      formatBuilder.showMessageDialog(jframe, "318", error.toString());
      if (null != System.getProperty("print.StackTrace")) {
	error.printStackTrace();
      }

      undoManager.undo();
      edit.die();
      toolBar.setStateOfUndoButtons();

      return false;
    }

    // The tree model is told that the node changed so its display is refreshed, and the change
    // flag is then cleared.
    DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
    model.nodeChanged(node);
    formatBuilder.treeHasChanged();
    changedState(false);
    return true;
  }

  /**
   * Checks only the input of the selected mode. The first failing check shows its dialog, puts
   * focus on the offending input and returns failure. For the count, empty text gives "321", "abc"
   * gives "322" and "0" gives "330".
   */
  private int checkPanelForErrors() {
    if (repeatDelimButton.isSelected() && repeatDelim
      .getText().equals("")) {
      formatBuilder.showMessageDialog(jframe, "319");
      repeatDelim.requestFocus();
      return ERROR_CHECK_FAILURE;
    }

    if (repeatFieldButton.isSelected() && ((String) (repeatField
      .getSelectedItem())).equals("")) {
      formatBuilder.showMessageDialog(jframe, "320");
      repeatField.requestFocus();
      return ERROR_CHECK_FAILURE;
    }

    if (repeatNumberButton.isSelected()) {
      if (repeatNumber.getText().equals("")) {
	formatBuilder.showMessageDialog(jframe, "321");
	repeatNumber.requestFocus();
	return ERROR_CHECK_FAILURE;
      }

      int i = -1;
      try {
	i = Integer.parseInt(repeatNumber.getText());
      }
      catch (NumberFormatException de) {
	formatBuilder.showMessageDialog(jframe, "322");
	repeatNumber.requestFocus();
	return ERROR_CHECK_FAILURE;
      }
      if (i <= 0) {
	formatBuilder.showMessageDialog(jframe, "330");
	repeatNumber.requestFocus();
	return ERROR_CHECK_FAILURE;
      }
    }

    return ERROR_CHECK_SUCCESSFUL;
  }

  /**
   * Focus starts on the checkbox because the name field is disabled.
   */
  public void setFocusOnFirstComponent() {
    optionalBox.requestFocus();
  }

  public static void main(String[] args) {
  }
}
