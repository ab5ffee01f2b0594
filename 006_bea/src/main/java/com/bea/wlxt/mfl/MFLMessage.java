package com.bea.wlxt.mfl;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Representation of a MFL &lt;MessageFormat&gt; or &lt;StructFormat&gt; element.
 *
 */
public class MFLMessage extends AbstractMFLMessage implements Cloneable {

    /**
     * Creates an identical copy of this message subtree, but does not make it a
     * child of the original message's parent. All subfields and submessages are
     * copied as well.
     *
     * @return the copy of this message.
     */
    public Object clone() {
		MFLMessage node = null;
		try {
			// super.clone() copies fields shallowly, so the clone would share childList and
			// tagField with this message until both are replaced below.
			node = (MFLMessage) super.clone();
			// The copy starts detached; it is up to the caller to insert it under a parent.
			node.setParent(null);
			// copyChildren gets the new node so the copied children are attached to the copy and
			// not to this message. It gets no name set and no reference map, so names are left as
			// they are.
			node.childList = copyChildren(node,null,null);
			if ( null != tagField )
				node.tagField = (MFLTagField) tagField.copy();
		}
		catch( CloneNotSupportedException e ) {
		}
		// If cloning fails, the exception is swallowed and null is returned, so callers must
		// handle a null copy.
		return node;
    }

	/**
	 * Creates a copy of this message subtree, registering the original and
	 * the copy in the reference map and copying the children and tag field
	 * with the given name set and reference map.
	 *
	 * @param allNames the names in use at the destination.
	 * @param refMap the map from original nodes to their copies, or null.
	 * @return the copy of this message.
	 */
	public Object clone(MFLNameSet allNames, MFLRefMap refMap) {
		MFLMessage node = null;
		try {
			node = (MFLMessage) super.clone();
			node.setParent(null);
			// The original is registered before its children are copied. Nodes copied later can
			// then look up this message's copy in the map.
			if ( refMap != null )
				refMap.put(this,node);
			// The children share one name set and reference map, so names stay unique and
			// references resolve across the whole copied subtree.
			node.childList = copyChildren(node,allNames,refMap);
			if ( null != tagField ){
				node.tagField = (MFLTagField) tagField.copy(allNames,refMap);
				// The copied tag field is reparented to the copy explicitly. The no-argument clone
				// does not do this.
				node.tagField.setParent(node);
			}
		}
		catch( CloneNotSupportedException e ) {
		}
		return node;
    }


    /* (non-Javadoc)
	 * @see com.bea.wlxt.mfl.MFLNode#init()
	 */
	public void init() {
		// Restores every attribute to its field-initializer default. delimOptional is the only
		// flag whose default is true.
		name = "";
		repCount = 0;
		delim = delimRef = delimRefValue = repField = repDelim = null;
		sharedDelim = repUnbounded = alternative = optional = false;
		delimOptional = true;
		tagField = null;
	}

	/**
	 * Copies attributes only, never children or the parent. tagField is shared by reference, not
	 * copied. Returns false and changes nothing when the source is not a message.
	 */
	public boolean assign(MFLChildNode from) {
		if (from instanceof MFLMessage) {
			MFLMessage f = (MFLMessage)from;
			name = f.name;
			repCount = f.repCount;
			repField = f.repField;
			repDelim = f.repDelim;
			repUnbounded = f.repUnbounded;
			delim = f.delim;
			delimRef = f.delimRef;
			delimRefValue = f.delimRefValue;
			sharedDelim = f.sharedDelim;
			delimOptional = f.delimOptional;
			alternative = f.alternative;
			optional = f.optional;
			tagField = f.tagField;
			return true;
		}
		return false;
	}

	public boolean hasDefaultValue() {
		return true;
	}
	
    /**
     * Returns the node type code for this message.
     *
     * @return the code for this message.
     */
    public int getNodeType() {
        // Type code 2 is also listed in isValidChild, so messages may nest inside messages.
        return 2;
    }

    /**
     * Returns the name of this message.
     *
     * @return the name of this message.
     */
    public String getName() {
        return name;
    }
    
