/*
 * Edits the message root node of a format through a name field, a greyed-out repository section,
 * and Apply, Reset and Help buttons; Enter applies and F1 opens help while focus is inside the
 * panel. setUpPanel must run first, since it takes the undo manager, tree and frame from the
 * builder and creates every field that initializeFields and saveFields use. Applying checks the
 * name, records an undoable rename and validates the whole node. It then sets the root encoding
 * and tells the tree the node changed. If validation fails, the rename is rolled back through the
 * undo manager.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLMessage;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.MFLVersion;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.undo.UndoManager;

public class MFLRootDetail extends DetailPanel {
    /**
     * Return codes of checkPanelForErrors; saveFields stops on the failure value before anything
     * is changed.
     */
    private static final int ERROR_CHECK_SUCCESSFUL = 0;
    private static final int ERROR_CHECK_FAILURE = -1;
    
    private MFLEncodingsComboBoxModel mflEncodingCBM;

    private FormatBuilder formatBuilder;
    private UndoManager undoManager;
    private JFrame jframe;
    private MFLMessage node;
    private JTree tree;
    private MFLVersion mflversion;
    // Repository fields
    private JTextField description;
    private JTextArea notes;

    // Panels
    private JPanel namePanel;
    private JPanel reposPanel;
    private JPanel buttonPanel;

    // Text fields
    FBTextField name;

    public void setUpPanel(FormatBuilder fb, MFLChildNode n) {
          formatBuilder = fb;
          jframe = formatBuilder.getJFrame();
          undoManager = formatBuilder.getUndoManager();
          tree = formatBuilder.getJTree();

          mflEncodingCBM = new MFLEncodingsComboBoxModel();

          node = (MFLMessage) n;
          // The version is captured once here and used by checkPanelForErrors for name checks,
          // while saveFields validates against the root's version read at save time.
          mflversion = node.getRootNode().getVersion();

          this.setLayout (new BoxLayout (this, BoxLayout.Y_AXIS));

        ActionListener applyListener = new ActionListener () {
              public void actionPerformed(ActionEvent e) {
                saveFields();
              }
          };

        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        namePanel = new JPanel ();

        TitledBorder Title = new TitledBorder ("Message Description");

        namePanel.setBorder (Title);
        namePanel.setLayout( new GridBagLayout() );

        GridBagConstraints c = new GridBagConstraints();

        c.gridy = 0;
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;

        JLabel nameLabel = new JLabel ("Name/XML Root");
        namePanel.add (nameLabel, c);

        name = new FBTextField ("", 25);
        // The panel is registered as listener on the name text, so every edit reaches it,
        // including the setText in initializeFields.
        name.getDocument().addDocumentListener(this);

        c.gridwidth = 2;
        c.gridx++;
        c.insets = new Insets(0,3,0,0);

        namePanel.add(name,c);
        
        this.add (namePanel);
        this.add(Box.createVerticalStrut(6));
        
        reposPanel = new JPanel ();
        TitledBorder reposTitle = new TitledBorder ("Document Repository Properties");
        reposPanel.setBorder (reposTitle);
        reposPanel.setLayout( new GridBagLayout() );
  
        GridBagConstraints cr = new GridBagConstraints();
          
        cr.gridy = 0;
        cr.gridx = 0;
        cr.anchor = GridBagConstraints.WEST;
          
        JLabel descriptionLabel = new JLabel ("Description");
        // The repository label, description and notes are created disabled;
        // initializeReposComponents fills nothing, and adjustForReposState removes this section
        // altogether.
        descriptionLabel.setEnabled(false);
        reposPanel.add (descriptionLabel, cr);
	      
        description = new JTextField ("", 25);
        description.setEnabled(false);
	      
        cr.gridwidth = 2;
        cr.gridx++;
        cr.insets = new Insets(0,6,0,0);
          
        reposPanel.add(description, cr);
	      
        JLabel notesLabel = new JLabel ("Notes");
        notesLabel.setEnabled(false);
        cr.gridwidth = 1;   
        cr.gridx = 0;

        cr.gridy++;
        cr.insets = new Insets(0,0,0,0);

        reposPanel.add (notesLabel, cr);
	      
        notes = new JTextArea(4, 25);
        notes.setEnabled(false);
        notes.setLineWrap(true);	      
        notes.setWrapStyleWord(true);
	      
        cr.gridx++;
        cr.gridwidth = 2;
        cr.gridheight = 4;
        cr.insets = new Insets(10,6,0,0);
	      
        JScrollPane noteScroll = new JScrollPane (notes, 
                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        reposPanel.add (noteScroll, cr);

        buttonPanel = new JPanel();

        applyButton = new JButton ("Apply");
        applyButton.addActionListener (applyListener);
        buttonPanel.add (applyButton);

        resetButton = new JButton ("Reset");
        // Tab from Reset moves back to the name field.
        resetButton.setNextFocusableComponent(name);
        resetButton.addActionListener (new ActionListener() {
             public void actionPerformed (ActionEvent e) {
               initializeFields();	
            }
        });	    
        buttonPanel.add (resetButton);

        ActionListener helpListener = new ActionListener () {
              public void actionPerformed (ActionEvent e) {
                formatBuilder.displayHelp ("message_format");
              }
          };

        JButton helpButton = new JButton ("Help");
        helpButton.addActionListener (helpListener);
        buttonPanel.add (helpButton);

        this.add (buttonPanel);

        registerKeyboardAction(helpListener,
             KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false),
             JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	    // Enter runs the same apply listener as the Apply button for any focused component inside
	    // the panel.
	    registerKeyboardAction(applyListener,
	             KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
	             JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    // ===============================================
    // Initialize the fields with data
    // ===============================================
    public void initializeFields() {
        // The node's toString is taken as its current name.
        name.setText (node.toString());

        // setup repository tag fields
        initializeReposComponents();
        
        this.repaint();

        // Setting the text fires the name listener, so the changed state is cleared afterwards to
        // make a freshly loaded panel count as unedited.
        changedState (false);
    }


    public boolean saveFields () {

        // Checking comes first, so an empty or invalid name adds no undo entry and leaves the node
        // alone.
        if( ERROR_CHECK_FAILURE == checkPanelForErrors() ) {
          return false;
        }

        String newName = name.getText();
        // The edit captures the old and new names and is added before the node is renamed, so the
        // undo call below reverses exactly this rename.
        UndoableMFLRootEdit edit = new UndoableMFLRootEdit (node, node.getName(), newName, formatBuilder);
        undoManager.addEdit (edit);
        FormatBuilderToolBar toolBar = formatBuilder.getToolBar();
        toolBar.setStateOfUndoButtons();
        node.setName("");
        node.setName(name.getText());
        MFLRoot root = node.getRootNode();

        try {
              node.validate(root.getVersion());
          } catch (Exception error) {
              formatBuilder.showMessageDialog (jframe, "314", error.toString());
			  if (System.getProperty("print.StackTrace")!= null) { error.printStackTrace(); }
              // Whole-node validation failed: the rename just made is undone, the edit is marked
              // dead, and the toolbar buttons are refreshed to match.
              undoManager.undo();
              edit.die();
              toolBar.setStateOfUndoButtons();
              return false;
          }


        String encodingDisplayDescrip = formatBuilder.getProperties().getProperty("MFL_ENCODING");
        // MFL_ENCODING holds a display string, so us-ascii - US-ASCII stores us-ascii; without
        // that property the platform's default encoding name is used.
        if( encodingDisplayDescrip != null ) {
          root.setEncoding(MFLEncodingsComboBoxModel.getEncodingNameFromDisplay(encodingDisplayDescrip ));
        } else {
          root.setEncoding(MFLEncodingsComboBoxModel.getLocalEncodingName());
        }


        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        // nodeChanged makes the tree redraw the renamed node, and treeHasChanged passes the change
        // on to the builder.
        model.nodeChanged (node);
        formatBuilder.treeHasChanged();

        changedState (false);
        return true;
    }

    private int checkPanelForErrors() {
        // Only the exact empty string is caught here; a name made of spaces goes on to
        // validateName with the version captured in setUpPanel.
        if (name.getText().equals ("")) {
              formatBuilder.showMessageDialog(jframe, "315");
                name.requestFocus();
                return ERROR_CHECK_FAILURE;
          }

        try {
              node.validateName (mflversion, name.getText());
          } catch (Exception e) {
              formatBuilder.showMessageDialog (jframe, "355", e.getMessage());
                name.requestFocus();
                return ERROR_CHECK_FAILURE;
          }

        return ERROR_CHECK_SUCCESSFUL;
    }

    public void setFocusOnFirstComponent() {
        name.requestFocus();
        name.selectAll();
    }
    
    private void initializeReposComponents() {
    }
    
    public void adjustForReposState() {
        // Rebuilds the panel with just the name and button sections, dropping the repository
        // section, then makes the frame visible to show the new layout.
        this.removeAll();
        this.add(namePanel);
        this.add (buttonPanel);
        jframe.setVisible(true);
    }

    // ===============================================
    // main
    // ===============================================
    public static void main (String[] args) {
        // Stand-alone test frame; pack after setSize resizes the frame to its content, and closing
        // the window exits the JVM.
        JFrame jframe = new JFrame ("Group Details Test Screen");
        jframe.setSize (400, 400);
        Container contentPane = jframe.getContentPane();
        GroupDetail mainPanel = new GroupDetail();
        mainPanel.initializeFields();

        contentPane.add (mainPanel);

        WindowListener l = new WindowAdapter () {
              public void windowClosing (WindowEvent e) {
                System.exit(0);
            }
          };

        jframe.addWindowListener (l);
        jframe.pack();
        jframe.setVisible(true);  
    }
}
