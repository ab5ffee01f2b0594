/*
 * Runs the main window of a Swing editor for MFL message-format trees: it builds the frame, loads
 * and saves a properties file, and shows one MFLRoot as a JTree whose selected node is edited in a
 * detail panel on the right. File actions (new, open, import, save, save as, close, exit) replace
 * or write the root held in mfl, first asking about unsaved panel edits and unsaved tree changes.
 * Tree edits change nodes in place, then validate the new node or the whole message format against
 * the root's version, and put the change back when validation throws. The treeChanged flag, the
 * clipboard pair currentNode and needCopy, and previouslySelectedNode are shared state linking
 * these actions with the tree listeners. The constructor and then setupJFrame must run before
 * other methods, since most of them use the frame, properties and tool bar that setupJFrame
 * creates.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.nonxml.util.MFLSchemaGenerator;
import com.bea.wlxt.EncodingMap;
import com.bea.wlxt.FormatTester.FormatTester;
import com.bea.wlxt.bintype.Bintype;
import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLComment;
import com.bea.wlxt.mfl.MFLDataType;
import com.bea.wlxt.mfl.MFLException;
import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLMessage;
import com.bea.wlxt.mfl.MFLParser;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.MFLVersion;
import com.bea.wlxt.mflconverter.MFLtoDTDConverter;
import com.bea.wlxt.mflconverter.MFLtoSchemaConverter;
import org.apache.xerces.util.XMLChar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.swing.undo.UndoManager;

import org.xml.sax.InputSource;

/**
	* FormatBuilder is the main window.
	*/

public class FormatBuilder
{
	// Constants
	public final static String MFL_VERSION_PROPERTY = "MFLVERSION";

	public final static String DEFAULT_MFL_VERSION = "2.02";

	/**
	 * Property key for the number of spaces before the outermost element when MFL text is written;
	 * getXMLInitialIndent reads it with Integer.decode, so non-numeric text throws
	 * NumberFormatException.
	 */
	public final static String INITIAL_INDENT_PROPERTY = "INITIALINDENT";

	public final static String DEFAULT_INITIAL_INDENT = "0";

	/**
	 * Property key for the per-level indent passed to toXML, read by getXMLIndent the same way as
	 * the initial indent.
	 */
	public final static String INDENT_PROPERTY = "INDENT";

	public final static String DEFAULT_INDENT = "4";

	/**
	 * Keys that turn on writing a DTD and an XSD beside each saved MFL file; the values go through
	 * the Boolean String constructor, so only true in any letter case enables them, and a missing
	 * key or any other text leaves them off.
	 */
	public final static String GENERATE_DTD_PROPERTY = "AUTODTD";

	public final static String DEFAULT_GENERATE_DTD = "false";

	public final static String GENERATE_SCHEMA_PROPERTY = "AUTOSCHEMA";

	public final static String DEFAULT_GENERATE_SCHEMA = "false";

	/**
	 * Prefix of property keys that userDefinedTypes turns into plugin data types: the rest of the
	 * key becomes the type name and the value is a class name.
	 */
	public final static String PLUGIN_PROPERTY_PREFIX = "wlxt.plugin.datatype.";

	/* for the MFL Encoding for MFL XML File */
	public final static String MFL_ENCODING_PROPERTY = "MFL_ENCODING";

	/* for the Code page Encoding for non unicode MFL*/
	public final static String CODEPAGE_PROPERTY = "CODEPAGE_ENCODING";

	// Non-static Data Members
	private MFLChildNode currentNode = null;

	/**
	 * Paired with currentNode, the node held by the last cut or copy: false after cutNode, so the
	 * next paste inserts the removed node itself, and true after copyNode and after every paste,
	 * so later pastes insert fresh copies.
	 */
	private boolean needCopy;

	/**
	 * Replaced by a fresh UndoManager whenever a tree is created, opened or imported, and set to
	 * null on close, so undo history does not carry over between trees; the methods that record
	 * edits check it for null first.
	 */
	private UndoManager undoManager = null;

	private FormatBuilderToolBar toolBar = null;

	private FormatBuilderMenuBar menuBar;

	/**
	 * Set by tree edits and treeHasChanged, cleared by a successful save, open, import display or
	 * close; while it is true, closing, exiting, creating, opening or importing first asks whether
	 * to save.
	 */
	private boolean treeChanged = false;

	private FBMessageCatalog msgCatlg = null;

	/**
	 * Assigned in the constructor, so getInstance returns null until the first FormatBuilder has
	 * been constructed.
	 */
	private static FormatBuilder _fb; // the most recently created instance


	/*
	 * The original size of the main window. 
	 */
	public final static int MAIN_FRAME_ORIGINAL_WIDTH = 700;

	public final static int MAIN_FRAME_ORIGINAL_HEIGHT = 600;

	/*
	 * Holds the location of the Config.properties file
	 * 
	 */

	public final static String DEFAULT_CONFIG_FILE = "com/bea/wlxt/text_files/Config.properties";

	/**
	 * Relative to the working directory; loadConfigProperties reads it when present and writable,
	 * and saveConfigProperties always writes here, creating the di directory when needed.
	 */
	public final static String USER_CONFIG_FILE = "di/Config.properties";

	/**
	 * Created in setupJFrame; newTree uses it to turn the local encoding name into a display
	 * description when no MFL encoding is configured.
	 */
	public MFLEncodingsComboBoxModel mflEncodingCBM;

	private JFrame jframe;

	private JScrollPane treeView;

	private JPanel rightPanel;

	private DetailPanel detailPanel;

	private JTree tree;

	private FormatTester tester;

	private FormatBuilderHelp help;

	private ImporterManager importerMgr;

	private MFLtoDTDConverter dtdConverter;

	private MFLtoSchemaConverter schemaConverter;

    private FormatBuilderPallet pallet;

	/**
	 * The JTree is always built with new JTree(mfl, true), so this field and the tree model's root
	 * are the same node; getMFLText reads the root from the model.
	 */
	private MFLRoot mfl; // the Root of the MFL tree

	/**
	 * Null for a new, imported or never-saved tree, which makes saveMFL hand over to saveAsMFL;
	 * setTitle and getCurrentFile show or convert it.
	 */
	private File file; // the File
	/* the directory of the most recently accessed file */
	private String currentPath;  

	/**
	 * Loaded in setupJFrame from the user or bundled configuration, changed at run time, for
	 * example CurrentDirectory after each open or save, and written back by saveConfigProperties
	 * on exit.
	 */
	private Properties properties; // holds the external properties

	/**
	 * Only sets defaults and the static instance; the frame, properties and tool bar come later
	 * from setupJFrame. Exceptions while creating the message catalog or the DTD converter are
	 * swallowed and leave the field null; generateDTD checks dtdConverter for null and then skips
	 * DTD output.
	 */
	public FormatBuilder()
	{

		_fb = this;

		file = null; // Initially no file is opened.
		currentPath = "."; // Initially current path is user current working directory.
		tree = null;
		tester = null;

		try
		{
			msgCatlg = new FBMessageCatalog();
			msgCatlg.initialize();
			dtdConverter = new MFLtoDTDConverter();
		}
		catch (Exception ex)
		{
			// :TODO: Handle this error
		}

		try
		{

			// From here on System.out goes to FBoutput.txt in the working directory, so the
			// println traces elsewhere in this class land in that file instead of the console;
			// FileOutputStream truncates the file at each start.
			FileOutputStream fout = new FileOutputStream("FBoutput.txt");
			System.setOut(new PrintStream(fout));
		}
		catch (Exception ex)
		{
			// :TODO: Handle this error
		}
	}

	public static FormatBuilder getInstance()
	{
		return _fb;
	}

	/*
	 * Sets up the JFrame for FormatBuilder.
	 */

