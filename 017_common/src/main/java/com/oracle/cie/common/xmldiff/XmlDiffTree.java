/*
 * Represents the difference record for one XML element as a tree. Each node holds an element name,
 * an optional id, an action, named attribute and simple-type entries with original and current
 * values, and child nodes grouped by element name. Adding a changed entry to a node whose action
 * is NONE raises it to MODIFY, and the change queries walk the children recursively. save copies
 * the tree into JAXB objects and writes indented UTF-8 XML. load validates against a classpath
 * schema, rebuilds the nodes, resolves each value's class by name and parses its text back. A
 * value type must be handled by both getPrintObject and getParsedObject for a save and load round
 * trip to give back a typed value.
 */
package com.oracle.cie.common.xmldiff;

import com.oracle.cie.common.SecureUnmarshaller;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.common.xml.difftree.ActionType;
import com.oracle.cie.common.xml.difftree.AttributeType;
import com.oracle.cie.common.xml.difftree.DiffTreeType;
import com.oracle.cie.common.xml.difftree.ElementType;
import com.oracle.cie.common.xml.difftree.ObjectFactory;
import com.oracle.cie.common.xml.difftree.SimpleType;
import com.oracle.cie.common.xml.difftree.ValueType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.util.JAXBSource;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * This is the hierarchial data structure used to represent XML diff trees.
 * 
 */
public class XmlDiffTree implements Cloneable {
    /**
     * Tag name of the node, and also the key under which a parent files it in its children map.
     * Changing it after addChild does not move the node in the parent.
     */
    private String _elementName;
    /**
     * Optional identifier that toString prints in parentheses. save does not write it and load
     * never sets it, so a reloaded tree has a null id.
     */
    private String _id;
    /**
     * Starts as NONE. addAttribute and addSimpleType raise it to MODIFY when they receive a
     * changed entry, and the change queries treat any non-NONE value as a change.
     */
    private XmlDiffAction _action = XmlDiffAction.NONE;

    /**
     * Created lazily by addChild, setChildren or getChildrenMap, and keyed by child element name,
     * with each list in sibling order. The LinkedHashMap keeps names in first-insertion order, so
     * save and toString emit children grouped by name: adding a, b, a gives a, a, b.
     */
    private Map<String, List<XmlDiffTree>> _children;
    /**
     * Element-content entries keyed by name. A second entry with the same name replaces the first
     * but keeps the first one's place in iteration order.
     */
    private Map<String, DiffTreeAttribute> _simpleTypes = new LinkedHashMap<String, DiffTreeAttribute>();
    /**
     * Attribute entries, keyed and ordered the same way as the simple types.
     */
    private Map<String, DiffTreeAttribute> _attributes = new LinkedHashMap<String, DiffTreeAttribute>();

    /**
     * Lazy cache built by getAttributeModifications. It maps each MODIFY attribute name to a
     * two-element array holding the original and then the current value. The public addAttribute
     * drops it when it adds a MODIFY entry, so the next read rebuilds it.
     */
    private Map<String, Object[]> _attributeModifications;
    /**
     * Same kind of cache for simple types, filled by getSimpleTypeModifications.
     */
    private Map<String, Object[]> _simpleTypeModifications;

    /**
     * Classpath resource path that getSchema resolves through this class's own class loader.
     */
    public static final String DIFF_TREE_SCHEMA_LOCATION = "com/oracle/cie/common/xml/difftree/difftree.xsd";
    /**
     * Compiled on first use by getSchema and then shared by every later load.
     */
    private static Schema _diffTreeSchema;

    public XmlDiffTree(String elementName) {
        this(elementName, null, XmlDiffAction.NONE);
    }

    public XmlDiffTree(String elementName, String id) {
        this(elementName, id, XmlDiffAction.NONE);
    }

    public XmlDiffTree(String elementName, XmlDiffAction action) {
        this(elementName, null, action);
    }

    /**
     * The element name is required because it keys the parent's children map and names the saved
     * element. The id and action are stored as given, without checks.
     */
    public XmlDiffTree(String elementName, String id, XmlDiffAction action) {
        if (elementName == null)
            throw new IllegalArgumentException(
                    "Element name may not be null.");
        this._elementName = elementName;
        this._id = id;
        this._action = action;
    }

    public void addChild(XmlDiffTree child) {
        // -1 never passes the range test in the two-argument overload, so the child is always
        // appended.
        addChild(child, -1);
    }

    /**
     * Adds a new child to the child list for the given element name, at the
     * given index if it lies within the list, otherwise at the end of the list.
     * It is the callers responsibility to ensure the child is in the correct
     * position.
     * 
     * @param child The child to be added.
     * @param index The position to insert the child at, or -1 to append it.
     */
    public void addChild(XmlDiffTree child, int index) {
        // A null child is ignored and not stored.
        if (child == null)
            return;

        if (_children == null)
            _children = new LinkedHashMap<String, List<XmlDiffTree>>();

        // Children are grouped by their own element name, so the index counts only siblings with
        // the same name. Example: with a list of size 2, index 0 inserts at the front, and index 2
        // or 5 fails the range test and appends.
        List<XmlDiffTree> c = _children.get(child.getElementName());

        if (c == null) {
            c = new ArrayList<XmlDiffTree>();
            _children.put(child.getElementName(), c);
        }

        if (index > -1 && index < c.size()) {
            c.add(index, child);
        }
        else {
            c.add(child);
        }
    }

    public void addSimpleType(String elementName, Class type, Object originalValue, Object currentValue, XmlDiffAction action) throws XmlDiffException {
        // Discards the cached modification map so the next getSimpleTypeModifications call
        // rebuilds it including this entry.
        if (action.isModify() && _simpleTypeModifications != null)
            _simpleTypeModifications = null;

        // The DiffTreeAttribute constructor checks the name, type and action and throws
        // XmlDiffException on a bad one.
        addSimpleType(elementName, new DiffTreeAttribute(elementName, type, originalValue, currentValue, action));
    }

