/*
 * Wraps one node of a tree of XML element data as a data handler. It reads and writes attributes,
 * text-valued ("simple") children and nested ("complex") children directly on that node. The
 * constructor settles the type name, then asks TreeDataHandlerSpiImpl to fill the attribute,
 * simple, complex and default-value metadata through the package-private setters. Name arrays left
 * null are derived lazily from the tree on first use. Complex children come back as new handlers
 * over the child subtrees themselves, so edits through them land in this tree. Output goes through
 * XMLTreeWriter, and stream or file saving is gated by a system property.
 */
package com.oracle.cie.common.dao.tree;

import com.oracle.cie.common.dao.CachingDataHandler;
import com.oracle.cie.common.dao.DataHandlerException;
import com.oracle.cie.common.dao.IDataHandler;
import com.oracle.cie.common.tree.BasicTree;
import com.oracle.cie.common.tree.Tree;
import com.oracle.cie.common.tree.XMLTreeData;
import com.oracle.cie.common.tree.XMLTreeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamWriter;

/**
 * TreeDataHandler is the implementation of IDataHandler that is based on the
 * underlying tree data model (for example, as produced from processing XML content).
 *
 */
public class TreeDataHandler extends CachingDataHandler {

    /**
     * Tree that provides the underlying XML data.
     */
    private Tree _tree;

    /**
     * Element name that this instance represents.
     */
    private String _element;

    /**
     * Type (as in, simple or complex type) that this instance represents.
     */
    private String _type;

    /**
     * The namespace for this instance.
     */
    private String _namespace;

    /**
     * Class loader that should be used when instantiating classes.
     */
    private ClassLoader _classloader;

    /**
     * The names for the complex children for this instance.
     */
    private String[] _complexNames;

    /**
     * The element types for the complex children for this instance.
     */
    private Map<String, QName> _complexTypes;

    /**
     * The names for the simple children for this instance.
     */
    private String[] _simpleNames;

    /**
     * The names of the attributes for this instance.
     */
    private String[] _attributeNames;

    /**
     * Default attributes associated with an element
     */
    private Map<String, String> _defaultAttribVals;

    /*
     * The encoding for this instance.
     */
    private String _encoding;

    /**
     * Cached hash code for this instance.
     */
    private int cachedHash = 0;

    /**
     * Constructor for TreeDataHandler.
     * 
     * @param tree tree (as data) associated with this instance
     * @param element name of element that this instance represents
     * @param type name of type that this instance represents
     * @param namespace namespace that this instance represents
     * @param classloader classloader to be used with this instance
     */
    public TreeDataHandler(Tree tree, String element, String type,
            String namespace, ClassLoader classloader) {
        super();

        this._tree = tree;
        this._element = element;
        // A null type is looked up from schema metadata by element name and namespace; it can
        // still end up null when no schema loader can be created or the lookup fails.
        this._type = type != null ? type : TreeDataHandlerSpiImpl.getTypeName(
                element, namespace, classloader);
        this._namespace = namespace;
        this._classloader = classloader;

        // Must run after _type is assigned, because the metadata lookup passes getElement() and
        // getType(). Whatever it does not set stays null, and the name getters then compute it
        // from the tree contents.
        TreeDataHandlerSpiImpl.populateTypeInfo(this, this._namespace,
                this._classloader);
    }

    public String getElement() {
        return this._element;
    }

    public String getType() {
        return this._type;
    }

    public String getNamespace() {
        return this._namespace;
    }

    /**
     * The node's data is cast to XMLTreeData, so a node with any other data type fails here with a
     * ClassCastException.
     */
    public Object getSimpleContent() {
        XMLTreeData data = (XMLTreeData) this._tree.getData();

        return data.getText();
    }

    /**
     * These setters are called by TreeDataHandlerSpiImpl during construction. A non-null array set
     * here replaces the lazy computation in the matching getter.
     */
    void setAttributeNames(String[] attributeNames) {
        this._attributeNames = attributeNames;
    }

    void setComplexNames(String[] complexNames) {
        this._complexNames = complexNames;
    }

    void setComplexTypes(Map<String, QName> complexTypes) {
        this._complexTypes = complexTypes;
    }

    void setSimpleNames(String[] simpleNames) {
        this._simpleNames = simpleNames;
    }

    void setDefaultAttributeValues(Map<String, String> defaultAttribVals) {
        this._defaultAttribVals = defaultAttribVals;
    }

