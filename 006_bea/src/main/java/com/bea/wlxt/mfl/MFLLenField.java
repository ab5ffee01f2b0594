package com.bea.wlxt.mfl;

import com.bea.wlxt.bintype.BintypeException;
import com.bea.wlxt.bintype.BintypeOutputStream;

import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A node that represents an MFL length field node.
 */
public class MFLLenField extends MFLChildNode implements Cloneable
{
    /**
     * There is no default field ctor.
     */
    private MFLLenField()
    {
    }

    /**
     * Create a lenfield having the given datatype type
     *
     * @param  type   the field type
     */
    public MFLLenField(String	    type)
    {
        // The field starts named "LenField"; setParent later renames it after the parent.
        fld = new MFLField(type);
        fld.setName(getElementName());
    }

    /**
     * Create a clone of this object.
     *
     * @see java.lang.Object#clone
     *
     * @return  new clone of this object
     */
    public Object clone()
    {
        MFLLenField	  node = null;

        try
        {
            node = (MFLLenField)super.clone();
            if (null != fld)
            {
                // The wrapped field is cloned too, so changing the copy's length or delimiter
                // leaves the original unchanged.
                node.fld = (MFLField)fld.clone();
            }
            // The copy starts detached. With a null parent, setParent leaves the field name as it
            // was cloned.
            node.setParent(null);
        }
        catch (CloneNotSupportedException ce)
        {
            
        }
        return node;
    }

    /**
     * Initialize this object.
     */
    public void init()
    {
        // After init the node has no field, so every accessor that delegates to fld throws
        // NullPointerException until assign supplies one.
        fld = null;
    }

    /**
     * Assign the given object to this object, if possible
     *
     * @param   from    node to copy values from
     * @return  true if successful, false otherwise.
     */
    public boolean assign(MFLChildNode	from)
    {
        if (from instanceof MFLLenField)
        {
            MFLLenField f = (MFLLenField)from;

            // Unlike clone, this shares the source's field object, so later changes made through
            // either node show up in both.
            fld = f.fld;
            return true;
        }
        return false;
    }

    /**
     * Determine the node type.
     *
     * @return  node type
     */
    public int getNodeType()
    {
        return 8;
    }

    /**
     * Can this node be repeated with a Repeat node
     *
     * @return  true if repeatable, false otherwise
     */
    public boolean canRepeat()
    {
        return false;
    }

    /**
     * Get this node's name.  The name is composed of the parent's name
     * and the node element name.
     *
     * @return  the node name
     */
    public String getName()
    {
        StringBuffer    name = new StringBuffer();

        // With a parent named "Amount", the result is "Amount: LenField". Without a parent it is
        // just "LenField".
        if (null != parent)
            name.append(parent.getName() + ": ");
        name.append("LenField");
        return name.toString();
    }

    /**
     * Get the name of this element.
     *
     * @return  the element name for this object
     */
    public String getElementName()
    {
        return "LenField";
    }

    /**
     * Does this node represent an optional XML element?.
     * Maps to the optional attribute in an MFL document.
     *
     * @return  true if optional, false otherwise
     */
    public boolean isOptional()
    {
        // A length field is always optional and never repeats.
        return true;
    }

    /**
     * Does this node represent a element with possibly multiple occurrences?.
     * Maps to the 0..* repetitions in an MFL document.
     *
     * @return  true if multiple occurrences, false otherwise
     */
    public boolean repeatsZeroOrMore()
    {
        return false;
    }

    /**
     * Write this object as an XML document.
     *
     * @param   ver	    MFL version to use when writing XML
     * @param   out	    print writer where XML is written
     * @param   initialIndent   number of spaces to output before each line
     * @param   indent	    number of spaces to indent on each line
     */
    public void toXML(MFLVersion    ver,
		      PrintWriter   out, 
		      int	    initialIndent,
		      int	    indent)
    {
        // A null version means the most recent MFL version.
        if (null == ver)
            ver = MFLVersion.getRecentVersion();
        indentBuffer(out, initialIndent);
        out.print("<LenField type='" + getType() + "'");
        if (hasLength())
        {
            out.print(" length='" + getLength() + "'");
        }
        // If the version has no delim attribute, the delimiter is left out of the XML without any
        // error.
        if (hasDelim() && ver.validAttribute("LenField", "delim"))
        {
            // Entities are inserted so the delimiter text can sit inside a single-quoted
            // attribute.
            String  s = EntityReplacer.insertEntities(getDelim());

            out.print(" delim='" + s + "'");
        }
        out.print("/>");

        insertNewLine(out, indent);
	out.flush();
    }

    /**
     * Convert to a string
     *
     * @return  the short node tag
     */
    public String toString()
    {
	return "lenfield";
    }

    //-----------------methods specific to this node type--------------------
    /**
     * Does the field have a length?
     *
     * @return  true if length, false otherwise
     */
    public boolean hasLength()
    {
        return fld.hasLength();
    }

