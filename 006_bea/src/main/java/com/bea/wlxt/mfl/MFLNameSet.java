package com.bea.wlxt.mfl;

import java.util.ArrayList;
import java.util.HashSet;

// Collects the names and fully qualified names of all fields and messages
// below a node, used when editing to decide if an identifier is unique or not
public class MFLNameSet
{
    /**
     * Holds short names only; the same name under different parents is stored once.
     */
    private HashSet allNames;               // used for existence check only
    /**
     * Keeps every fully qualified name, duplicates included, so repeated entries stay visible.
     */
    private ArrayList allFQNames;           					// this is an ArrayList so we can detect duplicates
    
    private boolean createUniqueNames = true;
    
    public MFLNameSet(MFLChildNode startNode, MFLChildNode exceptThisNode)
    {
        allNames   = new HashSet();
        allFQNames = new ArrayList();
        
        addNames(startNode, exceptThisNode);
    }
    
    public void setCreateUniqueNames(boolean b)
    {
        createUniqueNames = b;
    }
    
    public boolean nameInUse(String name)
    {
        return allNames.contains(name);
    }
    
    // check "fully qualified" name in use.
    public boolean FQNameInUse(String FQName)
    {
        return allFQNames.contains(FQName);
    }
    
    // returns a name that is not currently in use
    public String getUniqueName(String name)
    {
        // When turned off, names come back unchanged, as needed for an exact copy.
        if (!createUniqueNames)
            return name;
        
        String uniqueName = name;
        String prefix = "";
        
        // Names shorter than 3 characters keep an empty prefix and so always get "New" added on a
        // clash.
        if (name.length() >= 3)
            prefix = name.substring(0, 3);

        // start with prefix of "New", e.g., "New_Field_5"
        if (nameInUse(name) && !prefix.equals("New") && 
            !prefix.equals("new"))
        {
            // e.g. "Field" in use gives "NewField"; a name already starting with "New" or "new" is
            // only renumbered.
            uniqueName = "New" + name;
        }
        else
        {
            uniqueName = name;
        }
        
        // get next one up if still not unique
        while (nameInUse(uniqueName))
            uniqueName = getNextName(uniqueName);
        
        return uniqueName;
    }
    
    /**
     * e.g. "ok_4" gives "ok_5"; "ok" gives "ok1" because an empty suffix fails to parse and oneUp
     * stays 1.
     */
    private String getNextName(String name)
    {
        int i = name.length() - 1;
        char lastChar = name.charAt(i);
        
        // go back until at first numeric digit
        while (Character.isDigit(lastChar)) 
            lastChar = name.charAt(--i);
        
        // base is prefix: "ok_" in "ok_4", excluding the '4'
        String baseName = name.substring(0, ++i); 
        
        // "4" is the suffix
        String numericSuffix = name.substring(i);
        int oneUp = 1;
        
        try
        {
            // A suffix too long for an int fails to parse, so numbering restarts at 1.
            oneUp = Integer.parseInt(numericSuffix);
            oneUp++;
        }
        catch(NumberFormatException e) {}
        
        return new String(baseName + oneUp);
    }
    
    private void addNames(MFLChildNode node, MFLChildNode exceptThisNode)
    {
        // outside of tree
        if (null == node)
            return;
        
        if ((node instanceof MFLField || node instanceof MFLMessage) && 
            node != exceptThisNode)
        {
            allNames.add(node.getName());
            allFQNames.add(node.getFQName());
        }
        
        // a reference node only references node, it does not contain children
        if (!(node instanceof MFLMessageRef))
        {
	        for (int i = 0; i < node.getChildCount(); i++)
		    {
		       MFLChildNode child = (MFLChildNode) node.getChildAt(i);
		       addNames(child, exceptThisNode);
		    }
        }
    }
    
    public void add(MFLChildNode node, MFLChildNode exceptThisOne)
    {
        addNames(node, exceptThisOne);
    }
    
}
