/*
 * Shows a modal dialog that edits the message format version and the default encoding stored on
 * the document's root node. The constructor builds the controls from the root's current values,
 * then positionDialogOnScreen centres the dialog on the main frame, binds F1 to help and shows it.
 * Because the dialog is modal, constructing it blocks until it is closed. OK writes both values
 * back to the root through saveProperties and hides the dialog, while Cancel or closing the window
 * disposes it without saving.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLRoot;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public class FilePropertiesDialog extends JDialog
{
    private static final int ERROR_CHECK_SUCCESSFUL = 0;
    private static final int ERROR_CHECK_FAILURE = -1;

    /**
     * Vertical gap, in pixels, placed after the version and encoding panels.
     */
    private static final int STRUTWIDTH = 6;

    private FormatBuilder formatBuilder;
    private Properties properties;
    private JFrame mainFrame;
    private JComboBox mflversionComboBox;
    private JComboBox mflEncodingComboBox;

    private MFLChildNode node;
    private MFLRoot root;
    private JTree tree;

    /**
     * Used only to translate between encoding names and display descriptions; the encoding combo
     * box holds its own separate model instance, so both models must produce the same display
     * strings.
     */
    private MFLEncodingsComboBoxModel mflEncodingCBM;

    public FilePropertiesDialog(FormatBuilder comp)
    {
        // Modal, with the main frame as owner.
        super(comp.getJFrame(), "File Properties", true);

        formatBuilder = comp;

        mainFrame = formatBuilder.getJFrame();
        properties = formatBuilder.getProperties();

        tree = formatBuilder.getJTree();
        // Assumes the tree model's root is an MFLRoot.
        root = (MFLRoot) tree.getModel().getRoot();

        Container contentPane = getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

        WindowListener l = new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        };
        addWindowListener(l);

        mflEncodingCBM = new MFLEncodingsComboBoxModel();

        JPanel descriptPanel = new JPanel();
        descriptPanel.setLayout(new GridBagLayout());
        GridBagConstraints g = new GridBagConstraints();
        g.gridy = 0;
        g.gridx = 0;
        g.anchor = GridBagConstraints.WEST;

        JLabel descriptionLabel1 = new JLabel("This dialog allows you to set options for the current MFL document.");
        JLabel descriptionLabel2 = new JLabel("Use the Tools -> Options menu to set defaults for the application.");

        descriptPanel.add(descriptionLabel1, g);
        g.gridy = 1;
        g.gridx = 0;
        descriptPanel.add(descriptionLabel2, g);

        contentPane.add(descriptPanel);

        // create Version panel
        JPanel versionPanel = new JPanel();
        versionPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel mflversion = new JLabel("Message Format Version");

        versionPanel.add(mflversion);
        mflversionComboBox = new JComboBox(new MFLVersionComboBoxModel());
        mflversionComboBox.setMaximumRowCount(3);
        String currentVersion = root.getVersion().getVersion();
        // Preselects the root's current version string among the combo box entries.
        mflversionComboBox.setSelectedItem(currentVersion);

        versionPanel.add(mflversionComboBox);
        contentPane.add(versionPanel);
        contentPane.add(Box.createVerticalStrut(STRUTWIDTH));

        // character encoding panel
        JPanel encodingPanel = new JPanel();
        TitledBorder theTitle = new TitledBorder("Character Encoding Options");
        encodingPanel.setBorder(theTitle);
        encodingPanel.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridy = 0;
        gc.gridx = 0;
        gc.anchor = GridBagConstraints.WEST;
        JLabel mflEncodingLabel = new JLabel("Default Message Format (MFL) Encoding");
        encodingPanel.add(mflEncodingLabel, gc);

        mflEncodingComboBox = new JComboBox(new MFLEncodingsComboBoxModel());
        mflEncodingComboBox.setMaximumRowCount(5);
        // The root stores an encoding name, which is turned into its display description so it
        // matches a combo box entry.
        mflEncodingComboBox.setSelectedItem(mflEncodingCBM.getDisplayDescriptionFromEncodingName(root.getEncoding()));
        gc.gridy = 1;
        gc.gridx = 0;
        encodingPanel.add(mflEncodingComboBox, gc);

        contentPane.add(encodingPanel);
        contentPane.add(Box.createVerticalStrut(STRUTWIDTH));

        // OK / cancel buttons
        JPanel buttonPanel = new JPanel();
        JButton applyButton = new JButton("OK");
        applyButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // The dialog closes only when saveProperties returns true, and it stays open on
                // failure.
                if (saveProperties())
                    hide();
            }
        });
        buttonPanel.add(applyButton);
        JButton resetButton = new JButton("Cancel");
        resetButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });
        buttonPanel.add(resetButton);
        contentPane.add(buttonPanel);

        // Packing first gives the dialog its real size, which the centring below depends on.
        pack();

        // make it appear centered in top level frame
        positionDialogOnScreen();
    }

    private void positionDialogOnScreen()
    {
        Dimension dialogDim = getSize();
        Dimension frameDim = mainFrame.getSize();
        Dimension screenSize = getToolkit().getScreenSize();
        Point location = mainFrame.getLocation();
        // The dialog is centred over the frame, then clamped so it stays fully on screen. For
        // example, a frame at (100,100) sized 800x600 with a 400x200 dialog gives (300,300).
        location.translate((frameDim.width - dialogDim.width) / 2, (frameDim.height - dialogDim.height) / 2);
        location.x = Math.max(0, Math.min(location.x, screenSize.width - getSize().width));
        location.y = Math.max(0, Math.min(location.y, screenSize.height - getSize().height));
        setLocation(location.x, location.y);

        //  Tie the help callback into the F1 key
        ActionListener helpListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                formatBuilder.displayHelp("fbproperties");
            }
        };
        // Bound on the root pane so F1 works wherever focus is in the dialog.
        getRootPane().registerKeyboardAction(helpListener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // On this modal dialog show() blocks until it is hidden or disposed.
        show();
    }

    public boolean saveProperties()
    {
        if (ERROR_CHECK_FAILURE == checkPanelForErrors())
            return false;

        // The root is read again from the tree here rather than taken from the value captured in
        // the constructor.
        tree = formatBuilder.getJTree();
        root = (MFLRoot) tree.getModel().getRoot();

        // get the data from the controls
        String version = (String) mflversionComboBox.getSelectedItem();
        // The chosen display description is mapped back to an encoding name before it is stored on
        // the root.
        String encodingName = mflEncodingCBM.getEncodingNameFromDisplay((String) mflEncodingComboBox.getSelectedItem());
        root.setVersion(version);
        root.setEncoding(encodingName);

        return true;
    }

    private int checkPanelForErrors()
    {
        // No checks are made, so saving always proceeds.
        return ERROR_CHECK_SUCCESSFUL;
    }

    public static void main(String[] args)
    {
    }
}
