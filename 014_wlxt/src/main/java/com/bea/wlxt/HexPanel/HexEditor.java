/*
 * Builds a standalone Swing window around a HexPanel, with a row of buttons and a popup menu whose
 * events all go to one actionPerformed, which dispatches on the event source. Open reads a chosen
 * file whole into a byte array and hands it to the panel, while Save takes the panel's bytes and
 * writes them to a chosen file. The offset checkbox and the two popup items both switch the panel
 * between hex and decimal offsets, and the popup items also reset the checkbox so the two agree.
 * The Goto and Find dialogs are built on first use and reused afterwards, and currentPath is
 * shared by the open and save choosers.
 */
package com.bea.wlxt.HexPanel;

import com.bea.wlxt.FormatBuilder.ExtensionFileFilter;
import com.bea.wlxt.FormatBuilder.FormatBuilder;
import com.bea.wlxt.FormatTester.FindDialog;
import com.bea.wlxt.FormatTester.GotoDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.TitledBorder;

/**
 * Basic hex editor for testing.
 */
public class HexEditor implements ActionListener {
   // App Data Members
   private JFrame jframe;
   private HexPanel hexPanel;
   /**
    * Choosers start in the FormatBuilder's current path when an instance exists, otherwise in the
    * working directory; each approved open or save replaces it with the chosen file's full path.
    */
   private String currentPath = FormatBuilder.getInstance() == null ? "." : FormatBuilder.getInstance().getCurrentPath();
   private JButton openButton;
   private JButton saveButton;
   private JButton gotoButton;
   private JButton findButton;
   private JButton findNextButton;
   private JCheckBox hexOfs;
   private JButton displayButton;
   private JPopupMenu hexOfsMenu = new JPopupMenu();
   private JMenuItem hexMenuItem = new javax.swing.JMenuItem("Hex Offsets");
   private JMenuItem decMenuItem = new javax.swing.JMenuItem("Decimal Offsets");
   /**
    * The display button's label names the code page currently chosen, and actionPerformed toggles
    * by comparing the label with asciiMsg.
    */
   private final String ebcdicMsg = "EBCDIC";
   private final String asciiMsg = "ASCII";
   private GotoDialog gotoDialog;
   private FindDialog findDialog;