    /**
     * Sets the name of the message.
     *
     * @param name the name of the message.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the name of the element corresponding to this message, either
     * "StructFormat" or "MessageFormat".
     *
     * @return the name of the XML tag corresponding to this message.
     */
    public String getElementName() {
        // The root of the tree is written as MessageFormat. Any nested message is written as
        // StructFormat.
        if (isMFLRoot())
            return "MessageFormat";
        else
            return "StructFormat";
    }

	/**
	 * Returns the String to display in the GUI.  Uses "Group" instead of
	 * "StructFormat".
	 * 
	 * @return either "Message" or "Group".
	 */
	public String getDisplayElementName() {
		if (isMFLRoot())
			return "Message";
		else 
			return "Group";
	}
	 
	/**
	 * Creates a new structure reference from this structure.
	 *
	 * @param ver the MFL version which should support structure references.
	 *
	 * @return a structure reference that references this structure, or null if no
	 *    references are allowed.
	 */
	public MFLChildNode createReference(MFLVersion ver) {
		// Only non-root structures can be referenced, and only when the version supports the
		// StructFormatRef element.
		if (ver.validElement("StructFormatRef") && !isMFLRoot())
			return new MFLMessageRef(this);
		else
			return null;
	}	
	 
    /**
     * Returns true if the message field's delimiter field is defined.
     *
     * @return true if the message field's delimiter field is defined.
     */
    public boolean hasDelimRef() {
        return null!=delimRef;
    }

    /**
     * Returns the name of the message field's delimiter field, if any.
     *
     * @return the name of the message field's delimiter field.
     */
    public String getDelimRef() {
        return delimRef;
    }

    /**
     * Sets the name of the message's delimiter field.
     *
     * @param ref the name of the message's delimiter field.
     */
    public void setDelimRef(String ref) {
        delimRef = ref;
		// Changing the delimiter field name can change the effective delimiter, so the delimiter
		// set is recomputed.
		recalcDelimSet();
    }

	/**
	 * Adds an alternative parent node to the message.
	 * 
	 * @param alt parent node of the message, or null if the message should
	 *    not be treated specially.
	 */
	public void setAlternateParent(MFLChildNode alt) {
		// The old alternate parent is read before it is overwritten, so it can be compared below.
		MFLChildNode p = getAlternateParent();
		super.setAlternateParent(alt);
		// The recalculation is skipped when the effective parent stays the same. That covers null
		// to null, and switching between no alternate parent and the regular parent in either
		// direction.
		if ((null == alt && null == p) ||
			(null == alt && p == parentMsg) ||
			(alt == parentMsg && null == p))
			return;
		recalcDelimSet();
	}
    
	/**
	 * Returns true if the message has a delimiter field and its variable
	 * length delimiter has been defined.
	 * 
	 * @return true if the message has a delimiter field and its variable
	 *    length delimiter has been defined.
	 */
	public boolean hasDelimRefValue() {
		return null != delimRefValue;
	}
	
	/**
	 * Gets the variable delimiter for the message, if any.
	 * 
	 * @return the variable delimiter.
	 */
	public String getDelimRefValue() {
		return delimRefValue;
	}
	
	/**
	 * Sets the value of the variable delimiter of the message.
	 * 
	 * @param ref the variable delimiter.
	 */
	public void setDelimRefValue(String ref) {
		// The first check catches the same reference, including null to null. The second catches
		// an equal string. Both avoid a needless recalculation.
		if (ref == delimRefValue)
			return;
		if (null != delimRefValue && delimRefValue.equals(ref))
			return;
		delimRefValue = ref;
		recalcDelimSet();
	}
    
    /**
     * Returns true if a delimiter is specified for this message.
     *
     * @return true if this message is delimited.
     */
    public boolean hasDelim() {
        return delim!=null;
    }

	/**
	 * Gets the delimiter for this message.
	 * 
	 * @return the delimiter for this message.
	 */
	public String getDelim() {
		// The variable delimiter wins only when both the delimiter field and its value are set.
		// Otherwise the static delim is used.
		if (hasDelimRef() && hasDelimRefValue())
			return getDelimRefValue();
		else
			return delim;
	}