    /**
     * An attribute present on the node wins over a schema default. For example, with no "enabled"
     * attribute but a default of "true", the result is Boolean.TRUE.
     */
    public Object getAttributeValueInternal(String name) {
        XMLTreeData data = (XMLTreeData) this._tree.getData();
        Properties attribs = data.getAttributes();
        String value = null;
        if (attribs.containsKey(name))
            value = data.getAttribute(name);
        else if (_defaultAttribVals != null
                && _defaultAttribVals.containsKey(name))
            value = _defaultAttribVals.get(name);

        if (value != null) {
            // Only the exact lowercase strings "true" and "false" become Booleans; "True" is
            // returned unchanged as a String.
            if ("true".equals(value)) {
                return true;
            } else if ("false".equals(value)) {
                return false;
            } else {
                return value;
            }
        }
        return null;
    }

    /**
     * Null removes the attribute. Any other value is stored through toString, so Boolean.TRUE is
     * stored as "true" and reads back as a Boolean.
     */
    public void setAttributeValueInternal(String name, Object value) {
        if (value != null) {
            ((XMLTreeData) this._tree.getData()).setAttribute(name, value.toString());
        } else {
            ((XMLTreeData) this._tree.getData()).removeAttribute(name);
        }
    }

    /**
     * One matching child yields its text as a String and several yield a String[] in list order.
     * For example, two "item" children holding "a" and "b" give {"a", "b"}. No match yields null.
     */
    public Object getSimpleValueInternal(String name) {
        List<Tree> children = this._tree.getChildTreesWithId(name);

        if (children != null && children.size() > 0) {
            if (children.size() == 1) {
                return ((XMLTreeData) children.get(0).getData())
                        .getText();
            } else {
                String[] strArray = new String[children.size()];

                for (int x = 0; x < children.size(); x++) {
                    strArray[x] = ((XMLTreeData) children.get(x)
                            .getData()).getText();
                }

                return strArray;
            }
        }

        return null;
    }

    /**
     * Replaces rather than adds: every existing child with this id is removed first. A null value
     * therefore just clears them, and an array becomes one same-named child per element.
     */
    public void setSimpleValueInternal(String name, Object value) {
        removeChildren(name);

        if (value != null) {
            Object[] array = null;

            if (!value.getClass().isArray()) {
                array = new Object[] { value };
            } else {
                array = (Object[]) value;
            }

            for (Object obj : array) {
                 Tree tree = new BasicTree(name, new XMLTreeData());

                ((XMLTreeData) tree.getData()).setText(obj.toString());

                // New children are appended after all remaining children, so the position of the
                // replaced children is not kept.
                this._tree.addChild(tree);
            }
        }
    }

    /**
     * Each handler wraps the child subtree itself, not a copy, so setting values through it
     * changes this tree.
     */
    public IDataHandler[] getComplexValueInternal(String name) {
        List<Tree> children = this._tree.getChildTreesWithId(name);

        IDataHandler[] dataHandlers = new IDataHandler[children.size()];

        for (int x = 0; x < children.size(); x++) {
            dataHandlers[x] = (IDataHandler) createTreeDataHandler(children
                    .get(x), name);
        }

        return dataHandlers;
    }

    /**
     * When the schema-derived map has an entry for the element, the child takes that QName's local
     * part as its type and its namespace URI as its namespace. Otherwise the type is null, so the
     * constructor resolves it, and the namespace is inherited from this handler.
     */
    private TreeDataHandler createTreeDataHandler(Tree tree, String elementName) {
        String typeName = null;
        String namespace = getNamespace();
        QName qname = this._complexTypes != null ? this._complexTypes
                .get(elementName) : null;

        if (qname != null) {
            typeName = qname.getLocalPart();
            namespace = qname.getNamespaceURI();
        }

        return new TreeDataHandler(tree, elementName, typeName, namespace,
                this._classloader);
    }

    /**
     * Each given handler's getObject() must return a Tree. The subtree is attached as is, not
     * copied, and renamed to the given name so that later lookups by that name find it.
     */
    public void setComplexValueInternal(String name, IDataHandler[] values) {
        removeChildren(name);

        if (values != null) {
            for (IDataHandler value : values) {
                Tree valueTree = (Tree) value.getObject();

                if (!name.equals(valueTree.getId())) {
                    valueTree.setId(name);
                }

                this._tree.addChild(valueTree);
            }
        }
    }

    /**
     * Routes through setComplexValue with a one-element array rather than calling the array
     * overload directly.
     */
    public void setComplexValueInternal(String name, IDataHandler value) {
        setComplexValue(name, new IDataHandler[] { value });
    }

