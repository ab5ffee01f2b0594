/*
 * A modal Find dialog that searches the hex editor's document for a value typed as text or as hex.
 * It starts from the start of the file, the caret or the end, and runs forwards or backwards.
 * Radio-button listeners record the direction and the starting point in two fields. OK runs find()
 * from the chosen origin, and findNext() later resumes one position past the caret. On a hit the
 * caret moves to the match; on a miss a message box appears, and either way the dialog hides and
 * focus returns to the editor.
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
 * Implements ActionListener itself so that the OK and Cancel buttons share one handler, which
 * tells them apart by event source.
 */
public class FindDialog extends JDialog implements ActionListener {

    /**
     * Values that fromWhere can take; find() maps each one to a starting offset.
     */
    private static final int FROM_BEGINNING_OF_FILE = 0;
    private static final int FROM_CURRENT_POSITION = 1;
    private static final int FROM_END_OF_FILE = 2;

    private JFrame owner;
    private FormatTester ft;
    private BinaryEditor editor;
    private FindTargetField findTargetField;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Set only by the direction radio buttons; true searches toward higher offsets.
     */
    private boolean forwards = true;
    /**
     * Set only by the origin radio buttons, and read by find() but not by findNext().
     */
    private int fromWhere = FROM_BEGINNING_OF_FILE;


    /**
     * Builds the controls and shows the dialog at once, so constructing it also opens it.
     */
    public FindDialog(JFrame owner, BinaryEditor binaryEditor, FormatTester ft) {

        super(owner, "Find", true);

        this.owner = owner;
        this.editor = binaryEditor;
        this.ft = ft;

        // Closing from the window frame disposes the dialog, while OK and Cancel only hide it.
        WindowListener l = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        };

        addWindowListener(l);

        addControls();