    /**
     * Sets the delimiter for this message.  Setting a null delimiter 
     * indicates that the message is not delimited.
     *
     * @param delim the delimiter for this message.
     */
    public void setDelim(String delim) {
		// Equal non-null values return early. Setting null always recalculates, even when delim is
		// already null.
		if (null != delim && delim.equals(this.delim))
			return;
        this.delim = delim;
        recalcDelimSet();
    }

	/**
	 * Specifies if the delimiter is defined as a escaped string.
	 * 
	 * @return true if the delimiter is escaped.
	 */
	public boolean isDelimEscaped() {
		return isEscaped(delim);
	}
	
	/**
	 * Specifies if this message shares its delimeter with other messages and
	 * structures.
	 * 
	 * @return true if the node's delimiter is shared.
	 */
	public boolean isSharedDelim() {
		return sharedDelim;
	}

	/**
	 * Specifies if the message's delimiter is only sometimes present on the wire.
	 * 
	 * @return true if the message's delimiter is optional.
	 */
	public boolean isDelimOptional() {
		return delimOptional;
	}

	/**
	 * Sets whether the message's delimiter is optional or not.
	 * 
	 * @param optional true if the message's delimiter is optional.
	 */
	public void setDelimOptional(boolean optional) {
		delimOptional = optional;
	}

	/**
	 * Sets whether the message's delimiter is shared or not.
	 * 
	 * @param sharedDelim true if the delimiter is shared.
	 */
    public void setSharedDelim(boolean sharedDelim) {
		this.sharedDelim = sharedDelim;
    }

    /**
     * Returns true if the message as a whole is optional.
     *
     * @return true if the message as a whole is optional.
     */
	public boolean isOptional() {
        // A message with no children is optional only when flagged as such.
        if (0 == getChildCount())
            return optional;
		// A message with children is optional if it is flagged, or if it is bounded and has no
		// required child. An unbounded message with children is never optional unless it is
		// flagged.
		if (optional)
			return true;
		else if (isRepeatUnbounded())
			return false;
		else
			return null == findRequiredChild(null,true);
	}

	/**
	 * Specifies whether the message has a separator between its subfields.
	 * 
	 * @return false always, since message nodes do not have separators.
	 */
	public boolean hasSeparator() {
		return false;
	}
	
	/**
	 * Returns the separator for this message.
	 * 
	 * @return an empty string, since message nodes do not have separators.
	 */
	public String getSeparator() {
		return "";
	}
	
	/**
	 * Returns true if the message has a tag field specified.
	 * 
	 * @return true if the message has a tag field specified.
	 */
    public boolean hasTagField() {
        return null != tagField;
    }
    
    /**
     * Returns the tag field definition.
     * 
     * @return the tag field definiton.
     */
    public MFLTagField getTagField() {
        return tagField;
    }
    
    /**
     * Sets the tag field definition.
     * 
     * @param tag the tag field definition.
     */
    public void setTagField(MFLTagField tag) {
        tagField = tag;
    }
    
    /**
     * Sets whether the message is optional.
     *
     * @param optional true if the message is optional.
     */
	public void setOptional(boolean optional) {
		this.optional = optional;
	}

    /**
     * Returns true if the message is an alternative message.
     *
     * @return true if the message is an alternative message.
     */
	public boolean isAlternative() {
		return alternative;
	}
	
	/**
	 * Sets whether the message is an alternative message.
	 * 
	 * @param alternative true if the message is an alternative message.
	 */
	public void setAlternative(boolean alternative) {
		this.alternative = alternative;
	}
    
	/**
	 * Specifies if the message has an unbounded number of repetitions.
	 * 
	 * @return true if the message repeats an unbounded number of times.
	 */
	public boolean isRepeatUnbounded() {
		return repUnbounded;
	}
	
	/**
	 * Sets whether the message repeats an unbounded number of times.
	 * 
	 * @param unbounded true if the message repeats an unbounded number of times.
	 */
	public void setRepeatUnbounded(boolean unbounded) {
		repUnbounded = unbounded;
	}
	
	/**
     * Returns true if the message repeats a variable number of
     * times determined by a Repeat Delimiter.
     *
     * @return true if the message repeats a variable number of times.
     */
    public boolean hasRepeatDelim() {
        return repDelim!=null;
    }
    
