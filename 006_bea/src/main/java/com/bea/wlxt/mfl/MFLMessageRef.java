/*
 * Models a reference to another MFLMessage inside a message tree. Child navigation and most
 * delimiter queries are forwarded to the referenced message. Optionality, delimiter optionality
 * and the four repeat settings (delimiter, count field, fixed count, unbounded) are kept on the
 * reference itself. The parent is recorded through setParent. toXML writes these settings as
 * StructFormatRef attributes, and validate checks the target, the parent's ancestry and the repeat
 * settings in that order. copy(MFLNameSet, MFLRefMap) retargets a cloned reference to the copy of
 * its target.
 */
package com.bea.wlxt.mfl;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

// A reference to a struct or other MFLMessage node type
// The references node is not inserted anywhere because adding it would
// alter the namespace of the thing being referenced.
public class MFLMessageRef extends AbstractMFLMessage implements Cloneable
{
    /**
     * Target of the reference, set by the public constructor; most tree and delimiter methods
     * dereference it directly.
     */
    private MFLMessage referencedMsg = null;    
    /**
     * Container recorded by setParent, cleared by clone, and used by getParent, removeFromParent
     * and the circular-reference check in validate.
     */
    private MFLMessage parentMsg     = null;
    private boolean optional         = false;
    /**
     * A null value means no repeat delimiter (see hasRepeatDelim).
     */
    private String repDelim;
    /**
     * Zero means no fixed repeat count, so setRepeatCount(0) clears the setting.
     */
    private int repCount = 0;
    /**
     * A null value means the repeat count is not taken from a field.
     */
    private String repField = null;
    private boolean repUnbounded;
    private boolean delimOptional;
    
    /**
     * Sets the same defaults that init restores; optional and repCount rely on their field
     * initializers.
     */
    private MFLMessageRef() 
    {
        repDelim  = null;
        repUnbounded = false;
        delimOptional = true;
    }
    
    public MFLMessageRef(MFLMessage msg)
    {
        this();
        referencedMsg = msg;
    }
    
    // creates a shallow copy
    public Object clone()
    {
        MFLChildNode node = null;
        
        try
        {
            // super.clone copies every field, so the clone shares referencedMsg and the repeat
            // strings; setParent(null) then detaches it until it is inserted somewhere.
            node = (MFLChildNode) super.clone();
            node.setParent(null);
        }
        catch(CloneNotSupportedException e) {}
        
        return node;
    }
    
    /**
     * Resets only the reference's own settings; referencedMsg and parentMsg are left unchanged.
     */
    public void init()
    {
        optional      = false;
        repDelim      = null;
        repCount      = 0;
        repField      = null;
        repUnbounded  = false;
        delimOptional = true;
    }
    
    public boolean assign(MFLChildNode from)
    {
        // Copies settings only, never the target or the parent; any other node type is left
        // untouched and reported with false.
        if (from instanceof MFLMessageRef)
        {
            MFLMessageRef f = (MFLMessageRef) from;
            
            optional      = f.optional;
            repDelim      = f.repDelim;
            repCount      = f.repCount;
            repField      = f.repField;
            repUnbounded  = f.repUnbounded;
            delimOptional = f.delimOptional;
            
            return true;
        }
        
        return false;
    }
    
    public int getNodeType() { return 4; }
    public String getName() 
    { 
        // The name always comes from the target, so renaming the referenced message renames every
        // reference to it; with no target the name is empty.
        if (null != referencedMsg)
            return referencedMsg.getName();
        
        return ""; 
    }
    
    public String getElementName() { return "StructFormatRef"; }
    public String getDisplayElementName() { return "Group Reference"; }
    
    public MFLMessage getReferenced() { return referencedMsg; }
    
    public boolean isOptional() 
    { 
        // For a referenced message with no children, only the explicit flag decides.
        if (0 == getReferenced().getChildCount())
            return optional; // by convention
        
        if (optional)
            return true;
        
        // An unbounded repeat forces non-optional, but only when the explicit flag is false,
        // because that flag was already checked.
        if (isRepeatUnbounded())
            return false;
        
        // Otherwise the reference is optional exactly when findRequiredChild returns null, for
        // example when the referenced message has no required child.
        return (null == getReferenced().findRequiredChild(null, true));
    }
    
    public boolean hasDefaultValue() { return true; }
    public void setOptional(boolean optional) { this.optional = optional; }
    public boolean repeatsZeroOrMore()
    {
        // A fixed repeat count alone does not make this true, unlike isRepeating.
        return hasRepeatDelim() || isRepeatUnbounded() || hasRepeatField();
    }
    
