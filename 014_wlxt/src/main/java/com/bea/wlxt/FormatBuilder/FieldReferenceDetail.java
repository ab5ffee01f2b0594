/*
 * Lets the user edit how a field reference occurs: its optional flag and one occurrence mode
 * (once, repeat delimiter, repeat field, repeat number or unlimited), with the name shown
 * read-only. setUpPanel builds the widgets and stores the builder, tree, undo manager and node in
 * fields, so it must run before initializeFields or saveFields. initializeFields copies the node
 * into the widgets, and Reset calls it again. saveFields checks the inputs, records an undoable
 * edit, writes the widgets back to the node, then validates the node and the whole message format.
 * If either validation fails it undoes the edit.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLFieldRef;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.undo.UndoManager;

// Detail panel for a field reference: the name is read-only, only the
//  optional flag and the occurrence settings can be edited here.
//
public class FieldReferenceDetail extends DetailPanel
{
    /**
     * Return codes of checkPanelForErrors; saveFields only tests for the failure value.
     */
    private static final int ERROR_CHECK_SUCCESSFUL = 0;
    private static final int ERROR_CHECK_FAILURE = -1;

    private FormatBuilder formatBuilder;
    private UndoManager undoManager;
    private JFrame jframe;

    /**
     * Set in setUpPanel by casting the given child node, so this panel must only be handed field
     * references.
     */
    private MFLFieldRef node;
    private JTree tree;
    /**
     * Read from the root node once at setup and passed to both validations in saveFields.
     */
    private MFLVersion mflversion;

    // Widgets
    private JCheckBox optionalBox;
    private FBTextField name;
    private FBTextField repeatNumber;
    private FBTextField repeatDelim;
    private JComboBox repeatField;

    /**
     * Grouped in one ButtonGroup so exactly one is selected; the selected button decides which
     * occurrence setting saveFields writes.
     */
    private JRadioButton onceButton;
    private JRadioButton repeatDelimButton;
    private JRadioButton repeatFieldButton;
    private JRadioButton repeatNumberButton;
    private JRadioButton unlimitedButton;

    /* (non-Javadoc)
     * @see com.bea.wlxt.FormatBuilder.DetailPanel#setUpPanel()
     */
    @Override
    public void setUpPanel(FormatBuilder fb, MFLChildNode n)
    {
        formatBuilder = fb;
        jframe = formatBuilder.getJFrame();
        undoManager = formatBuilder.getUndoManager();
        tree = formatBuilder.getJTree();
        node = (MFLFieldRef) n;
        mflversion = node.getRootNode().getVersion();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // One listener serves the Apply button, Enter while the combo box has focus, and Enter
        // anywhere in the panel.
        ActionListener applyListener = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                saveFields();
            }
        };
        KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);

        // Set up name panel
        JPanel namePanel = new JPanel();
        TitledBorder Title = new TitledBorder("Field Reference Description");
        namePanel.setBorder(Title);
        namePanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        JLabel nameLabel = new JLabel("Name                  "); // need some extra to accomodate optionalBox
        namePanel.add(nameLabel, c);
        name = new FBTextField("", 20);
        name.setEnabled(false);  // field refs don't allow modification of name
        // The panel itself listens to text edits here and to actions on the check box, radio
        // buttons and combo box.
        name.getDocument().addDocumentListener(this);
        c.gridx++;
        namePanel.add(name, c);
        optionalBox = new JCheckBox("Optional");
        optionalBox.addActionListener(this);
        c.gridx++;
        c.insets = new Insets(0, 10, 0, 0);
        namePanel.add(optionalBox, c);
        c.insets = new Insets(0, 0, 0, 0);
        add(namePanel);

        // Set up occurence panel (this is the complicated part)
        JPanel occurrencePanel = new JPanel();
        occurrencePanel.setLayout(new GridBagLayout());
        TitledBorder occurrenceTitle = new TitledBorder("Field Reference Occurence");
        occurrencePanel.setBorder(occurrenceTitle);
        c = new GridBagConstraints();
        // A gridy of -1 is GridBagConstraints.RELATIVE, so each radio button lands in the next row
        // of column 0: Once in row 0, Repeat Delimiter in row 1, and so on down to Unlimited in
        // row 4.
        c.gridy = -1;
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        onceButton = new JRadioButton("Once");
        onceButton.setSelected(true);
        onceButton.addActionListener(this);
        // Every occurrence button follows the same pattern on selection: clear all three inputs,
        // enable only the one that belongs to it and focus it. Switching mode therefore discards
        // anything typed for the previous mode.
        onceButton.addItemListener(new ItemListener()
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
        occurrencePanel.add(onceButton, c);
        repeatDelimButton = new JRadioButton("Repeat Delimiter");
        repeatDelimButton.addActionListener(this);
        repeatDelimButton.addItemListener(new ItemListener()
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
        occurrencePanel.add(repeatDelimButton, c);
        repeatFieldButton = new JRadioButton("Repeat Field");
        repeatFieldButton.addActionListener(this);
        repeatFieldButton.addItemListener(new ItemListener()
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
        occurrencePanel.add(repeatFieldButton, c);
        repeatNumberButton = new JRadioButton("Repeat Number");
        repeatNumberButton.addActionListener(this);
        repeatNumberButton.addItemListener(new ItemListener()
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
        occurrencePanel.add(repeatNumberButton, c);
        unlimitedButton = new JRadioButton("Unlimited");
        unlimitedButton.addActionListener(this);
        unlimitedButton.addItemListener(new ItemListener()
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
        occurrencePanel.add(unlimitedButton, c);
        ButtonGroup occurrenceGroup = new ButtonGroup();
        occurrenceGroup.add(onceButton);
        occurrenceGroup.add(repeatDelimButton);
        occurrenceGroup.add(repeatFieldButton);
        occurrenceGroup.add(repeatNumberButton);
        occurrenceGroup.add(unlimitedButton);
        // Inputs go in column 1 from row 1, so repeatDelim, repeatField and repeatNumber sit
        // beside their buttons in rows 1 to 3; Once and Unlimited have no input.
        c.gridx++;
        c.gridy = 1;
        repeatDelim = new FBTextField("", 30);
        repeatDelim.setEnabled(false);
        repeatDelim.getDocument().addDocumentListener(this);
        occurrencePanel.add(repeatDelim, c);
        c.gridy++;
        // The combo box choices come from a model built from this node, and Enter while it has
        // focus applies the panel.
        final PreviousFieldComboBoxModel previousFieldComboBoxModel = new PreviousFieldComboBoxModel(node);
        repeatField = new JComboBox(previousFieldComboBoxModel);
        repeatField.addActionListener(this);
        repeatField.setEnabled(false);
        repeatField.registerKeyboardAction(applyListener, k, WHEN_FOCUSED);
        occurrencePanel.add(repeatField, c);
        c.gridy++;
        repeatNumber = new FBTextField("", 30);
        repeatNumber.setEnabled(false);
        repeatNumber.getDocument().addDocumentListener(this);
        occurrencePanel.add(repeatNumber, c);
        add(occurrencePanel);

        // Finish up by adding the apply, edit reference, reset and help buttons
        JPanel buttonPanel = new JPanel();
        applyButton = new JButton("Apply");
        applyButton.addActionListener(applyListener);
        buttonPanel.add(applyButton);

        JButton goToButton = new JButton("Edit Reference");
        goToButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // cancel if unsuccessful save
                if (getChangedState() && !formatBuilder.askAboutPanel())
                    return;

                formatBuilder.setSelectedNode(node.getReferenced());
            }
        });
        buttonPanel.add(goToButton);

        resetButton = new JButton("Reset");
        resetButton.setNextFocusableComponent(name);
        resetButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Discards unapplied edits by reloading every widget from the node.
                initializeFields();
            }
        });
        buttonPanel.add(resetButton);

        ActionListener helpListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.displayHelp("field_ref_detail");
            }
        };

        JButton helpButton = new JButton("Help");
        helpButton.addActionListener(helpListener);
        buttonPanel.add(helpButton);

        add(buttonPanel);

        // Register actions on Panel
        registerKeyboardAction(helpListener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // F1 opens help and Enter applies while focus is anywhere inside this panel.
        registerKeyboardAction(applyListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /* (non-Javadoc)
     * @see com.bea.wlxt.FormatBuilder.DetailPanel#initializeFields()
     */
    @Override
    public void initializeFields()
    {
        name.setText(node.toString());
        // Only the optional flag is read here; the occurrence mode follows below.
        if (node.isOptional())
            optionalBox.setSelected(true);
        else
            optionalBox.setSelected(false);

        // All inputs are cleared first, because selecting a button that is already selected fires
        // no SELECTED event, so its listener would not clear them.
        repeatNumber.setEnabled(false);
        repeatNumber.setText("");
        repeatDelim.setEnabled(false);
        repeatDelim.setText("");
        repeatField.setEnabled(false);
        repeatField.setSelectedItem("");

        // The node's modes are tested in a fixed order: unbounded, count, field, delimiter, else
        // once. Each branch selects the button before filling in the value, because the selection
        // listener clears the input.
        if (node.isRepeatUnbounded())
            unlimitedButton.setSelected(true);
        else if (node.hasRepeatCount())
        {
            repeatNumberButton.setSelected(true);
            repeatNumber.setEnabled(true);
            // For example, a repeat count of 3 selects Repeat Number and shows "3" in an enabled
            // field.
            repeatNumber.setText(new Integer(node.getRepeatCount()).toString());
        }
        else if (node.hasRepeatField())
        {
            repeatFieldButton.setSelected(true);
            repeatField.setEnabled(true);
            repeatField.setSelectedItem(node.getRepeatField());
        }
        else if (node.hasRepeatDelim())
        {
            repeatDelimButton.setSelected(true);
            repeatDelim.setEnabled(true);
            repeatDelim.setText(node.getRepeatDelim());
        }
        else
            onceButton.setSelected(true);

        // Loading values from the node must not count as a user change.
        changedState(false);
    }

    /* (non-Javadoc)
     * @see com.bea.wlxt.FormatBuilder.DetailPanel#saveFields()
     */
    @Override
    public boolean saveFields()
    {
        if (ERROR_CHECK_FAILURE == checkPanelForErrors())
            return false;

        // Make a note what the base state is.
        UndoableFieldReferenceEdit edit = new UndoableFieldReferenceEdit(node, formatBuilder);
        // The edit joins the undo manager before the node is touched, so the undoManager.undo()
        // calls in the failure paths below can restore the earlier state.
        undoManager.addEdit(edit);
        FormatBuilderToolBar toolBar = formatBuilder.getToolBar();
        toolBar.setStateOfUndoButtons();

        // Every occurrence property is reset, then only the selected mode is set, so no value from
        // an earlier mode remains. With Once selected all stay cleared, and the optional flag is
        // set independently.
        node.setOptional(false);
        node.setRepeatCount(0);
        node.setRepeatDelim(null);
        node.setRepeatField(null);
        node.setRepeatUnbounded(false);
        if (optionalBox.isSelected())
            node.setOptional(true);
        if (unlimitedButton.isSelected())
            node.setRepeatUnbounded(true);
        else if (repeatDelimButton.isSelected())
            node.setRepeatDelim(repeatDelim.getText());
        else if (repeatFieldButton.isSelected())
            node.setRepeatField((String) repeatField.getSelectedItem());
        else if (repeatNumberButton.isSelected())
            node.setRepeatCount(Integer.parseInt(repeatNumber.getText()));

        // Make a note that save has occurred
        edit.setAfter(node);

        // The node is validated first, then the whole message format. On either failure the
        // message is shown, the edit is undone and killed, and the undo buttons are refreshed.
        // False is returned and the changed state stays set. A stack trace is printed only when
        // the print.StackTrace system property is set.
        try
        {
            // Attempt to validate this node immediately
            node.validate(mflversion);
        }
        catch (Exception error)
        {
            formatBuilder.showMessageDialog(jframe, "125", error.toString());
            if (System.getProperty("print.StackTrace") != null)
                error.printStackTrace();
            undoManager.undo();  // revert to the unapplied state
            edit.die();
            toolBar.setStateOfUndoButtons();
            return false;
        }
        try
        {
            // Attempt to validate entire format right after save
            node.getRootNode().getMessageFormat().validate(mflversion);
        }
        catch (Exception error)
        {
            formatBuilder.showMessageDialog(jframe, "126", error.toString());
            if (System.getProperty("print.StackTrace") != null)
                error.printStackTrace();
            // revert to the unapplied state
            undoManager.undo();
            edit.die();
            toolBar.setStateOfUndoButtons();
            return false;
        }

        // On success the tree model is told the node changed so its display refreshes. The builder
        // is notified, and the panel is marked unchanged.
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        model.nodeChanged(node);
        formatBuilder.treeHasChanged();
        changedState(false);

        return true;
    }

    /**
     * Checks run in order: empty delimiter, empty field selection, then the repeat number as
     * empty, non-integer or not positive. The first failure shows its message, focuses the
     * offending input and returns failure. Once and Unlimited need no checks. For example, "abc"
     * fails parsing and "0" or "-2" fails the i <= 0 test.
     */
    private int checkPanelForErrors()
    {
        if (repeatDelimButton.isSelected() && repeatDelim.getText().equals(""))
        {
            formatBuilder.showMessageDialog(jframe, "127");
            repeatDelim.requestFocus();
            return ERROR_CHECK_FAILURE;
        }
        if (repeatFieldButton.isSelected() && ((String) repeatField.getSelectedItem()).equals(""))
        {
            formatBuilder.showMessageDialog(jframe, "128");
            repeatField.requestFocus();
            return ERROR_CHECK_FAILURE;
        }
        if (repeatNumberButton.isSelected())
        {
            if (repeatNumber.getText().equals(""))
            {
                formatBuilder.showMessageDialog(jframe, "129");
                repeatNumber.requestFocus();
                return ERROR_CHECK_FAILURE;
            }
            int i = -1;
            try
            {
                i = Integer.parseInt(repeatNumber.getText());
            }
            catch (java.lang.NumberFormatException de)
            {
                formatBuilder.showMessageDialog(jframe, "130");
                repeatNumber.requestFocus();
                return ERROR_CHECK_FAILURE;
            }
            if (i <= 0)
            {
                formatBuilder.showMessageDialog(jframe, "333");
                repeatNumber.requestFocus();
                return ERROR_CHECK_FAILURE;
            }
        }
        return ERROR_CHECK_SUCCESSFUL;
    }
    /* (non-Javadoc)
     * @see com.bea.wlxt.FormatBuilder.DetailPanel#setFocusOnFirstComponent()
     */
    @Override
    public void setFocusOnFirstComponent()
    {
        // Focus starts on the check box because the name field is disabled.
        optionalBox.requestFocus();
    }
}