    /**
     * Returns the Repeat Delimiter, if defined.
     *
     * @return the Repeat Delimiter, or null if one is not defined.
     */
    public String getRepeatDelim() {
        return repDelim;
    }
    
    /**
     * Sets the Repeat Delimiter for this message.
     *
     * @param delim The Repeat Delimiter for this message.
     */
    public void setRepeatDelim(String delim) {
        repDelim = delim;
    }

	/**
	 * Returns true if the Repeat Delimiter is escaped, false otherwise.
	 * This has no meaning if the repeat delimiter has not been defined.
	 * 
	 * @return true if the Repeat Delimiter is escaped.
	 */
	public boolean isRepeatDelimEscaped() {
		return isEscaped(repDelim);
	}
	
    /**
     * Returns true if the message repeats a number of times
     * determined at runtime by a repeat field.
     * Use isRepeating to check whether a message repeats at all.
     *
     * @return true if the message repeats a number of times determined at runtime.
     */
    public boolean hasRepeatField() {
        return repField!=null;
    }
    
    /**
     * Returns the name of the field that may be used to
     * count the number of repetitions of the message.
     * Use isRepeating to check whether a message repeats at all.
     *
     * @return the name of a field to count the number of repetitions.
     */
    public String getRepeatField() {
        return repField;
    }

    /**
     * Sets the name of a field that may be used to count the number
     * of repetitions of the message.
     *
     * @param repField the name of a field to count the number of repetitions.
     */
    public void setRepeatField(String repField) {
        this.repField = repField;
    }
    
    /**
     * Returns true if the message repeats a specific number of
     * times. Use isRepeating to check whether a message repeats at all.
     *
     * @return true if the message repeats a specific number of times.
     */
    public boolean hasRepeatCount() {
        // A repeat count of 0 means there is no fixed repeat count.
        return repCount!=0;
    }
    
    /**
     * Gets the number of times the message is repeated.
     *
     * @return the number of times that this message is repeated
     */
    public int getRepeatCount() {
        return repCount;
    }
    
    /**
     * Sets the number of times that this messsage is repeated.
     *
     * @param repCount the number of times to repeat this message.
     */
    public void setRepeatCount(int repCount) {
        this.repCount = repCount;
    }
    
    /**
     * Returns the code page specified for this message.  Since an MFLMessage
     * has no code page associated with it, this method returns null.
     *
     * @return null.
     */
    public String getCodepage() {
        return null;
    }
    
    /**
     * Returns true if an encoding is specified for this message.  Since an
     * MFLMessage has no code page associated with it, this method returns 
     * false.
     *
     * @return false.
     */
    public boolean hasEncoding() {
        return false;
    }

	/**
	 * Determines whether a message/structure repeats zero or more 
	 * times.  A repeat field, a repeat delimiter or an unbounded
	 * repetition return true; a fixed repeat count alone returns false.
	 * 
	 * @return true if the message/structure may repeat with a zero
	 * 		repetition
	 */
	public boolean repeatsZeroOrMore()
	{
		// A fixed repeat count is left out here because it requires at least one occurrence.
		return hasRepeatField() || hasRepeatDelim() || isRepeatUnbounded();
	}
	
    /**
     * Returns true if this instance repeats, by a repeat count, a repeat
     * field, a repeat delimiter or unbounded repetition.
     *
     * @return true if this message repeats
     */
    public boolean isRepeating() {
		return hasRepeatCount() || hasRepeatField() || hasRepeatDelim() || isRepeatUnbounded();
    }

    /* (non-Javadoc)
	 * @see com.bea.wlxt.mfl.MFLChildNode#isValid(com.bea.wlxt.mfl.MFLVersion)
	 */
	public boolean isValid(MFLVersion ver) {
		// Turns the exception thrown by validate into a boolean, so the error message is lost.
		try {
			validate(ver);
			return true;
		}
		catch (MFLException e) {
			return false;
		}
	}

	public boolean isValidChild(int nodeType) {
		// Messages accept child node types 1 through 5.
		return 
			5 == nodeType ||
			1 == nodeType ||
			3 == nodeType ||
			2 == nodeType ||
			4 == nodeType;		
	}
	
