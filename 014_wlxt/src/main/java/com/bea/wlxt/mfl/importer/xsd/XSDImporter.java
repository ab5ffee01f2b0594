package com.bea.wlxt.mfl.importer.xsd;

import com.bea.wlxt.EncodingMap;
import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLComment;
import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLMessage;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.importer.AbstractMFLImporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class defines a simple importer for existing XML Schemas
 * (In this instance, .xsd files).
 * It uses an XSDDialog to prompt the user for the .xsd file,
 * the root element within it to be converted to an MFL element
 * and the field delimiter.
 * The root element selected is used as the Root node of the MFL tree here.
 */


public class XSDImporter implements AbstractMFLImporter
{

    /*--------------------------------------------------------------------
    // Instance Data
    //--------------------------------------------------------------------*/

    // GUI Elements
    private JFrame parentFrame;
    private XSDDialog xsdDialog;

    private Node schemaNode;

    // Attributes skipped while building the schema tree

    private Vector attributesSkipped= null;

    private Hashtable datatypesTable = new Hashtable();

    // Global type nodes currently being expanded on the path of buildTree
    private Vector typesInProgress = new Vector();

    private String xsdFilename = "XSD Filename Not Specified";
    private String rootElement = "Root Element Not Specified";
    private String delimString = "";

    /*--------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------*/

    /**
     * Default no-arg constructor used to create Importer instances.
     */
    public XSDImporter() {

    }


    /*--------------------------------------------------------------------
    // Interface Methods
    //--------------------------------------------------------------------*/

    /**
     * Set the initialization data.  The configuration is not used.
     *
     * @param config the importer configuration
     */

    public void init(Properties config, JFrame parentFrame) {

        this.parentFrame = parentFrame;

        xsdDialog = new XSDDialog(this.parentFrame, "Select XSD File & Root Element");

        attributesSkipped = null;

    }


    /*--------------------------------------------------------------------
    // Instance Methods
    //--------------------------------------------------------------------*/

    /**
     * Get the display name of this importer.
     *
     * @return the display name header of the importer
     */
    public String getDisplayName() {
        return "XML Schema Importer";
    }

    /**
     * Import the MFL data into a Root object.
     *
     * @return the root of the MFL tree
     */
    public MFLRoot importMFL() {

        MFLRoot mflRoot = null;
        // Reset before each import so skipped attributes from an earlier schema are not reported
        // again.
        attributesSkipped = null;

        // Prompt the user via the dialog

        int buttonHit = xsdDialog.showDialog();

        if (buttonHit == JOptionPane.OK_OPTION)
        {

            // Get the data from the dialog and create a document

            xsdFilename = xsdDialog.getXSDFilename();
            rootElement = xsdDialog.getRootElement();
            delimString = xsdDialog.getDelimString();

            DefaultMutableTreeNode tree = createSchemaTree(xsdFilename, rootElement);

            if (tree != null) {

                // Check if attributes were skipped

                if (attributesSkipped != null) {
                    // Skipped attributes are only shown as information; the import still goes on
                    // without them.
                    String allAttributes = collectAttributesSkipped(attributesSkipped);
                    JOptionPane.showMessageDialog(parentFrame, allAttributes,
                        "Attributes Skipped from XSD", JOptionPane.INFORMATION_MESSAGE);
                }

                mflRoot = createMFLDocument(tree, xsdFilename);

            }

            else {
                JOptionPane.showMessageDialog(parentFrame,
                    "Schema Tree is null", "Error", JOptionPane.ERROR_MESSAGE);
            }

        }


        return mflRoot;

    }


