/*
 * Builds a modal options dialog over the FormatBuilder window, filling each control from the
 * builder's Properties with the stored value where one exists and a default otherwise. Pressing OK
 * runs saveProperties, which validates the two indent fields through checkPanelForErrors. Only if
 * both are non-negative integers does it write every control's value back under the same keys and
 * close the dialog. Cancel and the window close box just dispose of the dialog and leave the
 * properties untouched. Because the dialog is modal and the constructor ends by calling show, the
 * constructor does not return until the dialog is closed.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLVersion;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Code for the frame used for FormatBuilder Properties.
 * This class builds a GUI which displays various panels for changing various settings- MFL version, MFL encoding etc.
 */
public class PropertiesFrame extends JDialog
{
	/**
	 * Return codes of checkPanelForErrors; saveProperties compares only against the failure value.
	 */
	private final static int ERROR_CHECK_SUCCESSFUL = 0;
    private final static int ERROR_CHECK_FAILURE = -1;
	private final static int STRUTWIDTH = 6;

    private FormatBuilder formatBuilder;

    private Properties properties;

	private JComboBox mflversionComboBox;
	private JComboBox mflEncodingComboBox;
	/**
	 * Used only to turn the local encoding name into the display description shown as a default;
	 * it is not attached to any combo box.
	 */
	private MFLEncodingsComboBoxModel mflEncodingCBM;
	private JComboBox codePageComboBox;
	private JTextField initialIndent;
	private JTextField indent;
	private JCheckBox generateDTD;
	private JCheckBox generateSchema;

