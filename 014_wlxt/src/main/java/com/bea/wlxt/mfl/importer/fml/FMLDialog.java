/*
 * Modal Swing dialog that lets the user pick a jar, lists the FldTbl classes inside it, shows
 * their FML field names and moves chosen names into a selected list. Picking the jar fills
 * classesList through getClassesFromJar, which also keeps the class loader. Selecting classes
 * calls getFldNamesFromClasses, which reloads them through that loader and has FMLImporter collect
 * their names in its sorted set. Add and Remove move names between the fmlNames and selectedNames
 * vectors that back the two field lists. OK writes the selected vector and the class name into the
 * importer, and because the dialog is modal, the constructor returns only after it is disposed.
 */
package com.bea.wlxt.mfl.importer.fml;

import java.awt.Container;
import java.awt.Cursor;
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
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import weblogic.wtc.jatmi.FldTbl;

/**
 * FMLDialog is the dialog that gathers FML field names from the user
 * for FMLImporter, which uses them to create an MFL Document.
 */
public class FMLDialog extends JDialog 
{
	/**
	 * Base gap in pixels: the strut between the available list and the buttons is three times
	 * this, the one between Add and Remove once.
	 */
	private static final int STRUTWIDTH		= 6;
	/**
	 * Static, so every later dialog in the same JVM opens the file chooser at the folder last
	 * browsed; it starts at the working directory.
	 */
	private static File	currentDirectory =
		new File(System.getProperty("user.dir"));
	private JTextField	jarFile;
	private JButton	selectButton			= new JButton("Select");
	private JButton	addButton				= new JButton("    Add>>>    ");
	private JButton	removeButton			= new JButton("<<<Remove");
	private JButton	applyButton				= new JButton("OK");
	/**
	 * fmlNames, selectedNames and classNames back the three JLists; after changing a vector the
	 * code calls setListData so the list shows the new contents.
	 */
	private Vector	fmlNames				= new Vector();
	private JList	FMLList					= new JList(fmlNames);
	private final JScrollPane	scrolledList1	= new JScrollPane(FMLList);
	private Vector	selectedNames			= new Vector();
	private JList	selectedList			= new JList(selectedNames);
	private final JScrollPane	scrolledList2	= new JScrollPane(selectedList);
	private Vector	classNames				= new Vector();
	private JList	classesList				= new JList(classNames);
	private final JScrollPane	scrolledList3	= new JScrollPane(classesList);
	/**
	 * Initial enabled state of Add, false because nothing is selected when the dialog opens.
	 */
	private boolean	addState				= false;
	/**
	 * Last enabled state given to OK, so checkApplyButton calls setEnabled only when it changes.
	 */
	private boolean	applyState				= false;
	/**
	 * Last class in the current selection that loaded as a FldTbl, handed to the importer as the
	 * message name; null when none did.
	 */
	private	String		fldTblClassName				= null;
	/**
	 * Created for each chosen jar and used again by getFldNamesFromClasses to load the same
	 * classes.
	 */
	private URLClassLoader loader			= null;
	private FMLImporter		importer		= null;
	private JFrame			frame			= null;