    public void toXML(MFLVersion ver, PrintWriter out, 
        int initialIndent, int indent)
    {
        if (null == ver)
            ver = MFLVersion.getRecentVersion();

        String tagType = "StructFormatRef";
        
        // An element the version does not support is skipped silently, with no output.
        if (!ver.validElement(tagType))
            return;
        
        indentBuffer(out, initialIndent);
        out.print("<" + tagType + " name='" + getName() + "'"); 
        
        // Each attribute is written only when its setting is present and the version accepts that
        // attribute.
        if (isOptional() && ver.validAttribute(tagType, "optional"))
            out.print(" optional='y'");
        
        if (isRepeatUnbounded() && ver.validAttribute(tagType, "repeat"))
            out.print(" repeat='*'");
        
        if (hasRepeatDelim() && ver.validAttribute(tagType, "repeatDelim"))
        {
            // The delimiter passes through EntityReplacer.insertEntities before it goes into the
            // single-quoted attribute.
            String s = EntityReplacer.insertEntities(getRepeatDelim());
            out.print(" repeatDelim='" + s + "'");
        }
        
        if (hasRepeatField() && ver.validAttribute(tagType, "repeatField"))
            out.print(" repeatField='" + getRepeatField() + "'");
            
        // A fixed count is written through the same "repeat" attribute that holds '*' for an
        // unbounded repeat.
        if (hasRepeatCount() && ver.validAttribute(tagType, "repeat"))
            out.print(" repeat='" + getRepeatCount() + "'");
        
        out.print("/>");
        insertNewLine(out, indent);
        
    } // toXML
    
    public String toString() 
    { 
        return getName();
    }
    
    public String toDebugString()
    {
        StringBuffer s = new StringBuffer("StructRef[");
        
        s.append("name=" + referencedMsg.getName());
        
        // Shows at most one repeat setting, with precedence count, then field, then delimiter; the
        // unbounded flag is not shown.
        if (hasRepeatCount())
            s.append(",repCount=" + repCount);
        else if (hasRepeatField())
            s.append(",repField=" + repField);
        else if (hasRepeatDelim())
            s.append(",repDelim=" + repDelim);
        
        if (isOptional())
            s.append(",optional");
        
        s.append("]\n");
        
        return s.toString();
    }
    
    // ***
    // VALIDITY CHECKING
    // ***
    
    public boolean isValid(MFLVersion ver)
    { 
        try
        {
            // validate's MFLException is turned into false here.
            validate(ver);
            return true;
        }
        catch(MFLException e) 
        {
            return false;
        }
    }
    
    /**
     * A reference accepts no children of its own; the child accessors below read from the target
     * instead.
     */
    public boolean isValidChild(MFLChildNode node) { return false; }
    public boolean isValidChild(int nodeType) { return false; }
    public boolean hasSeparator() { return false; }
    public String getSeparator() { return ""; }
    
    public void validate(MFLVersion ver) throws MFLException
    {
        if (!ver.validElement("StructFormatRef"))
            throw new MFLException("StructFormatRef" + " " + getName() + 
                " is not supported in MFL version " + ver.getVersion());
        
        if (null == referencedMsg)
        {
            throw new MFLException("StructFormatRef refers to struct that has " + 
                "not been previously defined."); 
        }
        
        // After the version and target checks, the lookup by name must find a node other than this
        // reference, or the "not defined previously" exception is thrown.
        MFLChildNode node = getReferencedMsg(getName(), this);
        
        if (null != node && node != this)
        {
            // Rejects a reference placed inside the ancestry of its own target, which would make
            // the struct contain itself.
            if (parentMsg.isAncestor(referencedMsg))
            {
                throw new MFLException("StructFormat " + getName() + 
                    " contains circular reference.");
            }
            
            // Repeat settings are checked only after the target checks pass.
            validateRepeat(ver);
        }
        else
        {
            MFLException e = new MFLException(getElementName() + " " + getName() + 
                " references group that has not been defined previously.");
            // Attaches this node to the exception so the caller can locate the failing reference.
            e.setNodeId(this);
            throw e;
        }
    }
    
    /*
     * javax.swing.TreeNode overrides
     */