	public boolean isValidChild(MFLChildNode node) {
		return isValidChild(node.getNodeType());
	}
    
    /**
     * Validates this message and all of its children against the given
     * MFL version.
     *
     * @param ver the MFL version against which to validate.
     */
    public void validate(MFLVersion ver) throws MFLException {
    	if (isMFLRoot()) {
    		// The root is checked only for the version attribute. The first available version is
    		// always accepted without that attribute.
    		if (!ver.getVersion().equals(MFLVersion.getAvailVersions()[0]) &&
				!ver.validAttribute("MessageFormat", "version")) {
    			throw new MFLException("MessageFormat" + " version attribute " +
    					" is not supported in MFL version " + ver.getVersion());
    		}
    	}
    	else {
			// Repeat, delimiter and tag rules apply only to nested structures.
			validateRepeat(ver);
			validateDelim(ver);
	        validateTag(ver);
    	}
	    validateName(ver);
		Iterator iter = getChildIterator();
		while (iter.hasNext()) {
			MFLChildNode node = (MFLChildNode)iter.next();
			// Validation recurses depth first and stops at the first child that throws.
			node.validate(ver);
		}
    }
    
    /**
     * Returns a list of embedded fields and messages.
     *
     * @return a list of embedded fields and messages.
     */
    public Iterator getChildIterator() {
        return childList.iterator();
    }
    
    /**
     * Returns true if msg is this message or one of its ancestors.
     *
     * @param msg the node to compare
     * @return true if msg is an ancestor node of the message.
     */
    public boolean isAncestor(MFLChildNode msg)
    {
    	// The walk starts at this node, so a message counts as its own ancestor. It follows
    	// getParent, which prefers the alternate parent.
    	MFLChildNode parent = this;
    	while (null != parent)
    	{
    		if (parent == msg)
    		{
    			return true;
    		}
    		parent = (MFLChildNode) parent.getParent();
    	}
    	return false;
    }
    
    /**
     * Returns this message's MFL in XML format, by spitting the output to
     * the given PrintWriter.  The root message is written as a
     * MessageFormat element, any other message as a StructFormat element.
     *
     * @param ver the MFL version to write, or null for the most recent one.
     * @param out the PrintWriter where output appears.
     * @param initialIndent the number of spaces with which to indent elements
     *        of this tree.
     * @param indent the number of spaces to indent each new nested level.
     */
    public void toXML(MFLVersion ver, PrintWriter out, int initialIndent,
                      int indent) {
    	
    	if (null == ver)
    		ver = MFLVersion.getRecentVersion();
    	String tagType = "StructFormat";
    	if (isMFLRoot())
    		tagType = "MessageFormat";
        indentBuffer(out,initialIndent);
        out.print("<" + tagType + " name='"+getName()+"'");
		if (isMFLRoot()) {
			// The root emits only its name and version. All other attributes are written for
			// nested structures only.
			if (ver.validAttribute(tagType,"version"))
				out.print(" version='" + ver.getVersion() + "'");
		}
		else {
			if (hasDelim() && ver.validAttribute(tagType,"delim")) {
				// Writes the static delim, never the delimiter field's runtime value. Entities are
				// escaped so the delimiter is valid inside
				// the attribute.
				String s = EntityReplacer.insertEntities(delim);
				out.print(" delim='"+s+"'");
			}
			if (hasDelimRef() && ver.validAttribute(tagType,"delimRef"))
				out.print(" delimRef='" + getDelimRef() + "'");
			if (isSharedDelim() && ver.validAttribute(tagType,"sharedDelim"))
				out.print(" sharedDelim='y'");
			// delimOptional is always written, without a version check, as either 'y' or 'n'.
			if (isDelimOptional())
				out.print(" delimOptional='y'");
			else
				out.print(" delimOptional='n'");
			if (isAlternative() && ver.validAttribute(tagType,"alternative"))
				out.print(" alternative='y'");
			// Uses the derived isOptional, so a structure whose children are all optional is
			// written as optional='y' even when not flagged.
			if (isOptional() && ver.validAttribute(tagType,"optional"))
				out.print(" optional='y'");
			// Unbounded repetition and a repeat count both use the repeat attribute. If both are
			// set, two repeat attributes are emitted.
			if (isRepeatUnbounded() && ver.validAttribute(tagType,"repeat"))
				out.print(" repeat='*'");
			if (hasRepeatDelim() && ver.validAttribute(tagType,"repeatDelim")) {
				String s = EntityReplacer.insertEntities(getRepeatDelim());
				out.print(" repeatDelim='" + s + "'");
			}
			if (hasRepeatField() && ver.validAttribute(tagType,"repeatField"))
				out.print(" repeatField='"+
					  	  getRepeatField()+"'");
			if (hasRepeatCount() && ver.validAttribute(tagType,"repeat"))
				out.print(" repeat='"+
						  getRepeatCount()+"'");
		}
        out.print(">");
        insertNewLine(out, indent);

		// The tag field comes before the children, one indent level deeper.
		if ( hasTagField() && ver.isStructTagValid() )
			getTagField().toXML(ver,out,initialIndent+indent,indent);
			
        Iterator iter = getChildIterator();
        while (iter.hasNext()) {
            MFLChildNode node = (MFLChildNode)iter.next();
            node.toXML(ver,out,initialIndent+indent,indent);
        }
        
        indentBuffer(out,initialIndent);
        out.print("</" + tagType + ">");
        insertNewLine(out, indent);
        // Flushes after every element, including each nested structure.
        out.flush();
    }
    