	/**
	 * Constructor draws the FML Selecter GUI. Concerning the GUI there are
	 * three JLists at work. The FMLList is a list of Strings corresponding
	 * to FML field names taken from the selected FldTbl classes. "Add>>"
	 * moves an item from this list to the selectedList. The selectedList
	 * is a list of Strings corresponding to FML field names that the user
	 * specifies to be in the new MFL Document. The classesList is a list
	 * of names of FldTbl classes gathered from a jar file. If the user hits
	 * "OK" the items in the selectedList are handed to the importer.
	 */
	public FMLDialog(FMLImporter imp) 
	{
		// The importer's frame is the owner, and the true flag makes the dialog modal, which is
		// why show at the end blocks until dispose.
		super(imp.f, imp.getDisplayName(), true);
		importer = imp;
		frame = importer.f;
		Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		// Closing the window only disposes it, leaving the importer's fields as they were, the
		// same as Cancel.
		WindowListener listener = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		};
		addWindowListener(listener);
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
		TitledBorder topTitle = new TitledBorder("Field Table Classes");
		topPanel.setBorder(topTitle);
		// ***********************************************************
		JPanel userType = new JPanel();
		userType.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridy = 0;
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		JLabel classLabel = new JLabel("Fld Table Jar File");
		userType.add(classLabel, constraints);
		jarFile = new JTextField("", 32);
		jarFile.setScrollOffset(0);
		// Read-only: the path is set only by Select, and only once the jar has yielded at least
		// one FldTbl class.
		jarFile.setEditable(false);
		constraints.gridx++;
		constraints.insets = new Insets(0, 4, 0, 12);
		userType.add(jarFile, constraints);
		selectButton.setEnabled(true);
		selectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				//The Dialog FileChooser class with jar filter;
				JFileChooser fc = new JFileChooser(currentDirectory);
				fc.setAcceptAllFileFilterUsed(false);
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// Shows directories so the user can navigate, plus files whose name ends in jar in
				// any letter case.
				fc.setFileFilter(new FileFilter() {
					public boolean accept(File file) {
						return file.getName().toLowerCase().endsWith(
							"jar") || file.isDirectory();
					}

					public String getDescription() {
						return "Jar";
					}
				});
				if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
					// Cleared first so that a jar without FldTbl classes leaves the field empty.
					jarFile.setText("");
					currentDirectory = fc.getCurrentDirectory();
					File selFile = fc.getSelectedFile();
					if (!getClassesFromJar(selFile)) {
						JOptionPane.showMessageDialog(frame, "No FldTbl classes found in "
							+ selFile.getName(), "Warning",
							JOptionPane.WARNING_MESSAGE);
						return;
					}
					jarFile.setText(selFile.getAbsolutePath());
				}
			}
		});
		constraints.gridx++;
		userType.add(selectButton, constraints);
		JLabel classListLabel = new JLabel("Classes");
		constraints.gridy++;
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.insets = new Insets(0, 0, 0, 0);
		userType.add(classListLabel, constraints);
		classesList.setVisibleRowCount(4);
		classesList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				JList list = (JList) e.getSource();
				// Acts only on the final event of a selection gesture, then rebuilds the available
				// fields from all selected classes together; the selected fields list is left as
				// it is.
				if (!e.getValueIsAdjusting()) {
					Object[] objs = list.getSelectedValues();
					String[] classes = new String[objs.length];
					int i = 0;
					for (Object obj : objs)
						classes[i++] = obj.toString();
					if (classes != null && classes.length > 0)
						getFldNamesFromClasses(classes);
				}//end if
			}//end valueChanged
		});
		constraints.gridx++;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 4, 0, 12);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		userType.add(scrolledList3, constraints);
		topPanel.add(userType);
		contentPane.add(topPanel);
		//*************************************************************
		JPanel midPanel = new JPanel();
		midPanel.setLayout(new BoxLayout(midPanel, BoxLayout.X_AXIS));
		TitledBorder midTitle = new TitledBorder("FML Field Selector");
		midPanel.setBorder(midTitle);
		midPanel.add(Box.createHorizontalStrut(12));
		JPanel listBoxPanel = new JPanel();
		TitledBorder lbTitle = new TitledBorder("Available Fields");
		listBoxPanel.setBorder(lbTitle);
		FMLList.setVisibleRowCount(8);
		// The prototype value fixes the cell width, so with horizontal scrolling off, long names
		// don't widen the list.
		FMLList.setPrototypeCellValue("XXXXXXXXXXXXXXXXXXXXXXX");
		scrolledList1.setHorizontalScrollBarPolicy(
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		FMLList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				//Add button
				JList list = (JList) evt.getSource();
				// Ignore extra messages.
				if (!evt.getValueIsAdjusting()) {
					// Add is enabled only while something is selected here, which the Add handler
					// relies on when it reads the last new index.
					if (FMLList.isSelectionEmpty()) {
						//No selection, disable add button
						addButton.setEnabled(false);
					}
					else {
						String tname = (String)list.getSelectedValue();
						addButton.setEnabled(true);
						// Clearing the other list's selection disables Remove through that list's
						// listener, so Add and Remove are not enabled together.
						selectedList.clearSelection();
					}
				}//end if
			}//end valueChanged
		});
		listBoxPanel.add(scrolledList1);
		midPanel.add(listBoxPanel);
		midPanel.add(Box.createHorizontalStrut(STRUTWIDTH * 3));
		//AddRemove button panel
		JPanel addRemovePanel = new JPanel();
		addRemovePanel.setLayout(new BoxLayout(addRemovePanel,
			BoxLayout.Y_AXIS));
		addButton.setEnabled(addState);
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Chosen names are appended to selectedNames, so they occupy the indices from
				// previousSize on; with 3 names already chosen and 2 added, indices becomes {3,
				// 4}, and those rows are scrolled into view and selected.
				int previousSize = selectedNames.size();
				List selected = Arrays.asList(FMLList.getSelectedValues());
				selectedNames.addAll(selected);
				// removeAll drops every entry equal to a moved name from the available list.
				fmlNames.removeAll(selected);
				FMLList.setListData(fmlNames);
				selectedList.setListData(selectedNames);
				int size = selected.size();
				int indices[] = new int[size];
				for (int i = 0; i < size; i++) {
					indices[i] = previousSize + i;
				}
				selectedList.ensureIndexIsVisible(indices[size - 1]);
				selectedList.setSelectedIndices(indices);
				checkApplyButton();
			}
		});
		addRemovePanel.add(addButton);
		addRemovePanel.add(Box.createVerticalStrut(STRUTWIDTH));
		removeButton.setEnabled(false);
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Works like Add in the other direction: names go back to the end of the available
				// list rather than to their sorted place and are selected there, which enables Add
				// again.
				int previousSize = fmlNames.size();
				List selected = Arrays.asList(selectedList.getSelectedValues());
				fmlNames.addAll(selected);
				selectedNames.removeAll(selected);
				FMLList.setListData(fmlNames);
				selectedList.setListData(selectedNames);
				int size = selected.size();
				int indices[] = new int[size];
				for (int i = 0; i < size; i++) {
					indices[i] = previousSize + i;
				}
				FMLList.ensureIndexIsVisible(indices[size - 1]);
				FMLList.setSelectedIndices(indices);
				checkApplyButton();
			}
		});
		addRemovePanel.add(removeButton);
		midPanel.add(addRemovePanel);
		midPanel.add(Box.createHorizontalStrut(12));
		JPanel listBoxPanel2 = new JPanel();
		TitledBorder lb2Title = new TitledBorder("Selected Fields");
		listBoxPanel2.setBorder(lb2Title);
		selectedList.setVisibleRowCount(8);
		selectedList.setPrototypeCellValue("XXXXXXXXXXXXXXXXXXXXXXX");
		scrolledList2.setHorizontalScrollBarPolicy(
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		selectedList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				//Remove button
				JList list = (JList) evt.getSource();
				// Ignore extra messages.
				if (!evt.getValueIsAdjusting()) {
					// Choosing here clears the available list's selection, which disables Add.
					if (selectedList.isSelectionEmpty()) {
						//No selection, disable remove button
						removeButton.setEnabled(false);
					}
					else {
						String tname = (String)list.getSelectedValue();
						removeButton.setEnabled(true);
						FMLList.clearSelection();
					}
				}//end if
			}//end valueChanged
		});
		listBoxPanel2.add(scrolledList2);
		midPanel.add(listBoxPanel2);
		contentPane.add(midPanel);
		//*************************************************************
		JPanel buttonPanel = new JPanel();
		applyButton.setEnabled(false);
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
						// The importer gets the selectedNames vector itself together with the
						// class name; Cancel and closing the window skip this, so selectedFields
						// keeps its earlier value.
						importer.selectedFields = selectedNames;
						importer.fldTblClassName = fldTblClassName;
 	   			FMLDialog.this.dispose();
			}//actionPerformed
		});
		buttonPanel.add(applyButton);
		JButton resetButton = new JButton("Cancel");
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FMLDialog.this.dispose();
			}
		});
		buttonPanel.add(resetButton);
		contentPane.add(buttonPanel);
		// pack sizes the dialog first, because the position below is computed from that size.
		pack();
		Dimension dialogDim = getSize();
		Dimension frameDim = frame.getSize();
		Dimension screenSize = this.getToolkit()
			.getScreenSize();
		Point location = frame.getLocation();
		// Centers the dialog on the owner frame, clamps it to the screen, then moves it 30 pixels
		// down; with an 800 by 600 frame at (100, 100) and a 400 by 300 dialog the point is (300,
		// 250), which a large enough screen leaves alone, so the dialog lands at (300, 280).
		location.translate((frameDim.width - dialogDim.width) / 2,
			(frameDim.height - dialogDim.height) / 2);
		location.x
			= Math.max(0, Math.min(location.x, screenSize.width
				- this.getSize().width));
		location.y
			= Math.max(0, Math.min(location.y, screenSize.height
				- this.getSize().height));
		this.setLocation(location.x, location.y + 30);
	    // Register an online help action for the F1 key.
	    ActionListener helpListener = new ActionListener() 
		{
	      public void actionPerformed(ActionEvent e) {
	            importer.displayHelp();
	        }
	    };
	    
	    // F1 opens the importer's help from anywhere in the dialog, as long as a component inside
	    // it has focus.
	    this.getRootPane().registerKeyboardAction(helpListener, 
	            KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Blocks here until the dialog is disposed, since it is modal.
		show();
	}//FMLDialog
	/**
	 * Returns true only if at least one class in the jar loads, can be created through a
	 * no-argument constructor and is a FldTbl; a wait cursor is shown while the entries are
	 * scanned.
	 */
	private boolean getClassesFromJar(File selFile) {
		startWaitCursor(this.getRootPane());
		classNames.clear();
		URL[] url = new URL[1];
		Enumeration classnames = null;
		try {
			url[0]	= selFile.toURI().toURL();
			JarFile jar = new JarFile(selFile);
			classnames = jar.entries();
		}
		catch (Throwable e) {
			// A file that can't be opened as a jar restores the cursor and reports failure.
			stopWaitCursor(this.getRootPane());
			return false;
		}
		// Kept in the field so that getFldNamesFromClasses loads classes from this same jar.
		loader = new URLClassLoader(url);
		while (classnames.hasMoreElements()) {
			JarEntry entry = (JarEntry)classnames.nextElement();
			if (entry.isDirectory()) {
				continue;
			}
			String name = entry.getName();
			String upper = name.toUpperCase();
			if (!upper.endsWith(".CLASS")) {
				continue;
			}
			// Strips the six characters of .class and turns path separators into dots, so
			// pkg/MyFields.class becomes pkg.MyFields.
			name = name.substring(0, name.length() - 6);
			name = name.replace("/", ".");
			Class fldTblClass = null;
			try {
				fldTblClass = loader.loadClass(name);
				// Each class is instantiated only to test its type; any class that fails to load,
				// can't be instantiated or throws while constructing is skipped.
				Object instance = fldTblClass.newInstance();
				if (instance instanceof FldTbl)
					classNames.add(name);
			}
			catch (Throwable e) {
				continue;
			}
		}//end while
		classesList.setListData(classNames);
		stopWaitCursor(this.getRootPane());
		return !classNames.isEmpty();
	} //end getClassesFromJar
	/**
	 * Empties the importer's name set, lets each class that instantiates as a FldTbl add its
	 * names, then copies the sorted, duplicate-free result into fmlNames and the available list.
	 */
	private void getFldNamesFromClasses(String[] names) {
		Class fldTblClass = null;
		FldTbl fldtbl = null;
		fmlNames.removeAllElements();
		importer.initNames();
		fldTblClassName = null;
		for (String n: names) {
 			try {
				fldTblClass = loader.loadClass(n);
				Object instance = fldTblClass.newInstance();
				if (instance instanceof FldTbl) {
					fldtbl = (FldTbl)instance;
					importer.addNames(fldtbl);
					// Overwritten by each matching class, so with several classes selected the
					// message is named after the last one in list order.
					fldTblClassName =	n;		
				}
			}
			catch (Throwable e) {
				continue;
			}//end catch
		}
		fmlNames.addAll(importer.getFieldNames()); 
		FMLList.setListData(fmlNames);
	}//getFldNamesFromClasses
	/**
	 * Shows a wait cursor on the glass pane of the window holding the component; the cast requires
	 * that window to be a RootPaneContainer, such as this JDialog.
	 */
	public static void startWaitCursor(JComponent component) {
		RootPaneContainer root = (RootPaneContainer)component
			.getTopLevelAncestor();
		root.getGlassPane().setCursor(
			Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		root.getGlassPane().setVisible(true);
	}
	/**
	 * Restores the default cursor and hides the glass pane; called on both exits of
	 * getClassesFromJar.
	 */
	public static void stopWaitCursor(JComponent component) {
		RootPaneContainer root = (RootPaneContainer)component
			.getTopLevelAncestor();
		root.getGlassPane().setCursor(
			Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		root.getGlassPane().setVisible(false);
	}
	public void checkApplyButton() 
	{
		// OK is enabled exactly while at least one field is chosen for import.
		boolean selectionEmpty = selectedNames.size() == 0;
		boolean newApplyState = !selectionEmpty;
		if (newApplyState != applyState)
		{
			// -- If the selection has changed, update the apply button.
			applyButton.setEnabled(newApplyState);
			applyState = newApplyState;
		}
	}
	// --------------------------------
	//   M A I N   M E T H O D
	// --------------------------------
	 public static void main(String[] args) {
	}//end main
}//end FMLDialog