        // The dialog is modal, so this call does not return until the dialog is hidden.
        Visible();

    }


    /**
     * The grid panel places the target panel in columns 0 to 1, direction in columns 2 to 3 and
     * origin in columns 4 to 5, all in rows 0 to 1, with OK and Cancel in row 2 under columns 1
     * and 2.
     */
    private void addControls() {

        Container contentPane = getContentPane();

        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));

        // add the grid panel
        JPanel gridPanel = new JPanel();

        // add the grid panel to the content panel
        contentPane.add(gridPanel);

        // set the grid panel's layout
        gridPanel.setLayout(new GridBagLayout());

        // create grid bag constraints
        GridBagConstraints c = new GridBagConstraints();

        // Add target panel.
        JPanel targetPanel = new JPanel();

        c.gridy = 0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridheight = 2;
        c.anchor = GridBagConstraints.NORTH;
        gridPanel.add(targetPanel, c);

        targetPanel.setLayout( new BoxLayout( targetPanel, BoxLayout.Y_AXIS ) );

        TitledBorder targetBorder = new TitledBorder( new EtchedBorder(), " Find What: " );
        targetBorder.setTitleColor( Color.black );
        targetPanel.setBorder( targetBorder );

        // Add edit field + label.
        JPanel targetFieldPanel = new JPanel();
        targetPanel.add( targetFieldPanel );

        JLabel targetLabel = new JLabel("Value:");
        targetLabel.setForeground(Color.black);
        targetFieldPanel.add( targetLabel );

        // The field reads the document root's encoding through ft to turn typed text into the hex
        // digits that the search works on.
        findTargetField = new FindTargetField( 15, ft );
        targetFieldPanel.add( findTargetField );

        // Add radio buttons for Text/Hex feature.
        JPanel hexOrTextPanel = new JPanel();

        JRadioButton textRadioButton = new JRadioButton("Text");
        textRadioButton.setSelected( true );
        hexOrTextPanel.add( textRadioButton );

        JRadioButton hexRadioButton = new JRadioButton("Hex");
        hexOrTextPanel.add( hexRadioButton );

        targetPanel.add( hexOrTextPanel );

        // Only SELECTED events are acted on, because the ButtonGroup also fires a DESELECTED event
        // on the button being switched off.
        textRadioButton.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        findTargetField.setTextMode();
                    }
                }
            }
        );

        hexRadioButton.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        findTargetField.setHexMode();
                    }
                }
            }
        );

        // Makes Text and Hex mutually exclusive, so exactly one of the two mode listeners fires
        // for each change.
        ButtonGroup hexOrTextGroup = new ButtonGroup();
        hexOrTextGroup.add( textRadioButton );
        hexOrTextGroup.add( hexRadioButton );

        okButton = new JButton("OK");
        okButton.addActionListener( this );
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.EAST;
        // The insets leave a 3-pixel gap on each side of the boundary between OK and Cancel.
        c.insets = new Insets(0, 0, 0, 3);
        gridPanel.add( okButton, c );

        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener( this );
        c.gridx = 2;
        c.gridy = 2;
        c.insets = new Insets(0, 3, 0, 0);
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.WEST;
        gridPanel.add( cancelButton, c );

        // Add direction radio buttons.
        JPanel directionPanel = new JPanel();
        directionPanel.setLayout( new BoxLayout( directionPanel, BoxLayout.Y_AXIS ) );

        TitledBorder directionBorder = new TitledBorder( new EtchedBorder(), " Direction: " );
        directionBorder.setTitleColor( Color.black );
        directionPanel.setBorder( directionBorder );

        c.gridx = 2;
        c.gridy = 0;
        c.insets = new Insets(0, 0, 0, 0);
        c.gridwidth = 2;
        c.gridheight = 2;
        c.anchor = GridBagConstraints.NORTH;
        gridPanel.add( directionPanel, c );

        JRadioButton forwardsRadioButton = new JRadioButton("Forwards");
        forwardsRadioButton.setSelected( true );
        directionPanel.add( forwardsRadioButton );

        JRadioButton backwardsRadioButton = new JRadioButton("Backwards");
        directionPanel.add( backwardsRadioButton );

        // The direction state is recorded as soon as a button changes, so find() and findNext()
        // read the current choice without looking at the buttons.
        forwardsRadioButton.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        forwards = true;
                    }
                }
            }
        );

        backwardsRadioButton.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        forwards = false;
                    }
                }
            }
        );

        ButtonGroup directionGroup = new ButtonGroup();
        directionGroup.add(forwardsRadioButton);
        directionGroup.add(backwardsRadioButton);

        // Add "from where to start search" radio buttons.
        JPanel originPanel = new JPanel();
        originPanel.setLayout( new BoxLayout( originPanel, BoxLayout.Y_AXIS ) );

        TitledBorder originBorder = new TitledBorder( new EtchedBorder(), " From: " );
        originBorder.setTitleColor( Color.black );
        originPanel.setBorder( originBorder );

        c.gridx = 4;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 2;
        c.anchor = GridBagConstraints.NORTH;
        gridPanel.add( originPanel, c );

        JRadioButton fromBeginningRadioButton = new JRadioButton("Beginning of File");
        fromBeginningRadioButton.setSelected( true );
        originPanel.add( fromBeginningRadioButton );

        JRadioButton fromCurrentRadioButton = new JRadioButton("Current Position");
        originPanel.add( fromCurrentRadioButton );

        JRadioButton fromEndRadioButton = new JRadioButton("End of File");
        originPanel.add( fromEndRadioButton );

        // Each origin listener stores one of the three constants; the group below keeps exactly
        // one of them selected.
        fromBeginningRadioButton.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        fromWhere = FROM_BEGINNING_OF_FILE;
                    }
                }
            }
        );

        fromCurrentRadioButton.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        fromWhere = FROM_CURRENT_POSITION;
                    }
                }
            }
        );

        fromEndRadioButton.addItemListener(
            new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        fromWhere = FROM_END_OF_FILE;
                    }
                }
            }
        );

        ButtonGroup originGroup = new ButtonGroup();
        originGroup.add(fromBeginningRadioButton);
        originGroup.add(fromCurrentRadioButton);
        originGroup.add(fromEndRadioButton);

    }


    /**
     * Searches for the field's target, which is always a string of hex digits, from the origin
     * chosen in the dialog. For example, if the end position's offset is 100, then lastPosition is
     * 99, and "End of File" starts the search at 99.
     */
    protected void find() {
        String findTarget = findTargetField.getFindTarget();
        SearchableDocument doc = editor.getSearchableDocument();
        int lastPosition = doc.getEndPosition().getOffset() - 1;
        int origin = 0;
        if (fromWhere == FROM_BEGINNING_OF_FILE) {
            origin = 0;
        } else if (fromWhere == FROM_CURRENT_POSITION) {
            // A caret at or beyond the last searchable offset is pulled back to lastPosition, so
            // the origin never passes the end.
            origin = editor.getCaretPosition();
            if (origin > lastPosition) {
                origin = lastPosition;
            }
        } else if (fromWhere == FROM_END_OF_FILE) {
            origin = lastPosition;
        }

        // A result of -1 means no match; any other value is the offset where the caret is placed.
        int foundAt = doc.find( findTarget, origin, forwards );
        if (foundAt != -1) {
            editor.setCaretPosition(foundAt);
            editor.requestFocus();
            // Hiding rather than disposing keeps the dialog and its settings ready for findNext()
            // and for the next Visible(editor) call.
            this.setVisible( false );
        } else {
            setVisible( false );
            JOptionPane.showMessageDialog(
                   owner, "The specified search string was not found.",
                   "Find",
                   JOptionPane.ERROR_MESSAGE );
            editor.requestFocus();
        }
    }


    /**
     * Lets a caller point the dialog at a different editor before searching again.
     */
    public void findNext(BinaryEditor editor) {
        this.editor = editor;
        findNext();
    }


    /**
     * Repeats the last search using the stored target and direction, but always starts from the
     * caret rather than from fromWhere. Stepping one place first skips the match the caret already
     * sits on: with the caret at 40, a forwards search starts at 41 and a backwards one at 39.
     */
    protected void findNext() {

        String findTarget = findTargetField.getFindTarget();
        SearchableDocument doc = editor.getSearchableDocument();
        int lastPosition = doc.getEndPosition().getOffset() - 1;
        int origin = editor.getCaretPosition();
        if (forwards == true) {
            origin++;
        } else {
            origin--;
        }
        // Only the upper bound is clamped here, so a forwards step from the last position stays at
        // lastPosition.
        if (origin > lastPosition) {
            origin = lastPosition;
        }

        int foundAt = doc.find( findTarget, origin, forwards );
        if (foundAt != -1) {
            editor.setCaretPosition(foundAt);
            editor.requestFocus();
            this.setVisible( false );
        } else {
            setVisible( false );
            JOptionPane.showMessageDialog(
                   owner, "The specified search string was not found.",
                   "Find",
                   JOptionPane.ERROR_MESSAGE );
            editor.requestFocus();
        }

    }

    /**
     * Both checks are plain ifs, and an event can match at most one of the two buttons.
     */
    @Override
    public void actionPerformed( ActionEvent e ) {

        if (e.getSource() == okButton) {
            find();
        }

        if (e.getSource() == cancelButton) {
            setVisible( false );
            // Cancel hides the dialog without searching and hands focus back to the editor.
            editor.requestFocus();
        }

    }


    /**
     * Re-shows the same dialog instance against the given editor, keeping the target text, mode,
     * direction and origin from the last use.
     */
    public void Visible(BinaryEditor editor) {
        this.editor = editor;
        Visible();
    }


    /**
     * Sizes the dialog, centres it over the owner frame, keeps it on screen and shows it.
     */
    private void Visible() {

        // Size the dialog automatically.
        this.pack();

        // Position the dialog centered on its owner.
        Dimension dialogDim = this.getSize();
        Dimension frameDim = owner.getSize();
        Dimension screenSize = this.getToolkit().getScreenSize();
        Point location = owner.getLocation();

        // Centres the dialog on the owner. For an 800x600 frame at (100,50) and a 400x200 dialog,
        // the offset is (200,200), which gives a location of (300,250).
        location.translate(
                (frameDim.width - dialogDim.width) / 2,
                (frameDim.height - dialogDim.height) / 2);

        // Clamps the location so the dialog stays fully on screen; if the dialog is larger than
        // the screen, the outer max pins it to 0.
        location.x = Math.max(0, Math.min(location.x, screenSize.width - this.getSize().width));
        location.y = Math.max(0, Math.min(location.y, screenSize.height - this.getSize().height));

        // Display the dialog.
        this.setLocation( location.x, location.y );
        // Because the dialog is modal, this blocks until OK, Cancel or close hides it.
        this.setVisible( true );

        // Position the cursor in the text field.
        findTargetField.requestFocus();

    }

}
