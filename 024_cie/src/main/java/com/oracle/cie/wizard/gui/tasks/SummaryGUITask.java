package com.oracle.cie.wizard.gui.tasks;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.ext.OperationSummary;
import com.oracle.cie.wizard.ext.OperationSummaryController;
import com.oracle.cie.wizard.ext.SummaryController;
import com.oracle.cie.wizard.ext.summary.SummaryPanelParser;
import com.oracle.cie.wizard.ext.summary.xml.ArgumentType;
import com.oracle.cie.wizard.ext.summary.xml.NodeType;
import com.oracle.cie.wizard.ext.summary.xml.SubItemType;
import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.gui.components.SummaryTreeCellRenderer;
import com.oracle.cie.wizard.gui.components.SummaryTreeNode;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * The SummaryGUITask is a GUITask to show the status and summary of the operation before executing operation
 * This task reads the configuration file and constructs the tree of the summary information
 * using the OperationSummary Implementation.
 */
@TaskDescription(name="summary_gui_task")
public class SummaryGUITask extends AbstractGUITask {

  /**
   * Constructs a new <code>SummaryGUITask</code>.
   */
  public SummaryGUITask() {
  }


  /**
   * Sets the configuration file for this SummaryTask.
   * 
   * @param configFile
   *          the path to the configuration file
   */
  @TaskAttribute(required=true, type = TaskAttributeType.LITERAL)
  public void setConfigFile(String configFile) {
    _configFile = configFile;
  }

  /**
   * Sets the operation summary class for this SummaryTask.
   * 
   * @param clazz
   *          the operation summary class name
   */
  @TaskAttribute(type = TaskAttributeType.CLASS,
      typeConstraints = "com.oracle.cie.wizard.ext.OperationSummary", required = true)
  public void setOperationSummaryClass(String clazz) {
    _operationSummaryClass = clazz;
  }

  /**
   * Sets the controller class to eliminate the printing of the subnodes
   * 
   * @param clazz
   *          the controller class name
   */
  @TaskAttribute(required = false, type = TaskAttributeType.OBJECT_STORE_KEY)
  public void setSummaryControllerClass(String clazz) {
    _summaryControllerClass = clazz;
  }


  /**
   * Sets the finish button text.
   *
   * @param finishButtonText
   *          the text for the finish button
   */
  @TaskAttribute(required = false, type = TaskAttributeType.RESOURCE_KEY)
  public void setFinishButtonText(String finishButtonText) {
    _finishButtonText = finishButtonText;
  }

  /**
   * Sets the finish button tooltip message.
   *
   * @param finishButtonTooltip
   *          the tooltip message for the finish button
   */
  @TaskAttribute(required = false, type = TaskAttributeType.RESOURCE_KEY)
  public void setFinishButtonTooltip(String finishButtonTooltip) {
    _finishButtonTooltip = finishButtonTooltip;
  }

  @Override
  public void configure(GUITaskContext context) throws TaskExecutionException {
    super.configure(context);

    try {
      // Class names may hold variables, so they are substituted before loading.
      _operationSummaryClass =
          _context.substitute(_namespace, _operationSummaryClass);
      _summaryControllerClass =
          _context.substitute(_namespace, _summaryControllerClass);

      // Both the summary and controller classes are loaded through this class's loader, so they
      // must be visible to it.
      ClassLoader classLoader = SummaryGUITask.class.getClassLoader();
      Class<?> loaderClass = classLoader.loadClass(_operationSummaryClass);
      _operationSummary =
          (OperationSummary) loaderClass.getConstructor().newInstance();

      // Reflection never yields null from newInstance, so failures surface as exceptions handled
      // below.
      if (_operationSummary == null)
        throw new TaskExecutionException(this,
            "Unable to initialze operation summary :: "
                + _operationSummaryClass);

      // The configuration is parsed after the summary instance exists and before the controller is
      // chosen; any parse failure is wrapped with the configuration file name.
      _summaryTreeType = parseSchema();

      if (!StringUtil.isNullOrEmpty(_summaryControllerClass)) {
        _controller =
            (OperationSummaryController) classLoader.loadClass(_summaryControllerClass)
                .getConstructor().newInstance();
      } else {
        _logger
            .log(
                Level.FINEST,
                "No controller class (SummaryController) provided to controll summary panel.");
        // Without a configured controller, the default one decides node visibility and undefined
        // arguments.
        _controller = new OperationSummaryController();
      }
    } catch (TaskExecutionException e) {
      _logger.log(Level.SEVERE, e.getMessage(), e);
      throw e;
    } catch (Exception e) {
      _logger.log(Level.SEVERE, e.getMessage(), e);
      // Every other failure, including a missing class, a failed cast or a missing no-arg
      // constructor, is reported with the configuration file path.
      throw new TaskExecutionException(this, _context.getPublishedMessage(
          _namespace, "64255", new Object[] {_configFile, e.getMessage()})
          .getFullMessage(), e);
    }
  }

