package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLException;
import com.bea.wlxt.mfl.MFLMessage;
import com.bea.wlxt.mfl.MFLParser;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.MFLVersion;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.xml.sax.InputSource;

/**
 * This class is a graphical representation of all field, reference, and group level nodes.  A formatter
 * author can drag/drop nodes to the main formatting area.  Nodes may also be created and removed
 * from the palette.
 */
public class FormatBuilderPallet extends JDialog {
  /**
   * Keys under which the palette's size and position are kept in the shared FormatBuilder
   * properties; values are decimal strings read back with Integer.decode.
   */
  public static final String PALLET_WIDTH_PROPERTY = "PALLET.WIDTH"; 
  public static final String PALLET_HEIGHT_PROPERTY = "PALLET.HEIGHT"; 
  public static final String PALLET_X_LOCATION_PROPERTY = "PALLET.X.LOCATION"; 
  public static final String PALLET_Y_LOCATION_PROPERTY = "PALLET.Y.LOCATION"; 
  public static final String PALLET_DEFAULT_WIDTH = "150";   
  public static final String PALLET_DEFAULT_HEIGHT = "600";  
  /**
   * Classpath resource path, loaded through the class loader, so it is resolved from the classpath
   * and not the working directory.
   */
  public static final String PALLET_DEFAULT_FILE = "com/bea/wlxt/text_files/palette.mfl"; 
  /**
   * Relative path, so it resolves against the process working directory; createTree and saveTree
   * both read and write this one file.
   */
  public static final String PALLET_USER_FILE = "di/palette.mfl"; 
  private FormatBuilder formatBuilder;
  private JTree           tree;  
  private MFLRoot         root;  
  private Point               location;  
  private Dimension           currentSize;
  private Properties       properties;  
  private JScrollPane         treeView;
  private PalletMenuBar      palletMenu;  
  private JFileChooser            chooser;
  private MFLRoot                     mfl;   
  private MFLParser           mflParser;
  
