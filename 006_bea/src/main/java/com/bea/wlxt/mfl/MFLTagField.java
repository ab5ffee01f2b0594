/*
 * Represents a tag field: a fixed type and value pair that sits as a leaf in the MFL tree and is
 * read or written through an internal MFLField built from that type. The public constructors call
 * the private init, which creates that MFLField and stores the value. When the version treats the
 * type as length-bearing, init flags it so that calculateLength sizes the field from the value's
 * bytes. readTag and writeTag copy an encoding found through findEncoding onto the field when it
 * has none of its own, then hand the byte I/O to it. The Swing TreeNode methods report a childless
 * leaf whose parent can be replaced by an alternate parent.
 */
package com.bea.wlxt.mfl;

import com.bea.wlxt.EncodingMap;
import com.bea.wlxt.bintype.BintypeException;
import com.bea.wlxt.bintype.BintypeOutputStream;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class MFLTagField extends MFLChildNode implements Cloneable {
    private MFLTagField() {
    }

    public MFLTagField(String type, String value) {
        init(type, value, MFLVersion.getRecentVersion());
    }

    public MFLTagField(String type, String value, MFLVersion ver) {
        init(type, value, ver);
    }

    public Object clone() {
        MFLTagField node = null;
        try {
            // The MFLField is cloned so that later changes to the copy's field do not reach the
            // original, and the copy starts detached with no parent.
            node = (MFLTagField) super.clone();

            if (fld != null) {
                node.fld = (MFLField) (fld.clone());
            }

            node.setParent(null);
            node.islenfield = islenfield;
        } catch (CloneNotSupportedException e) {
        }
        ;
        return node;
    }

    //inherited from MFLChildNode
    public void init() {
        // Resets to an empty tag with no field definition; getType, getDataType, toXML and the tag
        // I/O all go through fld, which the public constructors set.
        fld = null;
        value = "";
    }

    public boolean assign(MFLChildNode from) {
        if (from instanceof MFLTagField) {
            MFLTagField f = (MFLTagField) from;
            // Shares the source's MFLField object rather than copying it, so later changes to that
            // field show through both nodes.
            fld = f.fld;
            value = f.value;
            return true;
        }

        return false;
    }

    public int getNodeType() {
        return 7;
    }

    public boolean canRepeat() {
        return false;
    }

    public String getName() {
        StringBuffer name = new StringBuffer();

        // With a parent named Header the result is "Header: TagField"; without a parent it is just
        // "TagField".
        if (null != parent) {
            name.append(parent.getName() + ": ");
        }

        name.append("TagField");

        return name.toString();
    }

    public String getElementName() {
        return "TagField";
    }

    public boolean isOptional() {
        return true;
    }

    public boolean repeatsZeroOrMore() {
        return false;
    }

    public void toXML(MFLVersion ver, PrintWriter out, int initialIndent, int indent) {
        indentBuffer(out, initialIndent);

        // Only the value is passed through EntityReplacer; the type goes into the attribute
        // exactly as the field returns it.
        String s = EntityReplacer.insertEntities(getValue());

        out.print("<TagField " + "type='" + getType() +
                  "' value='" + s + "'/>");

        insertNewLine(out, indent);
        out.flush();
    }

    public String toString() {
        return "tagfield";
    }

    public String getValue() {
        return this.value;
    }

    public String getType() {
        return this.fld.getType();
    }

    public int getDataType() {
        return this.fld.getDataType();
    }

    public String readTag(InputStream bytestream)
    throws com.bea.wlxt.bintype.BintypeException {
        // An encoding inherited from an enclosing node is applied only when the field has none of
        // its own, and it is set on the field itself, so later reads and writes use it too.
        if (!this.fld.hasEncoding()) {
            String codepage = findEncoding();
            if (null != codepage) {
                this.fld.setCodepage(codepage);
            }
        }
        return this.fld.read(bytestream);
    }

    public void writeTag(BintypeOutputStream bytestream)
    throws com.bea.wlxt.bintype.BintypeException {
        if (!this.fld.hasEncoding()) {
            String codepage = findEncoding();
            if (null != codepage) {
                this.fld.setCodepage(codepage);
            }
        }
        // Writes the value stored on this node, so every write of the same tag emits the same
        // text.
        this.fld.write(bytestream, this.value);
    }

    public boolean isValid(MFLVersion ver) {
        return true;
    }

    public boolean isValidChild(MFLChildNode node) {
        return false;
    }

    public boolean isValidChild(int nodeType) {
        return false;
    }

    public void validate(MFLVersion ver) {
        //no children - no validation necessary
    }

    public String toDebugString() {
        return "TagField[type=" + fld.getType() + ",value=" + value + "]";
    }


    private MFLField fld = null;
    private String value = "";
    private MFLChildNode parent = null;
    private boolean islenfield;

    //these are the methods that DefaultTreeModel calls
    public Enumeration children() {
        return new Enumeration() {
            public boolean hasMoreElements() {
                return false;
            }

            public Object nextElement() {
                return null;
            }

        };
    }

    public boolean getAllowsChildren() {
        return false;
    }

    public TreeNode getChildAt(int index) {
        return null;
    }

    public int getChildCount() {
        return 0;
    }

    public int getIndex(TreeNode node) {
        return -1;
    }

    public TreeNode getParent() {
        // An alternate parent, when present, takes precedence over the parent given to setParent,
        // while removeFromParent still uses the stored parent.
        MFLChildNode p = getAlternateParent();
        return (null == p) ? this.parent : p;
    }

    public boolean isLeaf() {
        return true;
    }

    /**
     * As a leaf, this node ignores attempts to insert or remove children.
     */
    public void insert(MutableTreeNode node, int index) {

    }

    public void remove(MutableTreeNode node) {

    }

    public void remove(int index) {

    }

    public void removeFromParent() {
        if (null != parent) {
            parent.remove(this);
        }
    }

    public void setParent(MutableTreeNode parent) {
        // The cast throws ClassCastException if the given node is not an MFLChildNode.
        this.parent = (MFLChildNode) parent;
    }

    public boolean canBeCopied() {
        return true;
    }

    public MFLChildNode copy() {
        return (MFLChildNode) this.clone();
    }

    public MFLChildNode copy(MFLChildNode destination) {
        return copy();
    }

    public MFLChildNode copy(MFLNameSet allNames, MFLRefMap refMap) {
        return copy();
    }

    private void init(String type, String value, MFLVersion ver) {
        this.value = value;

        fld = new MFLField(type);
        fld.setValue(value);
        fld.setInternalUseOnly(true);

        if (ver.isValueValid(type)) {
            fld.setValue(value);
        }
        // Length-bearing types set islenfield, so the calculateLength call below writes a byte
        // length into the field.
        if (ver.isLengthValid(type)) {
            islenfield = true;
        }

        calculateLength();

        fld.setName("TagField");
    }

    public void calculateLength() {
        if (islenfield) {
            // Starts from the platform default charset and switches to the Java encoding mapped
            // from findEncoding when one exists; if that encoding is unsupported, the default
            // bytes are kept. For example, the value "é" is 2 bytes in UTF-8 but 1 in ISO-8859-1,
            // so the stored length depends on the encoding in force.
            byte[] tagBytes = this.value.getBytes();
            try {
                String enc = findEncoding();
                if (enc != null) {
                    String javaCodePage =
                        EncodingMap.getJavaEncoding(findEncoding());
                    if (javaCodePage != null) {
                        tagBytes = this.value.getBytes(javaCodePage);
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
            fld.setLength(tagBytes.length);
        }

        return;
    }


}
