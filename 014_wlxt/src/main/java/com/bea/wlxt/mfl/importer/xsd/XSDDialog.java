/*
 * Runs a modal Swing dialog that collects an XML Schema file path, a root element picked from that
 * schema's top-level element declarations, and a default MFL field delimiter. Pressing Browse
 * opens a file chooser; once a file is approved, its path fills the text field and
 * loadRootElements reloads the combo box from it. The shared OK/Cancel listener copies and checks
 * the field values, then hides the dialog, which ends the blocking call in showDialog. Callers
 * read the result code from showDialog first and then the getters, whose values are captured only
 * when OK is pressed.
 */
package com.bea.wlxt.mfl.importer.xsd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.DefaultEditorKit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XSDDialog extends JDialog {
  public static final Border emptyBorder10 = new EmptyBorder(10, 10, 10, 10);
  public static final Border lineBorder10 = BorderFactory.createCompoundBorder(
      BorderFactory.createLineBorder(Color.black, 1), emptyBorder10);
  private Frame parent;  
  /**
   * Result code returned by showDialog: 0 means OK passed validation, 2 means Cancel, a rejected
   * OK, or no press at all.
   */
  private int buttonHit = 2; // no button selected
  private String xsdFilename;
  private String rootElement;
  private String delimString;
  private JPanel contentPane;
  JTextField xsdFilenameField;
  JComboBox rootElementCombo = new JComboBox();
  JTextField delimField;
  // Buttons
  JButton browseButton;
  JButton cancelButton;
  JButton okButton;
  final JFileChooser jfc = new JFileChooser();

  /**
   * If jbInit throws, the exception is only printed, so the dialog can come back partly built.
   */
  public XSDDialog(Frame frame, String title) {
    super(frame, title);
    try {
      parent = frame;
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }
  /**
	 * @return Returns the delimString.
	 */
	public String getDelimString() {
		// delimString is set only by the OK handler, so this returns an empty string until OK has
		// been pressed.
		if (delimString != null){
			return delimString;
		}
		else {
			return("");	
		}
	}
	/**
	 * The build methods must run before the listeners are attached, because they create okButton,
	 * cancelButton, browseButton, xsdFilenameField and delimField; attaching first would hit null
	 * fields.
	 */
	void jbInit() throws Exception {
    contentPane = (JPanel)getContentPane();
    JPanel p1 = buildXSDPanel();
    JPanel p2 = buildRootElementPanel();
    JPanel p3 = buildDelimPanel();
    JPanel buttons = buildButtonPanel();
    contentPane.setLayout(new BorderLayout());
    JPanel centerPanel = new JPanel(new GridLayout(4, 1, 0, 10));

    centerPanel.setBorder(lineBorder10);
    centerPanel.add(p1, null);
    centerPanel.add(p2, null);    
    centerPanel.add(p3, null);
    centerPanel.add(buttons, null);
    JPanel centerpane1 = new JPanel(new BorderLayout());
    centerpane1.setBorder(emptyBorder10);
    centerpane1.add(centerPanel, BorderLayout.CENTER);
    contentPane.add(centerpane1, BorderLayout.CENTER);
    // One listener serves both OK and Cancel and tells them apart by action command, which is each
    // button's label text.
    ActionListener al = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
    	boolean okToClose=true; //used to verify ok button passed constraints
        if (evt.getActionCommand().equals("OK")) {
          // buttonHit is set to 0 before validation and set back to 2 below if a check rejects
          // the OK.
          XSDDialog.this.buttonHit = 0;
          xsdFilename = xsdFilenameField.getText().trim();
          rootElement = (String) rootElementCombo.getSelectedItem();          
          delimString = delimField.getText();
          // The delimiter check and the file/root check are independent, so one OK press can show
          // both error messages.
          if(delimString == null || delimString.length()<=0){
        	  new DefaultEditorKit.BeepAction();
        	  JOptionPane.showMessageDialog(null, 
              "Default Delim String is required", "Error", JOptionPane.ERROR_MESSAGE);
        	  okToClose=false;
          }
          if (rootElement != null){
        	  rootElement = rootElement.trim();
          }
          if (xsdFilename == null || xsdFilename.length() == 0 || rootElement == null
              || rootElement.length() == 0) {
            new DefaultEditorKit.BeepAction();
            JOptionPane.showMessageDialog(null, 
                "An XSD Filename and Root Element are required", "Error", JOptionPane.ERROR_MESSAGE);
            okToClose=false;
          }
          if (!okToClose) {
            XSDDialog.this.buttonHit = 2;
          }
        }
        if (evt.getActionCommand().equals("Cancel")) {
          XSDDialog.this.buttonHit = 2;
        }
        //Only set dialog to close if ok constraints have been met
        if(okToClose){
        	XSDDialog.this.setVisible(false);
        }
      }
    };
    okButton.addActionListener(al);
    cancelButton.addActionListener(al);
    browseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	//Handle browse button action.
    	jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	jfc.setFileFilter(new XSDFileFilter());
    	int returnVal = jfc.showOpenDialog(contentPane);
    	if (returnVal == JFileChooser.APPROVE_OPTION) {
    		File file = jfc.getSelectedFile();
    	    if (file == null || !file.isFile())
    	        return;
    	    xsdFilenameField.setText(file.getAbsolutePath());
            loadRootElements(file.getAbsolutePath());
    	} 
 	
      }
    });
    // Closing the window disposes of the dialog without touching buttonHit, so showDialog returns
    // whatever value was last set, normally 2.
    WindowAdapter wa = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        XSDDialog.this.dispose(); // close the dialog
      }
    };
    addWindowListener(wa);
  }

  private JPanel buildXSDPanel() {
    JPanel p = new JPanel(new BorderLayout());
    JLabel l1 = new JLabel("XML Schema Definition");
    l1.setFont(new Font("Dialog", 1, 12));
    xsdFilenameField = new JTextField();
    xsdFilenameField.setPreferredSize(new Dimension(50, 21));
    xsdFilenameField.setColumns(25);
    browseButton = new JButton("Browse...");
    JPanel p2 = new JPanel(new BorderLayout());
    p2.add(xsdFilenameField, BorderLayout.CENTER);
    p2.add(browseButton, BorderLayout.EAST);
    p.add(l1, BorderLayout.NORTH);
    p.add(p2, BorderLayout.SOUTH);
    return p;
  }

  private JPanel buildRootElementPanel() {
    JPanel p = new JPanel(new BorderLayout());
    JLabel l1 = new JLabel("Root Element");
    l1.setFont(new Font("Dialog", 1, 12));
    p.add(l1, BorderLayout.NORTH);
    p.add(rootElementCombo, BorderLayout.SOUTH);
    return p;
  }

	private JPanel buildDelimPanel() {
		JPanel p = new JPanel(); //flow layout.
		JLabel l1 = new JLabel("MFL Field Delimiter Default");
		l1.setFont(new Font("Dialog", 1, 12));
		delimField = new JTextField();
		delimField.setColumns(5);
		try{
			// The Java literal produces a backslash followed by x00, four visible characters, not
			// a control character.
			delimField.setText("\\x00");
		}
		catch(Exception e){
			delimField.setText("");
		}
		p.add(l1);
		p.add(delimField);
		return p;
	}  
  
  private JPanel buildButtonPanel() {
    JPanel buttons = new JPanel();
    okButton = new JButton("OK");
    cancelButton = new JButton("Cancel");
    buttons.add(okButton, null);
    buttons.add(cancelButton, null);
    return buttons;
  }

  /* Centers the dialog on the screen and shows it modally */
  public int showDialog() {
    this.setModal(true);
    pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dialogSize = getSize();
    if (dialogSize.height > screenSize.height)
      dialogSize.height = screenSize.height;
    if (dialogSize.width > screenSize.width)
      dialogSize.width = screenSize.width;
    setLocation( (screenSize.width - dialogSize.width) / 2,
                (screenSize.height - dialogSize.height) / 2);
    // Because the dialog is modal, this blocks until the listener calls setVisible(false) or the
    // window is disposed.
    super.show();
    return buttonHit;
  }

  /**
   * Only direct children of the schema root are listed, so nested local elements do not appear.
   * Any exception is printed and swallowed; a failure after removeAllItems can leave the combo
   * empty or partly filled.
   */
  private void loadRootElements(String xsdFilePath) {
//This method is only for XSD files    
	  Document xsdDocument = null;
	  Node root= null;      
	  try {
	      xsdDocument = XSDUtils.getDocument(
	          new FileInputStream(xsdFilePath));
	      root = xsdDocument.getDocumentElement();
	      if(root.getNodeType() == Element.ELEMENT_NODE) {
	    	// Documents whose root element's local name is not "schema" are rejected here, before
	    	// the combo box is cleared, so the old entries stay.
	    	if(!((Element)root).getLocalName().equals("schema")) {
	    	  throw new RuntimeException("Document is not well-formed or is not a valid schema document");
	    	}
	      }
	      rootElementCombo.removeAllItems();
	      NodeList rootKids = root.getChildNodes();
	      int len = rootKids != null ? rootKids.getLength() : 0;
	      for (int i = 0; i < len; i++) {
	        Node child = rootKids.item(i);
	        String localName = child.getLocalName();
	        // The node-type test comes first, so non-element nodes such as whitespace text, whose
	        // local name is null, never reach equals.
	        if (child.getNodeType() == Node.ELEMENT_NODE && localName.equals("element")) {
	          Element element = (Element)child;
	          // Under DOM rules, getAttribute returns an empty string when the attribute is
	          // absent, so an element without a name adds an empty entry, which OK then rejects as
	          // a missing root element.
	          String name = element.getAttribute("name");
	          if (name != null) rootElementCombo.addItem(name);
	        }
	      }
	    }
	    catch(Exception e) {
	      System.err.println("XSDDialog Exception: " + e);
	      e.printStackTrace();
	    }     
  }
  
  
  public String getXSDFilename() {
    return xsdFilename;
  }

  public String getRootElement() {
    return rootElement;
  }
//custom FileFilter
  private class XSDFileFilter extends FileFilter {
    public boolean accept(File f) {
        // Directories are accepted so the user can navigate. The suffix test is case-sensitive and
        // has no dot, so "A.XSD" is hidden but a file named "fooxsd" is shown.
        return f.isDirectory() || f.getName().endsWith("xsd");
    }
    public String getDescription() {
        return "XML Schema Definition (*.xsd)";
    }
  }   
}