    /**
     * Returns the name of the message.
     * 
     * @return the name of this message.
     */
	public String toString() {
		return name;
	}

    public String toDebugString() {
        StringBuffer indentation = new StringBuffer("");
        StringBuffer s;
        
		if (this.isMFLRoot()) {
			s = new StringBuffer("Message[");
		}
		else {
			// Counts nesting depth by following parentMsg up to the root, adding one tab per
			// level. The cast assumes every ancestor is a message.
			MFLMessage ancestor = (MFLMessage)parentMsg;
			while (!ancestor.isMFLRoot()) {
				indentation.append("\t");
				ancestor = (MFLMessage)ancestor.parentMsg;
			}
			s = new StringBuffer(indentation + "Struct[");
		}

        s.append("name="+name);
        if (0 != repCount)
            s.append(",repCount="+repCount);
        if (repField != null)
            s.append(",repField="+repField);
        if (repDelim != null)
            s.append(",repDelim="+repDelim);
        if (delim != null)
            s.append(",delim="+delim);
        if (delimRef != null)
            s.append(",delimRef="+delimRef);
        if (sharedDelim)
            s.append(",sharedDelim="+sharedDelim);
        if (!delimOptional)
            s.append(",delimOptional="+delimOptional);
        if (alternative)
            s.append(",alternative");
		if (optional)
			s.append(",optional");
        s.append("]\n");

        if (!childList.isEmpty()) {
            for (int i = 0; i < childList.size(); i++) {
                MFLChildNode node = (MFLChildNode)childList.get(i);
                // Fields and references get an extra tab here. Nested messages build their own
                // indentation.
                if (node.isField() || node.isMessageRef()) {
                	s.append(indentation + "\t" + node.toDebugString());
                }
                else {
					s.append(node.toDebugString());
                }
            }
        }

        return s.toString();
    }

    /* Models the Tree Node interface. */
    public Enumeration children() {
		return new Enumeration() {
			// The iterator is created once per enumeration, so changing childList during the
			// enumeration makes iteration fail.
			private Iterator iter = childList.iterator();
				
			public boolean hasMoreElements() {
				return iter.hasNext();
			}
			public Object nextElement() {
				return iter.next();
			}
		};
    }

    public boolean getAllowsChildren() {
        return true;
    }

    public TreeNode getChildAt(int index) {
		// An out-of-range index returns null instead of throwing.
		if (index < 0 || index >= childList.size())
			return null;
		else
			return (TreeNode)childList.get(index);
    }

    public int getChildCount() {
        return childList.size();
    }

    public int getIndex(TreeNode node) {
        return childList.indexOf(node);
    }

    public TreeNode getParent() {        
		// An alternate parent overrides the structural parent for tree navigation.
		MFLChildNode p = getAlternateParent();
		return null == p ? parentMsg : p;
    }

