/*
 * Holds the top-level nodes of an MFL document together with its version, its XML encoding and a
 * set of user-defined type names. The first child for which isMessage is true is the main message.
 * Streaming checks, validate and refreshUDTNames all start from it, and insert drops a further
 * MFLMessage while one is present. toXML writes the XML declaration and DOCTYPE, then each child
 * in list order. createCopy deep-copies the children with their names unchanged, while canBeCopied
 * and the copy methods refuse to copy the root.
 */
package com.bea.wlxt.mfl;

import com.bea.wlxt.bintype.Bintype;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/*
 * class MFLRoot
 *
 * This class is used to be the root of an MFL document.  It contains all 
 * global elements within an MFL document tree.
 *  
 */
public class MFLRoot extends MFLChildNode implements Cloneable
{
    /**
     * setVersion(MFLVersion) replaces this object, whereas setVersion(String) changes it in place.
     */
    private MFLVersion version = new MFLVersion();
    private List children = new ArrayList();
    /**
     * Names of non-builtin data types, filled by addUDTName and refreshUDTNames; being a set, it
     * holds each name once.
     */
    private Set udt = new HashSet();
    /**
     * An empty string counts as no encoding for hasEncoding, yet toXML still writes it into the
     * XML declaration.
     */
    private String encoding = "";
    
    public Object clone() { return createCopy(); }
    public MFLRoot createCopy() // no checked exception
    {
        MFLRoot root = null;
        
        try
        {
            // The copy gets its own version, type-name set and children, so changing one root
            // leaves the other alone.
            root = (MFLRoot) super.clone();
            root.version = new MFLVersion(version.getVersion());
            root.udt = new HashSet(udt);
            
            // Unique-name creation is turned off so copied nodes keep their names, and a fresh
            // MFLRefMap lets copied references be pointed at the copies of their targets.
            MFLNameSet names = new MFLNameSet(this, null);
            names.setCreateUniqueNames(false); // create exact copy
            
            root.children = copyChildren(root, names, new MFLRefMap());
        }
        catch(CloneNotSupportedException e) {}
        
        return root;
    }
    
    /**
     * init does nothing, and assign reports success for any argument without copying anything.
     */
    public void init() {}
    public boolean assign(MFLChildNode from) { return true; }
    public int getNodeType() { return 6; }
    public boolean canRepeat() { return false; }

    public MFLVersion getVersion() { return version; }
    public void setVersion(MFLVersion ver) { version = ver; }
    public void setVersion(String ver) { version.setVersion(ver); }
    public void setEncoding(String _encoding) { encoding = _encoding; }
    public boolean hasEncoding() { return !encoding.equals(""); }
    public String getEncoding() { return encoding; }
    
    public boolean streamingSupported()
    {
        // Scans only the direct children of the main message and stops at the first message or
        // field that repeats unbounded and is not optional. For example, children [header field,
        // unbounded required struct] give true, but false if that struct is optional.
        boolean isIt = false;
        MFLMessage msg = getMessageFormat();
        
        if (null != msg)
        {
            Iterator citer = msg.getChildIterator();
            
            while (citer.hasNext())
            {
                MFLChildNode node = (MFLChildNode)citer.next();
                if (node.isMessageType())
                {
                    // The casts rely on message-type nodes extending AbstractMFLMessage and
                    // field-type nodes extending AbstractMFLField.
                    AbstractMFLMessage struct = (AbstractMFLMessage) node;  
                   
                    if (struct.isRepeatUnbounded() && !struct.isOptional()) 
                    {
                        isIt = true;
                        break;
                    }
                }
                else if (node.isFieldType())
                {
                    AbstractMFLField field = (AbstractMFLField) node;  
                   
                    if (field.isRepeatUnbounded() && !field.isOptional()) 
                    {
                        isIt = true;
                        break;
                    }
                
                
                }
            }
        }
        
        return isIt;
    }
    
    public boolean outputStreamingSupported()
    {
        MFLMessage msg = getMessageFormat();
        // Requires a main message with exactly one child, then applies the same test; every other
        // case gives false.
        return (null == msg  ? false : msg.getChildCount() == 1 ? streamingSupported() : false);
    }
    
    public MFLMessage getMessageFormat()
    {
        // Returns the first child for which isMessage is true, or null when there is none.
        for (Iterator iter = children.iterator(); iter.hasNext();)
        {
            MFLChildNode node = (MFLChildNode) iter.next();
            
            if (node.isMessage())
                return (MFLMessage) node;
        }
        
        return null;
    }
    
    public String getName() { return "*MFL Document Root*"; }
    public String getElementName() { return ""; }
    
    public boolean isOptional() { return false; }
    public boolean repeatsZeroOrMore() { return false; }
    
    /**
     * Always true; the real checks run only through validate.
     */
    public boolean isValid(MFLVersion ver) { return true; }
    
    public boolean isValidChild(int nodeType)
    {
        return 5 == nodeType ||
            2 == nodeType;
    }
    
    public boolean isValidChild(MFLChildNode node)
    {
        return isValidChild(node.getNodeType());
    }
    
    public void validate(MFLVersion ver) throws MFLException
    {
        // Validation is left entirely to the main message.
        getMessageFormat().validate(ver);
    }
    
    public String toString() { return getName(); }
    
