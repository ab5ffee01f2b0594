/*
 * Shows a modal dialog for browsing, adding and removing user-defined data types, where each type
 * is a class implementing Bintype. Typing a class name and pressing View loads the class and fills
 * the read-only detail fields, and selecting a list entry loads its class the same way. Add and
 * Remove only change the pending map typeValues and the list model; nothing reaches MFLDataType or
 * the properties until OK runs applyChanges. Cancel or closing the window disposes the dialog, and
 * the staged edits are dropped with it.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.bintype.Bintype;
import com.bea.wlxt.mfl.MFLDataType;

import java.awt.Color;
import java.awt.Component;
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
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The UserTypesDialog displays a dialog box containing all the User Defined
 * Datatypes that have been installed. It also contains controls for viewing,
 * adding and removing user defined datatypes.
 * 
 */
public class UserTypesDialog extends JDialog
{
  // Field Constants
  private static final int ERROR_CHECK_SUCCESSFUL = 0;

  private static final int ERROR_CHECK_FAILURE = -1;

  /**
   * Spacing in pixels for the struts between controls; several places add small offsets to it.
   */
  private static final int STRUTWIDTH = 6;

  // Fields

  private FormatBuilder formatBuilder;

  /**
   * Properties object obtained from the FormatBuilder; applyChanges writes and deletes
   * wlxt.plugin.datatype.<name> entries in this object.
   */
  private Properties properties;

  private JComboBox mflversionComboBox;

  private JTextField typeName;

  private JTextField className;

  private JTextField ddName;

  private JCheckBox generateDTD;

  private JCheckBox generateSchema;

  private JButton viewButton = new JButton("View");

  private JButton clearButton = new JButton("Clear");

  /**
   * The padding spaces in the labels widen the buttons.
   */
  private JButton addButton = new JButton("    Add    ");

  private JButton removeButton = new JButton("Remove");

  private JButton publishButton = new JButton(" Publish ");

  private JButton applyButton = new JButton("OK");

  private JTextArea descArea = new JTextArea(3, 33);

  private final DefaultListModel listModel = new DefaultListModel();

  private final JList userTypeList = new JList(listModel);

  private final JScrollPane scrolledList = new JScrollPane(userTypeList);

  /**
   * Hold the initial enabled state of Add, View and Clear; checkButtons compares viewState and
   * clearState with the newly computed state and only calls setEnabled when it differs.
   */
  private boolean addState = false;

  private boolean viewState = false;

  private boolean clearState = false;

  /**
   * Bintype created by the list selection listener; its class name is copied into Class Name
   * before viewType loads that class again.
   */
  private Bintype obj;

  /**
   * Pending state per type name: null means installed and unchanged, a class name means added in
   * this dialog but not yet applied, and the string "remove" means installed but marked for
   * removal. For example, removing installed type A turns A->null into A->"remove", and adding A
   * again turns it back to null.
   */
  private HashMap typeValues = new HashMap();

  private Icon greenBall = new ImageIcon(getClass().getResource("ball.gif"));

  private Icon redBall = new ImageIcon(getClass().getResource("redball.gif"));

  private Icon yellowBall = new ImageIcon(getClass().getResource("yellowball.gif"));

  // Constructors and Initialization