	public PropertiesFrame(FormatBuilder fb)
	{
        // The third argument makes the dialog modal, so the show() call at the end blocks input to
        // the parent frame and the caller until dispose is called.
        super(fb.getJFrame(),"Format Builder Options", true);

        // Get the parent Frame
        JFrame f = fb.getJFrame();

        this.properties = fb.getProperties();
        this.formatBuilder = fb;
		this.mflEncodingCBM = new MFLEncodingsComboBoxModel();

        Container contentPane = getContentPane();
        contentPane.setLayout(new BoxLayout (contentPane, BoxLayout.Y_AXIS));
		WindowListener l = new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				PropertiesFrame.this.dispose();
			}
		};
		this.addWindowListener(l);

		JPanel versionPanel = new JPanel();
		versionPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel mflversion = new JLabel("Default Message Format Version");
		versionPanel.add(mflversion);
		mflversionComboBox = new JComboBox(new MFLVersionComboBoxModel());
		mflversionComboBox.setMaximumRowCount(3);
		// Preselects the saved version, falling back to the most recent version string when the
		// key is absent.
		mflversionComboBox.setSelectedItem(this.properties.getProperty("MFLVERSION", MFLVersion.getRecentVersionString()));
		versionPanel.add(mflversionComboBox);
		contentPane.add(versionPanel);

        contentPane.add(Box.createVerticalStrut(STRUTWIDTH));
		JPanel encodingPanel = new JPanel();
		TitledBorder theTitle = new TitledBorder("Character Encoding Options");
		encodingPanel.setBorder(theTitle);
		encodingPanel.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy= 0; gc.gridx = 0;
		gc.anchor = GridBagConstraints.WEST;
		JLabel mflEncodingLabel = new JLabel("Default Message Format (MFL) Encoding");
		encodingPanel.add(mflEncodingLabel, gc);
		// Each encoding combo box gets its own model instance because a JComboBox keeps its
		// selection in its model; sharing one model would make both boxes show the same choice.
		mflEncodingComboBox = new JComboBox(new MFLEncodingsComboBoxModel());
		mflEncodingComboBox.setMaximumRowCount(5);
		// When no encoding is stored, the default is the description that matches the local
		// encoding name.
		mflEncodingComboBox.setSelectedItem(this.properties.getProperty("MFL_ENCODING", mflEncodingCBM.getDisplayDescriptionFromEncodingName(MFLEncodingsComboBoxModel.getLocalEncodingName())));
		gc.gridy= 1; gc.gridx = 0;
		encodingPanel.add(mflEncodingComboBox, gc);

		JLabel codepageLabel = new JLabel("Default Field Code Page");
		gc.gridy= 2; gc.gridx = 0;
		encodingPanel.add(codepageLabel, gc);
		codePageComboBox = new JComboBox(new MFLEncodingsComboBoxModel());
		codePageComboBox.setMaximumRowCount(5);
		codePageComboBox.setSelectedItem(this.properties.getProperty("CODEPAGE_ENCODING", mflEncodingCBM.getDisplayDescriptionFromEncodingName(MFLEncodingsComboBoxModel.getLocalEncodingName())));
		gc.gridy= 3; gc.gridx = 0;
		encodingPanel.add(codePageComboBox, gc);

		contentPane.add(encodingPanel);

        contentPane.add(Box.createVerticalStrut(STRUTWIDTH));
        JPanel xmlOptions = new JPanel();
		TitledBorder Title = new TitledBorder("XML Formatting Options");
		xmlOptions.setBorder(Title);
		xmlOptions.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridy= 0; c.gridx = 0;
		c.anchor = GridBagConstraints.WEST;
		JLabel initialIndentLabel= new JLabel("Initial Indent");
		xmlOptions.add(initialIndentLabel, c);
		initialIndent = new JTextField("",4);
		// Indent values are kept as text in the properties and are only checked as integers when
		// OK is pressed.
		initialIndent.setText(this.properties.getProperty("INITIALINDENT", "0"));
		c.gridx++;
		xmlOptions.add(initialIndent, c);
		JLabel indentLabel= new JLabel("New Line Indent");
		c.gridx = 0;
		c.gridy++;
		// Gives the indent label four pixels of right padding, then resets the insets so the field
		// beside it is unpadded.
		c.insets= new Insets (0,0,0,4);
		xmlOptions.add(indentLabel,c);
		c.insets= new Insets (0,0,0,0);
		indent = new JTextField("",4);
		indent.setText(this.properties.getProperty("INDENT","4"));
		c.gridx++;
		xmlOptions.add(indent, c);
		contentPane.add(xmlOptions);

        contentPane.add(Box.createVerticalStrut(STRUTWIDTH));
        JPanel contentModelOptions = new JPanel();
		contentModelOptions.setBorder(new TitledBorder("XML Content Model Options"));

        contentModelOptions.setLayout(new GridBagLayout());
		GridBagConstraints constraints=new GridBagConstraints ();
		constraints.gridx=0;
        constraints.gridy=0;
        constraints.anchor = GridBagConstraints.WEST;
        generateDTD =new JCheckBox("Auto-generate DTD");
		// The Boolean string constructor yields true only for "true" in any letter case, so any
		// other stored text leaves the box unchecked.
		Boolean autodtd = new Boolean(this.properties.getProperty("AUTODTD","false"));
		generateDTD.setSelected(autodtd.booleanValue());
		generateDTD.setHorizontalAlignment(SwingConstants.CENTER);
		// gridy is advanced before each add, so the two check boxes occupy rows 1 and 2 of this
		// grid.
		constraints.gridy++;
        contentModelOptions.add(generateDTD, constraints);

        generateSchema =new JCheckBox("Auto-generate Schema");
		Boolean autoschema = new Boolean(this.properties.getProperty("AUTOSCHEMA", "false"));
		generateSchema.setSelected(autoschema.booleanValue());
		generateSchema.setHorizontalAlignment(SwingConstants.CENTER);
		constraints.gridy++;
        contentModelOptions.add(generateSchema, constraints);
		contentPane.add(contentModelOptions);

        contentPane.add(Box.createVerticalStrut(STRUTWIDTH));
        JPanel buttonPanel = new JPanel();
        JButton applyButton = new JButton("OK");
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog stays open when validation fails, so the user can correct the field
                // that received focus.
                if (saveProperties())
					dispose();}
        });
        buttonPanel.add(applyButton);

        JButton resetButton = new JButton("Cancel");
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();}
        });
        buttonPanel.add(resetButton);
        contentPane.add(buttonPanel);
        // pack must run before getSize below, since the centring arithmetic needs the dialog's
        // laid-out size.
        pack();
        // get dimensions
        Dimension dialogDim = this.getSize();
        Dimension frameDim  = f.getSize();
        Dimension screenSize = this.getToolkit().getScreenSize();
        Point location = f.getLocation();
        // Centres the dialog over the parent frame; for example, an 800x600 frame at (100,50) with
        // a 400x300 dialog gives (100+200, 50+150) = (300,200).
        location.translate((frameDim.width - dialogDim.width)/2,
                           (frameDim.height - dialogDim.height)/2);

        /* Make sure we don't place the window off screen */

        location.x = Math.max(0,Math.min(location.x, screenSize.width- this.getSize().width));
        // Together with the x clamp above, this keeps the dialog on screen: on a 1024-wide screen,
        // a 400-wide dialog at x=700 moves to 624, and a negative coordinate becomes 0.
        location.y = Math.max(0,Math.min(location.y, screenSize.height - this.getSize().height));

        this.setLocation(location.x, location.y);

        //  Register an ActionListener that shows the help for this
        //  dialog when F1 is pressed.

        ActionListener helpListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
		        formatBuilder.displayHelp("fbproperties");
            }
        };
        KeyStroke keyStroke =
            KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
        // Registering on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F1 work
        // whichever control in the dialog has focus.
        getRootPane().registerKeyboardAction(helpListener,
                                             keyStroke,
                                             JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        show();
    }

	public boolean saveProperties()
	{
        // Validation runs first, so nothing is written when either indent field is rejected.
        if(ERROR_CHECK_FAILURE == checkPanelForErrors())
            return false;
		// Writes into the Properties object obtained from the FormatBuilder in the constructor,
		// under the same keys used to fill the controls.
		properties.setProperty("MFLVERSION", (String) mflversionComboBox.getSelectedItem());
		properties.setProperty("MFL_ENCODING", (String) mflEncodingComboBox.getSelectedItem());
		properties.setProperty("CODEPAGE_ENCODING", (String) codePageComboBox.getSelectedItem());
		properties.setProperty("INITIALINDENT", initialIndent.getText());
		properties.setProperty("INDENT", indent.getText());
		Boolean autoDTD =new Boolean(generateDTD.isSelected());
		properties.setProperty("AUTODTD", autoDTD.toString());
		Boolean autoSchema =new Boolean(generateSchema.isSelected());
		properties.setProperty("AUTOSCHEMA", autoSchema.toString());
		return true;
	}

	/**
	 * Checks the initial indent before the new-line indent and stops at the first problem, showing
	 * a message by code through the FormatBuilder and moving focus to the offending field.
	 */
	private int checkPanelForErrors()
	{
		// Empty text is tested before parsing, so it gets its own message rather than the
		// parse-failure one.
		if (initialIndent.getText().equals(""))
		{
			this.formatBuilder.showMessageDialog(this,"323");
			initialIndent.requestFocus();
			return ERROR_CHECK_FAILURE;
		}
        int i = -1;

        try
		{
            // Text with surrounding spaces or a decimal point, such as " 4" or "2.5", throws here
            // and is rejected.
            i = Integer.parseInt(initialIndent.getText());
        }
		catch(NumberFormatException de)
        {
			this.formatBuilder.showMessageDialog(this,"324");
			initialIndent.requestFocus();
			return ERROR_CHECK_FAILURE;
        }
        // "-3" parses but is refused here, so only values of zero or more pass.
        if(i<0)
        {
			this.formatBuilder.showMessageDialog(this,"324");
			initialIndent.requestFocus();
			return ERROR_CHECK_FAILURE;
        }
		if (indent.getText().equals(""))
		{
			this.formatBuilder.showMessageDialog(this,"325");
			indent.requestFocus();
			return ERROR_CHECK_FAILURE;
		}
        // The new-line indent gets the same empty, parse and sign checks, reusing i.
        try
		{
            i = Integer.parseInt(indent.getText());
        }
		catch(NumberFormatException de)
        {
			this.formatBuilder.showMessageDialog(this,"326");
			indent.requestFocus();
			return ERROR_CHECK_FAILURE;
        }
        if(i<0)
        {
			this.formatBuilder.showMessageDialog(this,"326");
			indent.requestFocus();
			return ERROR_CHECK_FAILURE;
        }
		return ERROR_CHECK_SUCCESSFUL;
	}
    public static void main(String args[])
    {
    	}
}
