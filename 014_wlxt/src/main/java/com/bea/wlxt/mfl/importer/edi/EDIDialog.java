/*
 * Shows a modal dialog in which the user picks a gXML file for the EDIImporter, then reports the
 * choice through importer.setFileName. Browse stores the chosen absolute path in the importer and
 * the read-only field, and enables OK. OK writes the field's text back, while Cancel or closing
 * the window stores null, so the importer's value after the dialog is either an approved path or
 * null. The constructor lays out the panels, positions the dialog over the parent frame and shows
 * it. It does not return until the dialog is disposed. About opens a small modal version box, and
 * F1 calls importer.displayHelp.
 */
package com.bea.wlxt.mfl.importer.edi;

import com.bea.wlxt.FormatBuilder.ExtensionFileFilter;
import com.bea.wlxt.FormatBuilder.VersionNumber;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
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
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/** 
 *  Dialog to select the gXML file for the EDI importer.
 */

public class EDIDialog extends JDialog
{
	/**
	 * Struts of this width, and of twice this width, separate the titled file panel from the
	 * button panel.
	 */
	private static final int STRUTWIDTH = 6;
	private EDIImporter importer = null;
	private JFrame parentFrame = null;
	private JTextField xmlFileName = null;
	private JButton btnOK = null;

	public EDIDialog(EDIImporter ediImporter)
	{
		// Modal, so show() at the end blocks and the caller sees the file name only once the
		// dialog is gone.
		super(ediImporter.getParentFrame(), ediImporter.getDisplayName(), true);

		importer = ediImporter;
		parentFrame = ediImporter.getParentFrame();
		Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane,BoxLayout.Y_AXIS));

		// handle window events
		WindowListener winlistener = new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Browse may already have stored a path in the importer, so it is cleared here;
				// otherwise a dismissed dialog would still look like a choice.
				importer.setFileName(null);
				dispose();
			}
		};

		addWindowListener(winlistener);

		contentPane.add(Box.createVerticalStrut(2 * STRUTWIDTH));

		// gXML File Name Panel
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		TitledBorder topTitle = new TitledBorder("gXML File Name:");
		topPanel.setBorder(topTitle);
		topPanel.add(Box.createVerticalStrut(STRUTWIDTH));

		JPanel gXMLPanel = new JPanel();
		gXMLPanel.setLayout(new GridBagLayout());
		GridBagConstraints constr = new GridBagConstraints();
		constr.gridy  = 0;
		constr.gridx  = 0;
		constr.anchor = GridBagConstraints.WEST;
		xmlFileName = new JTextField(40);
		// Read-only, so only Browse fills it, and OK always sends back a path the chooser
		// approved.
		xmlFileName.setEditable(false);
		gXMLPanel.add(xmlFileName, constr);
		constr.gridx++;
		// Left padding of 4 pixels and right padding of 12 pixels around the Browse button.
		constr.insets = new Insets(0,4,0,12);
		JButton btnBrowse = new JButton("Browse ...");
		gXMLPanel.add(btnBrowse, constr);
		topPanel.add(gXMLPanel);
		topPanel.add(Box.createVerticalStrut(STRUTWIDTH));

		// add the panel to the dialog
		contentPane.add(topPanel);
		contentPane.add(Box.createVerticalStrut(2 * STRUTWIDTH));
    
		// Middle Panel (OK, Cancel and About Buttons)
		JPanel midPanel = new JPanel();
		midPanel.setLayout(new BoxLayout(midPanel, BoxLayout.Y_AXIS));
		Border midBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED);
		midPanel.setBorder(midBorder);
		midPanel.add(Box.createVerticalStrut(STRUTWIDTH));

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new GridBagLayout());
		// constr is reused with gridx reset, but its insets stay at (0,4,0,12) from the file row,
		// so OK gets that padding too.
		constr.gridy  = 0;
		constr.gridx  = 0;
		constr.anchor = GridBagConstraints.WEST;
		btnOK = new JButton("OK");
		// Enabled by the first approved Browse and never disabled again.
		btnOK.setEnabled(false);
		btnPanel.add(btnOK, constr);
		constr.gridx++;
		constr.insets = new Insets(0,4,0,12);
		JButton btnCancel = new JButton("Cancel");
		btnPanel.add(btnCancel, constr);
		constr.gridx++;
		constr.insets = new Insets(0,4,0,12);
		JButton btnAbout = new JButton("About");
		btnPanel.add(btnAbout, constr);
		midPanel.add(btnPanel);
		midPanel.add(Box.createVerticalStrut(STRUTWIDTH));

		// add the panel to the dialog
		contentPane.add(midPanel);

		// Set function for each of the buttons
		btnBrowse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				JFileChooser fcBrowse = new JFileChooser();
				fcBrowse.addChoosableFileFilter(new ExtensionFileFilter("xml",
					"gXML Files (*.xml)"));
				// Opens in the JVM working directory; the gXML filter is offered next to the
				// chooser's default accept-all filter.
				fcBrowse.setCurrentDirectory(new File(System.getProperty("user.dir")));
				int option = fcBrowse.showOpenDialog(EDIDialog.this);
				if (option == JFileChooser.APPROVE_OPTION)
				{
					// Stored in the importer at once, before OK; cancelling a later chooser leaves
					// this value and the field as they were.
					importer.setFileName(fcBrowse.getSelectedFile().getAbsolutePath());
					xmlFileName.setText(importer.getFileName());
					btnOK.setEnabled(true);
				}
			}
		});
    
		//
		// Cancel Button, just dispose this dialog
		//
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Null tells the importer nothing was chosen. Closing the window does the same.
				importer.setFileName(null);
				dispose();
			}
		});
    
		//
		// OK Button, set the gXMLFile Name and dispose this dialog
		//
		btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// The field is not editable, so this rewrites the same absolute path that Browse
				// stored.
				importer.setFileName(xmlFileName.getText());
				dispose();
			}
		});
    
		//
		// About Button, Display the Information Dialog box
		//
		btnAbout.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				showAboutBox(EDIDialog.this);
			}
		});

		pack();

		// Show the dialog
		Dimension dialogDim  = getSize();
		Dimension frameDim   = parentFrame.getSize();
		Dimension screenSize = this.getToolkit().getScreenSize();

		Point location = parentFrame.getLocation();

		// Same centring as the delimited-string dialog. Example: a frame at (0,0) sized 1024x768
		// and a dialog sized 500x140 give (262,314); the screen clamps keep it, and the final y is
		// 344.
		location.translate(
			(frameDim.width - dialogDim.width) / 2,
			(frameDim.height - dialogDim.height) / 2);

		//  Constrain the window to fit on the screen.

		location.x = Math.max(0,Math.min(location.x,
			(screenSize.width - this.getSize().width)));
		location.y = Math.max(0,Math.min(location.y,
			(screenSize.height - this.getSize().height)));

		setLocation(location.x, location.y + 30);

		ActionListener helpListener  =  new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Bound on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so F1 works
				// whichever child of the dialog has focus.
				importer.displayHelp();
			}
		};

		getRootPane().registerKeyboardAction(helpListener,
			KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		show();
	}

	// Displays the about box with the currently running version.
	public void showAboutBox(JDialog dlgParser)
	{
		// A modal child of the given dialog, so setVisible(true) at the end blocks until it is
		// closed.
		JDialog dlgAboutBox = new JDialog(dlgParser);
		Container content = dlgAboutBox.getContentPane();

		dlgAboutBox.setModal(true);
		dlgAboutBox.setTitle("About EDI Importer");
		dlgAboutBox.setSize(375, 160);

		content.setLayout(new BorderLayout());

		JPanel pnlAbout = new JPanel();
		pnlAbout.setLayout(new GridBagLayout());

		String iconName = "com/bea/wlxt/FormatBuilder/format_builder_large_icon.gif";
		// Loaded from the class path by resource name through this class's loader.
		JLabel lblIcon = new JLabel(new ImageIcon(getClass().getClassLoader().getResource(iconName)));

		GridBagConstraints abtConstr = new GridBagConstraints();
		abtConstr.gridx  = 0;
		abtConstr.gridy  = 0;
		abtConstr.anchor = GridBagConstraints.CENTER;
		pnlAbout.add(lblIcon, abtConstr);

		JPanel pnlCopyright = new JPanel();
		pnlCopyright.setLayout(new GridBagLayout());
		GridBagConstraints cbag = new GridBagConstraints();
		cbag.gridy  = 0;
		cbag.gridx  = 0;
		cbag.anchor = GridBagConstraints.WEST;
		JLabel lblCopyright1 = new JLabel("Oracle Corporation");
		JLabel lblCopyright2 = new JLabel("Oracle WebLogic XML/Non-XML Translator");
		JLabel lblCopyright3 = new JLabel("EDI Importer");
		// Version and release date are read from VersionNumber each time the box is built.
		JLabel lblCopyright4 = new JLabel(VersionNumber.getVersionNumber());
		JLabel lblCopyright5 = new JLabel(VersionNumber.getReleaseDate());
		pnlCopyright.add(lblCopyright1, cbag);
		cbag.gridy++;
		pnlCopyright.add(lblCopyright2, cbag);
		cbag.gridy++;
		pnlCopyright.add(lblCopyright3, cbag);
		cbag.gridy++;
		pnlCopyright.add(lblCopyright4, cbag);
		cbag.gridy++;
		pnlCopyright.add(lblCopyright5, cbag);
		abtConstr.gridx++;
		abtConstr.insets = new Insets(0,20,0,12);
		pnlAbout.add(pnlCopyright, abtConstr);

		content.add(pnlAbout, BorderLayout.CENTER);

		JPanel pnlButton = new JPanel();
		JButton btnOK = new JButton("OK");
		btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				dlgAboutBox.setVisible(false);
				dlgAboutBox.dispose();
			}
		});
		pnlButton.add(btnOK);
		content.add(pnlButton, BorderLayout.SOUTH);

		Container parentContent = dlgParser.getContentPane();
		dlgAboutBox.setResizable(false);
		// Centred over the parent dialog's content pane, with a fixed 375x160 size that cannot be
		// resized.
		dlgAboutBox.setLocationRelativeTo(parentContent);
		dlgAboutBox.setVisible(true);
    
	}
}