    /**
     * Package-level entry point for a ready-made DiffTreeAttribute. It does not touch the
     * modification cache.
     */
    void addSimpleType(String elementName, DiffTreeAttribute simpleType) {
        _simpleTypes.put(elementName, simpleType);

        // A NONE node that gains any changed entry becomes MODIFY, so hasChange reports it. A node
        // that already has another action keeps that action.
        if (getAction().isNone() && !simpleType.getAction().isNone())
            setAction(XmlDiffAction.MODIFY);
    }

    public void addAttribute(String attribName, Class type, Object originalValue, Object currentValue, XmlDiffAction action) throws XmlDiffException {
        // Same cache handling as addSimpleType, applied to the attribute modification map.
        if (action.isModify() && _attributeModifications != null)
            _attributeModifications = null;

        addAttribute(attribName, new DiffTreeAttribute(attribName, type, originalValue, currentValue, action));
    }

    void addAttribute(String attribName, DiffTreeAttribute attribute) {
        _attributes.put(attribName, attribute);

        // Same promotion rule as for simple types: only a node whose action is still NONE is
        // raised to MODIFY.
        if (getAction().isNone() && !attribute.getAction().isNone())
            setAction(XmlDiffAction.MODIFY);
    }

    public String getElementName() {
        return _elementName;
    }

    /**
     * Only this field changes. A parent that already holds this node keeps it under the old name.
     */
    public void setElementName(String elementName) {
        _elementName = elementName;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        _id = id;
    }

    public XmlDiffAction getAction() {
        return _action;
    }

    public void setAction(XmlDiffAction action) {
        _action = action;
    }

    public boolean hasChildren() {
        return _children != null && !_children.isEmpty();
    }

    /**
     * Unlike getChildren, this creates the map when it is absent and returns the live map, so
     * callers can change it directly.
     */
    public Map<String, List<XmlDiffTree>> getChildrenMap() {
        if (_children == null)
            _children = new LinkedHashMap<String, List<XmlDiffTree>>();

        return _children;
    }

    /**
     * Returns null both when the node has no children and when no child has this name. Otherwise
     * it returns the stored list itself.
     */
    public List<XmlDiffTree> getChildren(String elementName) {
        return hasChildren() ? _children.get(elementName) : null;
    }

    /**
     * Replaces the whole list for that name, even with null or an empty list. hasChildren only
     * counts names, so a name mapped to an empty list still makes it true.
     */
    public void setChildren(String elementName, List<XmlDiffTree> children) {
        if (_children == null)
            _children = new LinkedHashMap<String, List<XmlDiffTree>>();

        _children.put(elementName, children);
    }

    /**
     * True only when at least one child with this name is stored.
     */
    public boolean hasChild(String elementName) {
        List<XmlDiffTree> child = getChildren(elementName);
        return (child != null) && (!child.isEmpty());
    }