  @Override
  public JComponent createUI() {
    JPanel mainPanel = new JPanel(new BorderLayout());
    _tree = new JTree();
    _tree.setOpaque(false);
    _treeRenderer = new SummaryTreeCellRenderer();
    _tree.setCellRenderer(_treeRenderer);
    _tree.setShowsRootHandles(true);
    // A row height of zero lets each row take its height from the renderer, so rows with differing
    // fonts are not clipped.
    _tree.setRowHeight(0);
    _tree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);
    JScrollPane scrollPane = new JScrollPane(_tree);
    _tree.setBorder(BorderFactory.createEmptyBorder(16, 10, 16, 10));
    scrollPane.setWheelScrollingEnabled(true);
    _tree.setModel(getTreeModel());
    mainPanel.add(scrollPane, BorderLayout.CENTER);

    // getRowCount grows as rows expand, so this loop also opens newly revealed descendants,
    // expanding the whole tree.
    for (int i = 0; i < _tree.getRowCount(); i++) {
      _tree.expandRow(i);
    }

    HyperlinkMouseListener listener = new HyperlinkMouseListener(_tree);
    HyperlinkKeyListener keyListener = new HyperlinkKeyListener(_tree);
    _tree.addMouseListener(listener);
    _tree.addMouseMotionListener(listener);
    _tree.addKeyListener(keyListener);

