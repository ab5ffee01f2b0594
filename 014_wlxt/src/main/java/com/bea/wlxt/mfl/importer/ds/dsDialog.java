/*
 * Shows a modal dialog that collects the delimited-string import settings (a file chosen with a
 * file chooser, a delimiter string and a create-XML flag) and copies them into the owning
 * dsImporter only when OK is pressed. The constructor builds the panels, wires the listeners,
 * centres the dialog over the importer's frame and then shows it, so it returns only after the
 * user has closed the dialog. OK stays disabled until a file has been approved in the chooser;
 * applyState records that, and checkButtons copies it onto the button.
 */
package com.bea.wlxt.mfl.importer.ds;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/*
 *  Dialog displayed to get the import parameters
 */
public class dsDialog extends JDialog {

	private JTextField fileName;
	private JTextField delimiters;
	private JCheckBox  useXML;
    private JButton    applyButton   = new JButton("OK");
    private JButton 	browseButton = new JButton("Browse");
    /**
     * Set to true only when the chooser approves a file and never reset, so once a file has been
     * picked OK stays enabled.
     */
    private boolean    applyState = false;
    private dsImporter importer = null;
    private JFrame     frame    = null;
    /**
     * Handed to importer.setFile on OK; importMFL clears the importer's file first, so Cancel or
     * closing the window leaves it null and no document is built.
     */
    private File	file;

	public dsDialog(dsImporter ds) {
	// Modal dialog owned by the importer's frame: show() at the end blocks until dispose, so
	// importMFL only checks the file after the user has answered.
	super(ds.getJFrame(), ds.getDisplayName(), true);
        importer = ds;
        frame    = importer.getJFrame();
        Container contentPane = getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane,BoxLayout.Y_AXIS));


    	//
    	// Handle window events.
    	//
        WindowListener windowListener = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window calls no importer setter, just like Cancel.
                dispose();
            }
        };

        addWindowListener(windowListener);

                // File name
        JPanel filePanel = new JPanel();
        filePanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,4));
        JLabel fileLabel = new JLabel("File");
        filePanel.add(fileLabel);

        fileName =  new JTextField("",20);
        fileName.setEnabled(false); // Force the use of the Browse button
        // The field cannot be typed into, so these callbacks fire only from setText in the Browse
        // handler.
        fileName.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent evt) {
        	}
            public void insertUpdate(DocumentEvent evt) {
                    checkButtons();
            }
            public void removeUpdate(DocumentEvent evt) {
                    checkButtons();
            }
        });
        filePanel.add(fileName);

        browseButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		JFileChooser chooser = new JFileChooser(".");
        		int returnVal = chooser.showOpenDialog(frame);
        		if (returnVal == JFileChooser.APPROVE_OPTION) {
        			file = chooser.getSelectedFile();
        			// On the first pick setText fires insertUpdate while applyState is still
        			// false, so the setEnabled call below is what actually turns OK on.
        			fileName.setText(file.getPath());
        			applyState = true;
        			applyButton.setEnabled(applyState);
        		}
        		else if (returnVal == JFileChooser.CANCEL_OPTION) {
				return;
        		}
                         else {
        			// Reached for any chooser result other than approve or cancel, such as
        			// JFileChooser.ERROR_OPTION.
        			JOptionPane.showMessageDialog(frame,
        				"Unable to select file.",
        				"Error",
        				JOptionPane.ERROR_MESSAGE);
        		}
        	}
        });
        filePanel.add(browseButton);
        contentPane.add(filePanel);

	//
	// New Panel
	//
        JPanel delimiterPanel = new JPanel();
        delimiterPanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,4));
        JLabel delimLabel = new JLabel("Delimiters");
        delimiterPanel.add(delimLabel);
        // Passed through unchanged; each character is a separate delimiter, and an empty entry
        // makes the importer split on space, tab, CR and LF.
        delimiters =  new JTextField("",20);
        delimiterPanel.add(delimiters);

        contentPane.add(delimiterPanel);

	//
	// New Panel
	//
        JPanel useXMLPanel = new JPanel();
        useXMLPanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,4));
        useXML = new JCheckBox("Create XML representation of MFL");
        useXMLPanel.add(useXML);
        // Starts from the importer's current flag, which init reads from the DSI_USEXML property
        // and importMFL writes back after the dialog.
        useXML.setSelected(importer.getCreateXML());
        contentPane.add(useXMLPanel);

	// 
    	// New panel, display OK and Cancel buttons
	//

        JPanel buttonPanel = new JPanel();
        applyButton.setEnabled(false);
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// All three values reach the importer only here, after the dialog has shown; OK is
            	// enabled only once a file is approved, so file is non-null at this point.
            	importer.setFile(file);
            	importer.setDelimiters(delimiters.getText());
		importer.setCreateXML(useXML.isSelected());

                dispose();
            }
        });

        buttonPanel.add(applyButton);


        JButton resetButton = new JButton("Cancel");
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        buttonPanel.add(resetButton);
        contentPane.add(buttonPanel);

	//
	// Show the dialog
	//
        pack();
        Dimension dialogDim = getSize();

	// The dialog is centred on the frame and then clamped to the screen. Example: a frame at
	// (100,100) sized 800x600 and a dialog sized 300x150 give (350,325); on a 1024x768 screen the
	// clamps leave it there.
	Dimension frameDim  = frame.getSize();
	Dimension screenSize = this.getToolkit().getScreenSize();
	Point location =  frame.getLocation();

	location.translate(
	    (frameDim.width - dialogDim.width) / 2,
	    (frameDim.height - dialogDim.height) / 2);

	// Constrain the window to fit on the screen.

	location.x = Math.max(0,Math.min(location.x, (screenSize.width - this.getSize().width)));
	location.y = Math.max(0,Math.min(location.y, (screenSize.height - this.getSize().height)));

	// The 30-pixel downward shift is added after clamping.
	setLocation(location.x,location.y +30);

	ActionListener helpListener  =  new ActionListener()  {
		public void actionPerformed(ActionEvent e)  {
		}
    	};

    	getRootPane().registerKeyboardAction(helpListener,
        			KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false),
                    		JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	show();
}

/**
 * Looks only at applyState, not at the text in the field.
 */
public void checkButtons() {
 applyButton.setEnabled(applyState);
}

public static void main(String args[]) {
   }

}