  /**
   * Constructor
   */
  public FormatBuilderPallet(FormatBuilder fB) {
    super(fB.getJFrame(), "Palette");
    formatBuilder = fB;
    properties = formatBuilder.getProperties();      
    
    palletMenu = new PalletMenuBar(this);
    palletMenu.setUpMenuBar(); // sets up this frame's menu bar
    setJMenuBar(palletMenu); // adds the menu bar to the frame

    // The scroll pane has to exist before createTree, because createTree puts the new tree into
    // its viewport.
    treeView = new JScrollPane();
    getContentPane().add(treeView, BorderLayout.CENTER);
          
    createTree();           
        
    chooser = new JFileChooser( formatBuilder.getCurrentPath() );

    chooser.addChoosableFileFilter(new ExtensionFileFilter
      ("mfl", "MFL Files (*.mfl)"));                       
        
    WindowListener closeListener = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        /** keep the main menu's palette toggle in step with the closed window */ 
        FormatBuilderMenuBar menuBar = formatBuilder.getMenuBar();
        if(menuBar != null) {
          // The palette window is closing, so the main menu's palette toggle is switched so that
          // it no longer shows the palette as open.
          menuBar.clickShowPallet(); 
        } // end of if() 
      } // end of windowClosing() 
    };
        
    this.addWindowListener(closeListener);
    
  } // end of constructor()
  
  private void createTree() {
    /** delete tree if it already exist. */    
    mfl = null; 
    mflParser = new MFLParser();

    /** Check to see if user configurable file exist and that it is writable */
    File userFile = new File(PALLET_USER_FILE); 
    // The user file is only read if it exists and is writable; a read-only user file is ignored in
    // favour of the bundled default.
    if( userFile.exists() && userFile.canWrite() ) {        
      /** read in the user file as an MFL file */  
      try {  
        FileInputStream fis = new FileInputStream( userFile ); 
        mfl = mflParser.parseMFL( new InputSource(fis) );           
        fis.close(); 
      } catch(Exception e) {
        // Any parse or IO failure on the user file falls back to the bundled default before the
        // error is shown, so the palette still opens.
        loadDefaultPaletteFile(); 
        formatBuilder.showMessageDialog(this, "392");  
        // The stack trace is printed only when the system property print.StackTrace is set,
        // whatever its value.
        if(System.getProperty("print.StackTrace") != null) { 
          e.printStackTrace(); 
        } // end of if()
      } // end of try-catch       
    } else {                
      /** create the user's configuration directory if it does not exist */      
      File parentConfigFile = new File( userFile.getParent()  ); 
      // Nothing is written here; the directory is created only so a later saveTree can create the
      // user file in it.
      if( !parentConfigFile.exists() ) { 
        parentConfigFile.mkdirs(); 
      } else {}             

      loadDefaultPaletteFile();       
    } // end of if()
      
    root = mfl;      
    if( root != null ) {                
      tree = new JTree( root, true );  
      setUpTree();    
      treeView.setViewportView(tree);
    } else {}    
  } // end of createTree()
  
  /** loads the default palette file.  used when a problem occurs trying to load palette.mfl */ 
  private void loadDefaultPaletteFile() { 
     /** load the pallet file found in default package */ 
    try {
      // getResourceAsStream returns null when the resource is missing; the resulting
      // NullPointerException reaches the generic catch and is reported as message 259.
      InputStream is = this.getClass().getClassLoader().getResourceAsStream(PALLET_DEFAULT_FILE);                         
      mfl = mflParser.parse(new InputSource(is), "");        
      is.close();                           
    } catch(MFLException e) { 
      formatBuilder.showMessageDialog(this, "258", "" + PALLET_DEFAULT_FILE + ".\n" + e.getMessage() );   
    } catch(Exception e) { 
      formatBuilder.showMessageDialog(this, "259", "" + PALLET_DEFAULT_FILE + "." + e.toString() );     
    } // end of try-catch             
  } // end of loadDefaultPaletteFile()
  
  private void setUpTree() {      

    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);      
    tree.setEditable( false );      
    // The MFLRoot itself is hidden, so setUpTree expands the message format node below it to keep
    // its children visible.
    tree.setRootVisible(false);
    tree.putClientProperty("JTree.lineStyle", "Angled");      
    
    FormatBuilderCellRenderer renderer = new FormatBuilderCellRenderer();        
    tree.setCellRenderer(renderer);                           

    ComponentUI  ui = tree.getUI();
    if ( ui instanceof BasicTreeUI )  {
       ((BasicTreeUI)ui).setExpandedIcon( new ImageIcon( getClass().getResource("minus.gif")));
       ((BasicTreeUI)ui).setCollapsedIcon( new ImageIcon (getClass().getResource("plus.gif")));
    } // end of if() 
   
    // It setups Listeners to respond to the mouse..      
    PalletMouseListener pml = new PalletMouseListener(this); 
    tree.addMouseListener(pml);                                                           
                      
    // define the source that will listen for the drag gesture
    // tree is a JTree object
    // define the destination that accepts the draged gesture
    FormatBuilderDragSource fbds = new FormatBuilderDragSource(tree);      
    FormatBuilderDropTarget fbdt = new FormatBuilderDropTarget(tree, formatBuilder.getMessageCatalog() );      

    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();           
    // Expands the message format node under the hidden root so that the palette does not open
    // fully collapsed.
    TreeNode [] pathToNode = model.getPathToRoot( root.getMessageFormat() );
    TreePath path = new TreePath( pathToNode );
    tree.expandPath( path );        
  } // end of setUpTree()    
       
  /** saves the current state of the pallet. saved to palette.mfl */ 
  public void saveTree() { 
    File userFile = new File(PALLET_USER_FILE); 
    String url = null; 
          
    if( !userFile.exists() || !userFile.canWrite() ) {                
      /** create the user's configuration directory if it does not exist */      
      File parentConfigFile = new File( userFile.getParent()  ); 
      if( !parentConfigFile.exists() ) { 
        parentConfigFile.mkdirs();   
      } else {} 
    } else {}       
              
    try { 
      // url is only used in the error message; it stays null if toURL fails.
      url = userFile.toURL().toString();    
      FileOutputStream out = new FileOutputStream(userFile);                 
      PrintWriter pw = new PrintWriter(new OutputStreamWriter(out, "UTF-8"), true);
      // The model root is serialized, and the root field gets the encoding; both are the same
      // object when the tree was built by createTree.
      MFLRoot Root = (MFLRoot)tree.getModel().getRoot();  
      int initialIndent = 0; 
      // The XML is written with no starting indent and four spaces for each nesting level.
      int indent = 4;                       
      root.setEncoding("UTF-8");
      Root.toXML(Root.getVersion(), pw, initialIndent, indent);                 
      pw.flush();
      out.close(); 
    } catch(Exception e) { 
      formatBuilder.showMessageDialog(this, "260", "" +  url + ".\n" + e.getMessage() );    
    } // end of try-catch 
  } // end of saveTree()
        
  /**
   * Sets the initial location of the panel
   */
  public void setInitialLocation() {     
    // Integer.decode also accepts "0x" or "#" hex and a leading sign; a non-numeric saved value
    // throws NumberFormatException out of this method.
    int w = (Integer.decode(properties.getProperty(PALLET_WIDTH_PROPERTY, PALLET_DEFAULT_WIDTH))).intValue();                
    int h = (Integer.decode(properties.getProperty(PALLET_HEIGHT_PROPERTY, PALLET_DEFAULT_HEIGHT)).intValue());                
    currentSize = new Dimension(w,h);                
    setSize( (new Double(currentSize.getWidth())).intValue(), (new Double(currentSize.getHeight())).intValue() ); 

    Point fbLocation = formatBuilder.getJFrame().getLocation();
    Dimension fbDim = formatBuilder.getJFrame().getSize(); 
    Dimension screenSize = this.getToolkit().getScreenSize();                
    // The palette is placed against the right edge of the main frame, and pulled left if it would
    // run past the screen. Example: frame x=100, width 800, screen 1024, palette 150:
    // rightCorner=900, overLap=1024-1050=-26, so x=874.
    int rightCorner = fbLocation.x + (new Double(fbDim.getWidth())).intValue();    
    int overLap = (new Double(screenSize.getWidth())).intValue() - (rightCorner + (new Double(currentSize.getWidth())).intValue());    
    if( overLap < 0 ) { 
      rightCorner += overLap;  // shift left so the palette stays on screen
    } else {}     
    String xLocation = (new Integer(rightCorner)).toString();     
    String yLocation = (new Integer(fbLocation.y)).toString();     
    // A saved location always wins over the computed one; the computed x and y are only the
    // defaults.
    int x = (Integer.decode(properties.getProperty(PALLET_X_LOCATION_PROPERTY, xLocation))).intValue();                
    int y = (Integer.decode( properties.getProperty( PALLET_Y_LOCATION_PROPERTY, yLocation ))).intValue();                
    location = new Point(x, y);     
            
    setLocation(location.x, location.y);     
  } // end of setInitialLocation()
        
  /**
   * Remembers the current location and size of the window
   */
  public void saveLocation() {
    location = getLocation();
    currentSize = getSize();
  } // end of saveLocation
  
  /**
   * Restores the remembered location and size of the window
   */
  public void resetLocation() {     
    // Uses the values stored by saveLocation, saveLocationAndSize or setInitialLocation; before
    // any of them has run, location and currentSize are null.
    setLocation(location.x,location.y);    
    setSize( (new Double(currentSize.getWidth())).intValue(), (new Double(currentSize.getHeight())).intValue()  );
  } // end of resetLocation()
    
  /**
   * Saves the current location and size of the window into the properties
   */  
  public void saveLocationAndSize() {
    location = getLocation();
    currentSize = getSize();
    // This only updates the in-memory Properties object; nothing is written to disk here.
    properties.setProperty(PALLET_WIDTH_PROPERTY ,  new Integer(currentSize.width).toString()); 
    properties.setProperty(PALLET_HEIGHT_PROPERTY,   new Integer(currentSize.height).toString()); 
    properties.setProperty(PALLET_X_LOCATION_PROPERTY, new Integer(location.x).toString() ); 
    properties.setProperty(PALLET_Y_LOCATION_PROPERTY, new Integer(location.y).toString() );      
  } // end of saveLocationAndSize()

  public FormatBuilder getFormatBuilder() {
    return formatBuilder;
  } // end of getFormatBuilder()

  public JTree getJTree() {
    return tree;
  } // end of getJtree()
  
  /** delete a node from the pallet */ 
  public void deleteNode() { 
    /** make sure that the tree exist */ 
    if( tree == null ) {         
      formatBuilder.showMessageDialog(tree, "261");        
      return; 
    } else {}     

    /** assure node exist that the tree is selected */           
    MFLChildNode node = (MFLChildNode )tree.getLastSelectedPathComponent();            
    if( node == null ) { 
      formatBuilder.showMessageDialog(tree, "262");     
      return; 
    } else {}     
    
    // Nodes inside a field or message reference are not edited; see AncesterIsAReference.
    if ( AncesterIsAReference( node ) ) { 
      formatBuilder.showMessageDialog(tree, "263");  
      return; 
    } else {} 
    
    /** get the parent node and ensure that he exist */ 
    MFLChildNode parent = (MFLChildNode)node.getParent();            
    if( parent == null ) { 
      formatBuilder.showMessageDialog(tree, "264");   
      return; 
    } else {}       
  
    // The root cannot be deleted.
    if ( node.isMFLRoot() ) {
      formatBuilder.showMessageDialog(tree, "265"); 
      return;
    } else {} 
    
    /** ask if they really want to delete the node */       
    int     selectionValue = JOptionPane.showConfirmDialog
      (tree,
       "Are you sure that you want to delete this node?", 
       "Confirm Node Delete",
       JOptionPane.YES_NO_OPTION, 
        JOptionPane.QUESTION_MESSAGE);

    // Only an explicit Yes goes on to delete; any other answer, including closing the dialog, cancels.
    if (selectionValue != JOptionPane.YES_OPTION) {
      return;
    } else {
    } 
    
    /** remove the node that should be deleted */ 
    int index = parent.getIndex( node ); 
    parent.remove(node);                       
    
    /** validate that the parent to make sure that everything is still correct */
    try {            
      // The whole message format is validated, not only the parent, since removing a node can
      // break rules elsewhere in the format. This local root hides the field of the same name.
      MFLRoot root = parent.getRootNode();                             
      root.getMessageFormat().validate(root.getVersion());                                   
    } catch (Exception error) {      
      formatBuilder.showMessageDialog(tree, "266", error.toString() );         
      /** something went wrong replace the node */ 
      if(System.getProperty("print.StackTrace") != null) {         
         error.printStackTrace();
      } // end of if()
      
      /** replace the node that wasn't validated */ 
      parent.insert( node, index ); 
      return;                           
    } // end of try-catch             
             
    /** redraw all the nodes that were previously expanded */ 
    redrawAllExpandedNodes( parent );     
    
    /** parent is root of tree.  go to message node.   */ 
    if( parent.isRoot() ) { 
      // The MFLRoot is hidden, so selection moves to its message format node instead.
      setSelectedNode( ((MFLRoot)parent).getMessageFormat() );                           
    } else {
      setSelectedNode( parent );
    } // end of if()               
  } // end of deleteNode()
  
  /** moves a node up within the pallet a.k.a node's siblings */ 
  public void moveUp() { 

    if( tree == null ) {                       
      formatBuilder.showMessageDialog(tree, "267");                          
      return; 
    } else {}     
           
    MutableTreeNode selectedNode = (MutableTreeNode )tree.getLastSelectedPathComponent();            
    if( selectedNode == null ) { 
      formatBuilder.showMessageDialog(tree, "268");                          
      return; 
    } else {}     
    
    if ( AncesterIsAReference( selectedNode ) ) {  
      formatBuilder.showMessageDialog(tree, "269"); 
      return; 
    } else {}     
             
    MFLChildNode parentNode = (MFLChildNode)selectedNode.getParent();            
    if( parentNode == null ) {  
      formatBuilder.showMessageDialog(tree, "270");  
      return; 
    } else {}     
      
    int index = parentNode.getIndex(selectedNode);
    // The first child has no previous sibling to swap with.
    if( 0 == index )  return;
          
    // The swap is done by moving the previous sibling behind the node: for index 3, the sibling at
    // 2 is removed and reinserted at 3, which leaves the node at 2.
    MutableTreeNode sibling = (MutableTreeNode)parentNode.getChildAt(index - 1);                                                    
    parentNode.remove(index - 1);                                                
    parentNode.insert(sibling, index);                  
    
    /** validate that the parent to make sure that everything is still correct */
    try {            
      MFLRoot rootOfNode = ((MFLChildNode)selectedNode).getRootNode();                             
      rootOfNode.getMessageFormat().validate(rootOfNode.getVersion());                         
    } catch (Exception error) {      
      formatBuilder.showMessageDialog(tree, "271", error.toString());             
      /** something went wrong replace the node */ 
      if(System.getProperty("print.StackTrace") != null) {         
        error.printStackTrace();
      } // end of if()
          
      // Rollback: the node is moved back to index, which pushes the sibling back to index-1 and
      // restores the original order.
      parentNode.remove(selectedNode); 
      parentNode.insert(selectedNode, index);                
      return; 
    } // end of try-catch  
        
    /** redraw all the nodes that were previously expanded */ 
    redrawAllExpandedNodes( parentNode );     
          
    setSelectedNode(selectedNode);          
  } // end of moveUp()
    
  /** moves a node down within the pallet a.k.a node's siblings */
  public void moveDown() {       
    if( tree == null ) {      
      formatBuilder.showMessageDialog(tree, "272");      
      return; 
    } else {}     
       
    MutableTreeNode selectedNode = (MutableTreeNode )tree.getLastSelectedPathComponent();            
    if( selectedNode == null ) {  
      formatBuilder.showMessageDialog(tree, "273");     
      return; 
    } else {}     
       
    if ( AncesterIsAReference( selectedNode ) ) { 
      formatBuilder.showMessageDialog(tree, "274");   
      return; 
    } else {}    
   
    MFLChildNode parentNode = (MFLChildNode)selectedNode.getParent();            
    if( parentNode == null ) {  
      formatBuilder.showMessageDialog(tree, "275"); 
      return; 
    } else {}     

    int index = parentNode.getIndex(selectedNode);
    int childCount = parentNode.getChildCount();               
    // The last child has no next sibling to swap with.
    if( index == (childCount - 1) ) {
      return;
    } else {}
      
    MutableTreeNode sibling = (MutableTreeNode)parentNode.getChildAt(index+1);                                                    
    parentNode.remove(selectedNode);                                                
    // After removal the next sibling has shifted to index, so inserting at index+1 puts the node
    // right after it.
    parentNode.insert(selectedNode, index + 1);   
    
    /** validate that the parent to make sure that everything is still correct */
    try {            
      MFLRoot rootOfNode = ((MFLChildNode)selectedNode).getRootNode();                             
      rootOfNode.getMessageFormat().validate(rootOfNode.getVersion());                                
    } catch (Exception error) {                              
       formatBuilder.showMessageDialog(tree, "276", error.toString() );               
      /** something went wrong replace the node */ 
      if(System.getProperty("print.StackTrace") != null) {         
        error.printStackTrace();
      } // end of if()
          
      // Rollback: moving the sibling to index+1 puts the node back at index.
      parentNode.remove(sibling); 
      parentNode.insert(sibling, index + 1);                
      return; 
    } // end of try-catch  
      
    /** redraw all the nodes that were previously expanded */ 
    redrawAllExpandedNodes( parentNode );     

    setSelectedNode(selectedNode);                   
  } // end of moveDown()

  /** 
   * promotes a node upward one level. example:
   * > oldParent 
   *   > > oldChild 
   * 
   * > newParent 
   * > oldChild 
   */  
  public void promote() {
    if( tree == null ) {       
      formatBuilder.showMessageDialog(tree, "277");   
      return; 
    } else {}     
        
    MFLChildNode selectedNode = (MFLChildNode )tree.getLastSelectedPathComponent();            
    if( selectedNode == null ) { 
      formatBuilder.showMessageDialog(tree, "278");   
      return; 
    } else {}     
       
    if ( AncesterIsAReference( selectedNode ) ) {  
      formatBuilder.showMessageDialog(tree, "279");  
      return; 
    } else {} 
            
    MFLChildNode parentNode = (MFLChildNode)selectedNode.getParent();            
    if( parentNode == null ) {   
      formatBuilder.showMessageDialog(tree, "280");   
      return; 
    } else {}     
                    
    // A child of the tree root has no higher level to move to.
    if( parentNode.isRoot() ) {             
      return;
    } else {}     

    // Directly under an MFLRoot, only nodes of type 5 may be promoted.
    if( parentNode.isMFLRoot()  && selectedNode.getNodeType() != 5 ) {   
      return;
    } else {}     
       
    int indexOfChild = parentNode.getIndex(selectedNode);      
    
    MFLChildNode grandParentNode = (MFLChildNode)parentNode.getParent(); 

    // The parent's index is read before any removal. Removing the child from the parent does not
    // shift the grandparent's children, so indexOfParent+1 is the slot directly after the old
    // parent.
    int indexOfParent= grandParentNode.getIndex(parentNode);
    
    /** do the removal first from the parent */
    parentNode.remove(selectedNode);
                       
    /** now add the child right after its old parent */
    grandParentNode.insert(selectedNode, indexOfParent + 1);            

    /** validate that the parent to make sure that everything is still correct */
    try {            
      MFLRoot rootOfNode = selectedNode.getRootNode();              
      rootOfNode.getMessageFormat().validate(rootOfNode.getVersion());     
    } catch (Exception error) {      
      formatBuilder.showMessageDialog(tree, "281", error.toString() );           
      /** something went wrong replace the node */ 
      if(System.getProperty("print.StackTrace") != null) {         
         error.printStackTrace();
      } // end of if()
          
      // Rollback puts the node back under its old parent at its old index.
      grandParentNode.remove(selectedNode); 
      parentNode.insert(selectedNode, indexOfChild);                
      return; 
    } // end of try-catch  
        
    /** redraw all the nodes that were previously expanded */ 
    redrawAllExpandedNodes( grandParentNode );     

    setSelectedNode(selectedNode);        
  } // end of promote()

  
  /** demotes a node downward one level. example: 
   * > oldParent 
   *   > oldChild 
   * 
   * > newParent 
   * > > old Child  
   */ 
  public void demote() { 
    
    if( tree == null ) {          
      formatBuilder.showMessageDialog(tree, "282");   
      return; 
    } else {}     
        
    MFLChildNode selectedNode = (MFLChildNode )tree.getLastSelectedPathComponent();            
    if( selectedNode == null ) {  
      formatBuilder.showMessageDialog(tree, "283");  
      return; 
    } else {}     
       
    if ( AncesterIsAReference( selectedNode ) ) { 
      formatBuilder.showMessageDialog(tree, "284");   
      return; 
    } else {} 
           
    MFLChildNode parentNode = (MFLChildNode)selectedNode.getParent();            
    if( parentNode == null ) {  
      formatBuilder.showMessageDialog(tree, "285");   
      return; 
    } else {}     
                
    if( selectedNode.isMFLRoot() ) { 
      return; 
    } else {}     
              
    int index = parentNode.getIndex(selectedNode);
    // The first child has no previous sibling to become its new parent.
    if( 0 == index )  return;       
      
    MFLChildNode sibling = (MFLChildNode)parentNode.getChildAt(index - 1);                                                    
    
    // References cannot take children, so a node is never demoted into one.
    if( sibling.isFieldRef() || sibling.isMessageRef() ) { 
      return; 
    } else {} 
           
     //check to see if this child is valid for the parent
    if(!sibling.isValidChild(selectedNode)) {                    
      return;
    } else {}     

    /** physically move the node */ 
    parentNode.remove(selectedNode);                                                
    // The demoted node becomes the last child of its previous sibling.
    sibling.insert(selectedNode, sibling.getChildCount());                              
          
    /** validate that the parent to make sure that everything is still correct */
    try {            
      MFLRoot rootOfNode = selectedNode.getRootNode();                                    
      rootOfNode.getMessageFormat().validate(rootOfNode.getVersion());        
    } catch (Exception error) {      
      formatBuilder.showMessageDialog(tree, "286", error.toString() );            
      /** something went wrong replace the node */ 
      if(System.getProperty("print.StackTrace") != null) {         
        error.printStackTrace();
      } // end of if()
          
      sibling.remove(selectedNode); 
      // Rollback puts the node back at its old index, which shifts the siblings back to their
      // original places.
      parentNode.insert(selectedNode, index);                
      return; 
    } // end of try-catch  
          
    // The new parent is expanded so that the moved node is visible when it is selected.
    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();           
    TreeNode [] pathToNode = model.getPathToRoot( sibling );
    TreePath path = new TreePath( pathToNode );
    tree.expandPath( path );        
    redrawAllExpandedNodes( sibling ); 
    setSelectedNode(selectedNode);       
  } // end of demote()
        
  // In order to have an XML group node we have  to get the position in the parent...
  public void insertGroupAsSibling() {      
    /** ensure that the tree exists before creating a group */ 
    if( tree == null ) { 
      formatBuilder.showMessageDialog(tree, "287");   
      return; 
    } else {}     
      
    // which Node is selected
    MFLChildNode SiblingNode = (MFLChildNode)tree.getLastSelectedPathComponent(); 
    if(SiblingNode == null ) { 
      formatBuilder.showMessageDialog(tree, "288");   
      return; 
    } else {}     
    
    if ( AncesterIsAReference( SiblingNode ) ) { 
      formatBuilder.showMessageDialog(tree, "289");  
      return; 
    } else {} 
           
    //if selected node is not a Group, disallow the addition
    if(SiblingNode.getNodeType() != 2) {  
      formatBuilder.showMessageDialog(tree, "290");   
      return; 
    } else {}     
           
    MFLChildNode ParentNode = (MFLChildNode)SiblingNode.getParent();
    int index = ParentNode.getIndex(SiblingNode);
     
    // Get the Name
    String name = JOptionPane.showInputDialog(tree,"Please supply the name of the new group:");

    // Cancel returns at once. An empty name is asked for once more, and a second empty answer or
    // Cancel gives up.
    if(null == name) {
      return;
    } else {
      if( name.equals("")) {      
        name = JOptionPane.showInputDialog(tree,"Please supply the name of the new group:");
        if(null == name || name.equals("")) {
          return;
        } else {
        } // end of if() 
      } else {
      } // end of if() 
    } // end of if()
        
    MFLVersion mflversion = root.getVersion();
      
    try {
      // The name is checked through the selected sibling, against the version of the palette root.
      SiblingNode.validateName(mflversion, name);
    } catch (Exception e) {
      formatBuilder.showMessageDialog(tree, "291", e.getMessage() );  
      return;
    }
     
    MFLMessage newMessageNode = new MFLMessage();
    newMessageNode.setName(name);
  
    if(!ParentNode.isValidChild(newMessageNode)) {       
      formatBuilder.showMessageDialog(tree, "292"); 
      return; 
    } else {}     
        
    // A new group cannot be placed directly under the tree root.
    if( ParentNode.isRoot() ) { 
      formatBuilder.showMessageDialog(tree, "293"); 
      return; 
    } else {}     

    // The new group goes directly after the selected one.
    ParentNode.insert(newMessageNode, index+1);
    
    // validate again
    try
    {
      // Only the new node is validated here, not the whole message format. A failure removes it
      // again, so the tree is left unchanged.
      newMessageNode.validate(mflversion);
    }
    catch(Exception error) { 
      formatBuilder.showMessageDialog(tree, "294", error.toString() );         
      ParentNode.remove(newMessageNode);
      if(System.getProperty("print.StackTrace") != null) {         
         error.printStackTrace();
      } // end of if()
      return;
    }

    /** redraw all the nodes that were previously expanded */ 
    redrawAllExpandedNodes( ParentNode );     
        
    setSelectedNode(newMessageNode);          
  } // end of insertGroupAsSibling()

  /** 
   * renames selected node.  this method restricted to group nodes
   */ 
  public void rename() {     
    /** ensure that the tree exists */ 
    if( tree == null ) {  
      formatBuilder.showMessageDialog(tree, "295"); 
      return; 
    } else {}     
      
    // which Node is selected
   MFLChildNode  node = (MFLChildNode )tree.getLastSelectedPathComponent(); 
    if( node == null ) {         
      formatBuilder.showMessageDialog(tree, "296");            
      return; 
    } else {}     
    
    if ( AncesterIsAReference( node ) ) {  
      formatBuilder.showMessageDialog(tree, "297"); 
      return; 
    } else {} 
          
    //if selected node is not a Group, disallow the rename
    if( node.getNodeType() != 2 ) {  
      formatBuilder.showMessageDialog(tree, "298");              
      return; 
    } else {}             
             
    // Get the Name
    String name = JOptionPane.showInputDialog(tree,"Please supply the new name of the group:");

    if(null == name) {
      return;
    } else {
      if(name.equals("")) {         
        name = JOptionPane.showInputDialog(tree,"Please supply the new name of the group:");
         if(null == name || name.equals("")) {
           return;
         } else {} 
      } else {} 
    } // end of if()

    MFLVersion mflversion = root.getVersion();
      
    try {
      node.validateName(mflversion, name);
    } catch (Exception e) {
      formatBuilder.showMessageDialog(tree, "299", e.getMessage());         
      return;
    }
     
    // The old name is kept so that it can be restored if the renamed node fails validation.
    String oldName = node.getName(); 
    ((MFLMessage)node).setName( name ); 
  
    // validate again
    try
    {
      node.validate(mflversion);
    } catch(Exception error) { 
      formatBuilder.showMessageDialog(tree, "300", error.toString());         
      ((MFLMessage)node).setName( oldName ); 
      if(System.getProperty("print.StackTrace") != null) {         
         error.printStackTrace();
      } // end of if()
      return;      
    } // end of try-catch
    
    ((DefaultTreeModel)tree.getModel()).nodeChanged( (TreeNode )node );        
    setSelectedNode( node );          
  } // end of rename()
  
  /** 
   * Reloads the given node and re-expands every node that was expanded before. 
   * @param node the node whose subtree is reloaded
   */  
  public void redrawAllExpandedNodes( TreeNode node ) { 
    
    // Expanded paths are collected from the MFLRoot down, so expansion anywhere in the tree
    // survives the reload.
    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();           
    TreeNode [] pathToNode = model.getPathToRoot( ((MFLChildNode)node).getRootNode() );
    TreePath path = new TreePath( pathToNode );
      
    /** find out what nodes are expanded. */ 
    Enumeration e = tree.getExpandedDescendants( path ); 
    // The enumeration is copied before reload, because reload collapses paths. Swing's
    // expanded-descendants enumeration is not reliable while paths expand or collapse.
    Vector v = new Vector(); 
    
    /** copy enumerated objects into a vector, basically a cloning effect */ 
    while( e.hasMoreElements() ) { 
      v.add( e.nextElement() ); 
    } // end of while() 
    
    /** reload the given node */ 
    model.reload( node );   
        
    /** reload all the nodes that were expanded */ 
    Iterator iter = v.iterator(); 
    while( iter.hasNext() ) { 
      TreePath treePath = (TreePath)iter.next(); 
      // Each previously expanded node is reloaded before any expansion is restored, so every node
      // is rebuilt from the current model first.
      model.reload( (TreeNode)treePath.getLastPathComponent()  ); 
    } // end of while() 
    
    /** expand again all the nodes that were expanded */ 
    Iterator anotheriter = v.iterator(); 
    while( anotheriter.hasNext() ) { 
      TreePath treePath = (TreePath)anotheriter.next();       
      tree.expandPath( treePath ); 
    } // end of while() 
  } // end of redrawAllExpandedNodes() 
      
  /** 
   * This method selects a node then expands the tree to make sure that node is visable 
   * @param node the node to select
   */ 
  public void setSelectedNode( TreeNode node ) { 
       
    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();           
    // The path is built from the model, so the node must already be attached to the tree, for
    // example after reinsertion.
    TreeNode [] pathToNode = model.getPathToRoot(  node );
    TreePath path = new TreePath( pathToNode );
    
    tree.setSelectionPath( path );     
    tree.scrollPathToVisible( path ); 
  } // end of setSelectedNode()

  public boolean AncesterIsAReference( TreeNode node ) { 
    
    // The ancestors come from the tree's current selection path, not from the node argument, so
    // callers check the node that is selected. The last path element, the node itself, is skipped,
    // so a reference node itself passes the check; only nodes below a reference are refused.
    TreePath treePath = tree.getSelectionPath();
    Object [] pathToNode = treePath.getPath();
    
    int length = pathToNode.length;
    // node types 4 and 3 are message and field references
    for(int i = 0 ; i < length -1 ; i++) {
      MFLChildNode testNode = (MFLChildNode)pathToNode[i]; 
      if( testNode.getNodeType() == 4 
          || testNode.getNodeType() == 3 ) {
        return true; 
      } else {} 
    } // end of for()               
    return false; 
  } // end of AncesterIsAReference() 

  /** open another palette file */ 
  public void open() { 
    int returnVal = chooser.showOpenDialog(this);
     if(returnVal ==  JFileChooser.APPROVE_OPTION) { 
       /** save current palette to user file */ 
       saveTree();      
        
       /** load the chosen palette file, falling back to the user file on failure */ 
       try {
         FileInputStream fis = new FileInputStream( chooser.getSelectedFile() );
         MFLRoot chosen = mflParser.parseMFL( new InputSource(fis) );
         fis.close();
         mfl = chosen;
         root = chosen;
         tree = new JTree( root, true );
         setUpTree();
         treeView.setViewportView(tree);
       } catch(Exception e) {
         formatBuilder.showMessageDialog(this, "392");
         createTree();
       }
     } else if(returnVal ==  JFileChooser.CANCEL_OPTION) {
       /** nothing to do here */ 
     } else { 
       // Any result other than approve or cancel, such as a chooser error, is reported as message
       // 133.
       formatBuilder.showMessageDialog(this, "133");  
     } // end of if() 
    
  } // end of open() 
   
  public static void main(String [] args) { 
  } // end of main() 
  
}  // end of FormatBuilderPallet