	public void setupJFrame()
	{
		jframe = new JFrame("Format Builder "); // creating main window and setting title and icon
		jframe.setIconImage(new ImageIcon(getClass().getResource("format_builder_icon.gif")).getImage());
		properties = new Properties(); // loading the Config.properties file

		mflEncodingCBM = new MFLEncodingsComboBoxModel();

		// Must run after properties is created and before FormatBuilderHelp and ImporterManager,
		// both of which are given the loaded properties.
		loadConfigProperties();
		help = new FormatBuilderHelp(properties);
		jframe.setSize(MAIN_FRAME_ORIGINAL_WIDTH, MAIN_FRAME_ORIGINAL_HEIGHT); // setting size of the main window
		// Called after setSize because it centres the frame using its current size.
		setInitialLocation(); // setting inital location of the main window
		importerMgr = new ImporterManager(this);
		importerMgr.loadImporters(properties);

        pallet = new FormatBuilderPallet(this);
        pallet.setInitialLocation();

		setTitle();
		Container contentPane = jframe.getContentPane();
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		// Closing is left to the listener below, which can return without exiting;
		// DO_NOTHING_ON_CLOSE keeps the window open when the user cancels a prompt.
		jframe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		WindowListener l = new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Mirrors exit(): unsaved detail-panel edits are offered first, then unsaved tree
				// changes, and a refusal at either keeps the application running. Otherwise window
				// positions, the configuration and the pallet tree are saved before System.exit
				// ends the JVM with status 0.
				if (detailPanel != null && detailPanel.getChangedState() && !askAboutPanel())
				{
					Visible();
					return;
				}
				if (treeChanged)
				{
					if (!askAboutChanges())
					{ // save Changes
						Visible();
						return;
					}
				}
				pallet.saveLocationAndSize();
				if (null != tester)
				{
					tester.saveLocationAndSize();
				}
				saveConfigProperties();
				pallet.saveTree();
				System.exit(0);
			}
		};
		jframe.addWindowListener(l);
		// Left side is the scrolling tree, right side the detail area; newTree and displayNewTree
		// put each new JTree into treeView's viewport, and the tree selection listener swaps
		// detail panels into rightPanel.
		treeView = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		rightPanel = new JPanel();
		rightPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		Dimension d = new Dimension(500, 500);
		rightPanel.setPreferredSize(d);
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setLeftComponent(treeView);
		splitPane.setRightComponent(rightPanel);
		splitPane.setDividerLocation(150);
		menuBar = new FormatBuilderMenuBar(this); // setting up the main menu bar 
		menuBar.setUpMenuBar();
        jframe.setJMenuBar(menuBar);
        mainPanel.add(splitPane, BorderLayout.CENTER);
		toolBar = new FormatBuilderToolBar(this); // setting up the tool bar 
		toolBar.setFloatable(false);
		toolBar.setUpToolBar();
		// The button states are first set while no tree exists; the tree-changing methods call
		// these again after each change.
		toolBar.setStateOfFileButtons();
		toolBar.setStateOfUndoButtons();
		toolBar.setStateOfNodeButtons();
		contentPane.add(toolBar, BorderLayout.NORTH);
		contentPane.add(mainPanel, BorderLayout.CENTER);

		// F1 opens the help for the main window
		ActionListener helpListener  = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				displayHelp("xft.1_00.document.dev.10.main_window");
			}
		};
		// Registered on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so F1 works wherever
		// focus is inside the frame; the string is the help context passed to FormatBuilderHelp.
		jframe.getRootPane().registerKeyboardAction(helpListener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/*
	 * This method loads the Properties file at startup of the Format Builder tool
	 * First it searches for the Configuration file in directory of user's Configuration file 
	 * Default location of the user configuration file is 'di/Config.properties'
	 * If Configuration file is not in the user directory, 
	 * it will look for the configuration file in class path (jar file or "zip" file) 
	 * Default location of the default configuration file is 'com/bea/wlxt/text_files/Config.properties'
	 * If loading fails an error message is shown and false is returned
	 */

	private boolean loadConfigProperties()
	{
		File userFile = new File(USER_CONFIG_FILE);
		// The user file is used only when it exists and is writable; a read-only user file is
		// ignored and the bundled defaults are loaded instead.
		if ((userFile.exists()) && (userFile.canWrite()))
		{
			try
			{
				FileInputStream fis = new FileInputStream(userFile);
				properties.load(fis);
				fis.close();
				return true;
			}
			catch (Exception ex)
			{
				// Message numbers such as 131 are keys into FBMessageCatalog; setting the
				// print.StackTrace system property to any value also prints the stack trace, a
				// pattern used throughout this class.
				showMessageDialog(jframe, "131");
				if (System.getProperty("print.StackTrace") != null)
					ex.printStackTrace();
				return false;
			}
		}
		else
		{
			// Creates the di directory so saveConfigProperties can write the user file later.
			// getResourceAsStream returns null when the bundled file is missing, and
			// Properties.load then throws, landing in the catch below.
			File parentConfigFile = new File(userFile.getParent());
			if (!parentConfigFile.exists())
			{
				parentConfigFile.mkdirs();
			}
			try
			{
				InputStream is =this.getClass().getClassLoader().getResourceAsStream(DEFAULT_CONFIG_FILE);
				properties.load(is);
				is.close();
				return true;
			}
			catch (Exception ex)
			{
				showMessageDialog(jframe, "131");
				if (System.getProperty("print.StackTrace") != null)
					ex.printStackTrace();
				return false;
			}
		}
	}

	/* 
	 * This method saves user's configuration file to the disk,
	 * creating its directory if needed.
	 * If the file cannot be written an error message is shown and false is returned
	 */
	private boolean saveConfigProperties()
	{
		File configFile = new File(USER_CONFIG_FILE);
		// When the file is missing or read-only only the parent directory is prepared; for a
		// read-only file opening the stream below still fails and shows message 141.
		if (!configFile.exists() || !configFile.canWrite())
		{
			File parentConfigFile = new File(configFile.getParent());
			if (!parentConfigFile.exists())
			{
				parentConfigFile.mkdirs();
			}

		}
		try
		{
			FileOutputStream out = new FileOutputStream(configFile);
			properties.store(out, "FormatBuilder Configuration File.");
			out.close();
			return true;

		}
		catch (Exception ex)
		{
			showMessageDialog(jframe, "141");
			if (System.getProperty("print.StackTrace") != null)
				ex.printStackTrace();
			return false;
		}
	}

	/**
	     * Methods that show or hide the main window and the pallet
	     */
	public void Visible()
	{
		// Shows the frame at its current size; VisibleAndPack first resizes it to the preferred
		// sizes of its contents.
		jframe.setVisible(true);
	}
	
	public void VisibleAndPack()
	{
		jframe.pack();
		jframe.setVisible(true);
	}

    public void palletVisible()
    {
        pallet.resetLocation();
        pallet.setVisible(true);
    }

    public void palletNOTVisible()
	{
        pallet.saveLocation();
        pallet.setVisible(false);
    }

	/**
	 *  Sets the initial location at which the Main Window will be brought up at.
	 */
	private void setInitialLocation()
	{

		// Centres the 700x600 frame on the screen: on a 1024x768 screen the corner lands at (162,
		// 84). On a screen smaller than the frame the offsets go negative and are clamped to 0,
		// keeping the title bar on screen.
		Dimension frameDim = jframe.getSize();
		Dimension screenSize = jframe.getToolkit().getScreenSize();
		Point location = new Point();

		location.translate((screenSize.width - frameDim.width) / 2, (screenSize.height - frameDim.height) / 2);
		location.x = Math.max(0, location.x);
		location.y = Math.max(0, location.y);
		jframe.setLocation(location.x, location.y);
	}

	/*
	 * This method sets the title for the main window with file name if a file found to be open at that instant
	 */

	private void setTitle()
	{
		String title = "Format Builder";

		// With a file open the title carries its path, for example Format Builder -
		// File[/work/order.mfl]; otherwise it is just Format Builder.
		if (null != file)
		{
			title = title + " - File[" + file.getPath() + "]";
			jframe.setTitle(title);
		}

		else
		{
			jframe.setTitle(title);
		}

	}

	/*
	 * Access Methods
	 */

	public Properties getProperties()
	{
		return properties;
	}

	public MFLRoot getRoot()
	{
		return mfl;
	}

	public String getCurrentFile()
	{
		// Returns an empty string when no file is open, otherwise a file URL such as
		// file:/work/order.mfl; the catch builds a similar file: string by hand if toURL throws.
		String url = "";
		if (file == null)
			return url;
		try
		{
			url = file.toURL().toString();
		}
		catch (MalformedURLException ex)
		{
			url = "file:" + file.getPath(); // This really shouldn't happen!
		}

		return url;
	}

	public String getCurrentPath()
	{
		return currentPath;
	}

	public UndoManager getUndoManager()
	{
		return undoManager;
	}

	public DetailPanel getDetailPanel()
	{
		return detailPanel;
	}

	public JFrame getJFrame()
	{
		return jframe;
	}

	public JTree getJTree()
	{
		return tree;
	}


	public FormatBuilderToolBar getToolBar()
	{
		return toolBar;

	}
	public FormatBuilderMenuBar getMenuBar()
	{
			return menuBar;
	}

	public MFLChildNode getCurrentNode()
	{
		return currentNode;
	}

	/**
	 * Marks the tree as unsaved so the next close, exit, new, open or import asks about saving.
	 */
	public void treeHasChanged()
	{
		treeChanged = true;
	}

	public boolean isCurrentNodeNull()
	{
		return null == currentNode;
	}

	/**
	 * Redraw the tree under the specified node. This is called
	 * when the changes to the tree are made that will affect
	 * the display of all of nodes below the changed node.
	 */
	public void redrawTreeBelowNode(TreeNode node)
	{
		System.out.println("Redraw Tree Below Node");

		// DefaultTreeModel.reload collapses the branches under node, so the expanded descendant
		// paths are captured before the reload and expanded again after it.
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		TreeNode[] pathToNode = model.getPathToRoot(node);
		TreePath path = new TreePath(pathToNode);
		Enumeration e = tree.getExpandedDescendants(path);

		model.reload(node);
		while (e.hasMoreElements())
		{
			TreePath treePath = (TreePath) e.nextElement();
			tree.expandPath(treePath);
		}
	}

	/**
	 * Like redrawTreeBelowNode, but the expanded paths are collected from the whole tree starting
	 * at mfl and copied into a vector before any reload, because reloading changes the expansion
	 * state the enumeration reflects. Node and then every expanded node are reloaded, and every
	 * saved path is expanded again, so after an edit the same branches are open.
	 */
	public void redrawAllExpandedNodes(TreeNode node)
	{
		System.out.println("came in  redraw");
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

		TreeNode[] pathToNode = model.getPathToRoot(mfl);
		TreePath path = new TreePath(pathToNode);
		Enumeration e = tree.getExpandedDescendants(path);
		Vector v = new Vector();

		while (e.hasMoreElements())
			v.add(e.nextElement());
		model.reload(node);
		TreePath treePath;

		for (Iterator iter = v.iterator(); iter.hasNext();)
		{
			treePath = (TreePath) iter.next();
			model.reload((TreeNode) treePath.getLastPathComponent());
		}
		for (Iterator anotheriter = v.iterator(); anotheriter.hasNext();)
		{
			treePath = (TreePath) anotheriter.next();
			tree.expandPath(treePath);
		}
	}

	/**
	 * Method to find out if an ancestor on the current selection path is a reference
	 */

	public boolean AncesterIsAReference(TreeNode node)
	{
		TreePath treePath;
		MFLChildNode testNode;
		int i;
		int length;

		// The answer comes from the tree's current selection path; the node argument is not read.
		// Every element except the last, the selected node itself, is tested, so a selected
		// reference on its own gives false while anything inside one gives true. Type 3 is a field
		// reference and 4 a message reference.
		treePath = tree.getSelectionPath();
		Object[] pathToNode = treePath.getPath();
		length = pathToNode.length;

		for (i = 0; i < length - 1; i++)
		{
			testNode = (MFLChildNode) pathToNode[i];
			if (testNode.getNodeType() == 4 || testNode.getNodeType() == 3) // message or field reference
				return true;
		}
		return false;

	}
	/**
	 * Methode called after a TreeNode is changed.
	 */
	public void nodeHasChanged(TreeNode node)
	{
		// nodeChanged only redraws this node's own row; changes to its children need
		// redrawTreeBelowNode or redrawAllExpandedNodes.
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

		model.nodeChanged(node);
	}

	/**
	 * Set the selected Node for the tree.
	 */
	public void setSelectedNode(TreeNode node)
	{
		// Selecting the path fires the tree selection listener, which builds a new detail panel
		// for the node; scrollPathToVisible also expands the node's ancestors.
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		TreeNode[] pathToNode = model.getPathToRoot(node);
		TreePath path = new TreePath(pathToNode);

		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

	private boolean askAboutChanges()
	{
		// Yes saves through saveMFL and continues only if that save succeeds, so a cancelled Save
		// As dialog stops the caller; No discards the changes and continues; Cancel or closing the
		// dialog stops the caller.
		boolean proceed = true;
		int selectionValue = JOptionPane.showConfirmDialog(jframe, "Save changes made to the current tree?", "Save Changes?", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (selectionValue == JOptionPane.YES_OPTION)
			proceed = saveMFL();
		if (selectionValue == JOptionPane.CANCEL_OPTION || selectionValue == JOptionPane.CLOSED_OPTION)
			proceed = false;
		return proceed;
	}

	public boolean askAboutPanel()
	{
		// Returns whether the caller may continue: Yes writes the panel into its node through
		// saveFields and continues only if that returns true, No continues with the panel edits
		// unsaved, Cancel or closing the dialog stops. Callers check getChangedState before
		// calling it.
		boolean proceed = true;
		if (null == detailPanel)
			proceed = false; // There is no detailPanel and thus no changes.

		int selectionValue = JOptionPane.showConfirmDialog(jframe, "Save changes made to the current detail panel?", "Save Changes?", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (selectionValue == JOptionPane.YES_OPTION)
			proceed = detailPanel.saveFields();
		if (selectionValue == JOptionPane.CANCEL_OPTION || selectionValue == JOptionPane.CLOSED_OPTION)
			proceed = false;
		return proceed;
	}

	private boolean nodeCanBeRemoved(MFLChildNode node, MFLChildNode parent)
	{
		// Trial removal: the node is taken out, the whole message format is validated against the
		// root's version, and the node is put back at its old index whatever the result, so the
		// tree is unchanged on return. An MFLException shows message 377 with the node id it
		// reports; any other exception shows 378.
		boolean canBeRemoved = true;
		int index = parent.getIndex(node);
		parent.remove(node);
		try
		{
			MFLRoot root = parent.getRootNode();
			root.getMessageFormat().validate(root.getVersion());
		}
		catch (MFLException error)
		{
			showMessageDialog(jframe, "377", error.getNodeId());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			canBeRemoved = false;
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "378", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			canBeRemoved = false;
		}
		parent.insert(node, index);
		return canBeRemoved;

	}

	/**
	 * Create a new empty tree.
	 */
	public void newTree()
	{
		String displayDescription;
		String encodingName;

		// Prompts run in a fixed order, detail panel first and then the tree, and a refusal at
		// either leaves the current tree untouched.
		if (detailPanel != null)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
					return;
			}
		}
		if (treeChanged)
		{
			if (!askAboutChanges())
				return;
		}

		// :TODO: Move the constant strings to props file

		mfl = new MFLRoot();
		// The MFLVERSION property, when set, overrides the most recent version known to
		// MFLVersion.
		mfl.setVersion(properties.getProperty(MFL_VERSION_PROPERTY, MFLVersion.getRecentVersionString()));

		displayDescription = properties.getProperty(MFL_ENCODING_PROPERTY);

		// Both a missing key and the literal text null fall back to the local encoding, turned
		// into its display description so that both paths go through getEncodingNameFromDisplay
		// below.
		if (displayDescription == null || displayDescription.equals("null"))
			displayDescription = mflEncodingCBM.getDisplayDescriptionFromEncodingName(MFLEncodingsComboBoxModel.getLocalEncodingName());

		encodingName = MFLEncodingsComboBoxModel.getEncodingNameFromDisplay(displayDescription);

		mfl.setEncoding(encodingName);
		// setUpNewTree must run before the JTree is built, so the message format node exists for
		// the selection made at the end.
		setUpNewTree(mfl);
		tree = new JTree(mfl, true);
		setUpTree();
		file = null;
		setTitle();
		// The tester is given a placeholder name because the new tree has no file yet.
		if (tester != null)
			tester.setMFLFileName("file:UnsavedMessageFormat");

		currentPath = ".";
		undoManager = new UndoManager();
		toolBar.setStateOfUndoButtons();
		toolBar.setStateOfNodeButtons();
		toolBar.setStateOfFileButtons();
		treeView.setViewportView(tree);
		detailPanel = null;
        // Cleared together with detailPanel: the selection listener reads detailPanel only when
        // previouslySelectedNode is non-null, so resetting both lets the selection below build a
        // fresh panel.
        previouslySelectedNode = null;
		rightPanel.removeAll();
		rightPanel.repaint();
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		TreeNode[] pathToNode = model.getPathToRoot(mfl.getMessageFormat());
		TreePath path = new TreePath(pathToNode);
		tree.setSelectionPath(path);
		// A new tree counts as unsaved, so closing it prompts even before any edit.
		treeChanged = true;

		Visible();
	}

	/**
	 * Opens a MFL file.
	 */
	public void open(String mflFileName)
	{

		// A null name means the user picks the file after the unsaved-change prompts; a non-null
		// name, as passed from main, opens that file directly without those prompts.
		if (null == mflFileName)
		{
			if (null != detailPanel)
			{
				if (detailPanel.getChangedState())
				{
					if (!askAboutPanel())
						return;
				}
			}

			if (treeChanged)
			{
				if (!askAboutChanges())
					return;
			}

			//void the existing Tree and open a MFL file.

			currentPath = properties.getProperty("CurrentDirectory", ".");
			// The chooser starts in the directory remembered in the CurrentDirectory property from
			// the last open or save.
			JFileChooser chooser = new JFileChooser(currentPath);
			chooser.addChoosableFileFilter(new ExtensionFileFilter("mfl", "MFL Files (*.mfl)"));
			int returnVal = chooser.showOpenDialog(jframe);

			if (returnVal == JFileChooser.APPROVE_OPTION)
			{
				file = chooser.getSelectedFile();
				currentPath = file.getPath();
			}

			else if (returnVal == JFileChooser.CANCEL_OPTION)
				return;
			else
			{
				showMessageDialog(jframe, "133");
				return;
			}
		}
		else
		{
			file = new File(mflFileName);
			currentPath = file.getPath();
		}
		// File.getParent is null for a bare name such as order.mfl, so . is stored instead.
		properties.setProperty("CurrentDirectory", (file.getParent() != null) ? file.getParent() : ".");

		MFLParser mflParser = new MFLParser(); // main parser of the format builder
		MFLRoot previousMfl = mfl;
		String url = "";

		// The file's own XML declaration decides how it is decoded: the parser is given the IANA
		// name found there, while the reader needs the Java charset name that EncodingMap maps it
		// to.
		String ianaEncoding = extractEncodingFromXMLSource(file);
		String javaEncoding = EncodingMap.getJavaEncoding(ianaEncoding);

		try
		{
			url = file.toURL().toString();
			FileInputStream stream = new FileInputStream(file);
			InputStreamReader reader = new InputStreamReader(stream, javaEncoding);
			mflParser.setEncoding(ianaEncoding); // parser needs the "iana" encoding string
			mfl = mflParser.parseMFL(new InputSource(reader));
			reader.close();
			stream.close();
			if (tester != null)
				tester.setMFLFileName(url);
		}
		catch (MFLException e)
		{
			// On a parse failure the previous root is restored, so mfl still matches the tree on
			// screen, and file is cleared.
			showMessageDialog(jframe, "134", url + ".\n" + e.getMessage());
			mfl = previousMfl;
			file = null;
			return;
		}
		catch (Exception e)
		{
			showMessageDialog(jframe, "135", url + ".\n" + e.toString());
			mfl = previousMfl;
			file = null;
			return;
		}

		// Only a successful parse replaces the JTree; displayNewTree also discards undo history
		// and marks the tree as saved.
		displayNewTree(mfl);
		setTitle();
	}

	/**
	 * This method extracts the encoding
	 * from the xml prologue --
	 * <?xml ...encoding = "xyz" ?>
	 */

	private String extractEncodingFromXMLSource(File file)
	{
		// Reads characters up to the first >, which closes the XML declaration when the file
		// starts with one, so only a short prefix is read. FileReader decodes with the platform
		// default charset. On an I/O error the message is shown and the partial, possibly empty
		// text is still examined, which then falls back to the configured encoding.
		StringBuffer buf = new StringBuffer();
		int val;

		try
		{
			FileReader fr = new FileReader(file);
			while ((val = fr.read()) != '>' && val != -1)
				buf.append((char) val);
			fr.close();
		}
		catch (FileNotFoundException fnfE)
		{
			showMessageDialog(jframe, "134", fnfE.toString());
		}
		catch (IOException ioE)
		{
			showMessageDialog(jframe, "134", ioE.toString());
		}

		return extractEncodingFromXMLSource(buf.toString());
	}

	/**
	 * This method extracts the encoding
	 * from the xml prologue --
	 * <?xml ...encoding = "xyz" ?>
	 */
	private String extractEncodingFromXMLSource(String text)
	{
		int index;
		String encoding = null;

		// Worked example: for <?xml version="1.0" encoding="UTF-8"? the text after the word
		// encoding is ="UTF-8"?, which splits on quote characters into =, UTF-8 and ?, so the
		// second token UTF-8 is returned; single quotes split the same way. Without the word
		// encoding, the MFL_ENCODING property, or the UTF-8 display text when unset, is converted
		// by getEncodingNameFromDisplay. If fewer than two tokens follow, nextToken throws
		// NoSuchElementException to the caller.
		index = text.indexOf("encoding");
		if (index == -1) //there is no encoding in the prolog
		{
			//so take the default encoding
			encoding = MFLEncodingsComboBoxModel.getEncodingNameFromDisplay(properties.getProperty(MFL_ENCODING_PROPERTY, "UTF-8 - Eight-bit Unicode Transformation Format"));
		}
		else
		{
			StringTokenizer tok = new StringTokenizer(text.substring(index + 8), "\"\'");
			tok.nextToken(); //skip the '=' or " = "
			encoding = tok.nextToken();
		}
		return encoding;
	}

	/**
	 * Display a new tree
	 */
	private void displayNewTree(MFLRoot mfl)
	{
		// Shared by open and importMFL: builds a fresh JTree on the given root, discards undo
		// history and the detail panel and marks the tree saved; importMFL sets treeChanged back
		// to true afterwards because an imported tree has no file.
		tree = new JTree(mfl, true);
		setUpTree();
		undoManager = new UndoManager();
		toolBar.setStateOfUndoButtons();
		toolBar.setStateOfNodeButtons();
		toolBar.setStateOfFileButtons();
		treeView.setViewportView(tree);
		rightPanel.removeAll();
		rightPanel.repaint();
		detailPanel = null;
        previouslySelectedNode = null;
		treeChanged = false;
		Visible();

	}

	/**
	 * Close the current  tree.
	 */
	public void closeTree()
	{
		if (detailPanel != null)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
					return;
			}
		}
		if (treeChanged)
		{
			if (!askAboutChanges())
				return;
		}
		// Clears all tree state, including tree, so the edit methods that test tree == null refuse
		// to act and saveMFL shows message 136.
		mfl = null;
		file = null;
		setTitle();
		tree = null;
		undoManager = null;
		detailPanel = null;
        previouslySelectedNode = null;
		toolBar.setStateOfFileButtons();
		toolBar.setStateOfUndoButtons();
		toolBar.setStateOfNodeButtons();
		treeView.setViewportView(null);
		rightPanel.removeAll();
		rightPanel.repaint();
		treeChanged = false;
		Visible();
	}

	/**
	 * Save the current MFL tree.
	 */
	public boolean saveMFL()
	{
		// A tree without a file is handed to saveAsMFL after the panel prompt below, and that
		// method repeats its own checks; otherwise the steps are validate, write, then generate
		// the DTD and XSD.
		String url = "";

		// Make sure a tree exists.
		if (tree == null)
		{
			showMessageDialog(jframe, "136");
			
			return false;
		}

		// If there is difference between the tree and its panel, replace the tree value.
		if (detailPanel != null)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return false;
				}
			}
		}
		// If there is no file, do a save as.
		if (file == null)
			return saveAsMFL();
		try
		{
			// A validation failure does not stop the save by itself: after message 365 the user
			// may answer No and write the invalid format anyway.
			mfl.getMessageFormat().validate(mfl.getVersion());
		}

		catch (Exception error)
		{
			showMessageDialog(jframe, "365", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			int selectionValue = JOptionPane.showConfirmDialog(jframe, "Cancel the save operation?", "Invalid MFL", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (selectionValue == JOptionPane.YES_OPTION)
				return false;
		}

		// Save the mfl to the file

		try
		{
			url = file.toURL().toString();

			// The text is written in the Java charset that EncodingMap gives for the root's
			// encoding.
			String javaEncoding = EncodingMap.getJavaEncoding(mfl.getEncoding());
			FileOutputStream out = new FileOutputStream(file);
			OutputStreamWriter writer = new OutputStreamWriter(out, javaEncoding);
			writer.write(getMFLText());
			writer.close();
			out.close();
			if (tester != null)
				tester.setMFLFileName(url);
		}
		catch (Exception e)
		{
			showMessageDialog(jframe, "137", url + ".\n" + e.getMessage());
			System.out.println("Unable to save file " + url + ".\n" + e.getMessage());
			return false;
		}

		treeChanged = false;
		// The DTD and XSD go beside the MFL file with its extension replaced: saving
		// /work/order.mfl writes /work/order.dtd and /work/order.xsd when those outputs are
		// enabled. A failure there does not change the true result.
		generateDTD(getBaseName(currentPath) + ".dtd");
		generateSchema(getBaseName(currentPath) + ".xsd");

		return true;
	}

	/**
	 * Save the current MFL Tree to a new file.
	 */
	public boolean saveAsMFL()
	{

		//Make sure a tree exists.

		if (tree == null)
		{
			showMessageDialog(jframe, "138");
			return false;
		}

		//If there is difference between this tree and its panel, replace the tree values
		if (detailPanel != null)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return false;
				}
			}
		}

		try
		{
			mfl.getMessageFormat().validate(mfl.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "366", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			int selectionValue = JOptionPane.showConfirmDialog(jframe, "Cancel the save operation?", "Invalid MFL", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (selectionValue == JOptionPane.YES_OPTION)
				return false;
		}

		String url = "";
		// currentPath is set to the remembered directory for the chooser and later replaced by the
		// chosen file's full path.
		currentPath = properties.getProperty("CurrentDirectory", ".");
		JFileChooser chooser = new JFileChooser(currentPath);
		chooser.addChoosableFileFilter(new ExtensionFileFilter("mfl", "MFL Files (*.mfl)"));
		int returnVal = chooser.showDialog(jframe, "Save As");
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			// The previous file is kept so that each rejection below can restore it and leave the
			// tree bound to its old file.
			File currentFile = file;

			file = chooser.getSelectedFile();
			String name = file.getName();
			currentPath = file.getPath();
			// The whole name, extension included, must consist of XML name characters, so
			// order.mfl passes while my order.mfl fails on the space.
			if (!validateFileName(name))
			{
				JOptionPane.showMessageDialog(jframe, "The file name " + name + "is invalid", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
				file = currentFile;
				return false;
			}

			if (file.exists())
			{
				int selectionValue = JOptionPane.showConfirmDialog(jframe, name + " already exists.Do you want to replace the existing file?", "File Exists", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (selectionValue != JOptionPane.YES_OPTION)
				{
					file = currentFile;
					return false;
				}
			}
			// A name without a dot gets .mfl appended, after which the new name is checked again
			// and a second overwrite prompt appears if order.mfl already exists, even when the
			// user typed just order.
			if (-1 == name.indexOf('.'))
			{
				currentPath = currentPath + ".mfl";
				file = new File(currentPath);
				if (!validateFileName(file.getName()))
				{
					JOptionPane.showMessageDialog(jframe, "The file name " + name + "is invalid", "Invalid File Name", JOptionPane.ERROR_MESSAGE);
					file = currentFile;
					return false;
				}

				if (file.exists())
				{
					int selectionValue = JOptionPane.showConfirmDialog(jframe, name + " already exists.Do you want to replace the existing file?", "File Exists", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if (selectionValue != JOptionPane.YES_OPTION)
					{
						file = currentFile;
						return false;
					}
				}
			}
			currentPath = file.getPath();
			// Stored so the next open or Save As starts in this directory.
			properties.setProperty("CurrentDirectory", file.getParent());
			setTitle();

			//Save the mfl to the file
			try
			{
				url = file.toURL().toString();
				String javaEncoding = EncodingMap.getJavaEncoding(mfl.getEncoding());
				FileOutputStream out = new FileOutputStream(file);
				OutputStreamWriter writer = new OutputStreamWriter(out, javaEncoding);
				writer.write(getMFLText());
				writer.close();
				out.close();

				if (tester != null)
					tester.setMFLFileName(url);

			}
			catch (Exception e)
			{
				showMessageDialog(jframe, "140", url + ".\n" + e.getMessage());
				return false;
			}
			treeChanged = false;
			// The file buttons are refreshed because the tree now has a file, and an existing
			// detail panel is told to adjust through adjustForReposState.
			toolBar.setStateOfFileButtons();
			if (null != detailPanel)
			{
				detailPanel.adjustForReposState();
			}
			generateDTD(getBaseName(currentPath) + ".dtd");
			generateSchema(getBaseName(currentPath) + ".xsd");
			return true;
		}
		else if (returnVal == JFileChooser.CANCEL_OPTION)
			return false;
		else
		{
			// A chooser result other than approve or cancel, such as JFileChooser.ERROR_OPTION,
			// shows message 139.
			showMessageDialog(jframe, "139");
		}
		return false;
	}

	/**
	 * Exit the program.
	 */
	public void exit()
	{
		// A refusal at either prompt returns and keeps the application running; otherwise window
		// state, the pallet tree and the configuration are saved and the JVM ends with status 0.
		if (detailPanel != null)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
					return;
			}
		}
		if (treeChanged)
		{
			if (!askAboutChanges())
			{
				return;
			}
		}
		pallet.saveLocationAndSize();
		if (null != tester)
		{
			tester.saveLocationAndSize();
		}
		pallet.saveTree();
		saveConfigProperties();
		System.exit(0);
	}

	/**
	 * Undo last operation.
	 */
	public void undo()
	{
		if (null != undoManager)
		{
			try
			{
				// UndoManager.undo throws CannotUndoException when nothing is left to undo; it is
				// reported as message 142 instead of propagating, and the buttons are refreshed
				// only after a successful undo.
				undoManager.undo();
				toolBar.setStateOfUndoButtons();
			}
			catch (Exception e)
			{
				showMessageDialog(jframe, "142");
				if (System.getProperty("print.StackTrace") != null)
					e.printStackTrace();
			}
		}
	}

	/**
	 * Redo last operation.
	 */
	public void redo()
	{
		if (null != undoManager)
		{
			try
			{
				// Same handling as undo, with CannotRedoException reported as message 143.
				undoManager.redo();
				toolBar.setStateOfUndoButtons();
			}
			catch (Exception e)
			{
				showMessageDialog(jframe, "143");
				if (System.getProperty("print.StackTrace") != null)
					e.printStackTrace();
			}
		}
	}

	/**
	 * collapse all the nodes in the tree.
	 *
	 * @see #expandNode
	 */
	public void collapseAll()
	{
		if (tree == null)
			return;
		// Starts at the message format node, not the hidden root, so the root's other children are
		// not visited.
		collapseNode(mfl.getMessageFormat());
	}

	/**
	 * Collapse all child node.
	 */
	private void collapseNode(TreeNode node)
	{
		// Post-order: children are collapsed before their parent, so reopening the parent later
		// shows its sub-branches closed. Recursion depth equals tree depth.
		int count = node.getChildCount();
		for (int i = 0; i < count; i++)
			collapseNode(node.getChildAt(i));
		getPathToNode(node);
		tree.collapsePath(getPathToNode(node));
	}

	/**
	 * Expand all the nodes in the tree.
	 */
	public void expandAll()
	{
		if (tree == null)
			return;
		expandNode(mfl.getMessageFormat());
	}

	/**
	 * expand all child node.
	 */
	private void expandNode(TreeNode node)
	{
		// Pre-order: each parent is expanded before its children are visited, so every level down
		// to the leaves ends up open.
		getPathToNode(node);
		tree.expandPath(getPathToNode(node));
		int count = node.getChildCount();
		for (int i = 0; i < count; i++)
			expandNode(node.getChildAt(i));
	}

	/**
	 * Return the path to a node
	 */

	private TreePath getPathToNode(TreeNode node)
	{
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		TreeNode[] pathToNode = model.getPathToRoot(node);
		return new TreePath(pathToNode);
	}

	/**
	 *Cut MFLChild node.
	 */
	public void cutNode()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "144");
			return;
		}
		MFLChildNode node = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (node == null)
		{
			showMessageDialog(jframe, "145");
			return;
		}
		// Nodes inside a field or message reference are not changed here; the check reads the
		// current selection, which is this same node.
		if (AncesterIsAReference(node))
		{
			showMessageDialog(jframe, "146");
			return;
		}

		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}

		// The message format node is protected; only nodes inside it or beside it can be cut.
		if (node.isMFLRoot())
		{
			showMessageDialog(jframe, "147");
			return;
		}
		MFLChildNode parent = (MFLChildNode) node.getParent();
		if (parent == null)
		{
			showMessageDialog(jframe, "148");
			return;
		}
		// Held in currentNode so pasteNode, pasteAsSibling or pasteAsReference can insert it
		// later.
		currentNode = node;

		if (!nodeCanBeRemoved(node, parent))
			return;

		// With needCopy false the first paste after a cut inserts this very node, which is no
		// longer in the tree.
		needCopy = false;
		int index = parent.getIndex(currentNode);
		parent.remove(currentNode);

		// The edit is added to the manager before validation so that a failure below can be put
		// back with undoManager.undo(); die() then retires the edit so it cannot be redone. The
		// paste, delete and duplicate methods use the same pattern.
		UndoableCutEdit edit = new UndoableCutEdit(this, parent, currentNode, index);
		if (null != undoManager)
		{
			undoManager.addEdit(edit);
			toolBar.setStateOfUndoButtons();
		}
		redrawAllExpandedNodes(parent);
		try
		{
			MFLRoot root = parent.getRootNode();
			root.getMessageFormat().validate(root.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "149", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			if (null != undoManager)
			{
				undoManager.undo();
				edit.die();
				toolBar.setStateOfUndoButtons();
			}
			return;
		}
		// After a cut directly under the hidden root the message format is selected, because the
		// root row is not shown.
		if (parent.isRoot())
			setSelectedNode(((MFLRoot) parent).getMessageFormat());
		else
			setSelectedNode(parent);
		treeChanged = true;
		toolBar.setStateOfNodeButtons();
	}

	/**
	 * Copy MFLChild node.
	 */
	public void copyNode()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "150");
			return;
		}

		MFLChildNode node = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (node == null)
		{
			showMessageDialog(jframe, "151");
			return;
		}

		// A node that canBeCopied rejects, or the message format node, leaves the clipboard
		// unchanged.
		if (!node.canBeCopied())
		{
			showMessageDialog(jframe, "152");
			return;
		}

		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}
		if (node.isMFLRoot())
		{
			showMessageDialog(jframe, "153");
			return;
		}

		currentNode = node;
		// Only a reference is kept; nothing is copied until paste, so changes made to the node
		// after copying show up in what is pasted.
		needCopy = true;
		toolBar.setStateOfNodeButtons();
	}

	/**
	 *Paste As Child node.
	 */
	public void pasteNode()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "154");
			return;
		}

		if (currentNode == null)
		{
			showMessageDialog(jframe, "155");
			return;
		}
		MFLChildNode newParentNode = (MFLChildNode) tree.getLastSelectedPathComponent();

		if (newParentNode == null)
		{
			showMessageDialog(jframe, "156");
			return;
		}

		if (AncesterIsAReference(newParentNode))
		{
			showMessageDialog(jframe, "157");
			return;
		}

		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}

		// isValidChild on the selected node decides whether the clipboard node may go inside it;
		// accepted nodes are appended as the last child.
		if (!newParentNode.isValidChild(currentNode))
		{
			showMessageDialog(jframe, "158");
			return;
		}

		// When needCopy is true currentNode is replaced by a fresh copy, so it now refers to the
		// inserted node and the next paste copies from that.
		if (needCopy)
			currentNode = currentNode.copy();

		int index = newParentNode.getChildCount();
		newParentNode.insert(currentNode, index);
		UndoablePasteEdit edit = new UndoablePasteEdit(this, newParentNode, currentNode, index);

		if (null != undoManager)
		{
			undoManager.addEdit(edit);
			toolBar.setStateOfUndoButtons();
		}

		redrawAllExpandedNodes(newParentNode);
		try
		{
			MFLRoot root = currentNode.getRootNode();
			root.getMessageFormat().validate(root.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "159", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			if (null != undoManager)
			{
				undoManager.undo();
				edit.die();
				toolBar.setStateOfUndoButtons();
			}
			return;
		}

		setSelectedNode(currentNode);
		// Set after every paste, so pasting a cut node twice inserts the node itself once and then
		// a copy.
		needCopy = true;
		treeChanged = true;
	}
	/**
	 * Paste MFLChild node.
	 */
	public void pasteAsSibling()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "160");
			return;
		}
		if (currentNode == null)
		{
			showMessageDialog(jframe, "161");
			return;
		}
		MFLChildNode selectedNode = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (selectedNode == null)
		{
			showMessageDialog(jframe, "162");
			return;
		}

		if (AncesterIsAReference(selectedNode))
		{
			showMessageDialog(jframe, "163");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}

		MFLChildNode newParentNode = (MFLChildNode) selectedNode.getParent();
		if (newParentNode == null)
		{
			showMessageDialog(jframe, "164");
			return;
		}

		if (!newParentNode.isValidChild(currentNode))
		{
			showMessageDialog(jframe, "165");
			return;
		}

		// A group (type 2) may not be pasted directly under the hidden root once the root already
		// has a message format.
		if ((newParentNode.isRoot()) && (((MFLRoot) newParentNode).getMessageFormat() != null) && currentNode.getNodeType() == 2) // group
		{
			showMessageDialog(jframe, "166");
			return;
		}

		// Inserted right after the selected node: selecting the second of three children gives
		// index 1, incremented to 2, between the second and third.
		int index = newParentNode.getIndex(selectedNode);
		index++;
		if (needCopy)
			currentNode = currentNode.copy();
		newParentNode.insert(currentNode, index);
		UndoablePasteEdit edit = new UndoablePasteEdit(this, newParentNode, currentNode, index);

		if (null != undoManager)
		{
			undoManager.addEdit(edit);
			toolBar.setStateOfUndoButtons();

		}
		redrawAllExpandedNodes(newParentNode);
		try
		{
			MFLRoot root = currentNode.getRootNode();
			root.getMessageFormat().validate(root.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "167", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			if (null != undoManager)
			{
				undoManager.undo();
				edit.die();
				toolBar.setStateOfUndoButtons();
			}
			return;
		}
		setSelectedNode(currentNode);
		needCopy = true;
		treeChanged = true;
	}
	/**
	 * Paste Reference MFLChild node.
	 */
	public void pasteAsReference()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "168");
			return;
		}
		if (currentNode == null)
		{
			showMessageDialog(jframe, "169");
			return;
		}

		int type = currentNode.getNodeType();
		if (!(type == 1 || type == 2))
		{ //1= field or 2=group can be pasted as a reference
			showMessageDialog(jframe, "170");
			return;

		}

		MFLChildNode selectedNode = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (selectedNode == null)
		{
			showMessageDialog(jframe, "171");
			return;
		}
		MFLRoot root = selectedNode.getRootNode();
		MFLVersion version = root.getVersion();
		// Versions without the FieldFormatRef element refuse every reference paste, for groups as
		// well as fields.
		if (!version.validElement("FieldFormatRef"))
		{ //does this version support references?
			showMessageDialog(jframe, "172");
			return;
		}

		if (AncesterIsAReference(selectedNode))
		{
			showMessageDialog(jframe, "173");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}

		MFLChildNode newParentNode = (MFLChildNode) selectedNode.getParent();
		if (newParentNode == null)
		{
			showMessageDialog(jframe, "174");
			return;
		}

		// A reference may not sit directly under the hidden root, only inside the message format
		// or deeper.
		if (newParentNode.isRoot())
		{
			showMessageDialog(jframe, "175");
			return;
		}

		// createReference builds a new node pointing at the clipboard node for this version;
		// currentNode and needCopy stay as they are, so the same source can be referenced again.
		MFLChildNode reference = currentNode.createReference(version);
		if (!newParentNode.isValidChild(reference))
		{ // this tests for field or message as fieldformatref or messageformatref.
			showMessageDialog(jframe, "176");
			return;
		}

		int index = newParentNode.getIndex(selectedNode);
		index++;
		newParentNode.insert(reference, index);
		UndoablePasteEdit edit = new UndoablePasteEdit(this, newParentNode, reference, index);

		if (null != undoManager)
		{
			undoManager.addEdit(edit);
			toolBar.setStateOfUndoButtons();

		}
		redrawAllExpandedNodes(newParentNode);
		try
		{
			root.getMessageFormat().validate(version);
		}
		catch (Exception error)
		{
		showMessageDialog(jframe, "177", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			if (null != undoManager)
			{
				undoManager.undo();
				edit.die();
				toolBar.setStateOfUndoButtons();
			}
			return;
		}
		setSelectedNode(reference);
		treeChanged = true;
	}

	/**
	 * Delete MFLChild node.
	 */

	public void deleteNode()
	{

		if (tree == null)
		{
			showMessageDialog(jframe, "178");
			return;
		}
		MFLChildNode node = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (node == null)
		{
			showMessageDialog(jframe, "179");
			return;
		}
		if (AncesterIsAReference(node))
		{
			showMessageDialog(jframe, "180");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}

		MFLChildNode parent = (MFLChildNode) node.getParent();
		if (parent == null)
		{
			showMessageDialog(jframe, "181");
			return;
		}
		if (node.isMFLRoot())
		{
			showMessageDialog(jframe, "182");
			return;
		}
		// The trial removal runs before the confirmation dialog, so a node whose removal fails
		// validation is refused without asking.
		if (!nodeCanBeRemoved(node, parent))
			return;
		int selectionValue = JOptionPane.showConfirmDialog(jframe, "Are you sure that you want to delete this node?", "Confirm Node Delete", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (selectionValue != JOptionPane.YES_OPTION)
			return;
		boolean ismflroot = node.isMFLRoot();
		int index = parent.getIndex(node);
		parent.remove(node);
		UndoableDeleteEdit edit = new UndoableDeleteEdit(this, parent, node, index);
		if (null != undoManager)
		{
			undoManager.addEdit(edit);
			toolBar.setStateOfUndoButtons();
		}
		redrawAllExpandedNodes(parent);
		if (!ismflroot)
		{ // if it is not a root node then execute the follwing code.

			try
			{

				MFLRoot root = parent.getRootNode();
				root.getMessageFormat().validate(root.getVersion());
			}
			catch (Exception error)
			{
				showMessageDialog(jframe, "183", error.toString());
				if (System.getProperty("print.StackTrace") != null)
					error.printStackTrace();
				if (null != undoManager)
				{
					undoManager.undo();
					edit.die();
					toolBar.setStateOfUndoButtons();
				}
				return;
			}
		}
		// end of if (!ismflroot)
		if (parent.isRoot())
			setSelectedNode(((MFLRoot) parent).getMessageFormat());
		else
			setSelectedNode(parent);
		treeChanged = true;
	}

	/**
	 * Move Node Up
	 */
	public void moveUp()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "184");
			return;
		}

		MutableTreeNode selectedNode = (MutableTreeNode) tree.getLastSelectedPathComponent();
		if (selectedNode == null)
		{
			showMessageDialog(jframe, "185");
			return;
		}

		if (AncesterIsAReference(selectedNode))
		{
			showMessageDialog(jframe, "186");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}
		MFLChildNode parentNode = (MFLChildNode) selectedNode.getParent();
		if (parentNode == null)
		{
			showMessageDialog(jframe, "187");
			return;
		}

		int index = parentNode.getIndex(selectedNode);
		// Already the first child: returns without a message.
		if (0 == index)
			return;
		// Moving the node up is done by moving the sibling above it down: the sibling at index-1
		// is removed and reinserted at index, so children A,B with B selected become B,A.
		MutableTreeNode sibling = (MutableTreeNode) parentNode.getChildAt(index - 1);
		parentNode.remove(index - 1);
		parentNode.insert(sibling, index);

		try
		{
			MFLChildNode sn = (MFLChildNode) selectedNode;
			MFLRoot root = sn.getRootNode();
			root.getMessageFormat().validate(root.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "188", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			// Rollback swaps them back: removing the selected node and reinserting it at index
			// restores A,B.
			parentNode.remove(selectedNode);
			parentNode.insert(selectedNode, index);
			return;
		}

		redrawAllExpandedNodes(parentNode);
		setSelectedNode(selectedNode);
		treeChanged = true;
	}
	/**
	 * Move Node Down.
	 */
	public void moveDown()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "189");
			return;
		}

		MutableTreeNode selectedNode = (MutableTreeNode) tree.getLastSelectedPathComponent();
		if (selectedNode == null)
		{
			showMessageDialog(jframe, "190");
			return;
		}

		if (AncesterIsAReference(selectedNode))
		{
			showMessageDialog(jframe, "191");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}
		MFLChildNode parentNode = (MFLChildNode) selectedNode.getParent();
		if (parentNode == null)
		{
			showMessageDialog(jframe, "192");
			return;
		}

		int index = parentNode.getIndex(selectedNode);
		int childCount = parentNode.getChildCount();
		if (index == childCount - 1)
			return;
		// The sibling below is remembered for rollback. For A,B with A selected, A is reinserted
		// at index 1 giving B,A; on failure B is removed and reinserted at index 1, giving A,B
		// again.
		MutableTreeNode sibling = (MutableTreeNode) parentNode.getChildAt(index + 1);
		parentNode.remove(selectedNode);
		parentNode.insert(selectedNode, index + 1);

		try
		{
			MFLChildNode sn = (MFLChildNode) selectedNode;
			MFLRoot root = sn.getRootNode();
			root.getMessageFormat().validate(root.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "193", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			parentNode.remove(sibling);
			parentNode.insert(sibling, index + 1);
			return;
		}

		redrawAllExpandedNodes(parentNode);
		setSelectedNode(selectedNode);
		treeChanged = true;
	}

	/**
	 * Promote Node.
	 */
	public void promote()
	{

		if (tree == null)
		{
			showMessageDialog(jframe, "194");

			return;
		}
		MFLChildNode selectedNode = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (selectedNode == null)
		{
			showMessageDialog(jframe, "195");
			return;
		}

		if (AncesterIsAReference(selectedNode))
		{
			showMessageDialog(jframe, "196");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}

		//Since ancester is not a reference, continue.

		MFLChildNode parentNode = (MFLChildNode) selectedNode.getParent();

		if (parentNode == null)
		{
			showMessageDialog(jframe, "197");
			return;
		}

		// Children of the hidden root cannot move higher.
		if (parentNode.isRoot())
			return;

		if (parentNode.isMFLRoot() && selectedNode.getNodeType() != 5) // Only comment nodes may be
			return; // promoted out of the message format.

		// The node is placed right after its former parent in the grandparent: promoting C out of
		// P, where the grandparent holds P,Q, gives P,C,Q.
		int indexOfChild = parentNode.getIndex(selectedNode);
		MFLChildNode grandParentNode = (MFLChildNode) parentNode.getParent();
		int indexOfParent = grandParentNode.getIndex(parentNode);

		parentNode.remove(selectedNode);
		grandParentNode.insert(selectedNode, indexOfParent + 1);

		try
		{
			MFLRoot root = selectedNode.getRootNode();
			root.getMessageFormat().validate(root.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "198", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			// Rollback returns the node to its old index under the old parent.
			grandParentNode.remove(selectedNode);
			parentNode.insert(selectedNode, indexOfChild);
			return;
		}

		redrawAllExpandedNodes(grandParentNode);
		setSelectedNode(selectedNode);
		treeChanged = true;
	}

	/**
	 * Demote the node.
	 */

	public void demote()
	{

		if (tree == null)
		{
			showMessageDialog(jframe, "199");
			return;
		}

		MFLChildNode selectedNode = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (selectedNode == null)
		{
			showMessageDialog(jframe, "200");
			return;
		}

		if (AncesterIsAReference(selectedNode))
		{
			showMessageDialog(jframe, "201");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}

		MFLChildNode parentNode = (MFLChildNode) selectedNode.getParent();
		if (parentNode == null)
		{
			showMessageDialog(jframe, "202");

			return;
		}
		if (selectedNode.isMFLRoot())
			return;

		int index = parentNode.getIndex(selectedNode);
		if (0 == index)
			return;

		// The node moves into the sibling just above it as that sibling's last child; references
		// never take children here, and isValidChild checks the sibling accepts the node. For
		// siblings A,B with B selected, B becomes A's last child.
		MFLChildNode sibling = (MFLChildNode) parentNode.getChildAt(index - 1);
		if ((sibling.isFieldRef()) || (sibling.isMessageRef()))
			return;

		if (!sibling.isValidChild(selectedNode))
			return;

		parentNode.remove(selectedNode);

		sibling.insert(selectedNode, sibling.getChildCount());
		try
		{
			MFLRoot root = selectedNode.getRootNode();
			root.getMessageFormat().validate(root.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "203", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			sibling.remove(selectedNode);
			parentNode.insert(selectedNode, index);
			return;
		}

		// The new parent is expanded so the branch holding the moved node is open before it is
		// selected.
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		TreeNode[] pathToNode = model.getPathToRoot(sibling);
		TreePath path = new TreePath(pathToNode);
		tree.expandPath(path);
		redrawAllExpandedNodes(sibling);
		setSelectedNode(selectedNode);
		treeChanged = true;

	}
	/**
	 * Insert Message Format Node.
	 */

	public void insertMessageFormat()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "204");
			return;
		}

		MFLChildNode ParentNode = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (ParentNode == null)
		{
			showMessageDialog(jframe, "205");
			return;
		}

		// Only the hidden root may be selected, and only while it has no message format.
		if (!ParentNode.isRoot())
		{
			showMessageDialog(jframe, "206");
			return;
		}

		MFLRoot root = (MFLRoot) ParentNode;
		if (root.getMessageFormat() != null)
		{
			showMessageDialog(jframe, "207");
			return;
		}

		MFLMessage newMessageNode = new MFLMessage();
		newMessageNode.setName("NewMessageFormat");
		ParentNode.insert(newMessageNode, ParentNode.getChildCount());
		try
		{
			// Only the new node is validated, not the whole format; on failure it is removed
			// again. The other insert methods validate the same way.
			newMessageNode.validate(root.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "208", error.toString());
			ParentNode.remove(newMessageNode);
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			return;
		}
		redrawAllExpandedNodes(ParentNode);
		setSelectedNode(newMessageNode);
		treeChanged = true;
	}

	/**
	 * Insert Group Node of type MFLMessage.
	 */
	public void insertGroup()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "209");
			JOptionPane.showMessageDialog(jframe, "No tree.", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		MFLChildNode ParentNode = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (ParentNode == null)
		{
			showMessageDialog(jframe, "210");
			return;
		}
		if (AncesterIsAReference(ParentNode))
		{
			showMessageDialog(jframe, "211");
			return;
		}

		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}

		MFLMessage newMessageNode = new MFLMessage();
		// The name is produced by the parent's getUniqueName from the base Group.
		newMessageNode.setName(ParentNode.getUniqueName("Group"));
		if (!ParentNode.isValidChild(newMessageNode))
		{
			showMessageDialog(jframe, "212");
			return;
		}
		// Groups are refused directly under the hidden root; this check runs after isValidChild,
		// so message 212 takes precedence over 213.
		if (ParentNode.isRoot())
		{
			showMessageDialog(jframe, "213");
			return;
		}
		ParentNode.insert(newMessageNode, ParentNode.getChildCount());
		try
		{
			newMessageNode.validate(ParentNode.getRootNode().getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "214");
			ParentNode.remove(newMessageNode);
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			return;
		}
		redrawAllExpandedNodes(ParentNode);
		setSelectedNode(newMessageNode);
		treeChanged = true;
	}

	/**
	 * Insert Field Node.
	 */
	public void insertField()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "215");
			return;
		}
		MFLChildNode ParentNode = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (ParentNode == null)
		{
			showMessageDialog(jframe, "216");
			return;
		}
		if (AncesterIsAReference(ParentNode))
		{
			showMessageDialog(jframe, "217");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}
		// New fields get data type String and a delimiter before the tree is touched; if setDelim
		// throws, nothing has been inserted and only message 218 is shown.
		MFLField newFieldNode = new MFLField("String");
		newFieldNode.setName(ParentNode.getUniqueName("Field"));
		try
		{
			newFieldNode.setDelim("\\x00"); 
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "218", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			return;
		}

		if (!ParentNode.isValidChild(newFieldNode))
		{
			showMessageDialog(jframe, "219");
			return;
		}

		ParentNode.insert(newFieldNode, ParentNode.getChildCount());

		try
		{
			newFieldNode.validate(ParentNode.getRootNode().getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "220", error.toString());
			ParentNode.remove(newFieldNode);
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			return;
		}

		redrawAllExpandedNodes(ParentNode);
		setSelectedNode(newFieldNode);
		treeChanged = true;
	}

	/** 
	* Insert Comment Node.
	*/
	public void insertComment()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "221");
			return;
		}
		MFLChildNode ParentNode = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (ParentNode == null)
		{
			showMessageDialog(jframe, "222");
			JOptionPane.showMessageDialog(jframe, "Must select the node in which to insert.", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (AncesterIsAReference(ParentNode))
		{
			showMessageDialog(jframe, "223");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
				{
					return;
				}
			}
		}
		MFLComment newCommentNode = new MFLComment();
		if (!ParentNode.isValidChild(newCommentNode))
		{
			showMessageDialog(jframe, "224");
			return;
		}
		// Appended as the last child of the selected node.
		ParentNode.insert(newCommentNode, ParentNode.getChildCount());
		try
		{
			newCommentNode.validate(ParentNode.getRootNode().getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "225", error.toString());
			ParentNode.remove(newCommentNode);
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			return;
		}
		redrawAllExpandedNodes(ParentNode);
		setSelectedNode(newCommentNode);
		treeChanged = true;
	}

	/**
	 * Insert Sibling Comment Node.
	 */
	public void insertCommentAsSibling()
	{
		if (tree == null)
		{
			showMessageDialog(jframe, "226");
			return;
		}
		MFLChildNode SiblingNode = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (SiblingNode == null)
		{
			showMessageDialog(jframe, "227");
			return;
		}
		if (AncesterIsAReference(SiblingNode))
		{
			showMessageDialog(jframe, "228");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
					return;
			}
		}
		// The new node goes right after the selected one in the same parent; the sibling inserts
		// validate against the version of mfl, the root the selection belongs to.
		MFLChildNode ParentNode = (MFLChildNode) SiblingNode.getParent();
		int index = ParentNode.getIndex(SiblingNode);

		MFLComment newCommentNode = new MFLComment();
		if (!ParentNode.isValidChild(newCommentNode))
		{
			showMessageDialog(jframe, "229");
			return;
		}
		ParentNode.insert(newCommentNode, index + 1);
		try
		{
			newCommentNode.validate(mfl.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "230", error.toString());
			ParentNode.remove(newCommentNode);
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			return;
		}

		redrawAllExpandedNodes(ParentNode);
		setSelectedNode(newCommentNode);
		treeChanged = true;
	}

	/**
	 * Insert Sibling Field Node. 
	 */
	public void insertFieldAsSibling()
	{

		if (tree == null)
		{
			showMessageDialog(jframe, "231");
			return;
		}
		MFLChildNode SiblingNode = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (SiblingNode == null)
		{
			showMessageDialog(jframe, "232");
			return;
		}
		if (AncesterIsAReference(SiblingNode))
		{
			showMessageDialog(jframe, "233");
			return;
		}

		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
					return;
			}
		}

		MFLChildNode ParentNode = (MFLChildNode) SiblingNode.getParent();
		int index = ParentNode.getIndex(SiblingNode);

		MFLField newFieldNode = new MFLField("String");
		newFieldNode.setName(ParentNode.getUniqueName("Field"));
		try
		{
			newFieldNode.setDelim("\\x00"); 
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "234", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			return;
		}

		if (!ParentNode.isValidChild(newFieldNode))
		{
			showMessageDialog(jframe, "235");
			return;
		}

		ParentNode.insert(newFieldNode, index + 1);

		try
		{
			newFieldNode.validate(mfl.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "236");
			ParentNode.remove(newFieldNode);
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			return;
		}

		redrawAllExpandedNodes(ParentNode);
		setSelectedNode(newFieldNode);
		treeChanged = true;
	}
	/**
	 *Insert SiblingGroup Node of type MFLMessage
	 */
	public void insertGroupAsSibling()
	{

		if (tree == null)
		{
			showMessageDialog(jframe, "237");
			return;
		}
		MFLChildNode SiblingNode = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (SiblingNode == null)
		{
			showMessageDialog(jframe, "238");
			return;
		}
		if (AncesterIsAReference(SiblingNode))
		{
			showMessageDialog(jframe, "239");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
					return;
			}
		}

		MFLChildNode ParentNode = (MFLChildNode) SiblingNode.getParent();
		int index = ParentNode.getIndex(SiblingNode);
		MFLMessage newMessageNode = new MFLMessage();
		newMessageNode.setName(ParentNode.getUniqueName("Group"));
		if (!ParentNode.isValidChild(newMessageNode))
		{
			showMessageDialog(jframe, "240");
			return;
		}
		if (ParentNode.isRoot())
		{
			showMessageDialog(jframe, "241");
			return;
		}
		ParentNode.insert(newMessageNode, index + 1);
		try
		{
			newMessageNode.validate(mfl.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "242", error.toString());
			ParentNode.remove(newMessageNode);
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			return;
		}

		redrawAllExpandedNodes(ParentNode);
		setSelectedNode(newMessageNode);
		treeChanged = true;
	}

	public void duplicate()
	{

		if (tree == null)
		{
			showMessageDialog(jframe, "243");
			return;
		}

		MFLChildNode original = (MFLChildNode) tree.getLastSelectedPathComponent();
		if (original == null)
		{
			showMessageDialog(jframe, "244");
			return;
		}
		MFLChildNode newParentNode = (MFLChildNode) original.getParent();
		// The copy lands next to the original, so the original's parent must exist and must not be
		// the hidden root; a rejection at this check also clears the clipboard, which the later
		// checks do not.
		if ((!original.canBeCopied()) || (original.isMFLRoot()) || (newParentNode == null) || (newParentNode.isRoot()))
		{
			showMessageDialog(jframe, "245");
			currentNode = null;
			return;
		}
		if (AncesterIsAReference(original))
		{
			showMessageDialog(jframe, "246");
			return;
		}
		if (null != detailPanel)
		{
			if (detailPanel.getChangedState())
			{
				if (!askAboutPanel())
					return;
			}
		}
		int index = newParentNode.getIndex(original);
		index++;
		// copy() is taken from the original itself; the clipboard fields are left untouched, and
		// UndoableDuplicateEdit lets the insertion be undone.
		MFLChildNode newNode = original.copy();
		newParentNode.insert(newNode, index);
		UndoableDuplicateEdit edit = new UndoableDuplicateEdit(this, newParentNode, newNode, index);
		if (null != undoManager)
		{
			undoManager.addEdit(edit);
			toolBar.setStateOfUndoButtons();
		}
		redrawAllExpandedNodes(newParentNode);
		try
		{
			MFLRoot root = original.getRootNode();
			root.getMessageFormat().validate(root.getVersion());
		}
		catch (Exception error)
		{
			showMessageDialog(jframe, "247", error.toString());
			if (System.getProperty("print.StackTrace") != null)
				error.printStackTrace();
			if (null != undoManager)
			{
				undoManager.undo();
				edit.die();
				toolBar.setStateOfUndoButtons();
			}
			return;
		}
		setSelectedNode(newNode);
		treeChanged = true;
	}

	/**
	 * Node that stays selected while the detail panel has unsaved changes.
	 */
	MFLChildNode previouslySelectedNode;

	/**
	 * Handle JTree related stuff.
	 */
	private void setUpTree()
	{

		System.out.println("Came in setup tree");
		// The hidden root never appears as a row, so its children, the comment and message format,
		// are the top rows.
		tree.setEditable(false);
		tree.setRootVisible(false);
		tree.putClientProperty("JTree.lineStyle", "Angled");
		tree.setCellRenderer(new FormatBuilderCellRenderer());
		// Setting the Icons of the expanded and collapsed nodes at the JTree
		ComponentUI ui = tree.getUI();
		// The plus and minus icons are set only when the current look and feel's tree UI is a
		// BasicTreeUI; other UIs keep their own icons.
		if (ui instanceof BasicTreeUI)
		{
			((BasicTreeUI) ui).setExpandedIcon(new ImageIcon(getClass().getResource("minus.gif")));
			((BasicTreeUI) ui).setCollapsedIcon(new ImageIcon(getClass().getResource("plus.gif")));
		}
		tree.addTreeSelectionListener(new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e)
			{
				// While the detail panel holds unsaved edits and the focus listener has recorded a
				// node, a new selection is replaced by that node so the panel stays with the node
				// it belongs to; reselecting fires this listener again.
				if (previouslySelectedNode != null && detailPanel.getChangedState())
				{
					setSelectedNode(previouslySelectedNode);
					return;
				}
				MFLChildNode node = (MFLChildNode) tree.getLastSelectedPathComponent();
				toolBar.setStateOfNodeButtons();
				if (node == null)
					return;
				// Saved here and reapplied after the new panel is added, so the window keeps its
				// size across selections.
				Dimension Size = jframe.getSize();
				rightPanel.removeAll();
				rightPanel.repaint();
				// Node type picks the panel: 1 field, 2 group (the message format node gets
				// MFLRootDetail), 3 field reference, 4 message reference, 5 comment; any other
				// type shows message 248 and leaves the right side empty.
				switch (node.getNodeType())
				{
					case 1 : // field
						detailPanel = new FieldDetail();
						break;

					case 2 : // group
						if (node.isMFLRoot())
							detailPanel = new MFLRootDetail();
						else
							detailPanel = new GroupDetail();
						break;

					case 3 : // field reference
						detailPanel = new FieldReferenceDetail();
						break;

					case 4 : // message reference
						detailPanel = new MessageReferenceDetail();
						break;

					case 5 : // comment
						detailPanel = new CommentDetail();
						break;
					default :
						showMessageDialog(jframe, "248");
						return;
				}
				// setUpPanel binds the panel to this builder and the node before initializeFields
				// runs.
				detailPanel.setUpPanel(FormatBuilder.this, node);
				detailPanel.initializeFields();
				rightPanel.add(detailPanel);
				tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
				// Nodes inside a reference get a fully disabled panel, matching the edit methods
				// that refuse to change them.
				if (AncesterIsAReference(node))
				{
					Disabler.disableAll(detailPanel);
				}
				else
					detailPanel.setFocusOnFirstComponent();
				jframe.setSize(Size);
				Visible();
			}
		});
		FormatBuilderMouseListener ml = new FormatBuilderMouseListener(this);
		tree.addMouseListener(ml);
		tree.addFocusListener(new jtreeFocusListener());
		new FormatBuilderDragSource(tree);
		new FormatBuilderDropTarget(tree, msgCatlg);

		// The Delete key removes the selected node

		ActionListener deleteListener  = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Delete-key version of deleteNode: it skips the trial removal and instead
				// removes, records the edit, validates and undoes on failure, and redraws only
				// after validation passes. Nodes inside references, nodes without a parent and the
				// message format node are ignored without a message.
				MFLChildNode node = (MFLChildNode) tree.getLastSelectedPathComponent();
				if (node == null)
					return;
				if (AncesterIsAReference(node))
				{
					return;
				}
				if (null != detailPanel)
				{
					if (detailPanel.getChangedState())
					{
						if (!askAboutPanel())
						{
							return;
						}
					}
				}
				MFLChildNode parent = (MFLChildNode) node.getParent();
				if (parent == null)
					return;
				if (node.isMFLRoot())
					return;

				int selectionValue = JOptionPane.showConfirmDialog(jframe, "Are you sure that you want to delete this node?", "Confirm Node Delete", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

				if (selectionValue != JOptionPane.YES_OPTION)
					return;

				int index = parent.getIndex(node);
				parent.remove(node);

				UndoableDeleteEdit edit = new UndoableDeleteEdit(FormatBuilder.this, parent, node, index);
				if (null != undoManager)
				{
					undoManager.addEdit(edit);
					toolBar.setStateOfUndoButtons();
				}

				try
				{
					MFLRoot root = parent.getRootNode();
					root.getMessageFormat().validate(root.getVersion());
				}
				catch (Exception error)
				{
					showMessageDialog(jframe, "249", error.toString());
					if (System.getProperty("print.StackTrace") != null)
						error.printStackTrace();
					if (null != undoManager)
					{
						undoManager.undo();
						edit.die();
						toolBar.setStateOfUndoButtons();
					}
					return;
				}
				redrawAllExpandedNodes(parent);
				if (parent.isRoot())
				{
					setSelectedNode(((MFLRoot) parent).getMessageFormat());
				}
				else
				{
					setSelectedNode(parent);
				}
				treeChanged = true;
			}
		};

		// WHEN_FOCUSED makes Delete act only while the tree itself has focus, so the key still
		// works normally in the detail panel's fields.
		tree.registerKeyboardAction(deleteListener, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false), JComponent.WHEN_FOCUSED);
	}

	/**
	 * Add an empty comment and MessageFormat node to the new root node.
	 */
	private void setUpNewTree(MFLRoot root)
	{
		// A new document is a comment at index 0 followed by the message format at index 1, which
		// newTree then selects.
		MFLComment newCommentNode = new MFLComment("Enter description of the message format here.");
		root.insert(newCommentNode, 0);
		MFLMessage newMessageNode = new MFLMessage();
		newMessageNode.setName("NewMessageFormat");
		root.insert(newMessageNode, 1);
	}

	public void setFormatTester(FormatTester tester)
	{
		// Optional; the file methods pass it the new MFL URL or placeholder name only when it is
		// set.
		this.tester = tester;
	}

	public FormatTester getFormatTester()
	{
		return tester;
	}

	public void displayHelp(String helpContext)
	{
		help.displayHelp(helpContext);
	}

	public String[] getImporterNames()
	{
		return importerMgr.getImporterNames();
	}

	public void importMFL(String importerName)
	{

		//Check to see that the current tree status.

		if (treeChanged)
		{
			// Only tree changes are asked about here; a null result from the importer leaves
			// everything as it was.
			if (!askAboutChanges())
			{
				return;
			}
		}

		//Import the new mfl root and display the new tree

		MFLRoot imported = importerMgr.importMFL(importerName);
		if (imported != null)
		{
			try
			{
				// An imported tree that fails validation is not displayed. mfl then still refers
				// to the tree that stays on screen.
				imported.getMessageFormat().validate(imported.getVersion());
			}
			catch (Exception error)
			{
				showMessageDialog(jframe, "381", error.toString());
				if (System.getProperty("print.StackTrace") != null)
					error.printStackTrace();
				return;
			}
			// mfl is replaced only after validation passes; the imported tree has no file and
			// counts as unsaved, so the next save goes through Save As.
			mfl = imported;
			displayNewTree(mfl);
			treeChanged = true;
			file = null;
			setTitle();

			if (tester != null)
				tester.setMFLFileName("file:UnsavedMessageFormat");
		}
	}

	/**
	 * Generate DTD
	 */
	private void generateDTD(String dtdFileName)
	{
		// Skipped when AUTODTD is not true or the converter could not be created in the
		// constructor. The DTD comes from the same text a save writes and is always written as
		// UTF-8; a failure only shows message 250.
		Boolean generateDTD = new Boolean(properties.getProperty(GENERATE_DTD_PROPERTY, DEFAULT_GENERATE_DTD));
		if (dtdConverter == null || !(generateDTD.booleanValue()))
			return;
		StringReader mflString = new StringReader(getMFLText());
		try
		{
			String dtd = dtdConverter.convertMFLtoDTD(mflString);
			String javaEncoding = EncodingMap.getJavaEncoding("UTF-8");
			File dtdFile = new File(dtdFileName);
			FileOutputStream out = new FileOutputStream(dtdFile);
			OutputStreamWriter writer = new OutputStreamWriter(out, javaEncoding);
			writer.write(dtd);
			writer.close();
			out.close();
		}
		catch (Exception e)
		{
			showMessageDialog(jframe, "250", dtdFileName + ".\n" + e.getMessage());
		}
	}

	private void generateSchema(String schemaFileName)
	{
		Boolean generateSchema = new Boolean(properties.getProperty(GENERATE_SCHEMA_PROPERTY, DEFAULT_GENERATE_SCHEMA));

		if (!(generateSchema.booleanValue()))
			return;

		try
		{
			// The generator gets the MFL text as bytes in the platform default charset, and the
			// file is written in the encoding the generated schema declares, or the configured MFL
			// encoding when it declares none, as found by extractEncodingFromXMLSource.
			String schema = MFLSchemaGenerator.genXsdFromMfl("", new ByteArrayInputStream(getMFLText().getBytes()), null);
			String encoding = extractEncodingFromXMLSource(schema);
			String javaEncoding = EncodingMap.getJavaEncoding(encoding);
			File schemaFile = new File(schemaFileName);
			FileOutputStream out = new FileOutputStream(schemaFile);
			OutputStreamWriter writer = new OutputStreamWriter(out, javaEncoding);
			writer.write(schema);
			writer.close();
			out.close();
		}
		catch (Exception e)
		{
			showMessageDialog(jframe, "251", schemaFileName + ".\n" + e.getMessage());
		}
	}

	/**
	 * Returns name with its extension stripped off
	 */
	private String getBaseName(String name)
	{
		// Cuts at the last dot of the whole path: /work/order.mfl becomes /work/order, and a path
		// with no dot is returned unchanged.
		int end = name.lastIndexOf(".");
		if (end != -1)
			name = name.substring(0, end);
		return name;
	}

	private String getMFLText()
	{
		// Serializes the root shown in the JTree at the root's own MFL version with the configured
		// indents; tree must be non-null, which saveMFL and saveAsMFL check before any call.
		StringWriter mflText = new StringWriter();
		PrintWriter pw = new PrintWriter(mflText, true);
		MFLRoot Root = (MFLRoot) tree.getModel().getRoot();
		int initialIndent = getXMLInitialIndent();
		int indent = getXMLIndent();
		Root.toXML(Root.getVersion(), pw, initialIndent, indent);
		return mflText.toString();
	}

	/**
	 * Gets the initial indent of the XML from the
	 * property file. Value is not validated to be an integer.
	 */
	public int getXMLInitialIndent()
	{
		// Integer.decode accepts decimal, 0x hex and leading-zero octal: 4 gives 4, 0x8 gives 8
		// and 010 gives 8; empty or non-numeric text throws NumberFormatException to the caller.
		return Integer.decode(properties.getProperty(INITIAL_INDENT_PROPERTY, DEFAULT_INITIAL_INDENT)).intValue();
	}

	/**
	* Gets the number of spaces in an XML line from the
	* property file. Value is not validated to be an integer.
	*/
	public int getXMLIndent()
	{
		return Integer.decode(properties.getProperty(INDENT_PROPERTY, DEFAULT_INDENT)).intValue();
	}

	// Registers the plugin data types named in the properties
	private void userDefinedTypes()
	{
		// A key wlxt.plugin.datatype.Money whose value is a class name registers a data type named
		// Money. The class is loaded by name and must have a no-argument constructor and be a
		// Bintype; any failure is printed to the redirected System.out and the next key is tried.
		Enumeration names = properties.propertyNames();
		while (names.hasMoreElements())
		{
			String prop = (String) names.nextElement();
			if (prop.startsWith(PLUGIN_PROPERTY_PREFIX))
			{
				String typeName = prop.substring(PLUGIN_PROPERTY_PREFIX.length());
				String typeClass = properties.getProperty(prop);
				try
				{
					Bintype type = (Bintype) Class.forName(typeClass).newInstance();
					MFLDataType.addNewDataType(typeName, type);
				}
				catch (Exception e)
				{
					System.out.println("Unable to load plugin datatype " + typeName);
					System.out.println(e.getMessage());
				}
			}
		}
	}
	public void showMessageDialog(Component parent, String msgNum, String errorInfo)
	{
		// msgNum is a key into the message catalog and errorInfo extra text shown with it, such as
		// an exception message or a file URL.
		msgCatlg.showMessageDialog(parent, msgNum, errorInfo);
	}
	
	public void showMessageDialog(Component parent, String msgNum)
	{
	    showMessageDialog(parent, msgNum, "");
	}
	
	public FBMessageCatalog getMessageCatalog()
	{
		return msgCatlg;
	}

	private class jtreeFocusListener implements FocusListener
	{
		/**
		 * checkPanel blocks re-entry: the modal dialog takes focus and focus returns to the tree
		 * when it closes, which would otherwise ask again about the same changes.
		 */
		boolean checkPanel = true;

		public void focusGained(FocusEvent e)
		{
			// Temporary focus changes are ignored. The node selected when the tree regains focus
			// is recorded so the selection listener can keep it selected while the panel still has
			// unsaved edits.
			if (!e.isTemporary() && (detailPanel != null) && detailPanel.getChangedState() && checkPanel)
			{
				checkPanel = false;
				previouslySelectedNode = (MFLChildNode) tree.getLastSelectedPathComponent();
				// Only Yes and No are offered: Yes calls saveFields, and No calls
				// initializeFields, the same call the selection listener uses to fill a new panel.
				int selectionValue = JOptionPane.showConfirmDialog(jframe, "Save changes made to the current detail panel?", "Save Changes?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (selectionValue == JOptionPane.YES_OPTION)
					detailPanel.saveFields();
				else
					detailPanel.initializeFields();

				checkPanel = true;
			}
		}
		public void focusLost(FocusEvent e)
		{
		}
	}

	//========================================

	public static void main(String[] args)
	{
		try
		{
			// The Windows look and feel is requested by class name; where it cannot be loaded the
			// exception is ignored and the default look and feel stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}
		catch (Exception e)
		{ // ignore failure.
		}

		// Order matters: the constructor redirects output, setupJFrame loads the properties that
		// userDefinedTypes reads, and open needs the tool bar and tree view that setupJFrame
		// creates.
		FormatBuilder formatbuilder = new FormatBuilder();

		formatbuilder.setupJFrame();

		formatbuilder.userDefinedTypes();

		formatbuilder.Visible();

		if (args.length > 0)
		{
			// -usewlxt in any letter case sets FormatTester.useWLXT and takes the file name from
			// the second argument, if there is one; otherwise the first argument is the file to
			// open.
			if (args[0].equalsIgnoreCase("-usewlxt"))
			{
				FormatTester.useWLXT = true;
				if (args.length > 1)
					formatbuilder.open(args[1]);
			}
			else
				formatbuilder.open(args[0]);
		}

	}
	/**
	 * Returns true if name is a valid file name.
	 * 
	 * The name must not be empty and every character must be an XML name character
	 */
	private boolean validateFileName(String noExtfileName)
	{
		return isValidFileName(noExtfileName);
	}

	private boolean isValidFileName(String name)
	{
		char ch;

		// Empty names fail. The first character is tested with the same XMLChar.isName rule as the
		// rest, so a leading digit, dot or hyphen is accepted: 1st.mfl and order-2.mfl pass, while
		// a name containing a slash or a space fails.
		if (name.length() == 0)
			return false;
		ch = name.charAt(0);
		if (!XMLChar.isName(ch))
			return false;

		for (int i = 1; i < name.length(); i++)
		{
			ch = name.charAt(i);
			if (!XMLChar.isName(ch))
				return false;
		}
		return true;
	}
}