    return mainPanel;
  }

  @Override
  public void postConfigureUI() {

    // The finish button is changed only when text is configured; the tooltip key is looked up even
    // when it was never set.
    if (!StringUtil.isNullOrEmpty(_finishButtonText)) {
      _context.configureButton(
          GUITaskContext.ButtonType.FINISH, 
          _context.getI18nString(_namespace, _finishButtonText),
          _context.getI18nString(_namespace, _finishButtonTooltip));
    }
  }

  @Override
  public boolean okNext() {
    return true;
  }

  @Override
  public boolean okPrev() {
    return true;
  }

  private final class HyperlinkMouseListener extends MouseAdapter {
    private final JTree _tree;
    private Cursor _defaultCursor;
    private Cursor _handCursor;

    private HyperlinkMouseListener(JTree tree) {
      _tree = tree;

      _defaultCursor = Cursor.getDefaultCursor();
      _handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
      Component comp = getComponentByMouseEvent(e);
      hyperLinkTrigger(comp);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
      boolean resetParam = true;
      Component comp = getComponentByMouseEvent(e);

      // The hand cursor and tooltip show only while the pointer is over a hyperlink label; any
      // other position resets both.
      if (comp != null && comp instanceof SummaryTreeCellRenderer.HyperLinkLabel) {
        _tree.setCursor(_handCursor);
        _tree.setToolTipText(((JLabel) comp).getText());
        resetParam = false;
      }

      if (resetParam) {
        _tree.setCursor(_defaultCursor);
        _tree.setToolTipText("");
      }
    }

    private Component getComponentByMouseEvent(MouseEvent e) {
      Point p = e.getPoint();
      int selRow = _tree.getRowForLocation(p.x, p.y);
      SummaryTreeCellRenderer renderer =
          (SummaryTreeCellRenderer) _tree.getCellRenderer();

      // -1 means the point lies on no row.
      if (selRow != -1 && renderer != null) {
        TreePath path = _tree.getPathForRow(selRow);
        Object lastPath = path.getLastPathComponent();
        Component rComponent =
            renderer.getTreeCellRendererComponent(_tree, lastPath,
                _tree.isRowSelected(selRow), _tree.isExpanded(selRow), _tree
                    .getModel().isLeaf(lastPath), selRow, true);
  
        if (rComponent instanceof JPanel) {
          Rectangle pathBounds = _tree.getPathBounds(path);
          JPanel panel = (JPanel) rComponent;
          // Giving the panel real bounds lets getComponentAt resolve children; a freshly returned
          // renderer panel may not be laid out at the row's size.
          panel.setBounds(_tree.getRowBounds(selRow));
          // The renderer panel is positioned at row bounds, so the mouse point is shifted into the
          // cell's own coordinates before locating the child; e.g. a click at (120, 45) in a row
          // starting at (30, 40) becomes (90, 5).
          p.translate(-pathBounds.x, -pathBounds.y);

          return panel.getComponentAt(p);
        }
      }

      return null;
    }
  }

  private final class HyperlinkKeyListener extends KeyAdapter {
    private final JTree _tree;

    private HyperlinkKeyListener(JTree tree) {
      _tree = tree;
    }

    @Override
    public void keyTyped(KeyEvent e) {
      if (e.getKeyChar() == '\n') {
        DefaultMutableTreeNode node =
            (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();
        TreePath selectionPath = _tree.getSelectionPath();
        int selRow = _tree.getRowForPath(selectionPath);
        SummaryTreeCellRenderer renderer =
            (SummaryTreeCellRenderer) _tree.getCellRenderer();

        // Enter acts only on a selected leaf; a null node means nothing is selected, which also
        // keeps selectionPath from being dereferenced while null.
        if (node != null && node.isLeaf()) {
          Object lastPath = selectionPath.getLastPathComponent();
          Component rComponent =
              renderer.getTreeCellRendererComponent(_tree, lastPath,
                  _tree.isRowSelected(selRow), _tree.isExpanded(selRow), _tree
                      .getModel().isLeaf(lastPath), selRow, true);

          if (rComponent instanceof JPanel) {
            // The bounds result is unused; the key path needs no coordinate shift because it takes
            // the last child directly.
            _tree.getPathBounds(selectionPath);
            JPanel panel = (JPanel) rComponent;
            Component[] components = panel.getComponents();
            // The hyperlink label is taken to be the last child of the renderer panel; Enter
            // triggers whatever component sits there.
            Component comp = components[panel.getComponentCount() - 1];

            hyperLinkTrigger(comp);
          }
        }
      }
    }
  }

  /**
   * Parses the schema provided by the user. If the schema is configured properly,
   * then we would create the tree to show.
   * 
   * @throws SAXException
   * @throws JAXBException
   */
  protected NodeType parseSchema() throws SAXException, JAXBException {
    return new SummaryPanelParser()
        .parseSummaryConfig(getConfigurationStream());
  }

  /**
   * Loads an input stream pointed to by the {@link #_configFile}.
   * 
   * @return {@link InputStream} opened for reading files.
   */
  protected InputStream getConfigurationStream() {
    // The file is resolved as a classpath resource, not a filesystem path; a missing resource
    // yields null.
    return SummaryGUITask.class.getClassLoader().getResourceAsStream(
        _configFile);
  }

  /**
   * Creates the tree model based on the configuration in XML file. 
   * This method creates the root tree node, invokes method to 
   * populate the tree and finally creates the tree model to show.
   * 
   * @return {@link TreeModel} of the tree to show
   */
  private TreeModel getTreeModel() {
    SummaryTreeNode rootNode = createNode(_summaryTreeType);
    populateTree(rootNode, getSubNodes(_summaryTreeType));

    return new DefaultTreeModel(rootNode);
  }

  /**
   * Populate the tree by creating the nodes and adding in the parent. This method is
   * called recursively until the whole tree is populated.
   *   
   * @param parentNode
   *          {@link SummaryTreeNode} which is the parent node
   * @param nTypes
   *          {@link List} of {@link NodeType} which are the sub elements of NodeType
   */
  private void populateTree(SummaryTreeNode parentNode, List<NodeType> nTypes) {
    if (!nTypes.isEmpty()) {
      for (NodeType nType : nTypes) {

        // Nodes without an id are always shown; only identified nodes are filtered through the
        // controller, and a hidden node drops its whole subtree.
        if (nType.getId() == null || _controller.showNode(nType.getId())) {
          SummaryTreeNode subNode = createNode(nType);
          parentNode.add(subNode);

          // Recursion depth follows the nesting depth of the configuration file.
          populateTree(subNode, getSubNodes(nType));
        }
      }
    }
  }

  /**
   * Returns all the sub nodes for the sent {@link NodeType} in a {@link List}.
   * 
   * @param nType
   *          {@link NodeType} whose sub elements are required
   * @return {@link List} of {@link NodeType} which are the sub elements of passed
   *         {@link NodeType}
   */
  private List<NodeType> getSubNodes(NodeType nType) {
    List<Object> objects = nType.getArgAndSubItemAndNode();
    // Only nested node elements are kept, in document order; arguments and subitems are handled
    // elsewhere.
    List<NodeType> nTypes = new ArrayList<NodeType>(objects.size());

    for (Object obj : objects)
      if (obj instanceof NodeType)
        nTypes.add((NodeType) obj);

    return nTypes;
  }

  /**
   * Returns the all the variables present in the sent {@link NodeType} in an {@link 
   * Object} array.
   * 
   * @param nType
   *          {@link NodeType} for which variables are required
   * @return {@link Object}[] of all the variables
   */
  private Object[] getParams(NodeType nType) {
    List<Object> objects = nType.getArgAndSubItemAndNode();
    List<ArgumentType> arguments = new ArrayList<ArgumentType>(objects.size());
    for (Object obj : objects)
      if (obj instanceof ArgumentType)
        arguments.add((ArgumentType) obj);

    // Stays null when there are no arguments, so callers skip formatting instead of formatting
    // with an empty array.
    Object[] params = null;
    if (!arguments.isEmpty()) {
      params = new Object[arguments.size()];

      int i = 0;
      for (ArgumentType arg : arguments) {
        // A null value from the summary is replaced by the controller's placeholder for undefined
        // arguments; arguments keep their configuration order, which is the MessageFormat index
        // order.
        Object param = _operationSummary.getValue(arg.getId(), arg.isUseVariableApi());
        if (param == null)
          param = _controller.getUndefinedArgument(arg.getId());
        
        params[i++] = param;
      }
    }

    return params;
  }

  /**
   * Creates a node using the sent NodeType. While getting the i18n, variables are also
   * substituted.
   * 
   * @param nType the type of the node
   * @return {@link SummaryTreeNode}
   */
  private SummaryTreeNode createNode(NodeType nType) {
    String nodeText = getI18nValue(nType.getTitleKey());
    Object[] params = getParams(nType);

    String hyperlinkText = null;
    if (nType.isHasHyperlink()) {
      // readymade hyperlink is given or a part of title is made as a hyperlink
      if (nodeText.trim().endsWith("}") || nodeText.trim().endsWith("}\"")) {
        // Only the last argument supplies the link text when the title ends in a placeholder;
        // params is null when the node has no arguments, so this dereference needs at least one
        // argument configured.
        hyperlinkText = params[params.length - 1].toString();
      } else {
        // Otherwise the last space-separated word of the raw, unformatted title becomes the link
        // text, so a placeholder there stays as literal braces; e.g. "See {0}" yields "{0}".
        String[] nodeTexts = nodeText.split(" ");
        if (nodeTexts != null && nodeTexts.length > 0) {
          hyperlinkText = nodeTexts[nodeTexts.length - 1];
        }
      }
    }

    // Formatting runs only after the link text was taken, so the link keeps the raw argument value
    // while the node text shows the formatted title.
    if (params != null)
      nodeText = MessageFormat.format(nodeText, params);

    SummaryTreeNode treeNode =
        new SummaryTreeNode(nodeText, nType.getFontType(), nType.getColor());

    if (hyperlinkText != null) {
      treeNode.setHyperLinkText(hyperlinkText);
    }

    // The same mixed child list also supplies subitems, which are added after the node's own text
    // is built.
    addSubItems(nType.getArgAndSubItemAndNode(), treeNode);

    return treeNode;
  }

  /**
   * Returns i18n value for the sent key after substituting the values
   * for passed objects.
   *
   * @param key i18n key
   * @param params objects to substitute
   * @return i18n value as String
   */
  protected String getI18nValue(String key, Object... params) {
    String value = _context.getI18nString(_namespace, key);
    
    // A missing resource falls back to the key itself; formatting applies only when parameters are
    // given.
    return (value == null) ? key : (params != null && params.length > 0) ?
      MessageFormat.format(value, params) : value;
  }

  /**
   * Adds the subitems of the SubItemType to the passed {@link SummaryTreeNode} 
   * using the data provided by {@link OperationSummary}
   *    
   * @param objects {@link List} of objects which are to used to display subitems
   * @param node the {@link SummaryTreeNode} to which subitems are to be added
   */
  private void addSubItems(List<Object> objects, SummaryTreeNode node) {
    List<SubItemType> subItemTypes = new LinkedList<SubItemType>();
    for (Object obj : objects)
      if (obj instanceof SubItemType) {
        subItemTypes.add((SubItemType) obj);
      }

    if (!subItemTypes.isEmpty()) {
      for (SubItemType subItemType : subItemTypes) {
        String subItemId = subItemType.getId();

        // get the subitems for the id from the summary and add them to tree node
        Collection<String> subItems =
            _operationSummary
                .getSubItems(subItemId, subItemType.isUseVariableApi());
        // A null or empty collection from the summary adds nothing for that subitem id.
        if (subItems != null && !subItems.isEmpty()) {
          for (String subItem : subItems) {
            SummaryTreeNode keyNode =
                new SummaryTreeNode(subItem, subItemType.getFontType(),
                    subItemType.getColor());

            // if the node itself holds the additional information, then for that
            // key, get the values from the summary and show them as child nodes
            if (subItemType.isExtraInfoHolder()) {
              Collection<String> childItems =
                  _operationSummary.getSubItems(subItem,
                      subItemType.isUseVariableApi());

              if (childItems != null && !childItems.isEmpty()) {
                for (String childItem : childItems)
                  keyNode.add(new SummaryTreeNode(childItem, subItemType
                      .getFontType(), subItemType.getColor()));
              }
            }

            node.add(keyNode);
          }
        }
      }
    }
  }

  /**
   * Invoke the default browser for the given uri.
   *
   * 1. create desktop instance from current desktop.
   * 2. get the default browser information.
   * 3. browse the uri.
   *
   * @param uri
   *          full qualitied uri
   */
  protected void displayURI(URI uri) {
    Desktop desktop =
        Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
    try {
      // Browsing needs both desktop support and the BROWSE action; without them the request is
      // only logged.
      if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
        desktop.browse(uri);
      } else {
        _logger.log(Level.WARNING, "Not able to get the default browser info.");
      }
    } catch (Exception ex) {
      // Errors from browsing are logged, never propagated, so a bad link cannot break the panel.
      _logger.log(Level.WARNING, "URI is not correct:" + uri.toString(), ex);
    }
  }

  /**
   * Trigger hyperlink when a hyperlink is clicked by user.
   * 
   * 1. if there is no component is found, do nothing.
   * 2. start with "http" means a URL, if not it will a file or directory.
   * 3. if it is a URL, it will create URL object and browse it.
   * 4. if it is a file, it might include parameters, the file part will be
   *    kept only and then browse it.
   * 
   * @param comp
   *          Component which is a hyperlink in the tree.
   */
  private void hyperLinkTrigger(Component comp) {
    if (comp != null && comp instanceof SummaryTreeCellRenderer.HyperLinkLabel) {
      String hyperlinkText = ((JLabel) comp).getText();
      // Any text starting with "http" is treated as a URL, including "https"; a malformed one is
      // only logged.
      if (hyperlinkText.startsWith("http")) {
        try {
          URL url = new URL(hyperlinkText);

          displayURI(url.toURI());
        } catch (Exception e1) {
          _logger.log(Level.WARNING, "URL is not correct:" + hyperlinkText, e1);
        }
      } else {
        // walk up to the nearest existing file or directory
        File file = new File(hyperlinkText);
        // Walks up to the nearest existing ancestor, so a path carrying trailing parameters or a
        // missing file still opens its closest existing directory; the loop ends with null when no
        // ancestor exists.
        while (file != null && !file.exists()) {
          file = file.getParentFile();
        }

        if (file != null && file.exists()) {
          displayURI(file.toURI());
        }
      }
    }
  }

  /** {@link OperationSummary} class */
  protected OperationSummary _operationSummary;

  /** {@link SummaryController} to control the summary panel tree */
  protected SummaryController _controller;

  /** {@link JTree} used to show the hierarchy of summary */
  protected JTree _tree;

  /** The configuration file from which we would read the tree information. */
  protected String _configFile;

  /** The {@link OperationSummary} class */
  private String _operationSummaryClass;

  /** The {@link SummaryController} class */
  private String _summaryControllerClass;

  /** The root node of the hierarchy */
  private NodeType _summaryTreeType;

  /** Text to display on 'Finish' button. */
  private String _finishButtonText;

  /** Tooltip text for 'Finish' button. */
  private String _finishButtonTooltip;

  /**
   * {@link SummaryTreeCellRenderer} for the rendering of the tree 
   * cell.
   */
  private SummaryTreeCellRenderer _treeRenderer;

}