    public String toDebugString()
    {
        StringBuffer s = new StringBuffer("MFLRoot[");
        
        s.append(",version=" + version);
        s.append(",encoding=" + encoding);
        
        for (int i = 0; i < children.size(); i++)
        {
            MFLChildNode node = (MFLChildNode) children.get(i);
            s.append(node.toDebugString());
        }
        
        s.append("]\n");
        
        return s.toString();
    }
    
    public void toXML(MFLVersion ver, PrintWriter out, int initialIndent, int indent)
    {
        if (null == ver)
            ver = MFLVersion.getRecentVersion();

        indentBuffer(out, initialIndent);
        out.print("<?xml version='1.0' encoding='" + encoding + "'?>"); insertNewLine(out, indent);
        indentBuffer(out, initialIndent);
        out.print("<!DOCTYPE MessageFormat SYSTEM 'mfl.dtd'>"); insertNewLine(out, indent);
    
        // Children are written in list order with the same indentation values.
        for (Iterator iter = children.iterator(); iter.hasNext();)
            ((MFLChildNode) iter.next()).toXML(ver, out, initialIndent, indent);
    
    }
    
    
    /** 
     * javax.swing.tree.TreeNode overrides
     */
    
    public Enumeration children()
    {
        // Wraps a live iterator over the list, so changing the children while enumerating makes
        // ArrayList's iterator throw ConcurrentModificationException.
        return new Enumeration()
        {
            public boolean hasMoreElements() { return iter.hasNext(); }
            public Object nextElement() { return iter.next(); }
            private Iterator iter = children.iterator();
        }; 
    }
    
    public boolean getAllowsChildren() { return true; }

    public TreeNode getChildAt(int index) 
    {
        // An out-of-range index yields null instead of an exception.
        if (index < 0 || index >= children.size())
            return null;
        
        return (TreeNode) children.get(index); 
    }
    
    public int getChildCount() { return children.size(); }
    
    public int getIndex(TreeNode node) 
    { 
        return children.indexOf(node); 
    }
    
    public TreeNode getParent() { return null; }
    public boolean isLeaf() { return children.size() == 0; }
    
    public void insert(MutableTreeNode node, int index) 
    {
        if (node instanceof MFLMessage && null != getMessageFormat())
            return; // only one main message allowed
        
        ((MFLChildNode) node).setParent(this);
        children.add(index, node);
    }
    
    public void remove(MutableTreeNode node) { children.remove(node); }
    public void remove(int index) { children.remove(index); }
    /**
     * The root has no parent, so these calls do nothing.
     */
    public void removeFromParent() { }
    public void setParent(MutableTreeNode parent) { }

    public String[] getUDTNames()
    {
        // The array is sized from the set and filled in its iteration order.
        String[] ret = new String[udt.size()];
        
        Iterator i = udt.iterator();
        int n = 0;
        
        while ( i.hasNext() )
            ret[n++] = (String)i.next();
            
        return ret;
    }
    
    public String[] getUDTDescriptions()
    {
        String[] ret = new String[udt.size()];
        
        Iterator i = udt.iterator();
        int n = 0;
        
        while ( i.hasNext() ) {
            String name = (String)i.next();
            
            try {
            	// Uses the Bintype display name and falls back to the raw name when the lookup
            	// throws, so the result always has one entry per name.
            	Bintype bin = MFLDataType.getBintype(name);
            	ret[n++] = bin.getDisplayName();
            } catch (MFLException e) {
            	ret[n++] = name;
            }
        }
        
        return ret;
    }
    
    public void refreshUDTNames()
    {
        // Clears the set first, so names no longer used by any field disappear.
        udt.clear();
        refreshUDTNames(getMessageFormat());
    }
    
    public void refreshUDTNames(MFLChildNode msg)
    {
        // Walks the tree recursively. For each field it adds the field's own type, its tag field
        // type and its length field type whenever that data type is not builtin. Nested messages
        // are recursed into, and other nodes are ignored. For example, a field with a custom type
        // and a builtin tag adds one name.
        Enumeration anEnum = msg.children();
        
        while ( anEnum.hasMoreElements() ) {
            MFLChildNode node = (MFLChildNode)anEnum.nextElement();
            
            if ( node.isField() ) {
	            MFLField fld = (MFLField)node;
	            
	            if ( !MFLDataType.isBuiltinType(fld.getDataType()) )
	                udt.add(fld.getType());
		        
		        MFLTagField tag = fld.getTagField();
		        
		        if ( null != tag && !MFLDataType.isBuiltinType(tag.getDataType()) )
		            udt.add(tag.getType());
		        
		        MFLLenField len = fld.getLenField();
		        
		        if ( null != len && !MFLDataType.isBuiltinType(len.getDataType()) )
		            udt.add(len.getType());
            } else if ( node.isMessage() )
                refreshUDTNames(node);
        }
    }
    
    public void addUDTName(String name)
    {
        udt.add(name);
    }

    /**
     * The root cannot be copied as a child; the copy methods return null, and clone or createCopy
     * is the way to duplicate a document.
     */
    public boolean canBeCopied()
    {
        return false;
    }
    
    public MFLChildNode copy()
    {
        return null;
    }
    
    public MFLChildNode copy(MFLChildNode destination)
    {
        return null;
    }
    
    public MFLChildNode copy(MFLNameSet allNames, MFLRefMap refMap) { return null; }
}