  /**
   * Constructor
   */
  public UserTypesDialog(FormatBuilder fb)
  {
    // The true flag makes the dialog modal, so the show call at the end of the constructor blocks
    // until dispose runs.
    super(fb.getJFrame(), "Add/Remove User Defined Types", true);

    JFrame f = fb.getJFrame();
    properties = fb.getProperties();

    this.formatBuilder = fb;

    Container contentPane = getContentPane();
    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

    // Closing the window only disposes, so staged edits in typeValues are not applied on this
    // path.
    WindowListener l = new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        dispose();
      }
    };

    addWindowListener(l);

    //------------------------------------------------------------------------
    // Row 1 - Add/View/ClearType Button
    //------------------------------------------------------------------------
    JPanel topPanel = new JPanel();
    topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
    TitledBorder topTitle = new TitledBorder("Type Detail");
    topPanel.setBorder(topTitle);

    JPanel intermPanel = new JPanel();
    intermPanel.setLayout(new BoxLayout(intermPanel, BoxLayout.X_AXIS));

    // Class Name Label
    JPanel userType = new JPanel();

    userType.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();

    c.gridy = 0;
    c.gridx = 0;
    c.anchor = GridBagConstraints.WEST;
    JLabel classLabel = new JLabel("Class Name");

    userType.add(classLabel, c);

    // Class Name is the only editable field; each insert or remove re-runs checkButtons so View
    // and Clear track whether the fields are empty.
    className = new JTextField("", 20);
    className.setScrollOffset(0);
    className.getDocument().addDocumentListener(new DocumentListener()
    {
      public void changedUpdate(DocumentEvent evt)
      {

      }

      public void insertUpdate(DocumentEvent evt)
      {
        checkButtons();
      }

      public void removeUpdate(DocumentEvent evt)
      {
        checkButtons();
      }
    });

    c.gridx++;
    userType.add(className, c);

    // Type Name Label
    JLabel typeNameLabel = new JLabel("Type Name");

    // Type Name, Display Name and the description are disabled because viewType fills them from
    // the loaded class; addType later reads Type Name as the map key.
    typeNameLabel.setEnabled(false);
    c.gridx = 0;
    c.gridy++;
    c.insets = new Insets(0, 0, 0, 4);
    userType.add(typeNameLabel, c);

    c.insets = new Insets(0, 0, 0, 0);

    typeName = new JTextField("", 20);
    typeName.setEnabled(false);
    c.gridx++;
    userType.add(typeName, c);

    // Display Name Label
    JLabel dropDownLabel = new JLabel("Display Name");

    dropDownLabel.setEnabled(false);
    c.gridx = 0;
    c.gridy++;
    c.insets = new Insets(0, 0, 0, 4);
    userType.add(dropDownLabel, c);

    c.insets = new Insets(0, 0, 0, 0);

    ddName = new JTextField("", 20);
    ddName.setScrollOffset(0);
    ddName.setEnabled(false);
    c.gridx++;
    userType.add(ddName, c);

    intermPanel.add(userType);
    intermPanel.add(Box.createHorizontalStrut(18));

    JPanel viewClearPanel = new JPanel();
    viewClearPanel.setLayout(new BoxLayout(viewClearPanel, BoxLayout.Y_AXIS));

    viewButton.setEnabled(viewState);
    viewButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Clearing the selection first lets viewType decide from a fresh selection whether the
        // class is already listed.
        userTypeList.clearSelection();
        viewType();
      }
    });
    viewClearPanel.add(viewButton);
    viewClearPanel.add(Box.createVerticalStrut(STRUTWIDTH));

    clearButton.setEnabled(clearState);
    clearButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        clearType();
        userTypeList.clearSelection();
      }
    });
    viewClearPanel.add(clearButton);
    intermPanel.add(viewClearPanel);
    intermPanel.add(Box.createHorizontalStrut(STRUTWIDTH + 6));

    topPanel.add(intermPanel);

    topPanel.add(Box.createVerticalStrut(STRUTWIDTH));

    //------------------------------------------------------------------------
    // Row 2 - Type Description
    //------------------------------------------------------------------------
    JPanel descPanel = new JPanel();
    Color clr = descPanel.getBackground();
    Color drk = clr.darker();

    TitledBorder descTitle = new TitledBorder("Description");
    descTitle.setTitleColor(drk);

    descPanel.setBorder(descTitle);

    descArea.setLineWrap(true);
    descArea.setWrapStyleWord(true);
    descArea.setEnabled(false);
    descPanel.add(descArea);

    topPanel.add(descPanel);

    contentPane.add(topPanel);

    //------------------------------------------------------------------------
    // Middle Panel: Listbox on left, behavior buttons on right.
    //------------------------------------------------------------------------
    JPanel midPanel = new JPanel();
    midPanel.setLayout(new BoxLayout(midPanel, BoxLayout.X_AXIS));

    TitledBorder midTitle = new TitledBorder("Installed Types");
    midPanel.setBorder(midTitle);

    midPanel.add(Box.createHorizontalStrut(STRUTWIDTH + 6));

    //  User Type Listbox Inside of JPanel
    JPanel listBoxPanel = new JPanel();
    userTypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The list is filled before the selection listener is attached, so loading it runs no
    // selection handling.
    getUserDefinedTypes();
    // Five rows high; the 30-character prototype fixes the cell width instead of measuring each
    // entry.
    userTypeList.setVisibleRowCount(5);
    userTypeList.setPrototypeCellValue("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
    userTypeList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent evt)
      {
        JList list = (JList)evt.getSource();
        list.getMinSelectionIndex();

        publishButton.setEnabled(false);

        // Only react once the selection has settled, so dragging over several rows loads a single
        // class.
        if (!evt.getValueIsAdjusting())
        {
          if (userTypeList.isSelectionEmpty())
          {
            removeButton.setEnabled(false);
          }
          else
          {
            String tname = (String)list.getSelectedValue();

            try
            {
              // A null value marks an installed type, fetched from MFLDataType by name; otherwise
              // the value is the class name of a type staged in this dialog, so a fresh instance
              // is created from it.
              if (typeValues.containsKey(tname))
              {
                  String cl = (String)typeValues.get(tname);
                  if (cl == null)
                  {
                    obj = MFLDataType.getBintype((String)list.getSelectedValue());
                  }
                  else
                  {
                    obj = (Bintype)Class.forName(cl).newInstance();
                  }
                  // Writing the class name triggers checkButtons through the document listener,
                  // and viewType then loads the class from that name to fill the detail fields.
                  className.setText(obj.getClass().getName());
                  viewType();
                  removeButton.setEnabled(true);
              }
            }
            catch (Exception e)
            {
              // Any failure to fetch or instantiate the type shows message 379 with the type name
              // and leaves Remove as it was.
              formatBuilder.showMessageDialog(UserTypesDialog.this,
                  "379", "Class Name: " + tname);
              System.out.println("exception when selection changed");
            }
          }
        }
      }
    });

    userTypeList.setCellRenderer(new UdtCellRenderer());

    listBoxPanel.add(scrolledList);
    midPanel.add(listBoxPanel);
    midPanel.add(Box.createHorizontalStrut(STRUTWIDTH + 12));

    //  Add Local and Remove Local Button Inside of JPanel.
    JPanel addRemovePanel = new JPanel();
    addRemovePanel.setLayout(new BoxLayout(addRemovePanel, BoxLayout.Y_AXIS));

    // Add starts disabled and is enabled by viewType only when the viewed class is not yet in the
    // list.
    addButton.setEnabled(addState);
    addButton.setToolTipText("Add local User Defined Type");
    addButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Pressing Add enables OK whether or not addType staged anything.
        addType();
        applyButton.setEnabled(true);
      }
    });

    addRemovePanel.add(addButton);
    addRemovePanel.add(Box.createVerticalStrut(STRUTWIDTH));

    removeButton.setEnabled(false);
    removeButton.setToolTipText("Remove local User Defined Type");
    removeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        removeType();
        applyButton.setEnabled(true);
      }
    });

    addRemovePanel.add(removeButton);

    // Publish Button Inside of JPanel.
    publishButton.setEnabled(false);
    publishButton.setToolTipText("Publish User Defined Type to repository");
    addRemovePanel.add(Box.createVerticalStrut(STRUTWIDTH));
    publishButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            String typeName;
            if (null == (typeName = (String)userTypeList.getSelectedValue()))
              return;

            String msg = null;
            if (null == msg)
            {
              int n = userTypeList.getMinSelectionIndex();
              userTypeList.clearSelection();
              userTypeList.setSelectedIndex(n);
              userTypeList.ensureIndexIsVisible(n);
            }
            else
            {
              formatBuilder.showMessageDialog(UserTypesDialog.this,
                  "390", msg);
            }
          }
        });
    addRemovePanel.add(publishButton);

    midPanel.add(addRemovePanel);
    midPanel.add(Box.createHorizontalStrut(STRUTWIDTH + 6));

    contentPane.add(midPanel);

    //------------------------------------------------------------------------
    // Bottom Panel: OK and Cancel Buttons
    //------------------------------------------------------------------------

    JPanel buttonPanel = new JPanel();

    // OK stays disabled until Add or Remove is pressed; pressing it commits the staged map through
    // applyChanges and then closes the dialog.
    applyButton.setEnabled(false);
    applyButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        applyChanges();
        dispose();
      }
    });

    buttonPanel.add(applyButton);

    // Cancel only disposes, discarding every staged add and removal.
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

    // Determine the component size.
    pack();

    //
    // Position the Dialog relative to the Format Builder Frame.
    //

    // Determine the component size.
    Dimension dialogDim = getSize();
    Dimension frameDim = f.getSize();
    Dimension screenSize = getToolkit().getScreenSize();

    // Determine the location of the upper left corner of the
    // Format Builder Frame.
    Point location = f.getLocation();

    // Centre the dialog over the frame. Example: a frame at (100, 50) sized 800x600 with a 400x300
    // dialog translates by (200, 150) to (300, 200).
    location.translate((frameDim.width - dialogDim.width) / 2,
        (frameDim.height - dialogDim.height) / 2);

    // Keep the dialog on the screen, with x and y zero or greater.
    location.x = Math.max(0, Math
        .min(location.x, screenSize.width - getSize().width));
    location.y = Math.max(0, Math
        .min(location.y, screenSize.height - getSize().height));
    // The 30 pixel downward offset is added after clamping, so the final y can exceed the clamped
    // value by 30; in the example the dialog lands at (300, 230).
    setLocation(location.x, location.y + 30);

    // Bind F1 to display help.
    ActionListener helpListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        formatBuilder.displayHelp("fbproperties");
      }
    };
    // F1 opens the fbproperties help topic while any component in the dialog has focus.
    getRootPane().registerKeyboardAction(helpListener,
        KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false),
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    // Display the dialog.
    this.show();
  }

  /**
   * Load the installed user defined data types into the list.
   */
  private void getUserDefinedTypes()
  {
    // Every installed type is listed in sorted order and mapped to null, meaning installed with no
    // pending change; the sorted insertion in addType relies on this natural String order.
    Vector udt = MFLDataType.getUserDefinedDataTypes();
    Object[] data = udt.toArray();
    Arrays.sort(data);

    String name;
    for (int i = 0; i < data.length; i++)
    {
      name = (String)data[i];
      listModel.addElement(name);
      typeValues.put(name, null);
    }
  }

  /**
   * View is enabled whenever Class Name is non-empty, Clear whenever any of the four detail fields
   * holds text; viewState and clearState cache the last applied state so setEnabled is only called
   * on a change.
   */
  public void checkButtons()
  {
    boolean classClear = className.getText().equals("");
    boolean panelClear = typeName.getText().equals("")
        && className.getText().equals("") && ddName.getText().equals("")
        && descArea.getText().equals("");

    boolean newViewState;

    newViewState = !classClear;
    if (newViewState != viewState)
    {
      viewButton.setEnabled(newViewState);
      viewState = newViewState;
    }

    newViewState = !panelClear;
    if (newViewState != clearState)
    {
      clearButton.setEnabled(newViewState);
      clearState = newViewState;
    }
  }

  /**
   * Empties all four fields, deselects the list and disables Add; emptying the text fields fires
   * the document listener, and checkButtons runs once more at the end to settle View and Clear.
   */
  public void clearType()
  {
    typeName.setText("");
    className.setText("");
    ddName.setText("");
    descArea.setText("");

    userTypeList.setSelectedIndex(-1);
    addButton.setEnabled(false);
    checkButtons();
  }

  public void viewType()
  {
    addButton.setEnabled(false);

    String n = className.getText();
    String upper = n.toUpperCase();
    // A trailing .class suffix is removed whatever its case, so "pkg.MyType.CLASS" becomes
    // "pkg.MyType" before loading.
    if (upper.endsWith(".CLASS"))
      n = n.substring(0, n.length() - ".CLASS".length());

    try
    {
      // clearType also empties Class Name, so the trimmed name held in n is written back right
      // after.
      clearType();

      className.setScrollOffset(0);
      className.setText(n);

      // The class must load and have a public no-argument constructor; an instance that is not a
      // Bintype produces message 380 and leaves the detail fields empty.
      Class cls = Class.forName("com.bea.wlxt.bintype.Bintype");
      Object obj = Class.forName(n).newInstance();

      Bintype type = null;
      if (!cls.isInstance(obj))
      {
        formatBuilder.showMessageDialog(UserTypesDialog.this, "380",
            "Class Name: " + n);
        return;
      }
      type = (Bintype)obj;

      descArea.setText(type.getDescriptionText());
      typeName.setText(type.getTypeName());
      ddName.setText("User Defined: " + type.getDisplayName());
      ddName.setScrollOffset(0);

      // View is disabled after a successful load until Class Name is edited again.
      viewState = false;
      viewButton.setEnabled(viewState);

      // Selecting by type name scrolls to the entry when the type is listed; an empty selection
      // means it is new, so Add is offered and Remove is disabled.
      userTypeList.setSelectedValue(type.getTypeName(), true);
      if (userTypeList.isSelectionEmpty())
      {
        addButton.setEnabled(true);
        removeButton.setEnabled(false);
      }
    }
    catch (Exception e)
    {
      formatBuilder.showMessageDialog(UserTypesDialog.this, "379",
          "Class Name: " + n);
      System.out.println("view Type " + n + "  " + e);
    }
    catch (NoClassDefFoundError err)
    {
      formatBuilder.showMessageDialog(UserTypesDialog.this, "379",
          "Class Name: " + n);
      System.out.println("view Type " + n);
    }

    className.requestFocus();
  }

  /**
   * Stages the viewed type under its Type Name. An existing key holding null (installed) or a
   * class name (already staged) is refused and focus returns to Type Name. A key holding "remove"
   * is set back to null, cancelling that removal. A new name is mapped to the class name after a
   * test instantiation.
   */
  public void addType()
  {
    String udClass = null;
    String udName = typeName.getText();

    try
    {
      if (typeValues.containsKey(udName))
      {
        String o = (String)typeValues.get(udName);

        if (o == null)
        {
          typeName.requestFocus();
          return;
        }
        else if (o.compareTo("remove") != 0)
        {
          typeName.requestFocus();
          return;
        }
        else
        {
          udClass = className.getText();
          // The instance is created only to prove the class loads and is a Bintype; if that fails,
          // the catch runs before the map is changed.
          Bintype type = (Bintype)Class.forName(udClass).newInstance();
          typeValues.put(udName, null);
        }
      }
      else
      {
        udClass = className.getText();
        Bintype type = (Bintype)Class.forName(udClass).newInstance();
        typeValues.put(udName, udClass);
      }

      // insert the new type name in sorted order
      boolean added = false;
      // Insert before the first entry that sorts after the new name, else append; for example
      // adding "B" to [A, C] puts it at index 1.
      String addValue = typeName.getText();
      for (int i = 0; i < listModel.size(); i++)
      {
        String listValue = (String)listModel.get(i);
        if (addValue.compareTo(listValue) < 0)
        {
          listModel.add(i, addValue);
          added = true;
          break;
        }
      }

      if (!added)
      {
        listModel.addElement(addValue);
      }

      // Selecting the new entry scrolls it into view and fires the selection listener.
      userTypeList.setSelectedValue(addValue, true);

      addButton.setEnabled(false);
    }
    catch (Exception e)
    {
      formatBuilder.showMessageDialog(UserTypesDialog.this, "379",
          "Class Name: " + udClass);
      System.out.println("add Type " + udClass);
    }
    
    typeName.requestFocus();
  }

  /**
   * Removes the selected entries from the list. An installed entry (null) becomes "remove" so
   * applyChanges deletes it; a staged add is dropped from the map entirely, since it never reached
   * MFLDataType.
   */
  public void removeType()
  {
    Object vals[] = userTypeList.getSelectedValues();

    for (int i = 0; i < vals.length; i++)
    {
      String key = (String)vals[i];
      listModel.removeElement(key);
      if (typeValues.containsKey(key))
      {
        Object obj = typeValues.get(key);
        // an installed type is marked for removal when changes are applied
        if (obj == null)
        {
          typeValues.put(key, "remove");
        }
        else
        {
          typeValues.remove(key);
        }
      }
    }

    removeButton.setEnabled(false);
    clearType();
  }

  /**
   * Walks the staged map: null entries are left alone, "remove" entries are deleted from
   * MFLDataType and from their plugin property, and class-name entries are instantiated,
   * registered with MFLDataType and recorded as wlxt.plugin.datatype.<name> set to the class name.
   * A class that fails here shows message 379 and the loop continues with the next key.
   */
  public void applyChanges()
  {
    Set keySet = typeValues.keySet();
    Iterator i = keySet.iterator();

    while (i.hasNext())
    {
      String kName = (String)i.next();
      String value = (String)typeValues.get(kName);

      if (value != null)
      {
        if (value.compareTo("remove") == 0)
        {
          MFLDataType.removeDataType(kName);
          if (properties.containsKey("wlxt.plugin.datatype." + kName))
          {
            properties.remove("wlxt.plugin.datatype." + kName);
          }
        }
        else
        {
          Bintype type = null;
          try
          {
            type = (Bintype)Class.forName(value).newInstance();
            MFLDataType.addNewDataType(kName, type);
            properties.setProperty("wlxt.plugin.datatype." + kName, value);
          }
          catch (Exception e)
          {
            formatBuilder.showMessageDialog(UserTypesDialog.this, "379",
                "Class Name: " + kName);
            System.out.println("apply changes " + type);
            System.out.println(e.getMessage());
          }
        }
      }
    }

    // The detail panel, when present, reloads its type choices so the changes appear there.
    DetailPanel dt = formatBuilder.getDetailPanel();
    if (dt != null)
    {
      dt.refreshTypes();
    }
  }

  /**
   * Reads the named class file from the classpath into a byte array. The name goes into an
   * absolute resource path as given, so package parts must be separated by '/'. Returns null when
   * the resource is absent or reading fails; both streams are closed in finally, with close errors
   * ignored.
   */
  private byte[] loadClassFile(String className)
  {
    InputStream in = null;
    ByteArrayOutputStream out = null;
    try
    {
      URL url = this.getClass().getResource("/" + className + ".class");

      if (null == url)
        return null;

      in = url.openStream();
      out = new ByteArrayOutputStream();

      int n;
      byte[] buf = new byte[1024];
      // Copies in 1 KB chunks until read returns 0 or -1.
      while (0 < (n = in.read(buf)))
        out.write(buf, 0, n);

      out.flush();
      return out.toByteArray();
    }
    catch (Exception e)
    {
      return null;
    }
    finally
    {
      try
      {
        if (null != in)
          in.close();

        if (null != out)
          out.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Draws each entry as a label showing the type name, using the list's selection colours for the
   * selected entry and its normal colours otherwise.
   */
  private class UdtCellRenderer extends JLabel implements ListCellRenderer
  {
    public UdtCellRenderer()
    {
      // Opaque is needed for the background colour set per cell to be painted.
      setOpaque(true);
      setHorizontalAlignment(LEFT);
      setVerticalAlignment(CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus)
    {
      String typeName = (String)value;

      if (isSelected)
      {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      }
      else
      {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }

      // set text
      setText(typeName);

      return this;
    }
  }
}