    private void removeChildren(String name) {
        List<Tree> children = this._tree.getChildTreesWithId(name);

        for (Tree child : children) {
            this._tree.removeChild(child);
        }
    }

    /**
     * The returned handler's tree is not attached to this tree. The caller must add it, for
     * example with addComplexValueInternal(name, handler) or setComplexValueInternal.
     */
    public IDataHandler createComplexValue(String name) {
         BasicTree bt = new BasicTree(name, new XMLTreeData());

        return createTreeDataHandler(bt, name);
    }

    /**
     * Appends a new empty child and keeps any existing children with the same name, unlike
     * setComplexValueInternal.
     */
    public IDataHandler addComplexValueInternal(String name) {
         BasicTree bt = new BasicTree(name, new XMLTreeData());
        this._tree.addChild(bt);

        return createTreeDataHandler(bt, name);
    }

    /**
     * The name argument is not used, and the subtree keeps whatever id it already has.
     */
    public void addComplexValueInternal(String name, IDataHandler dataHandler) {
        this._tree.addChild((Tree) dataHandler.getObject());
    }

    /**
     * Computed once and cached, so attributes added afterwards are not listed. Names starting with
     * "xmlns", such as namespace declarations, are left out.
     */
    public String[] getAttributeNames() {
        if (this._attributeNames == null) {
            Enumeration e = ((XMLTreeData) this._tree.getData()).getAttributes()
                    .propertyNames();
            List<String> list = new ArrayList<String>();

            while (e.hasMoreElements()) {
                String s = ((String) e.nextElement());

                if (!s.startsWith("xmlns")) {
                    list.add(s);
                }
            }

            this._attributeNames = list.toArray(new String[list
                    .size()]);
        }

        return this._attributeNames;
    }

    public boolean hasAttributeName(String name) {
        String[] attributeNames = getAttributeNames();

        for (String attributeName : attributeNames) {
            if (attributeName.equals(name)) {
                return true;
            }
        }

        return false;
    }

    public Class getAttributeType(String name) {
        // TODO Provide implementation to correctly return the Class associated
        // with the attribute.
        return String.class;
    }

    /**
     * A child counts as simple when its data has text. The LinkedHashSet drops repeated ids and
     * keeps first-seen order. For example, children a(text), b(no text), a(text) give {"a"}. The
     * result is cached like the attribute names.
     */
    public String[] getSimpleNames() {
        if (this._simpleNames == null) {
            Set<String> childIds = new LinkedHashSet<String>();

            for (int x = 0; x < this._tree.getChildCount(); x++) {
                Tree child = this._tree.getChild(x);

                if (((XMLTreeData) child.getData()).hasText()) {
                    childIds.add(child.getId());
                }
            }

            this._simpleNames = childIds.toArray(new String[childIds
                    .size()]);
        }

        return this._simpleNames;
    }

    public boolean hasSimpleName(String name) {
        String[] simpleNames = getSimpleNames();

        for (String simpleName : simpleNames) {
            if (simpleName.equals(name)) {
                return true;
            }
        }

        return false;
    }

    public Class getSimpleType(String name) {
        // TODO Provide implementation to correctly return the Class associated
        // with the simple element.
        return String.class;
    }

    /**
     * The complement of getSimpleNames: ids of children without text, deduplicated in first-seen
     * order. A child is classed by hasText alone.
     */
    public String[] getComplexNames() {
        if (this._complexNames == null) {
            Set<String> childIds = new LinkedHashSet<String>();

            for (int x = 0; x < this._tree.getChildCount(); x++) {
                Tree child = this._tree.getChild(x);

                if (!((XMLTreeData) child.getData()).hasText()) {
                    childIds.add(child.getId());
                }
            }

            this._complexNames = childIds
                    .toArray(new String[childIds.size()]);
        }

        return this._complexNames;
    }