  /**
   * Create hex editor.
   * @exception java.lang.Exception
   */
  private HexEditor() throws Exception {
    jframe = new JFrame("Hex Editor");
    WindowListener l = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        jframe.dispose();
        // Closing the window ends the whole JVM with exit status 1, not just this frame.
        System.exit(1);
      }
    };
    jframe.addWindowListener(l);

    // Create HexPanel and add it along with buttons to JFrame
    hexPanel = new HexPanel();

    // Content pane
    Container contentPane = jframe.getContentPane();
    contentPane.setLayout(new BorderLayout());
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    openButton = new JButton("Open");
    openButton.addActionListener(this);
    buttonPanel.add(openButton);

    saveButton = new JButton("Save");
    saveButton.addActionListener(this);
    buttonPanel.add(saveButton);

    gotoButton = new JButton("Goto");
    gotoButton.addActionListener(this);
    buttonPanel.add(gotoButton);

    findButton = new JButton("Find");
    findButton.addActionListener(this);
    buttonPanel.add(findButton);

    findNextButton = new JButton("Find Next");
    findNextButton.addActionListener(this);
    buttonPanel.add(findNextButton);

    // Add check box for display normal or hex offsets
    JPanel displayPanel = new JPanel();
    displayPanel.setLayout(new BorderLayout());

    hexOfs = new JCheckBox("Display Hex Offsets", true);
    hexOfs.addActionListener(this);
    displayPanel.add(this.hexOfs, BorderLayout.NORTH);
    displayButton = new JButton("ASCII");
    displayButton.addActionListener(this);
    displayPanel.add(this.displayButton, BorderLayout.SOUTH);

    buttonPanel.add(displayPanel);
    contentPane.add(buttonPanel, BorderLayout.NORTH);
    TitledBorder titleBorder;
    titleBorder = new TitledBorder(new javax.swing.border.EtchedBorder(), "Data:");
    titleBorder.setTitleColor(Color.black);
    hexPanel.setBorder(titleBorder);
    contentPane.add(hexPanel, BorderLayout.CENTER);
    jframe.setSize(hexPanel.getPreferredSize());

    // pack resizes the frame to its contents' preferred sizes, so it replaces the size set just
    // above.
    jframe.pack();

    // Hex Offset menu item
    this.hexOfsMenu.add(hexMenuItem);
    this.hexMenuItem.addActionListener(this);
    this.hexOfsMenu.add(decMenuItem);
    this.decMenuItem.addActionListener(this);

    // Context requests over the hex area pop up the offset menu at the event's coordinates;
    // requests over the text area fall through to the default and are ignored.
    hexPanel.addContextRequestListener(new CtxListener());
  }

  /**
   * ContextRequestListener implementation
   */
  private class CtxListener implements ContextRequestListener {
    public void contextRequest(ContextRequestEvent e) {
      switch (e.getArea()) {
        case HexInfo.HEX_AREA: hexOfsMenu.show(e.getSource(), e.getX(), e.getY());
        break;
        case HexInfo.TEXT_AREA: // Ignored
        default: break;
      }
    }
  }

  /**
   * Process button actions.
   *
   * @param - event.
   */
  public void actionPerformed(ActionEvent e) {
    Object comp = e.getSource();
    if (comp == openButton) {
      // The wait cursor stays up through the file chooser and the whole file read, then the cursor
      // saved before is put back.
      Cursor c = jframe.getCursor();
      jframe.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      openBinary(); 
      jframe.setCursor(c);
    } else if (comp == saveButton) {
      saveBinary();
    } else if (comp == hexOfs) {
        if (hexOfs.isSelected()) {
          hexPanel.setHexOffsetDisplay();
        } else {
          hexPanel.setDecimalOffsetDisplay();
        }
    } else if (comp == displayButton) {
        // Pressing while the label reads ASCII switches the panel to EBCDIC and relabels the
        // button EBCDIC; any other label switches back to ASCII.
        if (displayButton.getText().equals(asciiMsg)) {
          hexPanel.setEbcdicDisplay();
          displayButton.setText(ebcdicMsg);
        } else {
          hexPanel.setAsciiDisplay();
          displayButton.setText(asciiMsg);
        }
    } else if (comp == gotoButton) {
      // The first press creates the dialog; later presses call Visible on the same instance, so
      // one dialog object serves every Goto.
      if (gotoDialog == null) {
        gotoDialog = new GotoDialog(jframe, hexPanel);
      } else {
        gotoDialog.Visible(hexPanel);
      }
    } else if (comp == findButton) {
      if (findDialog == null) {
        findDialog = new FindDialog(jframe, hexPanel, null);
      } else {
        findDialog.Visible(hexPanel);
      }
    } else if (comp == findNextButton) {
      // Find Next does nothing until Find has been pressed at least once, since findNext is called
      // on the dialog created there.
      if (findDialog != null) {
        findDialog.findNext(hexPanel);
      }
    } else if (comp == hexMenuItem) {
      hexPanel.setHexOffsetDisplay();
      // setSelected does not fire an ActionEvent, so updating the checkbox here does not re-enter
      // actionPerformed; it only keeps the checkbox in step with the menu choice.
      hexOfs.setSelected(true);
    } else if (comp == decMenuItem) {
      hexPanel.setDecimalOffsetDisplay();
      hexOfs.setSelected(false);
    }
  }

  /**
   * Open Binary File
   */
  void openBinary() {
    File file = null;
    JFileChooser chooser = new JFileChooser(currentPath);

    chooser.addChoosableFileFilter(new ExtensionFileFilter("data",
                                   "Data Files (*.data)"));
    int returnVal = chooser.showOpenDialog(jframe);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      file = chooser.getSelectedFile();
      // The chosen file's path is kept so the next open or save chooser starts from it.
      currentPath = file.getPath();
      open(file.toString());
      }
  }

  /**
   * Opens a data file.
   *
   * @param filename - filename.
   */
  void open(String filename) {
    byte[] bytes;
    try {
      bytes = getBytes(filename);
    }
    catch(Exception e) {
      System.out.println("Failed to open " + filename);
      e.printStackTrace(System.out);
      return;
    }
    hexPanel.setBytes(bytes);
  }

  /**
   * Save Binary File.
   */
  void saveBinary() {
    File file = null;
    JFileChooser chooser = new JFileChooser(currentPath);

    chooser.addChoosableFileFilter(new ExtensionFileFilter("data",
     "Data Files (*.*)"));
    int returnVal = chooser.showSaveDialog(jframe);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      file = chooser.getSelectedFile();
      currentPath = file.getPath();
      save(file.toString());
    }
  }

  /**
   * Saves a data file.
   *
   * @param filename - filename.
   */
  void save(String filename) {
    // The panel's current bytes, including any edits, are written to the file in full.
    byte[] bytes= hexPanel.getBytes();

    // Write the bytes to the file
    try {
      FileOutputStream out = new FileOutputStream(filename);
      out.write(bytes);
      out.close();
    } catch (Exception e) {
        System.out.println("ERROR: Unable to save file " + filename + " : " +
                           e.getMessage());
    }
  }

  /**
   * Returns an array of bytes for the given file.
   *
   * @param filename - filename.
   * @return byte array.
   */
  byte[] getBytes(String filename)
                  throws Exception {
    File f = new File(filename);
    BufferedInputStream fileIn = new BufferedInputStream(new FileInputStream(f));
    // The buffer is presized to the file's length so it normally fills without growing.
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream((int)f.length());

    byte buf[] = new byte[2048];
    int n;
    // Reads in 2048-byte chunks until read returns -1 at end of stream; a 5000-byte file typically
    // goes 2048, 2048, 904, then -1, giving 5000 bytes.
    do {
      n = fileIn.read(buf);

      if (n > 0) {
        byteStream.write(buf, 0, n);
      }
    }
    while (n > 0);

    fileIn.close();
    return byteStream.toByteArray();
  }

  // Main area ///////////////////////////////////////////////

  /**
   * Make the hex editor visible.
   */
  public void Visible() {
    jframe.setVisible(true);
  }

  /**
   * Get JFrame Object.
   *
   * @return jframe - JFrame
   */
  public JFrame getJFrame() {
    return jframe;
  }

  /**
   * Main.
   *
   * @param - String [] args
   * @exception Exception
   */
  public static void main(String[] args) throws Exception {
    // Arguments are ignored; the editor opens empty until a file is chosen with Open.
    HexEditor hexEditor = new HexEditor();
    hexEditor.Visible();
  }
}