    /**
     * Returns whether we have a modified child in our children map. This is
     * equivalent to iterating through each child in each child list of this children
     * map and calling hasChange, returning true as soon as one returns true. This does
     * not check our self, use hasChange for that.
     * @return true if any child has a change
     */
    public boolean hasModifiedChild() {
        // Recursion runs through child.hasChange, which checks the child's own action and then its
        // children. The first changed node found at any depth ends the search.
        if (hasChildren()) {
            Map<String, List<XmlDiffTree>> childMap = getChildrenMap();
            for (List<XmlDiffTree> children : childMap.values()) {
                // Lists may be null or empty after setChildren, so they are skipped.
                if (children != null && !children.isEmpty()) {
                    for (XmlDiffTree child : children) {
                        if (child.hasChange()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns a collection containing the XmlDiffTrees that had a change. This
     * is recursively traversed for all descendants below the starting point
     * and it is not required to be in any particular order. This does not 
     * check ourselves for changes, only our children.
     * @return modified Children
     */
    public Collection<XmlDiffTree> getModifiedChildren() {
        return getModifiedChildren(this);
    }

    /**
     * Private defination of get modified children. This is so we can call 
     * ourself recursively.
     * @param parent
     * @return
     */
    private Collection<XmlDiffTree> getModifiedChildren(XmlDiffTree parent) {
        // Each level builds a fresh list and adds it to its parent's list, so the result is in
        // pre-order: a changed child comes before its changed descendants.
        Collection<XmlDiffTree> modifiedChildren = new ArrayList<XmlDiffTree>();

        if (parent.hasChildren()) {
            Map<String, List<XmlDiffTree>> childMap = parent.getChildrenMap();

            for (List<XmlDiffTree> children : childMap.values()) {
                if (children != null && !children.isEmpty()) {
                    for (XmlDiffTree child : children) {
                        // Selection uses the action alone. A NONE child is left out even when a
                        // descendant changed, but the recursion below still collects that
                        // descendant.
                        if (!child.getAction().isNone()) {
                            modifiedChildren.add(child);
                        }
                        // Recurse on child and add any children of a child that need to get returned.
                        modifiedChildren.addAll(getModifiedChildren(child));
                    }
                }
            }
        }

        return modifiedChildren;
    }

    /**
     * Return true if this XmlDiffTree has an action other than none or
     * has a child with a change.
     * @return boolean hasChange
     */
    public boolean hasChange() {
        // Checks this node's own action first, then scans the descendants recursively.
        return !getAction().isNone() || hasModifiedChild();
    }

    public boolean hasModifications() {
        // Looks only at this node's own action, not at its entries or children.
        return getAction().isModify();
    }

    /**
     * Package-level access to the live map, read by getDiffTreeElement during save.
     */
    Map<String, DiffTreeAttribute> getSimpleTypes() {
        return _simpleTypes;
    }

    public boolean hasSimpleTypes() {
        return _simpleTypes != null && !_simpleTypes.isEmpty();
    }

    /**
     * An entry whose current value is null counts as absent here, although getSimpleTypeNames
     * still lists it.
     */
    public boolean hasSimpleType(String name) {
        return (hasSimpleTypes()
            && _simpleTypes.containsKey(name)
            && _simpleTypes.get(name).getCurrentValue() != null);
    }

    public Set<String> getSimpleTypeNames() {
        return _simpleTypes.keySet();
    }

    public Object getSimpleTypeValue(String name) {
        // Returns null both for an unknown name and for an entry whose current value is null.
        // getSimpleTypeNames tells these apart.
        DiffTreeAttribute attrib = _simpleTypes.get(name);

        if (attrib != null) {
            return attrib.getCurrentValue();
        }

        return null;
    }

    public Object getOriginalSimpleTypeValue(String attribName) {
        DiffTreeAttribute attrib = _simpleTypes.get(attribName);

        if (attrib != null) {
            return attrib.getOriginalValue();
        }

        return null;
    }

    public Map<String, Object[]> getSimpleTypeModifications() {
        // Built once from the MODIFY entries in insertion order and reused until an add call
        // discards it. Each value is a new original/current pair from getValues, and CREATE
        // entries are left out.
        if (_simpleTypeModifications == null) {
            _simpleTypeModifications = new LinkedHashMap<String, Object[]>();
            if (hasSimpleTypes()) {
                for (DiffTreeAttribute attrib : _simpleTypes.values()) {
                    if (attrib.getAction().isModify()) {
                        _simpleTypeModifications.put(attrib.getName(), attrib.getValues());
                    }
                }
            }
        }
        return _simpleTypeModifications;
    }

    public boolean hasSimpleTypeModification(String name) {
        DiffTreeAttribute attrib = _simpleTypes.get(name);
        // Counts CREATE as well as MODIFY, unlike the cached modification map, which lists only
        // MODIFY entries.
        return attrib != null && (attrib.getAction().isModify() || attrib.getAction().isCreate());
    }

    Map<String, DiffTreeAttribute> getAttributes() {
        return _attributes;
    }

    public boolean hasAttributes() {
        return _attributes != null && !_attributes.isEmpty();
    }

    public boolean hasAttribute(String name) {
        // Same null-current rule as hasSimpleType: a stored attribute with a null current value
        // reports false.
        return (hasAttributes()
            && _attributes.containsKey(name)
            && _attributes.get(name).getCurrentValue() != null);
    }

    public Set<String> getAttributeNames() {
        return _attributes.keySet();
    }

    public Object getAttributeValue(String attribName) {
        // Returns null for an unknown name and also for an attribute whose current value is null.
        DiffTreeAttribute attrib = _attributes.get(attribName);

        if (attrib != null) {
            return attrib.getCurrentValue();
        }

        return null;
    }

    public Object getOriginalAttributeValue(String attribName) {
        DiffTreeAttribute attrib = _attributes.get(attribName);

        if (attrib != null) {
            return attrib.getOriginalValue();
        }

        return null;
    }

    public Map<String, Object[]> getAttributeModifications() {
        // Lazily built and reused the same way as getSimpleTypeModifications, from MODIFY
        // attributes only.
        if (_attributeModifications == null) {
            _attributeModifications = new LinkedHashMap<String, Object[]>();
            if (hasAttributes()) {
                for (DiffTreeAttribute attrib : _attributes.values()) {
                    if (attrib.getAction().isModify()) {
                        _attributeModifications.put(attrib.getName(), attrib.getValues());
                    }
                }
            }
        }
        return _attributeModifications;
    }

    /**
     * Returns true if the attribute of the same name was modified or created.
     * @return boolean isModified
     */
    public boolean hasAttributeModification(String attribName) {
        DiffTreeAttribute attrib = _attributes.get(attribName);
        return attrib != null && (attrib.getAction().isModify() || attrib.getAction().isCreate());
    }

    public XmlDiffTree merge(XmlDiffTree diffTree) throws XmlDiffException {
        // Passes this tree first, so the static merge treats it as the earliest of the two in time
        // order.
        return merge(this, diffTree);
    }

    /**
     * Merge the given list of diff trees into a single diff tree. The trees are assumed
     * to be in ascending time order. For example, if diff trees are generated at time0,
     * time1, time2 the list of diff trees provided to be merged should be treeAtTime0, 
     * treeAtTime1, treeAtTime2.
     * 
     * @param diffTrees The diff trees to be merged.
     * @return The merged diff tree.
     * @throws XmlDiffException When unable to merge the trees.
     */
    public static XmlDiffTree merge(XmlDiffTree ... diffTrees) throws XmlDiffException {
        // All merge work is delegated to XmlDiffMerge, which receives the trees in the order
        // given.
        XmlDiffMerge xmlDiffMerge = new XmlDiffMerge(diffTrees);
        return xmlDiffMerge.merge();
    }

    /**
     * Save this diff tree to the given file path. Will throw exceptions on 
     * failure.
     * 
     * @param file The path to save the diff file to.
     * @throws IOException
     */
    public void save(File file) throws IOException {
        if (file == null)
            throw new NullPointerException("The file provided was null.");

        try {
            File parent = file.getParentFile();
            // Creates any missing parent directories first. The result of mkdirs is not checked,
            // so a failure shows up when the stream is opened.
            if (parent != null && !parent.exists())
                parent.mkdirs();

            // save(OutputStream) closes the stream it receives, so this new stream needs no
            // separate close. Any failure, including an IOException from that call, is wrapped
            // again with the file name.
            save(new FileOutputStream(file));
        }
        catch (Exception e) {
            throw new IOException("Failed to save diff tree to "
                + file, e);
        }
    }

    /**
     * Save this diff tree to the provided output stream. This will 
     * throw exceptions on failure.
     * 
     * @param outputStream Tree will be written out to this
     * @throws IOException
     */
    public void save(OutputStream outputStream) throws IOException {
        if (outputStream == null)
            throw new NullPointerException("The output stream provided was null.");

        try {
            // The node tree is first copied into generated JAXB objects. The marshaller then feeds
            // a JAXBSource to an identity Transformer, which re-indents the XML and writes it.
            DiffTreeType diffTreeType = new DiffTreeType();
            diffTreeType.setElement(getDiffTreeElement(this));

            // A new JAXBContext is created on every save call.
            JAXBContext jaxbContext = JAXBContext.newInstance(DiffTreeType.class);
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // The UTF-8 writer sets the character encoding of the bytes written to the caller's
            // stream.
            OutputStreamWriter dataWriter = new OutputStreamWriter(outputStream, "UTF-8");

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // A processor-specific output property sets a two-space indent on top of the standard
            // INDENT flag.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            JAXBSource source = new JAXBSource(marshaller, (new ObjectFactory()).createDifftree(diffTreeType));
            StreamResult result = new StreamResult(dataWriter);
            transformer.transform(source, result);
        }
        catch (Exception e) {
            throw new IOException("Failed to save diff tree.", e);
        }
        finally {
            // The caller's stream is closed on success and on failure.
            outputStream.close();
        }
    }

    /**
     * Copies one node recursively into an ElementType: attributes first, then simple types, then
     * children in map order. The id is not copied. The action crosses by enum name, so it relies
     * on ActionType.fromValue accepting each XmlDiffAction name.
     */
    private static ElementType getDiffTreeElement(XmlDiffTree diffTree) {
        ElementType element = new ElementType();
        element.setName(diffTree.getElementName());
        element.setAction(ActionType.fromValue(diffTree.getAction().name()));

        if (diffTree.hasAttributes()) {
            List<AttributeType> attributeTypes = element.getAttribute();
            for (DiffTreeAttribute attribute : diffTree.getAttributes().values()) {
                attributeTypes.add(getAttributeType(attribute));
            }
        }

        if (diffTree.hasSimpleTypes()) {
            List<SimpleType> simpleTypes = element.getSimpleType();
            for (DiffTreeAttribute simple : diffTree.getSimpleTypes().values()) {
                simpleTypes.add(getSimpleType(simple));
            }
        }

        if (diffTree.hasChildren()) {
            List<ElementType> childElements = element.getElement();
            for (List<XmlDiffTree> childDiffTreeList : diffTree.getChildrenMap().values()) {
                for (XmlDiffTree childDiffTree : childDiffTreeList) {
                    childElements.add(getDiffTreeElement(childDiffTree));
                }
            }
        }

        return element;
    }

    private static AttributeType getAttributeType(DiffTreeAttribute diffTreeAttribute) {
        AttributeType attributeType = new AttributeType();
        attributeType.setName(diffTreeAttribute.getName());
        // Stores the class by Class.getName, which load passes back to Class.forName. Arrays get
        // the descriptor form, and primitives get a bare name such as int together with the
        // primitive flag.
        attributeType.setType(diffTreeAttribute.getType().getName());
        if (diffTreeAttribute.getType().isPrimitive()) {
            attributeType.setPrimitive(true);
        }
        attributeType.setAction(ActionType.fromValue(diffTreeAttribute.getAction().name()));

        attributeType.setCurrent(getPrintObject(diffTreeAttribute.getCurrentValue(), diffTreeAttribute.getType()));
        // The original value is written only for changed entries. load treats a missing original
        // as equal to the current value, so an unchanged entry comes back with both values the
        // same.
        if (!diffTreeAttribute.getAction().isNone()) {
            attributeType.setOriginal(getPrintObject(diffTreeAttribute.getOriginalValue(), diffTreeAttribute.getType()));
        }

        return attributeType;
    }

    private static SimpleType getSimpleType(DiffTreeAttribute diffTreeAttribute) {
        SimpleType simpleType = new SimpleType();
        simpleType.setName(diffTreeAttribute.getName());
        simpleType.setType(diffTreeAttribute.getType().getName());
        if (diffTreeAttribute.getType().isPrimitive()) {
            simpleType.setPrimitive(true);
        }
        simpleType.setAction(ActionType.fromValue(diffTreeAttribute.getAction().name()));

        Object value = diffTreeAttribute.getCurrentValue();
        Object originalValue = diffTreeAttribute.getOriginalValue();

        // Every simple type is written as a list of value elements: one per item for an array, one
        // for a single value, and none for null.
        Object[] values = (value != null) ? (diffTreeAttribute.getType().isArray()
            ? (Object[])value : new Object[] { value }) : new Object[0];
        Object[] originalValues = (originalValue != null) ? (diffTreeAttribute.getType().isArray()
            ? (Object[])originalValue : new Object[] { originalValue }) : new Object[0];

        List<ValueType> simpleTypeValues = simpleType.getValue();

        // The longer of the two arrays sets the count, and the shorter one is padded with null.
        // Example: current {a,b,c} and original {a,b} give three values, the third with current c
        // and a null original.
        int size = values.length > originalValues.length ? values.length : originalValues.length;
        for (int x = 0; x < size; x++) {
            ValueType valueType = new ValueType();
            Object v = values.length > x ? values[x] : null;
            valueType.setCurrent(getPrintObject(v, diffTreeAttribute.getType()));

            if (!diffTreeAttribute.getAction().isNone()) {
                v = originalValues.length > x ? originalValues[x] : null;
                valueType.setOriginal(getPrintObject(v, diffTreeAttribute.getType()));
            }

            simpleTypeValues.add(valueType);
        }

        return simpleType;
    }

    /**
     * Load a diff tree from a file. The class loader of the XmlDiffTree class will
     * be used to load the xml classes.
     * 
     * @param file The file of the XML diff tree to load.
     * @return The diff tree.
     * @throws IOException
     */
    public static XmlDiffTree load(File file) throws IOException {
        return load(file, null);
    }

    /**
     * Load a diff tree from a file and use the provided class loader
     * to load the xml classes.
     * 
     * @param file The file of the XML diff tree to load.
     * @param classLoader The class loader to use when loading the xml model.
     * @return The diff tree.
     * @throws IOException
     */
    public static XmlDiffTree load(File file, ClassLoader classLoader) throws IOException {
        if (file == null)
            throw new NullPointerException("The file provided was null.");

        try {
            // The stream overload closes the stream opened here. Any failure is wrapped again with
            // the file name.
            return load(new FileInputStream(file), classLoader);
        }
        catch (Exception e) {
            throw new IOException("Failed to load diff tree from "
                + file, e);
        }
    }

    /**
     * Load a diff tree from the input stream provide. The class loader of the
     * XmlDiffTree class will be used to load the xml classes.
     * 
     * @param inputStream The stream to read the xml from, the stream will be closed on return.
     * @return The diff tree.
     * @throws IOException
     */
    public static XmlDiffTree load(InputStream inputStream) throws IOException {
        return load(inputStream, null);
    }

    /**
     * Load a diff tree from the input stream provide using the provided class loader
     * to load the xml classes.
     * 
     * @param inputStream The stream to read the xml from, the stream will be closed on return.
     * @param classLoader The class loader to use when loading the xml model.
     * @return The diff tree.
     * @throws IOException
     */
    public static XmlDiffTree load(InputStream inputStream, ClassLoader classLoader) throws IOException {
        if (inputStream == null)
            throw new NullPointerException("The output stream provided was null.");

        // A null loader falls back to this class's loader for resolving the value type names read
        // from the file.
        if (classLoader == null) {
            classLoader = XmlDiffTree.class.getClassLoader();
        }

        try {
            // The context is built from the generated ObjectFactory, so it covers every difftree
            // type.
            JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // Schema validation runs during unmarshalling, so a document that breaks the schema
            // fails before any node is built.
            unmarshaller.setSchema(getSchema());

            Object object = SecureUnmarshaller.unmarshal(unmarshaller,
                    inputStream);
            // The unmarshaller may return the root wrapped in a JAXBElement, so it is unwrapped
            // before the cast.
            if (object instanceof JAXBElement<?>)
                object = ((JAXBElement<?>)object).getValue();

            // A root of another type fails the cast. Like every other failure in this block, it
            // surfaces as an IOException wrapping the cause.
            return getDiffTreeFromElementType((((DiffTreeType)object)).getElement(), classLoader);
        }
        catch (Exception e) {
            throw new IOException("Failed to load diff tree.", e);
        }
        finally {
            inputStream.close();
        }
    }

    private static XmlDiffTree getDiffTreeFromElementType(ElementType elementType, ClassLoader classLoader) throws XmlDiffException {
        if (elementType == null)
            throw new NullPointerException("The element type provided was null.");

        // Actions cross back by name through XmlDiffAction.valueOf, which throws
        // IllegalArgumentException for a name with no constant. The id is not restored.
        XmlDiffTree xmlDiffTree = new XmlDiffTree(
                elementType.getName(),
                XmlDiffAction.valueOf(elementType.getAction().name()));

        List<AttributeType> attributeTypes = elementType.getAttribute();
        if (attributeTypes != null && !attributeTypes.isEmpty()) {
            for (AttributeType attributeType : attributeTypes) {
                Class type = getTypeClass(attributeType.getType(), attributeType.isPrimitive(), classLoader);
                // A missing original means the entry was saved unchanged, so the current text is
                // parsed for both values. addAttribute runs on a node whose action is already set,
                // so a NONE node with a changed attribute is raised to MODIFY here too.
                xmlDiffTree.addAttribute(attributeType.getName(),
                    type,
                    getParsedObject(attributeType.getOriginal() != null ? attributeType.getOriginal() : attributeType.getCurrent(), type),
                    getParsedObject(attributeType.getCurrent(), type),
                    XmlDiffAction.valueOf(attributeType.getAction().name()));
            }
        }

        List<SimpleType> simpleTypes = elementType.getSimpleType();
        if (simpleTypes != null && !simpleTypes.isEmpty()) {
            for (SimpleType simpleType : simpleTypes) {
                Class type = getTypeClass(simpleType.getType(), simpleType.isPrimitive(), classLoader);
                // A scalar type may carry at most one value element. With none, both values stay
                // null, and getParsedObject returns null for them.
                if (!type.isArray()) {
                    List<ValueType> valueTypes = simpleType.getValue();
                    if (valueTypes.size() > 1) {
                        throw new XmlDiffException("Encountered multiple values defined for type "
                            + type + " which is not an array " + valueTypes);
                    }

                    String currentValue = null;
                    String originalValue = null;
                    if (!valueTypes.isEmpty()) {
                        ValueType valueType = valueTypes.get(0);
                        currentValue = valueType.getCurrent();
                        originalValue = valueType.getOriginal();
                        // Same fallback as for attributes: a missing original is taken to equal
                        // the current value.
                        if (originalValue == null)
                            originalValue = currentValue;
                    }

                    xmlDiffTree.addSimpleType(
                        simpleType.getName(),
                        type,
                        getParsedObject(originalValue, type),
                        getParsedObject(currentValue, type),
                        XmlDiffAction.valueOf(simpleType.getAction().name()));
                }
                else {
                    List<ValueType> valueTypes = simpleType.getValue();
                    int size = (valueTypes != null) ? valueTypes.size() : 0;
                    // The arrays are created with the component class, so a String[] entry comes
                    // back as a real String[] matching the recorded type. Example: three value
                    // elements give two arrays of length three.
                    Object[] currentValues = (Object[])Array.newInstance(type.getComponentType(), size);
                    Object[] originalValues = (Object[])Array.newInstance(type.getComponentType(), size);

                    if (valueTypes != null && size > 0) {
                        for (int x = 0; x < size; x++) {
                            ValueType valueType = valueTypes.get(x);
                            String current = valueType.getCurrent();
                            currentValues[x] = getParsedObject(current, type.getComponentType());
                            String original = valueType.getOriginal();
                            // Per-item fallback: an item with no original text reuses the parsed
                            // current item.
                            if (original == null)
                                originalValues[x] = currentValues[x];
                            else
                                originalValues[x] = getParsedObject(original, type.getComponentType());
                        }
                    }

                    xmlDiffTree.addSimpleType(
                        simpleType.getName(),
                        type,
                        originalValues,
                        currentValues,
                        XmlDiffAction.valueOf(simpleType.getAction().name()));
                }
            }
        }

        List<ElementType> elementTypes = elementType.getElement();
        if (elementTypes != null && !elementTypes.isEmpty()) {
            for (ElementType childElement : elementTypes) {
                // Children are added back through addChild, so they are grouped again by element
                // name in document order.
                xmlDiffTree.addChild(getDiffTreeFromElementType(childElement, classLoader));
            }
        }

        return xmlDiffTree;
    }

    /**
     * Resolves a class from its name, handling primitive type names.
     * @param classType
     * @return The type of class.
     * @throws XmlDiffException
     */
    private static Class getTypeClass(String classType, boolean primitive, ClassLoader classLoader) throws XmlDiffException {
        // Resolves a class name in one of two ways. With the primitive flag set, it matches a
        // fixed table of nine primitive names, since Class.forName cannot load int or void.
        // Otherwise the name goes to Class.forName with the given loader, which also accepts array
        // descriptors as written by Class.getName.
        Class type = null;
        try {
            if (primitive) {
                if ("int".equals(classType)) {
                    type = int.class;
                }
                else if ("long".equals(classType)) {
                    type = long.class;
                }
                else if ("double".equals(classType)) {
                    type = double.class;
                }
                else if ("float".equals(classType)) {
                    type = float.class;
                }
                else if ("boolean".equals(classType)) {
                    type = boolean.class;
                }
                else if ("char".equals(classType)) {
                    type = char.class;
                }
                else if ("byte".equals(classType)) {
                    type = byte.class;
                }
                else if ("void".equals(classType)) {
                    type = void.class;
                }
                else if ("short".equals(classType)) {
                    type = short.class;
                }

                // An unknown name flagged as primitive is reported like a missing class, so
                // callers get the same XmlDiffException for both cases.
                if (type == null)
                    throw new ClassNotFoundException(classType);
            }
            else {
                // The second argument is true, so the class is initialized when it is loaded.
                type = Class.forName(classType, true, classLoader);
            }

            return type;
        }
        catch (ClassNotFoundException e) {
            throw new XmlDiffException("Unable to locate class of type "
                + classType, e);
        }
    }

    static Schema getSchema() throws SAXException, IOException {
        // Created on the first call and kept in the static field, so later calls skip the resource
        // lookup and compilation.
        if (_diffTreeSchema == null) {
            // Uses this class's loader, not the loader passed to load.
            InputStream schemaIn = XmlDiffTree.class.getClassLoader().getResourceAsStream(
                    DIFF_TREE_SCHEMA_LOCATION);
            if (schemaIn == null)
                throw new IOException("Unable to locate xml difftree schema " + DIFF_TREE_SCHEMA_LOCATION);

            try {
                SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
                _diffTreeSchema = schemaFactory.newSchema(new StreamSource(schemaIn));
            }
            finally {
                // The stream is closed whether or not compilation succeeds. A close failure is
                // ignored so it cannot hide the result.
                try {
                    schemaIn.close();
                }
                catch (IOException ioe) {
                }
            }
        }
        return _diffTreeSchema;
    }

    public String toString() {
        return this.toString(null);
    }

    String toString(String indent) {
        return this.toString(indent, true);
    }

    String toString(boolean recursive) {
        return this.toString(null, recursive);
    }

    /**
     * Prints one line per node, such as Element: item(7) -- action -- Attributes: [...] -- Simple
     * Types: [...]. The id part appears only when one is set, and each child level is indented two
     * more spaces.
     */
    String toString(String indent, boolean recursive) {
        if (indent == null)
            indent = "";

        StringBuilder sb = new StringBuilder();
        sb.append(indent).append("Element: ").append(getElementName());

        if (getId() != null)
            sb.append("(").append(getId()).append(")");

        sb.append(" -- ").append(getAction());

        if (hasAttributes()) {
            sb.append(" -- Attributes: [");
            // s stays null until the first name, so the separator bar goes only between entries:
            // entries a and b give a|b, using each entry's toString.
            String s = null;
            for (String name : _attributes.keySet()) {
                if (s == null)
                    s = "";
                else
                    s = s + "|";

                s = s + _attributes.get(name);
            }

            sb.append(s).append("]");
        }

        if (hasSimpleTypes()) {
            sb.append(" -- Simple Types: [");
            String s = null;
            for (String name : _simpleTypes.keySet()) {
                if (s == null)
                    s = "";
                else
                    s = s + "|";

                s = s + _simpleTypes.get(name);
            }

            sb.append(s).append("]");
        }

        sb.append("\n");

        // Children are printed depth-first in map order when recursion is requested.
        if (recursive && hasChildren()) {
            Map<String, List<XmlDiffTree>> children = getChildrenMap();
            for (List<XmlDiffTree> child : children.values()) {
                for (XmlDiffTree dt : child) {
                    sb.append(dt.toString(indent + "  ", true));
                }
            }
        }

        return sb.toString();
    }

    private static String getValueString(Object obj) {
        // The type is inferred from the value itself, using the component type for arrays, so
        // array items print in their own type's format.
        Class type = (obj != null) ?
            ((obj.getClass().isArray()) ? obj.getClass().getComponentType() : obj.getClass()) : null;
        return getValueString(obj, type);
    }

    private static String getValueString(Object obj, Class type) {
        if (obj == null)
            return null;
        String s = null;
        if (obj.getClass().isArray()) {
            // A byte[] is a primitive array, not an Object[], so Arrays.toString handles it before
            // the cast below.
            if (obj.getClass().getComponentType() == byte.class) {
                s = Arrays.toString((byte[])obj);
            }
            else {
                Object[] array = (Object[])obj;

                StringBuilder builder = new StringBuilder();
                builder.append('[');

                // iMax is the last index. The loop appends items with a comma and space between
                // them and stops after the last one. Example: {x,y} gives [x, y], and an empty
                // array gives [].
                int iMax = array.length - 1;
                if (iMax == -1) {
                    builder.append(']');
                }
                else {
                    for (int i = 0;; i++) {
                        builder.append(getPrintObject(array[i], type));
                        if (i == iMax) {
                            builder.append(']').toString();
                            break;
                        }
                        builder.append(", ");
                    }
                }
                s = builder.toString();
            }
        }
        else {
            s = getPrintObject(obj, type);
        }
        return s;
    }

    public Object clone() throws CloneNotSupportedException {
        // Starts from a fresh node and copies every map entry by entry, so later edits to the
        // clone's maps or child lists do not reach this tree.
        XmlDiffTree clone = new XmlDiffTree(_elementName);
        clone.setAction(_action);
        clone.setId(_id);

        if (_children != null) {
            clone._children = new LinkedHashMap<String, List<XmlDiffTree>>(_children.size());
            for (String key : _children.keySet()) {
                List<XmlDiffTree> list = _children.get(key);
                List<XmlDiffTree> cloneList = new ArrayList<XmlDiffTree>(list.size());
                for (XmlDiffTree child : list) {
                    // Each child is cloned recursively, which gives a deep copy of the subtree
                    // structure.
                    cloneList.add((XmlDiffTree)child.clone());
                }
                clone._children.put(key, cloneList);
            }
        }

        if (hasSimpleTypes()) {
            clone._simpleTypes = new LinkedHashMap<String, DiffTreeAttribute>(_simpleTypes.size());
            for (String key : _simpleTypes.keySet()) {
                // Entries are copied through DiffTreeAttribute.clone, which builds a new wrapper
                // that refers to the same value objects.
                clone._simpleTypes.put(key, (DiffTreeAttribute)_simpleTypes.get(key).clone());
            }
        }

        if (_simpleTypeModifications != null) {
            clone._simpleTypeModifications = new LinkedHashMap<String, Object[]>();
            for (String key : _simpleTypeModifications.keySet()) {
                // Only the cached pair arrays are copied. The value objects inside them are shared
                // with this tree.
                clone._simpleTypeModifications.put(key, _simpleTypeModifications.get(key).clone());
            }
        }

        if (hasAttributes()) {
            for (String key : _attributes.keySet()) {
                // The clone's attribute map already exists from the field initializer, so entries
                // go straight into it.
                clone._attributes.put(key, (DiffTreeAttribute)_attributes.get(key).clone());
            }
        }

        if (_attributeModifications != null) {
            clone._attributeModifications = new LinkedHashMap<String, Object[]>();
            for (String key : _attributeModifications.keySet()) {
                clone._attributeModifications.put(key, _attributeModifications.get(key).clone());
            }
        }

        return clone;
    }

    /**
     * Turns a value into the text stored in the diff file, choosing the lexical form from the
     * declared type. A null value gives null. A value that is not an instance of the type, or a
     * type with no branch below, falls back to toString.
     */
    private static String getPrintObject(Object object, Class<?> type) {
        if (object == null)
            return null;

        if (type == null || !type.isInstance(object))
            return object.toString();

        if (type.equals(String.class))
            return DatatypeConverter.printString((String)object);
        else if (type.equals(Integer.class) || type.equals(int.class))
            return DatatypeConverter.printInt(((Integer)object).intValue());
        else if (type.equals(BigInteger.class))
            return DatatypeConverter.printInteger((BigInteger)object);
        else if (type.equals(Long.class) || type.equals(long.class))
            return DatatypeConverter.printLong(((Long)object).longValue());
        else if (type.equals(Short.class) || type.equals(short.class))
            return DatatypeConverter.printShort(((Short)object).shortValue());
        else if (type.equals(BigDecimal.class))
            return DatatypeConverter.printDecimal((BigDecimal)object);
        else if (type.equals(Float.class) || type.equals(float.class))
            return DatatypeConverter.printFloat(((Float)object).floatValue());
        else if (type.equals(Double.class) || type.equals(double.class))
            return DatatypeConverter.printDouble(((Double)object).doubleValue());
        else if (type.equals(Boolean.class) || type.equals(boolean.class))
            return DatatypeConverter.printBoolean((Boolean)object);
        else if (type.equals(Byte.class) || type.equals(byte.class))
            return DatatypeConverter.printByte((Byte)object);
        else if (type.equals(XMLGregorianCalendar.class))
            return ((XMLGregorianCalendar)object).toXMLFormat();
        else if (Calendar.class.isAssignableFrom(type))
            return DatatypeConverter.printDateTime((Calendar)object);
        else if (type.equals(Date.class)) {
            // A Date is written as an xsd:date through a Calendar in the default time zone. The
            // exact class check means java.sql.Time reaches its own branch below instead.
            Calendar c = Calendar.getInstance();
            c.setTime((Date)object);
            return DatatypeConverter.printDate(c);
        }
        else if (type.equals(Time.class)) {
            Calendar c = Calendar.getInstance();
            c.setTime((Time)object);
            return DatatypeConverter.printTime(c);
        }
        else if (type.isEnum()) {
            // An enum is written by its public value() method when it has one, and otherwise by
            // toString. getParsedObject reads it back by constant name or through fromValue.
            Method m;
            try {
                m = type.getMethod("value");
                return (String)m.invoke(object);
            }
            catch (Exception e) {
                return object.toString();
            }
        }
        return object.toString();
    }

    /**
     * Inverse of getPrintObject: parses stored text into an instance of the given class, boxing
     * primitives. Null text gives null for any type, and a type with no matching branch throws
     * XmlDiffException.
     */
    private static Object getParsedObject(String string, Class type) throws XmlDiffException {
        if (type == null)
            throw new XmlDiffException("The type specified was null.");

        // Class.cast returns null for a null argument, even for a primitive class.
        if (string == null)
            return type.cast(null);
        else if (type.isInstance(string))
            return type.cast(string);
        else if (type.equals(String.class))
            return DatatypeConverter.parseString(string);
        else if (type.equals(Integer.class) || type.equals(int.class))
            return Integer.valueOf(DatatypeConverter.parseInt(string));
        else if (type.equals(BigInteger.class))
            return DatatypeConverter.parseInteger(string);
        else if (type.equals(Long.class) || type.equals(long.class))
            return Long.valueOf(DatatypeConverter.parseLong(string));
        else if (type.equals(Short.class) || type.equals(short.class))
            return Short.valueOf(DatatypeConverter.parseShort(string));
        else if (type.equals(BigDecimal.class))
            return DatatypeConverter.parseDecimal(string);
        else if (type.equals(Float.class) || type.equals(float.class))
            return Float.valueOf(DatatypeConverter.parseFloat(string));
        else if (type.equals(Double.class) || type.equals(double.class))
            return Double.valueOf(DatatypeConverter.parseDouble(string));
        else if (type.equals(Boolean.class) || type.equals(boolean.class))
            return Boolean.valueOf(DatatypeConverter.parseBoolean(string));
        else if (type.equals(Byte.class) || type.equals(byte.class))
            return Byte.valueOf(DatatypeConverter.parseByte(string));
        else if (type.equals(XMLGregorianCalendar.class))
            try {
                // The text is parsed as an xsd:dateTime and then converted through
                // DatatypeFactory. A factory setup failure becomes an XmlDiffException.
                return DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar)DatatypeConverter.parseDateTime(string));
            }
            catch (DatatypeConfigurationException e) {
                throw new XmlDiffException("Unable to create gregorian calendar.", e);
            }
        else if (Calendar.class.isAssignableFrom(type))
            return DatatypeConverter.parseDateTime(string);
        else if (type.equals(Date.class))
            return DatatypeConverter.parseDate(string).getTime();
        else if (type.equals(Time.class))
            return new Time(DatatypeConverter.parseTime(string).getTimeInMillis());
        else if (type.equals(Object.class))
            return string;
        else if (type.isEnum()) {
            // Tries three things in order: the exact constant name, the upper-cased text, then a
            // static fromValue(String) found by reflection. Example: the text active fails the
            // first try and matches a constant named ACTIVE on the second.
            Class<Enum> enumClass = type;
            try {
                return Enum.valueOf(enumClass, string);
            }
            catch (IllegalArgumentException e) {
                try {
                    return Enum.valueOf(enumClass, string.toUpperCase());
                }
                catch (IllegalArgumentException iae2) {
                    try {
                        // If the reflective lookup or call fails, the first
                        // IllegalArgumentException is rethrown unchecked instead of an
                        // XmlDiffException.
                        Method m = enumClass.getMethod("fromValue", String.class);
                        return m.invoke(null, string);
                    }
                    catch (Exception e2) {
                        // give up
                        throw e;
                    }
                }
            }
        }
        // Reached for any class with no branch above, such as a user-defined non-enum type.
        throw new XmlDiffException("Unable to convert object \""
            + string + "\" to type \"" + type + "\" because the type is not supported.");
    }

    /**
     * One named attribute or simple-type entry: its declared class, its value before and after the
     * change, and its action. Both maps of the enclosing tree use this same wrapper.
     */
    class DiffTreeAttribute implements Cloneable {
        String _name;
        Class _type;
        Object _originalValue;
        Object _currentValue;
        XmlDiffAction _action;

        DiffTreeAttribute(String name, Class type, Object originalValue, Object currentValue, XmlDiffAction action) throws XmlDiffException {
            // Validation happens only here. The setters below accept any value, including null.
            if (StringUtil.isNullOrEmpty(name, true))
                throw new XmlDiffException("The name specified was null or empty.");

            if (type == null)
                throw new XmlDiffException("The type specified was null.");

            if (action == null)
                throw new XmlDiffException("The action specified was null.");

            this._name = name;
            this._type = type;
            this._originalValue = originalValue;
            this._currentValue = currentValue;
            this._action = action;
        }

        public String getName() {
            return _name;
        }

        public Class getType() {
            return _type;
        }

        public void setType(Class type) {
            this._type = type;
        }

        public Object getOriginalValue() {
            return _originalValue;
        }

        public void setOriginalValue(Object originalValue) {
            this._originalValue = originalValue;
        }

        public boolean hasOriginalValue() {
            // True when an original value exists, even if the entry's action is NONE.
            return this._originalValue != null;
        }

        public Object getCurrentValue() {
            return _currentValue;
        }

        public void setCurrentValue(Object currentValue) {
            this._currentValue = currentValue;
        }

        public XmlDiffAction getAction() {
            return _action;
        }

        public void setAction(XmlDiffAction action) {
            this._action = action;
        }

        /**
         * Returns a fresh array on each call, ordered original then current. The modification maps
         * store these arrays.
         */
        public Object[] getValues() {
            return new Object[] { _originalValue, _currentValue };
        }

        /**
         * Format is name:SimpleClassName:action:original->current, e.g.
         * port:Integer:action:80->8080. Arrays print as [a, b] through getValueString.
         */
        public String toString() {
            String s = getName() + ":"
                + getType().getSimpleName() + ":"
                + getAction() + ":";

            s += XmlDiffTree.getValueString(getOriginalValue()) + "->"
                + XmlDiffTree.getValueString(getCurrentValue());

            return s;
        }

        /**
         * Values are passed by reference, so the copy shares its value objects. A validation
         * failure, as after setType(null), is reported as CloneNotSupportedException.
         */
        protected Object clone() throws CloneNotSupportedException {
            try {
                return new DiffTreeAttribute(_name, _type, _originalValue, _currentValue, _action);
            }
            catch (XmlDiffException e) {
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
    }
}