    public Enumeration children() { return referencedMsg.children(); }
    public boolean getAllowsChildren() { return true; }
    /**
     * The tree shows the target's children under the reference, but those children keep their own
     * parent.
     */
    public TreeNode getChildAt(int index) { return referencedMsg.getChildAt(index); }
    public int getChildCount() { return referencedMsg.getChildCount(); }
    public int getIndex(TreeNode node) { return referencedMsg.getIndex(node); }
    public TreeNode getParent() 
    { 
        // An alternate parent, when present, takes precedence over parentMsg.
        MFLChildNode p = getAlternateParent();
        
        return (null == p ? parentMsg : p);
    }
    
    public boolean isLeaf() { return false; }
    
    /*
     * javax.swing.MutableTreeNode overrides
     */

    public void insert(MutableTreeNode child, int index) { }
    /**
     * Removals are ignored because the children belong to the referenced message.
     */
    public void remove(MutableTreeNode node) {}
    public void remove(int index) {}
    public void removeFromParent() 
    {
        // Asks the recorded container to drop this node; with no parent nothing happens.
        if (null != parentMsg)
            parentMsg.remove(this);
    }
    
    /**
     * The cast means a parent that is not an MFLMessage raises ClassCastException.
     */
    public void setParent(MutableTreeNode parent) { parentMsg = (MFLMessage) parent; }

    public boolean canBeCopied() { return true; }

    public MFLChildNode copy()
    {
        // Produces a shallow, detached clone that still points at the same target.
        return (MFLChildNode) clone();
    }
    
    /**
     * The destination argument is ignored.
     */
    public MFLChildNode copy(MFLChildNode destination) { return copy(); }
    
    public MFLChildNode copy(MFLNameSet allNames, MFLRefMap refMap) 
    {
        MFLMessageRef newRef = (MFLMessageRef) copy();
        
        if (refMap != null)
        {
            // The map pairs each original node with its copy; a target missing from the map leaves
            // the new reference with a null target.
            newRef.referencedMsg = (MFLMessage) refMap.get(referencedMsg);
        }

        return newRef;
    }
 
    /*
     * MFLMessage overrides
     */

    // most of these delegate to the referenced message
    public boolean hasDelim() { return referencedMsg.hasDelim(); }
    public String getDelim() { return referencedMsg.getDelim(); }
    public boolean isDelimEscaped() { return referencedMsg.isDelimEscaped(); }
    /**
     * Delimiter optionality belongs to the reference, unlike the other delimiter queries.
     */
    public boolean isDelimOptional() { return delimOptional; }
    public void setDelimOptional(boolean delimOptional) { this.delimOptional = delimOptional; }
    public boolean hasDelimRef() { return referencedMsg.hasDelimRef(); }
    public String getDelimRef() { return referencedMsg.getDelimRef(); }
    public boolean hasDelimRefValue() { return referencedMsg.hasDelimRefValue(); }
    public String getDelimRefValue() { return referencedMsg.getDelimRefValue(); }
    /**
     * Writes through to the shared target, so every reference to that message sees the new value.
     */
    public void setDelimRefValue(String val) { referencedMsg.setDelimRefValue(val); }
    public boolean hasTagField() { return referencedMsg.hasTagField(); }
    public MFLTagField getTagField() { return referencedMsg.getTagField(); }
    public boolean isSharedDelim() { return referencedMsg.isSharedDelim(); }
    public boolean isAlternative() { return referencedMsg.isAlternative(); }
    public Iterator getChildIterator() { return referencedMsg.getChildIterator(); }
    
    public boolean isRepeating() 
    {
        // Any of the four repeat settings counts, the fixed count included.
        if (hasRepeatDelim() || hasRepeatField() || 
            isRepeatUnbounded() || hasRepeatCount())
            return true;
        
        return false;
    }
    
    public boolean isRepeatUnbounded() { return repUnbounded; }
    public void setRepeatUnbounded(boolean repUnbounded) 
    { 
        this.repUnbounded = repUnbounded; 
    }
    
    public boolean hasRepeatDelim() { return (null != repDelim); }
    public String getRepeatDelim() { return repDelim; }
    public void setRepeatDelim(String repDelim)
    {
        this.repDelim = repDelim; 
    }
    
    public boolean isRepeatDelimEscaped() { return isEscaped(repDelim); }
    public String getCodepage() { return null; }
    public boolean hasEncoding() { return false; }

    public boolean hasRepeatField() { return (null != repField); }
    public String getRepeatField() { return repField; }
    public void setRepeatField(String repField) { this.repField = repField; }

    public boolean hasRepeatCount() { return (0 != repCount); }
    public int getRepeatCount() { return repCount; }
    public void setRepeatCount(int repCount) { this.repCount = repCount; }  
}