    public boolean hasComplexName(String name) {
        String[] complexNames = getComplexNames();

        for (String complexName : complexNames) {
            if (complexName.equals(name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the live tree. The complex-value setters and adders cast another handler's result to
     * Tree and graft it in.
     */
    public Object getObject() {
        return this._tree;
    }

    public void save(File file) throws DataHandlerException {
        // save(OutputStream) leaves the stream open, so it is closed here.
        try (OutputStream os = new FileOutputStream(file)) {
            // The FileOutputStream is opened before save(OutputStream) checks the property, so the
            // file is created or truncated even when saving is refused.
            save(os);
        } catch (IOException e) {
            throw new DataHandlerException(e);
        }
    }

    public void save(OutputStream os) throws DataHandlerException {
        // Boolean.getBoolean is true only when the system property is set to "true" in any case,
        // for example -DTreeDataHandler.save.enabled=true. Otherwise every file or stream save
        // throws.
        if (Boolean.getBoolean("TreeDataHandler.save.enabled") == true) {
            try {
                XMLTreeWriter.write(this._tree, os);
            } catch (IOException e) {
                throw new DataHandlerException(e);
            }
        } else {
            throw new DataHandlerException(
                    "Saving not permitted using TreeDataHandler by default.");
        }
    }

    /**
     * Not gated by the save property; the tree is rendered as a string and appended.
     */
    public void save(StringBuffer sb) {
        sb.append(XMLTreeWriter.asString(this._tree));
    }

    public void save(XMLStreamWriter writer) throws DataHandlerException {
        throw new DataHandlerException(
                "The ability to save to a XmlStreamWriter is currently not supported.");
    }

    /**
     * The constructor recomputes type and metadata for the copy. The encoding is not carried over,
     * and the hash cache starts at 0. A tree that cannot be cloned yields null rather than an
     * exception.
     */
    public IDataHandler copy() {
        try {
            return new TreeDataHandler((Tree) this._tree.clone(),
                    getElement(), getType(), getNamespace(), this._classloader);
        } catch (CloneNotSupportedException ce) {
            return null;
        }

    }

    public boolean validate() {
        // TODO Provide implementation to correctly validate the content of the
        // tree.
        return true;
    }
    
    /**
     * Returns any comments that exist with the underlying resource that this
     * instance represents. Only applicable if the underlying resource supports
     * comments.
     * 
     * @return String[] of any comments
     */
    public String[] getComments() {
        // With no tree, an empty array is returned.
        List<String> comments = new ArrayList<String>();
        
        if (this._tree != null) {
            comments = ((XMLTreeData) this._tree.getData()).getComments();
        }
        
        return comments.toArray(new String[comments.size()]);
    }    

    public String getEncoding() {
        return this._encoding;
    }

    public void setEncoding(String encoding) {
        this._encoding = encoding;
    }

    /**
     * Returns the content of this TreeDataHandler as an XML string.
     */
    public String toString() {
        return this._tree == null ? "" : XMLTreeWriter.asString(this._tree);
    }
    
    /**
     * Returns a hashcode value built from the attribute and simple values of
     * this instance. The value is computed once and cached.
     */
    public int hashCode() {
        // Zero means "not yet computed", so a sum that happens to be zero is recomputed on each
        // call. The cache is never reset, so changes made after the first call are not reflected.
        int hash = cachedHash;
        if (hash == 0) {  
            int hashElement = getElement().hashCode();
        
            for (String attribute : getAttributeNames()) {
                if (getAttributeValue(attribute) != null) {
                    // Hash values are summed with int overflow wrapping. For a single attribute
                    // a="x" and no simple children, the result is "a".hashCode() + "x".hashCode().
                    hash += attribute.hashCode();
                    hash += getAttributeValue(attribute).hashCode();
                }
            }
        
            for (String value : getSimpleNames()) {
                Object simpleVal = getSimpleValue(value);

                if (simpleVal != null) {
                    hash += value.hashCode();
                    // Repeated simple children are summed element by element, because an array's
                    // own hashCode depends on identity rather than contents.
                    if (simpleVal instanceof String[]) {
                        String[] simpleValues = (String[]) simpleVal;

                        for (String val : simpleValues) {
                            hash += val.hashCode();
                        }
                    } else {
                        hash += simpleVal.hashCode();
                    }
                }
            }
            cachedHash = hash;
        }
        return hash;
    }
    
    /**
     * Overloads rather than overrides Object.equals, so collections keep identity equality.
     * String[] simple values, from repeated simple children, are compared element by element.
     */
    public boolean equals(TreeDataHandler that) {
        // Compares the element name, the attribute and simple-name counts, and their values;
        // namespace and complex children are not compared. Values are looked up only under this
        // side's names. Once result is false, && skips the remaining lookups.
        boolean result = getElement().equals(that.getElement());
        result = result
                && getAttributeNames().length == that.getAttributeNames().length;

        for (String attribute : getAttributeNames()) {
            result = result
                    && Objects.equals(getAttributeValue(attribute),
                            that.getAttributeValue(attribute));
        }

        result = result
                && getSimpleNames().length == that.getSimpleNames().length;

        for (String simpleVal : getSimpleNames()) {
            result = result
                    && Objects.deepEquals(getSimpleValue(simpleVal),
                            that.getSimpleValue(simpleVal));
        }

        return result;
    }

}