    public boolean isLeaf() {
        return childList.size() == 0;
    }

    public void insert(MutableTreeNode node, int index) {
        ((MFLChildNode)node).setParent(this);
        childList.add(index,node);
    }

    public void remove(MutableTreeNode node) {
        // Removal does not clear the child's parent link.
        childList.remove(node);
    }

    public void remove(int index) {
        childList.remove(index);
    }

    public void removeFromParent() {
        // Detaches from the structural parent, not from the alternate parent.
        if (null != parentMsg)
            parentMsg.remove(this);
    }

    public void setParent(MutableTreeNode parent) {
        parentMsg = (MFLChildNode)parent;
    }
    
    public boolean canBeCopied() {
    	return true;
    }
    
    public MFLChildNode copy() {
    	// Copies into the scope of the top node, so the copy's name is made unique across the
    	// whole tree.
    	return copy(getTopNode());
    }

    public MFLChildNode copy(MFLChildNode destination) {
		// A fresh name set built from the destination determines which names are already taken.
		MFLNameSet allNames = new MFLNameSet(destination,null);
		return copy(allNames,null);
    }

    public MFLChildNode copy(MFLNameSet allNames, MFLRefMap refMap) {
        MFLMessage msg = (MFLMessage)clone(allNames,refMap);
        // The name is made unique only after clone has registered the children's names. The copy
        // is then added so later copies avoid its name too.
        msg.setName(allNames.getUniqueName(getName()));
        allNames.add(msg,null);
        return msg;
    }
    
	/**
	 * 
	 * Make sure the delim and delimRef to have referenced fields
	 * properly set up. 
	 * 
	 * @param ver the current MFLVersion to use for validation.
	 */
	private void validateDelim(MFLVersion ver)
		throws MFLException {
		
		if (hasDelimRef())
		{
			String s = "StructFormat" + " " + getName() + " ";
			if (!ver.isStructDelimRefValid())
			{
				throw new MFLException(s + "delimRef not supported in MFL version "+ver.getVersion());
			}
			if (!hasDelim())
			{
				throw new MFLException(s + "delimRef attribute requires delim attribute");
			}
			// The delimiter field is looked up by name relative to this structure. It must exist
			// and be of type String or Literal.
			MFLField fld = getReferencedFld(getDelimRef(),this);
			if (null == fld) {
				MFLException e = new MFLException(s + "delimRef field " + getDelimRef() + " not found");
				e.setNodeId(this,"delimRef");
				throw e;
			}
			String typ = fld.getType();
			if( !typ.equals("String") && !typ.equals("Literal") ) {
				throw new MFLException( getElementName() + " " + this.name + " delimRef field "
					       		+ this.getDelimRef() + " must be of type String or Literal.");
			}
			// Marks the field as a value-reference target, so validation has this side effect.
			fld.setValueRefTarget(true);
		}
		if (this.sharedDelim)  {
			String s = " " + this.getName() + " ";
			if (!ver.isStructSharedDelimValid()) {
				throw new MFLException(getElementName() + " " + 
					this.getName() + " sharedDelim not supported in MFL version "+ver.getVersion());
			}
		}
		// A shared delimiter needs a delimiter of its own to share.
		if (sharedDelim && !hasDelim()) {
			throw new MFLException(
				getElementName() + " " + name + 
				" is not delimited and therefore cannot share its delimiter");
		}
	}
	
	private void validateTag(MFLVersion ver)
		throws MFLException {
		if (hasTagField()) {
			String s = "StructFormat" + " " + getName() + " ";
			if ( !ver.isStructTagValid() ) {
				throw new MFLException(s + "TagField not supported in MFL version "+ver.getVersion());
			}
		}
	}

	private String name = "";
    private int repCount = 0;
    private String repField = null;
    private String repDelim = null;
	private boolean repUnbounded = false;
	private String delim = null;
    private String delimRef = null;
	private String delimRefValue = null;
	private boolean sharedDelim = false;
	private boolean delimOptional = true;
    private boolean alternative = false;
	private boolean optional = false;
	private MFLTagField tagField = null;

	private MFLChildNode parentMsg;
    private List childList    = new ArrayList();

}