    /**
     * Get the field length
     *
     * @return  the length in bytes
     */
    public int getLength()
    {
        return fld.getLength();
    }

    /**
     * Set the field length
     *
     * @param   len the new length in bytes
     */
    public void setLength(int len)
    {
        fld.setLength(len);
    }

    /**
     * Does the field have a delimiter?
     *
     * @return  true if delimiter, false otherwise
     */
    public boolean hasDelim()
    {
        return fld.hasDelim();
    }

    /**
     * Get the field delimiter
     *
     * @return  the delimiter
     */
    public String getDelim()
    {
        return fld.getDelim();
    }

    /**
     * Set the field delimiter
     *
     * @param   delim	the new delimiter
     */
    public void setDelim(String delim)
    {
        fld.setDelim(delim);
    }

    /**
     * Get the datatype type
     *
     * @return  the datatype type
     */
    public String getType()
    {
        return fld.getType();
    }

    /**
     * Get the actual value for the type attribute
     *
     * @return  the type attribute value as an integer value
     */
    public int getDataType()
    {
        return fld.getDataType();
    }

    /**
     * Read the data type value in the form specified by this object's type, length,
     * and delimit values from the input stream.  The value is returned
     * as an integer.
     *
     * @param	bytestream  input stream to read from
     *
     * @return	the length of the field as an integer
     */
    public int read(InputStream  bytestream)
        throws BintypeException
    {
        String	    s;
        int	    len = 0;

        // The codepage is looked up only when the field has no encoding of its own. It is stored
        // on the field, so later reads and writes reuse it. It has to be set before fld.read
        // decodes the bytes.
        if (! fld.hasEncoding())
        {
            String  codepage = findEncoding();

            if (null != codepage)
                fld.setCodepage(codepage);
        }
        try
        {
            s = fld.read(bytestream);
            // The text must be a plain decimal integer. "12a" or " 12" raises
            // NumberFormatException, which is wrapped below.
            len = Integer.parseInt(s);
        }
        catch (BintypeException ptex)
        {
            // Rethrown as is, so that the generic catch below does not wrap it a second time.
            throw ptex;
        }
        catch (Exception e)
        {
            // The error is reported against the parent field, because the length field has no
            // identity of its own.
            throw new BintypeException(parent, "Reading length field failed", e);
        }
        return len;
    }

    /**
     * Write the given value to the stream in the form specified by this child's
     * type, length, and delimiter.
     *
     * @param	bytestream  output stream to write to
     * @param	fldLen	    length of the field
     *
     * @exception	BintypeException    thrown when write fails
     */
    public void write(BintypeOutputStream  bytestream, int fldLen)
        throws BintypeException
    {
        try
        {
            // The length is written as decimal text, for example 42 becomes "42" and -5 becomes
            // "-5".
            String  s = Integer.toString(fldLen);

            // Same lookup as in read, so both directions use the same codepage.
            if (! fld.hasEncoding())
            {
                String  codepage = findEncoding();

                if (null != codepage)
                    fld.setCodepage(codepage);
            }
            fld.write(bytestream, s);
        }
        catch (BintypeException ptex)
        {
            throw ptex;
        }
        catch (Exception e)
        {
            throw new BintypeException(parent, "Writing length field failed", e);
        }
    }

    /**
     * Return all the attributes of this object as a string.
     *
     * @return  object as a string
     */
    public String toDebugString()
    {
        StringBuffer    buf = new StringBuffer();

        buf.append("LenField[type='" + fld.getType() + "'");
        if (hasLength())
            buf.append(", length='" + getLength() + "'");
        if (hasDelim())
            buf.append(", delim='" + getDelim() + "'");
        buf.append("]");
        return buf.toString();
    }

    /**
     * Determine if this node is valid.
     *
     * @param   ver	    MFL version to use when validating
     *
     * @return  true if this node is valid, false otherwise
     */
    public boolean isValid(MFLVersion	ver)
    {
        try
        {
            validate(ver);
            return true;
        }
        catch (MFLException pex)
        {
            return false;
        }
    }

    /**
     * Can the given node be a child of this node?  A length field
     * has no children.
     *
     * @param   node    candidate child node
     *
     * @return  always false
     */
    public boolean isValidChild(MFLChildNode	node)
    {
        return false;
    }

    /**
     * Can a node of the given type be a child of this node?  A length field
     * has no children.
     *
     * @param   nodeType    candidate child node type
     *
     * @return  always false
     */
    public boolean isValidChild(int  nodeType)
    {
        return false;
    }

