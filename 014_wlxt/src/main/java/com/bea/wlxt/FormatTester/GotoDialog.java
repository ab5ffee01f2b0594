/*
 * Shows a modal "Go To" dialog that moves the caret of a BinaryEditor. The user picks a byte
 * count, whether it is typed in decimal or hex, a direction, and an origin (start of file, current
 * caret, or end of file). Radio-button listeners keep `forwards` and `fromWhere` in step with the
 * selection, and `offsetField` switches its own radix. On OK, calculateNewCaretPosition combines
 * these with the editor's SearchableDocument, and validCaretPosition checks the result before the
 * caret moves. OK and Cancel only hide the dialog, so Visible(BinaryEditor) can show it again,
 * possibly for another editor.
 */
package com.bea.wlxt.FormatTester;

import com.bea.wlxt.HexPanel.BinaryEditor;
import com.bea.wlxt.HexPanel.SearchableDocument;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own ActionListener for the OK and Cancel buttons; actionPerformed tells them apart
 * by event source.
 */
public class GotoDialog extends JDialog
                        implements ActionListener {
    /**************************************************************************
     * Public section (Constructor + getters + setters + utilities
     **************************************************************************/
    public GotoDialog(JFrame owner, BinaryEditor editor) {
        // Passing true makes the dialog modal, so the owner frame takes no input while it is
        // shown.
        super (owner, "Go To", true);

        this.owner = owner;
        this.editor = editor;

        // The window's close box disposes the dialog, unlike OK and Cancel, which only hide it.
        WindowListener closeListener = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        };

        addWindowListener(closeListener);
        addControls();

        // Building the dialog also shows it; because the dialog is modal, the constructor returns
        // only once the dialog has been hidden.
        Visible();
    }


    private void addControls() {
        Container contentPane = getContentPane();
        // An X-axis BoxLayout holding the single grid panel lets that panel keep its preferred
        // size inside the content pane.
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));

        JPanel gridPanel = new JPanel();
        contentPane.add(gridPanel);
        gridPanel.setLayout(new GridBagLayout());

        // One GridBagConstraints object is reused for every add, so each field set for one
        // component carries over to the next unless it is set again.
        GridBagConstraints c = new GridBagConstraints();

        //
        // Build offset panel
        //
        JPanel offsetPanel = new JPanel();
        // The offset panel takes columns 0-1 and rows 0-1; the direction and origin panels take
        // columns 2-3 and 4-5, and the buttons sit beneath them in row 2.
        c.gridy = 0; c.gridx=0; c.gridwidth=2; c.gridheight=2;
        c.anchor = GridBagConstraints.NORTH;
        gridPanel.add(offsetPanel, c);
        offsetPanel.setLayout(new BoxLayout(offsetPanel, BoxLayout.Y_AXIS));
        TitledBorder offsetBorder = new TitledBorder(new EtchedBorder(),
                                                     " Bytes to Move: ");
        offsetBorder.setTitleColor(Color.black);
        offsetPanel.setBorder(offsetBorder);
        JPanel offsetFieldPanel = new JPanel();
        offsetPanel.add(offsetFieldPanel);
        JLabel offsetLabel = new JLabel("Offset:");
        offsetLabel.setForeground(Color.black);
        offsetFieldPanel.add(offsetLabel);

        // The field starts in decimal mode, which matches the "Dec" button being selected by
        // default.
        offsetField = new OffsetField(10);
        offsetFieldPanel.add(offsetField);

        JPanel hexOrDecimalPanel = new JPanel();
        JRadioButton decimalRadioButton = new JRadioButton("Dec");
        // This button is selected before its listener is added, so no event fires, and the field
        // keeps its default decimal mode.
        decimalRadioButton.setSelected(true);
        hexOrDecimalPanel.add(decimalRadioButton);
        JRadioButton hexRadioButton = new JRadioButton("Hex");
        hexOrDecimalPanel.add(hexRadioButton);
        offsetPanel.add(hexOrDecimalPanel);

        decimalRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Item events fire for deselection as well as selection; acting only on SELECTED
                // means only the newly chosen button changes the field's mode.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    offsetField.setDecimalMode();
                }
            }
        });

        hexRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    offsetField.setHexMode();
                }
            }
        });

        // The ButtonGroup keeps exactly one radix button selected, so the field's mode always
        // matches one visible choice.
        ButtonGroup hexOrDecimalGroup = new ButtonGroup();
        hexOrDecimalGroup.add(decimalRadioButton);
        hexOrDecimalGroup.add(hexRadioButton);

        //
        // Build Ok and Cancel buttons
        //
        okButton = new JButton("OK");
        okButton.addActionListener(this);
        c.gridx=1; c.gridy=2;
        c.gridwidth=1; c.gridheight=1;
        c.anchor = GridBagConstraints.EAST;
        // Insets of 3 on the facing sides put 6 pixels between OK (anchored east in column 1) and
        // Cancel (anchored west in column 2).
        c.insets = new java.awt.Insets(0,0,0,3);
        gridPanel.add(okButton, c);

        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        c.gridx=2; c.gridy=2;
        c.insets = new java.awt.Insets(0,3,0,0);
        c.gridwidth=1; c.gridheight=1;
        c.anchor = GridBagConstraints.WEST;
        gridPanel.add(cancelButton, c);

        //
        // Build direction panel
        //
        JPanel directionPanel = new JPanel();
        directionPanel.setLayout(new BoxLayout(directionPanel, BoxLayout.Y_AXIS));
        TitledBorder directionBorder = new TitledBorder(new EtchedBorder(),
                                                        " Direction: ");
        directionBorder.setTitleColor(Color.black);
        directionPanel.setBorder(directionBorder);
        c.gridx=2; c.gridy=0;
        // Clears the 3-pixel left inset still left over from the Cancel button.
        c.insets = new java.awt.Insets(0,0,0,0);
        c.gridwidth=2; c.gridheight=2;
        c.anchor = GridBagConstraints.NORTH;
        gridPanel.add(directionPanel, c);
        JRadioButton forwardsRadioButton = new JRadioButton("Forwards");
        forwardsRadioButton.setSelected(true);
        directionPanel.add(forwardsRadioButton);
        JRadioButton backwardsRadioButton = new JRadioButton("Backwards");
        directionPanel.add(backwardsRadioButton);

        forwardsRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // With the ButtonGroup below, exactly one of the two listeners sets `forwards`
                    // on each change, so the flag always matches the selected button.
                    forwards = true;
                }
            }
        });

        backwardsRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    forwards = false;
                }
            }
        });

        ButtonGroup directionGroup = new ButtonGroup();
        directionGroup.add(forwardsRadioButton);
        directionGroup.add(backwardsRadioButton);

        //
        // Build origin panel: beginning of file, current position, or at end
        // of file.
        //
        JPanel originPanel = new JPanel();
        originPanel.setLayout(new BoxLayout(originPanel, BoxLayout.Y_AXIS));
        TitledBorder originBorder = new TitledBorder(new EtchedBorder(),
                                                     " From: ");
        originBorder.setTitleColor(Color.black);
        originPanel.setBorder(originBorder);
        c.gridx=4; c.gridy=0;
        c.gridwidth=2; c.gridheight=2;
        c.anchor = GridBagConstraints.NORTH;
        gridPanel.add(originPanel, c);
        JRadioButton fromBeginningRadioButton = new JRadioButton("Beginning of File");
        fromBeginningRadioButton.setSelected(true);
        originPanel.add(fromBeginningRadioButton);
        JRadioButton fromCurrentRadioButton = new JRadioButton("Current Position");
        originPanel.add(fromCurrentRadioButton);
        JRadioButton fromEndRadioButton = new JRadioButton("End of File");
        originPanel.add(fromEndRadioButton);

        fromBeginningRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Each origin button writes its own constant into `fromWhere`, which
                    // calculateNewCaretPosition reads when OK is pressed.
                    fromWhere = FROM_BEGINNING_OF_FILE;
                }
            }
        });

        fromCurrentRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fromWhere = FROM_CURRENT_POSITION;
                }
            }
        });

        fromEndRadioButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fromWhere = FROM_END_OF_FILE;
                }
            }
        });

        ButtonGroup originGroup = new ButtonGroup();
        originGroup.add(fromBeginningRadioButton);
        originGroup.add(fromCurrentRadioButton);
        originGroup.add(fromEndRadioButton);
    }


    // ActionListener interface implementation
    public void actionPerformed(ActionEvent e) {
        // On OK the target is computed and checked; a valid position moves the editor's caret,
        // returns focus to the editor and hides the dialog. An invalid one leaves the dialog open
        // so the user can correct the values.
        if (e.getSource() == okButton) {
            int newCaretPosition = calculateNewCaretPosition();
            if (validCaretPosition(newCaretPosition)) {
                editor.setCaretPosition(newCaretPosition);
                editor.requestFocus();
                setVisible(false);
            } else {
                // The message shows the rejected caret position halved as a byte offset; for
                // example, a caret position of 40 is reported as byte offset 20.
                JOptionPane.showMessageDialog(owner,
                            "Invalid byte offset " + (newCaretPosition / 2),
                          "Error",
                          JOptionPane.ERROR_MESSAGE);
            }
        }

        if (e.getSource() == cancelButton) {
            // Hiding rather than disposing keeps the dialog and its current settings for the next
            // Visible call.
            setVisible(false);
        }
    }


    private boolean validCaretPosition(int pos) {
        SearchableDocument doc = editor.getSearchableDocument();

        // Both bounds are inclusive: with a document length of 20, positions 0 through 20 pass,
        // while -1 and 21 fail.
        if (pos < 0 || pos > doc.getLength()) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Reads the current radio-button state and the offset field, picks an origin caret position,
     * and leaves the arithmetic to the document's calculateCaretPosition.
     */
    private int calculateNewCaretPosition() {
        SearchableDocument doc =
            editor.getSearchableDocument();

        int bytesToMove = 0;

        //
        // Get the number of bytes to move
        //
        bytesToMove = offsetField.getOffset();

        //
        // Get the "origin" of the move
        //
        int origin = 0;

        if (fromWhere == FROM_BEGINNING_OF_FILE) {
            origin = 0;
        } else if (fromWhere == FROM_CURRENT_POSITION) {
            // "Current Position" starts from the editor's caret as it is at the moment OK is
            // pressed.
            origin = editor.getCaretPosition();
        } else if (fromWhere == FROM_END_OF_FILE) {
            // "End of File" takes its origin from the offset of the document's end position.
            origin = doc.getEndPosition().getOffset();
        }

        // Calculate the new caret position.
        int newCaretPosition =
            doc.calculateCaretPosition(origin,
                                       forwards,
                                       bytesToMove);

        return newCaretPosition;
    }


    /**
     * Allows the same dialog to be reused for a different editor; the editor is replaced before
     * showing, so OK then acts on the new one.
     */
    public void Visible(BinaryEditor editor) {
        this.editor = editor;

        Visible();
    }


    ///////////////////////////////////////////////////////////////////////////
    // Protected section (utilities, getters, setters)
    ///////////////////////////////////////////////////////////////////////////

    protected void Visible() {
        //
        // Show the dialog centered on its owner. Keep within screen bounds.
        //
        pack();


        Dimension dialogDim = getSize();
        Dimension frameDim  = owner.getSize();

        Dimension screenSize = getToolkit().getScreenSize();
        Point location = owner.getLocation();
        // Centers the dialog over its owner: an owner at (100,100) sized 800x600 with a 300x150
        // dialog gives (100+250, 100+225) = (350,325).
        location.translate((frameDim.width - dialogDim.width) / 2,
                           (frameDim.height - dialogDim.height) / 2);
        // Clamps each coordinate to the range 0 to (screen size minus dialog size), so a dialog
        // centered over an owner partly off-screen is pulled back fully on-screen.
        location.x = Math.max(0, Math.min(location.x, screenSize.width  - getSize().width));
        location.y = Math.max(0, Math.min(location.y, screenSize.height - getSize().height));
        setLocation(location.x, location.y);

        // For this modal dialog, setVisible(true) blocks until the dialog is hidden, so the focus
        // request below runs only after that.
        setVisible(true);
        offsetField.requestFocus();
    }



    ///////////////////////////////////////////////////////////////////////////
    // Private section (utilities, getters, setters, member fields)
    ///////////////////////////////////////////////////////////////////////////
    // Offset origins
    final private static int FROM_BEGINNING_OF_FILE = 0;
    final private static int FROM_CURRENT_POSITION  = 1;
    final private static int FROM_END_OF_FILE       = 2;

    // State about self
    private JFrame  owner;
    /**
     * Replaced by Visible(BinaryEditor), so it always refers to the editor the dialog was last
     * shown for.
     */
    private BinaryEditor editor;

    private OffsetField offsetField;
    private JButton okButton, cancelButton;
    /**
     * Starts true to match the "Forwards" button selected in addControls.
     */
    private boolean forwards = true;        // Default is forwards.
    /**
     * Starts at the beginning-of-file constant to match the "Beginning of File" button selected in
     * addControls.
     */
    private int fromWhere = FROM_BEGINNING_OF_FILE; // Default is from beginning.
}