    /*
    Create an MFLRoot document from the schema tree
    */
    private MFLRoot createMFLDocument(DefaultMutableTreeNode tree, String xsdFileName) {

        MFLRoot mflRoot = new MFLRoot();

        // The MFL version is fixed; the comment goes at index 0 and the message at index 1, so the
        // comment always precedes the message.
        mflRoot.setVersion("2.01.01");

        MFLComment comment = new MFLComment("MFL generated from " + xsdFilename);
        comment.setParent(mflRoot);
        mflRoot.insert(comment, 0);

        // Traverse all nodes of the tree thus creating the MFL tree

        MFLMessage mflMessage = traverseNodes(tree, null);
        mflMessage.setParent(mflRoot);

        mflRoot.insert(mflMessage, 1); // Add after the comment

        // Encoding is read from the XML declaration of the source file, not taken from the parser,
        // falling back to UTF-8.
        String encoding = extractEncodingFromXMLSource(new File(xsdFileName));

        mflRoot.setEncoding(encoding);
        return mflRoot;

    }

    /**
     * Return the DefaultMutableTreeNode for a SchemaTree
     * given the absolute path of the Schema (.xsd) on disk and
     * the name of the startElement
     * @param filename this is absolute path of the xsd file
     * @param rootElement this is the name of the element which should be considered as RootElement
     * @return returns the DefaultMutableTreeNode for the SchemaTree
     */
    private DefaultMutableTreeNode createSchemaTree(String filename, String rootElement)
    {

        Document root = null;

        Node schema = null;
        DefaultMutableTreeNode tree = null;

        if (filename == null) return null;
        if (rootElement == null) return null;

        xsdFilename = filename;
        this.rootElement = rootElement;

        try
        {

            // The table is refilled on every import; repeated puts of the same keys just
            // overwrite, so this is harmless across calls.
            initializeDatatypes();

            root = XSDUtils.getDocument(new FileInputStream(xsdFilename));

            schema = root.getDocumentElement();
            schemaNode = schema;

            // getLocalName is used rather than the prefixed name so that "xs:schema", "xsd:schema"
            // or an unprefixed schema element are all accepted; it is non-null only because the
            // parser is namespace aware.
            if (!schema.getLocalName().equals("schema"))
            {
                throw new RuntimeException("Document is not well-formed or is not a valid schema document");
            }
            else
            {
                SchemaObject s = new SchemaObject("Root");
                tree = new DefaultMutableTreeNode(s);
                tree.removeAllChildren();
                typesInProgress.clear();
                // The tree starts as a placeholder "Root" node; the selected global element
                // becomes its first child, which is what gets returned below.
                buildTree(getGlobalNode(rootElement),tree);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(parentFrame, ex, "SchemaTree Exception", JOptionPane.ERROR_MESSAGE);
        }
        // An empty result, from a parse failure, a non-schema document or a root element name not
        // found among the globals, is reported to importMFL as null.
        if (tree == null || tree.getChildCount() == 0) return null;
        return (DefaultMutableTreeNode)tree.getFirstChild();
    }

    /**
     * This is a recursive method that can be used to build the SchemaTree
     * given the root of the schema document and the root node of the tree
     * which is being built.
     * @param node this is the schema node to add.
     * @param where this is the tree node under which the schema node is added.
     */
    private void buildTree(Node node, DefaultMutableTreeNode where)
    {

        if (node == null) return;

        DefaultMutableTreeNode t = null;
        boolean doInsert = false;
        String nodeName = node.getLocalName();
        SchemaObject so = null;
        Node expanded = null;
        int len = 0;
        int type = node.getNodeType();

        switch(type)
        {
            case Node.COMMENT_NODE:
            case Node.CDATA_SECTION_NODE:
            case Node.TEXT_NODE:
            case Node.DOCUMENT_FRAGMENT_NODE:
            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_TYPE_NODE:
            case Node.ENTITY_NODE:
            case Node.ENTITY_REFERENCE_NODE:
            case Node.NOTATION_NODE:
            case Node.PROCESSING_INSTRUCTION_NODE: return; // Skip these, no children needed

            case Node.ATTRIBUTE_NODE: break;

            case Node.ELEMENT_NODE:
                Element element = (Element) node;
                DefaultMutableTreeNode parentNode = where;
                SchemaObject parentObject = (SchemaObject)(parentNode.getUserObject());
                String str = null;

                if (nodeName.equals("annotation")) {
                    return; // Just skip node and children
                }

                else if (nodeName.equals("attribute")) {

                    if (attributesSkipped == null)
                        attributesSkipped = new Vector();


                    str = new String("Attribute Skipped = " + element.getAttribute("name"));
                    attributesSkipped.add(str);
                    return; // Just skip this node because it's calling out an attribute
                }

                else if (nodeName.equals("choice")) {
                    // A choice compositor marks its enclosing tree node, not a node of its own;
                    // the choice's children are then added directly under that parent, which later
                    // becomes an alternative message.
                    parentObject.setChoiceOfChildren(true); // Mark this node as the alternative or choice
                }

                else if (nodeName.equals("length")) {
                    // A length facet sets the length on the current tree node; a non-numeric value
                    // throws NumberFormatException, which is caught in createSchemaTree and ends
                    // the whole import.
                    String value = element.getAttribute("value");
                    int length = Integer.parseInt(value);
                    parentObject.setLength(length);
                    doInsert = false;
                }

                else if (nodeName.equals("element")) {

                    doInsert = true; // Insert element into the tree by default

                    // A ref element is added to the tree under its own node, then traversal
                    // continues into the referenced global declaration so its children hang under
                    // the inserted node.
                    if (element.hasAttribute("ref")) {

                        // Reference to a global node:  Get the refLocalpart name of the node

                        String globalRef = getRefLocalpart(element.getAttribute("ref"));

                        // Insert the element into the tree and continue with the
                        // referenced global schema node; if it has a data type,
                        // copy it to the inserted node

                        where = insertNode(node, where);
                        so = (SchemaObject) where.getUserObject();

                        node = getGlobalNode(globalRef);

                        if (node != null) {

                            // getAttribute returns an empty string, never null, for a missing
                            // attribute, so an empty type may be copied here.
                            String typeName = ((Element) node).getAttribute("type");

                            if (typeName != null) {
                                so.setType(typeName);
                            }
                        }

                        doInsert = false;

                        if (node == null) return; // exit out of here if it fails

                    }

                    // This runs even after a ref was handled; by then node is the referenced
                    // global, so a type on that global is followed as well, under the node
                    // already inserted for the ref.
                    if (((Element) node).hasAttribute("type")) {

                        // Insert the element into the tree and continue with the
                        // global schema node named by the type; if it has a data type,
                        // copy it to the inserted node

                        String globalType = ((Element) node).getAttribute("type");

                        if (node == element) {
                            where = insertNode(node, where);
                            so = (SchemaObject) where.getUserObject();
                        }

                        node = getGlobalNode(globalType);

                        if (node != null) {

                            String typeName = ((Element) node).getAttribute("type");

                            if (typeName != null) {
                                so.setType(typeName);
                            }
                        }

                        doInsert = false;

                        if (node == null) return; // exit out of here if it fails

                        if (typesInProgress.contains(node)) return; // recursive type: stop here
                        typesInProgress.add(node);
                        expanded = node;

                    }

                }

                break;
        }

        // Only elements without ref or type get their own node here; other constructs (sequence,
        // complexType, etc.) pass their children through to the current tree node.
        if (doInsert) {
            t = insertNode(node, where);
        }

        else t = where;

        NodeList nodes = node.getChildNodes();
        len = nodes!=null ? nodes.getLength() : 0;

        for (int i = 0; i < len; i++)
        {
            Node child = nodes.item(i);
            buildTree(child,t);
        }

        if (expanded != null) typesInProgress.remove(expanded);

    }

  /**
   * Finds the global declaration (a child of the schema element) with the given name; a prefix
   * on the name is ignored. Returns null when there is none.
   */
  private Node getGlobalNode(String name)
  {
    String localName = getRefLocalpart(name);
    if (localName == null || schemaNode == null) return null;
    NodeList globals = schemaNode.getChildNodes();
    for (int i = 0; i < globals.getLength(); i++)
    {
      Node global = globals.item(i);
      if (global.getNodeType() == Node.ELEMENT_NODE
          && localName.equals(((Element) global).getAttribute("name")))
      {
        return global;
      }
    }
    return null;
  }

  /**
   * gets the refLocalPart of an idRef ..
   * This is used to index into the global objects..
   */
  private static String getRefLocalpart (String refName)
  {
    if (refName == null) return null;
    if (refName.indexOf (":") == -1)
    {
      return refName;
    }
    else
    {
      // Everything after the first colon is kept, e.g. "tns:Order" gives "Order"; prefixes are
      // ignored, so same-named globals from different namespaces cannot be told apart.
      return refName.substring (refName.indexOf (":") + 1, refName.length ());
    }
  }




    /*
    Given a schema node insert into the tree and return
    */
    private DefaultMutableTreeNode insertNode(Node what, DefaultMutableTreeNode where)
    {

        SchemaObject schemaObject = new SchemaObject(what);
        DefaultMutableTreeNode  node = new DefaultMutableTreeNode(schemaObject);
        where.add(node);
        return node; // Return the node just added
    }


    /**
     * Traverse the nodes in a schematree provided the rootNode
     * of the schematree (instance of DefaultMutableTreeNode)
     *
     * @param node This is the DefaultMutableTreeNode which is traversed
     *             and the results are used to create the MFL File content.
     *             1. A leaf node below a message becomes an MFLField with the mapped type,
     *                its occurrence options and either its length or the delimiter.
     *             2. Any other node becomes an MFLMessage, marked as alternative if its
     *                children are a choice, and its children are traversed into it.
     * @param parent the message the created field or message is added to, or null for the top
     * @return the created message, or null if a field was created
     */
    private MFLMessage traverseNodes(DefaultMutableTreeNode node, MFLMessage parent)
    {

        MFLMessage mflMessage = null;

        if (node == null) {
            return null; // Still nothing
        }

        try
        {

            SchemaObject schemaObject = (SchemaObject)node.getUserObject();

            // A node under a message with no children becomes a field; the top node always becomes
            // a message, even if it has no children.
            if (parent != null && node.getChildCount() <= 0) {

                String typeObject = schemaObject.getType();
                String getType = lookupType(typeObject);

                MFLField mflField = new MFLField(getType);
                mflField.setName(schemaObject.toString());

                if (schemaObject.getMinOccurs() == 0) {
                    mflField.setOptional(true);
                }

                // getMaxOccurs is compared directly, so it must never return null here; the
                // exception would be caught below and shown in a dialog.
                if (schemaObject.getMaxOccurs().equals("unbounded")) {
                    mflField.setRepeatUnbounded(true);
                }

                // A positive fixed length takes precedence over the delimiter; otherwise the
                // dialog's delimiter is used, with escapes unescaped, and ";" if unescaping fails.
                if (schemaObject.getLength() > 0)  {
                    mflField.setLength(schemaObject.getLength());
                }

                else {

                    try {
                        mflField.setDelim(MFLChildNode.unescapeLiteral(delimString));
                    }
                    catch (Exception exception) {
                        mflField.setDelim(";");
                    }

                }

                mflField.setParent(parent);
                parent.insert(mflField, parent.getChildCount());

            }

            else { // Anything with children becomes a message

                mflMessage = new MFLMessage();

                mflMessage.setName(schemaObject.toString());

                if (schemaObject.getMinOccurs() == 0) {
                    mflMessage.setOptional(true);
                }

                mflMessage.setAlternative(schemaObject.hasChoiceOfChildren());

                if (schemaObject.getMaxOccurs().equals("unbounded")) {
                    mflMessage.setRepeatUnbounded(true);
                }

                // The top-level message has no parent; createMFLDocument attaches it to the root.
                if (parent != null) {
                    mflMessage.setParent(parent);
                    parent.insert(mflMessage, parent.getChildCount());
                }

                for (Enumeration enumeration = node.children();enumeration.hasMoreElements();)
                {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode)enumeration.nextElement();
                    traverseNodes(child, mflMessage);
                }

            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(parentFrame, ex, "traverseNodes() Exception", JOptionPane.ERROR_MESSAGE);
        }

        return mflMessage;

    }


    private void initializeDatatypes() {

        datatypesTable.put("string","String");
        datatypesTable.put("normalizedString","String");
        datatypesTable.put("token","String");
        datatypesTable.put("byte","TinyInt");
        datatypesTable.put("unsignedByte","UTinyInt");
        datatypesTable.put("base64Binary","Binary");
        datatypesTable.put("hexBinary","BinaryHex");
        datatypesTable.put("integer","Numeric");
        datatypesTable.put("positiveInteger","Numeric");
        datatypesTable.put("negativeInteger","Numeric");
        datatypesTable.put("nonPositiveInteger","Numeric");
        datatypesTable.put("nonNegativeInteger","Numeric");
        datatypesTable.put("int","Numeric");
        datatypesTable.put("unsignedInt","Numeric");
        datatypesTable.put("long","Numeric");
        datatypesTable.put("unsignedLong","Numeric");
        datatypesTable.put("short","Numeric");
        datatypesTable.put("unsignedShort","Numeric");
        datatypesTable.put("decimal","Numeric");
        datatypesTable.put("float","Numeric");
        datatypesTable.put("double","Numeric");
        datatypesTable.put("boolean","Numeric");
        datatypesTable.put("time","Numeric");


        return;
    }

    /**
     * This is a convenience method
     * provide the name of a type along with namespace
     * and an equivalent type in FML/MFL realm is returned
     * @param type: the name of the type along with namespace
     * @return an equivalent FML/MFL type for the type provided
     */
    private String lookupType(String type) {
        // If there is no colon, indexOf gives -1 and the whole name is used, e.g. "xs:int" and
        // "int" both map to "Numeric"; unknown types become "String".
        String localType = type.substring(type.indexOf((int)':') + 1);
        String mflType = (String) datatypesTable.get(localType);
        if (mflType != null) {
            return mflType;
        }
        return "String";
    }


     /*
      Get the actual encoding from the file, if it exists
      and return. Otherwise UTF-8 is returned.
     */
    private String extractEncodingFromXMLSource(File file) {

        try {

            StringBuffer buf = new StringBuffer();
            FileReader fr = new FileReader(file);
            int c;

            // Only the text up to the first '>' is read, which covers the XML declaration;
            // FileReader uses the platform default charset for this.
            for( ; (c = fr.read()) != -1 && c != '>'; ) {
                buf.append((char)c);
            }

            fr.close();
            String bufStr = buf.toString();
            String encoding = null;

            int index = bufStr.indexOf("encoding");

            if(index == -1) {
                encoding = "UTF-8";
                return encoding;
            }

            // After "encoding", tokens split on either quote kind: the first token is the text
            // before the opening quote ("="), the second is the encoding name.
            StringTokenizer tok = new StringTokenizer(bufStr.substring(index + 8), "\"\'");

            tok.nextToken();

            // EncodingMap converts the XML encoding name to a Java one; null means unknown and
            // falls back to UTF-8.
            encoding = EncodingMap.getJavaEncoding(tok.nextToken());

            if(encoding != null) {
                return encoding;
            }

            return "UTF-8";

        }

        catch(Exception e){
            // Do nothing
        }

        return "UTF-8";

    }


    private String collectAttributesSkipped(Vector attributesSkipped) {

        StringBuffer str = new StringBuffer();

        for (int i = 0; i < attributesSkipped.size(); i++) {
            str = str.append((String)attributesSkipped.elementAt(i));
            str.append("\n");
        }

        return str.toString();

    }


}