    /**
     * Validate this node for proper construction and attributes.
     *
     * @param   ver		MFL version to use when validating
     *
     * @exception   MFLException    validation failed
     */
    public void validate(MFLVersion	ver)
        throws MFLException
    {
        String  s;

        // This is the prefix of every message below. With a parent it reads "Field <parent name>
        // LenField ".
        s = (null == parent ? "Field" : "Field " + parent.getName());
        s += " LenField ";

        // The type is checked first, so an unknown type is reported before any length or delimiter
        // problem.
        if (! ver.validAttrValue("LenField", "type", getType()))
        {
            throw new MFLException(s + "has invalid type " + getType());
        }
        if (hasDelim())
        {
            if (! ver.validAttribute("LenField", "delim"))
            {
                throw new MFLException(s + "delim attribute not supported " +
                    "in MFL version " + ver.getVersion());
            }
        }
        // The listed type codes need a length or a delimiter. Every other type must have neither
        // one.
        switch (MFLDataType.getDataType(fld.getType()).getType())
        {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 96:
        case 97:
        case 98:
            if (! fld.hasLength() && ! fld.hasDelim())
            {
                throw new MFLException(s + "requires a length or delim");
            }
            break;

        default:
            if (fld.hasLength())
            {
                throw new MFLException(s + "length not required");
            }
            else if (fld.hasDelim())
            {
                throw new MFLException(s + "delim not required");
            }
            break;
        }
        // The wrapped field's own checks run only after the length-field rules have passed.
        fld.validate(ver);
    }

    /**
     * Returns the children of the receiver as an Enumeration.
     *
     * @return	the children of the receiver
     */
    public Enumeration children()
    {
	// This is always empty. nextElement returns null rather than throwing.
	return new Enumeration()
	{
	    public boolean hasMoreElements()
	    {
		return false;
	    }

	    public Object nextElement()
	    {
		return null;
	    }
	};
    }

    /**
     * Returns true if the receiver allows children.
     *
     * @return	true if this node allows children
     */
    public boolean getAllowsChildren()
    {
	return false;
    }

    /**
     * Returns the child TreeNode at index childIndex.
     *
     * @return	the child node at the given index
     */
    public TreeNode getChildAt(int index)
    {
	return null;
    }

    /**
     * Returns the number of children TreeNodes the receiver contains.
     *
     * @return	the number of child nodes
     */
    public int getChildCount()
    {
	return 0;
    }

    /**
     * Returns the index of node in the receivers children.
     *
     * @return	the index of the given node
     */
    public int getIndex(TreeNode node)
    {
	return (-1);
    }

    /**
     * Returns the parent TreeNode of the receiver.
     *
     * @return	the node's parent
     */
    public TreeNode getParent()
    {
        MFLChildNode    p;

        p = getAlternateParent();
        // An alternate parent, if one is set, takes precedence over the owning field.
        return (null == p ? parent : p);
    }

    /**
     * Returns true if the receiver is a leaf.
     *
     * @return	true if this is a leaf node
     */
    public boolean isLeaf()
    {
	return true;
    }

    /**
     * Inserts child at index in the receiver's children.
     *
     * @param   child	child to insert
     * @param   index	where to insert the child
     */
    public void insert(MutableTreeNode	child, int  index)
    {
    }

    /**
     * Removes child from the receiver's children.
     *
     * @param   child	child to remove
     */
    public void remove(MutableTreeNode	child)
    {
    }

    /**
     * Removes the child at index from the receiver's children.
     *
     * @param   index	index of child to remove
     */
    public void remove(int  index)
    {
    }

    /**
     * Removes the node from its parent.
     */
    public void removeFromParent()
    {
        if (null != parent)
            parent.remove(this);
    }

    /**
     * Sets the parent of the receiver (newParent).
     *
     * @param   newParent   the new parent to use
     */
    public void setParent(MutableTreeNode   newParent)
    {
        // newParent must be an MFLField, otherwise the cast throws ClassCastException. A parent
        // named "Amount" renames the field to "Amount_LenField".
        parent = (MFLField)newParent;
        if (null != newParent)
            fld.setName(((MFLField)newParent).getName() + "_" + getElementName());
    }

    /**
     * Can this node be copied to a new MFL document?
     */
    public boolean canBeCopied()
    {
        return true;
    }

    /**
     * Make a deep copy of this object if copiable.
     *
     * @return  deep copy of this object
     */
    public MFLChildNode copy()
    {
        return (MFLChildNode)clone();
    }

    /**
     * Make a deep copy of this object if copiable.
     *
     * @param   destination new parent of this object
     *
     * @return  deep copy of this object
     */
    public MFLChildNode copy(MFLChildNode	destination)
    {
        // The destination is ignored, and the result is the same as copy().
        return copy();
    }

    /**
     * Make a deep copy of this object if copiable.  A length field has
     * no names of its own, so a plain copy is returned.
     *
     * @param   allNames    list of all name value used thus far
     * @param   refMap	    map of all name references
     *
     * @return  deep copy of this object
     */
    public MFLChildNode copy(MFLNameSet	allNames, MFLRefMap refMap)
    {
        // allNames and refMap are not used or updated, because the node adds no names.
        return copy();
    }

    //---------attributes specific to this node type--------
    /**
     * The encapsulated field
     */
    private MFLField	fld = null;

    /**
     * The parent of this node.
     */
    private MFLField    parent = null;

}
